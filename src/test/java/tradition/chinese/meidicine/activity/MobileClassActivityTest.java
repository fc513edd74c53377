/*
 * Checks that the mobile class screen lists the departments returned by the test server with each
 * one's lesson count, and that tapping a row starts the department screen with that department's
 * id.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class MobileClassActivityTest extends ServerTestCase {

	@Test
	public void listsTheDepartmentsWithTheirLessonCountsAndOpensOne() throws Exception {
		MobileClassActivity activity = Robolectric.buildActivity(MobileClassActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.fresh_listview);
		// The adapter is set once the server reply arrives. Three departments are seeded, and row
		// 1 is the department with id 2, which has two lessons; its id travels to the next screen
		// as a string extra.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("针灸推拿学院", ((TextView) row.findViewById(R.id.tv_department_name)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_department_lesson_account)).getText().toString());
		row.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Mobile_department_sigle.class.getName(), started.getComponent().getClassName());
		assertEquals("2", started.getStringExtra("department_id"));
	}
}
