/*
 * Robolectric tests of the school-profile screen, whose ViewPager holds three news tabs, each a
 * list under a slide banner, fed by the test server. Helpers reach a tab's view through the
 * pager's TabAdapter1, count the list's data rows and the banner's slides, and poll until both
 * match. The tests cover each tab's first load and paging by pulling up, and a return to page one
 * when a tab is shown again. They also cover a reply that arrives after the screen is destroyed,
 * opening and praising a row's detail, and pictures staying with their rows after scrolling.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvinia.everyoo.uibase.infiniteindicator.InfiniteIndicatorLayout;
import com.example.medicine_school1.R;

import schoolserver.Request;
import schoolserver.SchoolServer;
import support.ServerTestCase;
import tradition.chinese.medicine.adapter.TabAdapter1;

public class SchoolProfileActivityTest extends ServerTestCase {

	/**
	 * Returns the view of the item that the pager's TabAdapter1 holds at this index.
	 */
	private View page(SchoolProfileActivity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.info_view1);
		return ((TabAdapter1) pager.getAdapter()).getItem(index).getView();
	}

	private static int rows(ListView list) {
		// A list with no adapter yet counts as 0 rows. Once the adapter is set it is a
		// HeaderViewListAdapter, so the wrapped adapter's count is used, which leaves out header
		// and footer rows.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static int slides(View page) {
		// The banner's first child is taken as its ViewPager, and that pager's adapter count is
		// the number of slides.
		InfiniteIndicatorLayout slider = (InfiniteIndicatorLayout) page.findViewById(R.id.iil_lifeservice_top);
		return ((ViewPager) slider.getChildAt(0)).getAdapter().getCount();
	}

	/**
	 * Rows and slides must match at the same moment, so a tab that has its list but not yet its
	 * banner keeps the wait going.
	 */
	private void waitForPage(final View page, final int rows, final int slides) throws Exception {
		final ListView list = (ListView) page.findViewById(R.id.campus_info_child_listView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == rows && slides(page) == slides;
			}
		});
	}

	@Test
	public void eachPageShowsItsSlidesAndRows() throws Exception {
		SchoolProfileActivity activity = Robolectric.buildActivity(SchoolProfileActivity.class).setup().get();
		// The first tab loads without a click: 10 rows and 3 slides, 3 being the most the
		// top-three route returns.
		waitForPage(page(activity, 0), 10, 3);
		activity.findViewById(R.id.yxdt1).performClick();
		// The yxdt1 button brings up the second tab, whose data holds only 3 rows.
		waitForPage(page(activity, 1), 3, 3);
		activity.findViewById(R.id.tzgg1).performClick();
		waitForPage(page(activity, 2), 3, 3);
		ListView list = (ListView) page(activity, 2).findViewById(R.id.campus_info_child_listView);
		// Builds row 2's view straight from the adapter, so the title check does not depend on
		// which rows are laid out on screen.
		assertEquals("针灸推拿学院", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.news_title)).getText());
	}

	@Test
	public void pullingUpAddsPageTwoThenNoDataAndComingBackShowsPageOne() throws Exception {
		SchoolProfileActivity activity = Robolectric.buildActivity(SchoolProfileActivity.class).setup().get();
		View page = page(activity, 0);
		waitForPage(page, 10, 3);
		ListView list = (ListView) page.findViewById(R.id.campus_info_child_listView);
		// Drags the list up from row 10 inside its pull view to ask for the next page.
		pullUp(list, 10, page.findViewById(R.id.pullview1));
		// The second page adds 2 rows, for 12 in all.
		waitForPage(page, 12, 3);
		// A further pull finds nothing more; the screen shows the no-more-data toast and the list
		// stays at 12 rows.
		pullUp(list, 12, page.findViewById(R.id.pullview1));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(12, rows(list));
		// Switching to another tab and back reloads the first tab from page one, dropping the 2
		// extra rows.
		activity.findViewById(R.id.yxdt1).performClick();
		activity.findViewById(R.id.xxyw1).performClick();
		waitForPage(page, 10, 3);
	}

	/** Pulls the page's list up from its last row and waits for the rows. */
	private void pullUpTo(View page, int rows) throws Exception {
		// Always drags from row 10, so it suits only a tab that still holds its first page of 10
		// rows.
		pullUp((ListView) page.findViewById(R.id.campus_info_child_listView), 10, page.findViewById(R.id.pullview1));
		waitForPage(page, rows, 3);
	}

	@Test
	public void tabsPagedForwardStartFromPageOneWhenShownAgain() throws Exception {
		// Adds 8 items to each of types 1 and 2. On top of the 3 already stored, those tabs hold
		// 11 rows: a first page of 10, then 1 more after a pull.
		for (int i = 0; i < 8; i++)
			for (String type : new String[] { "1", "2" })
				server.store.add("consultation", "consultation_id", new JSONObject().put("consultation_type", type)
						.put("consultation_title", "新闻" + i).put("consultation_description", "新闻")
						.put("consultation_path", "images/news1.png"));
		SchoolProfileActivity activity = Robolectric.buildActivity(SchoolProfileActivity.class).setup().get();
		waitForPage(page(activity, 0), 10, 3);
		activity.findViewById(R.id.yxdt1).performClick();
		waitForPage(page(activity, 1), 10, 3);
		pullUpTo(page(activity, 1), 11);
		activity.findViewById(R.id.tzgg1).performClick();
		waitForPage(page(activity, 2), 10, 3);
		pullUpTo(page(activity, 2), 11);
		// Each tab that paged forward to 11 rows must show 10 again when it comes back into view.
		activity.findViewById(R.id.yxdt1).performClick();
		waitForPage(page(activity, 1), 10, 3);
		activity.findViewById(R.id.tzgg1).performClick();
		waitForPage(page(activity, 2), 10, 3);
	}

	@Test
	public void leavingWhileATabLoadsShowsNothingMore() throws Exception {
		ActivityController<SchoolProfileActivity> screen = Robolectric.buildActivity(SchoolProfileActivity.class).setup();
		waitForPage(page(screen.get(), 0), 10, 3);
		// left holds the route's reply until the screen is gone; answered signals that the held
		// reply has been sent.
		final CountDownLatch left = new CountDownLatch(1), answered = new CountDownLatch(1);
		// The top-three route now blocks until it is released, then answers "false".
		server.on("consultation/topthreeconsultation", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				left.await(5, TimeUnit.SECONDS);
				answered.countDown();
				return "false";
			}
		});
		screen.get().findViewById(R.id.tzgg1).performClick();
		// The screen is paused, stopped and destroyed while the third tab's request is still
		// waiting.
		screen.pause().stop().destroy();
		left.countDown();
		answered.await(5, TimeUnit.SECONDS);
		// The short sleep gives the client time to post its result to the main looper, and idle()
		// runs whatever was posted; a destroyed screen may show no toast.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aRowOpensTheDetailWhichTakesPraise() throws Exception {
		// Signs in first, since the detail screen's praise is checked further down.
		login("1", "token-1", "student");
		SchoolProfileActivity activity = Robolectric.buildActivity(SchoolProfileActivity.class).setup().get();
		View page = page(activity, 0);
		waitForPage(page, 10, 3);
		ListView list = (ListView) page.findViewById(R.id.campus_info_child_listView);
		// Clicks row 1 through its campus_layout view. The started intent must open
		// Campus_news_detail with typeFlag 0, which marks the first tab.
		list.getAdapter().getView(1, null, list).findViewById(R.id.campus_layout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Campus_news_detail.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("typeFlag", -1));

		// The detail screen is built from that same intent, and the wait below lasts until its
		// praise count has been filled in.
		final Campus_news_detail detail = Robolectric.buildActivity(Campus_news_detail.class, intent).setup().get();
		final TextView times = (TextView) detail.findViewById(R.id.tv_praise_times);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return times.length() > 0;
			}
		});
		assertEquals("学校荣誉", ((TextView) detail.findViewById(R.id.child_campus_news_title)).getText().toString());
		assertEquals("学校荣誉的详细介绍。", ((TextView) detail.findViewById(R.id.child_campus_news_content)).getText().toString().trim());
		// Tapping praise raises the count to 1, and the server's praises table then holds a row
		// for consultation 12.
		detail.findViewById(R.id.praise).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return times.getText().toString().equals("1");
			}
		});
		assertEquals("12", server.store.table("praises").get(0).getString("consultation_id"));
	}

	@Test
	public void aRowScrolledBackBeforeAPictureArrivesKeepsItsOwn() throws Exception {
		// Among type 0's ten newest items, positions 7 to 9 get a different picture, so rows
		// further down load an image unlike the top row's.
		for (JSONObject row : SchoolServer.newestFirst(server.store.table("consultation"), "consultation_type", "0").subList(7, 10))
			row.put("consultation_path", "images/counselor.png");
		SchoolProfileActivity activity = Robolectric.buildActivity(SchoolProfileActivity.class).setup().get();
		View page = page(activity, 0);
		waitForPage(page, 10, 3);
		final ListView list = (ListView) page.findViewById(R.id.campus_info_child_listView);
		// Child 1 is taken as the first data row, because child 0 is the list header.
		final ImageView top = (ImageView) list.getChildAt(1).findViewById(R.id.news_img);
		// Runs the main looper 100 ms per poll until the image is no longer the crest placeholder;
		// its bitmap is then kept for comparison.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(top.getDrawable()).getCreatedFromResId() != R.drawable.crest;
		});
		Bitmap picture = ((BitmapDrawable) top.getDrawable()).getBitmap();
		// Scrolling to the bottom and back reuses row views while the other picture may still be
		// loading.
		scrollTo(list, 10);
		scrollTo(list, 0);
		// Runs the looper for about 3 seconds in 30 steps, with short real sleeps, so late picture
		// replies can land.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// Each visible row that has an image view must still show the first bitmap; starting at 1
		// skips the header.
		for (int i = 1; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.news_img) != null)
				assertSame(picture, ((BitmapDrawable) ((ImageView) list.getChildAt(i).findViewById(R.id.news_img)).getDrawable()).getBitmap());
	}
}
