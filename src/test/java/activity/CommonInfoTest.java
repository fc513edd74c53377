/*
 * Drives the three tabbed news screens against the test server's community table. It checks each
 * screen's first-tab rows and slides, an empty pull-up, switching tabs, opening an article or a
 * slide in Community_news_detail, a pull-down after pictures were removed, and a refresh that
 * fails only after the screen is gone. The static helpers find a tab's fragment view by the tag
 * FragmentPagerAdapter gives it, then read the page's list and slider. browse and pageAndLeave
 * hold the scenarios, and each public test runs one of them with a screen class and its type
 * values.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvinia.everyoo.uibase.infiniteindicator.InfiniteIndicatorLayout;
import com.example.medicine_school1.R;

import schoolserver.SchoolServer;
import support.ServerTestCase;
import tradition.chinese.meidicine.activity.Community_news_detail;

/** The home tiles' three tabbed news screens: club info, careers guidance, study-aid info. */
public class CommonInfoTest extends ServerTestCase {

	private static View page(FragmentActivity activity, int index) {
		// The tag is built from the pager's id and the position, so only pages the pager has
		// already created are found; for any other page findFragmentByTag gives null and getView
		// throws.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index).getView();
	}

	private static ListView list(View page) {
		return (ListView) page.findViewById(R.id.club_info_child_listView);
	}

	private static ViewPager slides(View page) {
		// The slider's ViewPager is the InfiniteIndicatorLayout's first child; slides are counted
		// through its adapter.
		return (ViewPager) ((InfiniteIndicatorLayout) page.findViewById(R.id.iil_lifeservice_top)).getChildAt(0);
	}

	private static int rows(View page) {
		// The list carries header and footer views, so its adapter is a HeaderViewListAdapter;
		// counting the wrapped adapter gives data rows only.
		return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter().getCount();
	}

	private static String title(ListView list, int row) {
		// A fresh row view is built from the adapter, so any position works whether or not it is
		// on screen; positions are the wrapping adapter's, so the header takes 0 and the newest
		// item is 1.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.news_title)).getText().toString();
	}

	private void waitForPage(final View page, final int rows, final int slides) throws Exception {
		// The list and the slider are checked together, so the wait ends only when both counts
		// match.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter().getCount() == rows
						&& slides(page).getAdapter().getCount() == slides;
			}
		});
	}

	private View tapTitle(FragmentActivity activity, int index) {
		// The category strip's first child holds the titles in tab order; the checked state then
		// confirms the strip followed the tap.
		ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.category_strip)).getChildAt(0);
		titles.getChildAt(index).performClick();
		assertTrue(((Checkable) titles.getChildAt(index)).isChecked());
		return page(activity, index);
	}

	/**
	 * The first tab's rows and slides; a pull-up past its end; the second title's type; a row
	 * there opens the article; back on the first tab (its page stepped back) a slide opens too.
	 */
	private void browse(Class<? extends FragmentActivity> screen, int firstType, String newest, String secondNewest)
			throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
		View first = page(activity, 0);
		// Four rows and three slides are what the server's data gives each screen's first type.
		waitForPage(first, 4, 3);
		assertEquals(newest, title(list(first), 1));
		// Position 4 is the last of the four rows behind the header, so the footer is in view
		// before the drag.
		pullUp(list(first), 4, first.findViewById(R.id.pullview1));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "没有更多数据".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the no-more-data toast the count is still 4, so the empty page added nothing.
		assertEquals(4, ((HeaderViewListAdapter) list(first).getAdapter()).getWrappedAdapter().getCount());

		View second = tapTitle(activity, 1);
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
		waitForPage(second, 2, 2);
		// The first tab keeps its rows while the second one loads.
		assertEquals(4, rows(first));
		ListView list = list(second);
		assertEquals(secondNewest, title(list, 1));
		list.getAdapter().getView(1, null, list).findViewById(R.id.campus_layout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Community_news_detail.class.getName(), intent.getComponent().getClassName());
		// The second tab's type is the first type plus one: club info's 0 gives "1", careers
		// guidance's 9 gives "10".
		assertEquals(String.valueOf(firstType + 1), intent.getStringExtra("consultation_type"));
		assertEquals(6, intent.getIntExtra("typeFlag", -1));
		// The recorded intent builds the detail screen, which loads the article itself; the title
		// fills only when that answer arrives.
		Community_news_detail detail = Robolectric.buildActivity(Community_news_detail.class, intent).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.child_campus_news_title);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return title.length() > 0;
			}
		});
		assertEquals(secondNewest, title.getText().toString());

		first = tapTitle(activity, 0);
		waitForPage(first, 4, 3);
		// Runs anything still posted on the main looper before the first slide is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		slides(first).getChildAt(0).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Community_news_detail.class.getName(), intent.getComponent().getClassName());
		// A slide carries the first tab's own type, unlike the second tab's row above.
		assertEquals(String.valueOf(firstType), intent.getStringExtra("consultation_type"));
	}

	/**
	 * Twelve rows of the first type: a pull-up adds page two below page one; after a tap two tabs
	 * away and back page one shows; once the items lost their pictures a pull-down shows none; a
	 * pull-down whose failure comes after the user left is dropped: the screen opened again shows
	 * page one.
	 */
	private void pageAndLeave(Class<? extends FragmentActivity> screen, String type) throws Exception {
		// Eight copies of a row of this type raise it from 4 rows to 12, so page one shows 10 and
		// the pull-up adds the other 2.
		JSONObject seed = server.store.find("community", "consultation_type", type);
		for (int i = 0; i < 8; i++)
			server.store.add("community", "consultation_id", new JSONObject(seed.toString()));
		ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen).setup();
		View first = page(controller.get(), 0);
		waitForPage(first, 10, 3);
		// Position 10 is the last of the ten rows behind the header.
		pullUp(list(first), 10, first.findViewById(R.id.pullview1));
		waitForPage(first, 12, 3);
		// The third title, two tabs away, shows its 2 rows and 2 slides; returning to the first
		// tab must show page one's 10 rows, not 12.
		waitForPage(tapTitle(controller.get(), 2), 2, 2);
		final View back = tapTitle(controller.get(), 0);
		waitForPage(back, 10, 3);
		// Child 1 is the first item row, and its loaded picture shows that image loading has run
		// before the paths are blanked.
		waitUntil(() -> list(back).getChildCount() > 1
				&& ((ImageView) list(back).getChildAt(1).findViewById(R.id.news_img)).getDrawable() != null);

		for (JSONObject row : server.store.table("community"))
			row.put("consultation_path", "");
		// A downward drag refreshes; afterwards each row from child 1 on must have lost its
		// picture.
		pull(back.findViewById(R.id.pullview1), false);
		waitForPage(back, 10, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 1; i < list(back).getChildCount(); i++)
			assertNull(((ImageView) list(back).getChildAt(i).findViewById(R.id.news_img)).getDrawable());

		final CountDownLatch left = new CountDownLatch(1);
		// The first request waits until the screen is gone and then fails. Requests after
		// countDown are served normally, newest first and paged.
		server.on("consultation/societiesinfolist", r -> {
			if (left.getCount() > 0) {
				left.await(5, TimeUnit.SECONDS);
				throw new Exception("server error");
			}
			return SchoolServer.page(SchoolServer.newestFirst(server.store.table("community"), "consultation_type",
					r.param("consultation_type")), r);
		});
		pull(back.findViewById(R.id.pullview1), false);
		controller.get().findViewById(R.id.iv_back).performClick();
		// The activity is paused, stopped and destroyed before the latch opens, so the failure
		// arrives after the screen has ended.
		controller.pause().stop().destroy();
		left.countDown();
		// A fresh screen opened afterwards must still show page one.
		waitForPage(page(Robolectric.buildActivity(screen).setup().get(), 0), 10, 3);
	}

	@Test
	public void clubInfo() throws Exception {
		// Each call names the first tab's type and the newest title on the first and second tabs.
		browse(ClubInfoActivity.class, 0, "针灸推拿爱好者协会", "社团文化节开幕");
	}

	@Test
	public void scholarInfo() throws Exception {
		browse(ScholarInfoActivity.class, 3, "优秀学生干部名单", "考试违纪处理通报");
	}

	@Test
	public void careersGuidance() throws Exception {
		browse(CareersGuidanceActivity.class, 9, "中药饮片厂招聘", "医药行业专场招聘会");
	}

	@Test
	public void clubInfoPagesAndLeaves() throws Exception {
		pageAndLeave(ClubInfoActivity.class, "0");
	}

	@Test
	public void scholarInfoPagesAndLeaves() throws Exception {
		pageAndLeave(ScholarInfoActivity.class, "3");
	}

	@Test
	public void careersGuidancePagesAndLeaves() throws Exception {
		pageAndLeave(CareersGuidanceActivity.class, "9");
	}
}
