/*
 * Plays bundled and stored sounds through one MediaPlayer, driven by start intents whose "DO"
 * extra names a command ("play_new", "playfilenew", "play", "stop", "playpause", "next", "prev").
 * Preparation is asynchronous, so playback actually begins in onPrepared, which also sets prep.
 * State changes go out as NOTIFY_PLAY and NOTIFY_PAUSE broadcasts. Where lock screen controls are
 * supported, they are mirrored on a RemoteControlClient whose media button presses come back
 * through NotificationBroadcast as new DO commands. Bound clients reach the same instance through
 * LocalBinder, and onDestroy releases the player and the control client.
 */
package net.telderio.mountainsounds;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Timer;

/**
 * Registers itself as the player's completion, prepared, error and buffering listener in onCreate,
 * and as the focus listener when UpdateMetadata requests audio focus.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
		AudioManager.OnAudioFocusChangeListener {

	String CLIENT_ID = "?client_id=YOUR_CLIENT_ID";

	MediaPlayer mediaPlayer;
	AudioManager audioManager;
	// Binder given to clients
	private final IBinder mBinder = new LocalBinder();
	// track data
	int sid = 0;
	/**
	 * Static, so it can be read without a binding; it becomes false when playback starts and true
	 * on pause.
	 */
	static boolean paused = true;
	/**
	 * Index into sounds of the sound loaded by play_new; onPrepared reads it for the lock screen
	 * title.
	 */
	int current = 0;
	int song;
	/**
	 * Last percent (0 to 100) reported by onBufferingUpdate.
	 */
	int buffered = 0;
	/**
	 * Set by onPrepared and cleared by onError or setPrepared(false); playpause only starts the
	 * player while it is true.
	 */
	boolean prep = false;
	// Static constants
	public static final String ACTION_PLAY = "action_play";
	public static final String ACTION_PAUSE = "action_pause";
	public static final String ACTION_REWIND = "action_rewind";
	public static final String ACTION_FAST_FORWARD = "action_fast_foward";
	public static final String ACTION_NEXT = "action_next";
	public static final String ACTION_PREVIOUS = "action_previous";
	public static final String ACTION_STOP = "action_stop";
	public static final String NOTIFY_PREVIOUS = "com.tutorialsface.audioplayer.previous";
	public static final String NOTIFY_DELETE = "com.tutorialsface.audioplayer.delete";
	public static final String NOTIFY_PAUSE = "com.tutorialsface.audioplayer.pause";
	public static final String NOTIFY_PLAY = "com.tutorialsface.audioplayer.play";
	public static final String NOTIFY_NEXT = "com.tutorialsface.audioplayer.next";
	private static Timer timer;
	private static boolean currentVersionSupportBigNotification = false;
	private static boolean currentVersionSupportLockScreenControls = false;
	Bitmap mDummyAlbumArt;
	private RemoteControlClient remoteControlClient;
	private ComponentName remoteComponentName;
	/**
	 * Titles from the nav drawer string array; a title lowercased names the raw resource, e.g.
	 * "Rain" plays raw/rain.
	 */
	String[] sounds;

	@Override
	public IBinder onBind(Intent intent) {return mBinder;}

	@Override
	public void onCreate() {

		// create the Mediaplayer
		mediaPlayer = new MediaPlayer();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// listener events.
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);

		// Cached once here, so every later command checks the same flags; every
		// RemoteControlClient call is guarded by the second one.
		currentVersionSupportBigNotification = UtilFunctions.currentVersionSupportBigNotification();
		currentVersionSupportLockScreenControls = UtilFunctions.currentVersionSupportLockScreenControls();
		timer = new Timer();
		Resources res = getResources();
		sounds = res.getStringArray(R.array.nav_drawer_items);
	}

	// respond to the Intents send to the service as as response on the users interaction
	// with the application.
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every command, but the client is built only once; later calls just reset its
		// transport flags.
		if (currentVersionSupportLockScreenControls) {
			RegisterRemoteClient();
		}
		song = intent.getIntExtra("song", -1);
		if (intent == null || intent.getExtras() == null) {return START_NOT_STICKY;}
		String action = intent.getStringExtra("DO");
		// Commands match by exact string; an unknown DO value falls through to START_NOT_STICKY
		// with no effect.
		if (action.equals("play_new")) {
			// The player's "song" indexes its own list, which skips locked sounds, so the sound is
			// found by the title the player hands over.
			sid = Arrays.asList(sounds).indexOf(intent.getStringExtra("title"));
			// An unknown title gives -1, and the array access below then throws into the catch,
			// which only prints the trace, so nothing is prepared.
			current = sid;
			// stop and reset
			mediaPlayer.stop();
			mediaPlayer.reset();
			if (mediaPlayer != null) {
				try {
					String soundName = sounds[current];
					soundName = soundName.toLowerCase();
					Uri rawUri = Uri.parse("android.resource://" +
							getApplicationContext().getPackageName() + "/raw/" + soundName);
					// set data source and prepare
					mediaPlayer.setDataSource(getApplicationContext(), rawUri);
					// Returns at once; playback starts in onPrepared.
					mediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (action.equals("stop")) {
			// Despite its name, "stop" only pauses, so "play" can resume from the same position.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					if (currentVersionSupportLockScreenControls) {
						remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
					}
					paused = true;
					Intent pause = new Intent(NOTIFY_PAUSE);
					sendBroadcast(pause);

					mediaPlayer.pause();
				}
			}
		} else if (action.equals("play")) {
			// Resumes without checking prep; this is what the media play key sends.
			if (mediaPlayer != null) {
				if (!mediaPlayer.isPlaying()) {
					if (currentVersionSupportLockScreenControls) {
						remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
					}
					paused = false;
					Intent play = new Intent(NOTIFY_PLAY);
					sendBroadcast(play);
					mediaPlayer.start();
				}
			}
		} else if (action.equals("playfilenew")) {
			// Plays a file from the app's private storage named by the "file" extra; without that
			// extra the command does nothing.
			if (intent.hasExtra("file")) {
				// reset returns the player to idle, which setDataSource requires.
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
					return START_NOT_STICKY;
				}
				// Reached only when the data source was set, since the catch returns first.
				mediaPlayer.prepareAsync();
			}
		} else if (action.equals("next")) {
			// Next and prev seek within the current sound instead of changing sounds: next jumps
			// 5000 ms ahead only if that is still before the end, e.g. at 58000 ms of a 60000 ms
			// sound it stays put. A paused sound is left alone.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();

					if (mediaPlayer.getCurrentPosition() + 5000 < mediaPlayer.getDuration()) {
						mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000);
						Intent play = new Intent(NOTIFY_PLAY);
						sendBroadcast(play);
					}

					mediaPlayer.start();
				}
			}
		} else if (action.equals("prev")) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();

				// Seeks back 5000 ms only if the result is above zero. For example, at 3000 ms it
				// stays put and plays on. A paused sound stays paused.
				if (mediaPlayer.getCurrentPosition() - 5000 > 0) {
					mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000);
					Intent play = new Intent(NOTIFY_PLAY);
					sendBroadcast(play);
				}

				mediaPlayer.start();
			}
		} else if (action.equals("playpause")) {
			if (mediaPlayer != null) {
				if (!mediaPlayer.isPlaying()) {
					if (currentVersionSupportLockScreenControls) {
						remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
					}
					paused = false;
					Intent play = new Intent(NOTIFY_PLAY);
					sendBroadcast(play);
					// Before onPrepared has run, the start is skipped, though the flags and
					// broadcast already say playing.
					if (prep) {
						mediaPlayer.start();
					}
				} else {
					if (currentVersionSupportLockScreenControls) {
						remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
					}
					paused = true;
					Intent pause = new Intent(NOTIFY_PAUSE);
					sendBroadcast(pause);

					mediaPlayer.pause();
				}
			}
		}
		return START_NOT_STICKY;
	}

	// to stop the service
	@Override
	public void onDestroy() {
		// the MediaPlayer
		if (mediaPlayer.isPlaying()) {mediaPlayer.stop();}
		mediaPlayer.release();
		// Deregister the audio manager and ControlClient
		audioManager.unregisterMediaButtonEventReceiver(remoteComponentName);
		audioManager.unregisterRemoteControlClient(remoteControlClient);
		audioManager.abandonAudioFocus(this);
		timer.cancel();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Broadcasts NOTIFY_PLAY with playing=0 to mark the end, and the lock screen shows paused;
		// the paused and prep fields keep their values.
		sendBroadcastMessage(NOTIFY_PLAY, 0, "playing");
		if (currentVersionSupportLockScreenControls) {
			remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Sends "prepared" with up_download_progress=1, then NOTIFY_PLAY with playing=1, followed
		// below by a NOTIFY_PLAY without extras.
		sendBroadcastMessage("prepared", 1, "up_download_progress");
		sendBroadcastMessage(NOTIFY_PLAY, 1, "playing");
		if (currentVersionSupportLockScreenControls) {
			remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
			// current is set only by play_new, so after playfilenew it still holds the last
			// play_new index, or 0.
			UpdateMetadata(sounds[current]);
		}
		Intent play = new Intent(NOTIFY_PLAY);
		sendBroadcast(play);
		paused = false;
		prep = true;
		mp.start();
	}

	/**
	 * After stop the player must be prepared again before it can start.
	 */
	public void stop() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		prep = false;
		if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
			if (extra == MediaPlayer.MEDIA_ERROR_IO) {
				Toast.makeText(getApplicationContext(), "Unable to play this sound. Check your internet or the owner has not " +
						"made it streamable for general public.", Toast.LENGTH_SHORT).show();
				// Also sends "prepared", so a listener waiting on preparation hears back even
				// though nothing will play.
				sendBroadcastMessage("prepared", 1, "up_download_progress");
			}
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		buffered = percent;
	}

	/**
	 * Lets a bound client override prep, which gates the start in playpause.
	 */
	public void setPrepared(boolean value) {
		prep = value;
	}

	public boolean getPrepared() {
		return prep;
	}

	// send broadcast
	private void sendBroadcastMessage(String intentFilterName, int arg1, String extraKey) {
		// The extra is added only when arg1 is not -1 and a key is given; every caller here passes
		// 0 or 1 with a key.
		Intent intent = new Intent(intentFilterName);
		if (arg1 != -1 && extraKey != null) {
			intent.putExtra(extraKey, arg1);
		}
		sendBroadcast(intent);
	}

	/**
	 * getService hands the running instance to a client in the same process, giving direct access
	 * to stop, getPrepared and setPrepared.
	 */
	public class LocalBinder extends Binder {public MusicService getService() {return MusicService.this;}}


	@Override
	public void onAudioFocusChange(int focusChange) {}

	private void RegisterRemoteClient() {
		// The class name comes from NotificationBroadcast.ComponentName, so media buttons are
		// delivered to that receiver.
		remoteComponentName = new ComponentName(getApplicationContext(), new NotificationBroadcast().ComponentName());
		try {
			// Built and registered only once; the pending intent wraps ACTION_MEDIA_BUTTON aimed
			// at NotificationBroadcast.
			if (remoteControlClient == null) {
				audioManager.registerMediaButtonEventReceiver(remoteComponentName);
				Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
				mediaButtonIntent.setComponent(remoteComponentName);
				PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
				remoteControlClient = new RemoteControlClient(mediaPendingIntent);
				audioManager.registerRemoteControlClient(remoteControlClient);
			}

			// NotificationBroadcast turns these keys into DO commands: play gives play, pause
			// gives stop, play/pause gives playpause, previous gives prev and next gives next.
			remoteControlClient.setTransportControlFlags(
					RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
							RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
							RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
							RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
							RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
		} catch (Exception ex) {}
	}

	private void UpdateMetadata(String data) {
		// Returns early when no client exists, so no audio focus is requested either.
		if (remoteControlClient == null) {return;}
		RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);

		if(data != null) {
			metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, data); // give the title
			// The title goes to getBitmapFromURL; a string that is not a URL makes new URL throw
			// MalformedURLException, an IOException, so null comes back.
			mDummyAlbumArt = getBitmapFromURL(data);
		}

		// Falls back to the launcher icon; when data is null, the bitmap from an earlier call is
		// reused.
		if (mDummyAlbumArt == null) {
			mDummyAlbumArt = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		}

		metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, mDummyAlbumArt);
		metadataEditor.apply();
		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	public void setListeners(RemoteViews view) {
		Intent previous = new Intent(NOTIFY_PREVIOUS);
		Intent delete = new Intent(NOTIFY_DELETE);
		Intent pause = new Intent(NOTIFY_PAUSE);
		Intent next = new Intent(NOTIFY_NEXT);
		Intent play = new Intent(NOTIFY_PLAY);
		PendingIntent.getBroadcast(getApplicationContext(), 0, previous,
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent.getBroadcast(getApplicationContext(),
				0, delete, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent.getBroadcast(getApplicationContext(), 0, pause,
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent.getBroadcast(getApplicationContext(), 0, next,
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent.getBroadcast(getApplicationContext(), 0, play,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Fetches over HTTP on the calling thread; any IOException gives null, and decodeStream
	 * returns null for data it cannot decode.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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
