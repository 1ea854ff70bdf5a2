/*
 * Gives typed access to the view_course_status layout: a FrameLayout root with a
 * CircularProgressIndicator and a TextView. The inflate overloads build the tree and delegate to
 * bind. bind resolves both children in order and either returns a binding with both set or throws,
 * naming the first absent one.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.valsabex.app.R;

public final class ViewCourseStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator viewCircularProgressIndicator;

  @NonNull
  public final TextView viewCourseTv;

  private ViewCourseStatusBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressIndicator viewCircularProgressIndicator,
      @NonNull TextView viewCourseTv) {
    this.rootView = rootView;
    this.viewCircularProgressIndicator = viewCircularProgressIndicator;
    this.viewCourseTv = viewCourseTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the root by hand lets it take the parent's
    // layout params while attaching stays optional. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_course_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourseStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The indicator is checked first, so if both children are missing the message names
      // view_circular_progress_indicator, not view_course_tv.
      id = R.id.view_circular_progress_indicator;
      CircularProgressIndicator viewCircularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewCircularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.view_course_tv;
      TextView viewCourseTv = ViewBindings.findChildViewById(rootView, id);
      if (viewCourseTv == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a FrameLayout or a subclass of it.
      return new ViewCourseStatusBinding((FrameLayout) rootView, viewCircularProgressIndicator,
          viewCourseTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
