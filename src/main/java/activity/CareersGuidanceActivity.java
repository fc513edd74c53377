/*
 * Shows careers guidance on six swipeable pages under a tab strip, with a title bar whose back
 * arrow closes the screen. onCreate inflates the shared layout and attaches the page adapter to
 * the ViewPager. It then hands the pager to the tab strip and sets up the title bar. Each page is
 * a fragment built only from its position. The two public getters let those fragments reach the
 * network queue and image loader held by the application object.
 */
package activity;

import activity.Fragment.CareersGuidanceFragment;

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
 * 就业指导信息查看
 */

public class CareersGuidanceActivity extends FragmentActivity{

    private CategoryTabStrip tabStrip;
    private ViewPager viewPager;
    private MyCareersGuidanceAdapter myCareersGuidanceAdapter;

    private RelativeLayout layoutNavigation;
    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * Casts the application object, so it throws ClassCastException unless the app runs with
     * MyApplication as its application class.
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
        setContentView(R.layout.activity_common_info);
        tabStrip = (CategoryTabStrip) findViewById(R.id.category_strip);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        myCareersGuidanceAdapter = new MyCareersGuidanceAdapter(getSupportFragmentManager());
        // The adapter is set before the tab strip is linked, so the pager already has its pages
        // and titles when the strip receives it.
        viewPager.setAdapter(myCareersGuidanceAdapter);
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

        tvTitle.setText("就业指导");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Page count and titles both come from the tabs list, and only the position reaches each
     * fragment. The list order must therefore match the index each fragment expects; inserting a
     * string shifts the content shown under every later title.
     */
    public class MyCareersGuidanceAdapter extends FragmentPagerAdapter {

        private final List<String> tabs = new ArrayList<String>();

        public MyCareersGuidanceAdapter(FragmentManager fm) {
            super(fm);

            tabs.add(CareersGuidanceActivity.this.getString(R.string.careers_recruit));
            tabs.add(CareersGuidanceActivity.this.getString(R.string.careers_invite));
            tabs.add(CareersGuidanceActivity.this.getString(R.string.careers_guidence));
            tabs.add(CareersGuidanceActivity.this.getString(R.string.careers_school_management));
            tabs.add(CareersGuidanceActivity.this.getString(R.string.careers_alumni_association));
            tabs.add(CareersGuidanceActivity.this.getString(R.string.careers_taji_lake));
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
         * position yet. Swiping back to position 2, for example, reattaches the instance made the
         * first time instead of calling newInstance again.
         */
        @Override
        public Fragment getItem(int index) {
            return CareersGuidanceFragment.newInstance(index);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }
    }
}
