/*
 * Backs a grid of sound tiles: each string in result names a drawable shown as a tile, and the
 * last ten positions can carry a lock overlay. getView picks a branch by distance from the end of
 * the array. The last eight tiles each check a static GirdActivity availability flag, and while it
 * is false they offer a dialog whose OK button calls showVidAd on the activity passed in and sets
 * a matching static GirdActivity flag. The ninth and tenth tiles from the end unlock by rating the
 * app in a store or by opening a social page. Those two unlocks persist as booleans in the MyPrefs
 * shared preferences, which getView re-reads on every call so that notifyDataSetChanged reflects
 * them.
 */
package com.pelvitec.mountainsounds;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconButton;

/**
 * Feeds item views built from R.layout.grid_item; getItem and getItemId both return the position
 * itself, so callers identify a sound by its index into result.
 */
public class CustomAdapter extends BaseAdapter
{

    /**
     * KEY, KEY1 and KEY2 all hold the same file name, so every flag in this class lives in one
     * preferences file and only the boolean key (INITIALIZED or INITIALIZED1) tells the flags
     * apart.
     */
    public static final String KEY2 = "MyPrefs";
    /**
     * Sound names in grid order; each is lowercased to find a drawable, and a name's position
     * relative to the end of this array decides its lock behaviour.
     */
    String[] result;
    Context context;
    /**
     * Static, so one inflater is shared by all instances and replaced by each constructor call;
     * getView uses it to inflate grid_item when no recycled view is given.
     */
    private static LayoutInflater inflater = null;
    
    // initialized state consts.
    public static final String KEY = "MyPrefs";
    /**
     * Preference key recording that the rate tile, ninth from the end, has been unlocked.
     */
    public static final String INITIALIZED = "initialized";

    public static final String KEY1 = "MyPrefs";
    /**
     * Preference key recording that the like tile, tenth from the end, has been unlocked.
     */
    public static final String INITIALIZED1 = "initialized1";

    public static final String INITIALIZED2 = "initialized2";

    /**
     * rateDialog and likeDialog are fields so that the OK-button listener nested inside each click
     * handler can dismiss the dialog that the handler just built.
     */
    Dialog promptDialog,rateDialog,likeDialog;
    
    
    // side button bools
    boolean initialized;
    /**
     * Cached from preferences in the constructor and refreshed at the top of every getView call,
     * so a flag committed by a dialog takes effect on the next redraw.
     */
    boolean liked;
    /**
     * Because KEY2 equals KEY1, this reads the same stored INITIALIZED1 flag as liked.
     */
    boolean likedCopy;
    
    
    GirdActivity gridActivity; 
    /**
     * The activity whose showVidAd the video-unlock dialogs call, as passed by the caller.
     */
    GirdActivity funcActivity;
    
    // constructor
    public CustomAdapter(Context context, String[] soundNames, GirdActivity gridFuncActivity) {
        // The caller's array is kept by reference, so changes made to it later show up after
        // notifyDataSetChanged.
        result=soundNames;         
        this.context=context; 
        
        this.gridActivity = new GirdActivity();    
        this.funcActivity = gridFuncActivity;   
        
        
        // read unlock state
        SharedPreferences session = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // A missing key defaults to false, so on a first run the rate tile and the like tile both
        // count as locked.
        initialized = session.getBoolean(INITIALIZED, Boolean.FALSE);  
        
        
        session = context.getSharedPreferences(KEY1, Context.MODE_PRIVATE);
        liked = session.getBoolean(INITIALIZED1, Boolean.FALSE);
        
        
        session = context.getSharedPreferences(KEY2, Context.MODE_PRIVATE);
        likedCopy = session.getBoolean(INITIALIZED1, Boolean.FALSE);
        
        
        // The inflater comes from the context given here and is used for every tile that this
        // adapter creates.
        inflater = ( LayoutInflater )context.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    
    
    @Override
    public int getCount()
    {
        // One tile per name; an empty array gives an empty grid, and getView is asked for no tile.
        return result.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position boxed as an Integer, not the name string.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position as well, so ids are stable only while the array keeps its order.
        return position;
    }
    /**
     * View holder cached in each tile's tag: tv is the icon button over the image that shows the
     * lock, star or thumbs-up, and img shows the sound's picture.
     */
    public class Holder
    {
        IconButton tv;
        ImageView img;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) 
    {
        final Holder holder;
        
        final ImageView image;
        
        
        // refresh unlock state
        SharedPreferences session = context.getSharedPreferences(KEY1, Context.MODE_PRIVATE);
        // Both flags are read from the KEY1 file, which is the same file as KEY, so values
        // committed by the rate and like dialogs are seen on the next redraw.
        liked = session.getBoolean(INITIALIZED1, Boolean.FALSE);
        
        initialized = session.getBoolean(INITIALIZED, Boolean.FALSE);
        
        
        
        // IMAGE WITH ICON
        if (convertView == null) {
            // A new tile is inflated only when no recycled view is offered; with a null root, the
            // layout params of the layout's root element are not applied.
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder = new Holder();
            holder.tv = (IconButton) convertView.findViewById(R.id.tv);
            holder.img = (ImageView) convertView.findViewById(R.id.im);
            // Storing the holder in the tag lets a recycled view skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        
        
        image = holder.img;
        
        // Branches are chosen by distance from the end. With 20 names, position 19 is the first
        // video tile (soundsavailone), 12 is the eighth (soundsavaileight), 11 is the rate tile,
        // 10 is the like tile, and 0 to 9 fall to the final else. Every branch sets tv's
        // visibility because a recycled view may still carry the previous tile's state.
        if(((position == result.length - 1))) {
            // The drawable is looked up by the lowercased name because Android resource names are
            // lowercase; for example, a name Creek would look up the drawable creek in this
            // package.
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));
            
            
            // A true static flag means this tile is already available, so the lock button is
            // hidden.
            if(GirdActivity.soundsavailone) {
                holder.tv.setVisibility(View.GONE);
            } else if(!GirdActivity.soundsavailone){
                // Iconify's IconButton renders the {fa-lock} token as the FontAwesome lock glyph.
                holder.tv.setText("{fa-lock}");
                holder.tv.setVisibility(View.VISIBLE);
                // A fresh listener is set on each bind, which replaces any listener left on a
                // recycled button by another position.
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final  Dialog dialog = new Dialog(context);
                            // Reuses the rate/like dialog layout; its message view is hidden
                            // below, which leaves the title and the OK button.
                            dialog.setContentView(R.layout.dialogratelike);
                            dialog.setTitle("Watch Video To Unlock Song");
    
                            // The dialog is shown before its views are looked up; the lookups
                            // still work because setContentView has already inflated them.
                            dialog.show();
                        Button ok = (Button) dialog.findViewById(R.id.ok);
    
                        TextView message = (TextView) dialog.findViewById(R.id.text);
    
                        message.setVisibility(View.GONE);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starts the video through the activity given to the constructor,
                                // then sets GirdActivity.one. The lock shown on this tile depends
                                // on soundsavailone, which this listener does not change.
                                funcActivity.showVidAd();
                                GirdActivity.one=true;
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }  else if((position == result.length - 2)) {
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));
            
            
            // Second tile from the end, built the same way as the last: soundsavailtwo decides
            // whether the lock shows, and OK sets GirdActivity.two.
            if(GirdActivity.soundsavailtwo) {
                holder.tv.setVisibility(View.GONE);
            } else if(!GirdActivity.soundsavailtwo){
                holder.tv.setText("{fa-lock}");
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final  Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialogratelike);
                        dialog.setTitle("Watch Video To Unlock Song");
                        
                        dialog.show();
                        Button ok = (Button) dialog.findViewById(R.id.ok);
                        
                        TextView message = (TextView) dialog.findViewById(R.id.text);
                        
                        message.setVisibility(View.GONE);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                funcActivity.showVidAd();
                                // Sets the flag for the second-from-last tile only; the other
                                // video tiles have their own flags.
                                GirdActivity.two=true;
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        } else if((position == result.length - 3)) {
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));
            
            
            // Third tile from the end: soundsavailthree decides whether the lock shows, and OK
            // sets GirdActivity.three.
            if(GirdActivity.soundsavailthree) {
                holder.tv.setVisibility(View.GONE);
            } else if(!GirdActivity.soundsavailthree){
                holder.tv.setText("{fa-lock}");
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final  Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialogratelike);
                        dialog.setTitle("Watch Video To Unlock Song");
                        
                        dialog.show();
                        Button ok = (Button) dialog.findViewById(R.id.ok);
                        
                        TextView message = (TextView) dialog.findViewById(R.id.text);
                        
                        message.setVisibility(View.GONE);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                funcActivity.showVidAd();
                                GirdActivity.three=true;
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }else if((position == result.length - 4)) {
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));
            
            
            // Fourth tile from the end: soundsavailfour decides whether the lock shows, and OK
            // sets GirdActivity.four.
            if(GirdActivity.soundsavailfour) {
                holder.tv.setVisibility(View.GONE);
            } else if(!GirdActivity.soundsavailfour){
                holder.tv.setText("{fa-lock}");
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final  Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialogratelike);
                        dialog.setTitle("Watch Video To Unlock Song");
                        
                        dialog.show();
                        Button ok = (Button) dialog.findViewById(R.id.ok);
                        
                        TextView message = (TextView) dialog.findViewById(R.id.text);
                        
                        message.setVisibility(View.GONE);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                funcActivity.showVidAd();
                                GirdActivity.four=true;
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }else if((position == result.length - 5)) {
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));
            
            
            // Fifth tile from the end: soundsavailfive decides whether the lock shows, and OK sets
            // GirdActivity.five.
            if(GirdActivity.soundsavailfive) {
                holder.tv.setVisibility(View.GONE);
            } else if(!GirdActivity.soundsavailfive){
                holder.tv.setText("{fa-lock}");
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final  Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialogratelike);
                        dialog.setTitle("Watch Video To Unlock Song");
                        
                        dialog.show();
                        Button ok = (Button) dialog.findViewById(R.id.ok);
                        
                        TextView message = (TextView) dialog.findViewById(R.id.text);
                        
                        message.setVisibility(View.GONE);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                funcActivity.showVidAd();
                                GirdActivity.five=true;
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }else if((position == result.length - 6)) {
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));
            
            
            // Sixth tile from the end: soundsavailsix decides whether the lock shows, and OK sets
            // GirdActivity.six.
            if(GirdActivity.soundsavailsix) {
                holder.tv.setVisibility(View.GONE);
            } else if(!GirdActivity.soundsavailsix){
                holder.tv.setText("{fa-lock}");
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final  Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialogratelike);
                        dialog.setTitle("Watch Video To Unlock Song");
                        
                        dialog.show();
                        Button ok = (Button) dialog.findViewById(R.id.ok);
                        
                        TextView message = (TextView) dialog.findViewById(R.id.text);
                        
                        message.setVisibility(View.GONE);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                funcActivity.showVidAd();
                                GirdActivity.six=true;
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }else if((position == result.length - 7)) {
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));
            
            
            // Seventh tile from the end: soundsavailseven decides whether the lock shows, and OK
            // sets GirdActivity.seven.
            if(GirdActivity.soundsavailseven) {
                holder.tv.setVisibility(View.GONE);
            } else if(!GirdActivity.soundsavailseven){
                holder.tv.setText("{fa-lock}");
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final  Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialogratelike);
                        dialog.setTitle("Watch Video To Unlock Song");
                        
                        dialog.show();
                        Button ok = (Button) dialog.findViewById(R.id.ok);
                        
                        TextView message = (TextView) dialog.findViewById(R.id.text);
                        
                        message.setVisibility(View.GONE);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                funcActivity.showVidAd();
                                GirdActivity.seven=true;
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }else if((position == result.length - 8)) {
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));
            
            
            // Eighth tile from the end, the last video tile: soundsavaileight decides whether the
            // lock shows, and OK sets GirdActivity.eight.
            if(GirdActivity.soundsavaileight) {
                holder.tv.setVisibility(View.GONE);
            }else if(!GirdActivity.soundsavaileight){
                holder.tv.setText("{fa-lock}");
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final  Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialogratelike);
                        dialog.setTitle("Watch Video To Unlock Song");
                        
                        dialog.show();
                        Button ok = (Button) dialog.findViewById(R.id.ok);
                        
                        TextView message = (TextView) dialog.findViewById(R.id.text);
                        
                        message.setVisibility(View.GONE);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                funcActivity.showVidAd();
                                GirdActivity.eight=true;
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }
        else if ((position == result.length - 9))
        {
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));

            // Rate tile: its button is hidden once INITIALIZED is stored or while the static
            // GirdActivity.soundsavail is true; otherwise a star button opens the rate dialog.
            if (initialized) {
                holder.tv.setVisibility(View.GONE);
            } else if (!initialized){
                // soundsavail is one static flag checked by both the rate tile and the like tile,
                // so setting it hides both buttons.
                if (GirdActivity.soundsavail) {
                    holder.tv.setVisibility(View.GONE);
                } else {

                    holder.tv.setText("{fa-star}");

                    holder.tv.setVisibility(View.VISIBLE);

                    holder.tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog is built on every tap and stored in rateDialog, so the
                            // OK listener dismisses the dialog that is currently shown.
                            rateDialog = new Dialog(context);
                            rateDialog.setCancelable(true);
                            rateDialog.setTitle("Rate Us");
                            rateDialog.setContentView(R.layout.dialogratelike);
                            Button ok = (Button) rateDialog.findViewById(R.id.ok);
                            TextView message = (TextView) rateDialog.findViewById(R.id.text);
                            // Replaces the layout's message text; the video dialogs hide this view
                            // instead.
                            message.setText("Rate Us on store to unlock this song.");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Build.MANUFACTURER.equals("Amazon")) {

                                        Uri uri = Uri.parse("amzn://apps/android?p=" + context.getPackageName());
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        // NO_HISTORY keeps the store screen out of the history
                                        // once the user leaves it, and NEW_DOCUMENT with
                                        // MULTIPLE_TASK opens the screen as a separate task.
                                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        // If no installed app handles the store scheme,
                                        // ActivityNotFoundException sends the user to the store's
                                        // web page instead.
                                        try {
                                            context.startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName())));
                                        }

                                    } else {
                                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            context.startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                                        }
                                    }

                                    // remember that this song is unlocked
                                    SharedPreferences.Editor session = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
                                    // Written after the store intent is started, whichever branch
                                    // ran; commit writes synchronously before the dialog closes.
                                    session.putBoolean(INITIALIZED, Boolean.TRUE);
                                    session.commit();

                                    rateDialog.dismiss();
                                    // The button is hidden at once, and notifyDataSetChanged then
                                    // redraws the tiles, where the refreshed initialized flag
                                    // keeps this button hidden.
                                    holder.tv.setVisibility(View.GONE);

                                    notifyDataSetChanged();
                                }
                            });
                            rateDialog.show();
                        }
                    });
                }
            }
        }  else if ((position == result.length - 10))
        {
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));

            // Like tile: its button is hidden once INITIALIZED1 is stored or while
            // GirdActivity.soundsavail is true; otherwise a thumbs-up button opens the like
            // dialog.
            if (liked) {
                holder.tv.setVisibility(View.GONE);
            } else if (!liked){
                if (GirdActivity.soundsavail) {
                    holder.tv.setVisibility(View.GONE);
                } else {

                    holder.tv.setText("{fa-thumbs-up}");

                    holder.tv.setVisibility(View.VISIBLE);

                    holder.tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The like dialog follows the rate dialog's pattern, with its own
                            // field, title and message.
                            likeDialog = new Dialog(context);
                            likeDialog.setCancelable(true);
                            likeDialog.setTitle("Like Us");
                            likeDialog.setContentView(R.layout.dialogratelike);
                            Button ok = (Button) likeDialog.findViewById(R.id.ok);
                            TextView message = (TextView) likeDialog.findViewById(R.id.text);
                            message.setText("Like Us on facebook to unlock this song.");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the page in the installed app when the app is present,
                                    // and otherwise in a browser; see getOpenFacebookIntent.
                                    context.startActivity(getOpenFacebookIntent(context));



                                    // remember that this song is unlocked
                                    SharedPreferences.Editor session = context.getSharedPreferences(KEY1, Context.MODE_PRIVATE).edit();
                                    // Stored under INITIALIZED1 in the same file from which liked
                                    // and likedCopy are read.
                                    session.putBoolean(INITIALIZED1, Boolean.TRUE);
                                    session.commit();

                                    holder.tv.setVisibility(View.GONE);

                                    // Here the grid is redrawn before the dialog is dismissed, the
                                    // reverse of the rate dialog's order; in both cases the button
                                    // ends up hidden.
                                    notifyDataSetChanged();
                                    likeDialog.dismiss();
                                }
                            });
                            likeDialog.show();
                        }
                    });
                }
            }
        }
        else {
            // Tiles before the last ten are never locked; hiding tv clears any icon left on a
            // recycled view.
            holder.tv.setVisibility(View.GONE);
            image.setImageResource(context.getResources().getIdentifier(
                    result[position].toLowerCase(), "drawable", context.getPackageName()));
        }
        

        

        return convertView;
    }

    /**
     * Chooses between the app deep link and the web page by asking PackageManager whether the app
     * package is installed. getPackageInfo throws NameNotFoundException when the package is
     * absent, and the catch sends any exception to the web branch.
     */
    public static Intent getOpenFacebookIntent(Context context) {

        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/Example-Studio-100000000000000"));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/Example-Studio-100000000000000"));
        }
        return intent;
    }



}
