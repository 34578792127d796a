package app.fragment;

import android.widget.CompoundButton;

/**
 * Forwards checked-state changes to WorkoutFragment.onFirstCheckedChanged with the captured owner.
 */
public final class OwnerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WorkoutFragment owner;

    public OwnerCheckedListener(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        WorkoutFragment.onFirstCheckedChanged(this.owner, button, z);
    }
}
