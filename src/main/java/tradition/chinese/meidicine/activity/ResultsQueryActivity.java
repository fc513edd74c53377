/*
 * Lets a logged-in user pick a term from a spinner and open the grade view for that term. If
 * Constant.userId is set, onCreate runs spinner_task, which fetches the term list using userId and
 * access_token and fills the spinner. Selecting an item stores its score_xn and score_xq, and the
 * query button passes both as extras to Grade_view_activity. The back key needs two presses within
 * 2 seconds to finish.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.Score_name_adapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Score_name;
import tradition.chinese.medicine.http_download.Score_name_post;

public class ResultsQueryActivity extends Activity implements OnClickListener{
	private Spinner spinner;
	private Button query_btn;
	private ImageButton ibGrade;
	private String score_xn,score_xq;
	private ProgressDialog progressDialog;
	/**
	 * Time of the last back press in milliseconds; starting at 0 means the first press is always
	 * more than 2000 ms later and shows the hint.
	 */
	private long EXIT_TIME=0;
	private SharedPreferences sp;
	private ImageView ivBack;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_grade);
		spinner=(Spinner)findViewById(R.id.term_time_spinner);
		query_btn=(Button)findViewById(R.id.query_grade_btn);
		ivBack=(ImageView)findViewById(R.id.query_grade_home_img);
		ibGrade=(ImageButton)findViewById(R.id.ib_grade);
		ibGrade.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		query_btn.setOnClickListener(new query_btn_listener());
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		// Without a user id no request is made and the spinner stays empty, so pressing query
		// shows the nodata toast.
		if(Constant.userId!=null){
			new spinner_task().execute();
		}else{
			Toast.makeText(ResultsQueryActivity.this, getString(R.string.unlogin),Toast.LENGTH_SHORT).show();
		}
	}
	//根据id（userId，token）获取成绩时间数据
	//获取成绩名字
	private class spinner_task extends AsyncTask<String, String, ArrayList<Score_name>>{
		@Override
		protected ArrayList<Score_name> doInBackground(String... params) {
			ArrayList<Score_name> score_name=null;
			if(Constant.userId!=null){
				Score_name_post score_name_post=new Score_name_post();
				score_name=score_name_post.score_name(getString(R.string.StrUrl),
						Constant.userId,Constant.access_token);
			}else{
				Toast.makeText(ResultsQueryActivity.this, getString(R.string.unlogin),Toast.LENGTH_SHORT).show();
			}
			return score_name;
		}
		
		@Override
		protected void onPostExecute(final ArrayList<Score_name> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// On a server error ERROR_TYPE is reset to 0 and a toast is shown; a null result
			// without an error leaves the spinner unchanged and shows no message.
			if(Constant.ERROR_TYPE==0){
				if(result!=null){
					Score_name_adapter adapter=new Score_name_adapter(ResultsQueryActivity.this,result);
					spinner.setAdapter(adapter);
					spinner.setOnItemSelectedListener(new OnItemSelectedListener(){
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Writes the term fields that the query button reads; a spinner that
							// has items normally reports its first item here once it is laid out.
							score_xn=result.get(position).getScore_xn();
							score_xq=result.get(position).getScore_xq();
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			}else{
				Constant.ERROR_TYPE=0;
			    Toast.makeText(ResultsQueryActivity.this, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}
	
	//查询监听
	private class query_btn_listener implements  OnClickListener{
		@Override
		public void onClick(View v) {
			boolean isNull = false;
			// 尚未选中学期时两者都为null
			if((score_xn==null||score_xn.equals(""))&&(score_xq==null||score_xq.equals(""))){
				isNull=true;
			}
			if(!isNull){
				Intent intent=new Intent(ResultsQueryActivity.this,Grade_view_activity.class);
				intent.putExtra("score_xn", score_xn);
				intent.putExtra("score_xq", score_xq);
				startActivity(intent);
			}else{
				Toast.makeText(ResultsQueryActivity.this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_grade:
			// The image button only opens the spinner's dropdown.
			spinner.performClick();
			break;
		case R.id.query_grade_home_img:
			this.finish();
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
    
    public boolean onKeyDown(int keyCode ,KeyEvent event){
		boolean ret;
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			// Presses at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so the
			// second press finishes; a gap of 2500 shows the hint again and restarts the window.
			if(System.currentTimeMillis()-EXIT_TIME>2000){
				Toast.makeText(getApplicationContext(),"再按一次退出！",Toast.LENGTH_SHORT).show();
				EXIT_TIME=System.currentTimeMillis();
			}else{
				finish();
			}
			ret=true;
		}else {
			// Other keys, and back-key events that are not ACTION_DOWN, go to the default
			// handling.
			ret=super.onKeyDown(keyCode ,event);
		}
		return ret;
	}
}
