/*
 * A form for posting a flea-market item, hosted only by a FleasMarketActivity. Tapping the image
 * opens a picker, and a jpg or png pick is uploaded in the background; the server's reply, with
 * backslashes stripped, is kept in path. The radio group sets type, and the submit button checks
 * five required fields before a second background task packs every field, path, user id and token
 * into a map and sends it through FleasMarket_release. The upload and the submit each have their
 * own progress dialog. A result of 0 clears path so the next post starts without a photo.
 */
package tradition.chinese.medicine.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.FleasMarket_release;
import tradition.chinese.medicine.http_download.Image_unload;
import tradition.chinese.meidicine.activity.FleasMarketActivity;

public class Release_goods extends Fragment implements RadioGroup.OnCheckedChangeListener ,View.OnClickListener{
	/**
	 * Set in onAttach and used as the context for dialogs, toasts, inflation and the media query,
	 * so onCreateView relies on onAttach having run first.
	 */
	private FleasMarketActivity fActivity;
	private View view;
	private ImageView unload_img;
	private EditText products_name_text,products_price_text,contacker_text,detailed_description_text,mobile_phone_text,QQ_text;
	private RadioGroup theme_select;
	private Button submit;
	/**
	 * Starts empty, so a post made without picking a photo sends an empty market_path; the upload
	 * task overwrites it with the server reply.
	 */
	private String path="";
	private ProgressDialog progressDialog;
	private ProgressDialog progressDialog1;
	/**
	 * Stays 0 until a radio button is checked, which is the same value radio_sale gives.
	 */
	private int type;
	private String user_id;
	private String access_token;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.fActivity=(FleasMarketActivity) activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		progressDialog=new ProgressDialog(this.fActivity);
		progressDialog.setMessage("");
		progressDialog1=new ProgressDialog(this.fActivity);
		progressDialog1.setMessage("");
		// User id and token are copied from Constant once, when the view is built, so a later
		// change in Constant is not seen until the view is recreated.
		user_id=Constant.userId;
		access_token=Constant.access_token;
		view=LayoutInflater.from(this.fActivity).inflate(R.layout.release_goods, null);
		unload_img=(ImageView) view.findViewById(R.id.upload);
		// The listener is the inner class of the same name, which launches the image picker.
		unload_img.setOnClickListener(new unload_img());
		products_name_text=(EditText) view.findViewById(R.id.products_name_text);
		theme_select=(RadioGroup) view.findViewById(R.id.theme_select);
		theme_select.setOnCheckedChangeListener(this);
		
		products_price_text=(EditText) view.findViewById(R.id.products_price_text);
		contacker_text=(EditText) view.findViewById(R.id.contacker_text1);
		detailed_description_text=(EditText) view.findViewById(R.id.detailed_description_text);
		mobile_phone_text=(EditText) view.findViewById(R.id.mobile_phone_text);
		QQ_text=(EditText) view.findViewById(R.id.QQ_text);
		submit=(Button) view.findViewById(R.id.confirm_repair);
		submit.setOnClickListener(this);
		return view;
	}
	
	private class unload_img implements android.view.View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
		  	intent.setType("image/*");
		  	intent.setAction(Intent.ACTION_GET_CONTENT);
		  	// Request code 1; onActivityResult does not check it, so any OK result delivered to
		  	// this fragment is handled as an image pick.
		  	startActivityForResult(intent, 1);
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick fails this test and skips the whole branch, falling through to the
		// superclass call.
		if (resultCode == fActivity.RESULT_OK) {
		    Uri uri = data.getData();
		     String[] proj = { MediaStore.Images.Media.DATA };
		     // Resolves the picked content URI to a file path through the media DATA column; if
		     // the cursor is null, nothing is uploaded and no toast is shown.
		     Cursor actualimagecursor = fActivity.managedQuery(uri,proj,null,null,null); 
		     if (actualimagecursor != null) {
		         int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
		         actualimagecursor.moveToFirst();
		         String img_path = actualimagecursor.getString(actual_image_column_index);
		         // The match is on the raw ending of the path, so "photo.jpg" passes while
		         // "photo.jpeg" fails and gets the toast.
		         if (img_path != null && (img_path.endsWith("jpg")||img_path.endsWith("png"))) {
		        	 File file = new File(img_path);
		        	 new image_unload_task(file).execute();
		        	 Log.d("img_unload","");
				 }else {
					Toast.makeText(fActivity, "", Toast.LENGTH_SHORT).show();
				}
		     }    	
	    }		
	    super.onActivityResult(requestCode, resultCode, data);
	}
	//上传图片
	private class image_unload_task extends AsyncTask<String, Integer, String>{
		/**
		 * The picked image file; the task shows progressDialog before the upload and dismisses it
		 * once the reply arrives.
		 */
		private File mfile;
		public image_unload_task (File f) {
			mfile =f;
		}
		@Override
		protected String doInBackground(String... arg0) {
			Image_unload img_load=new Image_unload();
			// Uploads to the StrUrl string resource off the main thread and hands the server's
			// reply string to onPostExecute.
			return img_load.unploadFile(mfile, getString(R.string.StrUrl));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// The regex "\\\\" matches one literal backslash, so a reply such as "upload\/a.jpg"
			// is stored as "upload/a.jpg".
			path= result.replaceAll("\\\\","");
			
			Log.e("result",path);
			// A reply of exactly "false" takes the first toast branch; any other reply is kept in
			// path as the image location.
			if (path.equals("false")) {
				Toast.makeText(fActivity, "", Toast.LENGTH_SHORT).show();;
			}else {
				Toast.makeText(fActivity, "", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}
	
	
	//选择跳蚤市场主题类型
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to the type sent as market_type: radio_sale gives 0 and
		// radio_buy gives 1; any other id leaves type unchanged.
		switch (checkedId) {
		case R.id.radio_sale:
			type=0;
			break;
		case R.id.radio_buy:
			type=1;
			break;
		default:
			break;
		}
	}
	//提交按键回调
	@Override
	public void onClick(View arg0) {
		// Only five fields are required; the QQ field may be left empty. The test is against ""
		// exactly, so a field holding only spaces passes.
		if (products_name_text.getText().toString().equals("")||products_price_text.getText().toString().equals("")||contacker_text.getText().toString().equals("")
				||detailed_description_text.getText().toString().equals("")||mobile_phone_text.getText().toString().equals("")) {
			Toast.makeText(fActivity, "", Toast.LENGTH_SHORT).show();
		}else {
			// An AsyncTask instance can run only once, so each press creates a new one.
			new data().execute();
		}
	}

	
	private class data extends AsyncTask<String, String, Integer>{

		@Override
		protected Integer doInBackground(String... arg0) {
			Map<String,String> ma=new HashMap<String,String>();
			Map_Submit ms=new Map_Submit();
			// The map built at 179 is replaced by one read from the form fields at the moment the
			// background work runs.
			ma=ms.map_enter();
			FleasMarket_release flm=new FleasMarket_release();
			// Returns the server's integer code: onPostExecute treats 0 as one case and 1 or 2 as
			// another, and shows nothing for any other value.
			return flm.fleasMarket(getString(R.string.StrUrl),ma);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog1.dismiss();
			Log.d("result", result+"");
			if (result==0) {
				// The photo went with this post; a later post needs its own.
				path="";
				Toast.makeText(fActivity, "", Toast.LENGTH_SHORT).show();;
			}else if (result==1||result==2) {
				Toast.makeText(fActivity, "", Toast.LENGTH_SHORT).show();
			}
		}
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog1.show();
		}
	}
	
	/**
	 * Builds the request fields; type is sent as its decimal string ("0" or "1"), and market_path
	 * may be empty when no upload has finished.
	 */
	private class Map_Submit{
		public Map<String,String> map_enter(){
		Map<String,String> ma=new HashMap<String,String>();
		ma.put("market_title", products_name_text.getText().toString());
		ma.put("market_type", String.valueOf(type));
		ma.put("market_price", products_price_text.getText().toString());
		ma.put("market_linkman", contacker_text.getText().toString());
		ma.put("market_content", detailed_description_text.getText().toString());
		ma.put("market_phone", mobile_phone_text.getText().toString());
		ma.put("market_qq", QQ_text.getText().toString());
		ma.put("market_path", path);//上传图片路径
		ma.put("user_id", user_id);
		ma.put("access_token", access_token);
		return ma;
		}
	}

}
