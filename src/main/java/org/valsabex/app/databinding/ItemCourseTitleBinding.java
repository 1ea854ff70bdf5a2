/*
 * Inflates the item_course_title layout and binds its LinearLayout root and one
 * HorizontalProgressView. With a single required child, bind needs no labeled block: it looks up
 * the progress view by id and throws a NullPointerException naming it if it is absent.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valsabex.app.R;
import org.valsabex.app.ui.view.HorizontalProgressView;

public final class ItemCourseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalProgressView itemCourseTitleProgress;

  private ItemCourseTitleBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalProgressView itemCourseTitleProgress) {
    this.rootView = rootView;
    this.itemCourseTitleProgress = itemCourseTitleProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the LinearLayout root, which bind casts. A requested
    // attachment happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_course_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseTitleBinding bind(@NonNull View rootView) {
    int id = R.id.item_course_title_progress;
    HorizontalProgressView itemCourseTitleProgress = ViewBindings.findChildViewById(rootView, id);
    if (itemCourseTitleProgress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast happens only after the progress view is found, so a missing child is reported
    // before a wrong root type could raise ClassCastException.
    return new ItemCourseTitleBinding((LinearLayout) rootView, itemCourseTitleProgress);
  }
}
