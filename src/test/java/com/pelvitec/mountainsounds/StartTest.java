/*
 * Builds StartActivity under Robolectric and checks the first row's text, colour and font, and the
 * number of looks. It then taps the second look and checks the three stored preferences. Last, it
 * builds the grid from the intent that tap started. The grid's title colour, bar colour and
 * background therefore show what the grid read from the stored look.
 */
package com.pelvitec.mountainsounds;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The start lists the looks; picking one opens the grid in that look. */
	@Test
	public void pickingALookOpensTheGridInThatLook() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ListView looks = (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
		TextView first = (TextView) looks.getChildAt(0);
		// No look is stored when the test begins, so StartActivity stores look 0 before the list
		// shows. That stored colour is the white the row is drawn in.
		assertEquals("Forest", first.getText().toString());
		assertEquals(Color.parseColor("#FFFFFF"), first.getCurrentTextColor());
		assertPacifico(first);
		assertEquals(3, looks.getAdapter().getCount());

		// Position 1 with id 1 picks the second look. The next three asserts expect that look's
		// image, text colour and bar colour.
		looks.performItemClick(looks.getChildAt(1), 1, 1);
		SharedPreferences look = start.getSharedPreferences(GirdActivity.TYPE_KEY, Context.MODE_PRIVATE);
		assertEquals(R.drawable.ocean, look.getInt("cImg", 0));
		assertEquals("#E0F7FA", look.getString("cText", ""));
		assertEquals("#0D47A1", look.getString("cBar", ""));

		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(GirdActivity.class.getName(), next.getComponent().getClassName());
		// Robolectric only records the started intent, so the test builds the grid from it itself.
		GirdActivity grid = Robolectric.buildActivity(GirdActivity.class, next).setup().get();
		TextView title = (TextView) grid.findViewById(R.id.forestTitle);
		assertEquals(Color.parseColor("#E0F7FA"), title.getCurrentTextColor());
		assertPacifico(title);
		Toolbar bar = (Toolbar) grid.findViewById(R.id.toolbar);
		assertEquals(Color.parseColor("#0D47A1"), ((ColorDrawable) bar.getBackground()).getColor());
		assertEquals(R.drawable.ocean, shadowOf(grid.findViewById(R.id.mainGridRL).getBackground()).getCreatedFromResId());
	}

	/**
	 * Compares the family name that the legacy typeface shadow records for the text's typeface
	 * with the Pacifico asset path.
	 */
	static void assertPacifico(TextView text) {
		ShadowLegacyTypeface font = Shadow.extract(text.getTypeface());
		assertEquals("fonts/Pacifico.ttf", font.getFontDescription().familyName);
	}
}
