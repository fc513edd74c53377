/*
 * Lists the downloadable data of one lesson as an expandable list that keeps at most one group
 * open. The lesson id arrives as the "lesson_id" intent extra. onCreate reads it in init and
 * starts a DataLoadList task, which shows the dialog, fetches the entries in the background, then
 * fills the list or shows a toast.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.DataLoadExpandableAdapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.DataLoadListEntity;
import tradition.chinese.medicine.http_download.DataLoadListGet;

public class DataDownloadList extends Activity{

	private ExpandableListView elData;
	private String lessonId;
	private ProgressDialog pDialog;
	private ImageView ivBack;
	private DataLoadExpandableAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datadownloadlist);
		init();
		new DataLoadList().execute();
	}
	public void init(){
		lessonId = getIntent().getStringExtra("lesson_id");
		elData = (ExpandableListView) findViewById(R.id.el_data);
		// Null removes the default expand and collapse arrow from each group row.
		elData.setGroupIndicator(null);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getString(R.string.loading));
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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

	public class DataLoadList extends AsyncTask<String, String, ArrayList<DataLoadListEntity>>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}
		
		@Override
		protected ArrayList<DataLoadListEntity> doInBackground(String... params) {
			DataLoadListGet get = new DataLoadListGet();
			ArrayList<DataLoadListEntity> list = get.dataListGet(getString(R.string.StrUrl), lessonId);
			return list;
		}
		
		@Override
		protected void onPostExecute(ArrayList<DataLoadListEntity> result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// Constant.ERROR_TYPE is a static flag checked before the result. A nonzero value is
			// reported as a server problem and put back to 0, so a later request does not report
			// the same failure again.
			if(Constant.ERROR_TYPE == 0){
				if(result != null){
					adapter = new DataLoadExpandableAdapter(DataDownloadList.this, result);
					elData.setAdapter(adapter);
					elData.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
						
						@Override
						public void onGroupExpand(int groupPosition) {
							// keep only the newly expanded group open
							for(int i =0;i<result.size();i++){
								// result.size() serves as the group count: with four groups,
								// expanding group 2 collapses groups 0, 1 and 3.
								if(groupPosition != i){
									elData.collapseGroup(i);
								}
							}
						}
					});
				}else{
					// A null list with the error flag at 0 is shown as having no data.
					Toast.makeText(DataDownloadList.this, DataDownloadList.this.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
				}
			}else{
				Constant.ERROR_TYPE = 0;
				Toast.makeText(DataDownloadList.this, DataDownloadList.this.getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
