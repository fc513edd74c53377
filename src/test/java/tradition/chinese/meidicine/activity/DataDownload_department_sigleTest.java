package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class DataDownload_department_sigleTest extends ServerTestCase {

	@Test
	public void listsTheLessonsAndOpensTheFilesOfOne() throws Exception {
		Intent intent = new Intent().putExtra("department_id", "2");
		DataDownload_department_sigle activity = Robolectric.buildActivity(DataDownload_department_sigle.class, intent).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.fresh_gridview);
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("推拿手法学", ((TextView) cell.findViewById(R.id.lesson_title)).getText().toString());
		cell.findViewById(R.id.lesson_img).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DataDownloadList.class.getName(), started.getComponent().getClassName());
		assertEquals("5", started.getStringExtra("lesson_id"));
	}
}
