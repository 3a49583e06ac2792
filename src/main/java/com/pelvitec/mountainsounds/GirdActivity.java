/*
 * Shows the sound grid, where tapping cell i opens MainActivity with i as the "song" extra, and
 * runs a banner ad, rewarded video ads and in-app purchasing. A rewarded video unlocks one slot:
 * the static flags one to eight mark the slot waiting for the video. When the video closes, the
 * matching key is saved in the MyVidCheck preferences and the static soundsavail flag is set, and
 * onCreate restores both on the next launch. Purchasing must be set up in onCreate before onStart
 * queries product data, and onResume and onPause activate and deactivate sampleIapManager. Screen
 * colours and background come from the MyPrefsType preferences and are applied again on every
 * resume.
 */
package com.pelvitec.mountainsounds;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.joanzapata.iconify.widget.IconButton;

import net.telderio.mountainsounds.MainActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Receives every rewarded video callback for the shared ad instance, because onCreate registers
 * this activity as its listener.
 */
public class GirdActivity extends AppCompatActivity implements RewardedVideoAdListener {


	/**
	 * cont is bound to this when the object is built, while context is only set partway through
	 * onCreate; both point to the same activity.
	 */
	Context context, cont = this;
	Dialog d, d1;
	String[] items, items1;
	LinearLayout rate, like, share, all, removeAds, unlockSongs;
	RelativeLayout mainGridRL;
	GridView gv;
	TextView titl;
	SharedPreferences sharedPreferencesType;
	SharedPreferences.Editor editor;
	/**
	 * KEY and KEY1 name the same preferences file, so both initialized flags in onCreate come from
	 * one file, which also holds the "ads" flag written after a purchase.
	 */
	public static final String KEY = "MyPrefs";
	public static final String KEY1 = "MyPrefs";
	public static final String INITIALIZED = "initialized";
	public static final String INITIALIZED1 = "initialized1";
	public static final String TYPE_KEY = "MyPrefsType";
	boolean initialized;
	boolean initialized1;
	AdView mAdView;
	CustomAdapter adap;
	/**
	 * Set to the package name in onCreate; static, so it keeps the last value for the whole
	 * process.
	 */
	static String pac;
	/**
	 * These unlock flags are static, so they outlast this activity instance and are shared by any
	 * other instance; onCreate sets them from MyVidCheck and never clears them.
	 */
	static boolean soundsavail = false;
	static boolean removeads = false;
	Toolbar toolbar;
	/**
	 * Counts grid taps across all instances, since it is static and never reset here.
	 */
	static int count = 0;
	IconButton bundlebuy;
	private static final String TAG = "SampleIAPEntitlementsApp";
	private static final String adKey = "MyVidCheck";
	private SampleIapManager sampleIapManager;
	private Button buyLevel2Button;
	private TextView isLevel2EnabledTextView;

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	RewardedVideoAd mAd;
	/**
	 * Slot flags for the video in progress: showVidAd clears all eight, the caller then sets one,
	 * and onRewardedVideoAdClosed grants each flag that is true.
	 */
	static boolean one=false, two=false, three=false, four=false, five=false, six=false, seven=false, eight=false;
	static boolean soundsavailone = false, soundsavailtwo = false, soundsavailthree = false, soundsavailfour = false, soundsavailfive = false, soundsavailsix = false, soundsavailseven = false, soundsavaileight = false;
	/**
	 * True from the moment a load is requested until the load or fail callback arrives; it is read
	 * and written only while holding mLock, so two loads never overlap.
	 */
	private boolean mIsRewardedVideoLoading;
	/**
	 * Set by onRewarded and cleared by showVidAd; onRewardedVideoAdClosed grants a slot only when
	 * it is true.
	 */
	private boolean mIsRewardEarned;
	private final Object mLock = new Object();

	SharedPreferences sharedPreferencesVidAds;
	SharedPreferences.Editor vidAdsEditor;

	private Handler guiThreadHandler;
	/**
	 * Copies of the MyVidCheck keys, read once in onCreate and used only there to restore the
	 * static flags.
	 */
	private boolean checkAds, checkAds1, checkAds2, checkAds3, checkAds4, checkAds5, checkAds6, checkAds7,checkAds8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gird);
		gv = (GridView) findViewById(R.id.gv);
		SharedPreferences savedSession = getSharedPreferences(KEY, MODE_PRIVATE);
		// getBoolean returns false when the key has never been written, so a first launch reads
		// false.
		initialized = savedSession.getBoolean(INITIALIZED, Boolean.FALSE);
		savedSession = getSharedPreferences(KEY1,MODE_PRIVATE);
		initialized1 = savedSession.getBoolean(INITIALIZED1, Boolean.FALSE);


		mAdView = (AdView) findViewById(R.id.adView);
		mainGridRL = (RelativeLayout) findViewById(R.id.mainGridRL);

		// Set up the rewarded video ad and start loading it.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load so that the loaded or failed callback
        // reaches this activity.
        mAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();




		// The banner request is plain, unlike the rewarded request, which carries an extras
		// bundle.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.

		mAdView.loadAd(adRequest);

		context = this;

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf");
		titl = (TextView) findViewById(R.id.forestTitle);
		titl.setTypeface(myTypeface);
		sharedPreferencesType = getSharedPreferences(TYPE_KEY, MODE_PRIVATE);
		// With no "cImg" saved, the default 0 removes the background instead of setting an image.
		mainGridRL.setBackgroundResource(sharedPreferencesType.getInt("cImg", 0));
		editor = sharedPreferencesType.edit();
		pac = context.getPackageName();
		// "cText" and "cBar" must hold strings that Color.parseColor accepts, such as "#RRGGBB".
		titl.setTextColor(Color.parseColor(sharedPreferencesType.getString("cText", "")));
		toolbar.setBackgroundColor(Color.parseColor(sharedPreferencesType.getString("cBar", "")));
		// One string per grid cell; the position passed to the click listener indexes this array.
		items = getResources().getStringArray(R.array.nav_drawer_items1);


        //Setup activity
        setupApplicationSpecificOnCreate();

        //Setup IAP
        setupIAPOnCreate();


		bundlebuy = (IconButton) toolbar.findViewById(R.id.ib);


		// MyVidCheck keeps the reward keys: "vidAdsBool" for the general unlock and "one" to
		// "eight" for each slot.
		sharedPreferencesVidAds = getSharedPreferences(adKey, MODE_PRIVATE);
		vidAdsEditor = sharedPreferencesVidAds.edit();
		checkAds = sharedPreferencesVidAds.getBoolean("vidAdsBool", Boolean.FALSE);
		checkAds1 = sharedPreferencesVidAds.getBoolean("one", Boolean.FALSE);
		checkAds2 = sharedPreferencesVidAds.getBoolean("two", Boolean.FALSE);
		checkAds3 = sharedPreferencesVidAds.getBoolean("three", Boolean.FALSE);
		checkAds4 = sharedPreferencesVidAds.getBoolean("four", Boolean.FALSE);
		checkAds5 = sharedPreferencesVidAds.getBoolean("five", Boolean.FALSE);
		checkAds6 = sharedPreferencesVidAds.getBoolean("six", Boolean.FALSE);
		checkAds7 = sharedPreferencesVidAds.getBoolean("seven", Boolean.FALSE);
		checkAds8 = sharedPreferencesVidAds.getBoolean("eight",Boolean.FALSE);

		// Same lookup as above; the result is the same view.
		bundlebuy = (IconButton) toolbar.findViewById(R.id.ib);

		// The adapter is built before the flags are restored, so each restored flag calls
		// notifyDataSetChanged to redraw the grid.
		adap=new CustomAdapter(cont,items,this);
		gv.setAdapter(adap);
		if(checkAds==true)
		{
			soundsavail=true;
			adap.notifyDataSetChanged();
		}
		if(checkAds1==true)
		{
			soundsavailone=true;
			adap.notifyDataSetChanged();
		}
		if(checkAds2==true)
		{
			soundsavailtwo=true;
			adap.notifyDataSetChanged();
		}
		if(checkAds3==true)
		{
			soundsavailthree=true;
			adap.notifyDataSetChanged();
		}
		if(checkAds4==true)
		{
			soundsavailfour=true;
			adap.notifyDataSetChanged();
		}
		if(checkAds5==true)
		{
			soundsavailfive=true;
			adap.notifyDataSetChanged();
		}
		if(checkAds6==true)
		{
			soundsavailsix=true;
			adap.notifyDataSetChanged();
		}
		if(checkAds7==true)
		{
			soundsavailseven=true;
			adap.notifyDataSetChanged();
		}
		if(checkAds8==true)
		{
			soundsavaileight=true;
			adap.notifyDataSetChanged();
		}

		// i is the tapped grid position, passed as the "song" extra for MainActivity to pick the
		// sound.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				count++;

				Intent si = new Intent(cont, MainActivity.class);
				si.putExtra("song", i);
				startActivity(si);
			}
		});

		// The toolbar button opens the Store activity; the dialog wiring below matches showDialog.
		bundlebuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf");
					Intent gn=new Intent(GirdActivity.this,Store.class);
					startActivity(gn);

					final Dialog d = new Dialog(GirdActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
					d.setContentView(R.layout.activity_store);


					TextView textStore=(TextView)d.findViewById(R.id.titleStore);
					TextView textLike=(TextView)d.findViewById(R.id.textLike);
					TextView textRate=(TextView)d.findViewById(R.id.textRate);
					TextView textShare=(TextView)d.findViewById(R.id.textShare);
					TextView textAll=(TextView)d.findViewById(R.id.textall);
					TextView textRemove=(TextView)d.findViewById(R.id.textRemove);
					TextView textRemovePrice=(TextView)d.findViewById(R.id.textRemovePrice);
					TextView textUnlockSongs=(TextView)d.findViewById(R.id.textunlocksongs);
					TextView textUnlockSongsPrice=(TextView)d.findViewById(R.id.textunlocksongsPrice);


					textStore.setTypeface(myTypeface);
					textLike.setTypeface(myTypeface);
					textRate.setTypeface(myTypeface);
					textShare.setTypeface(myTypeface);
					textAll.setTypeface(myTypeface);
					textRemove.setTypeface(myTypeface);
					textRemovePrice.setTypeface(myTypeface);
					textUnlockSongs.setTypeface(myTypeface);
					textUnlockSongsPrice.setTypeface(myTypeface);

					rate = (LinearLayout) d.findViewById(R.id.rateUs);
					like = (LinearLayout) d.findViewById(R.id.likeUs);
					share = (LinearLayout) d.findViewById(R.id.shareUs);
					all = (LinearLayout) d.findViewById(R.id.unlockAll);
					removeAds = (LinearLayout) d.findViewById(R.id.removeAds);

					unlockSongs = (LinearLayout) d.findViewById(R.id.unlockSongs);

					rate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Amazon devices get an Amazon appstore link and all others a market
							// link; if no app handles the scheme, ActivityNotFoundException is
							// caught and the same page opens as a web URL.
							if (Build.MANUFACTURER.equals("Amazon")) {
								Uri uri = Uri.parse("amzn://apps/android?p=" + context.getPackageName());
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								// NO_HISTORY keeps the store page out of the back stack, and
								// NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
								goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								try {
									startActivity(goToMarket);
								} catch (ActivityNotFoundException e) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName())));
								}


							} else {
								Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								try {
									startActivity(goToMarket);
								} catch (ActivityNotFoundException e) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
								}

							}
						}
					});

					all.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// purchase only sends the request; the result comes back later through
							// the listener registered in setupIAPOnCreate.
							PurchasingService.purchase(MySku1.LEVEL3.getSku());
						}
					});

					like.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							startActivity(getOpenFacebookIntent(GirdActivity.this));
						}
					});
					share.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The share text always uses the Play store web link, on Amazon
							// devices too.
							String shareContent = "Get app here \n" + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(Intent.EXTRA_TEXT, shareContent);
							startActivity(Intent.createChooser(i, "Share US using"));

						}
					});



					removeAds.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							PurchasingService.purchase(MySku3.LEVEL5.getSku());
						}
					});

					unlockSongs.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							PurchasingService.purchase(MySku.LEVEL2.getSku());
						}
					});
				}

		});
	}

	private void setupIAPOnCreate() {
        // The manager is created first because the purchasing listener is built around it.
        sampleIapManager = new SampleIapManager(this);
        final SamplePurchasingListener iapPurchasingListener = new SamplePurchasingListener(sampleIapManager);
       
		Log.d(TAG, "onCreate: registering PurchasingListener");
		// Registered with the application context, so the listener is not tied to this activity's
		// lifetime.
		PurchasingService.registerListener(getApplicationContext(), iapPurchasingListener);

    }

	@Override
	protected void onStart()
	{
		super.onStart();
		Log.d(TAG, "onStart: call getProductData for skus: " + MySku.values());
		// Collects the SKUs of all four enums into one set, so a SKU listed in two enums is
		// requested only once.
		final Set<String> productSkus = new HashSet<String>();
		for (final MySku3 mySku3 : MySku3.values()) {
			productSkus.add(mySku3.getSku());
		}
		for (final MySku1 mySku1 : MySku1.values()) {
			productSkus.add(mySku1.getSku());
		}
		for (final MySku2 mySku2 : MySku2.values()) {
			productSkus.add(mySku2.getSku());
		}
		for (final MySku mySku : MySku.values()) {
			productSkus.add(mySku.getSku());
		}
		// Product data arrives asynchronously through the registered purchasing listener.
		PurchasingService.getProductData(productSkus);
		Log.d(TAG, "onResume: getPurchaseUpdates");
		// onResume makes the same three calls right after onStart, so on a normal start user data
		// and purchase updates are each requested twice.
		sampleIapManager.activate();

		Log.d(TAG, "onResume: call getUserData");
		PurchasingService.getUserData();
		Log.d(TAG, "onResume: getPurchaseUpdates");
		// false asks only for updates since the previous call, not for the full purchase history.
		PurchasingService.getPurchaseUpdates(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sampleIapManager.activate();

		Log.d(TAG, "onResume: call getUserData");
		PurchasingService.getUserData();
		Log.d(TAG, "onResume: getPurchaseUpdates");
		PurchasingService.getPurchaseUpdates(false);
		// Applied again on each resume so colour or background changes made in another screen show
		// on return.
		mainGridRL.setBackgroundResource(sharedPreferencesType.getInt("cImg", 0));
		toolbar.setBackgroundColor(Color.parseColor(sharedPreferencesType.getString("cBar", "")));
		titl.setTextColor(Color.parseColor(sharedPreferencesType.getString("cText", "")));
		bundlebuy.setTextColor(Color.parseColor(sharedPreferencesType.getString("cText", "")));

	}

	@Override
    protected void onPause() {
        super.onPause();
		// Pairs with activate in onResume.
		sampleIapManager.deactivate();
    }

	@Override
	protected void onDestroy() {
		// The rewarded video instance is shared by the app; destroy drops this activity as its listener.
		mAd.destroy(this);
		super.onDestroy();
	}

	/**
	 * Its View parameter fits a layout onClick handler; the request id is logged so it can be
	 * matched with the listener's response.
	 */
	public void onBuyAccessToLevel2Click(View view) {
        RequestId requestId = PurchasingService.purchase(MySku.LEVEL2.getSku());
        Log.d(TAG, "onBuyAccessToLevel2Click: requestId (" + requestId + ")");
    }

    private void setupApplicationSpecificOnCreate() {
        guiThreadHandler = new Handler();
    }


	private void loadRewardedVideoAd() {
		// The check and the set happen under one lock, so a second call made before the first load
		// finishes is a no-op. For example, onCreate sets the flag, onRewardedVideoAdLoaded clears
		// it, and the next call loads again.
		synchronized (mLock) {
			if (!mIsRewardedVideoLoading) {
				mIsRewardedVideoLoading = true;
				Bundle extras = new Bundle();
				// The extras bundle is attached for the AdMob adapter only, through
				// addNetworkExtrasBundle.
				extras.putBoolean("_noRefresh", true);
				AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
				// Every rewarded load uses the same ad unit id.
				mAd.loadAd(AD_UNIT_ID, adRequest);
			}
		}
	}


	public void showMessage(String str)
	{
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
	public void setSound2available(final boolean soundproductavailable, final boolean soundbought)
	{
		System.out.println("bought");
	}
	public void setBundleavailable(final boolean bundleproductavailable, final boolean bundlebought)
	{
		System.out.println("bought1");
		// Only the unavailable case does anything beyond logging.
		if (!bundleproductavailable) {
			disableBundlebutton();

		}
	}
	public void setRemoveadsavailable(final boolean removeadsproductavailable, final boolean removeadsbought)
	{
		System.out.println("bought2");
		if (removeadsproductavailable) {
			if (!removeadsbought) {
				System.out.println("not removed");
			}

		} else{
			System.out.println("not avail");
		}
	}


	public void disableBundlebutton(){

		bundlebuy.setClickable(true);
	}
	public void enableBundlebutton(){
		bundlebuy.setClickable(true);
	}



	/**
	 * Static, so showDialog can build the intent for any context it is given.
	 */
	public static Intent getOpenFacebookIntent(Context context) {
		Intent intent;
		try {
			// getPackageInfo throws when the Facebook app is not installed, and the catch then
			// falls back to the web page.
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);

			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/Example-Page-000000000000000"));
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/Example-Page-000000000000000"));
		}

		return intent;
	}

	public void setRemoveadsnewavailable(final boolean removeadsnewproductavailable, final boolean removeadsnewbought)
	{
		System.out.println("bought1");
		// Only an available and bought product writes anything; commit writes "ads" = true to the
		// MyPrefs file synchronously before returning.
		if (removeadsnewproductavailable) {
			if (removeadsnewbought) {
				SharedPreferences savedSession1 = getSharedPreferences(KEY, MODE_PRIVATE);
				savedSession1.edit().putBoolean("ads", true).commit();


			} else{
				System.out.println("else bought1");

			}

		} else{

			// Taken when the product is not available at all.
			disableBundlebutton();

		}
	}


	/**
	 * The parameter context shadows the field, so every listener below starts activities from the
	 * caller's context.
	 */
	public void showDialog(final Context context) {
		Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Pacifico.ttf");
			final Dialog d = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			d.setContentView(R.layout.activity_store);
			// The dialog is shown before the views are found; findViewById still works because
			// setContentView has already inflated the layout.
			d.show();

			TextView textStore = (TextView) d.findViewById(R.id.titleStore);
			TextView textLike = (TextView) d.findViewById(R.id.textLike);
			TextView textRate = (TextView) d.findViewById(R.id.textRate);
			TextView textShare = (TextView) d.findViewById(R.id.textShare);
			TextView textAll = (TextView) d.findViewById(R.id.textall);
			TextView textRemove = (TextView) d.findViewById(R.id.textRemove);
			TextView textRemovePrice = (TextView) d.findViewById(R.id.textRemovePrice);
			TextView textUnlockSongs = (TextView) d.findViewById(R.id.textunlocksongs);
			TextView textUnlockSongsPrice = (TextView) d.findViewById(R.id.textunlocksongsPrice);


			textStore.setTypeface(myTypeface);
			textLike.setTypeface(myTypeface);
			textRate.setTypeface(myTypeface);
			textShare.setTypeface(myTypeface);
			textAll.setTypeface(myTypeface);
			textRemove.setTypeface(myTypeface);
			textRemovePrice.setTypeface(myTypeface);
			textUnlockSongs.setTypeface(myTypeface);
			textUnlockSongsPrice.setTypeface(myTypeface);

			// These fields are overwritten on each call, so they always point at the views of the
			// most recently built dialog.
			rate = (LinearLayout) d.findViewById(R.id.rateUs);
			like = (LinearLayout) d.findViewById(R.id.likeUs);
			share = (LinearLayout) d.findViewById(R.id.shareUs);
			all = (LinearLayout) d.findViewById(R.id.unlockAll);
			removeAds = (LinearLayout) d.findViewById(R.id.removeAds);
			unlockSongs = (LinearLayout) d.findViewById(R.id.unlockSongs);

			rate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (Build.MANUFACTURER.equals("Amazon")) {
						Uri uri = Uri.parse("amzn://apps/android?p=" + context.getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						try {
							context.startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName())));
						}
					} else {
						Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						try {
							context.startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
						}

					}
				}
			});

			all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PurchasingService.purchase(MySku1.LEVEL3.getSku());
				}
			});

			like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					context.startActivity(getOpenFacebookIntent(context));
				}
			});
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String shareContent = "Get app here \n" + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT, shareContent);
					context.startActivity(Intent.createChooser(i, "Share US using"));

				}
			});


			removeAds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PurchasingService.purchase(MySku3.LEVEL5.getSku());
				}
			});

			unlockSongs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PurchasingService.purchase(MySku.LEVEL2.getSku());
				}
			});
		}

	@Override
	public void onRewarded(RewardItem reward) {
		mIsRewardEarned = true;
		// The general unlock is saved as soon as any reward arrives, whichever slot the video was
		// for; the slot itself is saved later, when the video closes.
		vidAdsEditor.putBoolean("vidAdsBool", Boolean.TRUE);
		vidAdsEditor.commit();
		// Reward the user.
		soundsavail = true;
		// Requires adap, which onCreate creates, so rewards must not arrive before onCreate has
		// run.
		adap.notifyDataSetChanged();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	/**
	 * Slots are granted when the video closes, once onRewarded has run. Each of the static flags
	 * one to eight that is true writes its own key to MyVidCheck, and onCreate reads that key back
	 * into the matching soundsavail flag, so the key strings must stay the same in both places.
	 * showVidAd clears the flags before each video, so only the slot tapped for it is granted.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		if (!mIsRewardEarned) {
			// Closed before the reward: no slot opens, and a new video loads for another try.
			loadRewardedVideoAd();
			return;
		}
		// The checks are separate ifs, so every flag that is true is granted in turn.
		if(one ==true){
			vidAdsEditor.putBoolean("one", Boolean.TRUE);
			vidAdsEditor.commit();
			// Reward the user.
			soundsavailone = true;
			// Each granted slot calls load again, but the mLock flag turns repeated calls into
			// no-ops until the first load completes: with two flags true, the second call finds a
			// load already in progress and skips.
			loadRewardedVideoAd();
			adap.notifyDataSetChanged();
		}
		if(two ==true){
			vidAdsEditor.putBoolean("two", Boolean.TRUE);
			vidAdsEditor.commit();
			// Reward the user.
			soundsavailtwo = true;
			loadRewardedVideoAd();
			adap.notifyDataSetChanged();
		}
		if(three ==true){
			vidAdsEditor.putBoolean("three", Boolean.TRUE);
			vidAdsEditor.commit();
			// Reward the user.
			soundsavailthree = true;
			// Here the refresh comes before the load, the reverse of the other slots; the two
			// calls do not depend on each other.
			adap.notifyDataSetChanged();
			loadRewardedVideoAd();
		}
		if(four ==true){
			vidAdsEditor.putBoolean("four", Boolean.TRUE);
			vidAdsEditor.commit();
			// Reward the user.
			soundsavailfour = true;
			loadRewardedVideoAd();
			adap.notifyDataSetChanged();
		}
		if(five ==true){
			vidAdsEditor.putBoolean("five", Boolean.TRUE);
			vidAdsEditor.commit();
			// Reward the user.
			soundsavailfive = true;
			loadRewardedVideoAd();
			adap.notifyDataSetChanged();
		}
		if(six ==true){
			vidAdsEditor.putBoolean("six", Boolean.TRUE);
			vidAdsEditor.commit();
			// Reward the user.
			soundsavailsix = true;
			loadRewardedVideoAd();
			adap.notifyDataSetChanged();
		}
		if(seven ==true){
			vidAdsEditor.putBoolean("seven", Boolean.TRUE);
			vidAdsEditor.commit();
			// Reward the user.
			soundsavailseven = true;
			loadRewardedVideoAd();
			adap.notifyDataSetChanged();
		}
		if(eight ==true){
			vidAdsEditor.putBoolean("eight", Boolean.TRUE);
			vidAdsEditor.commit();
			// Reward the user.
			soundsavaileight = true;
			loadRewardedVideoAd();
			adap.notifyDataSetChanged();
		}
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		synchronized (mLock) {
			// The flag is cleared before retrying, or the retry below would be skipped as a load
			// in progress.
			mIsRewardedVideoLoading = false;
		}
		// Each failure starts a new request at once, with no delay or retry limit, regardless of
		// errorCode.
		loadRewardedVideoAd();
	}

	@Override
	public void onRewardedVideoAdLoaded() {

		synchronized (mLock) {
			// Clearing the flag lets the next load call, made after the video closes, start a new
			// request.
			mIsRewardedVideoLoading = false;
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoStarted() {
	}

	public void showVidAd() {
		// The lock's tap sets its own flag after this call, so it alone waits for this video.
		one = two = three = four = five = six = seven = eight = false;
		// Cleared so that a reward from an earlier video cannot grant the slot tapped now.
		mIsRewardEarned = false;
		// A missing ad only produces a toast and does not request a new load. New loads start in
		// onCreate, after a failed load, and after each close.
		if (mAd.isLoaded()) {
			mAd.show();
		} else {
			Toast.makeText(this,"No Ads Available For unlocking this song..", Toast.LENGTH_LONG).show();
			// Redraws the grid after the toast, although no unlock flag changed.
			adap.notifyDataSetChanged();

		}

	}

}
