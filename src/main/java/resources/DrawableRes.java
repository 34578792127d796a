/*
 * Four named int constants whose values rise by one each.
 */
package resources;

public abstract class DrawableRes {
  
  public static int a = 2130837534;
  public static int b = 2130837535;
  public static int c = 2130837536;
  public static int d = 2130837537;
}
