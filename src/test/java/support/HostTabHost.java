package support;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

/** Host support: lets the real TabHost run in place of Robolectric's fake one. */
@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {
}
