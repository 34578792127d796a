/*
 * Holds 26 named int constants, a to z, with values ascending strictly in declaration order.
 */
package resources;

/**
 * Abstract with only static members, so the values are used through the class name.
 */
public abstract class StyleRes {

  /**
   * As non-final fields they are not constant expressions: each read fetches the current value,
   * and none can label a switch case.
   */
  public static int a = 2132017452;
  public static int b = 2132017474;
  public static int c = 2132017618;
  public static int d = 2132017672;
  public static int e = 2132017781;
  public static int f = 2132017990;
  public static int g = 2132018055;
  public static int h = 2132018057;
  public static int i = 2132018058;
  public static int j = 2132018059;
  public static int k = 2132018064;
  public static int l = 2132018065;
  public static int m = 2132018207;
  public static int n = 2132018250;
  public static int o = 2132018258;
  public static int p = 2132018270;
  public static int q = 2132018272;
  public static int r = 2132018282;
  public static int s = 2132018283;
  public static int t = 2132018286;
  public static int u = 2132018289;
  public static int v = 2132018290;
  public static int w = 2132018291;
  public static int x = 2132018326;
  public static int y = 2132018350;
  public static int z = 2132018358;
}
