package support;

import org.robolectric.annotation.Implements;

import android.app.ActivityGroup;

/** Host support: lets the real ActivityGroup run, its shadow one with HostActivity. */
@Implements(ActivityGroup.class)
public class HostActivityGroup extends HostActivity {
}
