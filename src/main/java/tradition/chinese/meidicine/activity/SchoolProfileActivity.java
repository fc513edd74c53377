/*
 * Hosts three fragment pages in a ViewPager, with a tab RadioGroup and a second RadioGroup of
 * indicator lines that must stay in step with the current page. Swiping calls onPageSelected,
 * which checks the tab; checking a tab calls onCheckedChanged, which sets the page and the line.
 * The back key needs two presses within 2000 ms to close the screen, and the activity passes the
 * application's Volley queue and image loader to callers.
 */
package tradition.chinese.meidicine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.TabAdapter1;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.fragment.Campus_screne;
import tradition.chinese.medicine.fragment.Departments_introduce;
import tradition.chinese.medicine.fragment.Schoolprofile;

/**
 * 学校概况
 *
 */
public class SchoolProfileActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private ViewPager viewPager;
    private RadioGroup radioGroup; // 各个button的集合类
    private RadioGroup radioGroup1;
    /**
     * The time of the last back press that showed the warning toast. Starting at 0 makes the first
     * press always warn.
     */
    private long EXIT_TIME = 0;

    /**
     * Casts the application to MyApplication, so the manifest's application class must be
     * MyApplication or a subclass.
     */
    public RequestQueue getmRequestQueue() {
        MyApplication myApplication = (MyApplication) getApplication();
        return myApplication.getmRequestQueue();
    }

    public ImageLoader getImageLoader() {
        MyApplication myApplication = (MyApplication) getApplication();
        return myApplication.getImageLoader();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolprofile);
        viewPager = (ViewPager) findViewById(R.id.info_view1);
        viewPager.setOnPageChangeListener(SchoolProfileActivity.this);
        // With three pages, a limit of 3 keeps every fragment alive, so swiping back does not
        // rebuild a page.
        viewPager.setOffscreenPageLimit(3);
        radioGroup = (RadioGroup) findViewById(R.id.group1);
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup1 = (RadioGroup) findViewById(R.id.group_line1);
        // The line group only follows the tabs and is changed only through check calls in this
        // class.
        radioGroup1.setEnabled(false);
        init();
    }

    public void init() {
        // List order sets the pager positions 0, 1 and 2 that onPageSelected and onCheckedChanged
        // use.
        ArrayList<Fragment> fragment = new ArrayList<Fragment>();
        Schoolprofile schoolprofile = new Schoolprofile();
        Campus_screne screne = new Campus_screne();
        Departments_introduce departments = new Departments_introduce();
        fragment.add(schoolprofile);
        fragment.add(screne);
        fragment.add(departments);
        TabAdapter1 Adapter = new TabAdapter1(
                getSupportFragmentManager(), fragment);
        viewPager.setAdapter(Adapter);
    }

    // viewpager滑动监听
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a tab also fires onCheckedChanged, which sets the page that is already shown
        // and moves the indicator line.
        switch (position) {
            case 0:
                radioGroup.check(R.id.xxyw1);
                radioGroup1.check(R.id.line4);
                break;
            case 1:
                radioGroup.check(R.id.yxdt1);
                radioGroup1.check(R.id.line5);
                break;
            case 2:
                radioGroup.check(R.id.tzgg1);
                radioGroup1.check(R.id.line6);
                break;
            default:
                break;
        }
    }

    // RadioButton的点击事件监听
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab id maps to a fixed page index; any other id leaves the page and line unchanged.
        switch (checkedId) {
            case R.id.xxyw1:
                viewPager.setCurrentItem(0);
                radioGroup1.check(R.id.line4);
                break;
            case R.id.yxdt1:
                viewPager.setCurrentItem(1);
                radioGroup1.check(R.id.line5);
                break;
            case R.id.tzgg1:
                viewPager.setCurrentItem(2);
                radioGroup1.check(R.id.line6);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: EXIT_TIME 0 and a press at 10000 ms gives a gap of 10000 > 2000, so a toast
            // is shown and EXIT_TIME becomes 10000; a press at 11500 gives 1500, so the screen
            // finishes.
            if ((System.currentTimeMillis() - EXIT_TIME) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出！",
                        Toast.LENGTH_SHORT).show();
                EXIT_TIME = System.currentTimeMillis();
            } else {
                SchoolProfileActivity.this.finish();
            }
            // Returning true for the back key stops the default back handling, so only the second
            // press closes the screen.
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPause below so Umeng can track time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }
}
