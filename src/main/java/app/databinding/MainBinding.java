/*
 * Inflates or binds the main layout and exposes seven views over a private ConstraintLayout root.
 * Both inflate overloads inflate LayoutIds.main, optionally attach it to a parent, and pass the
 * root to bind. bind looks up six children by id and throws an exception naming the first one that
 * is absent; otherwise it builds the binding. The container field is not looked up: it is the root
 * itself, so container and getRoot() return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.norvelio.sevenminuteworkout.views.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AHBottomNavigation bottomNavigation;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Set from the root in bind, so this is the same view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private, so instances come only from bind, directly or through inflate.
   */
  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull AppBarLayout appBar, @NonNull AHBottomNavigation bottomNavigation,
      @NonNull FloatingActionButton fab, @NonNull ConstraintLayout container,
      @NonNull MaterialToolbar toolbar, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
    this.fab = fab;
    this.container = container;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is attached
    // nowhere. The caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the root. Attaching is left to the step below, and bind runs on the root either
    // way.
    View root = inflater.inflate(LayoutIds.main, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent then throws here, before any child
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the failed lookup's id, skipping the return and
    // reaching the throw.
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

      id = ViewIds.bottomNavigation;
      AHBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = ViewIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of another type fails here with a
      // ClassCastException before the toolbar and viewPager lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MainBinding((ConstraintLayout) rootView, contentFrame, appBar, bottomNavigation,
          fab, container, toolbar, viewPager);
    }
    // Reached only after a break. The message names the id of the first absent view, for example
    // the toolbar id when the lookups up to fab succeed but toolbar is not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
