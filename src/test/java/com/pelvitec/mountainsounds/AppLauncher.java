/*
 * Finds the launcher activity through the package manager rather than by naming a class, builds it
 * through its full lifecycle, and draws its decor view into a PNG file. With the look property
 * set, it taps that row in the start screen's list and then builds whatever activity that tap
 * started.
 */
package com.pelvitec.mountainsounds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the Android host would: launches the manifest's launcher
 * activity and saves its screen to target/screen-start.png. With -Dlook=N it then picks look N, as
 * a tap would, opens the activity that starts, and saves that screen to target/screen-look.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Uses the first launcher activity found; get(0) throws if the manifest declares none for
		// this package.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		// setup takes the activity through create, start and resume, so it is laid out and has a
		// size before it is drawn.
		Activity start = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		save(start, "target/screen-start.png");
		String look = System.getProperty("look");
		if (look != null) {
			// StartActivity sets its list as the whole content view, which makes the list the
			// first child of the content frame.
			ListView looks = (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
			int n = Integer.parseInt(look);
			// n is passed as both the row position and the id. getChildAt only returns rows that
			// have been laid out, so n must be one of those rows.
			looks.performItemClick(looks.getChildAt(n), n, n);
			Intent next = shadowOf(start).getNextStartedActivity();
			Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			save(shown, "target/screen-look.png");
		}
	}

	private static void save(Activity activity, String path) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + path);
	}
}
