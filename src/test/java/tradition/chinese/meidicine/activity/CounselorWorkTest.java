/*
 * Covers the counselor work screens. The category menu starts the list with a consultation_type,
 * and the list loads, searches and pages articles. The detail screen shows an article, toggles
 * praise and collection, refuses praise without login, and opens a share sheet. Helpers open a
 * detail and wait for its praise count, read a TextView's text, and click a control and wait until
 * its icon comes from a given drawable resource. Results are checked both in the views and in the
 * test server's store tables.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class CounselorWorkTest extends ServerTestCase {

	/**
	 * A non-empty praise count is taken as the sign that the detail data has arrived.
	 */
	private Counselor_news_detail openDetail(String id) throws Exception {
		final Counselor_news_detail detail = Robolectric.buildActivity(Counselor_news_detail.class,
				new Intent().putExtra("consultation_id", id)).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.tv_praise_times).length() > 0;
			}
		});
		return detail;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * In every call here id and icon name the same view. The drawable's shadow records the
	 * resource it was created from, so waiting on it confirms the toggle reached the screen before
	 * any count is read.
	 */
	private void clickAndWait(final Counselor_news_detail detail, int id, final int icon, final int iconRes)
			throws Exception {
		detail.findViewById(id).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(((ImageView) detail.findViewById(icon)).getDrawable()).getCreatedFromResId() == iconRes;
			}
		});
	}

	@Test
	public void aCategoryListsAndSearchesItsArticlesAndOpensOne() throws Exception {
		login("3", "token-3", "teacher");
		// Renames record 114 in the store so that the two-word search below matches exactly one
		// row.
		server.store.find("counselor", "consultation_id", "114").put("consultation_title", "期末 班会记录");
		CounselorWork menu = Robolectric.buildActivity(CounselorWork.class).setup().get();
		// The class-job entry must start the list with consultation_type "1".
		menu.findViewById(R.id.ll_class_job_text).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("consultation_type"));

		final CounselorWorkList list = Robolectric.buildActivity(CounselorWorkList.class, intent).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.repair_list);
		// Category "1" is expected to hold two articles before the search.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
			}
		});
		((EditText) list.findViewById(R.id.et_search)).setText("期末 班会");
		list.findViewById(R.id.search_img).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 1;
			}
		});
		// Builds row 0 fresh from the adapter; clicking its campus_layout must start the detail
		// screen.
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("期末 班会记录", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
		row.findViewById(R.id.campus_layout).performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(Counselor_news_detail.class.getName(), opened.getComponent().getClassName());

		// The detail is opened with the consultation_id that the list put in the intent, so the
		// title and content checked here prove the right article was opened.
		Counselor_news_detail detail = openDetail(opened.getStringExtra("consultation_id"));
		assertEquals("期末 班会记录", text(detail, R.id.child_campus_news_title));
		assertEquals("班级工作文本：请各位辅导员按时完成。", text(detail, R.id.child_campus_news_content).trim());
	}

	@Test
	public void praiseAndCollectToggle() throws Exception {
		login("3", "token-3", "teacher");
		// Praise goes from 0 to 1 and back to 0 as its icon flips. Collection then adds one record
		// to the collections table and removes it again.
		Counselor_news_detail detail = openDetail("101");
		assertEquals("0", text(detail, R.id.tv_praise_times));
		clickAndWait(detail, R.id.praise, R.id.praise, R.drawable.img_praised);
		assertEquals("1", text(detail, R.id.tv_praise_times));
		clickAndWait(detail, R.id.praise, R.id.praise, R.drawable.img_unpraise);
		assertEquals("0", text(detail, R.id.tv_praise_times));

		clickAndWait(detail, R.id.collection, R.id.collection, R.drawable.img_saved);
		assertEquals(1, server.store.table("collections").size());
		clickAndWait(detail, R.id.collection, R.id.collection, R.drawable.img_unsave);
		assertEquals(0, server.store.table("collections").size());
	}

	@Test
	public void notLoggedInCannotPraise() throws Exception {
		// Without login, the refusal toast shows at once and the praises table stays empty.
		Counselor_news_detail detail = openDetail("101");
		detail.findViewById(R.id.praise).performClick();
		assertEquals("您还没有登陆哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.store.table("praises").size());
	}

	@Test
	public void shareOpensTheSheetAndCompletes() throws Exception {
		Counselor_news_detail detail = openDetail("101");
		detail.findViewById(R.id.child_campus_more_img).performClick();
		android.widget.PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(true, sheet.isShowing());
		// Toasts are counted before tapping qzone so the check holds whatever earlier steps
		// showed; exactly one new toast marks the share as done.
		int toasts = ShadowToast.shownToastCount();
		sheet.getContentView().findViewById(R.id.qzone).performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void aFooterPullAddsPageTwoAndASearchStartsAtPageOne() throws Exception {
		login("3", "token-3", "teacher");
		CounselorWorkList list = Robolectric.buildActivity(CounselorWorkList.class,
				new Intent().putExtra("consultation_type", "0")).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.repair_list);
		// Type "0" is expected to fill page one with 10 rows.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
		// Pulling up from position 9 on pullview5 fetches page two, giving 12 rows, so page two
		// holds 2.
		pullUp(rows, 9, list.findViewById(R.id.pullview5));
		waitUntil(() -> rows.getAdapter().getCount() == 12);
		((EditText) list.findViewById(R.id.et_search)).setText("（3）");
		list.findViewById(R.id.search_img).performClick();
		waitUntil(() -> rows.getAdapter().getCount() == 1);
	}
}
