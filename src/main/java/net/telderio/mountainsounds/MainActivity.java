/*
 * Runs the single player screen: it builds the track list from resource arrays, shows the current
 * track's image and drives MusicService with start intents that carry "song", "title" and "DO"
 * extras. Every track change follows the same sequence, whether it comes from the buttons, swipes,
 * track completion or launch: stop the service, start it again with "play_new", bind to it and
 * rebuild the notification. The binding supplies mService, whose player the repeat buttons and the
 * completion listener act on; the binding is renewed in onResume and dropped in onPause. A sleep
 * timer picked in a time dialog counts down and then sends "stop". Lock-screen controls, a
 * music-stream volume bar, ads and screen-view tracking are set up alongside.
 */
package net.telderio.mountainsounds;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.iconify.widget.IconButton;

import java.util.ArrayList;

/**
 * Implementing OnAudioFocusChangeListener lets UpdateMetadata pass this activity to
 * requestAudioFocus; the callback itself is empty.
 */
public class MainActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener{

	/**
	 * The activity itself, used as the Context for service, intent and resource calls throughout.
	 */
	Context cont = this;
	/**
	 * Read from preferences in onCreate; they decide whether the last, second-to-last and
	 * third-to-last resource entries join navDrawerItems.
	 */
	boolean initialized, initialized1,initialized2;
	/**
	 * The repeatall handler keeps these two opposite. repeatone true means the track loops and the
	 * button shows the random icon. Repeat true means the completion listener moves on to the next
	 * track and wraps at the end.
	 */
	boolean  repeatone = true, Repeat = false;
	/**
	 * current indexes navDrawerItems, not the resource arrays, so it only ever points at items
	 * that were added.
	 */
	int current=0, progressChanged=0;
	private AudioManager audioManager=null;
	private ComponentName remoteComponentName;
	private RemoteControlClient remoteControlClient;
	int length=0;
	Bitmap mDummyAlbumArt;
	private Tracker mTracker;
	static final int TIME_DIALOG_ID = 1;
	NotificationBroadcast notificationBroadcast ;
	TimePickerDialog tp;
	CountDownTimer cd;
	/**
	 * Sleep-timer length in milliseconds, computed in updateTitle.
	 */
	int t;
     RemoteViews notificationView;
    boolean mBound = false;
    public static final String INITIALIZED = "initialized";
    public static final String KEY = "MyPrefs";
    public static final String INITIALIZED1 = "initialized1";
    public static final String KEY1 = "MyPrefs";
    public static final String INITIALIZED2 = "initialized2";
    public static final String KEY2 = "MyPrefs";
    /**
     * Filled from UtilFunctions in onCreate; the lock-screen flag decides whether
     * RegisterRemoteClient runs.
     */
    private static boolean currentVersionSupportBigNotification = false;
    private static boolean currentVersionSupportLockScreenControls = false;
    /**
     * Broadcast action strings, used only by setListeners.
     */
    public static final String NOTIFY_PREVIOUS = "com.tutorialsface.audioplayer.previous";
    public static final String NOTIFY_DELETE = "com.tutorialsface.audioplayer.delete";
    public static final String NOTIFY_PAUSE = "com.tutorialsface.audioplayer.pause";
    public static final String NOTIFY_NEXT = "com.tutorialsface.audioplayer.next";
    public static final String NOTIFY_PLAY = "com.tutorialsface.audioplayer.play";

    BroadcastReceiver broadcastReceiver;
	TextView tv;
	MusicService mService;
	IconButton play,back,forward,pause,alarm,repeat,repeatall;
	ImageView im;

	 /**
	  * siz is the number of items actually added to navDrawerItems, and every bounds check uses
	  * it; siz1 is the number of resource entries.
	  */
	 int siz,siz1;

	SeekBar volumeControl;
	Uri ur1,ur;

    private CharSequence mTitle;
	private NavDrawerListAdapter adapter;

	private String[] navMenuTitles;
	private String[] bgImgs;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private TypedArray navMenuIcons;
    /**
     * Initial hour and minute for the time picker, overwritten by mTimeSetListener and reset to 0
     * when the countdown finishes.
     */
    private int pHour;
    private int pMinute;

	InterstitialAd mInterstitialAd;

	/**
	 * Stores the picked hour and minute and immediately starts the countdown through updateTitle,
	 * so the picked time is taken as a duration, not a clock time.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			pHour = hourOfDay;
			pMinute = minute;
			updateTitle(pHour, pMinute);
		}
	};



	@Override
	protected Dialog onCreateDialog(int id) {
		TimePickerDialog tpd = null;
		// Any id other than TIME_DIALOG_ID falls through and returns null. The picker is in
		// 24-hour mode, so the duration runs from 0:00 to 23:59.
		switch (id) {
			case TIME_DIALOG_ID:
				// Kept in the field tp because updateTitle and the countdown's onFinish reach its
				// positive button.
				tp = new TimePickerDialog(this, mTimeSetListener, pHour, pMinute,
						true);

				tp.setTitle("Timer");
				// Cancelling only dismisses the dialog; no countdown is started.
				tp.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						tp.dismiss();

					}
				});
				tpd = tp;
		}
		return tpd;
	}

	// Starts a countdown for the chosen duration; playback stops when it runs out.
	public void updateTitle(final int h, final int m) {
		// Example: 1 h 30 min gives (3600 + 1800) * 1000 = 5,400,000 ms. The largest pick, 23:59,
		// gives 86,340,000 ms, which still fits in an int.
		t = (h * 60 * 60 + m * 60)*1000;
		// The positive button stays unclickable while this countdown runs; onFinish makes it
		// clickable again.
		tp.getButton(TimePickerDialog.BUTTON_POSITIVE).setClickable(false);
		cd = new CountDownTimer(t, 1000) {

			// Called about once a second. The text turns black here because onCreate makes it
			// transparent until the first tick.
			public void onTick(long millisUntilFinished) {
				tv.setTextColor(Color.BLACK);
				// Example: 5,399,000 ms left is 5399 s, which shows as "01 : 29 : 59".
				tv.setText(getDurationString(millisUntilFinished / 1000));
			}

			// Stops playback the same way the pause button does when music is playing, then clears
			// the display and the stored hour and minute, and sends the task to the background.
			public void onFinish() {
				tv.setText("");
				pHour=0;
				cont.stopService(new Intent(MainActivity.this.cont,
						MusicService.class));
				Intent ik = new Intent(MainActivity.this.cont,
						MusicService.class);
				ik.putExtra("song", current);
				ik.putExtra("DO", "stop");
				cont.startService(ik);
				cont.bindService(ik, mConnection, Context.BIND_AUTO_CREATE);
                setNotification(navDrawerItems.get(current).getTitle());
                pause.setText("{fa-play}");
                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
				pMinute=0;
				cd.cancel();
				tp.cancel();
                tp.getButton(TimePickerDialog.BUTTON_POSITIVE).setClickable(true);
				MainActivity.this.moveTaskToBack(true);
			}
		};
		cd.start();
	}

	private String getDurationString(long seconds) {

		// Hours are not capped at 24 or 99; 100 hours would come back as "100".
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		seconds = seconds % 60;

		return twoDigitString(hours) + " : " + twoDigitString(minutes) + " : "
				+ twoDigitString(seconds);
	}

	/**
	 * Pads 0 to 9 with a leading zero, so 7 gives "07", while 45 gives "45" unchanged.
	 */
	private String twoDigitString(long number) {

		if (number == 0) {
			return "00";
		}

		if (number / 10 == 0) {
			return "0" + number;
		}

		return String.valueOf(number);
	}



	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		// While this activity is in front, the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		tv = (TextView) findViewById(R.id.textView1);
        currentVersionSupportBigNotification = UtilFunctions.currentVersionSupportBigNotification();
        currentVersionSupportLockScreenControls = UtilFunctions.currentVersionSupportLockScreenControls();

		// Obtain the shared Tracker instance.
		MyApplication application = (MyApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// KEY, KEY1 and KEY2 all hold "MyPrefs", so the same preference file is opened each time.
		SharedPreferences settings = getSharedPreferences(KEY, MODE_PRIVATE);

		initialized=settings.getBoolean(INITIALIZED,Boolean.FALSE);
		settings = getSharedPreferences(KEY1, MODE_PRIVATE);

		initialized1=settings.getBoolean(INITIALIZED1,Boolean.FALSE);
		settings = getSharedPreferences(KEY2, MODE_PRIVATE);

		initialized2=settings.getBoolean(INITIALIZED1,Boolean.FALSE);
		Intent ik1 = getIntent();

		// Every launching intent, the grid's and the notification's, carries "song" as an index
		// from 0 to siz - 1.
		current = ik1.getIntExtra("song", -1);

		//initial configuration of play btn, forward btn, back btn
						play = (IconButton) findViewById(R.id.imageButton5);
						back = (IconButton) findViewById(R.id.imageButton1);
						forward = (IconButton) findViewById(R.id.imageButton3);
						im = (ImageView) findViewById(R.id.imageView1);
                        volumeControl = (SeekBar) findViewById(R.id.seekBar1);

						 pause = (IconButton) findViewById(R.id.imageButton2);
						alarm = (IconButton) findViewById(R.id.imageButton7);
						repeatall = (IconButton) findViewById(R.id.imageButton9);
						repeat = (IconButton) findViewById(R.id.imageButton4);
		 // A right swipe goes to the previous track and a left swipe to the next; at the ends of
		 // the list a swipe does nothing.
		 im.setOnTouchListener(new OnSwipeTouchListener(cont) {
			 @Override
			 public void onSwipeRight() {
				 System.out.println("Right Right");
				 if (current > 0) {
					 current = current - 1;
					 im.setBackgroundResource(getResourceId(cont, navDrawerItems
									 .get(current).getImg(), "drawable",
							 getPackageName()));
					 String a = navDrawerItems.get(current).getTitle();
					 a = a.toLowerCase();
					 mTracker.setScreenName("Image~" + a);
					 mTracker.send(new HitBuilders.ScreenViewBuilder().build());
					 // Stop, start with "play_new", then bind so that mService refers to the
					 // running instance. Back, forward, track completion and onCreate use the same
					 // sequence.
					 cont.stopService(new Intent(cont,
							 MusicService.class));
					 Intent ik = new Intent(cont,
							 MusicService.class);
					 ik.putExtra("song", current);
					 ik.putExtra("title", navDrawerItems.get(current).getTitle());
					 ik.putExtra("DO", "play_new");
					 cont.startService(ik);
					 cont.bindService(ik, mConnection, Context.BIND_AUTO_CREATE);
					 // setNotification lowercases the title again, so the upper-case form passed
					 // here does not affect the image lookup.
					 setNotification(a.toUpperCase());
					 pause.setText("{fa-pause}");

				 }
			 }

			 @Override
			 public void onSwipeLeft() {
				 // siz - 1 is the index of the last item that was added, not of the last resource
				 // entry.
				 if (current < siz - 1) {
					 current = current + 1;
					 im.setBackgroundResource(getResourceId(cont, navDrawerItems
									 .get(current).getImg(), "drawable",
							 getPackageName()));
					 String a = navDrawerItems.get(current).getTitle();
					 a = a.toLowerCase();
					 mTracker.setScreenName("Image~" + a);
					 mTracker.send(new HitBuilders.ScreenViewBuilder().build());
					 cont.stopService(new Intent(cont,
							 MusicService.class));
					 Intent ik = new Intent(cont,
							 MusicService.class);
					 ik.putExtra("song", current);
					 ik.putExtra("title", navDrawerItems.get(current).getTitle());
					 ik.putExtra("DO", "play_new");
					 cont.startService(ik);
					 cont.bindService(ik, mConnection, Context.BIND_AUTO_CREATE);
					 setNotification(a.toUpperCase());
                     pause.setText("{fa-pause}");

				 }

				 System.out.println("Left Left");
			 }
		 });
        // Registered here and unregistered in onDestroy.
        registerBroadcastReceivers();
		 AdView mAdView = (AdView) findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 mAdView.loadAd(adRequest);
		 mInterstitialAd = new InterstitialAd(cont);

		 mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		 // Shows the interstitial as soon as any load completes; onRestart requests the loads, so
		 // the ad appears after the user comes back to the activity.
		 mInterstitialAd.setAdListener(new AdListener() {
			 @Override
			 public void onAdLoaded() {
				 mInterstitialAd.show();
			 }
		 });

		 // Hides the timer text until the countdown's first tick turns it black.
		 tv.setTextColor(Color.TRANSPARENT);

            navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
			// nav drawer icons from resources
			navMenuIcons = getResources()
					.obtainTypedArray(R.array.nav_drawer_icons);
		 bgImgs = getResources().getStringArray(R.array.background_img);
		 siz1=navMenuTitles.length;

		 // the last three items are only added when unlocked
		 navDrawerItems = new ArrayList<NavDrawerItem>();
		 // Entries are added in resource order and a locked one is skipped, so later entries move
		 // down one index. Example: with siz1 = 10, initialized true, initialized1 false and
		 // initialized2 true, resource entries 0–7 and 9 are added, entry 9 becomes list index 8,
		 // and siz is 9.
		 int i=0;
		 while(i<siz1)
		 {
if(i==siz1-1)
{
	if(initialized)
	{
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons
				.getResourceId(i, -1),bgImgs[i]));
	}
}else if(i==siz1-2)
{
	if(initialized1)
	{
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons
				.getResourceId(i, -1),bgImgs[i]));
	}
}else if(i==siz1-3)
{
	if(initialized2)
	{
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons
				.getResourceId(i, -1),bgImgs[i]));
	}
}else
{
	navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons
			.getResourceId(i, -1),bgImgs[i]));
}

			 i++;
		 }
		 // From here on, siz is the upper bound for current.
		 siz=navDrawerItems.size();
        // initControls assigns audioManager, which RegisterRemoteClient and onDestroy both use, so
        // it has to run first.
        initControls();
        if(currentVersionSupportLockScreenControls == true)
            RegisterRemoteClient();

            // Starting state: loop the current track, with the random icon showing.
            repeatall.setText("{fa-random}");
            repeatone = true;
			// Hides itself and turns on looping for the bound service's player; Repeat is cleared
			// so completion does not advance.
			repeat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					repeat.setVisibility(View.INVISIBLE);
					mService.mediaPlayer.setLooping(true);

					Repeat = false;
				}
			});

			// toggles between looping the current track and advancing through all tracks
			repeatall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {


						// The first tap turns looping off and sets Repeat, so completion advances;
						// the next tap turns looping back on.
						if (repeatone) {
							repeatall.setText("{fa-repeat}");
							repeatone = false;
							mService.mediaPlayer.setLooping(false);

							Repeat = true;
						} else {
							repeatall.setText("{fa-random}");
							repeatone = true;
							mService.mediaPlayer.setLooping(true);

							Repeat = false;
						}
				}
			});

		 

		// Shows the image of the track that is about to start, looked up by the item's image name.
		im.setBackgroundResource(getResourceId(cont, navDrawerItems.get(
				current).getImg(), "drawable", getPackageName()));


		alarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// showDialog builds the dialog through onCreateDialog the first time and reuses it
				// after that.
				showDialog(TIME_DIALOG_ID);
			}
		});
		pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// If the player is playing, it sends a "stop" command after stopping the service.
				// If not, it sends "play" without stopping first and without a title extra.
				if (mService.mediaPlayer.isPlaying()) {
					cont.stopService(new Intent(MainActivity.this.cont,
							MusicService.class));
					Intent ik = new Intent(MainActivity.this.cont,
							MusicService.class);
					ik.putExtra("song", current);
					ik.putExtra("DO", "stop");
					cont.startService(ik);
					cont.bindService(ik, mConnection, Context.BIND_AUTO_CREATE);
					setNotification(navDrawerItems.get(current).getTitle());
					pause.setText("{fa-play}");
                    remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);

				} else {
					Intent ik = new Intent(MainActivity.this.cont,
							MusicService.class);
					ik.putExtra("song", current);
					ik.putExtra("DO", "play");
                    cont.startService(ik);
                    cont.bindService(ik, mConnection, Context.BIND_AUTO_CREATE);
                    setNotification(navDrawerItems.get(current).getTitle());

                    pause.setText("{fa-pause}");



				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same as a right swipe, except that no tracker hit is sent.
				if (current > 0) {
					current = current - 1;
					im.setBackgroundResource(getResourceId(cont, navDrawerItems
							.get(current).getImg(), "drawable",
							getPackageName()));
					String a = navDrawerItems.get(current).getTitle();
					a = a.toLowerCase();
					cont.stopService(new Intent(MainActivity.this.cont,
							MusicService.class));
					Intent ik = new Intent(MainActivity.this.cont,
							MusicService.class);
					ik.putExtra("song", current);
					ik.putExtra("title", navDrawerItems.get(current).getTitle());
					ik.putExtra("DO", "play_new");
					cont.startService(ik);
					cont.bindService(ik, mConnection, Context.BIND_AUTO_CREATE);
					setNotification(a.toUpperCase());
					pause.setText("{fa-pause}");
				}
			}
		});
		forward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (current < siz - 1) {
					current = current + 1;
					im.setBackgroundResource(getResourceId(cont, navDrawerItems
							.get(current).getImg(), "drawable",
							getPackageName()));

					String a = navDrawerItems.get(current).getTitle();
					a = a.toLowerCase();
					cont.stopService(new Intent(MainActivity.this.cont,
							MusicService.class));
					Intent ik = new Intent(MainActivity.this.cont,
							MusicService.class);
					ik.putExtra("song", current);
					ik.putExtra("title", navDrawerItems.get(current).getTitle());
					ik.putExtra("DO", "play_new");
					cont.startService(ik);
					cont.bindService(ik, mConnection, Context.BIND_AUTO_CREATE);
					setNotification(a.toUpperCase());
					pause.setText("{fa-pause}");
				}
			}

		});

		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		// On launch, the track at current starts right away and a screen view is recorded for it.
		String a = navDrawerItems.get(current).getTitle();
		a = a.toLowerCase();
		mTracker.setScreenName("Image~" + a);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		cont.stopService(new Intent(cont,
				MusicService.class));
		Intent ik = new Intent(cont,
				MusicService.class);
		ik.putExtra("song", current);
		ik.putExtra("title", navDrawerItems.get(current).getTitle());
		ik.putExtra("DO", "play_new");
		cont.startService(ik);
		cont.bindService(ik, mConnection, Context.BIND_AUTO_CREATE);
		setNotification(a.toUpperCase());


           // Recycled only after the loop above has read every icon id.
           navMenuIcons.recycle();
	}



	@Override
	public void onAudioFocusChange(int focusChange) {

	}




	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar actions click
		switch (item.getItemId()) {
		// The settings item is consumed and does nothing else.
		case R.id.action_settings:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/* *
	 * Called when invalidateOptionsMenu() is triggered
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	

	private void displayView(int position) {
	}


	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {

		   // Undoes what RegisterRemoteClient and registerBroadcastReceivers registered;
		   // audioManager is set in initControls.
		   audioManager.unregisterMediaButtonEventReceiver(remoteComponentName);
        audioManager.unregisterRemoteControlClient(remoteControlClient);
        cont.unregisterReceiver(broadcastReceiver);

		super.onDestroy();
    }

	/**
	 * Looks up a resource id by its name. Resources.getIdentifier returns 0 when no such resource
	 * exists, and -1 comes back only if the lookup throws. Callers pass the result straight to
	 * setBackgroundResource, setImageViewResource or decodeResource.
	 */
	public static int getResourceId(Context context, String pVariableName,
                                    String pResourcename, String pPackageName) {
        int r_id=-1;
        try {
			r_id =context.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);

		} catch (Exception e) {
			e.printStackTrace();

		}
        return r_id;
	}

    private void initControls()
    {
        try
        {
            audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);

            // The bar's range matches the music stream's volume steps. Progress is set before the
            // listener is attached, so this first setProgress does not write the volume back.
            volumeControl.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            volumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags of 0 mean no system volume panel is shown; each change, including a
                    // dragged one, sets the stream volume at once.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);

                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
	@Override
	public void onRestart() {

		super.onRestart();
		// Each return to the activity loads a new interstitial, which the listener from onCreate
		// shows once it has loaded.
		requestNewInterstitial();

	}


	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);

	}

	private void RegisterRemoteClient(){
        // The media-button receiver is the component that NotificationBroadcast names.
        remoteComponentName = new ComponentName(getApplicationContext(),new NotificationBroadcast().ComponentName());
        try {
            // Registration happens only while remoteControlClient is null; later calls only reset
            // the transport flags.
            if(remoteControlClient == null) {
                audioManager.registerMediaButtonEventReceiver(remoteComponentName);
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(remoteComponentName);
                // Media-button presses reach that component as a broadcast through this
                // PendingIntent.
                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
                remoteControlClient = new RemoteControlClient(mediaPendingIntent);

                audioManager.registerRemoteControlClient(remoteControlClient);
            }
            // The lock screen offers play, pause, play/pause, previous and next.
            remoteControlClient.setTransportControlFlags(
                    RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                            RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                            RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
                            RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
                            RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
        }
        catch(Exception e) {
        }
    }

    /**
     * Builds broadcast PendingIntents for the five action strings. Because their actions differ,
     * they stay separate even with request code 0, and FLAG_UPDATE_CURRENT refreshes any existing
     * one.
     */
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

    private void UpdateMetadata(String data) {
        if(remoteControlClient != null) {
            // Passing true to editMetadata starts from empty metadata, so nothing from the
            // previous track carries over.
            RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
            if(data != null) {
                metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, data);
                // The artwork is the drawable named after the lowercased title. When data is null,
                // the bitmap from the previous call is used again.
                mDummyAlbumArt=BitmapFactory.decodeResource(getResources(), getResourceId(cont, data.toLowerCase(), "drawable",
						cont.getPackageName()));
            }
            // Falls back to the launcher icon when decoding gives no bitmap.
            if(mDummyAlbumArt==null) {
                mDummyAlbumArt = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);
            }
            metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, mDummyAlbumArt);
            metadataEditor.apply();
            // Requests music-stream focus, with this activity as the listener.
            audioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void setNotification(String song) {
        notificationView = new RemoteViews(getPackageName(), R.layout.notificationview);
        // The notification image is the drawable named after the lowercased title.
        notificationView.setImageViewResource(R.id.img1, getResourceId(cont, song.toLowerCase(), "drawable",
                getPackageName()));

        Intent l=new Intent(cont, MusicService.class);
        l.putExtra("DO","play");
        PendingIntent btn1;
        // Each service PendingIntent gets its own request code, 0 to 3. Their intents differ only
        // in extras, which PendingIntent matching ignores, so a shared code with flags 0 would
        // reuse the first one's "DO" value.
        btn1=PendingIntent.getService(cont, 0,l, 0);
        notificationView.setOnClickPendingIntent(R.id.btn1, btn1);

        Intent k=new Intent(cont, MusicService.class);
        k.putExtra("DO","stop");
        PendingIntent btn2;
        btn2=PendingIntent.getService(cont, 1,k, 0);
        notificationView.setOnClickPendingIntent(R.id.btn2, btn2);

        Intent i=new Intent(cont, MusicService.class);
        i.putExtra("DO","next");
        PendingIntent btn3;
        btn3=PendingIntent.getService(cont, 2,i, 0);
        notificationView.setOnClickPendingIntent(R.id.btn3, btn3);

        Intent j=new Intent(cont, MusicService.class);
        j.putExtra("DO","prev");
        PendingIntent btn0;
        btn0=PendingIntent.getService(cont, 3,j, 0);
        notificationView.setOnClickPendingIntent(R.id.btn0, btn0);
        notificationView.setTextViewText(R.id.tvtitle, "");
        Notification notification;
        NotificationManager mNotificationManager =(NotificationManager) cont.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification reopens MainActivity with the current index;
        // FLAG_UPDATE_CURRENT replaces the stored extra so it follows the latest track.
        PendingIntent contentIntent = PendingIntent.getActivity(cont, 0, new Intent(cont, MainActivity.class).putExtra("song", current), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(cont)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("")
                .setLargeIcon(null)
                .setContent(notificationView)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_launcher);


        notification = builder.build();


        // Using the fixed id 1 means each call replaces the same notification instead of adding
        // another.
        mNotificationManager.notify(1, notification);
    }


    private void registerBroadcastReceivers() {

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra defaults to 0 when the broadcast does not carry it.
                int end = intent.getIntExtra("up_download_progress", 0);
                if (end == 1) {
                }
            }
        };
        // Only broadcasts with the action "prepared" reach this receiver.
        IntentFilter progressfilter = new IntentFilter("prepared");

        cont.registerReceiver(broadcastReceiver, progressfilter);
    }

	/**
	 * One connection object is shared by every bindService call in this activity, so each callback
	 * updates the same mService and mBound.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className,
                                       IBinder service) {
			MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
			// From here on, the button handlers and the repeat toggles use mService.mediaPlayer.
			mService = binder.getService();

			mBound = true;


			// Installed on every connection, so it applies to whichever player the service holds
			// at that moment.
			mService.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				// Example with siz = 5. With Repeat on and current 4, current becomes -1 and then
				// 0, so the first track plays. With Repeat on and current 2, the next track, 3,
				// plays. With Repeat off, current drops by one and then rises again, so the same
				// track restarts.
				public void onCompletion(MediaPlayer mp) {
                    // repeat-all wraps from the last track to the first; otherwise the same track is played again
                    if(Repeat) {
                        if (current == siz - 1) {
                           current=-1;
                        }
                    }else
                        current=current-1;
                    if (current < siz - 1) {

                        current = current + 1;

                        im.setBackgroundResource(getResourceId(cont,navDrawerItems.get(current).getImg(), "drawable", getPackageName()));
                        String a=navDrawerItems.get(current).getTitle();
                        a=a.toLowerCase();
                        mTracker.setScreenName("Image~"+a);
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        cont.stopService(new Intent(cont,
                                MusicService.class));
                        Intent ik = new Intent(cont,
                                MusicService.class);
                        ik.putExtra("song", current);
                        ik.putExtra("title", navDrawerItems.get(current).getTitle());
                        ik.putExtra("DO", "play_new");
                        cont.startService(ik);
                        cont.bindService(ik, mConnection, Context.BIND_AUTO_CREATE);
                        setNotification(a.toUpperCase());
                        pause.setText("{fa-pause}");
                    }
				}
			});
		}

		// Called only when the connection is lost unexpectedly; the button handlers still hold the
		// last mService.
		public void onServiceDisconnected(ComponentName arg0) {
			mBound = false;
			System.out.println(mBound);
		}
	};


	@Override
    public void onResume() {
        super.onResume();

        // Binding here and unbinding in onPause ties the connection to the foreground; mBound
        // guards the unbind.
        Intent k = new Intent(cont, MusicService.class);

        cont.bindService(k, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        // unbindService is called only after onServiceConnected has set mBound.
        if (mBound) {

            cont
                    .unbindService(mConnection);

            mBound = false;

            System.out.println("unbind");
        }

        super.onPause();
    }

	/**
	 * Forwards the tapped position to displayView, which is empty.
	 */
	private class SlideMenuClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// display view for selected nav drawer item
			displayView(position);
		}
	}
	
}
