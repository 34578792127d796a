package measurement;

import checks.Checks;

public abstract class StringArrays {

    // Returns the value at the index of the first key equal to the given one (null matches null).
    public static String findMatchingValue(String key, String[] keys, String[] values) {
        Checks.checkNotNull(keys);
        Checks.checkNotNull(values);
        // Stops at the shorter array's length, so extra keys or values are never read. No match
        // returns null.
        for (int i = 0; i < Math.min(keys.length, values.length); i++) {
            if (key == null ? keys[i] == null : key.equals(keys[i])) {
                return values[i];
            }
        }
        return null;
    }

}
