/*
 * Holds one public, mutable static `int` for the theme resource id.
 */
package app.res;

public abstract class ResourceIds {

    public static int themeResId = 2131951644;
}
