/*
 * Ten named int constants, a to j, with values ascending in declaration order; being non-final,
 * each is read at run time.
 */
package resources;

public abstract class ColorRes {

  public static int a = 2131099792;
  public static int b = 2131099796;
  public static int c = 2131099797;
  public static int d = 2131099798;
  public static int e = 2131099799;
  public static int f = 2131100419;
  public static int g = 2131100487;
  public static int h = 2131100514;
  public static int i = 2131100515;
  public static int j = 2131100518;
}
