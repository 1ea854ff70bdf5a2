/*
 * Inflates the item_course layout, a card whose descendants include a constraint layout, an image,
 * three text views and a CourseStatusView, and binds these to typed fields. bind takes the card
 * root by cast, then looks up six children by id in a fixed order. It throws a
 * NullPointerException for the first child that is absent; otherwise the private constructor
 * stores the references.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valsabex.app.R;
import org.valsabex.app.ui.view.CourseStatusView;

public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, filled by casting the root. It is distinct from itemCourseInfoRoot,
   * which is a child found by lookup.
   */
  @NonNull
  public final CardView itemCourseInfoCardView;

  @NonNull
  public final TextView itemCourseInfoDescription;

  @NonNull
  public final ImageView itemCourseInfoImage;

  /**
   * A ConstraintLayout found below the card under item_course_info_root; if it is absent, bind
   * throws like it does for any other child.
   */
  @NonNull
  public final ConstraintLayout itemCourseInfoRoot;

  @NonNull
  public final TextView itemCourseInfoSubtitle;

  @NonNull
  public final TextView itemCourseInfoTitle;

  @NonNull
  public final CourseStatusView itemCourseStatusView;

  private ItemCourseBinding(@NonNull CardView rootView,
      @NonNull CardView itemCourseInfoCardView,
      @NonNull TextView itemCourseInfoDescription,
      @NonNull ImageView itemCourseInfoImage,
      @NonNull ConstraintLayout itemCourseInfoRoot,
      @NonNull TextView itemCourseInfoSubtitle,
      @NonNull TextView itemCourseInfoTitle,
      @NonNull CourseStatusView itemCourseStatusView) {
    this.rootView = rootView;
    this.itemCourseInfoCardView = itemCourseInfoCardView;
    this.itemCourseInfoDescription = itemCourseInfoDescription;
    this.itemCourseInfoImage = itemCourseInfoImage;
    this.itemCourseInfoRoot = itemCourseInfoRoot;
    this.itemCourseInfoSubtitle = itemCourseInfoSubtitle;
    this.itemCourseInfoTitle = itemCourseInfoTitle;
    this.itemCourseStatusView = itemCourseStatusView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the card detached and ignores its root layout attributes until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the card itself, which bind needs for its CardView
    // cast. The attachment is then done by addView only when requested.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException before a missing child can be reported.
      CardView itemCourseInfoCardView = (CardView) rootView;

      id = R.id.item_course_info_description;
      TextView itemCourseInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseInfoDescription == null) {
        break missingId;
      }

      id = R.id.item_course_info_image;
      ImageView itemCourseInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseInfoImage == null) {
        break missingId;
      }

      id = R.id.item_course_info_root;
      ConstraintLayout itemCourseInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseInfoRoot == null) {
        break missingId;
      }

      // Checked after the description, the image and the inner layout. If the subtitle and title
      // are both missing, the message names item_course_info_subtitle.
      id = R.id.item_course_info_subtitle;
      TextView itemCourseInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.item_course_info_title;
      TextView itemCourseInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseInfoTitle == null) {
        break missingId;
      }

      id = R.id.item_course_status_view;
      CourseStatusView itemCourseStatusView = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseStatusView == null) {
        break missingId;
      }

      return new ItemCourseBinding((CardView) rootView, itemCourseInfoCardView,
          itemCourseInfoDescription, itemCourseInfoImage, itemCourseInfoRoot,
          itemCourseInfoSubtitle, itemCourseInfoTitle, itemCourseStatusView);
    }
    // The name reads package:type/entry, for example
    // org.valsabex.app:id/item_course_info_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
