package measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.A5_2;
import com.google.android.gms.measurement.internal.D_2;
import com.google.android.gms.measurement.internal.E5_2;
import com.google.android.gms.measurement.internal.f_2;

import java.util.List;

// Binder interface; the number on each method is its transaction code in MeasurementServiceStub.
public interface MeasurementService extends IInterface {

    /**
    * 5
    */
    void deleteConditionalUserProperty(D_2 event, String str, String str2) throws RemoteException;

    /**
    * 25
    */
    void beginSession(E5_2 appInfo) throws RemoteException;

    /**
    * 24
    */
    List fetchEventParams(E5_2 appInfo, Bundle bundle) throws RemoteException;

    /**
    * 18
    */
    void initialize(E5_2 appInfo) throws RemoteException;

    /**
    * 26
    */
    void endSession(E5_2 appInfo) throws RemoteException;

    /**
    * 19
    */
    void setDefaultEventParams(Bundle bundle, E5_2 appInfo) throws RemoteException;

    /**
    * 1
    */
    void logEvent(D_2 event, E5_2 appInfo) throws RemoteException;

    /**
    * 2
    */
    void setUserAttribute(A5_2 userAttribute, E5_2 appInfo) throws RemoteException;

    /**
    * 20
    */
    void resetAppData(E5_2 appInfo) throws RemoteException;

    /**
    * 4
    */
    void unregisterApp(E5_2 appInfo) throws RemoteException;

    /**
    * 17
    */
    List getConditionalUserPropertiesByOrigin(String str, String str2, String str3) throws RemoteException;

    /**
    * 16
    */
    List getConditionalUserProperties(String str, String str2, E5_2 appInfo) throws RemoteException;

    /**
    * 15
    */
    List getUserPropertiesByName(String str, String str2, String str3, boolean z) throws RemoteException;

    /**
    * 7
    */
    List getAllUserProperties(E5_2 appInfo, boolean z);

    /**
    * 14
    */
    List getUserPropertiesForApp(String str, String str2, boolean z, E5_2 appInfo) throws RemoteException;

    /**
    * 6
    */
    void setUserConsent(E5_2 appInfo) throws RemoteException;
    
    /**
    * 21
    */
    BundleParcelable fetchBundle(E5_2 appInfo) throws RemoteException;

    /**
    * 12
    */
    void registerEventListener(f_2 eventListener, E5_2 appInfo) throws RemoteException;

    /**
    * 10
    */
    void recordDatapoint(long j, String str, String str2, String str3) throws RemoteException;

    /**
    * 13
    */
    void setEventListener(f_2 eventListener) throws RemoteException;

    /**
    * 9
    */
    byte[] serializeEvent(D_2 event, String str) throws RemoteException;

    /**
    * 11
    */
    String getAppInstanceId(E5_2 appInfo) throws RemoteException;
}
