package com.pelvitec.mountainsounds;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import net.telderio.mountainsounds.Host;
import net.telderio.mountainsounds.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
	static final String[] NAMES = {"forest", "rain", "river", "ocean", "thunder", "wind", "birds", "fire", "waterfall", "night", "creek", "leaves"};
	static final String PAGE = "details?id=com.pelvitec.mountainsounds";

	/** A new process: the unlock flags start false and a look is stored. */
	@Before
	public void newProcess() {
		for (String flag : new String[]{"soundsavail", "one", "two", "three", "four", "five", "six", "seven", "eight",
				"soundsavailone", "soundsavailtwo", "soundsavailthree", "soundsavailfour", "soundsavailfive",
				"soundsavailsix", "soundsavailseven", "soundsavaileight"}) {
			ReflectionHelpers.setStaticField(GirdActivity.class, flag, false);
		}
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Google");
		RuntimeEnvironment.getApplication().getSharedPreferences(GirdActivity.TYPE_KEY, Context.MODE_PRIVATE).edit()
				.putInt("cImg", R.drawable.forest).putString("cText", "#FFFFFF").putString("cBar", "#1B5E20").commit();
	}

	static GirdActivity grid() {
		return Robolectric.buildActivity(GirdActivity.class).setup().get();
	}

	static View cell(GirdActivity grid, int position) {
		return ((GridView) grid.findViewById(R.id.gv)).getChildAt(position);
	}

	/** The mark on a cell: "" when it has none. */
	static String mark(GirdActivity grid, int position) {
		ShadowLooper.idleMainLooper();
		TextView button = cell(grid, position).findViewById(R.id.tv);
		return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "";
	}

	static String icon(FontAwesomeIcons icon) {
		return String.valueOf(icon.character());
	}

	/** Taps the cell's mark and OK in the dialog it opens; returns the dialog's title. */
	static String unlock(GirdActivity grid, int position) {
		cell(grid, position).findViewById(R.id.tv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ok).performClick();
		return shadowOf(dialog).getTitle().toString();
	}

	static String nextPage(GirdActivity grid) {
		return shadowOf(grid).getNextStartedActivity().getData().toString();
	}

	/**
	 * The cell stays open on this and the next grid, and forward from the sound before reaches the
	 * newly listed sound: the player shows it, MusicService plays it and the lock screen names it.
	 */
	static void assertOpenForGood(GirdActivity grid, int position, int song, String name) {
		assertEquals("", mark(grid, position));
		assertEquals("", mark(grid(), position));
		Host host = new Host();
		MainActivity player = host.open(new Intent(grid, MainActivity.class).putExtra("song", song - 1)).get();
		player.findViewById(R.id.imageButton3).performClick();
		host.deliver();
		String image = grid.getResources().getResourceEntryName(
				shadowOf(player.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
		RemoteControlClient client = ReflectionHelpers.getField(host.service.get(), "remoteControlClient");
		Bundle metadata = ReflectionHelpers.getField(client, "mMetadata");
		String title = metadata.getString(String.valueOf(MediaMetadataRetriever.METADATA_KEY_TITLE));
		System.out.println("forward to song " + song + ": image " + image + ", plays " + host.playing() + ", lock screen " + title);
		assertEquals(name, image);
		assertEquals("android.resource://com.pelvitec.mountainsounds/raw/" + name, host.playing());
		assertEquals(name, title.toLowerCase());
	}

	/** Every name with its image; locks on the last eight, a star, a thumbs-up; the banner. */
	@Test
	public void gridShowsTheSoundsAndTheirMarks() {
		GirdActivity grid = grid();
		assertEquals(12, ((GridView) grid.findViewById(R.id.gv)).getChildCount());
		for (int p = 0; p < 12; p++) {
			int image = grid.getResources().getIdentifier(NAMES[p], "drawable", grid.getPackageName());
			assertEquals(image, shadowOf(((ImageView) cell(grid, p).findViewById(R.id.im)).getDrawable()).getCreatedFromResId());
			String expected = p >= 4 ? icon(FontAwesomeIcons.fa_lock) : p == 3 ? icon(FontAwesomeIcons.fa_star)
					: p == 2 ? icon(FontAwesomeIcons.fa_thumbs_up) : "";
			assertEquals(expected, mark(grid, p));
		}
		assertEquals("banner loaded", ShadowLog.getLogsForTag("AdView").get(0).msg);
	}

	/** Tapping an open cell opens the player on that sound, and it plays. */
	@Test
	public void tappingAnOpenCellPlaysItsSound() {
		Host host = new Host();
		GirdActivity grid = grid();
		GridView cells = grid.findViewById(R.id.gv);
		cells.performItemClick(cells.getChildAt(1), 1, 1);
		Intent song = shadowOf(grid).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), song.getComponent().getClassName());
		assertEquals(1, song.getIntExtra("song", -1));
		host.open(song);
		assertEquals("android.resource://com.pelvitec.mountainsounds/raw/rain", host.playing());
	}

	/** A watched video opens its cell (and no other lock), the star and the thumbs-up, for good. */
	@Test
	public void watchedVideoUnlocksItsCellForGood() {
		GirdActivity grid = grid();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("Watch Video To Unlock Song", unlock(grid, 11));
		for (int p = 2; p < 12; p++) {
			assertEquals(p == 11 || p < 4 ? "" : icon(FontAwesomeIcons.fa_lock), mark(grid, p));
		}
		newProcess();
		GirdActivity again = grid();
		assertEquals("", mark(again, 11));
		assertEquals("", mark(again, 3));
		assertEquals(icon(FontAwesomeIcons.fa_lock), mark(again, 10));
	}

	/** With no video loaded yet, the user is told and the cell stays locked, also after a later video. */
	@Test
	public void noVideoLoadedIsTold() {
		GirdActivity grid = grid();
		unlock(grid, 4);
		assertEquals("No Ads Available For unlocking this song..", ShadowToast.getTextOfLatestToast());
		assertEquals(icon(FontAwesomeIcons.fa_lock), mark(grid, 4));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		unlock(grid, 11);
		assertEquals(icon(FontAwesomeIcons.fa_lock), mark(grid, 4));
	}

	/** A video closed before its reward opens nothing, and the next watched one opens only its cell. */
	@Test
	public void videoClosedEarlyOpensNothing() {
		GirdActivity grid = grid();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		RewardedVideoAd watched = grid.mAd;
		grid.mAd = new RewardedVideoAd() {
			@Override
			public boolean isLoaded() {
				return true;
			}

			@Override
			public void show() {
				new Handler(Looper.getMainLooper()).post(grid::onRewardedVideoAdClosed);
			}
		};
		grid.mAd.setRewardedVideoAdListener(grid);
		unlock(grid, 11);
		assertEquals(icon(FontAwesomeIcons.fa_lock), mark(grid, 11));
		grid.mAd = watched;
		unlock(grid, 10);
		assertEquals("", mark(grid, 10));
		assertEquals(icon(FontAwesomeIcons.fa_lock), mark(grid, 11));
	}

	/** Rating opens the store page, clears the star for good, and the player lists and plays the last sound. */
	@Test
	public void ratingUnlocksTheStarCell() {
		GirdActivity grid = grid();
		assertEquals("Rate Us", unlock(grid, 3));
		assertEquals("market://" + PAGE, nextPage(grid));
		assertOpenForGood(grid, 3, 12, "snow");
	}

	/** Liking opens the Facebook page, clears the thumbs-up for good, and the player lists two more. */
	@Test
	public void likingUnlocksTheThumbsUpCell() {
		GirdActivity grid = grid();
		assertEquals("Like Us", unlock(grid, 2));
		assertTrue(nextPage(grid).startsWith("https://www.facebook.com/"));
		assertOpenForGood(grid, 2, 13, "cave");
	}

	/** Amazon devices get the Appstore; with no store app the web pages open; with Facebook, fb://. */
	@Test
	public void storeAndFacebookLinksPickTheirApp() {
		GirdActivity grid = grid();
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
		unlock(grid, 3);
		assertEquals("amzn://apps/android?p=com.pelvitec.mountainsounds", nextPage(grid));

		shadowOf(grid.getApplication()).checkActivities(true);
		for (String web : new String[]{"http://www.amazon.com/gp/mas/dl/android?p=com.pelvitec.mountainsounds",
				"http://play.google.com/store/apps/" + PAGE}) {
			Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
			shadowOf(grid.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
			grid.getSharedPreferences(GirdActivity.KEY, Context.MODE_PRIVATE).edit().clear().commit();
			GirdActivity fresh = grid();
			unlock(fresh, 3);
			assertEquals(web, nextPage(fresh));
			ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Google");
		}

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(grid.getPackageManager()).installPackage(facebook);
		shadowOf(grid.getApplication()).checkActivities(false);
		unlock(grid, 2);
		assertTrue(nextPage(grid).startsWith("fb://page/"));
	}
}
