/*
 * Holds 23 named int constants, a to w, ascending strictly in declaration order.
 */
package resources;

public abstract class StringRes {

  /**
   * Non-final statics are read at run time, so any reassignment is seen by every later read, and
   * none can be a switch case label.
   */
  public static int a = 2131951658;
  public static int b = 2131951681;
  public static int c = 2131951682;
  public static int d = 2131951683;
  public static int e = 2131951684;
  public static int f = 2131951714;
  public static int g = 2131951785;
  public static int h = 2131951951;
  public static int i = 2131951952;
  public static int j = 2131951953;
  public static int k = 2131951954;
  public static int l = 2131951967;
  public static int m = 2131951968;
  public static int n = 2131951973;
  public static int o = 2131951974;
  public static int p = 2131951982;
  public static int q = 2131951989;
  public static int r = 2131951990;
  public static int s = 2131951991;
  public static int t = 2131951992;
  public static int u = 2131951993;
  public static int v = 2131952033;
  public static int w = 2131952110;
}
