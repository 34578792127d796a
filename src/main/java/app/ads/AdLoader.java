/*
 * Entry point for loading a full-screen ad: load validates its arguments on the main thread, then
 * either hands the request to LoadTask on the background executor or loads it directly. Subclasses
 * expose the loaded ad's response details, its callback, immersive mode and display.
 */
package app.ads;

import checks.ArgumentChecks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.jg;
import com.google.android.gms.internal.ads.kf;

import adapi.AdRequestSpec;
import adapi.FullScreenCallback;
import adapi.AdResponseDetails;

import adconfig.FlagRegistry;

import adutil.AdExecutors;

public abstract class AdLoader {
    public static void load(Context context, String adUnitId, AdRequestSpec adRequest, LoadCallback loadCallback) {
        ArgumentChecks.checkNotNull(context, "Context cannot be null.");
        ArgumentChecks.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        ArgumentChecks.checkNotNull(adRequest, "AdRequest cannot be null.");
        ArgumentChecks.checkNotNull(loadCallback, "LoadCallback cannot be null.");
        // The thread check comes after the null checks, so a null argument is reported first.
        ArgumentChecks.checkMainThread("#008 Must be called on the main UI thread.");
        kf.a(context);
        // The load leaves the main thread only when both flags are true; otherwise it runs below
        // on the caller's thread.
        if (((Boolean) jg.i.e()).booleanValue()) {
            if (((Boolean) FlagRegistry.flags().getValue(kf.bb)).booleanValue()) {
                AdExecutors.backgroundExecutor.execute(new LoadTask(context, adUnitId, adRequest, loadCallback));
                // Returning here keeps the direct load below from starting a second load.
                return;
            }
        }
        new ck(context, adUnitId).f(adRequest.getInternalRequest(), loadCallback);
    }

    public abstract AdResponseDetails getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenCallback callback);

    public abstract void setImmersiveMode(boolean immersive);

    public abstract void show(Activity activity);
}
