/*
 * Runs audio playback as an Android service that owns one MediaPlayer. It is driven by start
 * intents whose "DO" extra names a command: play a bundled raw sound chosen by index into the
 * nav_drawer_items array, play a file from app-private storage, play, pause, toggle, or seek five
 * seconds either way. Loading is asynchronous, so playback begins in onPrepared, which also sets
 * prep; onError clears it. State changes go out as broadcasts (NOTIFY_PLAY, NOTIFY_PAUSE,
 * "prepared"). Where lock-screen controls are supported, a RemoteControlClient is registered and
 * kept in step. Bound clients reach the same instance through LocalBinder.
 */
package com.pelvitec.mountainsounds;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import net.telderio.mountainsounds.UtilFunctions;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

public class MusicService extends Service implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
		AudioManager.OnAudioFocusChangeListener {

	/**
	 * Broadcast actions: the service itself sends NOTIFY_PLAY and NOTIFY_PAUSE on state changes,
	 * and NotificationBroadcast matches all five in its onReceive.
	 */
	public static final String NOTIFY_PLAY = "com.tutorialsface.audioplayer.play";
	public static final String NOTIFY_DELETE = "com.tutorialsface.audioplayer.delete";
	public static final String NOTIFY_NEXT = "com.tutorialsface.audioplayer.next";
	public static final String NOTIFY_PREVIOUS = "com.tutorialsface.audioplayer.previous";
	public static final String NOTIFY_PAUSE = "com.tutorialsface.audioplayer.pause";
	public static final String ACTION_FAST_FORWARD = "action_fast_foward";
	public static final String ACTION_REWIND = "action_rewind";
	public static final String ACTION_PREVIOUS = "action_previous";
	public static final String ACTION_NEXT = "action_next";
	public static final String ACTION_PLAY = "action_play";
	public static final String ACTION_PAUSE = "action_pause";
	public static final String ACTION_STOP = "action_stop";

	String CLIENT_ID = "?client_id=" + "YOUR_CLIENT_ID";

	/**
	 * Static, so its value outlives a single service instance. Set to false when playback starts
	 * and to true when it pauses.
	 */
	static boolean paused = true;
	/**
	 * Created in onCreate and cancelled in onDestroy; because it is static, each new instance's
	 * onCreate replaces the reference.
	 */
	private static Timer timer;
	/**
	 * Both flags are read from UtilFunctions in onCreate. The lock-screen flag decides whether
	 * onStartCommand registers the remote control client and whether playback changes update its
	 * state.
	 */
	private static boolean currentVersionSupportBigNotification = false;
	private static boolean currentVersionSupportLockScreenControls = false;
	MediaPlayer mediaPlayer;
	AudioManager audioManager;
	/**
	 * Sound index from the "song" extra of the latest start intent, or -1 when the extra is
	 * absent; play_new uses it to pick an entry of sounds.
	 */
	int song;
	/**
	 * Display names from the nav_drawer_items array. play_new lowercases an entry to form the raw
	 * resource name, and onPrepared uses sounds[current] as the lock-screen title.
	 */
	String[] sounds;

	/**
	 * We register a RemoteControlClient
	 */
	private ComponentName remoteComponentName;
	/**
	 * Null until RegisterRemoteClient first succeeds; later calls reuse the same client.
	 */
	private RemoteControlClient remoteControlClient;
	/**
	 * Artwork for the lock-screen metadata. It is kept between UpdateMetadata calls and filled
	 * with the launcher icon whenever it is null.
	 */
	Bitmap mDummyAlbumArt;

	/**
	 * Returned by onBind, so clients bound in the same process get this service object through
	 * getService and can call stop, setPrepared and getPrepared directly.
	 */
	private final IBinder mBinder = new LocalBinder();

	public class LocalBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {

		return this.mBinder;
	}

	@Override
	public void onCreate() {
		//create the service
		mediaPlayer = new MediaPlayer();

		// Used for the media-button receiver, the remote control client and audio focus.
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		//Set up MediaPlayer event listeners
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);

		currentVersionSupportBigNotification = UtilFunctions.currentVersionSupportBigNotification();
		currentVersionSupportLockScreenControls = UtilFunctions.currentVersionSupportLockScreenControls();

		timer = new Timer();
		sounds = getResources().getStringArray(R.array.nav_drawer_items);
	}

	//The system calls this method when an activity, requests the service be started
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Runs on every start command. RegisterRemoteClient creates and registers the client only
		// the first time, but it resets the transport flags on each call.
		if (currentVersionSupportLockScreenControls)
			RegisterRemoteClient();
		song = intent.getIntExtra("song", -1);

		if (intent != null && intent.getExtras() != null) {
			// The "DO" extra selects the command. A value that matches none of the branches below
			// changes nothing, and the service still returns START_NOT_STICKY.
			String action = intent.getStringExtra("DO");

			// sid and current take the "song" extra with a default of 0; current later chooses the
			// lock-screen title in onPrepared.
			if (action.equals("play_new")) {
				sid = intent.getIntExtra("song", 0);
				current = sid;
				mediaPlayer.stop();
				// reset returns the player to the idle state that setDataSource requires.
				mediaPlayer.reset();
				if (mediaPlayer != null) {
					try {
						String soundName = sounds[song];

						soundName = soundName.toLowerCase();

						Uri path = Uri.parse("android.resource://" + getApplicationContext()
								.getPackageName() + "/raw/" + soundName);
						mediaPlayer.setDataSource(this.getApplicationContext(), path);
						// Nothing plays yet; onPrepared starts the player once loading finishes.
						mediaPlayer.prepareAsync(); // prepare async to not block main thread

					} catch (Exception e) {
						// Any failure here, such as an index outside sounds or a missing raw
						// resource, is printed, and nothing is prepared.
						e.printStackTrace();
					}
				}
			} else if (action.equals("stop")) {
				// stop pauses instead of stopping, so the position is kept and a later play
				// resumes from it. When nothing is playing, it does nothing.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						if (currentVersionSupportLockScreenControls)
							remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
						paused = true;
						Intent uiUpdated = new Intent(NOTIFY_PAUSE);
						sendBroadcast(uiUpdated);
						mediaPlayer.pause();
					}
			} else if (action.equals("play")) {
				// Resumes only when the player is not already playing, and broadcasts NOTIFY_PLAY
				// before calling start.
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
					if (currentVersionSupportLockScreenControls)
						remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
					paused = false;
					Intent uiUpdated = new Intent(NOTIFY_PLAY);
					sendBroadcast(uiUpdated);
					mediaPlayer.start();
				}
			} else if (action.equals("playfilenew")) {
				if (intent.hasExtra("file")) {
					// Opens the named file from app-private storage. reset first returns the
					// player to idle, which setDataSource requires.
					mediaPlayer.reset();
					try {
						FileInputStream file = getApplicationContext().openFileInput(intent.getStringExtra("file"));
						mediaPlayer.setDataSource(file.getFD());
						// The player keeps its own copy of the descriptor.
						file.close();
					} catch (IOException e) {
						e.printStackTrace();
						// A file that cannot be read is told as an I/O error, and nothing is prepared.
						onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
						return Service.START_NOT_STICKY;
					}
					// Reached only when the descriptor was set. As with play_new, onPrepared
					// starts playback, but its title still comes from sounds[current], which is
					// left from the last play_new.
					mediaPlayer.prepareAsync();
				}
			} else if (action.equals("next")) {
				//Skip forward by five seconds
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					// The skip happens only if it lands before the end. At 12000 ms of 60000 it
					// seeks to 17000; at 57000 no seek is made and playback resumes in place. The
					// pause and start around the seek keep a playing sound playing.
					if (mediaPlayer.getCurrentPosition() + 5000 < mediaPlayer.getDuration()) {
						mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000);
						Intent uiUpdated = new Intent(NOTIFY_PLAY);
						sendBroadcast(uiUpdated);
					}
					mediaPlayer.start();
				}
			} else if (action.equals("prev")) {
				//Skip back by five seconds; a paused sound stays paused
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					// At 8000 ms it seeks to 3000. At 5000 or less, where the result would not be
					// positive, playback resumes in place with no seek and no broadcast.
					if (mediaPlayer.getCurrentPosition() - 5000 > 0) {
						mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000);
						Intent uiUpdated = new Intent(NOTIFY_PLAY);
						sendBroadcast(uiUpdated);
					}
					mediaPlayer.start();
				}
			} else if (action.equals("playpause")) {
				// Toggles on the player's actual state: a playing sound is paused; otherwise the
				// state and the broadcast switch to playing.
				if (mediaPlayer != null) {
					if (!mediaPlayer.isPlaying()) {
						if (currentVersionSupportLockScreenControls)
							remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
						paused = false;
						Intent uiUpdated = new Intent(NOTIFY_PLAY);
						sendBroadcast(uiUpdated);
						// start is held back until prep is true. A toggle during loading therefore
						// only updates state and sends the broadcast, and onPrepared then starts
						// the sound.
						if (prep)
							mediaPlayer.start();
					} else {
						if (currentVersionSupportLockScreenControls)
							remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
						paused = true;
						Intent uiUpdated = new Intent(NOTIFY_PAUSE);
						sendBroadcast(uiUpdated);
						mediaPlayer.pause();
					}
				}
			}
		}

		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		//Free up resources when user closes App
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
		audioManager.unregisterMediaButtonEventReceiver(remoteComponentName);
		audioManager.unregisterRemoteControlClient(remoteControlClient);
		audioManager.abandonAudioFocus(this);
		timer.cancel();
	}

	@Override
	public void onCompletion(MediaPlayer _mediaPlayer) {
		//Invoked when the media source has reached its end
		sendBroadcastMessage(NOTIFY_PLAY, 0, "playing");

		if (currentVersionSupportLockScreenControls)
			remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		//Invoked when media is ready to be played
		sendBroadcastMessage("prepared", 1, "up_download_progress");
		sendBroadcastMessage(NOTIFY_PLAY, 1, "playing");
		if (currentVersionSupportLockScreenControls) {
			remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
			UpdateMetadata(sounds[current]);
		}

		Intent uiUpdated = new Intent(NOTIFY_PLAY);
		sendBroadcast(uiUpdated);
		paused = false;
		prep = true;
		mp.start();
	}

	/**
	 * Called by bound clients; after stop the player must be prepared again before it can start.
	 */
	public void stop() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// Clearing prep keeps playpause from calling start until a new preparation succeeds.
		// Returning false tells MediaPlayer the error was not handled, so it then calls
		// onCompletion.
		prep = false;
		// Only an unknown error with an I/O extra shows the toast and sends the same "prepared"
		// broadcast as a successful load; playfilenew raises this pair itself when the file cannot
		// be opened.
		if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_IO) {
			Toast.makeText(getApplicationContext(), "Unable to play this sound. Check your internet or the owner has not made it streamable for general public.", Toast.LENGTH_SHORT).show();
			sendBroadcastMessage("prepared", 1, "up_download_progress");
		}

		return false;
	}

	/**
	 * Both hold the index from the latest play_new.
	 */
	int sid = 0;
	int current = 0;

	/**
	 * Latest buffering percentage, 0 to 100, from onBufferingUpdate.
	 */
	int buffered = 0;

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		buffered = percent;
	}

	/**
	 * True between a successful onPrepared and the next onError; setPrepared lets a bound client
	 * overwrite it.
	 */
	boolean prep = false;

	public void setPrepared(boolean prep) {
		this.prep = prep;
	}

	public boolean getPrepared() {
		return this.prep;
	}

	private void sendBroadcastMessage(String additionalAction, int arg1, String extra) {
		Intent intent = new Intent(additionalAction);

		// The extra is added only when arg1 is not -1 and the extra name is non-null, so -1 cannot
		// be sent as a value. Otherwise the broadcast carries only its action.
		if (arg1 != -1 && extra != null) {
			intent.putExtra(extra, arg1);
		}
		sendBroadcast(intent);
	}

	//MEDIAPLAYER LOCK SCREEN
	private void RegisterRemoteClient() {
		// The component is NotificationBroadcast, named through its ComponentName method, so
		// media-button intents from the system are delivered to that receiver.
		remoteComponentName = new ComponentName(getApplicationContext(), new NotificationBroadcast().ComponentName());

		try {
			// Created and registered only once. The PendingIntent sends ACTION_MEDIA_BUTTON
			// explicitly to that receiver.
			if (remoteControlClient == null) {
				audioManager.registerMediaButtonEventReceiver(remoteComponentName);
				Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
				mediaButtonIntent.setComponent((remoteComponentName));

				PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
				remoteControlClient = new RemoteControlClient(mediaPendingIntent);
				audioManager.registerRemoteControlClient(remoteControlClient);
			}

			// Advertises play, pause, toggle, next and previous buttons; NotificationBroadcast
			// turns next and previous into the five-second seeks.
			remoteControlClient.setTransportControlFlags(
					RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
							RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
							RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
							RemoteControlClient.FLAG_KEY_MEDIA_NEXT |
							RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
			);

		} catch (Exception e) {
		}
	}

	/**
	 * Does nothing when no client was registered. editMetadata(true) drops the earlier metadata,
	 * the title and artwork are written, and apply pushes them together. Audio focus for music is
	 * then requested, and onAudioFocusChange ignores any later change.
	 */
	private void UpdateMetadata(String songname) {
		if (remoteControlClient == null)
			return;
		RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
		if (songname != null) {
			metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, songname);
			// The title is also handed to getBitmapFromURL; when that yields null, the launcher
			// icon below is used.
			mDummyAlbumArt = getBitmapFromURL(songname);
		}

		if (mDummyAlbumArt == null) {
			mDummyAlbumArt = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		}
		metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, mDummyAlbumArt);
		metadataEditor.apply();

		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

	}

	public void onAudioFocusChange(int focusChange) {
	}

	public void setListeners(RemoteViews view) {
		Intent previous = new Intent(NOTIFY_PREVIOUS);
		Intent delete = new Intent(NOTIFY_DELETE);
		Intent pause = new Intent(NOTIFY_PAUSE);
		Intent next = new Intent(NOTIFY_NEXT);
		Intent play = new Intent(NOTIFY_PLAY);

		PendingIntent.getBroadcast(getApplicationContext(), 0, previous, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent.getBroadcast(getApplicationContext(), 0, delete, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent.getBroadcast(getApplicationContext(), 0, pause, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent.getBroadcast(getApplicationContext(), 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent.getBroadcast(getApplicationContext(), 0, play, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Fetches and decodes an image over HTTP on the calling thread. It returns null on any
	 * IOException, including a string that is not a valid URL, and also when the stream does not
	 * decode.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			return null;
		}
	}
}
