package support;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;

/** Host support: a tab's activity finishes through the tab host, its parent, as on a device. */
@Implements(Activity.class)
public class HostActivity extends ShadowActivity {
	@RealObject
	private Activity real;

	@Override
	@Implementation
	protected void finish() {
		if (getParent() != null)
			getParent().finishFromChild(real);
		else
			super.finish();
	}
}
