/*
 * Holds a count and an ActivityThread; PluginContext reads count as the default theme resource id.
 */
package com.valsalio.rose.ipc.context;

import android.app.ActivityThread;

public class ActivityThreadHolder {
	public int count;
	public ActivityThread activityThread;

	public ActivityThreadHolder() {
		this.count = 0;
	}
	
}
