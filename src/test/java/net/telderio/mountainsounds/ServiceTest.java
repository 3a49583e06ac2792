/*
 * Drives the music service through "DO" commands sent by intent, notification buttons and
 * media-button broadcasts, then checks the player's position and playing state, the broadcast
 * actions and the toasts. The command and play helpers start the service and then call
 * host.deliver before any assertion; play also advances the main looper so the shadow
 * MediaPlayer's position moves with the clock. broadcasts() empties the recorded broadcasts each
 * time, so a call returns only those sent since the previous call.
 */
package net.telderio.mountainsounds;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.pelvitec.mountainsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	Host host;

	/**
	 * Each test gets a new Host, so no player, file or broadcast record carries over from another
	 * test.
	 */
	@Before
	public void setUp() {
		host = new Host();
	}

	void command(String what) {
		host.app.startService(new Intent(host.app, MusicService.class).putExtra("DO", what));
		host.deliver();
	}

	void play(int song, int forMillis) {
		// The title is read from nav_drawer_items at the same index as the song, so song must lie
		// inside that array or this throws.
		String title = host.app.getResources().getStringArray(R.array.nav_drawer_items)[song];
		host.app.startService(new Intent(host.app, MusicService.class).putExtra("song", song).putExtra("title", title)
				.putExtra("DO", "play_new"));
		host.deliver();
		// The shadow player's position follows the looper clock: play(0, 58000) leaves it at 58000
		// ms, while forMillis 0 runs only tasks already due.
		ShadowLooper.idleMainLooper(forMillis, TimeUnit.MILLISECONDS);
	}

	List<String> broadcasts() {
		List<String> actions = new ArrayList<>();
		for (Intent intent : shadowOf(host.app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		shadowOf(host.app).clearBroadcastIntents();
		return actions;
	}

	/** The notification's play, stop, next and prev reach MusicService as its commands. */
	@Test
	public void notificationButtonsCommandTheService() {
		host.open(PlayerTest.song(host.app, 0));
		// Ten seconds of play put the position at 10000 ms before any button is pressed.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		Notification notification = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		// The notification's RemoteViews are inflated into a real view so their buttons can be
		// clicked.
		View shown = notification.contentView.apply(host.app, null);
		// btn3 acts as next: 10000 + 5000 gives 15000; btn0 then acts as prev: 15000 - 5000 gives
		// 10000.
		shown.findViewById(R.id.btn3).performClick();
		host.deliver();
		assertEquals(15000, host.player().getCurrentPosition());
		shown.findViewById(R.id.btn0).performClick();
		host.deliver();
		assertEquals(10000, host.player().getCurrentPosition());
		shown.findViewById(R.id.btn2).performClick();
		host.deliver();
		assertFalse(host.player().isPlaying());
		shown.findViewById(R.id.btn1).performClick();
		host.deliver();
		assertTrue(host.player().isPlaying());
	}

	/** Skips of 5 s happen only when they stay inside the sound; unknown commands change nothing. */
	@Test
	public void skipsStayInsideTheSoundAndUnknownCommandsAreIgnored() {
		play(0, 58000);
		// A forward skip from 58000 ms would pass the end of the sound, so the position stays put.
		command("next");
		assertEquals(58000, host.player().getCurrentPosition());
		play(0, 3000);
		// 3000 - 5000 would fall below zero, so prev is refused and playback goes on.
		command("prev");
		assertEquals(3000, host.player().getCurrentPosition());
		assertTrue(host.player().isPlaying());
		broadcasts();
		command("rewind");
		assertTrue(host.player().isPlaying());
		assertEquals(3000, host.player().getCurrentPosition());
		assertTrue(broadcasts().isEmpty());
	}

	/** Media key-downs become the service's commands; key-ups are ignored. */
	@Test
	public void mediaButtonsBecomeCommands() {
		int[] keys = {KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY,
				KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
		// keys and commands are parallel arrays: keys[i] should start the service with
		// commands[i].
		String[] commands = {"playpause", "playpause", "play", "stop", "next", "prev"};
		for (int i = 0; i < keys.length; i++) {
			// Each key is sent both down and up, yet only one started service is expected, which
			// shows the key-up was ignored.
			for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
				host.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
						.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keys[i])));
			}
			ShadowLooper.idleMainLooper();
			Intent started = shadowOf(host.app).getNextStartedService();
			assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
			assertEquals(commands[i], started.getStringExtra("DO"));
			assertNull(shadowOf(host.app).getNextStartedService());
		}
	}

	void writeFile() throws Exception {
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			try {
				return new String(new FileInputStream(fd).readAllBytes());
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		});
		try (FileOutputStream out = host.app.openFileOutput("mine.wav", Context.MODE_PRIVATE)) {
			out.write("my own sound".getBytes());
		}
	}

	Intent playFile(String name) {
		return new Intent(host.app, MusicService.class).putExtra("DO", "playfilenew").putExtra("file", name);
	}

	/** "playfilenew" plays the named file from the app's private storage, also after a sound. */
	@Test
	public void playsAFileFromPrivateStorage() throws Exception {
		writeFile();
		play(0, 1000);
		// EMULATE makes a call the player's state does not allow act as on a real MediaPlayer.
		shadowOf(host.player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		host.app.startService(playFile("mine.wav"));
		host.deliver();
		assertTrue(host.player().isPlaying());
		assertEquals(DataSource.toDataSource("my own sound"), shadowOf(host.player()).getDataSource());
		// missing.wav was never written, so opening it fails, playback stops and the toast
		// appears.
		host.app.startService(playFile("missing.wav"));
		host.deliver();
		assertFalse(host.player().isPlaying());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to play this sound"));
	}

	/** The older copy in com.pelvitec takes a file after a sound, and tells of a file it cannot open. */
	@Test
	public void olderServicePlaysAFileAfterASound() throws Exception {
		writeFile();
		// The older service is built directly, so its onStartCommand is called by hand with rising
		// start ids instead of through startService.
		com.pelvitec.mountainsounds.MusicService older = Robolectric.buildService(com.pelvitec.mountainsounds.MusicService.class).create().get();
		MediaPlayer player = ReflectionHelpers.getField(older, "mediaPlayer");
		older.onStartCommand(new Intent().putExtra("song", 0).putExtra("DO", "play_new"), 0, 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		older.onStartCommand(playFile("mine.wav"), 0, 2);
		ShadowLooper.idleMainLooper();
		assertEquals(DataSource.toDataSource("my own sound"), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		older.onStartCommand(playFile("missing.wav"), 0, 3);
		assertFalse(player.isPlaying());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to play this sound"));
	}

	/** Play and pause announce the state; an I/O error tells the user and sends "prepared". */
	@Test
	public void broadcastsFollowTheStateAndErrorsAreTold() {
		play(0, 1000);
		broadcasts();
		command("stop");
		assertEquals(List.of(MusicService.NOTIFY_PAUSE), broadcasts());
		command("play");
		assertEquals(List.of(MusicService.NOTIFY_PLAY), broadcasts());

		int[] extras = {MediaPlayer.MEDIA_ERROR_MALFORMED, MediaPlayer.MEDIA_ERROR_IO};
		for (int i = 0; i < 2; i++) {
			// Each round's player gets an error at 1000 ms with the extra from extras[i]; play(1,
			// 0) starts without advancing, and the one-second idle then reaches the error.
			ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(Host.SOUND_MILLIS, 0);
			failing.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, extras[i]);
			ShadowMediaPlayer.setMediaInfoProvider(dataSource -> failing);
			play(1, 0);
			broadcasts();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertFalse(host.player().isPlaying());
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to play this sound"));
		// Only one toast over both rounds: the malformed error shows none and the I/O error shows
		// one.
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(broadcasts().contains("prepared"));
	}
}
