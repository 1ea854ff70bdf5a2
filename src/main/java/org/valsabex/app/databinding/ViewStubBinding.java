/*
 * Wraps the view_stub layout, a LinearLayout with a reload Button and a TextView, as a typed
 * binding. inflate builds the tree and calls bind, which finds the button, then the text view. If
 * either is absent, bind throws a NullPointerException naming the first one missing. Otherwise
 * both public fields are set and getRoot returns the LinearLayout.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valsabex.app.R;

public final class ViewStubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button viewStubReloadButton;

  @NonNull
  public final TextView viewStubTextView;

  private ViewStubBinding(@NonNull LinearLayout rootView,
      @NonNull Button viewStubReloadButton, @NonNull TextView viewStubTextView) {
    this.rootView = rootView;
    this.viewStubReloadButton = viewStubReloadButton;
    this.viewStubTextView = viewStubTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The button is looked up before the text view, so it is the one reported when both are
      // missing.
      id = R.id.view_stub_reload_button;
      Button viewStubReloadButton = ViewBindings.findChildViewById(rootView, id);
      if (viewStubReloadButton == null) {
        break missingId;
      }

      id = R.id.view_stub_text_view;
      TextView viewStubTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubTextView == null) {
        break missingId;
      }

      return new ViewStubBinding((LinearLayout) rootView, viewStubReloadButton, viewStubTextView);
    }
    // Converts the numeric ID of the missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
