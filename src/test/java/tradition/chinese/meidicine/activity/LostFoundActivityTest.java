/*
 * Exercises the lost-and-found screens against the test server: posting a notice, listing and
 * searching notices, marking one resolved from its detail screen, refusing an incomplete form and
 * sharing a detail. Posting fills the release form and waits for the submit button to become
 * disabled, taken as the sign that the request finished. Only then is the row checked in the
 * server's lost table. The list helper waits for an exact row count, so each count encodes how
 * many notices the store holds: its two seeded ones plus any the test adds.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class LostFoundActivityTest extends ServerTestCase {

	/**
	 * Reads the text of a TextView by id inside any view, whether a list row or a window's decor
	 * view; a missing id or a non-TextView view throws.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void type(LostFoundActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The list page's rows once it shows the number asked for. */
	private ListView list(LostFoundActivity activity, int rows) throws Exception {
		// The condition needs both an adapter and exactly the requested count, so a list that
		// settles at another count never satisfies the wait.
		ListView list = (ListView) activity.findViewById(R.id.date_listView);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	@Test
	public void aNoticePostedShowsInTheListAndItsDetail() throws Exception {
		login("2", "token-2", "student");
		LostFoundActivity activity = Robolectric.buildActivity(LostFoundActivity.class).setup().get();
		// radio_found selects the found type, which the server stores as lost_type 1, as asserted
		// below.
		activity.findViewById(R.id.radio_found).performClick();
		type(activity, R.id.thing_name_text, "校园卡");
		// The time field opens its picker on a touch rather than a click. The synthetic
		// ACTION_DOWN triggers it, the positive button accepts the default date, and idling the
		// main looper lets the field update before its text is compared with the stored time.
		activity.findViewById(R.id.time_text).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		type(activity, R.id.place_text, "操场");
		type(activity, R.id.lost_tel_text, "13900000002");
		type(activity, R.id.detail_description_text1, "学号20230105");
		activity.findViewById(R.id.ensure_release).performClick();
		// The disabled submit button signals that the post completed, so the server lookup after
		// it finds the new row.
		waitUntil(() -> !activity.findViewById(R.id.ensure_release).isEnabled());
		JSONObject stored = server.store.find("lost", "lost_userid", "2");
		assertEquals("1", stored.getString("lost_type"));
		assertEquals(text(activity.getWindow().getDecorView(), R.id.time_text), stored.getString("lost_happentime"));

		// Switching to the list tab shows three rows, the two seeded notices plus the new one; the
		// new notice sits at row 0.
		activity.findViewById(R.id.wyzl).performClick();
		ListView list = list(activity, 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("校园卡", text(row, R.id.find_or_recruit_name));
		row.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Tapping a row passes its id and its status label as string extras to the detail screen.
		assertEquals(stored.getString("lost_id"), started.getStringExtra("lost_id"));
		assertEquals("未认领", started.getStringExtra("lost_status"));
		Lost_Found_detail detail = Robolectric.buildActivity(Lost_Found_detail.class, started).setup().get();
		// The detail loads asynchronously, so the title is awaited before the other fields are
		// read. The place label uses the found_place string because the notice is of the found
		// type, and the contact shown is the name stored for user 2.
		waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.products_title).equals("校园卡"));
		assertEquals(detail.getString(R.string.found_place), text(detail.getWindow().getDecorView(), R.id.lost_place));
		assertEquals("李华", text(detail.getWindow().getDecorView(), R.id.the_contack_text));
	}

	@Test
	public void searchFindsANotice() throws Exception {
		LostFoundActivity activity = Robolectric.buildActivity(LostFoundActivity.class).setup().get();
		// The query is read from data_box when date_img is tapped; exactly one seeded notice
		// matches it.
		type(activity, R.id.data_box, "食堂");
		activity.findViewById(R.id.date_img).performClick();
		ListView list = list(activity, 1);
		assertEquals("蓝色雨伞", text(list.getAdapter().getView(0, null, list), R.id.find_or_recruit_name));
	}

	@Test
	public void markingANoticeResolvedShowsInTheList() throws Exception {
		login("1", "token-1", "student");
		// The detail is opened directly with the same extras a list row passes: notice 1 and its
		// current status label.
		Intent intent = new Intent().putExtra("lost_id", "1").putExtra("lost_status", "未找到");
		Lost_Found_detail detail = Robolectric.buildActivity(Lost_Found_detail.class, intent).setup().get();
		TextView status = (TextView) detail.findViewById(R.id.lost_status);
		// Tapping the status label updates the notice on the server. The new label is awaited,
		// after which the server row must hold status 1.
		status.performClick();
		waitUntil(() -> status.getText().toString().equals("已找到"));
		assertEquals("1", server.store.find("lost", "lost_id", "1").getString("lost_status"));

		// A freshly built list shows both seeded notices, and notice 1 at position 1 now carries
		// the updated label.
		ListView list = list(Robolectric.buildActivity(LostFoundActivity.class).setup().get(), 2);
		assertEquals("已找到", text(list.getAdapter().getView(1, null, list), R.id.whether_find_or_recruit));
	}

	@Test
	public void anEmptyFieldIsRefused() {
		login("1", "token-1", "student");
		LostFoundActivity activity = Robolectric.buildActivity(LostFoundActivity.class).setup().get();
		type(activity, R.id.thing_name_text, "钥匙");
		// Only the name is filled, so the form is refused synchronously and the lost table keeps
		// its two seeded rows.
		activity.findViewById(R.id.ensure_release).performClick();
		assertEquals("嘿嘿，忘了告诉你了，输入不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.store.table("lost").size());
	}

	@Test
	public void sharingANoticeCompletes() {
		Intent intent = new Intent().putExtra("lost_id", "2").putExtra("lost_status", "未认领");
		Lost_Found_detail detail = Robolectric.buildActivity(Lost_Found_detail.class, intent).setup().get();
		// Notice 2 is opened without login; the top-right image and the qzone target are handed to
		// the base class's screenshot-sharing check.
		assertSharesScreenshot(detail, R.id.lost_detail_top_right_img, R.id.qzone);
	}
}
