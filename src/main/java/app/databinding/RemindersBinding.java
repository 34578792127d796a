/*
 * Inflates or binds the reminders layout and exposes six child views over a private LinearLayout
 * root. Both inflate overloads inflate LayoutIds.reminders, attach the result to a parent only
 * when asked, and pass the root to bind. bind looks up each child by id in order and throws an
 * exception naming the first one that is absent. Once all are found, it casts the root and builds
 * the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvelio.sevenminuteworkout.views.RecyclerViewEmptySupport;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds the views of the reminders layout. Every field is set once in bind and is never null,
 * because bind throws rather than build a partial binding.
 */
public final class RemindersBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type comes from the cast in bind, so the root passed in must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, directly or through inflate.
   */
  private RemindersBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull AppBarLayout appBar, @NonNull FloatingActionButton addButton,
      @NonNull TextView emptyView, @NonNull RecyclerViewEmptySupport recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.appBar = appBar;
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that attaching happens only in the branch below. A non-null
    // parent is still used to build layout params.
    View root = inflater.inflate(LayoutIds.reminders, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindersBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break from this block skips the return, leaving id at the lookup that failed for the throw
    // below.
    missingId: {
      id = ViewIds.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.addButton;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ViewIds.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      // Assigned through a generic cast. A view of another class under this id throws a
      // ClassCastException instead of producing null.
      RecyclerViewEmptySupport recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root of another type fails here,
      // not with the missing-view message.
      return new RemindersBinding((LinearLayout) rootView, contentFrame, appBar, addButton,
          emptyView, recyclerView, toolbar);
    }
    // Worked case: if only toolbar is absent, the first five lookups succeed, id is left at
    // ViewIds.toolbar, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
