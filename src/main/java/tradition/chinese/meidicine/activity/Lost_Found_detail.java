/*
 * Shows one lost-or-found entry. The entry is identified by the extras in the launching intent and
 * loaded on a background task that fills the labels. The user can mark the entry resolved with a
 * POST, or open a bottom popup to share a screenshot to social platforms. onCreate runs init, then
 * initShare, then starts lost_detail; init must come first because it reads lost_id and creates
 * progressDialog, which the task and EditLostStatus both use. Each share button captures the
 * screen to a file, decodes it back as the share image, hands the content to the shared
 * mController and closes the popup, with qzone_listener reporting every result.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;

import org.apache.http.Header;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Found_Lost_detail_entity;
import tradition.chinese.medicine.http_download.Lost_Found_detail_get;

import tration.chinese.medicine.helpclass.ScreenShot;

/**
 * Implements View.OnClickListener so the back and share buttons in the title bar route to onClick
 * by view id; the status label and the popup icons get listener objects of their own.
 */
public class Lost_Found_detail extends Activity implements
		View.OnClickListener {

	private ImageView lost_img, ivBack;// 图片和返回键
	private TextView products_title, // 标题
			lost_place, lost_place_text,// 失物招领的地点
			lost_time, lost_time_text, // 失物招领的时间
			the_contack_text, // 联系人的名字
			contack_tel_text, // 联系人的电话
			description_text, // 失物招领的新的描述
			lost_status;
	private ProgressDialog progressDialog;// 进度条
	private String lost_id;// 失物招领的id,由点击的那个item传过来,用于加载详情
	/**
	 * Status text passed in by the launching item; it picks the highlight color in init and which
	 * resolved text EditLostStatus shows after a successful update.
	 */
	private String status;

	/********************** popuwindow的控件相关的 *************************/
	private ImageView share_qzone, // qq空间
			share_qqfriends, // qq好友
			share_renren, // 人人
			share_tencent, // 腾讯
			share_sina, // 新浪
			share_wxfriends, // 微信好友
			share_circlewx, // 微信朋友圈
			ivShare; // 点击分享按钮
	private TextView cancel; // 取消分享
	/**
	 * Inflated share popup layout, kept so share() can find the cancel button in it and window can
	 * display it.
	 */
	private View view;
	/**
	 * Built once in initShare and reused for every share tap, so its listeners and settings
	 * persist between showings.
	 */
	private PopupWindow window;
	/*******************************************************************/
	/*************** 友盟相关的 **********************************************/

	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lost_detail);
		init();
		initShare();
		// Started only after init and initShare, so lost_id and progressDialog are set before
		// onPreExecute shows the dialog and doInBackground reads the id.
		new lost_detail().execute();

	}

	public void init() {
		lost_img = (ImageView) findViewById(R.id.lost); // 失物招领或者寻物启事
		lost_status = (TextView) findViewById(R.id.lost_status); // 事物招领或者寻物启事后面的状态
		ivBack = (ImageView) findViewById(R.id.lost_detail_top_left_img);
		ivBack.setOnClickListener(this);
		products_title = (TextView) findViewById(R.id.products_title); // 标题
		lost_place = (TextView) findViewById(R.id.lost_place); // 失物招领地点
		lost_place_text = (TextView) findViewById(R.id.lost_place_text);
		lost_time = (TextView) findViewById(R.id.lost_time); // 失物招领时间
		lost_time_text = (TextView) findViewById(R.id.lost_time_text);
		the_contack_text = (TextView) findViewById(R.id.the_contack_text); // 其它联系人
		contack_tel_text = (TextView) findViewById(R.id.contack_tel_text); // 其它联系人的电话
		description_text = (TextView) findViewById(R.id.description_text); // 描述
		ivShare = (ImageView) findViewById(R.id.lost_detail_top_right_img); // 分享按钮
		ivShare.setOnClickListener(this);
		// status.equals is called a few lines below, so the launching intent must carry
		// lost_status; lost_id is read later by the load task and the status update.
		Intent intent = getIntent();
		lost_id = intent.getStringExtra("lost_id"); // 启动该activity的时候传过来的getstring
		status = intent.getStringExtra("lost_status");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading)); //设置进度条内容
		// Unresolved states, either not found or not claimed, get the highlight color; any other
		// text keeps the layout's default color.
		if(status.equals("未找到")||status.equals("未认领")){
			lost_status.setTextColor(getResources().getColor(R.color.first_page_medicine_online_bg)); //设置文字的颜色
		}
		lost_status.setText(status); 
		// Each tap on the status label calls EditLostStatus, whatever text the label currently
		// shows.
		lost_status.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditLostStatus();
			}
		});
	}

	/**
	 * The share icons live in the popup layout, not in the activity layout, so their listeners can
	 * only be reached while the popup is showing.
	 */
	public void initShare() {
		view = LayoutInflater.from(this).inflate(R.layout.share_popuwindow,
				null);
		share_qzone = (ImageView) view.findViewById(R.id.qzone);
		share_qqfriends = (ImageView) view.findViewById(R.id.qq_friends);
		share_tencent = (ImageView) view.findViewById(R.id.tengxun_weibo);
		share_sina = (ImageView) view.findViewById(R.id.sina_wobo);
		share_renren = (ImageView) view.findViewById(R.id.renren);
		share_wxfriends = (ImageView) view.findViewById(R.id.weixin_friends);
		share_circlewx = (ImageView) view.findViewById(R.id.weixin_round);
		share_wxfriends = (ImageView) view.findViewById(R.id.weixin_friends);
		share_circlewx = (ImageView) view.findViewById(R.id.weixin_round);

		share_qzone.setOnClickListener(new qzone_listener());
		share_qqfriends.setOnClickListener(new qqfriends_listener());
		share_tencent.setOnClickListener(new tencent_listener());
		share_sina.setOnClickListener(new sina_listener());
		share_renren.setOnClickListener(new renren_listener());
		share_wxfriends.setOnClickListener(new wxfriends_listener());
		share_circlewx.setOnClickListener(new circlewx_listener());
		// MATCH_PARENT width and WRAP_CONTENT height make the popup span the screen width and only
		// be as tall as its content.
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 初始化友盟的sdk
		initSocialSDK();
	}

	/**
	 * 初始化友盟的SDK
	 */
	private void initSocialSDK() {
		// 添加QQ空间
		String qq_id = "YOUR_QQ_APP_ID";
		String qq_key = "YOUR_QQ_APP_KEY";
		// The QQ zone and QQ friends handlers use the same id and key pair, and each registers
		// itself with the SDK through addToSocialSDK.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qq_id,
				qq_key);
		qZoneSsoHandler.addToSocialSDK();

		// 添加QQ好友
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qq_id, qq_key);
		qqSsoHandler.addToSocialSDK();

		// 添加腾讯服务
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

		// 添加新浪
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		// 添加人人
		String renren_id = "YOUR_RENREN_APP_ID";
		String renren_key = "YOUR_RENREN_API_KEY";
		String renren_secret_key = "YOUR_RENREN_SECRET_KEY";
		// The Renren handler is set on the controller config rather than through addToSocialSDK,
		// the same way as the two weibo handlers above.
		RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(this,
				renren_id, renren_key, renren_secret_key);
		mController.getConfig().setSsoHandler(renrenSsoHandler);

		// 添加微信
		String wx_id = "YOUR_WEIXIN_APP_ID";
		String wx_key = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(this, wx_id, wx_key);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, wx_id, wx_key);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 友盟分享的SSO授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据requestCode获取对应的SsoHandler
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		// SSO login returns through an activity result, and the request code selects the handler
		// that started it; codes with no registered handler give null and are passed over.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back and share buttons register this activity as their listener, so any other
		// id falls to default.
		switch (v.getId()) {
		case R.id.lost_detail_top_left_img:
			finish();
			break;
		case R.id.lost_detail_top_right_img: // 点击分享按钮,显示分享的按钮
			share(v);
			break;

		default:
			break;
		}
	}

	public void share(View v) {
		// The cancel button is looked up in the popup view and given a new listener on every call.
		cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new cancel_listener());
		// A background drawable, here a transparent ColorDrawable(0), lets the outside-touchable
		// setting close the popup when the user taps elsewhere.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		window.setOutsideTouchable(true); // 点击popuwindown其他地方可以隐藏popuwindown
		window.showAtLocation(v, Gravity.BOTTOM, 1, 1);// 设置显示在底部
		window.showAsDropDown(v); // 当前点view的下面
	}
	
	/**
	 * 点击lost的状态，请求服务器把lost_status改为1，成功后更新状态文字
	 */
	public void EditLostStatus() {
		// Posts user_id from the shared Constant, this entry's lost_id, and lost_status 1 to the
		// edit endpoint under the StrUrl base.
		String url = getString(R.string.StrUrl) + "/lost/editlostApp";
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(100);
		client.setURLEncodingEnabled(true);
		RequestParams params = new RequestParams();
		params.setUseJsonStreamer(true);
		// Passing null stops the JSON streamer from adding its elapsed-time field, so the body
		// carries only the three keys put below.
		params.setElapsedFieldInJsonStreamer(null);
		params.put("user_id", Constant.userId);
		params.put("lost_id", lost_id);
		params.put("lost_status", 1);
		// The handler's callbacks run on the thread that made the request, here the UI thread, so
		// they can change views directly.
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The dialog is only shown from onProgress; dismissing a dialog that never
				// appeared does nothing, so this call is fine on every path.
				progressDialog.dismiss();
				lost_status.setTextColor(getResources().getColor(R.color.grey)); //设置文字颜色
				// The new text comes from the original intent status, not from the label: 未找到
				// becomes 已找到, and every other value, such as 未认领, becomes 已认领.
				if(status.equals("未找到")){
					lost_status.setText("已找到");
				}else{
					lost_status.setText("已认领");
				}
				Toast.makeText(Lost_Found_detail.this, "修改成功！", Toast.LENGTH_SHORT)
				.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				progressDialog.dismiss();
				Toast.makeText(Lost_Found_detail.this, "修改失败！", Toast.LENGTH_SHORT)
				.show();
				Log.d("111111111111111", error.toString());
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// onProgress can fire many times per request; calling show() on a dialog already
				// showing keeps it as it is.
				progressDialog.show(); // 进度条开始
			}
		});
	}

	// 友盟分享的回调
	SocializeListeners.SnsPostListener qzone_listener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {

			// Codes 200 and -101 get fixed messages; any other code is toasted as its decimal
			// text.
			if (stCode == 200) {
				Toast.makeText(Lost_Found_detail.this,
						"\ufffd\ufffd\u03f2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd\ufffd\u02e3\ufffd",
						Toast.LENGTH_LONG).show();
			} else if (stCode == -101) {
				Toast.makeText(Lost_Found_detail.this,
						"\ufffd\u0532\ufffd\ufffd\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u0228\ufffd\ufffd",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(Lost_Found_detail.this, String.valueOf(stCode),
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/********************** 分享QQ空间相关的 ******************************************/
	// 分享QQ空间
	private class qzone_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each share listener repeats this capture: it writes the current screen to
			// screen_1.png in the wnimage folder on external storage, then decodes that same path
			// as the share image, so the file is overwritten on every share.
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath();
			File f = new File(dir + "/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Lost_Found_detail.this, f);
			QZoneShareContent qzone = new QZoneShareContent();
			// 设置分享内容跳转URL
			qzone.setTargetUrl(getString(R.string.schoolwebsite));
			// 设置分享标题
			qzone.setTitle("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--" + getString(R.string.lost_and_find));
			// The body is whatever the title view holds at tap time, so sharing before the load
			// finishes sends the layout's initial text.
			qzone.setShareContent(products_title.getText().toString());
			// 设置分享图片
			qzone.setShareImage(new UMImage(Lost_Found_detail.this,
					BitmapFactory.decodeFile(dir + "/wnimage/screen_1.png")));
			// setShareMedia stores the content on the shared controller; directShare then sends it
			// to QZONE and reports the status code through qzone_listener.
			mController.setShareMedia(qzone);
			mController.directShare(Lost_Found_detail.this, SHARE_MEDIA.QZONE,
					qzone_listener);
			window.dismiss(); // 隐藏弹出框
		}
	}

	/********************** 分享QQ好友 ********************************************/
	// 分享QQ好友
	private class qqfriends_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath();
			File f = new File(dir + "/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Lost_Found_detail.this, f);
			// Unlike the QQ zone share, no body text is set here, only the title, target URL and
			// screenshot.
			QQShareContent qqShareContent = new QQShareContent();
			// 设置分享跳转
			qqShareContent.setTargetUrl(getString(R.string.schoolwebsite));
			// 设置分享标题
			qqShareContent.setTitle("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--" + getString(R.string.lost_and_find));
			// 设置分享的跳转URL
			qqShareContent.setTargetUrl(getString(R.string.schoolwebsite));
			qqShareContent.setShareImage(new UMImage(Lost_Found_detail.this,
					BitmapFactory.decodeFile(dir + "/wnimage/screen_1.png")));
			mController.setShareMedia(qqShareContent);
			mController.directShare(Lost_Found_detail.this, SHARE_MEDIA.QQ,
					qzone_listener);
			window.dismiss();
		}

	}

	// 取消分享
	private class cancel_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Closes the popup without sharing; the screenshot is only taken by the platform
			// buttons, so nothing is written here.
			window.dismiss();
		}
	}

	/********************** 分享腾讯微博相关的 ******************************************/
	// 分享腾讯微博
	private class tencent_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath();
			File f = new File(dir + "/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Lost_Found_detail.this, f);
			// Text and image are set directly on the controller rather than through a platform
			// content object; the text joins the fixed prefix with lost_found rather than
			// lost_and_find.
			mController.setShareContent("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--"
					+ getString(R.string.lost_found));// 设置分享的内容
			mController.setShareMedia(new UMImage(Lost_Found_detail.this,
					BitmapFactory.decodeFile(dir + "/wnimage/screen_1.png")));
			mController.directShare(Lost_Found_detail.this,
					SHARE_MEDIA.TENCENT, qzone_listener);
			window.dismiss();
		}

	}

	/********************** 分享新浪微博相关的 ******************************************/
	// 分享新浪
	private class sina_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath();
			File f = new File(dir + "/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Lost_Found_detail.this, f);
			mController.setShareContent("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--"
					+ getString(R.string.lost_found));// 设置分享的内容
			mController.setShareMedia(new UMImage(Lost_Found_detail.this,
					BitmapFactory.decodeFile(dir + "/wnimage/screen_1.png")));
			// This button uses postShare where the other platform buttons use directShare; the
			// result still goes to qzone_listener.
			mController.postShare(Lost_Found_detail.this, SHARE_MEDIA.SINA,
					qzone_listener);
			window.dismiss();
		}

	}

	/********************** 分享人人网相关的 ******************************************/
	// 分享人人网
	private class renren_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath();
			File f = new File(dir + "/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Lost_Found_detail.this, f);
			// Renren receives the entry title as text, with the screenshot as media set on the
			// controller.
			mController.setShareContent(products_title.getText().toString());// 设置分享的内容
			mController.setShareMedia(new UMImage(Lost_Found_detail.this,
					BitmapFactory.decodeFile(dir + "/wnimage/screen_1.png")));
			mController.directShare(Lost_Found_detail.this, SHARE_MEDIA.RENREN,
					qzone_listener);
			window.dismiss();
		}

	}

	/**************** 分享微信朋友圈相关的 ******************************************/
	// 分享微信朋友圈
	private class circlewx_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath();
			File f = new File(dir + "/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Lost_Found_detail.this, f);
			// CircleShareContent carries the title, body, link and image for the circle target
			// registered by wxCircleHandler in initSocialSDK.
			CircleShareContent circleMedia = new CircleShareContent();
			// 设置微信朋友圈标题
			circleMedia.setTitle("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--"
					+ getString(R.string.lost_and_find));
			// 设置微信朋友圈内容
			circleMedia.setShareContent(products_title.getText().toString());
			// 设置微信朋友圈点击之后跳转的网址
			circleMedia.setTargetUrl(getString(R.string.schoolwebsite));
			// 设置微信朋友圈分享图片
			circleMedia.setShareImage(new UMImage(Lost_Found_detail.this,
					BitmapFactory.decodeFile(dir + "/wnimage/screen_1.png")));
			mController.setShareMedia(circleMedia);
			mController.directShare(Lost_Found_detail.this,
					SHARE_MEDIA.WEIXIN_CIRCLE, qzone_listener);
			window.dismiss();
		}

	}

	/**************** 分享微信好友相关的 ******************************************/
	// 分享微信好友
	private class wxfriends_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath();
			File f = new File(dir + "/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Lost_Found_detail.this, f);
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			// The title here starts with app_name instead of the fixed prefix the other buttons
			// use, and no body text is set.
			weixinContent.setTitle(getString(R.string.app_name) + "--"
					+ getString(R.string.lost_and_find));
			weixinContent.setTargetUrl(getString(R.string.schoolwebsite));
			weixinContent.setShareImage(new UMImage(Lost_Found_detail.this,
					BitmapFactory.decodeFile(dir + "/wnimage/screen_1.png")));
			mController.setShareMedia(weixinContent);
			mController.directShare(Lost_Found_detail.this, SHARE_MEDIA.WEIXIN,
					qzone_listener);
			window.dismiss();
		}

	}

	/***************************************************************************************************/
	/**
	 * 加载失物招领详情
	 */
	private class lost_detail extends
			AsyncTask<String, String, Found_Lost_detail_entity> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request starts; onPostExecute dismisses it on every path, so there
			// is no branch where it stays up.
			progressDialog.show();
		}

		@Override
		protected Found_Lost_detail_entity doInBackground(String... params) {
			Found_Lost_detail_entity found_Lost_detail_entity = new Found_Lost_detail_entity();
			Lost_Found_detail_get lost_Found_detail_get = new Lost_Found_detail_get();
			// The execute arguments are unused; the base URL and the lost_id field are read
			// directly, and the entity created above is replaced by the fetcher's result, which
			// can be null.
			found_Lost_detail_entity = lost_Found_detail_get.lost_found_get(
					getString(R.string.StrUrl), lost_id);
			return found_Lost_detail_entity;
		}

		@Override
		protected void onPostExecute(Found_Lost_detail_entity result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// A nonzero Constant.ERROR_TYPE marks a server failure; the else branch sets it back
			// to 0 before its toast, so a later request is not judged by this one's failure.
			if (Constant.ERROR_TYPE == 0) {// 服务器无问题
				if (result != null) {
					products_title.setText(result.getLost_title()); // 标题
					lost_place_text.setText(result.getLost_address()); // 地址
					lost_time_text.setText(result.getLost_happentime()); // 时间
					the_contack_text.setText(result.getLost_linkman()); // 联系人
					contack_tel_text.setText(result.getLost_linktel()); // 联系人电话
					String description = result.getLost_description();
					// The description is parsed as HTML markup, so tags in the server text are
					// rendered rather than shown literally.
					description_text.setText(Html.fromHtml(description)); // 描述,在textview中加载html
					// Type "0" shows find_img with the lost place and time labels; any other
					// value, such as "1", shows recruit with the found labels.
					if (result.getLost_type().equals("0")) {
						lost_img.setImageResource(R.drawable.find_img);
						lost_place.setText(R.string.lost_place); // 丢失的地点
						lost_time.setText(R.string.lost_time); // 丢失的时间
					} else {
						lost_img.setImageResource(R.drawable.recruit);
						lost_place.setText(R.string.found_place); // 拾获的地点
						lost_time.setText(R.string.found_time); // 捡到的时间
					}
				} else {
					// A null result with no server error means the entry had no data, and the
					// labels keep their previous text.
					Toast.makeText(Lost_Found_detail.this,
							getString(R.string.nodata), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Constant.ERROR_TYPE = 0;
				Toast.makeText(Lost_Found_detail.this,
						getString(R.string.server_problem), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics library can track the time
		// spent on this page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
