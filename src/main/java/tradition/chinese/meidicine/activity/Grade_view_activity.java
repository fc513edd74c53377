/*
 * Shows a student's grades for one school year and term. onCreate reads the year and term from the
 * launching Intent and the stored user_id and access_token from the auto_login preferences. It
 * then starts a background request, and the returned entity list is bound to the ListView. The
 * shared static Constant.ERROR_TYPE decides whether the result is shown, reported as missing data,
 * or reported as a server problem.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.Grade_view_adapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Grade_view_entity;
import tradition.chinese.medicine.http_download.Grade_view_post;

/**
 *
 * 继承自Activity，初始化组件，绑定数据到listView控件
 */
public class Grade_view_activity extends Activity {

	/**
	 *显示查询信息
	 */
	private ListView listView;
	/**
	 *返回按钮
	 */
	private ImageView return_img;
	/**
	 * 查询成绩的学年、学期
	 */
	private String score_xn, score_xq;
	/**
	 *加载本地用户信息
	 */
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade_view_layout);
		listView = (ListView) findViewById(R.id.grade_list);
		return_img = (ImageView) findViewById(R.id.grade_view_home_img);
		return_img.setOnClickListener(new return_img_listener());

		// score_xn and score_xq are null when the launching Intent lacks these extras, and they
		// are passed on to the request as they are.
		Intent intent = getIntent();
		score_xn = intent.getStringExtra("score_xn");
		score_xq = intent.getStringExtra("score_xq");
		// sp must be loaded before the task starts, because doInBackground reads the credentials
		// from it.
		sp = getSharedPreferences("auto_login", Context.MODE_PRIVATE);
		// The request runs off the UI thread, and its result arrives on the UI thread in
		// onPostExecute.
		new Grade_view_task().execute();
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
	 * 异步访问网络，获取数据后，绑定数据到listview
	 */
	private class Grade_view_task extends AsyncTask<String, String, ArrayList<Grade_view_entity>> {
		@Override
		protected ArrayList<Grade_view_entity> doInBackground(String... params) {
			Grade_view_post grade_view_post = new Grade_view_post();
			// This empty list is replaced at once by whatever grade_view_post returns, which may
			// be null.
			ArrayList<Grade_view_entity> grade_view_entities = new ArrayList<Grade_view_entity>();
			// When no credentials are stored, empty strings are sent rather than null.
			grade_view_entities = grade_view_post.grade_view_post(getString(R.string.StrUrl), sp.getString("user_id", ""), sp.getString("access_token", ""), score_xn, score_xq);
			return grade_view_entities;
		}

		@Override
		protected void onPostExecute(ArrayList<Grade_view_entity> result) {
			super.onPostExecute(result);
			// A non-zero ERROR_TYPE wins over any result. It is reset to 0 here so the next
			// request starts with a clear flag.
			if (Constant.ERROR_TYPE == 0) {
				// Only a null result gives the no-data toast. An empty but non-null list still
				// gets an adapter and shows an empty list.
				if (result != null) {
					Grade_view_adapter adapter = new Grade_view_adapter(Grade_view_activity.this, result);
					listView.setAdapter(adapter);
				} else {
					Toast.makeText(Grade_view_activity.this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
				}
			} else {
				Constant.ERROR_TYPE = 0;
				Toast.makeText(Grade_view_activity.this, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * 绑定上方back按钮，按下其返回并销毁此activity
	 */
	private class return_img_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
