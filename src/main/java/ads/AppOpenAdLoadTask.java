/*
 * Runnable that keeps a context, ad unit id, g_2 request, flags and an AppOpenAd load callback. On
 * run it builds an Ac from them, passing adRequest.a() rather than the g_2 itself, and calls the
 * Ac's a(). An IllegalStateException from any of these steps goes to On.c(context).a under the tag
 * "AppOpenAd.load" and does not reach the thread running the task.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.Ac;
import com.google.android.gms.internal.ads.On;

import n2.g_2;

public final class AppOpenAdLoadTask implements Runnable {
  public final g_2 adRequest;
  public final int loadFlags;
  public final String adUnitId;
  public final AppOpenAd.AppOpenAdLoadCallback loadCallback;
  public final Context context;

  public AppOpenAdLoadTask(Context context, String adUnitId, g_2 adRequest, int loadFlags,
                           AppOpenAd.AppOpenAdLoadCallback loadCallback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.adRequest = adRequest;
    this.loadFlags = loadFlags;
    this.loadCallback = loadCallback;
  }
  
  @Override
  public final void run() {
    Context context = this.context;
    int loadFlags = this.loadFlags;
    try {
      String adUnitId = this.adUnitId;
      Ac loader = new Ac(context, adUnitId, this.adRequest.a(), loadFlags, this.loadCallback);
      loader.a();
      return;
    } catch (IllegalStateException e) {
      // Only IllegalStateException is caught; any other exception still leaves run.
      On.c(context).a(e, "AppOpenAd.load");
    }
  }
}
