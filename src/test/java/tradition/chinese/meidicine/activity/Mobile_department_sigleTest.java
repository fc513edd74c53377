/*
 * Tests the lesson grid of one department: loading, searching by title, opening a lesson's videos,
 * reporting an empty search and paging on pull-up. The grid is refilled from server replies, so
 * every count is awaited rather than read at once. Counts follow from the three lessons seeded for
 * department 1 plus any the test adds.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class Mobile_department_sigleTest extends ServerTestCase {

	@Test
	public void listsTheLessonsSearchesThemAndOpensTheVideos() throws Exception {
		Intent intent = new Intent().putExtra("department_id", "1");
		Mobile_department_sigle activity = Robolectric.buildActivity(Mobile_department_sigle.class, intent).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.fresh_gridview);
		// Department 1 has three seeded lessons, so the first load shows exactly three cells.
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

		((EditText) activity.findViewById(R.id.search_box4)).setText("诊断");
		// The search box is read when search_img4 is tapped. This query matches one lesson, id 2,
		// and tapping its image opens the video player with that id.
		activity.findViewById(R.id.search_img4).performClick();
		waitUntil(() -> grid.getAdapter().getCount() == 1);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("中医诊断学", ((TextView) cell.findViewById(R.id.lesson_title)).getText().toString());
		assertEquals("48", ((TextView) cell.findViewById(R.id.lesson_count)).getText().toString());
		cell.findViewById(R.id.lesson_img).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2", started.getStringExtra("lesson_id"));

		((EditText) activity.findViewById(R.id.search_box4)).setText("外科");
		activity.findViewById(R.id.search_img4).performClick();
		// A title matching no lesson is reported only through the no-more-data toast, which is
		// awaited here.
		waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFooterPullAddsPageTwoAndASearchStartsAtPageOne() throws Exception {
		// Eight more lessons give eleven in all. The first page shows ten, so a pull-up at the
		// last row, position 9, loads page two with the one remaining lesson.
		for (int i = 0; i < 8; i++)
			server.store.add("lessons", "lesson_id", new JSONObject().put("department_id", "1")
					.put("lesson_title", "伤寒论" + i).put("lesson_count", "36").put("lesson_path", "upload/lesson/1.png"));
		Mobile_department_sigle activity = Robolectric.buildActivity(Mobile_department_sigle.class,
				new Intent().putExtra("department_id", "1")).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.fresh_gridview);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		pullUp(grid, 9, activity.findViewById(R.id.fresh_view));
		waitUntil(() -> grid.getAdapter().getCount() == 11);
		((EditText) activity.findViewById(R.id.search_box4)).setText("诊断");
		activity.findViewById(R.id.search_img4).performClick();
		waitUntil(() -> grid.getAdapter().getCount() == 1);
	}
}
