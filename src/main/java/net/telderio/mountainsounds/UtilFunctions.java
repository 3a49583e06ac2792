package net.telderio.mountainsounds;

import android.os.Build;

/**
 * Which optional platform features this device has.
 */
public class UtilFunctions {

	/** Big (expanded) notifications came with API 16. */
	public static boolean currentVersionSupportBigNotification() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/** RemoteControlClient, the lock-screen controls, came with API 14. */
	public static boolean currentVersionSupportLockScreenControls() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
