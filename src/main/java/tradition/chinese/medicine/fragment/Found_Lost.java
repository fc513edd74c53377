/*
 * Form for posting a lost or found item with a title, time, phone, description, place and a
 * lost/found choice. Instead of the keyboard, the time field opens a date and time picker and
 * fills itself with the picked moment, which is capped at the moment the dialog opened. Release
 * checks that a user is logged in and every field is filled. The lost task then sends the JSON
 * built by Map with Constant.userId and Constant.access_token and reports the outcome in a toast.
 * A successful post disables the release button.
 */
package tradition.chinese.medicine.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Lost_Post;
import tradition.chinese.meidicine.activity.LostFoundActivity;

public class Found_Lost extends Fragment implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Sent as lost_type: 0 for radio_find, 1 for radio_found. It starts at 0, the radio_find
	 * value, before any check event arrives.
	 */
	private int type = 0;

	private View view;

	private LostFoundActivity lActivity;
	private EditText lost_title,lost_happentime,lost_tel,lost_description,lost_address;
	private Button btn_release;
	private RadioGroup radioGroup;
	private SharedPreferences sp;

	private ProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		lActivity = (LostFoundActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(lActivity).inflate(R.layout.found_lost, null);
		init();
		return view;
	}
	private void init(){
		lost_title=(EditText) view.findViewById(R.id.thing_name_text);
		lost_happentime=(EditText) view.findViewById(R.id.time_text);
		radioGroup=(RadioGroup) view.findViewById(R.id.theme_select1);

		lost_tel=(EditText) view.findViewById(R.id.lost_tel_text);
		lost_description=(EditText) view.findViewById(R.id.detail_description_text1);
		// Lets the description wrap onto new lines instead of scrolling sideways.
		lost_description.setHorizontallyScrolling(false);
		lost_address=(EditText) view.findViewById(R.id.place_text);
		btn_release=(Button) view.findViewById(R.id.ensure_release);
		btn_release.setOnClickListener(new btn_listener());
		radioGroup.setOnCheckedChangeListener(this);
		sp = lActivity.getSharedPreferences("auto_login", Context.MODE_PRIVATE);
		
		lost_happentime.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				InputMethodManager imm = (InputMethodManager) lActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(lost_happentime.getWindowToken(), 0);
				time(v,event);
				// Returning true consumes every touch, so the field never gets its normal touch
				// handling. time() acts only on ACTION_DOWN.
				return true;
			}
		});

		progressDialog = new ProgressDialog(lActivity);
		progressDialog.setMessage(getString(R.string.releasing));
	}
	private void time(View view,MotionEvent event){
		// Only the press opens a dialog, and the move and up events of the same touch do nothing,
		// so one tap opens one dialog.
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder builder=new AlertDialog.Builder(lActivity);
			
			View dialogView=View.inflate(lActivity, R.layout.lost_time, null);
			final DatePicker datePicker=(DatePicker) dialogView.findViewById(R.id.dp_time);
			final TimePicker timePicker=(TimePicker) dialogView.findViewById(R.id.tp_time);
			builder.setView(dialogView);
		
			
			// The current time is read once. A pick later than the moment the dialog opened
			// becomes that moment.
			final Calendar cal=Calendar.getInstance();   
			cal.setTimeInMillis(System.currentTimeMillis());  
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
			
			 timePicker.setIs24HourView(true); // 设置24小时制  
	         timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));  
	         timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));  
			
			// The touch is replayed to the field while its input type is TYPE_NULL, so the field
			// takes focus without raising the keyboard. The original type is then restored and the
			// cursor moved to the end.
			int inType = lost_happentime.getInputType();  
	         lost_happentime.setInputType(InputType.TYPE_NULL);  
	         lost_happentime.onTouchEvent(event);  
	         lost_happentime.setInputType(inType);  
	         lost_happentime.setSelection(lost_happentime.getText().length());  
	   
	         builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb=new StringBuffer();  
		             
		             // The whole picked date-time is compared with the captured time.
		             Calendar picked=Calendar.getInstance();
		             // Seconds are not set and keep the time when getInstance ran. So picking the
		             // same minute as the opening moment usually counts as after cal and yields
		             // cal itself, which shows the same date and minute.
		             picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		             if(picked.after(cal)){
		            	 picked=cal;
		             }
		             int year=picked.get(Calendar.YEAR);
		             int month=picked.get(Calendar.MONTH);
		             int day=picked.get(Calendar.DAY_OF_MONTH);
		             // Calendar.MONTH is zero-based, hence month+1: March is 2 and prints as 03.
		             // Only the date parts are zero-padded, so hour 9 minute 5 prints as 9:5.
		             sb.append(String.format("%d-%02d-%02d",year, month+1, day));  
		             sb.append("  ");
		             
		             int hour=picked.get(Calendar.HOUR_OF_DAY);
		             int minute=picked.get(Calendar.MINUTE);
		             sb.append(hour).append(":").append(minute);
		            
		              lost_happentime.setText(sb);  
		      
		             dialog.cancel();  
				}
			});
	         
	         builder.show(); 
		}
	}  
	/**
	 * Builds the request body from the field texts as they are now. On a JSONException the stack
	 * trace is printed and the object is returned with whatever keys were put before the failure.
	 */
	public JSONObject Map(){
		JSONObject jobj=new JSONObject();
		
		try {
			jobj.put("user_id", Constant.userId);
			jobj.put("access_token", Constant.access_token);
			jobj.put("lost_title",lost_title.getText().toString());
			jobj.put("lost_happentime",lost_happentime.getText().toString());
			jobj.put("lost_tel", lost_tel.getText().toString());
			jobj.put("lost_description", lost_description.getText().toString());
			jobj.put("lost_type", String.valueOf(type));
			jobj.put("lost_address",lost_address.getText().toString());
		
			
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		return jobj;	
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.radio_find:
			
			type=0;
			break;
		case R.id.radio_found:
			type=1;
			break;
		}
		
	}
		
	private class btn_listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			InputMethodManager imm = (InputMethodManager) lActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(lost_description.getWindowToken(), 0);
			boolean isNull=false;
			// Only zero-length text counts as empty, so a field of spaces passes.
			if(lost_title.getText().toString().equals("")||lost_happentime.getText().toString().equals("")||
					lost_tel.getText().toString().equals("")||lost_description.getText().toString().equals("")||
					lost_address.getText().toString().equals("")){
				isNull=true;
			}
		
			
			// Login is checked before content, so a logged-out user sees the login toast even when
			// fields are empty.
			if(Constant.userId !=null&&Constant.userId.length()>0){
				if(!isNull){
					
					new lost().execute();
				}else{
					Toast.makeText(lActivity, "嘿嘿，忘了告诉你了，输入不能为空！", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(lActivity, "哈哈，被我发现了，您还没登陆哦！", Toast.LENGTH_SHORT).show();
			}
		}
	
	}
	private class lost extends AsyncTask<String, String, Integer>{

		/**
		 * Each click creates a new task and with it a new Lost_Post.
		 */
		Lost_Post lost_post=new Lost_Post();
		
		@Override
		protected Integer doInBackground(String... params) {

			
			return lost_post.lost(getString(R.string.StrUrl),Map());
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// A nonzero shared flag means server failure whatever the result. It is reset so the
			// next request is judged afresh.
			if(Constant.ERROR_TYPE==0){
				// 0 from Lost_Post counts as success. The button is dimmed to alpha 100 of 255 and
				// disabled, so the form cannot be sent again from this view.
				if(result==0){
					btn_release.getBackground().setAlpha(100);
					btn_release.setEnabled(false);

					Toast.makeText(lActivity, "你太棒了，发布成功了！",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(lActivity, "哦，失败了，再来一次吧！",Toast.LENGTH_SHORT).show();
				}

			}else{
				Constant.ERROR_TYPE=0;
				Toast.makeText(lActivity, getString(R.string.server_problem),Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
	}
}
