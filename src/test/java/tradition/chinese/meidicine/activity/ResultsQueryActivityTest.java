/*
 * Tests grade lookup. The term spinner is filled from the server, and the query button starts the
 * grades screen with the chosen school year and term. That screen lists the term's courses, with
 * failing scores marked. Pressing back twice finishes the activity. The query helper builds the
 * grades screen from the started intent, so its request uses exactly the extras the query screen
 * sent.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class ResultsQueryActivityTest extends ServerTestCase {

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Clicks the query button and opens the grades screen it asks for; returns its list once filled. */
	private ListView query(ResultsQueryActivity activity, String xq) throws Exception {
		activity.findViewById(R.id.query_grade_btn).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Grade_view_activity.class.getName(), intent.getComponent().getClassName());
		// Both seeded terms belong to the 2023-2024 year, so only the term extra differs between
		// the two queries.
		assertEquals("2023-2024", intent.getStringExtra("score_xn"));
		assertEquals(xq, intent.getStringExtra("score_xq"));
		final ListView list = (ListView) Robolectric.buildActivity(Grade_view_activity.class, intent).setup().get()
				.findViewById(R.id.grade_list);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		return list;
	}

	@Test
	public void aTermsGradesShowWithTheFailedCourseMarked() throws Exception {
		login("1", "token-1", "student");
		ResultsQueryActivity activity = Robolectric.buildActivity(ResultsQueryActivity.class).setup().get();
		final Spinner spinner = (Spinner) activity.findViewById(R.id.term_time_spinner);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return spinner.getAdapter() != null;
			}
		});
		assertEquals(2, spinner.getAdapter().getCount());
		// Spinner rows use the score_name view, and the first entry is term 1.
		assertEquals("2023-2024学年1学期", text(spinner.getAdapter().getView(0, null, spinner), R.id.score_name));

		ListView list = query(activity, "1");
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the failed course: its score takes the unreach color and its remark shows the
		// score 52, while the passed course in row 0 has an empty remark.
		View failed = list.getAdapter().getView(1, null, list);
		assertEquals("大学英语", text(failed, R.id.course_name));
		assertEquals("52", text(failed, R.id.course_remark));
		int unreach = activity.getResources().getColor(R.color.unreach);
		assertEquals(unreach, ((TextView) failed.findViewById(R.id.course_score)).getCurrentTextColor());
		assertEquals("", text(list.getAdapter().getView(0, null, list), R.id.course_remark));

		spinner.setSelection(1);
		// Idling the main looper delivers the selection callback before the next query reads the
		// chosen term.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list = query(activity, "2");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("中医诊断学", text(list.getAdapter().getView(0, null, list), R.id.course_name));
	}

	@Test
	public void backTwiceLeaves() {
		login("1", "token-1", "student");
		ResultsQueryActivity activity = Robolectric.buildActivity(ResultsQueryActivity.class).setup().get();
		// The first press only shows the exit prompt and keeps the activity open; the second press
		// finishes it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
