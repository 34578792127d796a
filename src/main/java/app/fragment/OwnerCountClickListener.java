package app.fragment;

import android.view.View;

/**
 * Forwards clicks to WorkoutFragment.onCountClick with the captured owner.
 */
public final class OwnerClickListener5 implements View.OnClickListener {
    public final WorkoutFragment owner;

    public OwnerClickListener5(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        WorkoutFragment.onCountClick(this.owner, view);
    }
}
