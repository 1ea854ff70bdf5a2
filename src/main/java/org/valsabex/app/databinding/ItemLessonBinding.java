/*
 * Collects the views of one lesson item (its text fields, info container and progress view) into a
 * single object, so callers reach them through fields instead of repeated lookups. Either inflate
 * overload builds the tree from the item_lesson layout and hands it to bind. bind looks up each
 * required child by ID and throws if any is absent, so a returned binding never holds a null view.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valsabex.app.R;
import org.valsabex.app.ui.view.CircularProgressView;

public final class ItemLessonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemLessonDescription;

  @NonNull
  public final TextView itemLessonDuration;

  @NonNull
  public final ConstraintLayout itemLessonInfoRoot;

  @NonNull
  public final TextView itemLessonNumber;

  @NonNull
  public final CircularProgressView itemLessonProgressView;

  @NonNull
  public final TextView itemLessonTitle;

  /**
   * Private so that instances come only through bind, which has already checked every view for
   * null.
   */
  private ItemLessonBinding(@NonNull CardView rootView, @NonNull TextView itemLessonDescription,
      @NonNull TextView itemLessonDuration, @NonNull ConstraintLayout itemLessonInfoRoot,
      @NonNull TextView itemLessonNumber, @NonNull CircularProgressView itemLessonProgressView,
      @NonNull TextView itemLessonTitle) {
    this.rootView = rootView;
    this.itemLessonDescription = itemLessonDescription;
    this.itemLessonDuration = itemLessonDuration;
    this.itemLessonInfoRoot = itemLessonInfoRoot;
    this.itemLessonNumber = itemLessonNumber;
    this.itemLessonProgressView = itemLessonProgressView;
    this.itemLessonTitle = itemLessonTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any break leaves this block and skips the return, so control falls to the throw with id
    // still naming the view not found. For example, if the description is found but the duration
    // is missing, the message names item_lesson_duration.
    missingId: {
      id = R.id.item_lesson_description;
      TextView itemLessonDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemLessonDescription == null) {
        break missingId;
      }

      id = R.id.item_lesson_duration;
      TextView itemLessonDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemLessonDuration == null) {
        break missingId;
      }

      id = R.id.item_lesson_info_root;
      ConstraintLayout itemLessonInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemLessonInfoRoot == null) {
        break missingId;
      }

      id = R.id.item_lesson_number;
      TextView itemLessonNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemLessonNumber == null) {
        break missingId;
      }

      id = R.id.item_lesson_progress_view;
      CircularProgressView itemLessonProgressView = ViewBindings.findChildViewById(rootView, id);
      if (itemLessonProgressView == null) {
        break missingId;
      }

      id = R.id.item_lesson_title;
      TextView itemLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemLessonTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException here.
      return new ItemLessonBinding((CardView) rootView, itemLessonDescription, itemLessonDuration,
          itemLessonInfoRoot, itemLessonNumber, itemLessonProgressView, itemLessonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
