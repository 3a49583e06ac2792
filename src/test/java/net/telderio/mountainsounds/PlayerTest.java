/*
 * Drives MainActivity and MusicService together through Host, which runs each started service
 * command and idles the main looper after every click or swipe. Sounds are opened by index through
 * the "song" extra. Results are read from the player's image background and from Host.playing. The
 * lock screen is checked through fields of the service's RemoteControlClient, read by reflection.
 * Each sound lasts Host.SOUND_MILLIS, so idling the looper for that long reaches the end of a
 * sound. setUp makes a new Host before each test, so each test has its own service.
 */
package net.telderio.mountainsounds;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconButton;
import com.pelvitec.mountainsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	static final String RAW = "android.resource://com.pelvitec.mountainsounds/raw/";
	Host host;

	@Before
	public void setUp() {
		host = new Host();
	}

	/**
	 * The index counts from 0: here 0 is forest, 1 rain, 2 river, 3 ocean, 5 wind and 11 leaves,
	 * as the asserts below expect.
	 */
	static Intent song(Context context, int song) {
		return new Intent(context, MainActivity.class).putExtra("song", song);
	}

	static String icon(FontAwesomeIcons icon) {
		return String.valueOf(icon.character());
	}

	MainActivity open(int song) {
		return host.open(song(host.app, song)).get();
	}

	static int image(MainActivity player) {
		return shadowOf(((ImageView) player.findViewById(R.id.imageView1)).getBackground()).getCreatedFromResId();
	}

	/**
	 * After the click and the commands it started, returns the play button's text, which shows the
	 * play or the pause icon.
	 */
	String click(MainActivity player, int button) {
		player.findViewById(button).performClick();
		host.deliver();
		return ((TextView) player.findViewById(R.id.imageButton2)).getText().toString();
	}

	/**
	 * Sends down, move and up at y 100 over 40 ms. A 200-pixel drag in that time, about 5000
	 * pixels a second, passes both thresholds of OnSwipeTouchListener. deliver then runs the
	 * service command the swipe started.
	 */
	void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
		host.deliver();
	}

	/** The sound's image, playback, notification 1 with its image and buttons, the tracker. */
	@Test
	public void opensPlaysNotifiesAndTracksTheSound() throws Exception {
		MainActivity player = open(2);
		assertEquals(R.drawable.river, image(player));
		assertEquals(RAW + "river", host.playing());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.endsWith("Image~river"));

		Notification notification = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		// Inflating the RemoteViews gives real views, so the test can read the notification's
		// image and button texts.
		View shown = notification.contentView.apply(host.app, null);
		assertEquals(R.drawable.river, shadowOf(((ImageView) shown.findViewById(R.id.img1)).getDrawable()).getCreatedFromResId());
		for (int button : new int[]{R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3}) {
			assertFalse(((Button) shown.findViewById(button)).getText().toString().isEmpty());
		}

		// Tapping the notification brings the player back on the sound it shows.
		click(player, R.id.imageButton3);
		notification = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		notification.contentIntent.send();
		// Sending the pending intent only records the started activity, so the test opens the
		// player from it through Host.
		Intent back = shadowOf(host.app).getNextStartedActivity();
		assertEquals(R.drawable.ocean, image(host.open(back).get()));
		assertEquals(RAW + "ocean", host.playing());
	}

	/** Pause stops playback and shows play; pressed again, playback runs again. */
	@Test
	public void pauseAndPlay() {
		MainActivity player = open(0);
		// The first click pauses the sound playing since open, so the button shows the play icon.
		assertEquals(icon(FontAwesomeIcons.fa_play), click(player, R.id.imageButton2));
		assertFalse(host.player().isPlaying());
		assertEquals(icon(FontAwesomeIcons.fa_pause), click(player, R.id.imageButton2));
		assertEquals(RAW + "forest", host.playing());
	}

	/** Back, forward and swipes move one sound and play it, within the first and last. */
	@Test
	public void previousAndNextStayWithinTheSounds() {
		MainActivity player = open(0);
		// Back from index 0 stays on forest rather than going below the first sound.
		click(player, R.id.imageButton1);
		assertEquals(RAW + "forest", host.playing());
		click(player, R.id.imageButton3);
		assertEquals(R.drawable.rain, image(player));
		assertEquals(RAW + "rain", host.playing());
		View image = player.findViewById(R.id.imageView1);
		// Dragging from x 250 to x 50 is a left swipe and moves forward to river; the opposite
		// drag moves back to rain.
		swipe(image, 250, 50);
		assertEquals(RAW + "river", host.playing());
		swipe(image, 50, 250);
		assertEquals(R.drawable.rain, image(player));
		assertEquals(RAW + "rain", host.playing());

		// Index 11 is the last sound, and both forward and a left swipe leave it on leaves.
		MainActivity last = open(11);
		click(last, R.id.imageButton3);
		swipe(last.findViewById(R.id.imageView1), 250, 50);
		assertEquals(R.drawable.leaves, image(last));
		assertEquals(RAW + "leaves", host.playing());
	}

	/** Repeat-one loops and hides; repeat-all toggles looping and plays the next at the end. */
	@Test
	public void repeatOneAndRepeatAll() {
		MainActivity player = open(0);
		IconButton repeatAll = (IconButton) player.findViewById(R.id.imageButton9);
		assertEquals(icon(FontAwesomeIcons.fa_random), repeatAll.getText().toString());
		// The first tap turns repeat-all on: the icon changes to repeat and looping is turned off,
		// so the end of the sound can move on to the next.
		repeatAll.performClick();
		assertEquals(icon(FontAwesomeIcons.fa_repeat), repeatAll.getText().toString());
		assertFalse(host.player().isLooping());
		// Idling one sound's length brings forest to its end. deliver then runs the command that
		// starts the next sound, rain.
		ShadowLooper.idleMainLooper(Host.SOUND_MILLIS, TimeUnit.MILLISECONDS);
		host.deliver();
		assertEquals(RAW + "rain", host.playing());
		// The second tap turns repeat-all off again, and looping comes back on.
		repeatAll.performClick();
		assertEquals(icon(FontAwesomeIcons.fa_random), repeatAll.getText().toString());
		assertTrue(host.player().isLooping());

		// Repeat-one keeps looping on and hides its own button.
		player.findViewById(R.id.imageButton4).performClick();
		assertTrue(host.player().isLooping());
		assertEquals(View.INVISIBLE, player.findViewById(R.id.imageButton4).getVisibility());
	}

	/** When a sound ends, repeat-all wraps from the last to the first; otherwise the same plays again. */
	@Test
	public void endOfSoundPicksTheNext() {
		MainActivity last = open(11);
		// Repeat-all is on at the last sound, so when leaves ends playback wraps to forest and the
		// image follows.
		last.findViewById(R.id.imageButton9).performClick();
		ShadowLooper.idleMainLooper(Host.SOUND_MILLIS, TimeUnit.MILLISECONDS);
		host.deliver();
		assertEquals(RAW + "forest", host.playing());
		assertEquals(R.drawable.forest, image(last));

		// Without repeat-all, when wind ends the same sound plays again instead of the next one.
		MainActivity other = open(5);
		ShadowLooper.idleMainLooper(Host.SOUND_MILLIS, TimeUnit.MILLISECONDS);
		host.deliver();
		assertEquals(RAW + "wind", host.playing());
		assertEquals(R.drawable.wind, image(other));
	}

	/** The 24-hour picker's duration counts down; at zero playback stops and the app hides. */
	@Test
	public void sleepTimerStopsPlayback() {
		MainActivity player = open(0);
		player.findViewById(R.id.imageButton7).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		TimePicker time = picker.findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"));
		assertTrue(time.is24HourView());
		// updateTime(1, 1) picks one hour and one minute, which is 61 minutes to run. After one
		// second the countdown reads 01 : 00 : 59.
		picker.updateTime(1, 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		TextView countdown = (TextView) player.findViewById(R.id.textView1);
		assertEquals("01 : 00 : 59", countdown.getText().toString());
		assertTrue(host.player().isPlaying());

		// Idling all 61 minutes runs the countdown to zero. deliver then runs the stop command
		// that this started.
		ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
		host.deliver();
		assertFalse(host.player().isPlaying());
		assertEquals(icon(FontAwesomeIcons.fa_play), ((TextView) player.findViewById(R.id.imageButton2)).getText().toString());
		assertTrue(shadowOf(player).isTaskMovedToBack());
	}

	/** The countdown text pads to two digits, keeps longer hours whole, and shows zero as 00. */
	@Test
	public void countdownText() {
		MainActivity player = open(0);
		// Taken as seconds, 360000 is exactly 100 hours. The hours keep all three digits while the
		// minutes and seconds pad to two.
		assertEquals("100 : 00 : 00", ReflectionHelpers.callInstanceMethod(player, "getDurationString",
				ReflectionHelpers.ClassParameter.from(long.class, 360000L)));
		assertEquals("00 : 00 : 00", ReflectionHelpers.callInstanceMethod(player, "getDurationString",
				ReflectionHelpers.ClassParameter.from(long.class, 0L)));
	}

	/** The seek bar spans the music stream's volume and sets it. */
	@Test
	public void volumeBarSetsTheMusicVolume() {
		MainActivity player = open(0);
		AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
		SeekBar volume = (SeekBar) player.findViewById(R.id.seekBar1);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
		// Each step of the bar is one step of the music stream, so progress 3 sets volume 3.
		volume.setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** Coming back to the player loads the interstitial, shown once loaded. */
	@Test
	public void interstitialShowsAfterComingBack() {
		ActivityController<MainActivity> player = host.open(song(host.app, 0));
		// Pause, stop, restart, start and resume make the coming back. Nothing is logged until the
		// load completes, a second later.
		player.pause().stop().restart().start().resume();
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	/** The lock screen shows the play state, and once prepared the title with the icon. */
	@Test
	public void lockScreenShowsStateTitleAndIcon() {
		MainActivity player = open(2);
		RemoteControlClient client = ReflectionHelpers.getField(host.service.get(), "remoteControlClient");
		assertEquals(RemoteControlClient.PLAYSTATE_PLAYING, (int) ReflectionHelpers.getField(client, "mPlaybackState"));
		Bundle metadata = ReflectionHelpers.getField(client, "mMetadata");
		assertEquals("River", metadata.getString(String.valueOf(MediaMetadataRetriever.METADATA_KEY_TITLE)));
		Bitmap artwork = ReflectionHelpers.getField(client, "mOriginalArtwork");
		// The artwork is the launcher icon, not the sound's image.
		assertEquals(R.mipmap.ic_launcher, shadowOf(artwork).getCreatedFromResId());
		// Clicking the play button pauses, and the lock screen's play state follows.
		click(player, R.id.imageButton2);
		assertEquals(RemoteControlClient.PLAYSTATE_PAUSED, (int) ReflectionHelpers.getField(client, "mPlaybackState"));
	}
}
