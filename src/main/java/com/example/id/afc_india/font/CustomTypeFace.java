/*
 * Hands out Typeface objects loaded from the app's assets under "font/". getInstance keeps one
 * shared instance built on the application context. Every getter then creates a new Typeface from
 * a fixed asset path on each call, with no caching, so repeated calls load the file again. Several
 * getters with different names read the same ProximaNova-Regular file.
 */
package com.example.id.afc_india.font;

import android.content.Context;
import android.graphics.Typeface;

public class CustomTypeFace {
    /**
     * Set once by getInstance and then returned to every later caller.
     */
    public static CustomTypeFace customTypeFace;
    public Typeface PROXIMANOVA,TABITHA;
    private Context context;

    /**
     * Only stores the context used for asset lookups. Calling this directly gives a separate
     * instance that does not replace the shared one.
     */
    public CustomTypeFace(Context mContext) {
        context = mContext;
    }
    /*
     * Function for getting font
     * @param mContext Activity
     * @return returns CustomTypeFace instance
     */
    public static CustomTypeFace getInstance(Context mContext) {

        // Lazily created on first use. The first caller's application context is kept for all
        // later calls; contexts passed afterwards are ignored.
        if (customTypeFace == null) {
            customTypeFace = new CustomTypeFace(mContext.getApplicationContext());
        }
        return customTypeFace;
    }



    public Typeface getRobotoSlabLight() {
        String fontPath = "font/ProximaNova-Regular.otf";

        // Android's createFromAsset throws a RuntimeException when the asset path is not found, so
        // a renamed font file fails here at runtime.
        return Typeface.createFromAsset(context.getAssets(),fontPath);
    }

    public Typeface getRobotoSlabBold() {
        String fontPath = "font/ProximaNova-Regular.otf";
        return Typeface.createFromAsset(context.getAssets(),fontPath);
    }

    public Typeface getRobotoBold() {
        String fontPath = "font/Roboto-Bold.ttf";
        // Roboto-Bold is the only bold face among these getters that loads a Roboto file rather
        // than ProximaNova.
        return Typeface.createFromAsset(context.getAssets(),fontPath);
    }


    public Typeface getRobotoSlabRegular() {
        String fontPath = "font/ProximaNova-Regular.otf";
        return Typeface.createFromAsset(context.getAssets(),fontPath);
    }

    public Typeface getMediumItalic() {
        String fontPath = "font/ProximaNova-Regular.otf";
        return Typeface.createFromAsset(context.getAssets(),fontPath);
    }

    public Typeface getRegular() {
        String fontPath = "font/Roboto-Regular.otf";
        return Typeface.createFromAsset(context.getAssets(),fontPath);
    }
    public Typeface getLight() {
        String fontPath = "font/Roboto-Light.ttf";
        return Typeface.createFromAsset(context.getAssets(),fontPath);
    }

    public Typeface getMedium() {
        String fontPath = "font/Roboto-Medium.ttf";
        return Typeface.createFromAsset(context.getAssets(),fontPath);
    }

}
