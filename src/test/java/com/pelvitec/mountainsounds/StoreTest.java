/*
 * Opens the store the way the grid does and then taps the rows of the store dialog. The grid is
 * paused before the store is built, so its IAP manager is inactive while the rows are tapped. tap
 * idles the main looper before reading the next activity the store started. adsRemoved reads the
 * grid's "ads" preference. The purchase tests depend on the manager holding results while it is
 * inactive: a failure message or a bought SKU reaches the grid only after grid.resume.
 */
package com.pelvitec.mountainsounds;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.amazon.device.iap.PurchasingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	ActivityController<GirdActivity> grid;
	Store screen;
	Dialog store;

	/** The grid's bundle button opens the store over it, which pauses the grid as Android would. */
	@Before
	public void openStore() {
		// Resets the static unlock flags and stores a look, the same set-up GridTest runs before
		// each of its tests.
		new GridTest().newProcess();
		grid = Robolectric.buildActivity(GirdActivity.class).setup();
		grid.get().findViewById(R.id.ib).performClick();
		Intent open = shadowOf(grid.get()).getNextStartedActivity();
		assertEquals(Store.class.getName(), open.getComponent().getClassName());
		// While the grid is paused its manager is inactive, and that is the state both purchase
		// tests start from.
		grid.pause();
		screen = Robolectric.buildActivity(Store.class, open).setup().get();
		// Store shows the dialog from its onCreate, so once setup returns this is the latest
		// dialog.
		store = ShadowDialog.getLatestDialog();
		assertTrue(store.isShowing());
	}

	Intent tap(int row) {
		store.findViewById(row).performClick();
		// Idling runs any posted work first, so an activity the row starts late is still caught.
		ShadowLooper.idleMainLooper();
		return shadowOf(screen).getNextStartedActivity();
	}

	boolean adsRemoved() {
		return grid.get().getSharedPreferences(GirdActivity.KEY, Context.MODE_PRIVATE).getBoolean("ads", false);
	}

	/** The store's rate, like and share rows. */
	@Test
	public void rateLikeAndShare() {
		assertEquals("market://details?id=com.pelvitec.mountainsounds", tap(R.id.rateUs).getData().toString());
		assertTrue(tap(R.id.likeUs).getData().toString().startsWith("https://www.facebook.com/"));
		Intent chooser = tap(R.id.shareUs);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share US using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Get app here \nhttp://play.google.com/store/apps/details?id=com.pelvitec.mountainsounds",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Each purchase row asks for its SKU; unpaid, the user is told back on the grid. */
	@Test
	public void purchasesComeBackUnpaid() {
		tap(R.id.unlockAll);
		tap(R.id.removeAds);
		tap(R.id.unlockSongs);
		List<String> asked = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PurchasingService")) {
			asked.add(item.msg);
		}
		// The SKUs are expected in the order of the taps: unlock all, then remove ads, then unlock
		// songs.
		assertEquals(List.of("purchase " + MySku1.LEVEL3.getSku(), "purchase " + MySku3.LEVEL5.getSku(),
				"purchase " + MySku.LEVEL2.getSku()), asked);
		// No toast yet, because purchaseFailed only stores the message while the manager is
		// inactive.
		assertNull(ShadowToast.getLatestToast());
		grid.resume();
		ShadowLooper.idleMainLooper();
		// There were three failed purchases but only one message remains, because each failure
		// overwrites the same pending message. That message is shown when resume activates the
		// manager.
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		assertFalse(adsRemoved());
	}

	/** A recorded purchase arrives as bought, but only once the grid is active again. */
	@Test
	public void recordedPurchaseArrivesWhenActive() {
		// After this is recorded, the removeAds purchase is expected to come back as bought rather
		// than failed.
		PurchasingService.recordPurchase(grid.get(), MySku3.LEVEL5.getSku());
		tap(R.id.removeAds);
		// Still false while the grid is paused, because the manager's update returns without
		// telling the grid when the manager is inactive.
		assertFalse(adsRemoved());
		grid.resume();
		ShadowLooper.idleMainLooper();
		assertTrue(adsRemoved());
		// No toast, so the purchase did not go through purchaseFailed.
		assertNull(ShadowToast.getLatestToast());
	}
}
