/*
 * Holds one WorkoutFragment, fixed at construction, and passes it, the button and the new checked
 * state unchanged to the static handler, which so learns which fragment the change belongs to.
 */
package app.fragment;

import android.widget.CompoundButton;

/**
 * Forwards checked-state changes to WorkoutFragment.onSecondCheckedChanged with the captured
 * owner.
 */
public final class OwnerSecondCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WorkoutFragment owner;

    public OwnerSecondCheckedListener(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        WorkoutFragment.onSecondCheckedChanged(this.owner, button, z);
    }
}
