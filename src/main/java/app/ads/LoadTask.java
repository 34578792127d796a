/*
 * Runnable that carries AdLoader.load's arguments to the background executor and performs the same
 * load there.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.On;
import com.google.android.gms.internal.ads.ck;

import adapi.AdRequestSpec;

public final class LoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequestSpec adRequest;
    public final LoadCallback callback;

    public LoadTask(Context context, String adUnitId, AdRequestSpec adRequest, LoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        try {
            new ck(context, this.adUnitId).f(this.adRequest.getInternalRequest(), this.callback);
        } catch (IllegalStateException e) {
            On.c(context).a(e, "InterstitialAd.load");
        }
    }
}
