/*
 * Server side of the measurement Binder interface: a subclass supplies the MeasurementService
 * methods, and y0 turns each incoming transaction into one call. The constructor passes the
 * interface descriptor string to b0_2. For a known code, y0 reads the arguments from parcel, calls
 * the method, then writes a no-exception marker and any result to parcel2. Codes 3, 8, 22 and 23,
 * and any other unlisted code, fall through to default and return false with nothing written to
 * the reply.
 */
package measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.measurement.internal.A5_2;
import com.google.android.gms.measurement.internal.D_2;
import com.google.android.gms.measurement.internal.E5_2;
import com.google.android.gms.measurement.internal.f_2;

import java.util.List;

public abstract class MeasurementServiceStub extends b0_2 implements MeasurementService {

    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    // Reads the arguments of transaction code i, calls the matching method and writes the reply.
    @Override
    protected final boolean y0(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // These locals are shared by all cases. Those set to null only give each case a starting
        // value, while appInfo and list are assigned inside every case that reads them.
        D_2 event = null;
        A5_2 userAttribute = null;
        E5_2 appInfo;
        List list;

        f_2 eventListener = null;
        String str2 = null;
        String str3 = null;
        switch (i) {
            // Parcel reads are sequential, so every case must read its arguments in the exact
            // order the client wrote them; swapping two reads would mismatch every later argument.
            case 1:
                event = (D_2) a0_2.a(parcel, D_2.CREATOR);
                appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                a0_2.f(parcel);
                logEvent(event, appInfo);
                // The no-exception marker goes before any result, because the client reads the
                // reply's status header before the returned value.
                parcel2.writeNoException();
                break;
              // Case order in the switch has no effect on dispatch; 24 sits here, and 26 comes
              // before 25 below.
              case 24:
                  appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                  Bundle extras = (Bundle) a0_2.a(parcel, Bundle.CREATOR);
                  a0_2.f(parcel);
                  list = fetchEventParams(appInfo, extras);
                  parcel2.writeNoException();
                  // writeTypedList writes the list's length and then each element.
                  parcel2.writeTypedList(list);
                  break;

              case 2:
                  userAttribute = (A5_2) a0_2.a(parcel, A5_2.CREATOR);
                  appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                  a0_2.f(parcel);
                  setUserAttribute(userAttribute, appInfo);
                  parcel2.writeNoException();
                  break;

              case 4:
                  appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                  a0_2.f(parcel);
                  unregisterApp(appInfo);
                  parcel2.writeNoException();
                  break;
              case 5:
                  event = (D_2) a0_2.a(parcel, D_2.CREATOR);
                  // After the event come two plain strings, read in the order they are passed on.
                  str2 = parcel.readString();
                  str3 = parcel.readString();
                  a0_2.f(parcel);
                  deleteConditionalUserProperty(event, str2, str3);
                  parcel2.writeNoException();
                  break;
             case 6:
                  appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                  a0_2.f(parcel);
                  setUserConsent(appInfo);
                  parcel2.writeNoException();
                  break;

              case 7:
                  appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                  boolean flag = a0_2.h(parcel);
                  a0_2.f(parcel);
                  list = getAllUserProperties(appInfo, flag);
                  parcel2.writeNoException();
                  parcel2.writeTypedList(list);
                  break;

              case 9:
                  event = (D_2) a0_2.a(parcel, D_2.CREATOR);
                  str2 = parcel.readString();
                  a0_2.f(parcel);
                  byte[] serialized = serializeEvent(event, str2);
                  parcel2.writeNoException();
                  parcel2.writeByteArray(serialized);
                  break;

              case 10:
                  // This is the only case that reads a long: the long comes first, followed by
                  // three strings and no appInfo.
                  long j = parcel.readLong();
                  String str = parcel.readString();
                  str3 = parcel.readString();
                  String string = parcel.readString();
                  a0_2.f(parcel);
                  recordDatapoint(j, str, str3, string);
                  parcel2.writeNoException();
                  break;

             case 11:
                  appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                  a0_2.f(parcel);
                  // The id string is written after the status marker and is the reply's only
                  // value.
                  String appInstanceId = getAppInstanceId(appInfo);
                  parcel2.writeNoException();
                  parcel2.writeString(appInstanceId);
                  break;

            case 12:
                // Codes 12 and 13 both read an event listener; only 12 pairs it with an appInfo.
                eventListener = (f_2) a0_2.a(parcel, f_2.CREATOR);
                appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                a0_2.f(parcel);
                registerEventListener(eventListener, appInfo);
                parcel2.writeNoException();
                break;

           case 13:
                eventListener = (f_2) a0_2.a(parcel, f_2.CREATOR);
                a0_2.f(parcel);
                setEventListener(eventListener);
                parcel2.writeNoException();
                break;

              case 14:
                // Here appInfo is read last, after two strings and a flag, matching the parameter
                // order of getUserPropertiesForApp rather than the appInfo-first layout of cases 7
                // and 24.
                str2 = parcel.readString();
                str3 = parcel.readString();
                boolean flag2 = a0_2.h(parcel);
                appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                a0_2.f(parcel);
                list = getUserPropertiesForApp(str2, str3, flag2, appInfo);
                parcel2.writeNoException();
                parcel2.writeTypedList(list);
                break;
                
              case 15:
                str2 = parcel.readString();
                str3 = parcel.readString();
                String string2 = parcel.readString();
                boolean flag3 = a0_2.h(parcel);
                a0_2.f(parcel);
                list = getUserPropertiesByName(str2, str3, string2, flag3);
                parcel2.writeNoException();
                parcel2.writeTypedList(list);
                break;

             // Cases 16 and 17 both start with two strings; 16 then reads an appInfo, while 17
             // reads a third string.
             case 16:
                str2 = parcel.readString();
                str3 = parcel.readString();
                appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                a0_2.f(parcel);
                list = getConditionalUserProperties(str2, str3, appInfo);
                parcel2.writeNoException();
                parcel2.writeTypedList(list);
                break;

              case 17:
                str2 = parcel.readString();
                str3 = parcel.readString();
                String string3 = parcel.readString();
                a0_2.f(parcel);
                list = getConditionalUserPropertiesByOrigin(str2, str3, string3);
                parcel2.writeNoException();
                parcel2.writeTypedList(list);
                break;

              case 18:
                appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                a0_2.f(parcel);
                initialize(appInfo);
                parcel2.writeNoException();
                break;

             case 19:
                // The bundle precedes appInfo here, the reverse of case 24, in line with
                // setDefaultEventParams(bundle, appInfo).
                Bundle bundle = (Bundle) a0_2.a(parcel, Bundle.CREATOR);
                appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                a0_2.f(parcel);
                setDefaultEventParams(bundle, appInfo);
                parcel2.writeNoException();
                break;

             case 20:
                appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                a0_2.f(parcel);
                resetAppData(appInfo);
                parcel2.writeNoException();
                break;

             case 21:
                appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                a0_2.f(parcel);
                BundleParcelable bundleParcelableFetchBundle = fetchBundle(appInfo);
                parcel2.writeNoException();
                // The BundleParcelable reply is written through a0_2.g rather than by a typed-list
                // or string write.
                a0_2.g(parcel2, bundleParcelableFetchBundle);
                break;
              case 26:
                  appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                  a0_2.f(parcel);
                  endSession(appInfo);
                  parcel2.writeNoException();
                  break;

             case 25:
                  appInfo = (E5_2) a0_2.a(parcel, E5_2.CREATOR);
                  a0_2.f(parcel);
                  beginSession(appInfo);
                  parcel2.writeNoException();
                  break;

            // Unknown codes return false before anything is read or written.
            default:
                return false;
        }
        // Reached only after a case has written its reply.
        return true;
    }

}
