/*
 * Holds 49 named int constants, a to z then A to W, with values ascending strictly in declaration
 * order.
 */
package resources;

/**
 * Abstract holder of static fields only, read through the class name.
 */
public abstract class IdRes {

  /**
   * The fields are not final, so they are not constant expressions: each read fetches the current
   * value, and none can be a switch case label.
   */
  public static int a = 2131361969;
  public static int b = 2131361997;
  public static int c = 2131362000;
  public static int d = 2131362009;
  public static int e = 2131362018;
  public static int f = 2131362037;
  public static int g = 2131362039;
  public static int h = 2131362040;
  public static int i = 2131362115;
  public static int j = 2131362154;
  public static int k = 2131362204;
  public static int l = 2131362205;
  public static int m = 2131362206;
  public static int n = 2131362209;
  public static int o = 2131362211;
  public static int p = 2131362212;
  public static int q = 2131362214;
  public static int r = 2131362221;
  public static int s = 2131362260;
  public static int t = 2131362262;
  public static int u = 2131362263;
  public static int v = 2131362264;
  public static int w = 2131362265;
  public static int x = 2131362268;
  public static int y = 2131362269;
  public static int z = 2131362270;
  public static int A = 2131362271;
  public static int B = 2131362272;
  public static int C = 2131362275;
  public static int D = 2131362276;
  public static int E = 2131362277;
  public static int F = 2131362278;
  public static int G = 2131362282;
  public static int H = 2131362284;
  public static int I = 2131362288;
  public static int J = 2131362444;
  public static int K = 2131362455;
  public static int L = 2131362456;
  public static int M = 2131362513;
  public static int N = 2131362514;
  public static int O = 2131362516;
  public static int P = 2131362517;
  public static int Q = 2131362518;
  public static int R = 2131362519;
  public static int S = 2131362520;
  public static int T = 2131362521;
  public static int U = 2131362534;
  public static int V = 2131362593;
  public static int W = 2131362604;
}
