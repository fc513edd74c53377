/*
 * A Robolectric test that finds the app's launcher activity through the package manager, starts it
 * with setup, and runs queued main-looper work. It then prints every visible text in the window
 * and in the latest popup if one is showing. Finally it lays the decor view out at 480 by 800
 * pixels and saves a drawing of it as target/launch.png. Native graphics mode lets that drawing
 * produce real pixels.
 */
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import support.ServerTestCase;

/**
 * The start example: with the school-server stand-in running, launches the manifest's launcher
 * activity, prints the texts it shows and writes target/launch.png.
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends ServerTestCase {

	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Takes the first launcher match; the get throws if the manifest declares none.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(app, launcher.activityInfo.name);
		// setup drives create, start, post-create, resume and visible, so the screen is in the
		// state a user first sees.
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
				.setup().get();
		// Idling the main looper runs tasks posted during start-up before any text is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Launched " + launcher.activityInfo.name + ", showing:");
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		// A popup has its own window outside the decor view, so its content is printed separately.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing())
			printTexts(popup.getContentView());

		// An exact 480 by 800 measure and layout gives the picture a fixed size regardless of the
		// test's default display.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The relative path assumes the test runs from the project root, where Maven creates the
		// target folder.
		FileOutputStream out = new FileOutputStream("target/launch.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Wrote target/launch.png");
	}

	/**
	 * Walks the view tree depth-first, skipping any view that is not VISIBLE along with all its
	 * children.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint instead, so input fields still show what they ask
			// for.
			CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
			if (shown != null && shown.length() > 0)
				System.out.println("  " + shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
