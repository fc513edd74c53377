/*
 * Lets a user send a feedback text to the server. Tapping submit hides the keyboard and checks
 * that a user_id is stored in the "auto_login" preferences and that the text is not empty. It then
 * runs a complainment task that posts the text and reacts to the returned code. The back icon is
 * routed through the activity's own onClick, while submit has its own listener.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends Activity implements View.OnClickListener {
	private EditText complainments;
	private Button submit;
	private ProgressDialog progressDialog;
	private SharedPreferences sp;
	private ImageView ivBack;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.feedback);
	        submit=(Button)findViewById(R.id.submit_comments);
	        submit.setOnClickListener(new submit_onclicklistener());
	        progressDialog=new ProgressDialog(this);
		 	progressDialog.setMessage("");
		 	complainments=(EditText) findViewById(R.id.advice_text);
		 	ivBack = (ImageView) findViewById(R.id.feedback_home_img);
			 ivBack.setOnClickListener(this);
			 // The user_id read from these preferences decides whether the user counts as logged
			 // in.
			 sp = getSharedPreferences("auto_login", MODE_PRIVATE);
	 }
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_home_img:
			finish();
			break;

		default:
			break;
		}
	}
	private class submit_onclicklistener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(complainments.getWindowToken(), 0);
            // A missing user_id defaults to an empty string here, which is treated as not logged
            // in.
            if(!sp.getString("user_id", "").equals("")){
            	if(!complainments.getText().toString().equals(""))
         			new complainment().execute();
         		else
         			Toast.makeText(FeedBackActivity.this,"",Toast.LENGTH_SHORT).show();
         	}
         	else{
         		Toast.makeText(FeedBackActivity.this, getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
         	}
			
		}
		
	}
	private class complainment extends AsyncTask<String, String, Integer>{

		@Override
		protected Integer doInBackground(String... params) {
			AppComplaint_Post cp=new AppComplaint_Post();
			// Posts the current text of the feedback box to the address in R.string.StrUrl and
			// gets back an integer code.
			int result=cp.complainment(getString(R.string.StrUrl).toString(),complainments.getText().toString());
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Code 0 shows a toast and closes the screen, 1 shows a short toast, and 2 shows a
			// server-problem toast; any other code only dismisses the dialog.
			if(result==0){
				Toast.makeText(FeedBackActivity.this,"",Toast.LENGTH_LONG).show();
				finish();
			}
			else if(result==1){
				Toast.makeText(FeedBackActivity.this,"",Toast.LENGTH_SHORT).show();
			}
			else if(result==2){
				Toast.makeText(FeedBackActivity.this, 
						getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
		
	}
	@Override
	public void onResume() {
		//友盟统计统计页面时间
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
