/*
 * Exercises the campus news screen, whose pager holds three tab pages. Each page has a list and a
 * slider filled from the test server. The tests cover paging by pull-up and the first tab
 * reloading page one after a switch. They also cover a failed pull-up asked for again, a failed
 * list that leaves the slides and shows the server_problem toast, a row opening
 * Asp_Campus_news_detail, and a single slide when the server is down. failNewsLists replaces the
 * list route so that its first answers fail and later ones page asp_news newest first.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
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
import tradition.chinese.medicine.entity.Constant;

public class Campus_informationTest extends ServerTestCase {

	private View page(Campus_information activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.info_view);
		// Asks the pager's TabAdapter1 for the fragment at index and takes its view.
		return ((TabAdapter1) pager.getAdapter()).getItem(index).getView();
	}

	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static ViewPager slides(View page) {
		return (ViewPager) ((InfiniteIndicatorLayout) page.findViewById(R.id.iil_lifeservice_top)).getChildAt(0);
	}

	private void waitForPage(final View page, final int rows, final int slides) throws Exception {
		// The list is looked up once; the poll re-reads its counts each time.
		final ListView list = (ListView) page.findViewById(R.id.campus_info_child_listView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == rows && slides(page).getAdapter().getCount() == slides;
			}
		});
	}

	private void waitForToast(final int text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The latest toast is compared with a string resource's text, so a test can wait
				// for one particular message.
				return RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The ASP news list as the stand-in serves it, but its next failures answers are server errors. */
	private void failNewsLists(final int failures) {
		// A one-element array holds the count so the anonymous route can change it. With failures
		// 1, call 0 throws (0 < 1), and calls from 1 on are served (1 < 1 is false).
		final int[] calls = { 0 };
		server.on("asp/consultation/consultationlist.asp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				if (calls[0]++ < failures)
					throw new Exception("server error");
				return SchoolServer.page(SchoolServer.newestFirst(server.store.table("asp_news"), "consultation_type",
						r.param("consultation_type")), r);
			}
		});
	}

	@Test
	public void eachPageShowsItsSlidesAndRowsAndPullUpAddsPageTwo() throws Exception {
		Campus_information activity = Robolectric.buildActivity(Campus_information.class).setup().get();
		View news = page(activity, 0);
		// Ten rows make a full first page; the pull-up at position 10, the last row behind the
		// header, brings the count to 12.
		waitForPage(news, 10, 3);
		ListView list = (ListView) news.findViewById(R.id.campus_info_child_listView);
		pullUp(list, 10, news.findViewById(R.id.pullview1));
		waitForPage(news, 12, 3);

		activity.findViewById(R.id.yxdt).performClick();
		waitForPage(page(activity, 1), 3, 3);
		activity.findViewById(R.id.tzgg).performClick();
		View notices = page(activity, 2);
		waitForPage(notices, 3, 3);
		list = (ListView) notices.findViewById(R.id.campus_info_child_listView);
		// Position 1 is the first item after the header.
		assertEquals("奖学金评定公示", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_title)).getText());
		// Back on the first tab the news start again from page 1.
		activity.findViewById(R.id.xxyw).performClick();
		// The same news view goes back to 10 rows.
		waitForPage(news, 10, 3);
	}

	@Test
	public void aFailedPullUpIsAskedForAgain() throws Exception {
		Campus_information activity = Robolectric.buildActivity(Campus_information.class).setup().get();
		View news = page(activity, 0);
		waitForPage(news, 10, 3);
		ListView list = (ListView) news.findViewById(R.id.campus_info_child_listView);
		// The failing route is set after the first load, so only the pull-up's request fails.
		failNewsLists(1);
		pullUp(list, 10, news.findViewById(R.id.pullview1));
		waitForToast(R.string.server_problem);
		// The second pull-up is served and must reach 12 rows, so the failed page was not skipped.
		pullUp(list, 10, news.findViewById(R.id.pullview1));
		waitForPage(news, 12, 3);
	}

	@Test
	public void aFailedNewsListLeavesTheSlidesAndSaysTheServerFailed() throws Exception {
		Campus_information activity = Robolectric.buildActivity(Campus_information.class).setup().get();
		View news = page(activity, 0);
		waitForPage(news, 10, 3);
		activity.findViewById(R.id.yxdt).performClick();
		waitForPage(page(activity, 1), 3, 3);
		// The route fails only once the second tab has loaded, so the reload on returning to the
		// first tab is the failing request.
		failNewsLists(1);
		activity.findViewById(R.id.xxyw).performClick();
		// The list fails while the slides' answer still waits for the main thread.
		for (int i = 0; i < 500 && Constant.ERROR_TYPE == 0; i++)
			Thread.sleep(10);
		// After the toast, the slider still holds its 3 slides.
		waitForToast(R.string.server_problem);
		assertEquals(3, slides(news).getAdapter().getCount());
	}

	@Test
	public void aRowOpensTheAspDetail() throws Exception {
		Campus_information activity = Robolectric.buildActivity(Campus_information.class).setup().get();
		View news = page(activity, 0);
		waitForPage(news, 10, 3);
		ListView list = (ListView) news.findViewById(R.id.campus_info_child_listView);
		list.getAdapter().getView(1, null, list).findViewById(R.id.campus_layout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Asp_Campus_news_detail.class.getName(), intent.getComponent().getClassName());
		// A row opens the ASP detail screen with typeFlag 3.
		assertEquals(3, intent.getIntExtra("typeFlag", -1));

		// The detail screen is built from the recorded intent and loads the article itself.
		final Asp_Campus_news_detail detail = Robolectric.buildActivity(Asp_Campus_news_detail.class, intent).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.child_campus_news_title);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return title.length() > 0;
			}
		});
		assertEquals("年度科研成果发布", title.getText().toString());
		assertEquals("年度科研成果发布：详细报道。",
				((TextView) detail.findViewById(R.id.child_campus_news_content)).getText().toString().trim());
		final ImageView picture = (ImageView) detail.findViewById(R.id.child_campus_news_img);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll moves the looper clock 100 ms, so delayed work such as loading the
				// picture gets to run.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return picture.getDrawable() != null;
			}
		});
	}

	@Test
	public void withTheSiteDownTheSliderShowsOneCrest() throws Exception {
		// With the server stopped before the screen is built, every request fails and the slider
		// falls back to a single slide.
		server.stop();
		Campus_information activity = Robolectric.buildActivity(Campus_information.class).setup().get();
		final View news = page(activity, 0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return slides(news).getAdapter().getCount() == 1;
			}
		});
	}
}
