package net.telderio.mountainsounds;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the Android host's part that Robolectric only records: MusicService runs the commands that
 * are started and is handed to whoever binds. Each sound lasts a minute (standing in for decoding).
 * While the player stays bound, stopService leaves the service as it is, as Android does.
 */
public final class Host {
	public static final int SOUND_MILLIS = 60000;

	public final Application app = RuntimeEnvironment.getApplication();
	public final ServiceController<MusicService> service;
	private int startId;

	public Host() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
		service = Robolectric.buildService(MusicService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
				service.get().onBind(null));
	}

	public ActivityController<MainActivity> open(Intent intent) {
		ActivityController<MainActivity> player = Robolectric.buildActivity(MainActivity.class, intent).setup();
		deliver();
		return player;
	}

	/** Runs each MusicService command that was started, then lets the main looper catch up. */
	public void deliver() {
		Intent command;
		while ((command = shadowOf(app).getNextStartedService()) != null) {
			service.withIntent(command).startCommand(0, ++startId);
		}
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	public MediaPlayer player() {
		return service.get().mediaPlayer;
	}

	public String playing() {
		return player().isPlaying() ? String.valueOf(shadowOf(player()).getSourceUri()) : null;
	}
}
