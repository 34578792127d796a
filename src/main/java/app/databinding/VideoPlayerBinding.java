/*
 * Inflates or binds the video player layout and exposes five child views over a private
 * LinearLayout root. The inflate overloads inflate LayoutIds.videoPlayer, attach the result to a
 * parent only when asked, and pass the root to bind. bind looks up each child by id in order and
 * throws an exception naming the first one that is absent; otherwise it casts the root and builds
 * the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.sprylab.android.widget.TextureVideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextureVideoView videoView;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Private, so bind is the only way to build an instance. It stores the references without
   * checking them.
   */
  private VideoPlayerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar,
      @NonNull TextureVideoView videoView, @NonNull FrameLayout videoFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.videoView = videoView;
    this.videoFrame = videoFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, leaving attachment to the branch below. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.videoPlayer, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent throws here, before any child
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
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

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      // The result is cast to TextureVideoView on assignment. A view of another class under this
      // id throws a ClassCastException rather than breaking out.
      TextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      // The root is cast only after all five children have been found. A root of another type
      // fails here with a ClassCastException.
      return new VideoPlayerBinding((LinearLayout) rootView, contentFrame, appBar, toolbar,
          videoView, videoFrame);
    }
    // Worked case: if contentFrame, appBar and toolbar are found but videoView is not, id is left
    // at ViewIds.videoView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
