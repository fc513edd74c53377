/*
 * Drives the community screen under Robolectric against the test server's store and checks how its
 * list and tab pages react to reloads. One test seeds rows with empty picture paths, scrolls far
 * down and then back, and checks that the recycled rows at the top show no image. Two tests reach
 * a tab page through the pager's adapter and add one record to the store. They then switch to
 * another tab and back, and expect that page's row and slide counts to grow by exactly one. The
 * last test checks that the "flag" intent extra picks the pager item shown first.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvinia.everyoo.uibase.infiniteindicator.InfiniteIndicatorLayout;
import com.example.medicine_school1.R;

import support.ServerTestCase;
import tradition.chinese.medicine.adapter.TabAdapter1;

public class CommunitiyAcitivityTest extends ServerTestCase {

	@Test
	public void aRowScrolledOntoNewsWithoutPictureShowsNone() throws Exception {
		// Six type "0" records with empty description and path make the list long enough for
		// position 10 to be reached, and give rows that have nothing to show as a picture.
		for (int i = 0; i < 6; i++)
			server.store.add("community", "consultation_id", new JSONObject().put("consultation_type", "0")
					.put("consultation_title", "社团活动").put("consultation_description", "").put("consultation_path", ""));
		CommunitiyAcitivity activity = Robolectric.buildActivity(CommunitiyAcitivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.campus_info_child_listView);
		// Each pass advances the main looper by 100 ms so the load and image work can run, then
		// scrolls again. The wait ends only when position 10 is the last visible row and its image
		// view holds a drawable, which proves rows far down have had pictures bound.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			scrollTo(list, 10);
			return list.getLastVisiblePosition() == 10
					&& ((ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.news_img)).getDrawable() != null;
		});
		// Back at the top, the visible rows reuse views that held pictures further down. The
		// one-second idle lets any pending image load finish before the check, so a late load
		// would also be caught.
		scrollTo(list, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, list.getFirstVisiblePosition());
		// Child 0 is skipped. Every later visible row must have a null drawable, so a reused row
		// view must not keep an earlier picture.
		for (int i = 1; i < list.getChildCount(); i++)
			assertNull(((ImageView) list.getChildAt(i).findViewById(R.id.news_img)).getDrawable());
	}

	/**
	 * Returns the root view of the fragment at index in the pager's TabAdapter1. It is null until
	 * that fragment has built its view, so callers click the tab or let the first page load before
	 * using it.
	 */
	private static View page(CommunitiyAcitivity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_community);
		return ((TabAdapter1) pager.getAdapter()).getItem(index).getView();
	}

	/**
	 * Unwraps the HeaderViewListAdapter so that only data rows are counted, not header or footer
	 * views.
	 */
	private static int rows(View page) {
		ListView list = (ListView) page.findViewById(R.id.campus_info_child_listView);
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * Treats the slider's first child as its ViewPager and returns that adapter's count as the
	 * number of slides.
	 */
	private static int slides(View page) {
		InfiniteIndicatorLayout slider = (InfiniteIndicatorLayout) page.findViewById(R.id.iil_lifeservice_top);
		return ((ViewPager) slider.getChildAt(0)).getAdapter().getCount();
	}

	/** Study aid, then careers: shown again after another tab, a page holds its rows and slides once. */
	@Test
	public void aPageShownAgainHoldsItsRowsAndSlidesOnce() throws Exception {
		CommunitiyAcitivity activity = Robolectric.buildActivity(CommunitiyAcitivity.class).setup().get();
		// The two arrays are parallel. Clicking tabs[i] shows pager page i + 1, and types[i] is
		// the consultation_type copied to give that page one more row and one more slide.
		int[] tabs = { R.id.rb_study_assist, R.id.rb_job_assist };
		String[] types = { "2", "1" };
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			View page = page(activity, i + 1);
			// Two rows and two slides is the state before the store changes; waiting for it makes
			// sure the first load is done before the copy is added.
			waitUntil(() -> rows(page) == 2 && slides(page) == 2);
			JSONObject seed = server.store.find("community", "consultation_type", types[i]);
			// The copy is built from the seed's JSON text, so the store gains a separate record of
			// the same type and the expected counts rise from 2 to 3.
			server.store.add("community", "consultation_id", new JSONObject(seed.toString()));
			// Leaving for the club tab and clicking the same tab again makes the page load its
			// data once more.
			activity.findViewById(R.id.rb_community_info).performClick();
			activity.findViewById(tabs[i]).performClick();
			// The wait only looks for any change from 2, and the asserts then require exactly 3. A
			// reload that appended to the old rows would give 2 + 3 = 5 and fail.
			waitUntil(() -> rows(page) != 2 && slides(page) != 2);
			assertEquals(3, rows(page));
			assertEquals(3, slides(page));
		}
	}

	/** The club page, shown again after another tab, holds its rows and slides once. */
	@Test
	public void theClubPageShownAgainHoldsItsRowsAndSlidesOnce() throws Exception {
		CommunitiyAcitivity activity = Robolectric.buildActivity(CommunitiyAcitivity.class).setup().get();
		// Page 0 is the club page, which shows first without a click.
		View club = page(activity, 0);
		// The initial data gives the club page four rows and three slides.
		waitUntil(() -> rows(club) == 4 && slides(club) == 3);
		// A new type "0" record that has a picture path is added while the club page is still
		// showing.
		server.store.add("community", "consultation_id", new JSONObject().put("consultation_type", "0")
				.put("consultation_title", "新社团").put("consultation_description", "新社团").put("consultation_path", "images/news1.png"));
		activity.findViewById(R.id.rb_study_assist).performClick();
		activity.findViewById(R.id.rb_community_info).performClick();
		// Rows go from 4 to 5 while the slides stay at 3, so the new record enters the list but
		// not the slider. A reload that doubled the list would give 9 rows instead.
		waitUntil(() -> rows(club) == 5 && slides(club) == 3);
	}

	@Test
	public void theFlagOpensItsTab() {
		// With flag 2 in the intent, the pager must open on item 2 straight after setup.
		CommunitiyAcitivity activity = Robolectric.buildActivity(CommunitiyAcitivity.class,
				new android.content.Intent().putExtra("flag", 2)).setup().get();
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_community)).getCurrentItem());
	}
}
