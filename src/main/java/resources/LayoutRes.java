/*
 * Holds 23 named int constants, a to w, with values ascending strictly in declaration order.
 */
package resources;

public abstract class LayoutRes {

  /**
   * As non-final statics, these are read at run time on each access and cannot serve as switch
   * case labels.
   */
  public static int a = 2131558458;
  public static int b = 2131558459;
  public static int c = 2131558460;
  public static int d = 2131558469;
  public static int e = 2131558470;
  public static int f = 2131558471;
  public static int g = 2131558522;
  public static int h = 2131558523;
  public static int i = 2131558524;
  public static int j = 2131558526;
  public static int k = 2131558527;
  public static int l = 2131558528;
  public static int m = 2131558553;
  public static int n = 2131558554;
  public static int o = 2131558555;
  public static int p = 2131558557;
  public static int q = 2131558559;
  public static int r = 2131558562;
  public static int s = 2131558563;
  public static int t = 2131558564;
  public static int u = 2131558565;
  public static int v = 2131558568;
  public static int w = 2131558569;
}
