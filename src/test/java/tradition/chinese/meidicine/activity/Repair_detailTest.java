package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class Repair_detailTest extends ServerTestCase {

	@Test
	public void showsARepairedRequestAndSharesItsScreenshot() throws Exception {
		Intent intent = new Intent().putExtra("repair_id", "1");
		Repair_detail activity = Robolectric.buildActivity(Repair_detail.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.repair_title);
		waitUntil(() -> title.getText().length() > 0);
		ImageView status = (ImageView) activity.findViewById(R.id.repair);
		assertEquals(R.drawable.maintenanced, shadowOf(status.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.repair_detail_top_right_img).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		window.getContentView().findViewById(R.id.weixin_friends).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "wnimage/screen_1.png").length() > 0);
		assertFalse(window.isShowing());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
