package app.text;

import java.text.DateFormatSymbols;

import app.locale.LanguageDialog;

public final class WeekdayNames {

    private WeekdayNames() {
    }

    /** Short name of a day: 0 is Sunday, 6 is Saturday. */
    public static String getShortName(int day) {
        return DateFormatSymbols.getInstance(LanguageDialog.INSTANCE.currentLocale()).getShortWeekdays()[day + 1];
    }
}
