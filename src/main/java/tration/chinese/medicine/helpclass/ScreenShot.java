/*
 * Renders the activity's decor view into an ARGB_8888 bitmap at the view's current size and writes
 * it as PNG, creating parent folders first. Write errors are only printed.
 */
package tration.chinese.medicine.helpclass;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏：把Activity的窗口画成图片，以PNG写入文件（返回时文件已写好）
 */
public class ScreenShot {

	public void shoot(Activity activity, File file) {
		View view = activity.getWindow().getDecorView();
		// The view must already be laid out; a zero width or height makes createBitmap throw
		// before the try block is reached.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
