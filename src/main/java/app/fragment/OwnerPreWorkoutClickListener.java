/*
 * Holds one WorkoutFragment, fixed at construction, and passes it with each clicked view to the
 * static handler, which so learns which fragment the click belongs to.
 */
package app.fragment;

import android.view.View;

/**
 * Forwards clicks to WorkoutFragment.onPreWorkoutClick with the captured owner.
 */
public final class OwnerPreWorkoutClickListener implements View.OnClickListener {
    public final WorkoutFragment owner;

    public OwnerPreWorkoutClickListener(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        WorkoutFragment.onPreWorkoutClick(this.owner, view);
    }
}
