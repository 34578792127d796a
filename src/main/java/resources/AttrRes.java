/*
 * Holds 62 named int constants, a to z, A to Z, then a0 to j0, whose values ascend strictly in
 * declaration order.
 */
package resources;

/**
 * Abstract with only static fields, so it cannot be instantiated directly and its values are read
 * through the class name.
 */
public abstract class AttrRes {

  /**
   * These fields are not final, so every read fetches the current value at run time, and any
   * assignment changes it for all later readers.
   */
  public static int a = 2130968626;
  /**
   * The values are not contiguous; a to b already jumps by 15, so one constant cannot be derived
   * from another by an offset.
   */
  public static int b = 2130968641;
  public static int c = 2130968653;
  public static int d = 2130968714;
  public static int e = 2130968716;
  public static int f = 2130968771;
  
  public static int g = 2130968801;
  public static int h = 2130968837;
  public static int i = 2130968844;
  public static int j = 2130968845;
  public static int k = 2130968847;
  public static int l = 2130968864;
  public static int m = 2130968873;
  public static int n = 2130968880;
  
  public static int o = 2130968887;
  public static int p = 2130968889;
  public static int q = 2130969024;
  public static int r = 2130969026;
  public static int s = 2130969027;
  public static int t = 2130969028;
  public static int u = 2130969031;
  public static int v = 2130969104;
  
  public static int w = 2130969216;
  public static int x = 2130969217;
  public static int y = 2130969339;
  public static int z = 2130969365;
  public static int A = 2130969370;
  public static int B = 2130969371;
  public static int C = 2130969384;
  public static int D = 2130969390;
  
  public static int E = 2130969392;
  public static int F = 2130969406;
  public static int G = 2130969461;
  public static int H = 2130969464;
  public static int I = 2130969465;
  public static int J = 2130969467;
  public static int K = 2130969468;
  public static int L = 2130969469;
  
  public static int M = 2130969470;
  public static int N = 2130969471;
  public static int O = 2130969475;
  public static int P = 2130969476;
  public static int Q = 2130969477;
  public static int R = 2130969479;
  public static int S = 2130969482;
  public static int T = 2130969483;
  
  public static int U = 2130969511;
  public static int V = 2130969595;
  public static int W = 2130969674;
  public static int X = 2130969675;
  public static int Y = 2130969676;
  public static int Z = 2130969704;
  /**
   * These are not constant expressions, so none can serve as a switch case label; compare them
   * with equality checks.
   */
  public static int a0 = 2130969705;
  public static int b0 = 2130969706;
  
  public static int c0 = 2130969707;
  public static int d0 = 2130969708;
  public static int e0 = 2130969709;
  public static int f0 = 2130969710;
  public static int g0 = 2130969801;
  public static int h0 = 2130969834;
  public static int i0 = 2130969846;
  public static int j0 = 2130969893;
}
