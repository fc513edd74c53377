/* Stand-in for part of the Umeng push SDK (no registry serves it): no push service is reached. */
package com.umeng.message;

import android.content.Context;

/** The push agent: keeps its switches; there is no push server to start or report to. */
public class PushAgent {
	private static PushAgent instance;
	private boolean enabled, debugMode, mergeNotification = true;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent();
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMergeNotificaiton(boolean merge) {
		mergeNotification = merge;
	}

	public void onAppStart() {
	}
}
