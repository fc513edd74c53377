/*
 * Robolectric test of the video player screen started with lesson_id 1. The lesson's two units,
 * each with its videos, must be listed from the test server, and tapping a video must set its
 * upload URL on the VideoView.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class VideoPlayerActivityTest extends ServerTestCase {

	@Test
	public void listsTheUnitsWithTheirVideosAndPlaysTheOneTapped() throws Exception {
		Intent intent = new Intent().putExtra("lesson_id", "1");
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		ExpandableListView units = (ExpandableListView) activity.findViewById(R.id.el_unit);
		ExpandableListAdapter adapter = units.getExpandableListAdapter();
		// The units arrive asynchronously, so the test polls for both groups before reading the
		// adapter.
		waitUntil(() -> adapter.getGroupCount() == 2);
		assertEquals("第一章 阴阳五行", ((TextView) adapter.getGroupView(0, false, null, units)).getText().toString());
		assertEquals(2, adapter.getChildrenCount(0));
		TextView video = (TextView) adapter.getChildView(0, 1, false, null, units).findViewById(R.id.tv_video_title);
		assertEquals("五行学说", video.getText().toString());

		units.expandGroup(0);
		// Once unit 0 is expanded, flat position 2 is its second video, since position 0 is the
		// group row and 1 and 2 are its two children; hence the URL ending in 2.mp4.
		units.performItemClick(null, 2, 0);
		assertEquals("http://localhost:18080/upload/video/2.mp4",
				shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString());
	}
}
