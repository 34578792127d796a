/*
 * Holds one UserProfileFragment, fixed at construction, and passes it with each clicked view to
 * the static save handler, which so learns which fragment to act on.
 */
package app.fragment;

import android.view.View;

/**
 * Forwards clicks to UserProfileFragment.onSaveClick with the captured owner.
 */
public final class OwnerSaveClickListener implements View.OnClickListener {
    public final UserProfileFragment owner;

    public OwnerSaveClickListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        UserProfileFragment.onSaveClick(this.owner, view);
    }
}
