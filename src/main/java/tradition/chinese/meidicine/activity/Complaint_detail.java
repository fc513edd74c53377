/*
 * Shows the details of one complaint whose id arrives in the "complaint_id" intent extra. onCreate
 * binds the views and then starts the Detail task. That task shows a progress dialog and fetches
 * the record on a background thread, using the server base URL from resources. Back on the UI
 * thread it fills seven text views. Errors are judged by the shared Constant.ERROR_TYPE, not by
 * the returned object.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import tradition.chinese.medicine.entity.Complaint_detail_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Complaint_Detail_Get;

public class Complaint_detail extends Activity {
	private ProgressDialog progressDialog;
	/**
	 * Set in init and replaced by the background fetch's result.
	 */
	Complaint_detail_entity detail_entity;
	private String complaint_id;
	private TextView tvComplaintTitle, tvComplaintTime, tvComplaintContent,
			tvComplaintId, tvComplaintEmail, tvComplaintTel, tvAnswerContent;
	private ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint_detail);
		// init must run first so complaint_id and progressDialog exist before the task's
		// onPreExecute and doInBackground use them.
		init();
		new Detail().execute();
	}

	private void init() {
		tvComplaintTitle = (TextView) findViewById(R.id.tv_complaint_title);
		tvComplaintContent = (TextView) findViewById(R.id.tv_complaint_content);
		tvComplaintTime = (TextView) findViewById(R.id.tv_complaint_time);
		tvComplaintId = (TextView) findViewById(R.id.tv_complaint_id);
		tvComplaintEmail = (TextView) findViewById(R.id.tv_complaint_email);
		tvComplaintTel = (TextView) findViewById(R.id.tv_complaint_tel);
		tvAnswerContent = (TextView) findViewById(R.id.tv_answer_content);
		ivBack = (ImageView) findViewById(R.id.iv_back_complaint);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		detail_entity = new Complaint_detail_entity();
		Intent from_list = getIntent();
		// Null if the extra is missing; it is passed to the fetch as it is.
		complaint_id = from_list.getStringExtra("complaint_id");
		/**
		 * 返回键点击监听
		 */
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private class Detail extends
			AsyncTask<Complaint_detail_entity, Complaint_detail_entity, Complaint_detail_entity> {

		@Override
		protected Complaint_detail_entity doInBackground(
				Complaint_detail_entity... params) {
			Complaint_Detail_Get complaint_Detail_Get = new Complaint_Detail_Get();
			// Runs on a background thread; the result is also kept in the field detail_entity.
			detail_entity = complaint_Detail_Get.complaint_detail(
					getString(R.string.StrUrl), complaint_id);
			return detail_entity;
		}

		@Override
		protected void onPostExecute(Complaint_detail_entity result) {
			super.onPostExecute(result);
			// Dismissed first so the dialog closes on the success path and the error path alike.
			progressDialog.dismiss();
			// A nonzero ERROR_TYPE shows the server-problem toast and leaves the views unfilled;
			// with zero and a null result, the views are also left as they are, with no message.
			if (Constant.ERROR_TYPE == 0) {
				if (result != null) {
					tvComplaintTitle.setText(result.getComplaint_title());
					tvComplaintContent
							.setText(result.getComplaint_content());
					tvComplaintTime.setText(result.getComplaint_time());
					tvComplaintId.setText(result.getComplaint_id());
					tvComplaintEmail.setText(result.getComplaint_email());
					tvComplaintTel.setText(result.getComplaint_tel());
					tvAnswerContent.setText(result.getComplaint_answer());
				}
			} else {
				Toast.makeText(Complaint_detail.this, R.string.server_problem,
						Toast.LENGTH_SHORT).show();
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
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
