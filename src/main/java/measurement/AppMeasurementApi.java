/*
 * Declares calls to log events and set default parameters, set and read user and conditional user
 * properties, track the current screen, and read app ids and the clock; raw Map and List return
 * types leave element types to implementations.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementApi {

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void setUserProperty(String origin, String name, Bundle value);

    void setCurrentScreen(String name);

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getAppInstanceId();

    String getGmpAppId();

    int getMaxUserProperties(String origin);

    List getConditionalUserProperties(String origin, String name);

    void setDefaultEventParameters(Bundle params);

    void logEvent(String origin, String name, Bundle params);

    long getCurrentTimeMillis();

    void clearConditionalUserProperty(String key);

}
