/*
 * Turns each click into a call of a static WorkoutFragment method, handing it the fragment stored
 * at construction.
 */
package app.fragment;

import android.view.View;

/**
 * Forwards clicks to WorkoutFragment.onCountClick with the captured owner.
 */
public final class OwnerCountClickListener implements View.OnClickListener {
    public final WorkoutFragment owner;

    public OwnerCountClickListener(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed on unchanged as the second argument.
        WorkoutFragment.onCountClick(this.owner, view);
    }
}
