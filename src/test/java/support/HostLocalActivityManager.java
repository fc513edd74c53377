package support;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Host support: on SDK 35 LocalActivityManager cannot start a child activity under Robolectric,
 * so a tab's activity is built here once, through create, start and postCreate (not visible, so
 * that the tab content can take its decor view), as a child of the tab host. As on a device, the
 * current child is resumed while the tab host is resumed and paused with it, and all children
 * are stopped and destroyed with it.
 */
@Implements(LocalActivityManager.class)
public class HostLocalActivityManager {
	private static final int STOPPED = 0, STARTED = 1, RESUMED = 2;

	@RealObject
	private LocalActivityManager real;
	private final Map<String, ActivityController<? extends Activity>> children = new HashMap<String, ActivityController<? extends Activity>>();
	private final Map<ActivityController<? extends Activity>, Integer> states = new LinkedHashMap<ActivityController<? extends Activity>, Integer>();
	private ActivityController<? extends Activity> current;
	private boolean resumed;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> child = children.get(id);
		if (child == null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			child = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
			Shadows.shadowOf(child.get()).setParent(ReflectionHelpers.<Activity>getField(real, "mParent"));
			children.put(id, child);
			states.put(child, STARTED);
		}
		if (current != null && current != child && resumed)
			moveTo(current, STARTED);
		current = child;
		if (resumed)
			moveTo(child, RESUMED);
		return child.get().getWindow();
	}

	/** Takes the child from its state to the one asked for, through the steps between. */
	private void moveTo(ActivityController<? extends Activity> child, int state) {
		int from = states.get(child);
		if (from == STOPPED && state > STOPPED)
			child.restart();
		if (from < RESUMED && state == RESUMED)
			child.resume();
		if (from == RESUMED && state < RESUMED)
			child.pause();
		if (from > STOPPED && state == STOPPED)
			child.stop();
		states.put(child, state);
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : current.get();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> child = children.get(id);
		return child == null ? null : child.get();
	}

	@Implementation
	protected void dispatchCreate(Bundle state) {
	}

	@Implementation
	protected void dispatchResume() {
		resumed = true;
		if (current != null)
			moveTo(current, RESUMED);
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		resumed = false;
		if (current != null)
			moveTo(current, STARTED);
	}

	@Implementation
	protected void dispatchStop() {
		for (ActivityController<? extends Activity> child : states.keySet())
			moveTo(child, STOPPED);
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (ActivityController<? extends Activity> child : states.keySet())
			child.destroy();
		children.clear();
		states.clear();
		current = null;
	}
}
