/*
 * Opens the complaint detail screen for complaint_id "1" and checks that the title and the answer
 * text loaded from the test server reach their views.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.TextView;

import com.example.medicine_school1.R;

import support.ServerTestCase;

public class Complaint_detailTest extends ServerTestCase {

	@Test
	public void showsTheComplaintAndTheAnswer() throws Exception {
		Intent intent = new Intent().putExtra("complaint_id", "1");
		final Complaint_detail activity = Robolectric.buildActivity(Complaint_detail.class, intent).setup().get();
		final TextView title = (TextView) activity.findViewById(R.id.tv_complaint_title);
		// The title starts empty and is filled when the load returns, so non-empty text marks the
		// load as done before the exact strings are compared.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return title.getText().length() > 0;
			}
		});
		assertEquals("图书馆开放时间", title.getText().toString());
		assertEquals("考试周起图书馆开放至二十三点。",
				((TextView) activity.findViewById(R.id.tv_answer_content)).getText().toString());
	}
}
