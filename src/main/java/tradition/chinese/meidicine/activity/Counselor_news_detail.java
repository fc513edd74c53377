/*
 * Shows one detail item: it reads an id from the launching Intent, fetches the item on a
 * background task and fills the layout, including an HTML body and an image loaded through the
 * application's shared Volley ImageLoader. Praise and collect state are kept as the string codes
 * "0", "1" and "2" returned with the item. onClick uses them to choose the request that the Praise
 * or Collection task sends, and each task updates the code from the server's reply. Subclasses
 * reuse the screen by overriding loadDetail, detailTitle and pictureUrl. A bottom popup offers
 * Umeng social sharing, with every platform handler registered in initSocialSDK.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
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
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import tradition.chinese.medicine.entity.Campus_news_detail_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.entity.PraiseTimes;
import tradition.chinese.medicine.http_download.Collection_post;
import tradition.chinese.medicine.http_download.Counselor_detail;
import tradition.chinese.medicine.http_download.Praise_post;

/**
 *导师工作详情
 */
public class Counselor_news_detail extends Activity implements OnClickListener{
    //界面
	private TextView consultation_id;
	private TextView consultation_title;
	private TextView consultation_path;
	private TextView consultation_description;
	private TextView consultation_time;
	private TextView consultation_content;
	private ImageView consultation_img;
	private ImageView imgBack;
	private ImageView imgShare;
	private ImageView imgPraise;
	private ImageView imgSave;
	private ImageLoader imageloader;
	private ProgressDialog progressDialog;
	private TextView tvTimes;
	private TextView tvTitle;
	private ImageView share_qzone;
	private ImageView share_qqfriends;
	private ImageView share_tencent;
	private ImageView share_sina;
	private ImageView share_renren;
	private ImageView share_wxfriends;
	private ImageView share_circlewx;
	private TextView cancel;
	
	/**
	 * Opened from the "auto_login" file in onCreate; only the Collection task reads it, taking
	 * access_token, user_id and role from it, while Praise takes the same values from Constant.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	
	private PopupWindow window;
	private View view;
	//参数
	private String id;
	/**
	 * Starts as "3", which matches no branch in onClick, so praise taps do nothing until the
	 * detail has loaded; after that it holds the server's code: "0" shows the login toast, "1"
	 * means not yet praised and "2" means praised.
	 */
	private String ispraised="3";
	/**
	 * Same codes and same "3" start value as ispraised, but for the collect button.
	 */
	private String iscollected="3";
	/**
	 * Action sent by the Praise task, "1" to praise and "0" to withdraw; onPostExecute reads it
	 * again to interpret the server's result, so it must not change while a task is running.
	 */
	private String praise="0";
	/**
	 * Action sent by the Collection task, "1" to collect and "0" to remove, read again in
	 * onPostExecute in the same way as praise.
	 */
	private String collect="0";
	//container for social share
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init looks views up with findViewById, so it can only run after the layout is set.
		setContentView(R.layout.campus_information_child);
		init();
		initShare();
		sp = getSharedPreferences("auto_login", MODE_PRIVATE);
		// Must be read before the task starts, because doInBackground reads this field; a missing
		// extra leaves it null and passes null to loadDetail.
		id = getIntent().getStringExtra("consultation_id");
		new Campus_detail().execute();
	}
	/* 初始化UI
	 */
	private void init(){
		imageloader = getImageLoader();
		progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
		consultation_id = (TextView)findViewById(R.id.consultation_id4);
		consultation_title = (TextView)findViewById(R.id.child_campus_news_title);
		consultation_path = (TextView)findViewById(R.id.consultation_path3);
		consultation_description = (TextView)findViewById(R.id.consultation_description);
		consultation_time = (TextView)findViewById(R.id.child_campus_news_time);
		consultation_content = (TextView)findViewById(R.id.child_campus_news_content);
		consultation_img = (ImageView)findViewById(R.id.child_campus_news_img);
		tvTimes = (TextView)findViewById(R.id.tv_praise_times);
		tvTitle = (TextView)findViewById(R.id.child_campus_news);
		tvTitle.setText(detailTitle());
		// Lets the ImageView resize to keep the loaded picture's aspect ratio.
		consultation_img.setAdjustViewBounds(true);
		imgBack = (ImageView)findViewById(R.id.child_info_home_img);
		imgPraise = (ImageView)findViewById(R.id.praise);
		imgSave = (ImageView)findViewById(R.id.collection);
		imgShare = (ImageView)findViewById(R.id.child_campus_more_img);
		imgBack.setOnClickListener(this);
		imgPraise.setOnClickListener(this);
		imgSave.setOnClickListener(this);
		imgShare.setOnClickListener(this);
	}
	/**
	 * 读取一条详情；其他详情界面覆盖它，换成自己的请求
	 */
	protected Campus_news_detail_entity loadDetail(String id) {
		Counselor_detail detail_get = new Counselor_detail();
		return detail_get.counselor_detail(getString(R.string.StrUrl),
				    id, Constant.userId, Constant.userRole);
	}
	/**
	 * 标题栏的文字；其他详情界面覆盖它
	 */
	protected String detailTitle() {
		return getString(R.string.counselor_work);
	}
	/**
	 * 图片地址的前缀；图片不在学校服务器上的详情界面覆盖它
	 */
	protected String pictureUrl() {
		return getString(R.string.StrUrl);
	}
	/* 分享视图
	 */
	public void initShare(){
		// Inflated once and reused by the PopupWindow built below; share() only finds the cancel
		// view inside it.
		view = LayoutInflater.from(this).inflate(R.layout.share_popuwindow, null);
		share_qzone = (ImageView)view.findViewById(R.id.qzone);
		share_qqfriends = (ImageView)view.findViewById(R.id.qq_friends);
		share_tencent = (ImageView)view.findViewById(R.id.tengxun_weibo);
		share_sina = (ImageView)view.findViewById(R.id.sina_wobo);
		share_renren = (ImageView)view.findViewById(R.id.renren);
		share_wxfriends = (ImageView)view.findViewById(R.id.weixin_friends);
		share_circlewx = (ImageView)view.findViewById(R.id.weixin_round);
		share_wxfriends = (ImageView)view.findViewById(R.id.weixin_friends);
		share_circlewx = (ImageView)view.findViewById(R.id.weixin_round);
		//设置监听器
		share_qzone.setOnClickListener(new qzone_listener());
		share_qqfriends.setOnClickListener(new qqfriends_listener());
		share_tencent.setOnClickListener(new tencent_listener());
		share_sina.setOnClickListener(new sina_listener());
		share_renren.setOnClickListener(new renren_listener());
		share_wxfriends.setOnClickListener(new wxfriends_listener());
		share_circlewx.setOnClickListener(new circlewx_listener());
		
		// Full screen width, as tall as its content.
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initSocialSDK();
	}
//添加分享
	public void share(View v){
		cancel = (TextView)view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new cancel_listener());
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.showAtLocation(v, Gravity.BOTTOM, 1, 1);
		window.showAsDropDown(v);
	}
	//注销分享
	private class cancel_listener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			
			window.dismiss();
		}
		
	}
	/**
	 * SSO login opens the platform's own screen; its result returns here, and the handler
	 * registered for that request code in initSocialSDK finishes the authorization.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    /**使用SSO授权必须添加如下代码 */
		super.onActivityResult(requestCode, resultCode, data);
	    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
	    if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}
	public RequestQueue getmRequestQueue() {
		MyApplication app = (MyApplication)getApplication();
		return app.getmRequestQueue();
	}
	public ImageLoader getImageLoader() {
		MyApplication app = (MyApplication)getApplication();
		return app.getImageLoader();
	}
	/**
	 * The class is named the same as the SnsPostListener field below; in postShare, qzone_listener
	 * is used as a value, so Java resolves it to the field, not this class.
	 */
	private class qzone_listener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			//分享到qzone
			QZoneShareContent qzone =new QZoneShareContent();
			qzone.setTargetUrl("");
	        //设置分享文字
			qzone.setShareContent("");
	       
	        //设置点击消息的跳转URL
			qzone.setTargetUrl(getString(R.string.schoolwebsite));
	        //设置分享图片
			qzone.setShareImage(new UMImage(Counselor_news_detail.this, R.drawable.crest));

			// The content must be set on the controller before postShare, which sends whatever
			// media the controller holds.
			mController.setShareMedia(qzone);
			mController.postShare(Counselor_news_detail.this, SHARE_MEDIA.QZONE,qzone_listener);
		}
		
	}
	/**
	 * Result callback shared by all seven share buttons; status 200 and -101 each show their own
	 * toast, and any other status is shown as its number.
	 */
	SocializeListeners.SnsPostListener qzone_listener = new SocializeListeners.SnsPostListener(){

		@Override
		public void onStart() {

			
		}

		@Override
		public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
			if(arg1 == 200){
				Toast.makeText(Counselor_news_detail.this, "", Toast.LENGTH_LONG).show();	
			}else if(arg1 == -101){
				Toast.makeText(Counselor_news_detail.this, "", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(Counselor_news_detail.this, String.valueOf(arg1), Toast.LENGTH_LONG).show();
			}
		}};
		//分享到qq
		private class qqfriends_listener implements OnClickListener{

			@Override
			public void onClick(View arg0) {
				QQShareContent qqShareContent = new QQShareContent();
				qqShareContent.setShareContent(getString(R.string.app_name));
				qqShareContent.setShareImage(new UMImage(Counselor_news_detail.this, R.drawable.crest));
				qqShareContent.setTargetUrl("http://www.college.example/");
				mController.setShareMedia(qqShareContent);
				mController.postShare(Counselor_news_detail.this, SHARE_MEDIA.QQ,
						qzone_listener);
		     
			}
			
		}

				//分享到腾讯
				private class tencent_listener implements OnClickListener{

							@Override
							public void onClick(View arg0) {
								// Tencent, Sina and Renren set text, image and website on the
								// controller itself instead of building a platform content object
								// like the QQ and WeChat listeners do.
								mController.setShareContent("");
			
								mController.setShareImage(new UMImage(Counselor_news_detail.this, R.drawable.crest));
								
								//设置点击消息的跳转URL
										mController.setAppWebSite(getString(R.string.schoolwebsite));
										
										mController.postShare(Counselor_news_detail.this, SHARE_MEDIA.TENCENT,
												qzone_listener);
							}
					
				}
				//分享到新浪
				private class sina_listener implements OnClickListener{

							@Override
							public void onClick(View arg0) {
						        mController.setShareContent("");

								mController.setShareImage(new UMImage(Counselor_news_detail.this, R.drawable.crest));
								mController.setAppWebSite("http://www.college.example/");
								
								//设置点击消息的跳转URL
								mController.setAppWebSite(SHARE_MEDIA.SINA,getString(R.string.schoolwebsite));
										
								mController.postShare(Counselor_news_detail.this, SHARE_MEDIA.SINA,
												qzone_listener);
							}
					
				}
				//分享到人人
				private class renren_listener implements OnClickListener{

							@Override
							public void onClick(View arg0) {
								mController.setShareContent("");
								mController.setShareImage(new UMImage(Counselor_news_detail.this, R.drawable.crest));
										//设置点击消息的跳转URL
										mController.setAppWebSite(getString(R.string.schoolwebsite));
										mController.postShare(Counselor_news_detail.this, SHARE_MEDIA.RENREN,
										qzone_listener);
							}
					
				}
				
				//分享到微信
				private class wxfriends_listener implements OnClickListener{

							@Override
							public void onClick(View arg0) {
								WeiXinShareContent weixinShareContent = new WeiXinShareContent();
								weixinShareContent.setTitle("");
								weixinShareContent.setShareContent("");
								weixinShareContent.setShareImage(new UMImage(Counselor_news_detail.this, R.drawable.crest));
								weixinShareContent.setTargetUrl("http://www.college.example/");
								mController.setShareMedia(weixinShareContent);
								// WeChat uses directShare rather than postShare, with the same
								// shared result listener.
								mController.directShare(Counselor_news_detail.this, SHARE_MEDIA.WEIXIN,
												qzone_listener);

							}
					
				}
		
				//分享到微信朋友圈
				private class circlewx_listener implements OnClickListener{

							@Override
							public void onClick(View arg0) {
								CircleShareContent circleShareContent = new CircleShareContent();
								circleShareContent.setTitle(getString(R.string.app_name));
								//设置分享文字
								circleShareContent.setShareContent("");
								//设置分享图片
											
								circleShareContent.setShareImage(new UMImage(Counselor_news_detail.this, R.drawable.crest));

								//设置点击消息的跳转URL
								circleShareContent.setTargetUrl("http://www.college.example/");

								mController.setShareMedia(circleShareContent);
										
										mController.directShare(Counselor_news_detail.this, SHARE_MEDIA.WEIXIN_CIRCLE,
												qzone_listener);
							}
					
				}
	/* 初始化友盟的分享
	 */
	private void initSocialSDK(){
	//添加QQ
	    QZoneSsoHandler qZoneSsoHandler =new QZoneSsoHandler( this,
	    	"","");//两个参数1,appid 2,appkey
	    qZoneSsoHandler.addToSocialSDK();
	    UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler( this,
		    "","");//两个参数1,appid 2,appkey
		qqSsoHandler.addToSocialSDK();
		//添加腾讯微博
		mController.getConfig().setSsoHandler( new TencentWBSsoHandler());
		//添加新浪微博
		mController.getConfig().setSsoHandler( new SinaSsoHandler());
		//添加人人
		RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler( this,
			    "","","" );//3个参数appid appkey secretkey
		mController.getConfig().setSsoHandler( renrenSsoHandler);
		//微信
		UMWXHandler wxHandler = new UMWXHandler(this,"","");
		wxHandler.addToSocialSDK();
		//添加到朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this,"","");
		// Marks the second WeChat handler as the Moments target, so both WeChat handlers can be
		// registered side by side.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id for the four views registered in init; the popup's buttons use
		// their own listeners instead.
		switch (v.getId()) {
		//返回
		case R.id.child_info_home_img:
			finish();
			break;
		//分享
		case R.id.child_campus_more_img:
			share(v);
			break;
	     //点赞
		case R.id.praise:
			if(ispraised.equals("0")){
				Toast.makeText(Counselor_news_detail.this, "您还没有登陆哦！", Toast.LENGTH_SHORT).show();
			}else if(ispraised.equals("1")){
				// Code "1" (not yet praised) sends a praise; code "2" (already praised) sends "0"
				// to withdraw it.
				praise = "1";
				new Praise().execute();
			}else if(ispraised.equals("2")){
				praise = "0";
				new Praise().execute();
			}
			break;
		//收藏
		case R.id.collection:
			if(iscollected.equals("0")){
				Toast.makeText(Counselor_news_detail.this, "您还没有登陆哦!", Toast.LENGTH_SHORT).show();
			}else if(iscollected.equals("1")){
				// Same toggle as praise: "1" collects and "2" sends "0" to remove.
				collect = "1";
				new Collection().execute();
			}else if(iscollected.equals("2")){
				collect = "0";
				new Collection().execute();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	/**
	 * 获取新闻详情的类
	 */
	private class Campus_detail extends AsyncTask<String, String, Campus_news_detail_entity>{

		@Override
		protected Campus_news_detail_entity doInBackground(String... arg0) {
			return loadDetail(id);
		}
		
		@Override
		protected void onPostExecute(Campus_news_detail_entity result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// A non-zero Constant.ERROR_TYPE is treated as a server failure and reset to 0 here,
			// so the next request starts with a clear flag.
			if(Constant.ERROR_TYPE==0){
				// A null result with no error flag leaves the screen blank and the state codes at
				// "3".
				if(result!=null){
					consultation_id.setText(result.getConsultation_id());
					consultation_title.setText(result.getConsultation_title());
					consultation_path.setText(result.getConsultation_path());
					consultation_description.setText(result.getConsultation_description());
					consultation_time.setText(result.getConsultation_time());
					String zhengwen = result.getConsultation_content();
					// The body arrives as HTML and is rendered as styled text, not shown as raw
					// markup.
					consultation_content.setText(Html.fromHtml(zhengwen));
					tvTimes.setText(result.getPraise_times()+"");
					String path = pictureUrl()+result.getConsultation_path();
					// Both resource ids are 0, so no placeholder or error image is set while
					// loading or on failure.
					imageloader.get(path, ImageLoader.getImageListener(consultation_img, 0, 0));
					// Replaces the initial "3" codes, which enables the praise and collect buttons
					// in onClick.
					ispraised = result.getIsPraised();
					iscollected = result.getIsCollected();
					if(ispraised.equals("2")){
						imgPraise.setImageResource(R.drawable.img_praised);
					}
					if(iscollected.equals("2")){
						imgSave.setImageResource(R.drawable.img_saved);
					}
				}
			}else{
				Constant.ERROR_TYPE=0;
				Toast.makeText(Counselor_news_detail.this, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
	}
	/**
	 * 获取点赞次数
	 */
	private class Praise extends AsyncTask<String, String, PraiseTimes>{

		@Override
		protected PraiseTimes doInBackground(String... arg0) {
			Praise_post praise_post = new Praise_post();
			PraiseTimes praiseTimes = praise_post.praise(getString(R.string.StrUrl),
					Constant.access_token, Constant.userId, Constant.userRole, id, praise);
			return praiseTimes;
		}
		
		@Override
		protected void onPostExecute(PraiseTimes result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if(Constant.ERROR_TYPE==0){
				if(result!=null){
				    // The result "1" means success and "0" means failure. For example, praise "1"
				    // with result "1" shows the praised icon and sets the code to "2", so the next
				    // tap sends "0".
				    if(praise.equals("1")&&result.getResult().equals("1")){
					   imgPraise.setImageResource(R.drawable.img_praised);
					   ispraised = "2";
				    }else if(praise.equals("1")&&result.getResult().equals("0")){
					   Toast.makeText(Counselor_news_detail.this, "唉，没有成功，再来一次吧！", Toast.LENGTH_SHORT).show();
				    }else if(praise.equals("0")&&result.getResult().equals("1")){
					   imgPraise.setImageResource(R.drawable.img_unpraise);
					   ispraised = "1";
				    }else if(praise.equals("0")&&result.getResult().equals("0")){
					   Toast.makeText(Counselor_news_detail.this, "唉，没有成功，再来一次吧！", Toast.LENGTH_SHORT).show();
				    }
				   // The counter is taken from the server's reply after every reply, including a
				   // failed one.
				   tvTimes.setText(result.getPraise_times()+"");
				}
			}else{
				Toast.makeText(Counselor_news_detail.this, R.string.server_problem, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
	}
	/**
	 * 收藏
	 */
	private class Collection extends AsyncTask<String, String, String>{

		String result=null;
		@Override
		protected String doInBackground(String... arg0) {
			Collection_post collection = new Collection_post();
			// Credentials come from SharedPreferences, defaulting to empty strings and role
			// "vistor" when the user never logged in.
			result = collection.collect(getString(R.string.StrUrl), sp.getString("access_token", ""), 
					sp.getString("user_id", ""), sp.getString("role", "vistor"), id, collect);
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			try{
				// A null result is reported as a network problem before any equals call on it.
				if(result==null){
					Toast.makeText(Counselor_news_detail.this, getString(R.string.netlink), Toast.LENGTH_SHORT).show();
				}
				else if(collect.equals("1") && result.equals("1")){
					imgSave.setImageResource(R.drawable.img_saved);
					iscollected = "2";
				}else if(collect.equals("1") && result.equals("0")){
					Toast.makeText(Counselor_news_detail.this, getString(R.string.netlink), Toast.LENGTH_SHORT).show();
				}else if(collect.equals("0") && result.equals("1")){
					imgSave.setImageResource(R.drawable.img_unsave);
					iscollected = "1";
				}else if(collect.equals("0") && result.equals("0")){
					Toast.makeText(Counselor_news_detail.this, getString(R.string.netlink), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(Counselor_news_detail.this, "", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(Counselor_news_detail.this, getString(R.string.netlink), Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}
}
