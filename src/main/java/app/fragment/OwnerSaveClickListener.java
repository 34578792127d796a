package app.fragment;

import android.view.View;

/**
 * Forwards clicks to UserProfileFragment.onSaveClick with the captured owner.
 */
public final class OwnerClickListener implements View.OnClickListener {
    public final UserProfileFragment owner;

    public OwnerClickListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        UserProfileFragment.onSaveClick(this.owner, view);
    }
}
