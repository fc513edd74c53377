/*
 * Exercises the complaints screen: leaving a message while logged in, being refused when not
 * logged in, and paging the message list. Helpers fill a field, switch to the list view, and wait
 * until the list's adapter has a given row count and a given first message_id. Tests read the test
 * server's store directly to check what the screen sent.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class ComplaintsActivityTest extends ServerTestCase {

	private void type(ComplaintsActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Clicking lylb switches the screen to its list; the list view is looked up after the click.
	 */
	private ListView showList(ComplaintsActivity activity) {
		activity.findViewById(R.id.lylb).performClick();
		return (ListView) activity.findViewById(R.id.complaint_list);
	}

	/**
	 * A row count alone can match stale rows, so the first row's message_id is checked as well to
	 * confirm which page is showing. getView(0, null, list) builds a fresh row view instead of
	 * reading a child that is on screen.
	 */
	private void waitForRows(final ListView list, final int rows, final String firstId) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows && firstId.equals(
						((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.message_id)).getText());
			}
		});
	}

	@Test
	public void aMessageLeftShowsInTheListAndOpensItsDetail() throws Exception {
		login("2", "token-2", "student");
		final ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
		type(activity, R.id.complaint_title, "宿舍热水");
		type(activity, R.id.complaint_tel, "13900000002");
		type(activity, R.id.complaint_email, "li@example.edu");
		type(activity, R.id.complaint_content, "晚上十点后没有热水");
		activity.findViewById(R.id.ensure_leave).performClick();
		// The submit button turning disabled is the sign that the send went through; only then is
		// the store read.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.findViewById(R.id.ensure_leave).isEnabled();
			}
		});
		JSONObject stored = server.store.find("complaints", "user_id", "2");
		assertEquals("晚上十点后没有热水", stored.getString("complaint_content"));

		ListView list = showList(activity);
		// The id the store assigned is the one the list row must show and the one the detail
		// intent must carry.
		String id = stored.getString("complaint_id");
		waitForRows(list, 1, id);
		// Clicking the complaint_id view of row 0 must start Complaint_detail with that id as the
		// "complaint_id" extra.
		list.getAdapter().getView(0, null, list).findViewById(R.id.complaint_id).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Complaint_detail.class.getName(), started.getComponent().getClassName());
		assertEquals(id, started.getStringExtra("complaint_id"));
	}

	@Test
	public void notLoggedInIsRefused() throws Exception {
		ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
		type(activity, R.id.complaint_title, "标题");
		activity.findViewById(R.id.ensure_leave).performClick();
		// The refusal toast is checked at once, without waiting, and the store must hold no
		// complaint with an empty user_id.
		assertEquals("哈哈，被我发现了，你好没有登陆哦！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.find("complaints", "user_id", "") == null);
	}

	@Test
	public void pullingUpAppendsPageTwoAndComingBackShowsPageOne() throws Exception {
		login("1", "token-1", "student");
		// Ten more records for user 1 make the first page full. The test expects that page to show
		// 10 rows headed by id "11".
		for (int i = 0; i < 10; i++)
			server.store.add("complaints", "complaint_id", new JSONObject().put("user_id", "1")
					.put("complaint_title", "留言" + i).put("complaint_content", "内容" + i));
		ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
		ListView list = showList(activity);
		waitForRows(list, 10, "11");
		// Pulling up from position 9, the last row of page one, on freshview must load page two,
		// which brings the count to 11 while the first row stays "11".
		pullUp(list, 9, activity.findViewById(R.id.freshview));
		waitForRows(list, 11, "11");
		// Leaving for the wyly view and coming back reloads from page one, so the count drops back
		// to 10 instead of staying at 11.
		activity.findViewById(R.id.wyly).performClick();
		showList(activity);
		waitForRows(list, 10, "11");
	}
}
