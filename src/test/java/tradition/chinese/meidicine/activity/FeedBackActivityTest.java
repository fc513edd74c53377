/*
 * Checks the feedback screen. A logged-in user's text is stored as one feedback record and the
 * screen finishes. Without login, a toast with the unlogin string is shown, the screen stays open
 * and nothing is stored.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class FeedBackActivityTest extends ServerTestCase {

	@Test
	public void feedbackReachesTheServerAndClosesTheScreen() throws Exception {
		login("1", "token-1", "student");
		final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.advice_text)).setText("食堂的菜太咸了");
		activity.findViewById(R.id.submit_comments).performClick();
		// Finishing is the sign that the submit completed, so the feedback table is read only
		// after it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals(1, server.store.table("feedback").size());
		assertEquals("食堂的菜太咸了", server.store.table("feedback").get(0).getString("feedback_content"));
	}

	@Test
	public void notLoggedInIsRefused() throws Exception {
		ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
		FeedBackActivity activity = controller.get();
		((EditText) activity.findViewById(R.id.advice_text)).setText("意见");
		// The refusal happens at once, so the toast, the open screen and the empty table are
		// checked without waiting.
		activity.findViewById(R.id.submit_comments).performClick();
		assertEquals(activity.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertTrue(server.store.table("feedback").isEmpty());
	}
}
