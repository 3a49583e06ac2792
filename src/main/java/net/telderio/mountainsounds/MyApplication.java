package net.telderio.mountainsounds;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

/**
 * Registers the Font Awesome icons that the IconButtons' "{fa-...}" texts use, and holds the one
 * Tracker that the screens share.
 */
public class MyApplication extends Application {

	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		Iconify.with(new FontAwesomeModule());
	}

	public synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
