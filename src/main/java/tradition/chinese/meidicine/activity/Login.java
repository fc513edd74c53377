/*
 * Signs a user in and decides whether the sign-in screen can be skipped. onCreate builds the role
 * picker popup, copies the stored auto_login values into Constant's static fields, then wires the
 * form and jumps straight to TableHostActivity if an earlier login cleared isFirstLogin. The role
 * picker shows once the window is attached. Teacher or student sets the role for the next login
 * request, while visitor saves the role and opens the main screen at once. A successful login
 * stores the credentials, token and role, refreshes Constant and moves on.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.LoginResult;
import tradition.chinese.medicine.http_download.Login_http;
import tradition.chinese.medicine.tabhostActivity.TableHostActivity;

/**
 *
 * 继承自Activity，进行用户登陆操作
 */
public class Login extends Activity {


	/**
	 * 用户登录总界面
	 */
	private View view;
	/**
	 * 保存用户信息，实现自动登录
	 */
	private SharedPreferences sp;
	/**
	 * 同时以编辑模式打开preferences文件
	 */
	private SharedPreferences.Editor editor;
	/**
	 * 用户访此应用后，登陆权限状态；未选身份时同本地未存身份时一样，是游客
	 */
	private String role = "vistor";

	private PopupWindow window;

	private LinearLayout llStudent, llTeacher, llVistor;

	private EditText edtAccount, edtPwd;
	private Button btnLogin;
	private String userAccount, userPwd;
	/**
	 * 登录后返回的user_id，access_token
	 */
	public String user_id, access_token;
	/**
	 * 是否是第一次登录：
	 *
	 * 是：跳到登录页面---判断是否存储了用户密码---loginPost
	 *
	 * 否：跳过登录页面---直接进入主页
	 */
	private boolean isFirstLogin = true;
	/**
	 * 查看帮助
	 */
	private TextView tvHelp;

	/**
	 * 加载动画
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page);
		// Order matters here: getUserInfo must run before init, because init reads sp and the
		// login flow uses editor.
		initPopuwindow();
		getUserInfo();
		init();
	}

	/**
	 * 加载身份权限选择界面
     */
	private void initPopuwindow() {

		view = LayoutInflater.from(this).inflate(
				R.layout.role_popupwindow, null);
		//创建弹出对象窗体,一个是视图一个是宽一个是高,当距离是确切值的时候,也可以是MATCH_PARENT或者WRAP_CONTENT;
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


		llVistor = (LinearLayout) view.findViewById(R.id.ll_vistor);
		// All three rows share onClickListener, which tells them apart by view id.
		llVistor.setOnClickListener(onClickListener);
		llTeacher = (LinearLayout) view.findViewById(R.id.ll_teacher);
		llTeacher.setOnClickListener(onClickListener);
		llStudent = (LinearLayout) view.findViewById(R.id.ll_student);
		llStudent.setOnClickListener(onClickListener);
	}

	/**
	 * 加载输入框中用户名密码，判断键入是否为空
	 */
	public void init() {

		edtAccount = (EditText) findViewById(R.id.user_account);
		edtPwd = (EditText) findViewById(R.id.user_pwd);
		btnLogin = (Button) findViewById(R.id.login);
		tvHelp = (TextView) findViewById(R.id.tv_help);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));

		btnLogin.setOnClickListener(new loginListener());
		tvHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupwindow();
			}
		});

		// Saved account and password prefill the form, and both are empty when nothing is stored.
		edtAccount.setText(sp.getString("userName",""));
		edtPwd.setText(sp.getString("userPwd",""));
		isFirstLogin = sp.getBoolean("isFirstLogin", true);

		// Once a successful login has stored isFirstLogin as false, this screen opens the main
		// screen and finishes right away.
		if (!isFirstLogin) {
			Intent intent = new Intent(Login.this, TableHostActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
		}
	}

	/**
	 * 获取本地用户信息
	 */
	private void getUserInfo(){
		sp = getSharedPreferences("auto_login", Context.MODE_PRIVATE);
		// This one editor is shared by the role picker and the login task. Role changes put
		// through it reach disk only when a later commit runs.
		editor = sp.edit();
		// The defaults match a logged-out visitor: empty id, token, account and password, with
		// role vistor.
		Constant.userId = sp.getString("user_id","");
		Constant.userRole = sp.getString("role","vistor");
		Constant.userAccount = sp.getString("userName", "");
		Constant.userPwd = sp.getString("userPwd", "");
		Constant.access_token = sp.getString("access_token", "");
	}

	/**
	 * 异步访问网络，进行登陆操作
	 */
	private class loginResult extends AsyncTask<String, Integer, LoginResult> {
		@Override
		protected LoginResult doInBackground(String... arg0) {

			Login_http login_http=new Login_http();
			// userAccount and userPwd were set by loginListener just before execute. role holds
			// the last picker choice, or vistor if none was made.
			LoginResult loginResult=login_http.loginPost(getString(R.string.StrUrl),userAccount, userPwd, role);
			return loginResult;
		}

		@Override
		protected void onPostExecute(LoginResult result) {
			super.onPostExecute(result);
			// The dialog is dismissed before any branch, so it closes on every outcome.
			progressDialog.dismiss();
			if(Constant.ERROR_TYPE==0) {
				if (result!=null) {
					int login_return = result.getResult();
					// Result 0 means success and 1 means the user does not exist. Any other value
					// is reported as a wrong account or password.
					if (login_return == 0) {
						editor.putString("userName", userAccount);
						editor.putString("userPwd", userPwd);
						editor.putBoolean("isFirstLogin",false);
						editor.putString("user_id",result.getUserid());
						editor.putString("access_token", result.getAccess_token());
						editor.putString("role",role);
						// commit writes synchronously, so getUserInfo below reads the values just
						// stored.
						editor.commit();

						getUserInfo();
						Intent intent = new Intent(Login.this, TableHostActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.right_in, R.anim.left_out);
						finish();
					} else if (login_return == 1) {
						Toast.makeText(Login.this, "用户不存在哦！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Login.this, "用户名或密码错误啦！赶快改过来吧！", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					Toast.makeText(Login.this,getString(R.string.nodata), Toast.LENGTH_SHORT).show();
				}
			}
			else{
				// The shared error flag is cleared so the next request is not reported as failed.
				Constant.ERROR_TYPE=0;
				Toast.makeText(Login.this,getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}

	/**
	 *绑定登陆按钮
	 */
	private class loginListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {

			userAccount = edtAccount.getText().toString().trim();
			userPwd = edtPwd.getText().toString().trim();
			boolean hasAccount = false;
			boolean hasPwd = false;

			// Both fields were trimmed, so an all-space entry counts as empty and no request is
			// sent.
			if (userAccount != null && userAccount.length() > 0)
				hasAccount = true;
			if (userPwd != null && userPwd.length() > 0)
				hasPwd = true;

			if (hasAccount && hasPwd) {
				new loginResult().execute();
			}else{
				Toast.makeText(Login.this, "用户名或密码不能为空哦！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 弹出用户可选权限链表
     */
	public void popupwindow(){
		//设置PopupWindow的背景
		window.setFocusable(false);
		window.setOutsideTouchable(false);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setAnimationStyle(R.style.roles_popupwindow);
		// The popup is anchored to the crest view, then resized to the full display width and half
		// the display height, for example 960 pixels on a 1920-pixel-tall display.
		window.showAtLocation((View) findViewById(R.id.crest), Gravity.BOTTOM, 0, 0);
		window.update(getWindowManager().getDefaultDisplay().getWidth(),(int) (getWindowManager().getDefaultDisplay().getHeight()*0.5));
		window.showAsDropDown(findViewById(R.id.crest));

	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();

		// The popup is shown here and not in onCreate because showing it needs the activity's
		// window, which exists once it is attached.
		popupwindow();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Teacher and student only set role for the next login request. The editor change
				// is not committed here, only by a later commit such as the one after a successful
				// login.
				case R.id.ll_teacher:
					role = "teacher";
					editor.putString("role",role);
					window.dismiss();
					break;
				case R.id.ll_student:
					role = "student";
					editor.putString("role",role);
					window.dismiss();
					break;
				// Visitor skips sign-in completely: the role is committed and the main screen
				// opens without credentials. isFirstLogin is not written here.
				case R.id.ll_vistor:
					role = "vistor";
					window.dismiss();
					Intent intent = new Intent(Login.this, TableHostActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					editor.putString("role", role);
					editor.commit();
					finish();
					break;
			}
		}
	};


	@Override
	public void onResume() {
		super.onResume();
		// Analytics sessions are paired: onResume starts tracking and onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
