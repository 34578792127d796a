/*
 * Compares two chars with optional case folding, and converts a char to a String.
 */
package app.parse;

abstract class CharUtils extends CharBase {
    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        boolean result = true;
        if (first == second) {
            return result;
        }
        if (!ignoreCase) {
            return !result;
        }
        // Lower-casing the upper cases also matches pairs whose upper cases differ; with
        // ignoreCase false, 'a' and 'A' have already returned false above.
        char upperCase = Character.toUpperCase(first);
        char upperCase2 = Character.toUpperCase(second);
        if (upperCase != upperCase2) {
            char lowerCase = Character.toLowerCase(upperCase);
            char lowerCase2 = Character.toLowerCase(upperCase2);
            if (lowerCase != lowerCase2) {
                return false;
            }
        }
        return result;
    }

    public static String charToString(char ch) {
        return CharStrings.fromChar(ch);
    }
}
