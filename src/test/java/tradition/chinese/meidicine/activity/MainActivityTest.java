/*
 * Checks the home screen and its tab host against the test server. A tile click starts its module
 * and records a click, a tab change records a click, the carousel opens a news detail, leaving the
 * host reports usage, and pressing back twice finishes the host. Clicks and usage are observed
 * through the server's clicks and usage tables. Those rows appear asynchronously, so the tests
 * poll them with waitUntil instead of asserting right after the action.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.belvinia.everyoo.uibase.infiniteindicator.InfiniteIndicatorLayout;
import com.example.medicine_school1.R;

import support.ServerTestCase;
import tradition.chinese.medicine.tabhostActivity.TableHostActivity;

public class MainActivityTest extends ServerTestCase {

	/**
	 * Condition that the clicks row for the given column code exists and holds exactly one
	 * recorded time; optInt yields 0 when the field is absent, so such a row keeps the wait going.
	 */
	private Callable<Boolean> clicked(final String code) {
		return new Callable<Boolean>() {
			public Boolean call() {
				JSONObject column = server.store.find("clicks", "column_code", code);
				return column != null && column.optInt("times") == 1;
			}
		};
	}

	@Test
	public void aTileOpensItsModuleAndIsCounted() throws Exception {
		login("1", "token-1", "student");
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The move_class tile is counted under column code 1, as the wait below expects.
		home.findViewById(R.id.move_class).performClick();
		assertEquals(MobileClassActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		waitUntil(clicked("1"));
	}

	@Test
	public void aTabChangeIsCounted() throws Exception {
		login("1", "token-1", "student");
		TableHostActivity host = Robolectric.buildActivity(TableHostActivity.class).setup().get();
		// Tab index 4 is the fifth tab, the personal center, which is counted under column code
		// 15.
		host.getTabHost().setCurrentTab(4);
		assertEquals(PersonalCenterActivity.class, host.getLocalActivityManager().getCurrentActivity().getClass());
		waitUntil(clicked("15"));
	}

	@Test
	public void theCarouselOpensADetail() throws Exception {
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The indicator layout's first child is the pager. The wait needs both three slides in the
		// adapter and at least one laid-out child, because clicking child 0 before any page view
		// exists would fail.
		final ViewPager slides = (ViewPager) ((InfiniteIndicatorLayout) home.findViewById(R.id.iil_lifeservice_top)).getChildAt(0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return slides.getAdapter().getCount() == 3 && slides.getChildCount() > 0;
			}
		});
		slides.getChildAt(0).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Campus_news_detail.class.getName(), intent.getComponent().getClassName());
		// A default of -1 makes a missing typeFlag extra fail the check instead of matching.
		assertEquals(1, intent.getIntExtra("typeFlag", -1));
	}

	@Test
	public void leavingReportsTheOnlineTime() throws Exception {
		login("2", "token-2", "student");
		ActivityController<TableHostActivity> controller = Robolectric.buildActivity(TableHostActivity.class).setup();
		// Pausing then stopping the host triggers the online-time report, which must carry user 2,
		// the student role and a non-empty device id.
		controller.pause().stop();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return server.store.table("usage").size() == 1;
			}
		});
		JSONObject report = server.store.table("usage").get(0);
		assertEquals("2", report.getString("user_id"));
		assertEquals("student", report.getString("type"));
		assertFalse(report.getString("deviceid").isEmpty());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		// Run without login; the home screen is the host's current child activity and receives the
		// key events directly.
		TableHostActivity host = Robolectric.buildActivity(TableHostActivity.class).setup().get();
		MainActivity home = (MainActivity) host.getLocalActivityManager().getCurrentActivity();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(home.getString(R.string.reclick_back), ShadowToast.getTextOfLatestToast());
		assertFalse(host.isFinishing());
		// The second press follows the first with no pause, so it finishes the host itself, while
		// the first press only showed the reclick_back toast.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(host.isFinishing());
	}
}
