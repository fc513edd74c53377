/*
 * Shows a menu of six rows and a return image. Each row opens the CounselorWorkList screen with
 * the "consultation_type" extra set to its own string resource, and the return image closes this
 * screen. This activity is the one click handler for all seven views and chooses the action by
 * view id. Analytics gets resume and pause events.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

public class CounselorWork extends Activity implements View.OnClickListener {

	private LinearLayout llClassJobPointer;
	private LinearLayout llClassJobText;
	private LinearLayout llLogStudent;
	private LinearLayout llFutherStudentDormitory;
	private LinearLayout llDiscriplinaRecord;
	private LinearLayout llTermSummary;
	private ImageView ivReturn;
	/**
	 * Reused for each launch; it holds the last intent started and carries nothing between clicks.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.counselorwork);
		init();
	}
	public void init() {
		llClassJobPointer = (LinearLayout) findViewById(R.id.ll_class_job_pointer);
		llClassJobText = (LinearLayout) findViewById(R.id.ll_class_job_text);
		llLogStudent = (LinearLayout) findViewById(R.id.ll_log_student);
		llFutherStudentDormitory = (LinearLayout) findViewById(R.id.ll_futher_student_dormitory);
		llDiscriplinaRecord = (LinearLayout) findViewById(R.id.ll_discriplina_record);
		llTermSummary = (LinearLayout) findViewById(R.id.ll_term_summary);
		ivReturn = (ImageView) findViewById(R.id.iv_return);

		// Each view must be registered here, because onClick only sees clicks from views it
		// listens to; a row left out would do nothing.
		llClassJobPointer.setOnClickListener(this);
		llClassJobText.setOnClickListener(this);
		llLogStudent.setOnClickListener(this);
		llFutherStudentDormitory.setOnClickListener(this);
		llDiscriplinaRecord.setOnClickListener(this);
		llTermSummary.setOnClickListener(this);
		ivReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Row to extra: class job pointer uses consultation_type0, class job text 1, log student
		// 2, futher student dormitory 3, discriplina record 4, term summary 5.
		switch (v.getId()) {
		case R.id.iv_return:
			this.finish();
			break;
		case R.id.ll_class_job_pointer:
			intent = new Intent(CounselorWork.this, CounselorWorkList.class);
			// The extra is the resource string itself, read in this screen's locale, so the list
			// screen receives text rather than an index.
			intent.putExtra("consultation_type", getString(R.string.consultation_type0));
			startActivity(intent);
			break;
		case R.id.ll_class_job_text:
			intent = new Intent(CounselorWork.this, CounselorWorkList.class);
			intent.putExtra("consultation_type", getString(R.string.consultation_type1));
			startActivity(intent);
			break;
		case R.id.ll_log_student:
			intent = new Intent(CounselorWork.this, CounselorWorkList.class);
			intent.putExtra("consultation_type", getString(R.string.consultation_type2));
			startActivity(intent);
			break;
		case R.id.ll_futher_student_dormitory:
			intent = new Intent(CounselorWork.this, CounselorWorkList.class);
			intent.putExtra("consultation_type", getString(R.string.consultation_type3));
			startActivity(intent);
			break;
		case R.id.ll_discriplina_record:
			intent = new Intent(CounselorWork.this, CounselorWorkList.class);
			intent.putExtra("consultation_type", getString(R.string.consultation_type4));
			startActivity(intent);
			break;
		case R.id.ll_term_summary:
			intent = new Intent(CounselorWork.this, CounselorWorkList.class);
			intent.putExtra("consultation_type", getString(R.string.consultation_type5));
			startActivity(intent);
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
}
