/*
 * Collects a repair request and posts it to the server as JSON. The first time the page becomes
 * visible, area_spinner_info loads areas into the first spinner. Selecting an area stores id_area
 * and starts building, which fills the second spinner with that area's buildings; selecting a
 * building stores id_building. The submit button hides the keyboard, checks login and empty
 * fields, then runs ensure_submit, which posts what submit() builds; a result of 0 disables the
 * button. All tasks share one progress dialog and read and reset the static Constant.ERROR_TYPE.
 */
package tradition.chinese.medicine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tradition.chinese.medicine.adapter.AreaAdapter;
import tradition.chinese.medicine.adapter.BuildingAdapter;
import tradition.chinese.medicine.entity.Area;
import tradition.chinese.medicine.entity.Building;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Area_info;
import tradition.chinese.medicine.http_download.Building_info;
import tradition.chinese.medicine.http_download.Ensure_repair;
import tradition.chinese.meidicine.activity.OnlineRepairActivity;

public class Want_repair_fragment extends Fragment implements View.OnClickListener{
	private Button ensure_button;
	private EditText repair_roomnum;
	private EditText repair_goods;
	private EditText repair_fullname;
	private EditText repair_phone;
	private EditText repair_content;
	
	/**
	 * Image buttons beside the spinners; onClick opens the matching spinner's dropdown through
	 * performClick.
	 */
	private ImageButton ibArea, ibBuilding;
	private SharedPreferences sp;
	private OnlineRepairActivity oActivity;
	private View view;
	private ProgressDialog progressDialog;   //加载数据时显示的转圈对话框
	
	private Spinner repair_areaid;
	private Spinner repair_buildingid;
	
	/**
	 * Set by an area selection and read by building's doInBackground to choose the buildings.
	 */
	private String id_area;
	/**
	 * Null until a building is selected; ensure_listener treats null or empty as missing input,
	 * and it is the only location id sent in submit.
	 */
	private String id_building;
	
	/**
	 * Keeps the area list from loading more than once per fragment instance, so later visibility
	 * does not refetch areas or reset both spinners.
	 */
	private boolean isLoaded;
	
	@Override  
    public void onAttach(Activity activity) {  
        super.onAttach(activity);  
        oActivity = (OnlineRepairActivity) activity;  
        
        progressDialog = new ProgressDialog(oActivity);
    	progressDialog.setMessage(getString(R.string.loading));
    }  
	
	@Override  
    public void setUserVisibleHint(boolean isVisibleToUser) {  
        super.setUserVisibleHint(isVisibleToUser);  
          
        if (getUserVisibleHint()) {
        	if (!isLoaded) {
        		new area_spinner_info().execute();
        		isLoaded = true;
        	}
        }  
    }
	
    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	//用layout文件布局来设置该fragment的主内容
    	view = LayoutInflater.from(oActivity).inflate(R.layout.want_repair, null);
    	
    	// The View that init returns is the same field, so it is ignored here.
    	init();
    	
    	return view;
    }
    
    //初始化
    private View init(){
    	ensure_button = (Button)view.findViewById(R.id.ensure_repair);
    	repair_areaid = (Spinner) view.findViewById(R.id.repair_area_text);
    	repair_buildingid = (Spinner) view.findViewById(R.id.repair_building_text);
    	
    	ibBuilding = (ImageButton) view.findViewById(R.id.ib_building_are);
    	ibBuilding.setOnClickListener(this);
    	ibArea = (ImageButton) view.findViewById(R.id.ib_school_are);
    	ibArea.setOnClickListener(this);
         	
    	repair_roomnum = (EditText)view.findViewById(R.id.repair_room_no_text);
    	repair_goods = (EditText)view.findViewById(R.id.repair_thing_text);
    	repair_fullname = (EditText)view.findViewById(R.id.repair_name_text);
    	repair_phone = (EditText)view.findViewById(R.id.repair_phone_text);
    	repair_content = (EditText)view.findViewById(R.id.repair_fault_description_text);
    	ensure_button.setOnClickListener(new ensure_listener());
    	
    	return view;
    }
    
    //把数据生成post请求的内容，做成json格式
    public JSONObject submit(){
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put("repair_buildingid", id_building);
	    	jsonObject.put("repair_roomnum", repair_roomnum.getText().toString());
	    	jsonObject.put("repair_title", repair_goods.getText().toString());
	    	jsonObject.put("repair_fullname", repair_fullname.getText().toString());
	    	jsonObject.put("repair_phone", repair_phone.getText().toString());
	    	jsonObject.put("repair_content", repair_content.getText().toString());
	    	
	    	// User id and token come from static Constant values; ensure_listener only submits
	    	// when userId is not empty.
	    	jsonObject.put("user_id", Constant.userId);
	    	jsonObject.put("access_token", Constant.access_token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	return jsonObject;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_school_are:
			repair_areaid.performClick();
			break;
		case R.id.ib_building_are:
			repair_buildingid.performClick();
			break;
		default:
			break;
		}
	}
	
    
    //AsyncTask for area_info
  	private class area_spinner_info extends AsyncTask<String, String, ArrayList<Area>> {  //AsyncTask有三个参数，第一个表示后台run函数接收的参数，第三个表示后台函数返回的参数，第二个用于在后台函数中调用publishProgress(int i)函数时的参数
  		@Override
  		protected ArrayList<Area> doInBackground(String... arg0) {  //后台函数，在这执行后台交给的任务，完成执行后可以用return语句返回任务结果。
  			Area_info area_info = new Area_info();
  			return area_info.area_get(getString(R.string.StrUrl));
  		}
  		
  		@Override
  		protected void onPostExecute(final ArrayList<Area> result) {  //后台函数结束后执行更新UI
  			super.onPostExecute(result);    //后台函数执行完后执行的方法
  			
  			// With no area, no building fetch follows to dismiss the dialog.
  			if (result == null || result.size() == 0) {
  				progressDialog.dismiss();
  			}
  			if (Constant.ERROR_TYPE == 0) {
  				if (result != null) {  
  					// The listener captures result, so a spinner position maps straight to the
  					// same entry in the list.
  					AreaAdapter adapter = new AreaAdapter(oActivity, result);  //自定义的adapter
  					repair_areaid.setAdapter(adapter);
  					
  					repair_areaid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {    //设置监听事件
						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// A Spinner reports its initial selection once an adapter is set, so
							// the first area's buildings load without a tap, and that building run
							// dismisses the dialog shown above.
							id_area = result.get(position).getArea_id();
							
							// Each further area choice starts another building task that replaces
							// the building spinner's adapter.
							new building().execute();
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}});
  					
  				} else {  
  					Toast.makeText(oActivity, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
  				}
  			} else {
  				Constant.ERROR_TYPE = 0;
  				Toast.makeText(oActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
  			}
  		}
  		
  		@Override
  		protected void onPreExecute() {  //在后台函数执行前执行
  			super.onPreExecute();
  			// Dismissed in building's onPostExecute, after an area has been selected and its
  			// buildings fetched, or in onPostExecute here when no area comes back.
  			progressDialog.show();    //开始动画
  		}
  	}
	
    
    //AsyncTask for building_info
  	private class building extends AsyncTask<String, String, ArrayList<Building>> {  //AsyncTask有三个参数，第一个表示后台run函数接收的参数，第三个表示后台函数返回的参数，第二个用于在后台函数中调用publishProgress(int i)函数时的参数
  		@Override
  		protected ArrayList<Building> doInBackground(String... arg0) {  //后台函数，在这执行后台交给的任务，完成执行后可以用return语句返回任务结果。
  			Building_info building_info = new Building_info();
  			// id_area is read when the worker runs, so it is the area last selected before then.
  			return building_info.building_get(getString(R.string.StrUrl), id_area);
  		}
  		
  		@Override
  		protected void onPostExecute(final ArrayList<Building> result) {  //后台函数结束后执行更新UI
  			super.onPostExecute(result);    //后台函数执行完后执行的方法
  			
  			// Dismisses the dialog opened by area_spinner_info; this task's onPreExecute shows
  			// none, so on later area changes the dialog is already hidden.
  			progressDialog.dismiss();  //停止动画
  			if (Constant.ERROR_TYPE == 0) {
  				if (result != null) {  
  					BuildingAdapter adapter = new BuildingAdapter(oActivity, result);  //自定义的adapter
  					// A new adapter again triggers onItemSelected for its first entry, so
  					// id_building follows the first building of the newly chosen area.
  					repair_buildingid.setAdapter(adapter);
  					
  					repair_buildingid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {    //设置监听事件
						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							id_building = result.get(position).getBuilding_id();
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}});
  					
  				} else {  
  					Toast.makeText(oActivity, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
  				}
  			} else {
  				Constant.ERROR_TYPE = 0;
  				Toast.makeText(oActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
  			}
  		}
  		
  		@Override
  		protected void onPreExecute() {  //在后台函数执行前执行
  			super.onPreExecute();
  		}
  	}
    
    
    private class ensure_submit extends AsyncTask<String, String, Integer> {  //AsyncTask有三个参数，第一个表示后台run函数接收的参数，第三个表示后台函数返回的参数，第二个用于在后台函数中调用publishProgress(int i)函数时的参数
    	final Ensure_repair ensure_repair = new Ensure_repair();
    	/**
    	 * Starts at 3, so if submitDataByPost throws, the task returns 3 and the failure toast
    	 * shows; only 0 counts as success.
    	 */
    	int return_value = 3;
    	
    	@Override
    	protected Integer doInBackground(String... arg0) {  //后台函数！！，在这执行后台交给的任务，完成执行后可以用return语句返回任务结果。
    		try {
				return_value = ensure_repair.submitDataByPost(getString(R.string.StrUrl), submit());  //发请求
			} catch (Exception e) {
				e.printStackTrace();
			}
    		return return_value;
    	}
    	
    	@Override
    	protected void onPostExecute(Integer result) {  //后台函数结束后执行更新UI
    		super.onPostExecute(result);
    		
    		progressDialog.dismiss();
    		if (Constant.ERROR_TYPE == 0) {
    			if (result == 0) {
    	    		// Alpha 100 of 255 dims the button, and disabling it allows only one
    	    		// successful submit per view.
    	    		ensure_button.getBackground().setAlpha(100);  //透明度设置   //0 is transparent and 255 is opaque
    	    		ensure_button.setEnabled(false);
    				Toast.makeText(oActivity, "\u563f\u563f\uff0c\u53d1\u5e03\u6210\u529f\u4e86\uff01", Toast.LENGTH_SHORT).show();
    			} else {
    				Toast.makeText(oActivity, "\u54e6\uff0c\u53d1\u5e03\u5931\u8d25\u4e86!\u91cd\u65b0\u518d\u6765\u4e00\u6b21\u5427\uff01", Toast.LENGTH_SHORT).show();
    			}
    		} else {
    			Constant.ERROR_TYPE = 0;
    			Toast.makeText(oActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
    		}
    	}
    	
    	@Override
    	protected void onPreExecute() {  //在后台函数执行前执行
    		super.onPreExecute();
    		progressDialog.show();    //开始动画
    	}
    }
    
    private class ensure_listener implements View.OnClickListener{
    	@Override
		public void onClick(View arg0) {
    		InputMethodManager imm = (InputMethodManager)oActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    		// The keyboard is closed through the description field's window token, which any view
    		// in the same window would also give.
    		imm.hideSoftInputFromWindow(repair_content.getWindowToken(), 0);
    		
    		boolean isNull;
    		// Fields only count as empty when they equal the empty string, so whitespace-only text
    		// passes the check.
    		if(id_building == null || id_building.equals("") || repair_roomnum.getText().toString().equals("") || repair_goods.getText().toString().equals("") || repair_fullname.getText().toString().equals("") ||
    				repair_phone.getText().toString().equals("") || repair_content.getText().toString().equals("")) {
    			isNull = true;  //有输入为空
    		} else {
    			isNull = false;
    		}
    		
    		// Login is checked before the inputs, so a user who is not logged in gets the login
    		// toast even with empty fields.
    		if (!Constant.userId.equals("")) {  //已经登录
    				if (!isNull) {
    					try {
			    			// Failures of the request itself are caught inside doInBackground;
			    			// this catch sees only exceptions raised while starting the task.
			    			new ensure_submit().execute();  //发请求
			    		} catch (Exception e) {
							e.printStackTrace();
						} 
    				} else {
    					Toast.makeText(oActivity, "\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a\u54e6\uff01", Toast.LENGTH_SHORT).show();
    				}
    		} else {
    			Toast.makeText(oActivity, "\u54c8\u54c8\uff0c\u88ab\u6211\u53d1\u73b0\u4e86\uff0c\u4f60\u597d\u6ca1\u6709\u767b\u9646\u54e6\uff01", Toast.LENGTH_SHORT).show();
    		}
		}
    	
    }

}
