package support;

import org.robolectric.annotation.Implements;

import android.app.TabActivity;

/** Host support: lets the real TabActivity run in place of Robolectric's fake one. */
@Implements(TabActivity.class)
public class HostTabActivity extends HostActivityGroup {
}
