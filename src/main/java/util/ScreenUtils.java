/*
 * Static checks on a context's screen: isTablet reads the BoolRes.isTablet resource, and
 * isLandscape compares the current configuration's orientation with landscape.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;

import res.BoolRes;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(BoolRes.isTablet);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
