/*
 * Ten named int constants, a to j, ascending in declaration order; they are non-final, so each
 * read fetches the current value.
 */
package resources;

public abstract class MipmapRes {

  public static int a = 2131230890;
  public static int b = 2131231048;
  public static int c = 2131231050;
  public static int d = 2131231067;
  public static int e = 2131231068;
  public static int f = 2131231069;
  public static int g = 2131231078;
  public static int h = 2131231079;
  public static int i = 2131231081;
  public static int j = 2131231103;
}
