/*
 * Four named int constants with consecutive ascending values.
 */
package resources;

public abstract class AnimRes {

  public static int a = 2130772000;
  public static int b = 2130772001;
  public static int c = 2130772002;
  public static int d = 2130772003;
}
