/*
 * Fills a list from a string array: getView builds each row from list_item and sets the row's
 * text, its Pacifico typeface and a color string read from the cText preference.
 */
package com.pelvitec.mountainsounds;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * List adapter with one row per string in names, each drawn in the Pacifico font and the color
 * stored in MyPrefsType.
 */
public class DialogAdapter extends BaseAdapter {

    private final Activity context;
    private final String[] names;

    /**
     * Opened once in the constructor; cText is read from it on every getView call, so a color
     * saved later applies to rows drawn afterwards.
     */
    SharedPreferences sharedPreferencesType;
    public static final String TYPE_KEY = "MyPrefsType";

    public DialogAdapter(Activity context,
                      String[] names) {
        this.context = context;
        this.names = names;

        sharedPreferencesType = context.getSharedPreferences(TYPE_KEY, Context.MODE_PRIVATE);




    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return i;

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is ignored, so no
        // holder or tag is used.
        View rowView = inflater.inflate(R.layout.list_item, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.nameAlphabet);


        // Loaded from assets on every call; the font must exist at fonts/Pacifico.ttf for
        // createFromAsset to succeed.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Pacifico.ttf");
        txtTitle.setTypeface(myTypeface);


        txtTitle.setText(names[position]);

        // cText must hold a string that Color.parseColor accepts, such as #RRGGBB or a named color
        // like red; any other value makes parseColor throw IllegalArgumentException.
        txtTitle.setTextColor(Color.parseColor((sharedPreferencesType.getString("cText", ""))));


        return rowView;
    }
}
