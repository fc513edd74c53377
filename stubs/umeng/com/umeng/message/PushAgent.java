/* Stand-in for part of the Umeng push SDK (no registry serves it): no push service is reached. */
package com.umeng.message;

import android.content.Context;

/** The push agent: there is no push server to start, switch or report to, so its calls do nothing. */
public class PushAgent {
	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent();
		return instance;
	}

	public void enable() {
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void setMergeNotificaiton(boolean merge) {
	}

	public void onAppStart() {
	}
}
