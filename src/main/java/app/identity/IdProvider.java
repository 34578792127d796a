/*
 * Supplies an identifier, or its details, as an asynchronous AsyncResult.
 */
package app.identity;

import async.AsyncResult;

public interface IdProvider {
    AsyncResult getId();

    AsyncResult getIdInfo(boolean useGoogleId);
}
