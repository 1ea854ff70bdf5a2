/*
 * Wraps the view_circular_progress layout, a FrameLayout holding one Material
 * CircularProgressIndicator, in an object that exposes the indicator directly. Inflation passes
 * the new tree to bind. bind fails with a NullPointerException naming the indicator if it is
 * missing, so the field is never null.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.valsabex.app.R;

public final class ViewCircularProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator viewCircularProgressIndicator;

  private ViewCircularProgressBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressIndicator viewCircularProgressIndicator) {
    this.rootView = rootView;
    this.viewCircularProgressIndicator = viewCircularProgressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircularProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches addView on null and throws. Otherwise the
    // parent only lends layout params until the root is attached.
    View root = inflater.inflate(R.layout.view_circular_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircularProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // With a single required child, only this ID can ever appear in the missing-view message.
      id = R.id.view_circular_progress_indicator;
      CircularProgressIndicator viewCircularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewCircularProgressIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ViewCircularProgressBinding((FrameLayout) rootView, viewCircularProgressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
