package app.fragment;

import android.view.View;

/**
 * Forwards clicks to WorkoutFragment.onPreWorkoutClick with the captured owner.
 */
public final class OwnerClickListener2 implements View.OnClickListener {
    public final WorkoutFragment owner;

    public OwnerClickListener2(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        WorkoutFragment.onPreWorkoutClick(this.owner, view);
    }
}
