/*
 * Shows the campus address book layout. The activity itself only closes on the home icon and
 * reports resume and pause to MobclickAgent. getImageLoader hands out the application's shared
 * ImageLoader to code that holds this activity.
 */
package tradition.chinese.meidicine.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import tradition.chinese.medicine.entity.MyApplication;

/**
 * 校内通讯录：左边是部门列表(AddressLeftFragment)，点一个部门，右边(right_fragment)显示它的联系人
 */
public class AddressActivity extends FragmentActivity {

	/**
	 * The cast assumes the application class is MyApplication. The loader belongs to the
	 * application, so it outlives this activity.
	 */
	public ImageLoader getImageLoader() {
		MyApplication app = (MyApplication) getApplication();
		return app.getImageLoader();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_book_layout);
		findViewById(R.id.address_home_img).setOnClickListener(new View.OnClickListener() {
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
}
