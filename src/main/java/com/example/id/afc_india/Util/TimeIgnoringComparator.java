/*
 * Orders Calendar values by calendar date alone, comparing year, then month, then day of month.
 * Two instants on the same day therefore compare as equal whatever their time of day.
 */
package com.example.id.afc_india.Util;

import java.util.Calendar;
import java.util.Comparator;

public class TimeIgnoringComparator implements Comparator<Calendar> {

    @Override
    public int compare(Calendar c1, Calendar c2) {
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR))
            return c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
        if (c1.get(Calendar.MONTH) != c2.get(Calendar.MONTH))
            return c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
        return c1.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH);
    }
}
