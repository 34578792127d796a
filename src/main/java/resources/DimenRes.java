/*
 * Holds 60 named int constants, a to z, A to Z, then a0 to h0, with values ascending strictly in
 * declaration order.
 */
package resources;

/**
 * Abstract and made only of static fields, so its values are reached through the class name rather
 * than an instance.
 */
public abstract class DimenRes {

  /**
   * Each field is a mutable static int rather than a constant, so it cannot appear as a switch
   * case label, and any assignment would be seen by all later reads.
   */
  public static int a = 2131165320;
  public static int b = 2131165335;
  public static int c = 2131165339;
  public static int d = 2131165340;
  public static int e = 2131165345;
  public static int f = 2131165360;
  public static int g = 2131165361;
  public static int h = 2131165367;
  public static int i = 2131165402;
  public static int j = 2131165403;
  
  public static int k = 2131165406;
  public static int l = 2131165407;
  public static int m = 2131165408;
  /**
   * Steps between values vary: m to n jumps by 59 while z to F rise by one each, so no value
   * follows from its neighbours.
   */
  public static int n = 2131165467;
  public static int o = 2131165469;
  public static int p = 2131165471;
  public static int q = 2131165472;
  public static int r = 2131165563;
  public static int s = 2131165782;
  public static int t = 2131165783;
  public static int u = 2131165784;
  public static int v = 2131165790;
  public static int w = 2131165798;
  public static int x = 2131165799;
  public static int y = 2131165800;
  public static int z = 2131165801;
  public static int A = 2131165802;
  public static int B = 2131165803;
  public static int C = 2131165804;
  public static int D = 2131165805;
  public static int E = 2131165806;
  public static int F = 2131165807;
  public static int G = 2131165811;
  public static int H = 2131165812;
  public static int I = 2131165870;
  public static int J = 2131165871;
  public static int K = 2131165872;
  public static int L = 2131165873;
  public static int M = 2131165916;
  public static int N = 2131165917;
  public static int O = 2131165919;
  public static int P = 2131165923;
  public static int Q = 2131165924;
  public static int R = 2131165925;
  public static int S = 2131165937;
  public static int T = 2131165938;
  public static int U = 2131165939;
  public static int V = 2131165940;
  public static int W = 2131165941;
  public static int X = 2131165963;
  public static int Y = 2131165965;
  public static int Z = 2131165983;
  public static int a0 = 2131165994;
  public static int b0 = 2131166025;
  public static int c0 = 2131166028;
  public static int d0 = 2131166041;
  public static int e0 = 2131166054;
  public static int f0 = 2131166055;
  public static int g0 = 2131166056;
  public static int h0 = 2131166057;
}
