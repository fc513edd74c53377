package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import schoolserver.SchoolServer;
import tradition.chinese.medicine.entity.Constant;

/** Runs each test against a fresh school-server stand-in, with nobody logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		Constant.ERROR_TYPE = 0;
		Constant.userId = "";
		Constant.access_token = "";
		Constant.userRole = "vistor";
		server = new SchoolServer(new File("stubs/server/data")).start();
	}

	/** Lets the app's requests still running answer in this test, not in the next one. */
	@After
	public void stopServer() throws Exception {
		waitUntil(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		server.stop();
	}

	/** Logs a user in as Login does on success: the prefs auto_login and Constant. */
	protected void login(String userId, String token, String role) {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("auto_login", Context.MODE_PRIVATE).edit().putString("user_id", userId)
				.putString("access_token", token).putString("role", role).putBoolean("isFirstLogin", false).commit();
		Constant.userId = userId;
		Constant.access_token = token;
		Constant.userRole = role;
	}

	/** Drags a finger down (up = false) or up over the view, then lets the app's 1 s delay pass. */
	protected void pull(View view, boolean up) {
		long t = SystemClock.uptimeMillis();
		float from = up ? 600 : 100, to = up ? 100 : 600;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50,
					from + (to - from) * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, to, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Shows the list's row at position, as a user scrolls to the end of a page, and pulls the footer. */
	protected void pullUp(AbsListView list, int position, View pullView) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		pull(pullView, true);
	}

	/** Lets the main looper run, as the app's AsyncTasks answer there, until the condition holds. */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/**
	 * Taps the screen's share icon, then a platform on the share sheet: the screenshot is written,
	 * the sheet closes and the one toast tells the share completed.
	 */
	protected void assertSharesScreenshot(Activity activity, int shareIcon, int platform) {
		activity.findViewById(shareIcon).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		window.getContentView().findViewById(platform).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "wnimage/screen_1.png").length() > 0);
		assertFalse(window.isShowing());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** Drags the list a little at a time, as a finger does, until it shows position; rows leaving are reused. */
	protected void scrollTo(AbsListView list, int position) {
		int dy = position < list.getFirstVisiblePosition() ? -60 : 60;
		for (int i = 0; i < 200 && (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()); i++)
			list.scrollListBy(dy);
	}
}
