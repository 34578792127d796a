/*
 * Builds unit labels and body weight figures from the units and height stored in SettingsStore.
 * Label methods map stored unit codes to string resources, and UnitConverter rescales weights and
 * heights by fixed factors. The BMI helpers treat the stored height as centimetres. Each public
 * method creates its own SettingsStore from the Context, so settings are read on every call.
 */
package workout.data;

import android.content.Context;

import app.locale.LanguageDialog;
import res.StringRes;
import app.util.SettingsStore;
import app.data.WeightLog;

public abstract class BodyWeightUtils {

    public abstract static class MeasurementLabels {

        /**
         * Only codes 101 and 102 have labels; any other stored height unit throws
         * IllegalArgumentException.
         */
        public static String getHeightLabel(Context context, boolean alternate) {
            int heightUnit = new SettingsStore(context).getHeightUnit();
            if (heightUnit == 101) {
                return alternate ? context.getResources().getString(StringRes.heightLabel101Alternate) : context.getResources().getString(StringRes.heightLabel101);
            }
            if (heightUnit == 102) {
                return alternate ? context.getResources().getString(StringRes.heightLabel102Alternate) : context.getResources().getString(StringRes.heightLabel102);
            }
            throw new IllegalArgumentException("heightConstant doesn't have a constant match");
        }

        /**
         * Gives only the non-alternate resource id, for callers that need an id rather than a
         * string; codes outside 103 to 105 throw.
         */
        static int resolveWeightLabel(int weightUnit) {
            return weightLabelResource(weightUnit);
        }

        /**
         * alternate picks the second resource of each pair; stored code 104 with alternate true,
         * for example, returns the weightLabel104Alternate string.
         */
        public static String getWeightLabel(Context context, boolean alternate) {
            switch (new SettingsStore(context).getWeightUnit()) {
                case 103:
                    return alternate ? context.getResources().getString(StringRes.weightLabel103Alternate) : context.getResources().getString(StringRes.weightLabel103);
                case 104:
                    return alternate ? context.getResources().getString(StringRes.weightLabel104Alternate) : context.getResources().getString(StringRes.weightLabel104);
                case 105:
                    return alternate ? context.getResources().getString(StringRes.weightLabel105Alternate) : context.getResources().getString(StringRes.weightLabel105);
                default:
                    throw new IllegalArgumentException("weightConstant doesn't have a constant match");
            }
        }

        private static int weightLabelResource(int weightUnit) {
            if (weightUnit == 103) {
                return StringRes.weightLabel103;
            }
            if (weightUnit == 104) {
                return StringRes.weightLabel104;
            }
            if (weightUnit == 105) {
                return StringRes.weightLabel105;
            }
            throw new IllegalArgumentException("weightConstant doesn't have a constant match");
        }
    }

    public abstract static class UnitConverter {

        public static double kgToPounds(double kg) {
            // The float factor widens to 2.2049999237060547, the same value that poundsToKg
            // divides by, so a round trip lands close to its start; 10 kg gives about 22.05.
            return 2.2049999f * kg;
        }

        public static double kgToStone(double kg) {
            // The float 0.15747f widens to exactly the divisor used in stoneToKg; 100 gives about
            // 15.75.
            return 0.15747f * kg;
        }

        public static double poundsToKg(double pounds) {
            return pounds / 2.2049999237060547d;
        }

        public static double stoneToKg(double stone) {
            return stone / 0.15747000277042389d;
        }

        /**
         * Total inches times 2.54 (a float widened to double); 5 feet 10 inches is 70 inches,
         * about 177.8.
         */
        public static double toCentimeters(double feet, double inches) {
            return ((feet * 12.0d) + inches) * 2.5399999618530273d;
        }
    }

    // Weights for a BMI of 18.5 and 25 at the given height in centimeters
    private static double[] healthyWeightRange(double heightCm) {
        double heightMeters = heightCm / 100.0d;
        double heightSquared = heightMeters * heightMeters;
        // Index 0 is the lower bound and index 1 the upper; for 180 cm, 1.8 squared is 3.24,
        // giving about 59.94 and 81.0.
        return new double[]{18.5f * heightSquared, heightSquared * 25.0f};
    }

    public static double calculateBmi(Context context, double weight) {
        SettingsStore settingsStore = new SettingsStore(context);
        double heightMeters = settingsStore.getHeight() / 100.0d;
        // 81 at 180 cm gives 25.0. A stored height of 0 makes the divisor 0.0, so the result is
        // Infinity, or NaN when weight is also 0.
        return weight / (heightMeters * heightMeters);
    }

    public static String getHealthyWeightText(Context context) {
        SettingsStore settingsStore = new SettingsStore(context);
        String weightLabel = context.getResources().getString(MeasurementLabels.resolveWeightLabel(settingsStore.getWeightUnit()));
        // Both bounds go through WeightLog.WeightUnits.formatWeightFor and are joined as "low -
        // high label" in the current locale.
        return String.format(LanguageDialog.INSTANCE.currentLocale(), "%s - %s %s", WeightLog.WeightUnits.formatWeightFor(settingsStore, healthyWeightRange(settingsStore.getHeight())[0]), WeightLog.WeightUnits.formatWeightFor(settingsStore, healthyWeightRange(settingsStore.getHeight())[1]), weightLabel);
    }

    public static String getWeightDifferenceText(Context context, double weight) {
        SettingsStore settingsStore = new SettingsStore(context);
        // Only weight above the upper bound counts: at 180 cm, 90 gives 9.0, and anything at or
        // below 81 is clamped to 0.
        double difference = weight - healthyWeightRange(settingsStore.getHeight())[1];
        if (difference < 0.0d) {
            difference = 0.0d;
        }
        String weightLabel = context.getResources().getString(MeasurementLabels.resolveWeightLabel(settingsStore.getWeightUnit()));
        return String.format(LanguageDialog.INSTANCE.currentLocale(), "%s %s", WeightLog.WeightUnits.formatWeightFor(settingsStore, difference), weightLabel);
    }
}
