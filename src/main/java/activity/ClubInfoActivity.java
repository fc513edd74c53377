/*
 * Shows club information on three tabbed, swipeable pages, each a fragment chosen by its position,
 * with a title bar whose back arrow finishes the activity. onCreate inflates the layout, gives the
 * adapter to the pager, links the pager to the tab strip and then fills the title bar. The getters
 * pass the application's request queue and image loader on to whoever asks, such as the page
 * fragments.
 */
package activity;

import activity.Fragment.ClubInfoFragment;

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
 * 社团信息
 */

public class ClubInfoActivity extends FragmentActivity{

    private ViewPager viewPager;
    private CategoryTabStrip tabStrip;
    private MyPageAdapter myPageAdapter;


    private RelativeLayout layoutNavigation;
    private ImageView ivBack;
    private TextView tvTitle;


    /**
     * Both getters delegate to MyApplication instead of keeping their own objects; the cast fails
     * with ClassCastException if the application class is different.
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

        myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        // The pager must have its adapter before setViewPager is called, because the strip is
        // handed a pager whose pages already exist.
        viewPager.setAdapter(myPageAdapter);
        tabStrip.setViewPager(viewPager);
        initNavigation();
    }

    /**
     * 初始化导航栏
     */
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

        tvTitle.setText("社团信息");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the onPause call so the analytics session for this screen is
        // opened and closed.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    public class MyPageAdapter extends FragmentPagerAdapter {

        /**
         * The size of this list sets the number of pages, and its order sets which title sits over
         * which fragment index.
         */
        private final List<String> catalogs = new ArrayList<String>();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);

            catalogs.add(ClubInfoActivity.this.getString(R.string.club_introduce));
            catalogs.add(ClubInfoActivity.this.getString(R.string.club_activity));
            catalogs.add(ClubInfoActivity.this.getString(R.string.club_quality_extension));
        }

        /**
         * Called only the first time a position is needed; FragmentPagerAdapter keeps the fragment
         * in the fragment manager and reuses it afterwards, so index 1 keeps the same fragment
         * while the activity lives.
         */
        @Override
        public Fragment getItem(int index) {

            return ClubInfoFragment.newInstance(index);
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return catalogs.get(position);
        }
    }
}
