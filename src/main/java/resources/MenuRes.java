/*
 * Three named int constants with values ascending in declaration order.
 */
package resources;

public abstract class MenuRes {

  public static int a = 2131427330;
  public static int b = 2131427368;
  public static int c = 2131427380;
}
