/*
 * Covers the lesson grid of one department. Tests list its lessons and open the file list of one.
 * They check that lessons without a picture path show the default image after scrolling, and that
 * a footer pull loads page two while a search starts again at page one. Every test opens the
 * screen with department_id "2" and seeds extra lessons in the test server's store where needed.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class DataDownload_department_sigleTest extends ServerTestCase {

	@Test
	public void listsTheLessonsAndOpensTheFilesOfOne() throws Exception {
		Intent intent = new Intent().putExtra("department_id", "2");
		DataDownload_department_sigle activity = Robolectric.buildActivity(DataDownload_department_sigle.class, intent).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.fresh_gridview);
		// Department 2 starts with two lessons; cell 1 is expected to carry a fixed title.
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("推拿手法学", ((TextView) cell.findViewById(R.id.lesson_title)).getText().toString());
		// Tapping cell 1's image must start DataDownloadList with lesson_id "5".
		cell.findViewById(R.id.lesson_img).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DataDownloadList.class.getName(), started.getComponent().getClassName());
		assertEquals("5", started.getStringExtra("lesson_id"));
	}

	@Test
	public void aCellScrolledOntoALessonWithoutPictureShowsTheDefault() throws Exception {
		// Eight added lessons with empty paths plus the two seeded ones give 10 cells, positions 0
		// to 9.
		for (int i = 0; i < 8; i++)
			server.store.add("lessons", "lesson_id", new JSONObject().put("department_id", "2").put("lesson_title", "新课程").put("lesson_count", "0").put("lesson_path", ""));
		Intent intent = new Intent().putExtra("department_id", "2");
		DataDownload_department_sigle activity = Robolectric.buildActivity(DataDownload_department_sigle.class, intent).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.fresh_gridview);
		// Waits until the first cell's drawable is not built from a resource (the shadow reports
		// -1), meaning a server picture has been bound, before scrolling.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return grid.getChildCount() > 0 && shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.lesson_img)).getDrawable()).getCreatedFromResId() == -1;
		});
		// Scrolling to position 9 shows cells that may reuse pictured views. Each must show
		// careers_guidance, not an earlier picture.
		grid.setSelection(9);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(9, grid.getLastVisiblePosition());
		for (int i = 0; i < grid.getChildCount(); i++)
			assertEquals(R.drawable.careers_guidance, shadowOf(((ImageView) grid.getChildAt(i).findViewById(R.id.lesson_img)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aFooterPullAddsPageTwoAndASearchStartsAtPageOne() throws Exception {
		// Nine added lessons plus the two seeded ones make 11 in department 2, so page one shows
		// 10 and page two shows 1.
		for (int i = 0; i < 9; i++)
			server.store.add("lessons", "lesson_id", new JSONObject().put("department_id", "2")
					.put("lesson_title", "针灸医籍选" + i).put("lesson_count", "36").put("lesson_path", "upload/lesson/2.png"));
		DataDownload_department_sigle activity = Robolectric.buildActivity(DataDownload_department_sigle.class,
				new Intent().putExtra("department_id", "2")).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.fresh_gridview);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		// Pulling up from position 9 on fresh_view appends page two, giving 11 cells.
		pullUp(grid, 9, activity.findViewById(R.id.fresh_view));
		waitUntil(() -> grid.getAdapter().getCount() == 11);
		((EditText) activity.findViewById(R.id.search_box4)).setText("推拿");
		activity.findViewById(R.id.search_img4).performClick();
		waitUntil(() -> grid.getAdapter().getCount() == 1);
	}
}
