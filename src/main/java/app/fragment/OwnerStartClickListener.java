/*
 * Holds one WorkoutFragment, fixed at construction, and passes it with each clicked view to the
 * static start handler, which so learns which fragment to act on.
 */
package app.fragment;

import android.view.View;

/**
 * Forwards clicks to WorkoutFragment.onStartClick with the captured owner.
 */
public final class OwnerStartClickListener implements View.OnClickListener {
    public final WorkoutFragment owner;

    public OwnerStartClickListener(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        WorkoutFragment.onStartClick(this.owner, view);
    }
}
