/*
 * Tests the online repair screen against the test server. It covers filing a request through area
 * and building spinners and text fields, listing the user's own requests with paging, and opening
 * a request's detail. It also covers refusing submission without login or with empty fields, and
 * closing the loading dialog when no areas exist. The building spinner depends on the chosen area,
 * so the test waits for its items to change after each area selection. A disabled submit button is
 * taken as the sign that a request finished.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class OnlineRepairActivityTest extends ServerTestCase {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void aRequestSentShowsInMyListAndItsDetail() throws Exception {
		login("2", "token-2", "student");
		OnlineRepairActivity activity = Robolectric.buildActivity(OnlineRepairActivity.class).setup().get();
		Spinner area = (Spinner) activity.findViewById(R.id.repair_area_text);
		Spinner building = (Spinner) activity.findViewById(R.id.repair_building_text);
		// The first area's two buildings arrive with the area list. After area 1 is selected the
		// building list reloads, and waiting for its new first item keeps setSelection(1) from
		// landing on the old list.
		waitUntil(() -> building.getCount() == 2 && "东1号楼".equals(building.getItemAtPosition(0)));
		area.setSelection(1);
		waitUntil(() -> "西教学楼".equals(building.getItemAtPosition(0)));
		building.setSelection(1);
		// fields and values are paired by index, so both arrays must keep the same order and
		// length.
		int[] fields = { R.id.repair_room_no_text, R.id.repair_thing_text, R.id.repair_name_text,
				R.id.repair_phone_text, R.id.repair_fault_description_text };
		String[] values = { "402", "投影仪", "李华", "13900000002", "投影仪无法开机" };
		for (int i = 0; i < fields.length; i++)
			((EditText) activity.findViewById(fields[i])).setText(values[i]);
		activity.findViewById(R.id.ensure_repair).performClick();
		waitUntil(() -> !activity.findViewById(R.id.ensure_repair).isEnabled());
		// The second building of the second area is what the server stores as the building name.
		JSONObject stored = server.store.find("repairs", "user_id", "2");
		assertEquals("西实验楼", stored.getString("repair_building"));

		activity.findViewById(R.id.wyzl).performClick();
		ListView list = (ListView) activity.findViewById(R.id.date_listView);
		// User 2 has only the request just filed, shown with the not-repaired label.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("投影仪", text(row, R.id.repair_list_content_thing));
		assertEquals("未维修", text(row, R.id.unmodified));
		row.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(stored.getString("repair_id"), started.getStringExtra("repair_id"));
		Repair_detail detail = Robolectric.buildActivity(Repair_detail.class, started).setup().get();
		waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.repair_title).equals("投影仪"));
		// The detail joins campus, building and room number into one place string.
		assertEquals("西校区西实验楼402", text(detail.getWindow().getDecorView(), R.id.repair_place_text));
	}

	@Test
	public void notLoggedInOrAnEmptyFieldIsRefused() {
		// Without login the submission is refused before any field is checked; after login the
		// empty form is refused, and the repairs table still holds only its one seeded row.
		OnlineRepairActivity activity = Robolectric.buildActivity(OnlineRepairActivity.class).setup().get();
		activity.findViewById(R.id.ensure_repair).performClick();
		assertEquals("哈哈，被我发现了，你好没有登陆哦！", ShadowToast.getTextOfLatestToast());
		login("1", "token-1", "student");
		activity.findViewById(R.id.ensure_repair).performClick();
		assertEquals("输入不能为空哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.store.table("repairs").size());
	}

	@Test
	public void pullingUpAppendsMyNextRequestsAndComingBackShowsPageOne() throws Exception {
		login("1", "token-1", "student");
		JSONObject seed = server.store.find("repairs", "repair_id", "1");
		// Ten copies of request 1 give user 1 eleven requests. Page one shows ten, a pull-up at
		// position 9 adds the eleventh, and leaving for the wyxw tab and coming back reloads only
		// page one.
		for (int i = 0; i < 10; i++)
			server.store.add("repairs", "repair_id", new JSONObject(seed.toString()));
		OnlineRepairActivity activity = Robolectric.buildActivity(OnlineRepairActivity.class).setup().get();
		activity.findViewById(R.id.wyzl).performClick();
		ListView list = (ListView) activity.findViewById(R.id.date_listView);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		pullUp(list, 9, activity.findViewById(R.id.pullview));
		waitUntil(() -> list.getAdapter().getCount() == 11);
		activity.findViewById(R.id.wyxw).performClick();
		activity.findViewById(R.id.wyzl).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 10);
	}

	@Test
	public void withNoAreasTheLoadingDialogCloses() throws Exception {
		// With the areas table emptied before the screen starts, the area request returns nothing,
		// and the loading dialog must still be dismissed.
		server.store.table("areas").clear();
		Robolectric.buildActivity(OnlineRepairActivity.class).setup();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
