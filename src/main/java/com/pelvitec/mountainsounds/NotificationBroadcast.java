/*
 * Receives media-button broadcasts and forwards each key press to MusicService as a start intent
 * carrying a "DO" command. It also tracks the NOTIFY_PLAY and NOTIFY_PAUSE broadcasts in a playing
 * flag. MusicService registers this class, under the name that ComponentName returns, as its
 * media-button receiver.
 */
package com.pelvitec.mountainsounds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class NotificationBroadcast extends BroadcastReceiver {

    /**
     * Set by NOTIFY_PLAY and cleared by NOTIFY_PAUSE; it lives only as long as this receiver
     * object.
     */
    boolean playing=false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

            // Only key-down events pass, so a press and its release send one command, not two.
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return;

            // Headset hook and play/pause send playpause, play sends play, and pause sends stop,
            // which the service handles as a pause. Next and previous send the five-second seeks,
            // and other keys are ignored.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    System.out.println("play");
                    Intent playpause =new Intent(context,
                            MusicService.class);
                    playpause.putExtra("DO", "playpause");
                    context.startService(playpause);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    Intent play = new Intent(context,
                            MusicService.class);
                    play.putExtra("DO", "play");
                    context.startService(play);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    Intent stop = new Intent(context,
                            MusicService.class);
                    stop.putExtra("DO", "stop");
                    context.startService(stop);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                    System.out.println("next song");
                    Intent next = new Intent(context,
                            MusicService.class);
                    next.putExtra("DO", "next");
                    context.startService(next);
                    break;

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                    Intent prev = new Intent(context,
                            MusicService.class);
                    prev.putExtra("DO", "prev");
                    context.startService(prev);
                    break;
            }


        }
        else if (intent.getAction().equals(MusicService.NOTIFY_PLAY)) {
            playing = true;
            System.out.println("playing right now");
        }
        else if (intent.getAction().equals(MusicService.NOTIFY_PAUSE)) {
            playing = false;
            System.out.println("playing right now");
        }
        else if (intent.getAction().equals(MusicService.NOTIFY_NEXT)) {

        }
        else if (intent.getAction().equals(MusicService.NOTIFY_DELETE)) {

        }
        else if (intent.getAction().equals(MusicService.NOTIFY_PREVIOUS)) {

        }
    }


    /**
     * Returns the fully qualified class name, com.pelvitec.mountainsounds.NotificationBroadcast,
     * which MusicService wraps in a ComponentName.
     */
    public String ComponentName() {
        return this.getClass().getName();
    }
}
