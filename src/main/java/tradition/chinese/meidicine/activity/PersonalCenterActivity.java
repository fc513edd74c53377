/*
 * Shows the logged-in account from Constant.userAccount, or the unlogin text when it is null or
 * empty. Taps on four rows go through one shared click handler to the release, share, market and
 * feedback screens.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import activity.ShareListActivity;
import tradition.chinese.medicine.entity.Constant;

/**
 * 个人中心：显示登录的账号，进入我的发布、分享记录、跳蚤市场、意见反馈等界面
 */
public class PersonalCenterActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		// The account is read only here, so a login made while this screen stays created is not
		// shown until the activity is created again.
		TextView tvAccount = (TextView) findViewById(R.id.tv_account);
		// 游客没有账号
		if (Constant.userAccount == null || Constant.userAccount.equals("")) {
			tvAccount.setText(getString(R.string.unlogin));
		} else {
			tvAccount.setText(Constant.userAccount);
		}
		findViewById(R.id.ll_release).setOnClickListener(this);
		findViewById(R.id.ll_share).setOnClickListener(this);
		findViewById(R.id.ll_market).setOnClickListener(this);
		findViewById(R.id.ll_feedback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each row id maps to one target activity. A new row needs both a setOnClickListener call
		// in onCreate and a case here, or its taps do nothing.
		switch (v.getId()) {
		case R.id.ll_release:
			startActivity(new Intent(this, ReleaseActivity.class));
			break;
		case R.id.ll_share:
			startActivity(new Intent(this, ShareListActivity.class));
			break;
		case R.id.ll_market:
			startActivity(new Intent(this, FleasMarketActivity.class));
			break;
		case R.id.ll_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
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
