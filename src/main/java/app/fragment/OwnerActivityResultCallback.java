/*
 * Passes an activity result to WorkoutFragment.onActivityResult together with the fragment that
 * owns this callback.
 */
package app.fragment;

public final class OwnerActivityResultCallback implements e.b_2 {
    public final WorkoutFragment owner;

    public OwnerActivityResultCallback(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object result) {
        WorkoutFragment.onActivityResult(this.owner, ((e.a_2)result));
    }
}
