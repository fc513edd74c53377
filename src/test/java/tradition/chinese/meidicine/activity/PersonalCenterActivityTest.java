/*
 * Tests the screens reached from the personal center: the user's own releases (lost notices,
 * repairs and market posts), the share records and the flea market. The open helper taps a row,
 * checks which activity it started and builds that activity from the same intent. The release
 * lists live inside a ViewPager, so the list helper looks up the list on the current page each
 * time it is called. Marking and deleting go through a long-press dialog, and each change is
 * confirmed by its toast and by the server's stored rows.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activity.ShareListActivity;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class PersonalCenterActivityTest extends ServerTestCase {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the personal center's row and opens the screen it starts. */
	private <T extends Activity> T open(int row, Class<T> screen) {
		// A new personal center is built on every call, so the login state a test sets up
		// beforehand applies to it.
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		center.findViewById(row).performClick();
		Intent started = shadowOf(center).getNextStartedActivity();
		// Fails if the row starts a different screen, before that screen is built.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** The list of the release page shown once it holds the number of rows asked for. */
	private ListView list(ReleaseActivity activity, int rows) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.release_viewpager);
		// The list is looked up on the current page each call, so after a tab switch the caller
		// gets the new page's list rather than the one from before.
		ListView list = (ListView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.date_listView4);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/** Long-presses the row and taps the dialog's button, then waits for the toast. */
	private void press(ListView list, int row, int button, String toast) throws Exception {
		// A long press needs real child views, so the wait ensures one laid-out child per adapter
		// row before getChildAt(row) is used.
		waitUntil(() -> list.getChildCount() == list.getAdapter().getCount());
		list.getChildAt(row).performLongClick();
		// The tests below use this dialog's neutral button to mark an item done and its positive
		// button to delete it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myNoticesAreListedMarkedFoundAndDeleted() throws Exception {
		login("1", "token-1", "student");
		ReleaseActivity activity = open(R.id.ll_release, ReleaseActivity.class);
		// User 1 has one seeded notice, id 1.
		ListView list = list(activity, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("黑色钱包", text(row, R.id.find_or_recruit_name));
		row.performClick();
		assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("lost_id"));

		// The status is read from the laid-out child, because that view is what shows the
		// refreshed label after marking.
		assertEquals("未找到", text(list.getChildAt(0), R.id.whether_find_or_recruit));
		press(list, 0, DialogInterface.BUTTON_NEUTRAL, "修改成功了哦！");
		assertEquals("1", server.store.find("lost", "lost_id", "1").getString("lost_status"));
		waitUntil(() -> "已找到".equals(text(list.getChildAt(0), R.id.whether_find_or_recruit)));
		press(list, 0, DialogInterface.BUTTON_POSITIVE, "删除成功了哦！");
		// After deletion both the adapter and the server's lost table no longer hold notice 1.
		assertEquals(0, list.getAdapter().getCount());
		assertNull(server.store.find("lost", "lost_id", "1"));
	}

	@Test
	public void myRepairsAreListedMarkedRepairedAndDeleted() throws Exception {
		login("1", "token-1", "student");
		JSONObject seed = server.store.find("repairs", "repair_id", "1");
		JSONObject added = server.store.add("repairs", "repair_id",
				new JSONObject(seed.toString()).put("repair_goods", "窗户").put("repair_status", "0"));
		ReleaseActivity activity = open(R.id.ll_release, ReleaseActivity.class);
		activity.findViewById(R.id.wsbx).performClick();
		// Two rows are shown: the new copy, id 2, first and the seeded request 1 second. Marking
		// row 0 repairs copy 2, and deleting row 1 removes request 1.
		ListView list = list(activity, 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("窗户", text(row, R.id.repair_list_content_thing));
		assertEquals("未维修", text(row, R.id.unmodified));
		row.performClick();
		assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("repair_id"));

		press(list, 0, DialogInterface.BUTTON_NEUTRAL, "你太棒了，修改成功了！");
		assertEquals("1", added.getString("repair_status"));
		waitUntil(() -> "已维修".equals(text(list.getChildAt(0), R.id.unmodified)));
		press(list, 1, DialogInterface.BUTTON_POSITIVE, "你太棒了，删除成功了！");
		assertEquals(1, list.getAdapter().getCount());
		assertNull(server.store.find("repairs", "repair_id", "1"));
	}

	/** Scrolls the list to its last row and pulls up there. */
	private void pullUp(ListView list) {
		// The list's parent is passed to the base class's pullUp as the container that receives
		// the pull gesture.
		pullUp(list, list.getAdapter().getCount() - 1, (View) list.getParent());
	}

	/** A pull-up adds the next page; back on its tab, notices reload page 1 and repairs stay loaded. */
	@Test
	public void pullingUpAppendsMyNextNoticesAndRepairs() throws Exception {
		login("1", "token-1", "student");
		JSONObject lost = server.store.find("lost", "lost_id", "1"), repair = server.store.find("repairs", "repair_id", "1");
		// Ten copies of each give user 1 eleven notices and eleven repairs: ten on page one and
		// one more after a pull-up.
		for (int i = 0; i < 10; i++) {
			server.store.add("lost", "lost_id", new JSONObject(lost.toString()));
			server.store.add("repairs", "repair_id", new JSONObject(repair.toString()));
		}
		ReleaseActivity activity = open(R.id.ll_release, ReleaseActivity.class);
		pullUp(list(activity, 10));
		list(activity, 11);
		activity.findViewById(R.id.wsbx).performClick();
		pullUp(list(activity, 10));
		list(activity, 11);

		// Back on the notices tab the list reloads to page one with 10 rows. Back on the repairs
		// tab, once the loading dialog closes, the eleven rows already loaded remain.
		activity.findViewById(R.id.swzl).performClick();
		list(activity, 10);
		activity.findViewById(R.id.wsbx).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(11, list(activity, 11).getAdapter().getCount());
	}

	@Test
	public void myMarketPostsAreListedAndOpened() throws Exception {
		login("1", "token-1", "student");
		JSONObject seed = server.store.find("markets", "market_id", "1");
		// The copy gets id 3 and is listed first, ahead of the seeded post.
		server.store.add("markets", "market_id", new JSONObject(seed.toString()).put("market_title", "台灯"));
		ReleaseActivity activity = open(R.id.ll_release, ReleaseActivity.class);
		activity.findViewById(R.id.tzsc).performClick();
		ListView list = list(activity, 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("台灯", text(row, R.id.title1));
		assertEquals("二手自行车", text(list.getAdapter().getView(1, null, list), R.id.title1));
		// A market row opens its detail through query_img rather than through a row click.
		row.findViewById(R.id.query_img).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FleasMarket_detail.class.getName(), started.getComponent().getClassName());
		assertEquals("3", started.getStringExtra("market_id"));
	}

	@Test
	public void notLoggedInSeesNoReleases() {
		// Without login the release screen shows the unlogin toast and leaves its pager without an
		// adapter.
		ReleaseActivity activity = open(R.id.ll_release, ReleaseActivity.class);
		assertEquals(activity.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertNull(((ViewPager) activity.findViewById(R.id.release_viewpager)).getAdapter());
	}

	@Test
	public void shareRecordsAreListed() throws Exception {
		login("1", "token-1", "student");
		ShareListActivity activity = open(R.id.ll_share, ShareListActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.listview_share);
		// User 1 has two seeded share records, so the no-data view stays hidden.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("中医药大学--网络报修", text(row, R.id.tv_share_title));
		assertEquals("分享记录", text(activity.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(View.GONE, activity.findViewById(R.id.tv_nodata).getVisibility());
	}

	@Test
	public void aUserWithoutShareRecordsSeesNoData() throws Exception {
		// User 2 has no share records, so the no-data view becomes visible once the reply arrives.
		login("2", "token-2", "student");
		ShareListActivity activity = open(R.id.ll_share, ShareListActivity.class);
		waitUntil(() -> activity.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void anExpiredLoginIsToldTheServerFailed() throws Exception {
		// A token the server rejects is reported with the server_problem message.
		login("1", "token-expired", "student");
		ShareListActivity activity = open(R.id.ll_share, ShareListActivity.class);
		waitUntil(() -> activity.getString(R.string.server_problem).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theFleaMarketOpensFromHere() throws Exception {
		// No login is needed to reach the flea market, whose list shows the two seeded posts.
		FleasMarketActivity market = open(R.id.ll_market, FleasMarketActivity.class);
		ListView goods = (ListView) market.findViewById(R.id.date_listView);
		waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
	}
}
