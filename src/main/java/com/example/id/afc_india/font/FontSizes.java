/*
 * Derives text sizes and paddings from the screen width, so they scale with the device. Font sizes
 * take widthPixels / 640, divide by scaledDensity and multiply by a step from 20 to 35. Paddings
 * take widthPixels / 720 in pixels.
 */
package com.example.id.afc_india.font;

import android.util.DisplayMetrics;

public class FontSizes {
    DisplayMetrics displayMetrics;

    public FontSizes(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public float getLargeFontSize() {

        // Example: a width of 1080 with scaledDensity 3 gives 1080*35/(3*640) = 19.6875.
        return (float)(displayMetrics.widthPixels * 35.0 / (displayMetrics.scaledDensity * 640.0F));
    }
    public float getMediumFontSize() {

        return (float)(displayMetrics.widthPixels * 30.0 / (displayMetrics.scaledDensity * 640.0F));
    }
    public float getSmallFontSize() {

        return (float)(displayMetrics.widthPixels * 25.0 / (displayMetrics.scaledDensity * 640.0F));
    }
    public float getMidleFontSize() {

        return (float)(displayMetrics.widthPixels * 22.0/ (displayMetrics.scaledDensity * 640.0F));
    }

    public float getTinyFontSize() {

        return (float)(displayMetrics.widthPixels * 20.0/ (displayMetrics.scaledDensity * 640.0F));
    }
    public int getPadding() {

        // Example: a width of 1080 gives 1080*30/720 = 45 pixels. The cast drops any fraction.
        return (int)(displayMetrics.widthPixels * 30.0/ (720));
    }

    public int getMediumPadding() {

        return (int)(displayMetrics.widthPixels * 15.0/ (720));
    }

    public int getSmallPadding() {

        return (int)(displayMetrics.widthPixels * 7.5 / (720));
    }
    public int getSize(int size) {

        // The arithmetic is all integer, so the result truncates: 1000*10/720 gives 13.
        return (displayMetrics.widthPixels * size/ (720));
    }
}
