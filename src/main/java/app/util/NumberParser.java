package app.util;

import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;

import app.locale.LanguageDialog;

/**
 * Reads and writes numbers in the app's locale.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** The number in the view's text; 0 when it is empty or not a number. */
    public static double parseDouble(TextView view) {
        String text = view.getText().toString().trim();
        if (text.isEmpty()) {
            return 0d;
        }
        try {
            return NumberFormat.getInstance(LanguageDialog.INSTANCE.currentLocale()).parse(text).doubleValue();
        } catch (ParseException e) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException ignored) {
                return 0d;
            }
        }
    }

    /** At most one decimal. */
    public static String formatNumber(double value) {
        NumberFormat format = NumberFormat.getInstance(LanguageDialog.INSTANCE.currentLocale());
        format.setMaximumFractionDigits(1);
        return format.format(value);
    }
}
