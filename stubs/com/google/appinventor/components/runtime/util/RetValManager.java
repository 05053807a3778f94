// Stand-in for the App Inventor runtime's RetValManager, the channel back to the REPL: no companion
// runs here, so what it is sent goes to Android's log.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
	public static void sendError(String error) {
		Log.e("RetValManager", error);
	}
}
