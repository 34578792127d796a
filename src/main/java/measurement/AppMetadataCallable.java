/*
 * Each call() builds a new C7 from the string internal.appMetadata and a new s2_2 wrapping the
 * stored q2_2 and appId; only those two inputs are reused across calls.
 */
package measurement;

import com.google.android.gms.internal.measurement.C7;
import com.google.android.gms.measurement.internal.q2_2;
import com.google.android.gms.measurement.internal.s2_2;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {

    private q2_2 source;
    private String appId;

    public AppMetadataCallable(q2_2 source, String appId) {
        this.source = source;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        q2_2 source = this.source;
        String appId = this.appId;
        return new C7("internal.appMetadata", new s2_2(source, appId));
    }

}
