/*
 * Opens the file list of lesson 1 and checks its chapter groups and first file row, then taps that
 * file's download under a chosen network type. On Wi-Fi the tap goes straight to the download. On
 * a mobile network a confirmation dialog must come first, and nothing starts until its positive
 * button is pressed. In both cases the file's data_count in the store must rise and a VIEW intent
 * must be started for the file.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class DataDownloadListTest extends ServerTestCase {

	/**
	 * Set by openAndTapFirstFile and read by assertDownloaded, so the helper must run first.
	 */
	private DataDownloadList activity;

	/** Opens lesson 1's files on the given network and taps the download of the first file. */
	private void openAndTapFirstFile(int network) throws Exception {
		activity = Robolectric.buildActivity(DataDownloadList.class, new Intent().putExtra("lesson_id", "1")).setup().get();
		// The active network is set after setup but before the tap, so the tap's network check
		// sees the chosen type.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
		ExpandableListView files = (ExpandableListView) activity.findViewById(R.id.el_data);
		waitUntil(() -> files.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = files.getExpandableListAdapter();
		// Lesson 1 is expected to have two chapter groups, and group 0 two files.
		assertEquals(2, adapter.getGroupCount());
		assertEquals("第二章 藏象", ((TextView) adapter.getGroupView(1, false, null, files)).getText().toString());
		assertEquals(2, adapter.getChildrenCount(0));
		View row = adapter.getChildView(0, 0, false, null, files);
		assertEquals("阴阳五行讲义.pdf", ((TextView) row.findViewById(R.id.data_title)).getText().toString());
		// The first file shows a download count of 3 before the tap.
		assertEquals("3", ((TextView) row.findViewById(R.id.tv_department_count)).getText().toString());
		row.findViewById(R.id.iv_load).performClick();
	}

	private void assertDownloaded() throws Exception {
		// The count going from 3 to 4 shows that the download was recorded on the server before
		// the file is opened.
		waitUntil(() -> server.store.find("datafiles", "data_id", "1").getInt("data_count") == 4);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://localhost:18080/upload/data/1.pdf", started.getDataString());
	}

	@Test
	public void onWifiATapCountsTheDownloadAndOpensTheFile() throws Exception {
		openAndTapFirstFile(ConnectivityManager.TYPE_WIFI);
		assertDownloaded();
	}

	@Test
	public void onAMobileNetworkItAsksFirst() throws Exception {
		openAndTapFirstFile(ConnectivityManager.TYPE_MOBILE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前使用的是移动网络，下载会消耗流量，是否继续？", shadowOf(dialog).getMessage().toString());
		// While the dialog is open, no activity may have been started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertDownloaded();
	}
}
