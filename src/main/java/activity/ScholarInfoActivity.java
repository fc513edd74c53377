/*
 * Shows student aid information on six tabbed pages, each a fragment made from its position, under
 * a title bar with a back arrow that closes the activity. onCreate inflates the shared layout,
 * sets the page adapter, links the pager to the tab strip, sets up the navigation bar and finally
 * sets the pager's offscreen page limit. The public getters expose the request queue and image
 * loader kept by MyApplication so the page fragments can load data and images.
 */
package activity;

import activity.Fragment.ScholarInfoFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tradition.chinese.medicine.entity.MyApplication;

import view.CategoryTabStrip;

/**
 * 助学信息
 */

public class ScholarInfoActivity extends FragmentActivity{

    private ViewPager viewPager;
    private CategoryTabStrip tabStrip;
    private MyScholarPageAdapter myPageAdapter;

    private RelativeLayout layoutNavigation;
    private ImageView ivBack;
    private TextView tvTitle;


    /**
     * Throws ClassCastException if the running application object is not a MyApplication; the same
     * holds for getImageLoader.
     */
    public RequestQueue getmRequestQueue() {
        MyApplication myApplication = (MyApplication)getApplication();
        return myApplication.getmRequestQueue();
    }

    public ImageLoader getImageLoader() {
        MyApplication myApplication = (MyApplication)getApplication();
        return myApplication.getImageLoader();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_info);

        tabStrip = (CategoryTabStrip) findViewById(R.id.category_strip);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        myPageAdapter = new MyScholarPageAdapter(getSupportFragmentManager());
        // Done before tabStrip.setViewPager so the strip receives a pager that already has its six
        // pages and titles.
        viewPager.setAdapter(myPageAdapter);

        tabStrip.setViewPager(viewPager);
        initNavigation();
        viewPager.setOffscreenPageLimit(0);
    }

    public void initNavigation() {

        layoutNavigation = (RelativeLayout) findViewById(R.id.layout_navigation);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }

        );

        // The title is a literal, unlike the tab titles, which come from string resources.
        tvTitle.setText("助学信息");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balanced by MobclickAgent.onPause below; the analytics library counts the time between
        // the two calls as a visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public class MyScholarPageAdapter extends FragmentPagerAdapter {

        /**
         * Order matters: position 0 is the reward page, position 5 the loan page. getItem passes
         * only that position, so the fragment must read the index the same way.
         */
        private final List<String> tab = new ArrayList<String>();

        public MyScholarPageAdapter(FragmentManager fm) {
            super(fm);

            tab.add(ScholarInfoActivity.this.getString(R.string.scholar_reward));
            tab.add(ScholarInfoActivity.this.getString(R.string.scholar_punishment));
            tab.add(ScholarInfoActivity.this.getString(R.string.scholar_fee));
            tab.add(ScholarInfoActivity.this.getString(R.string.scholar_fellowship));
            tab.add(ScholarInfoActivity.this.getString(R.string.scholar_part_time));
            tab.add(ScholarInfoActivity.this.getString(R.string.scholar_loan));
        }

        /**
         * FragmentPagerAdapter asks for a page only once per position and keeps the fragment it
         * gets back; later visits to the page reuse that instance.
         */
        @Override
        public Fragment getItem(int index) {
            return ScholarInfoFragment.newInstance(index);
        }

        @Override
        public int getCount() {
            return tab.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab.get(position);
        }
    }
}
