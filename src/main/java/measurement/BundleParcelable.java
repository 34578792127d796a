/*
 * Wraps a Bundle for passing through a parcel: writeToParcel writes it as field 1 between
 * ParcelFieldWriter.beginObject and endObject, and CREATOR is the BundleParcelableCreator that
 * Parcel uses to read instances back.
 */
package measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelFieldWriter;
import safeparcel.SafeParcelableBase;

public final class BundleParcelable extends SafeParcelableBase {

    public static final Parcelable.Creator<BundleParcelable> CREATOR = new BundleParcelableCreator();
    public final Bundle bundle;

    public BundleParcelable(Bundle bundle) {
        this.bundle = bundle;
    }

    
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int position = ParcelFieldWriter.beginObject(parcel);
        ParcelFieldWriter.writeBundle(parcel, 1, bundle, false);
        ParcelFieldWriter.endObject(parcel, position);
    }

}
