/*
 * Turns a boundary web message into a p0.c_2 value. Its port handlers become WebMessagePortAdapter
 * objects, and its content comes either from a typed payload or from the plain data, depending on
 * q0.r_2.C.d().
 */
package webview.compat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

public abstract class WebMessageAdapter implements WebMessageBoundaryInterface {
    private static final String[] FEATURES = {"WEB_MESSAGE_ARRAY_BUFFER"};

    /**
     * Builds one port adapter per handler, in the same order; an empty handler array gives an
     * empty result.
     */
    private static p0.d_2[] toPortAdapters(InvocationHandler[] invocationHandlerArr) {
        p0.d_2[] ports = new p0.d_2[invocationHandlerArr.length];
        for (int i = 0; i < invocationHandlerArr.length; i++) {
            ports[i] = new WebMessagePortAdapter(invocationHandlerArr[i]);
        }
        return ports;
    }

    public static p0.c_2 toCompatMessage(WebMessageBoundaryInterface webMessageBoundaryInterface) {
        p0.d_2[] ports = toPortAdapters(webMessageBoundaryInterface.getPorts());
        if (q0.r_2.C.d()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) X5.a_2.a(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            // Payload type 0 is read as a string and type 1 as an array buffer. Any other type
            // returns null, and WebMessageListenerAdapter drops such a message.
            if (type != 0) {
                if (type != 1) {
                    return null;
                }
                return new p0.c_2(webMessagePayloadBoundaryInterface.getAsArrayBuffer(), ports);
            }
            return new p0.c_2(webMessagePayloadBoundaryInterface.getAsString(), ports);
        }
        // When q0.r_2.C.d() is false, only getData is read, so no payload type check happens on
        // this path.
        return new p0.c_2(webMessageBoundaryInterface.getData(), ports);
    }
}
