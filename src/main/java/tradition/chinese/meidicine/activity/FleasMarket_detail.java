/*
 * Shows the details of one listing named by the "market_id" intent extra. onCreate binds the views
 * and starts a data task. That task's onPreExecute shows the progress dialog, its doInBackground
 * posts the id and returns a Fleas_detail, and its onPostExecute fills the text views, loads the
 * picture and picks a sale or buy badge. The picture is fetched through the application-wide
 * Volley image loader kept in imageloader.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import tradition.chinese.medicine.entity.Fleas_detail;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.http_download.Fleas_Detail_post;

public class FleasMarket_detail extends Activity{
	private ImageView found;
	private ImageView download_img;
	private TextView products_title;
	private TextView found_place_text;
	private TextView found_time_text;
	private TextView the_contack_text;
	private TextView contack_tel_text;
	private TextView description_text;
	private ProgressDialog progressDialog;
	private String market_id;
	private ImageLoader imageloader;
	public RequestQueue getmRequestQueue() {
		MyApplication app = (MyApplication) getApplication();
		return app.getmRequestQueue();
	}
	public ImageLoader getImageLoader() {
		MyApplication app = (MyApplication) getApplication();
		return app.getImageLoader();
	}
	public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
		 // the application is only available once the activity is attached
		 imageloader=getImageLoader();
		 setContentView(R.layout.found_detail);
		 progressDialog=new ProgressDialog(this);
		 progressDialog.setMessage("");
		 found=(ImageView)findViewById(R.id.found1);
		 products_title=(TextView)findViewById(R.id.products_title2);
		 found_place_text=(TextView)findViewById(R.id.found_place_text);
		 found_time_text=(TextView)findViewById(R.id.found_time_text);
		 the_contack_text=(TextView)findViewById(R.id.the_contack_text2);
		 contack_tel_text=(TextView)findViewById(R.id.contack_tel_text3);
		 description_text=(TextView)findViewById(R.id.description_text2);
		 download_img=(ImageView)findViewById(R.id.download_img);
		 market_id=getIntent().getStringExtra("market_id");
		 new data().execute();
	 }
	private class data extends AsyncTask<String, String, Fleas_detail>{

		@Override
		protected Fleas_detail doInBackground(String... params) {
			Fleas_detail detail=new Fleas_detail();
			Fleas_Detail_post detail_post=new Fleas_Detail_post();
			// The Fleas_detail built above is replaced by whatever fleas_detail_post returns.
			detail=detail_post.fleas_detail_post(getString(R.string.StrUrl).toString(),market_id);
			return detail;
		}

		@Override
		protected void onPostExecute(Fleas_detail result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			products_title.setText(result.getMarket_title());
			found_place_text.setText(result.getMarket_time());
			found_time_text.setText(result.getMarket_linkman());
			the_contack_text.setText(result.getMarket_phone());
			contack_tel_text.setText(result.getMarket_price());
			description_text.setText(result.getMarket_content());
			String type=result.getMarket_type();
			// An empty path skips the image request. With 0 as both the default and the error
			// resource, Volley's getImageListener leaves download_img unchanged until a bitmap
			// arrives, and also leaves it unchanged on failure.
			if(result.getMarket_path().length()!=0){
				imageloader.get(result.getMarket_path(), ImageLoader.getImageListener(download_img, 0, 0));
			}
			// Type "0" selects the sale badge; any other value selects the buy badge.
			if(type.equals("0")){
				found.setImageResource(R.drawable.sale_img);
			}
			else{
				found.setImageResource(R.drawable.buy_img);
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
	/**
	 * Paired with onResume, so MobclickAgent sees the end of each period the screen is visible.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
