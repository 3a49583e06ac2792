package com.pelvitec.mountainsounds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The app's start: lists the looks, stores the picked one's background (cImg), text colour
 * (cText) and bar colour (cBar) in MyPrefsType, and opens the grid in that look.
 */
public class StartActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DialogAdapter draws each row in the stored text colour, so a first start stores the
		// first look before the list shows.
		if (!getSharedPreferences(GirdActivity.TYPE_KEY, MODE_PRIVATE).contains("cText")) {
			storeLook(0);
		}
		ListView looks = new ListView(this);
		looks.setAdapter(new DialogAdapter(this, getResources().getStringArray(R.array.look_names)));
		looks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				storeLook(i);
				startActivity(new Intent(StartActivity.this, GirdActivity.class));
			}
		});
		setContentView(looks);
	}

	private void storeLook(int look) {
		TypedArray images = getResources().obtainTypedArray(R.array.look_images);
		SharedPreferences.Editor editor = getSharedPreferences(GirdActivity.TYPE_KEY, MODE_PRIVATE).edit();
		editor.putInt("cImg", images.getResourceId(look, 0));
		editor.putString("cText", getResources().getStringArray(R.array.look_text_colors)[look]);
		editor.putString("cBar", getResources().getStringArray(R.array.look_bar_colors)[look]);
		editor.commit();
		images.recycle();
	}
}
