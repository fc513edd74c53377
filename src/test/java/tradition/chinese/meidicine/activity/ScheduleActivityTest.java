/*
 * Robolectric tests of the timetable screen against the test server that ServerTestCase provides.
 * After login, the first grade and class show their weekly courses, and changing the class or
 * grade spinner reloads them. Without a login a toast appears and the cells stay blank. A server
 * that never answers makes the timetable download give up, and empty class or grade lists end in a
 * toast with the loading dialog closed. Checks poll with waitUntil because the screen fills in
 * asynchronously.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.widget.Button;
import android.widget.Spinner;

import com.example.medicine_school1.R;

import support.ServerTestCase;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Curriculum_entity;
import tradition.chinese.medicine.http_download.Curriculum_get;

public class ScheduleActivityTest extends ServerTestCase {

	/**
	 * Polls until the button with this id shows exactly this course. Each spinner change is
	 * followed by this wait, so later assertions read the reloaded timetable rather than the one
	 * before it.
	 */
	private void waitForCourse(final ScheduleActivity activity, final int id, final String course) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return course.equals(((Button) activity.findViewById(id)).getText().toString());
			}
		});
	}

	@Test
	public void theChosenGradeAndClassShowTheirCourses() throws Exception {
		// Signs in as a student before the screen starts; the next test shows that without this
		// only the unlogin toast appears.
		login("1", "token-1", "student");
		ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		waitForCourse(activity, R.id.btn_monday_first, "中医基础理论");
		assertEquals("周一", ((Button) activity.findViewById(R.id.btn_monday)).getText().toString());

		((Spinner) activity.findViewById(R.id.class_spinner)).setSelection(1);
		// Selecting the second class reloads the table. Waiting for Monday's first cell to change
		// makes sure the new reply is in before Friday is checked.
		waitForCourse(activity, R.id.btn_monday_first, "中药学");
		assertEquals("分析化学", ((Button) activity.findViewById(R.id.btn_friday_first)).getText().toString());

		((Spinner) activity.findViewById(R.id.grade_spinner)).setSelection(1);
		// Choosing another grade also refreshes the class spinner, which moves to that grade's
		// first class.
		waitForCourse(activity, R.id.btn_monday_first, "经络腧穴学");
		assertEquals("针灸推拿1班", ((Spinner) activity.findViewById(R.id.class_spinner)).getSelectedItem());
	}

	@Test
	public void notLoggedInShowsTheToast() {
		ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		// With no login the screen shows the unlogin string as a toast and leaves Monday's first
		// cell empty.
		assertEquals(activity.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertEquals("", ((Button) activity.findViewById(R.id.btn_monday_first)).getText().toString());
	}

	@Test
	public void aStalledTimetableReplyTimesOut() throws Exception {
		// Port 0 lets the system pick a free port. The client can connect, but nothing on this
		// socket ever replies, so the HTTP call can only end by its own timeout;
		// try-with-resources closes the socket after the checks.
		try (final ServerSocket stalled = new ServerSocket(0)) {
			// A one-slot array lets the anonymous thread hand back its result. It starts non-null,
			// so the later null check proves curriculum_get returned null rather than never
			// finishing.
			final Curriculum_entity[] timetable = { new Curriculum_entity() };
			Thread load = new Thread(new Runnable() {
				public void run() {
					timetable[0] = new Curriculum_get().curriculum_get("http://localhost:" + stalled.getLocalPort() + "/", "1");
				}
			});
			load.start();
			// Waits at most 20 seconds, so a download that never times out fails the next
			// assertion instead of hanging the test.
			load.join(20000);
			assertFalse(load.isAlive());
			assertNull(timetable[0]);
			// The failure is recorded in the static Constant.ERROR_TYPE, which must read 1 after
			// the stall.
			assertEquals(1, Constant.ERROR_TYPE);
		}
	}

	/** A grade with no classes, then no grades at all: the toast tells it and the loading dialog closes. */
	@Test
	public void anEmptyClassOrGradeListClosesTheLoadingDialog() throws Exception {
		login("1", "token-1", "student");
		// The class-list route answers the literal "false", so the first grade comes back with no
		// classes.
		server.on("coursetable/classlist", r -> "false");
		ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		waitUntil(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(activity.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Clearing the server's classes table before building a second screen; its toast is the
		// second one shown, so the wait is for a count of 2.
		server.store.table("classes").clear();
		Robolectric.buildActivity(ScheduleActivity.class).setup();
		waitUntil(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(activity.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
