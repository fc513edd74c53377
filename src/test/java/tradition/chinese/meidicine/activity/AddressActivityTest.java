/*
 * Checks the address book screen against the test server's contacts table. A department tapped on
 * the left selects the contacts shown, the search box narrows them, a pull-up adds the next page,
 * and a row's call button dials. Rows without a portrait show the crest. openDepartment builds the
 * screen and taps a department once its list has an adapter. waitForContacts then polls until the
 * contact list reaches the expected count and first name.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class AddressActivityTest extends ServerTestCase {

	private View row(ListView list, int position) {
		// A row view is built from the adapter with no view to reuse, so any position can be read,
		// on screen or not.
		return list.getAdapter().getView(position, null, list);
	}

	private String name(ListView contacts, int position) {
		return ((TextView) row(contacts, position).findViewById(R.id.contacker_name)).getText().toString();
	}

	/** Waits for the contact list to show rows contacts, the first one named first. */
	private ListView waitForContacts(final AddressActivity activity, final int rows, final String first) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) activity.findViewById(R.id.date_listView3);
				// The null checks let the poll run before the list or its adapter exists.
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows
						&& first.equals(name(list, 0));
			}
		});
		return (ListView) activity.findViewById(R.id.date_listView3);
	}

	/** Opens the address book and taps the department at position. */
	private AddressActivity openDepartment(int position) throws Exception {
		final AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
		final ListView departments = (ListView) activity.findViewById(R.id.lv_left_fragment);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return departments.getAdapter() != null;
			}
		});
		// The department is tapped only after the wait, since the row can be built only once the
		// adapter is set.
		row(departments, position).findViewById(R.id.rl_department).performClick();
		return activity;
	}

	@Test
	public void eachDepartmentShowsItsOwnContacts() throws Exception {
		AddressActivity activity = openDepartment(0);
		ListView departments = (ListView) activity.findViewById(R.id.lv_left_fragment);
		assertEquals("教务处", ((TextView) row(departments, 1).findViewById(R.id.departments_name)).getText());
		// Department position 0 has two contacts and position 1 has one, as the other tests
		// expect.
		ListView contacts = waitForContacts(activity, 2, "张校长");
		assertEquals("李秘书", name(contacts, 1));

		row(departments, 1).findViewById(R.id.rl_department).performClick();
		waitForContacts(activity, 1, "王处长");
	}

	@Test
	public void aSearchNarrowsTheContacts() throws Exception {
		AddressActivity activity = openDepartment(0);
		waitForContacts(activity, 2, "张校长");
		((EditText) activity.findViewById(R.id.contacker_search_box)).setText("李");
		// The search text matches only the second of department 0's two contacts, leaving one row.
		activity.findViewById(R.id.contacker_search_img).performClick();
		waitForContacts(activity, 1, "李秘书");
	}

	@Test
	public void pullingUpAddsTheNextContactsBelowTheFirst() throws Exception {
		// Department position 0 has id "1" and two contacts; nine more make 11, so page one shows
		// 10 and the pull-up adds the eleventh.
		for (int i = 0; i < 9; i++)
			server.store.add("contacts", "contact_id", new JSONObject().put("department_id", "1")
					.put("contact_name", "职员" + i).put("contact_phone", "0571-8662100" + i).put("contact_path", "maillist/portrait.png"));
		AddressActivity activity = openDepartment(0);
		ListView contacts = waitForContacts(activity, 10, "张校长");
		// Position 9 is the tenth and last row; this list has no header.
		pullUp(contacts, 9, activity.findViewById(R.id.pullview3));
		waitForContacts(activity, 11, "张校长");
	}

	@Test
	public void tappingAContactCallsItsNumber() throws Exception {
		AddressActivity activity = openDepartment(1);
		ListView contacts = waitForContacts(activity, 1, "王处长");
		row(contacts, 0).findViewById(R.id.rl_call).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call uses the contact's phone number as a tel: URI.
		assertEquals("tel:0571-86620001", call.getDataString());
	}

	@Test
	public void aRowScrolledOntoAContactWithoutPortraitShowsTheCrest() throws Exception {
		// Eight added contacts with an empty picture path bring department 0 to 10 rows.
		for (int i = 0; i < 8; i++)
			server.store.add("contacts", "contact_id", new JSONObject().put("department_id", "1").put("contact_name", "新老师")
					.put("contact_phone", "0571-86610009").put("contact_path", ""));
		final ListView contacts = waitForContacts(openDepartment(0), 10, "张校长");
		// The first row must first show a loaded portrait that is not the crest, so image loading
		// has run on the rows already shown.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Drawable portrait = contacts.getChildCount() == 0 ? null : ((ImageView) contacts.getChildAt(0).findViewById(R.id.address_book_potrait)).getDrawable();
			return portrait != null && shadowOf(portrait).getCreatedFromResId() != R.drawable.crest;
		});
		// With row 9 last visible, every child on screen is an added contact, so each must show
		// the crest, including views that earlier showed a portrait.
		contacts.setSelection(9);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(9, contacts.getLastVisiblePosition());
		for (int i = 0; i < contacts.getChildCount(); i++)
			assertEquals(R.drawable.crest, shadowOf(((ImageView) contacts.getChildAt(i).findViewById(R.id.address_book_potrait)).getDrawable()).getCreatedFromResId());
	}
}
