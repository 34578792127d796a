package app.fragment;

import android.view.View;

/**
 * Forwards clicks to WorkoutFragment.onStartClick with the captured owner.
 */
public final class OwnerClickListener6 implements View.OnClickListener {
    public final WorkoutFragment owner;

    public OwnerClickListener6(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        WorkoutFragment.onStartClick(this.owner, view);
    }
}
