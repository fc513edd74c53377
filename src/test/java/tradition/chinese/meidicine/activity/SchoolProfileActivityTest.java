package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvinia.everyoo.uibase.infiniteindicator.InfiniteIndicatorLayout;
import com.example.medicine_school1.R;

import support.ServerTestCase;
import tradition.chinese.medicine.adapter.TabAdapter1;

public class SchoolProfileActivityTest extends ServerTestCase {

	private View page(SchoolProfileActivity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.info_view1);
		return ((TabAdapter1) pager.getAdapter()).getItem(index).getView();
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static int slides(View page) {
		InfiniteIndicatorLayout slider = (InfiniteIndicatorLayout) page.findViewById(R.id.iil_lifeservice_top);
		return ((ViewPager) slider.getChildAt(0)).getAdapter().getCount();
	}

	private void waitForPage(final View page, final int rows, final int slides) throws Exception {
		final ListView list = (ListView) page.findViewById(R.id.campus_info_child_listView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == rows && slides(page) == slides;
			}
		});
	}

	@Test
	public void eachPageShowsItsSlidesAndRows() throws Exception {
		SchoolProfileActivity activity = Robolectric.buildActivity(SchoolProfileActivity.class).setup().get();
		waitForPage(page(activity, 0), 10, 3);
		activity.findViewById(R.id.yxdt1).performClick();
		waitForPage(page(activity, 1), 3, 3);
		activity.findViewById(R.id.tzgg1).performClick();
		waitForPage(page(activity, 2), 3, 3);
		ListView list = (ListView) page(activity, 2).findViewById(R.id.campus_info_child_listView);
		assertEquals("针灸推拿学院", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.news_title)).getText());
	}

	@Test
	public void pullingUpAddsPageTwoThenNoData() throws Exception {
		SchoolProfileActivity activity = Robolectric.buildActivity(SchoolProfileActivity.class).setup().get();
		View page = page(activity, 0);
		waitForPage(page, 10, 3);
		ListView list = (ListView) page.findViewById(R.id.campus_info_child_listView);
		list.setSelection(10);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		pull(page.findViewById(R.id.pullview1), true);
		waitForPage(page, 12, 3);
		list.setSelection(12);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		pull(page.findViewById(R.id.pullview1), true);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(12, rows(list));
	}

	@Test
	public void aRowOpensTheDetailWhichTakesPraise() throws Exception {
		login("1", "token-1", "student");
		SchoolProfileActivity activity = Robolectric.buildActivity(SchoolProfileActivity.class).setup().get();
		View page = page(activity, 0);
		waitForPage(page, 10, 3);
		ListView list = (ListView) page.findViewById(R.id.campus_info_child_listView);
		list.getAdapter().getView(1, null, list).findViewById(R.id.campus_layout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Campus_news_detail.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("typeFlag", -1));

		final Campus_news_detail detail = Robolectric.buildActivity(Campus_news_detail.class, intent).setup().get();
		final TextView times = (TextView) detail.findViewById(R.id.tv_praise_times);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return times.length() > 0;
			}
		});
		assertEquals("学校荣誉", ((TextView) detail.findViewById(R.id.child_campus_news_title)).getText().toString());
		assertEquals("学校荣誉的详细介绍。", ((TextView) detail.findViewById(R.id.child_campus_news_content)).getText().toString().trim());
		detail.findViewById(R.id.praise).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return times.getText().toString().equals("1");
			}
		});
		assertEquals("12", server.store.table("praises").get(0).getString("consultation_id"));
	}
}
