/*
 * Callback that receives a work item together with its new network status.
 */
package network;

import model.WorkItem;

public interface NetworkStateListener {
    void onNetworkStateChanged(WorkItem item, NetworkStatus status);
}
