/*
 * Shows one repair request fetched by its id, and lets the user share a screenshot of the screen
 * to social platforms through the Umeng share SDK. onCreate reads the "repair_id" extra and starts
 * the detail_repair task, whose onPostExecute fills the text views and the status icon. onCreate
 * then calls init, which inflates the share popup, wires one listener per platform and registers
 * the platform handlers. The back image finishes the activity and the share image opens the popup.
 * Each platform listener writes a screenshot to one shared file, decodes it back as the share
 * image, hands content to mController and reports the outcome through qzone_listener.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.medicine_school1.R;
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
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Detail_repair;
import tradition.chinese.medicine.http_download.Detail_repair_get;

import tration.chinese.medicine.helpclass.ScreenShot;

public class Repair_detail extends Activity implements OnClickListener{
	private ImageView ivBack,ivShare,ivStatus;
	private ProgressDialog progressDialog;
	private String repair_id;
	private TextView repair_thing,repair_place,repair_time,the_contack,description,contack_tel;
	private PopupWindow window;
	private View view;	
	private ImageView share_qzone,share_qqfriends,share_tencent,
		share_sina,share_renren,share_wxfriends,share_circlewx;
	/**
	 * Shared by every platform listener, each of which sets its own content or media on it just
	 * before it shares.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private TextView cancel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_detail);
		repair_thing=(TextView)findViewById(R.id.repair_title);
		repair_place=(TextView)findViewById(R.id.repair_place_text);
		repair_time=(TextView)findViewById(R.id.repair_time_text);
		the_contack=(TextView)findViewById(R.id.the_contack_text1);
		description=(TextView)findViewById(R.id.description_text1);
		contack_tel=(TextView)findViewById(R.id.contack_tel_text1);
		ivStatus=(ImageView)findViewById(R.id.repair);
		ivBack=(ImageView)findViewById(R.id.repairdetail_img);
		ivBack.setOnClickListener(this);
		ivShare=(ImageView)findViewById(R.id.repair_detail_top_right_img);
		ivShare.setOnClickListener(this);
		// The dialog is shown in the task's onPreExecute and dismissed in its onPostExecute, so it
		// has to exist before execute() is called below.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		Intent intent=getIntent();
		// Null when the launching Intent lacks the extra; it is passed unchanged to the download
		// call.
		repair_id=intent.getStringExtra("repair_id");
		new detail_repair().execute();
		
		// Runs while the download is still in progress, so the popup can be opened and
		// repair_thing read before onPostExecute has filled it.
		init();
	}
	
	/** 分享弹出框的监听 **/
	public void init() {
		// Kept in the view field because share looks up the cancel button in this same inflated
		// view each time it opens the popup.
		view = LayoutInflater.from(this).inflate(R.layout.share_popuwindow,
				null);
		share_qzone = (ImageView) view.findViewById(R.id.qzone);
		share_qqfriends = (ImageView) view.findViewById(R.id.qq_friends);
		share_tencent = (ImageView) view.findViewById(R.id.tengxun_weibo);
		share_sina = (ImageView) view.findViewById(R.id.sina_wobo);
		share_renren=(ImageView)view.findViewById(R.id.renren);
		share_wxfriends=(ImageView)view.findViewById(R.id.weixin_friends);
		share_circlewx=(ImageView)view.findViewById(R.id.weixin_round);
		
		//微信，微信朋友圈
		share_wxfriends=(ImageView)view.findViewById(R.id.weixin_friends);
		share_circlewx=(ImageView)view.findViewById(R.id.weixin_round);
		
		share_qzone.setOnClickListener(new qzone_listener());
		share_qqfriends.setOnClickListener(new qqfriends_listener());
		share_tencent.setOnClickListener(new tencent_listener());
		share_sina.setOnClickListener(new sina_listener());
		share_renren.setOnClickListener(new renren_listener());
		share_wxfriends.setOnClickListener(new wxfriends_listener());
		share_circlewx.setOnClickListener(new circlewx_listener());
		
		// Full width and content height; the background, focus and outside-touch settings are
		// applied later, in share.
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Registers the platform handlers with the SDK before any listener can call directShare or
		// postShare.
		initSocialSDK(); 
	}

	@Override
	public void onClick(View v) {
		// Handles the two header images registered in onCreate; any other id does nothing.
		switch (v.getId()) {
		case R.id.repairdetail_img:
			this.finish();
			break;
		case R.id.repair_detail_top_right_img:
			share(v);
			break;
		default:
			break;
		}
		
	}
	/** 分享函数 **/
	public void share(View v) {
		// Looked up and given a new cancel_listener every time the popup is opened.
		cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new cancel_listener());
		// A background drawable lets the popup close on a touch outside it, together with
		// setOutsideTouchable below.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// Anchored to the bottom of the window with an offset of 1 pixel on each axis.
		window.showAtLocation(v, Gravity.BOTTOM, 1, 1);
		window.showAsDropDown(v);
	}

	/** 分享qq空间 **/
	private class qzone_listener implements OnClickListener {
		@Override
		public void onClick(View v) {

			// Each listener captures the screen into screen_1.png in a wnimage folder on external
			// storage, then decodes that path as the share image; every listener overwrites the
			// same file, and decodeFile returns null if nothing was written.
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath(); 
			File f = new File(dir+"/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Repair_detail.this, f);
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setTargetUrl(getString(R.string.schoolwebsite));
			// The title suffix here comes from the lost_and_find resource, while the other
			// listeners use online_repair; the body is the repair title shown on screen.
			qzone.setTitle("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--"+getString(R.string.lost_and_find));
			qzone.setShareContent(repair_thing.getText().toString());
			qzone.setShareImage(new UMImage(Repair_detail.this,BitmapFactory.decodeFile(dir+"/wnimage/screen_1.png")));
			mController.setShareMedia(qzone);

			// The outcome arrives in qzone_listener, which is the result callback that every
			// platform listener in this class passes.
			mController.directShare(Repair_detail.this,SHARE_MEDIA.QZONE, qzone_listener);// 直接分享
			// The popup closes as soon as the share call returns, without waiting for onComplete.
			window.dismiss();
		}
	}

	/** 注册分享到qqfriends监听 **/
	private class qqfriends_listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath(); 
			File f = new File(dir+"/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Repair_detail.this, f);
			// Sets a title, a target URL and an image but no share text, unlike the QZone
			// listener.
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setTargetUrl(getString(R.string.schoolwebsite));
			qqShareContent.setTitle("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--"+getString(R.string.online_repair));
			qqShareContent.setTargetUrl(getString(R.string.schoolwebsite));
			qqShareContent.setShareImage(new UMImage(Repair_detail.this,BitmapFactory.decodeFile(dir+"/wnimage/screen_1.png")));
			mController.setShareMedia(qqShareContent);
			mController.directShare(Repair_detail.this, SHARE_MEDIA.QQ, qzone_listener);
			window.dismiss();
		}
	}

	/** 注册分享到腾讯微博监听 **/
	private class tencent_listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath(); 
			File f = new File(dir+"/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Repair_detail.this, f);
			// The Tencent Weibo and Sina listeners set plain text and an image directly on the
			// service, not a platform content object.
			mController.setShareContent("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--"+getString(R.string.online_repair));
			mController.setShareMedia(new UMImage(Repair_detail.this,BitmapFactory.decodeFile(dir+"/wnimage/screen_1.png")));
			mController.directShare(Repair_detail.this, SHARE_MEDIA.TENCENT,
					qzone_listener);
			window.dismiss();
		}
	}

	/** 注册分享到新浪微博监听 **/
	private class sina_listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath(); 
			File f = new File(dir+"/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Repair_detail.this, f);
			mController.setShareContent("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--"+getString(R.string.online_repair));
			mController.setShareMedia(new UMImage(Repair_detail.this,BitmapFactory.decodeFile(dir+"/wnimage/screen_1.png")));
			// Uses postShare where the other listeners use directShare; results still go to
			// qzone_listener.
			mController.postShare(Repair_detail.this, SHARE_MEDIA.SINA, qzone_listener);
			window.dismiss();
		}
	}

	/** 注册分享到人人网监听 **/
	private class renren_listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath(); 
			File f = new File(dir+"/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Repair_detail.this, f);
			// The text is the repair title shown on screen, not the fixed prefix that the Weibo
			// listeners use.
			mController.setShareContent(repair_thing.getText().toString());
			mController.setShareMedia(new UMImage(Repair_detail.this,BitmapFactory.decodeFile(dir+"/wnimage/screen_1.png")));
			mController.directShare(Repair_detail.this, SHARE_MEDIA.RENREN,qzone_listener);
			window.dismiss();
		}
	}

	/** 分享到朋友圈监听 **/
	private class circlewx_listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath(); 
			File f = new File(dir+"/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Repair_detail.this, f);
			// Carries a title, the repair title text, the link and the screenshot, and is sent as
			// SHARE_MEDIA.WEIXIN_CIRCLE.
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setTitle("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--"+getString(R.string.online_repair));
			circleMedia.setShareContent(repair_thing.getText().toString());
			circleMedia.setTargetUrl(getString(R.string.schoolwebsite));
			circleMedia.setShareImage(new UMImage(Repair_detail.this,BitmapFactory.decodeFile(dir+"/wnimage/screen_1.png")));
			mController.setShareMedia(circleMedia);
			mController.directShare(Repair_detail.this, SHARE_MEDIA.WEIXIN_CIRCLE,qzone_listener);
			window.dismiss();
		}
	}

	/** 分享到微信朋友监听 **/
	private class wxfriends_listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String fileName = "screen_1.png";
			String dir = Environment.getExternalStorageDirectory().getPath(); 
			File f = new File(dir+"/wnimage/", fileName);
			ScreenShot screenShot = new ScreenShot();
			screenShot.shoot(Repair_detail.this, f);
			// Like the Moments listener but with no share text, and sent as SHARE_MEDIA.WEIXIN.
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setTitle("\ufffd\ufffd\u04bd\u053a\ufffd\ufffd\ufffd\ufffd--"+getString(R.string.online_repair));
			weixinContent.setTargetUrl(getString(R.string.schoolwebsite));
			weixinContent.setShareImage(new UMImage(Repair_detail.this,BitmapFactory.decodeFile(dir+"/wnimage/screen_1.png")));
			mController.setShareMedia(weixinContent);
			mController.directShare(Repair_detail.this, SHARE_MEDIA.WEIXIN,qzone_listener);
			window.dismiss();
		}
	}
	
	/** 友盟分享result 监听**/
	SocializeListeners.SnsPostListener qzone_listener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// Codes 200 and -101 each get a fixed message; any other code is shown as its number,
			// so a code of 40000 shows the toast "40000".
			if (stCode == 200) {
				Toast.makeText(Repair_detail.this, "\ufffd\ufffd\u03f2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd\ufffd\u02e3\ufffd", Toast.LENGTH_LONG).show();
			} else if (stCode == -101) {
				Toast.makeText(Repair_detail.this, "\ufffd\u0532\ufffd\ufffd\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u0228\ufffd\ufffd", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(Repair_detail.this, String.valueOf(stCode), Toast.LENGTH_LONG).show();
			}
		}

	};
	
	/** 初始化各分享平台 */
	private void initSocialSDK() {
		// 添加QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(Repair_detail.this,"YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		// QZone, QQ and WeChat register through addToSocialSDK, while Tencent Weibo, Sina and
		// Renren are set through the service config's setSsoHandler.
		qZoneSsoHandler.addToSocialSDK();
		// 添加QQ平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(Repair_detail.this,"YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		// 添加腾讯微博分享
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加新浪微博分享
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加人人网分享
		RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(Repair_detail.this,"YOUR_RENREN_APP_ID",
				"YOUR_RENREN_API_KEY",
				"YOUR_RENREN_SECRET");
		mController.getConfig().setSsoHandler(renrenSsoHandler);
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(Repair_detail.this, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(Repair_detail.this, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		// A second WeChat handler with the same credentials, flagged for Moments so that
		// WEIXIN_CIRCLE has a handler of its own.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	/**  关闭分享弹出框 **/
	private class cancel_listener implements OnClickListener {
		
		public void onClick(View v) {
			// Closes the popup without sharing.
			window.dismiss();
		}
	};
	
	/**联网获取数据*/
	private class detail_repair extends AsyncTask<String, String, Detail_repair> {
		@Override
		protected Detail_repair doInBackground(String... params) {
			Detail_repair detail_repair=new Detail_repair();
			Detail_repair_get detail_repair_get=new Detail_repair_get();
			// The result may be null; onPostExecute uses the static Constant.ERROR_TYPE flag to
			// tell a server error apart from a null result.
			detail_repair=detail_repair_get.detail_repair_get(getString(R.string.StrUrl),repair_id);
			return detail_repair;
		}

		@Override
		protected void onPostExecute(Detail_repair result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// A nonzero ERROR_TYPE is reset to 0 so that the next check elsewhere starts at 0, and
			// a server-problem toast is shown; with 0, a null result shows nodata.
			if(Constant.ERROR_TYPE==0){
				if(result!=null){
					repair_thing.setText(result.getRepair_goods());
					repair_time.setText(result.getRepair_time());
					// Area, building and room number are joined with no separator, so "A", "3" and
					// "201" give "A3201".
					repair_place.setText(result.getRepair_area()+result.getRepair_building()+result.getRepair_roomnum());
					the_contack.setText(result.getRepair_fullname());
					String content=result.getRepair_content();
					// The content is treated as HTML and rendered with Html.fromHtml.
					description.setText(Html.fromHtml(content));
					contack_tel.setText(result.getRepair_phone());
					// Status "0" shows the repair_img icon; any other value shows maintenanced.
					if(result.getRepair_status().equals("0")){
						ivStatus.setImageResource(R.drawable.repair_img);
					}else{
						ivStatus.setImageResource(R.drawable.maintenanced);
					}
				}else{
					Toast.makeText(Repair_detail.this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
				}
			}else{
				Constant.ERROR_TYPE=0;
				Toast.makeText(Repair_detail.this, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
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
        super.onResume();
        // Reports page resume and pause to Umeng analytics; the two calls are paired across
        // onResume and onPause.
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
