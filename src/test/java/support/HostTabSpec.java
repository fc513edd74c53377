package support;

import org.robolectric.annotation.Implements;

import android.widget.TabHost;

/** Host support: lets the real TabHost.TabSpec run in place of Robolectric's fake one. */
@Implements(TabHost.TabSpec.class)
public class HostTabSpec {
}
