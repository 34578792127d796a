/*
 * Holds one WorkoutFragment, fixed at construction, and passes it with each clicked view to the
 * static handler, which so learns which fragment the click belongs to.
 */
package app.fragment;

import android.view.View;

/**
 * Forwards clicks to WorkoutFragment.onSelectWorkoutClick with the captured owner.
 */
public final class OwnerSelectWorkoutClickListener implements View.OnClickListener {
    public final WorkoutFragment owner;

    public OwnerSelectWorkoutClickListener(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        WorkoutFragment.onSelectWorkoutClick(this.owner, view);
    }
}
