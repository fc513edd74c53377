/*
 * Checks the data download department grid. It covers the title, the departments loaded from the
 * test server, and opening one department. It also checks the default picture for departments with
 * an empty path once the grid has been scrolled.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class DataDownLoadActivity1Test extends ServerTestCase {

	@Test
	public void listsTheDepartmentsAndOpensOne() throws Exception {
		DataDownLoadActivity1 activity = Robolectric.buildActivity(DataDownLoadActivity1.class).setup().get();
		assertEquals("资料下载", ((TextView) activity.findViewById(R.id.repair_detail_top_name)).getText().toString());
		final GridView grid = (GridView) activity.findViewById(R.id.fresh_gridview);
		// A non-null adapter marks the load as done. Three departments are expected, and cell 2
		// shows a lesson count of "1".
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(2, null, grid);
		assertEquals("中药学院", ((TextView) cell.findViewById(R.id.tv_department_name)).getText().toString());
		assertEquals("1", ((TextView) cell.findViewById(R.id.tv_department_lesson_account)).getText().toString());
		// Tapping cell 2's image must start DataDownload_department_sigle with department_id "3".
		cell.findViewById(R.id.iv_mobile_department).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DataDownload_department_sigle.class.getName(), started.getComponent().getClassName());
		assertEquals("3", started.getStringExtra("department_id"));
	}

	@Test
	public void aCellScrolledOntoADepartmentWithoutPictureShowsTheDefault() throws Exception {
		// Nine departments with empty paths are added to the three already there, giving 12 cells,
		// so position 11 can become the last visible one.
		for (int i = 0; i < 9; i++)
			server.store.add("departments", "department_id", new JSONObject().put("department_name", "新学院").put("department_path", ""));
		DataDownLoadActivity1 activity = Robolectric.buildActivity(DataDownLoadActivity1.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.fresh_gridview);
		// Waits until the first cell's drawable is not built from a resource (the shadow reports
		// -1), meaning a picture from the server has been bound, before scrolling.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return grid.getChildCount() > 0 && shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.iv_mobile_department)).getDrawable()).getCreatedFromResId() == -1;
		});
		// Scrolling to position 11 shows cells whose views may be reused from pictured ones. Each
		// must show careers_guidance, not an earlier picture.
		grid.setSelection(11);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(11, grid.getLastVisiblePosition());
		for (int i = 0; i < grid.getChildCount(); i++)
			assertEquals(R.drawable.careers_guidance, shadowOf(((ImageView) grid.getChildAt(i).findViewById(R.id.iv_mobile_department)).getDrawable()).getCreatedFromResId());
	}
}
