package app.dashboard;

/**
 * Posted with a 250 ms delay by SummaryHolder.onWeightSaved, only outside compact mode.
 */
public final class RefreshRunnable implements Runnable {

        @Override
        public final void run() {
            DashboardAdapter.SummaryHolder.requestRefresh();
        }


}
