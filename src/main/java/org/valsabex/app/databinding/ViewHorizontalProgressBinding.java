/*
 * Binds the view_horizontal_progress layout, a LinearLayout holding a LinearProgressIndicator and
 * a TextView, into one object so callers can set progress and its text without lookups. Both
 * inflate overloads pass the inflated root to bind. bind can also be used on a tree inflated
 * elsewhere, as long as it contains both IDs. A binding is returned only when both views were
 * found.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.valsabex.app.R;

public final class ViewHorizontalProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator viewHorizontalProgressIndicator;

  @NonNull
  public final TextView viewHorizontalProgressText;

  private ViewHorizontalProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator viewHorizontalProgressIndicator,
      @NonNull TextView viewHorizontalProgressText) {
    this.rootView = rootView;
    this.viewHorizontalProgressIndicator = viewHorizontalProgressIndicator;
    this.viewHorizontalProgressText = viewHorizontalProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created without parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_horizontal_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first absent view. A break skips the return and
    // reaches the throw with id naming that view.
    missingId: {
      id = R.id.view_horizontal_progress_indicator;
      LinearProgressIndicator viewHorizontalProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalProgressIndicator == null) {
        break missingId;
      }

      id = R.id.view_horizontal_progress_text;
      TextView viewHorizontalProgressText = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalProgressText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewHorizontalProgressBinding((LinearLayout) rootView,
          viewHorizontalProgressIndicator, viewHorizontalProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
