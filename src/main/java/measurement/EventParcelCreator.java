/*
 * Rebuilds a D_2 from a parcel by reading tagged fields until the parcel position reaches the
 * bound from SafeParcelReader.y. It stores field ids 2 and 4 as strings, reads field 3 through
 * C_2.CREATOR and stores field 5 as a long, then passes all four to the D_2 constructor.
 */
package measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        // Fields missing from the parcel keep these defaults, null or 0, and go to D_2 unchanged;
        // if an id repeats, its last value wins.
        String field2 = null;
        com.google.android.gms.measurement.internal.C_2 field3 = null;
        String field4 = null;
        long field5 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            // Ids other than 2 to 5 go to SafeParcelReader.x together with their
                            // header.
                            SafeParcelReader.x(parcel, header);
                        } else {
                            field5 = SafeParcelReader.u(parcel, header);
                        }
                    } else {
                        field4 = SafeParcelReader.f(parcel, header);
                    }
                } else {
                    field3 = (com.google.android.gms.measurement.internal.C_2) SafeParcelReader.e(parcel, header, com.google.android.gms.measurement.internal.C_2.CREATOR);
                }
            } else {
                field2 = SafeParcelReader.f(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new com.google.android.gms.measurement.internal.D_2(field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new com.google.android.gms.measurement.internal.D_2[i];
    }

}
