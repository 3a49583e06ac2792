// Stand-in for Google Analytics (no analytics service can be reached here): a tracker that logs
// each hit it is sent, with the screen name set before it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", hit.get("&t") + " " + screenName);
    }
}
