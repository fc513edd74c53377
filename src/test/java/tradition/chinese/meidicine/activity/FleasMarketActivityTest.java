/*
 * Exercises the flea market screen. It covers releasing sale and buy posts with or without a
 * photo, showing them in the goods list and the detail screen, and searching and paging. It also
 * covers the toasts for an unreachable server, a photo without a file path and an empty field.
 * Helpers log in and open the release form, fill and submit it and return the stored post, wait
 * for a list's first row to carry a title, and fake a picked photo through a content resolver
 * cursor. The activity field is shared by the helpers and tests, so open or a direct build must
 * set it first.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class FleasMarketActivityTest extends ServerTestCase {

	private FleasMarketActivity activity;

	/**
	 * Logs in as user 1 before the build so that the screen starts logged in, then switches to the
	 * release form.
	 */
	private void open() {
		login("1", "token-1", "student");
		activity = Robolectric.buildActivity(FleasMarketActivity.class).setup().get();
		activity.findViewById(R.id.release_goods).performClick();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Fills the release form and submits it; returns the stored post. */
	private JSONObject release(String title) throws Exception {
		// The arrays are parallel: each value goes into the field with the same index, and the
		// detail test later reads the same values back.
		int[] ids = { R.id.products_name_text, R.id.products_price_text, R.id.contacker_text1, R.id.mobile_phone_text,
				R.id.detailed_description_text };
		String[] values = { title, "35", "王同学", "13900000003", "九成新，附笔记" };
		for (int i = 0; i < ids.length; i++)
			((EditText) activity.findViewById(ids[i])).setText(values[i]);
		activity.findViewById(R.id.confirm_repair).performClick();
		// Waits until the post can be found in the store by its title, then returns it with the
		// same lookup.
		waitUntil(() -> server.store.find("markets", "market_title", title) != null);
		return server.store.find("markets", "market_title", title);
	}

	/** Waits until the list's first row has the title; returns that row. */
	private View firstRow(ListView list, int rows, String title) throws Exception {
		// The count plus the first row's title confirm that the expected page is showing and which
		// post heads it.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows
				&& text(list.getAdapter().getView(0, null, list), R.id.sale_buy_name).equals(title));
		return list.getAdapter().getView(0, null, list);
	}

	/** Taps the photo and picks one whose provider gives this file path. */
	private void pickPhoto(String path) {
		// The fake cursor answers every column with index 0 and every string with path, so
		// whatever column the screen asks for, it reads path. A null path drives the refusal case.
		Uri uri = Uri.parse("content://photos/photo/7");
		shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
			public int getColumnIndex(String column) {
				return 0;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return path;
			}
		});
		activity.findViewById(R.id.upload).performClick();
		// The upload tap must ask for content with ACTION_GET_CONTENT. The result is fed back with
		// the uri so the screen queries the cursor above.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void aSalePostWithAPhotoShowsInTheListAndItsDetail() throws Exception {
		open();
		// Copies a real png into a temp file so the picked path names an existing image;
		// deleteOnExit removes it when the JVM ends.
		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		Files.copy(new File("stubs/server/data/portrait.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		pickPhoto(photo.getPath());
		// Exactly one toast after the pick marks the photo as handled before the form is
		// submitted.
		waitUntil(() -> ShadowToast.shownToastCount() == 1);
		JSONObject stored = release("中医基础理论");
		// With a photo, market_path holds the uploaded location. A sale post is stored with type
		// "0" (the buy test expects "1"), and the user id "1" comes from the login.
		String url = "http://localhost:18080/upload/market/1.png";
		assertEquals(url, stored.getString("market_path"));
		assertEquals("0", stored.getString("market_type"));
		assertEquals("1", stored.getString("market_userid"));

		// The list first shows the 2 seeded posts. The new post appears only after a pull on
		// pullview, giving 3 rows with it first.
		activity.findViewById(R.id.goods_list).performClick();
		ListView list = (ListView) activity.findViewById(R.id.date_listView);
		firstRow(list, 2, "求购《中药学》教材");
		pull(activity.findViewById(R.id.pullview), false);
		View row = firstRow(list, 3, "中医基础理论");
		// A sale row shows the unbuy string in its sale/buy label.
		assertEquals(activity.getString(R.string.unbuy), text(row, R.id.whether_sale_buy));
		// Tapping description2 must start the detail with the post's market_id.
		row.findViewById(R.id.description2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(stored.getString("market_id"), started.getStringExtra("market_id"));

		FleasMarket_detail detail = Robolectric.buildActivity(FleasMarket_detail.class, started).setup().get();
		ImageView picture = (ImageView) detail.findViewById(R.id.download_img);
		// Idles the main looper in steps until the detail picture has a drawable, meaning the
		// uploaded image has loaded.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return picture.getDrawable() != null;
		});
		View page = detail.getWindow().getDecorView();
		assertEquals("中医基础理论", text(page, R.id.products_title2));
		// The views hold other fields than their ids suggest: found_time_text holds the contact,
		// the_contack_text2 the phone, and contack_tel_text3 the price.
		assertEquals("王同学", text(page, R.id.found_time_text));
		assertEquals("13900000003", text(page, R.id.the_contack_text2));
		assertEquals("35", text(page, R.id.contack_tel_text3));
		assertEquals("九成新，附笔记", text(page, R.id.description_text2));
		// A sale post shows the sale_img icon in found1.
		assertEquals(R.drawable.sale_img, shadowOf(((ImageView) detail.findViewById(R.id.found1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aBuyPostIsRecordedAsBuyAndASearchFindsIt() throws Exception {
		open();
		// radio_buy makes the post a buy post. No photo is picked, so market_path is stored empty.
		activity.findViewById(R.id.radio_buy).performClick();
		JSONObject stored = release("求购听诊器");
		assertEquals("1", stored.getString("market_type"));
		assertEquals("", stored.getString("market_path"));

		activity.findViewById(R.id.goods_list).performClick();
		((EditText) activity.findViewById(R.id.data_box)).setText("听诊器");
		activity.findViewById(R.id.date_img).performClick();
		ListView list = (ListView) activity.findViewById(R.id.date_listView);
		View row = firstRow(list, 1, "求购听诊器");
		assertEquals(R.drawable.buy_img, shadowOf(((ImageView) row.findViewById(R.id.sale_buy)).getDrawable()).getCreatedFromResId());
		((EditText) activity.findViewById(R.id.data_box)).setText("");
		activity.findViewById(R.id.date_img).performClick();
		firstRow(list, 3, "求购听诊器");
	}

	@Test
	public void pullingUpAppendsTheNextGoods() throws Exception {
		// Nine copies of market 1 plus the 2 seeded posts make 11, so page one shows 10 and a
		// pull-up from position 9 adds the 11th.
		JSONObject seed = server.store.find("markets", "market_id", "1");
		for (int i = 0; i < 9; i++)
			server.store.add("markets", "market_id", new JSONObject(seed.toString()));
		activity = Robolectric.buildActivity(FleasMarketActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.date_listView);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		pullUp(list, 9, activity.findViewById(R.id.pullview));
		waitUntil(() -> list.getAdapter().getCount() == 11);
	}

	@Test
	public void anUnreachableServerShowsAToast() throws Exception {
		// Stopping the server before the build makes the first load fail, which must produce
		// exactly one toast.
		server.stop();
		Robolectric.buildActivity(FleasMarketActivity.class).setup();
		waitUntil(() -> ShadowToast.shownToastCount() == 1);
	}

	@Test
	public void aPhotoWithoutAFilePathIsRefused() throws Exception {
		open();
		// A picked photo whose provider gives no file path is refused at once with one toast.
		pickPhoto(null);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void anEmptyFieldIsRefused() throws Exception {
		// Only the name is filled. The submit is refused with one toast whose text is empty, and
		// the store keeps its 2 seeded posts.
		open();
		((EditText) activity.findViewById(R.id.products_name_text)).setText("台灯");
		activity.findViewById(R.id.confirm_repair).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.store.table("markets").size());
	}
}
