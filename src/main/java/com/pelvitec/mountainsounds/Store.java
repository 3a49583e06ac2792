package com.pelvitec.mountainsounds;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The store that the grid's bundle button opens: rate, like, share and the purchases, shown by
 * GirdActivity.showDialog with every row started through this screen.
 */
public class Store extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new GirdActivity().showDialog(this);
	}
}
