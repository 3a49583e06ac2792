/*
 * Turns media button presses into commands for MusicService and tracks its play and pause
 * broadcasts. On a key-down, each handled media key becomes a startService intent carrying a
 * matching "DO" extra; key-up events and other keys send nothing. NOTIFY_PLAY and NOTIFY_PAUSE
 * only toggle the playing field, and the next, delete and previous actions do nothing.
 */
package net.telderio.mountainsounds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class NotificationBroadcast extends BroadcastReceiver {
	/**
	 * Set only by NOTIFY_PLAY and NOTIFY_PAUSE; nothing here reads it.
	 */
	boolean playing = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
			KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
			// Only ACTION_DOWN is handled, so one press sends one command instead of one per down
			// and up.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch(event.getKeyCode()) {
					case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
					// A headset button press is handled the same as play/pause.
					case KeyEvent.KEYCODE_HEADSETHOOK: {
						System.out.println("play");
						Intent playpause = new Intent(context, MusicService.class);
						playpause.putExtra("DO", "playpause");
						context.startService(playpause);
						break;
					}
					// The pause key sends "stop", which in MusicService pauses.
					case KeyEvent.KEYCODE_MEDIA_PAUSE: {
						Intent stop = new Intent(context, MusicService.class);
						stop.putExtra("DO", "stop");
						context.startService(stop);
						break;
					}
					case KeyEvent.KEYCODE_MEDIA_PLAY: {
						Intent play = new Intent(context, MusicService.class);
						play.putExtra("DO", "play");
						context.startService(play);
						break;
					}
					case KeyEvent.KEYCODE_MEDIA_NEXT: {
						Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
						System.out.println("next song");
						Intent next = new Intent(context, MusicService.class);
						next.putExtra("DO", "next");
						context.startService(next);
						break;
					}
					case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
						Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
						Intent prev = new Intent(context, MusicService.class);
						prev.putExtra("DO", "prev");
						context.startService(prev);
						break;
					}
				}
			}
		} else if (intent.getAction().equals(MusicService.NOTIFY_PLAY)) {
			playing = true;
			System.out.println("playing right now");
		} else if (intent.getAction().equals(MusicService.NOTIFY_PAUSE)) {
			playing = false;
			System.out.println("playing right now");
		} else if (intent.getAction().equals(MusicService.NOTIFY_NEXT)) {
		} else if (intent.getAction().equals(MusicService.NOTIFY_DELETE)) {
		} else if (intent.getAction().equals(MusicService.NOTIFY_PREVIOUS)) {
		}
	}

	/**
	 * Full class name that MusicService uses to build the ComponentName receiving media buttons.
	 */
	public String ComponentName() {
		return this.getClass().getName();
	}
}
