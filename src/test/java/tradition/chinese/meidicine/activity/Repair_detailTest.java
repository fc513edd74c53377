/*
 * Opens the detail of seeded request 1 and waits for its title to load. It then checks that the
 * status image was created from the maintenanced drawable. Finally, it hands the share button and
 * the weixin_friends target to the base class's screenshot-sharing check.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class Repair_detailTest extends ServerTestCase {

	@Test
	public void showsARepairedRequestAndSharesItsScreenshot() throws Exception {
		Intent intent = new Intent().putExtra("repair_id", "1");
		Repair_detail activity = Robolectric.buildActivity(Repair_detail.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.repair_title);
		// An empty title means the server reply has not arrived yet.
		waitUntil(() -> title.getText().length() > 0);
		ImageView status = (ImageView) activity.findViewById(R.id.repair);
		assertEquals(R.drawable.maintenanced, shadowOf(status.getDrawable()).getCreatedFromResId());

		assertSharesScreenshot(activity, R.id.repair_detail_top_right_img, R.id.weixin_friends);
	}
}
