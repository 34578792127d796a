/*
 * Converts each checked-state change into a call of a static WorkoutFragment method, passing the
 * fragment captured at construction first.
 */
package app.fragment;

import android.widget.CompoundButton;

/**
 * Forwards checked-state changes to WorkoutFragment.onFirstCheckedChanged with the captured owner.
 */
public final class OwnerFirstCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WorkoutFragment owner;

    public OwnerFirstCheckedListener(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        // The button and its new checked state, z, are passed on exactly as received, after the
        // owner.
        WorkoutFragment.onFirstCheckedChanged(this.owner, button, z);
    }
}
