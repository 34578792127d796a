/*
 * Routes each click to a static WorkoutFragment handler, supplying the fragment kept since
 * construction as the first argument.
 */
package app.fragment;

import android.view.View;

/**
 * Forwards clicks to WorkoutFragment.onDialogClick with the captured owner.
 */
public final class OwnerDialogClickListener implements View.OnClickListener {
    public final WorkoutFragment owner;

    public OwnerDialogClickListener(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // The owner and the clicked view are passed through as received, with no check here.
        WorkoutFragment.onDialogClick(this.owner, view);
    }
}
