/* Stand-in for part of the Umeng push SDK (no registry serves it): no push service is reached. */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	/** The device token the push server would have given; none is registered here. */
	public static String getRegistrationId(Context context) {
		return "";
	}
}
