/*
 * Inflates the fragment_lesson_list layout and binds its coordinator root, app bar, collapsing
 * toolbar, toolbar, toolbar image, list and progress bar to typed fields. Both inflate overloads
 * end in bind, which checks each required child by id in a fixed order. bind throws a
 * NullPointerException naming the first child that is absent, and otherwise hands all references
 * to the private constructor.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.valsabex.app.R;

public final class FragmentLessonListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout fragmentLessonListAppbarLayout;

  @NonNull
  public final CollapsingToolbarLayout fragmentLessonListCollapsingToolbarLayout;

  /**
   * Same object as rootView; bind obtains it by casting the root instead of by a lookup.
   */
  @NonNull
  public final CoordinatorLayout fragmentLessonListRoot;

  @NonNull
  public final RecyclerView fragmentLessonListRv;

  @NonNull
  public final Toolbar fragmentLessonListToolbar;

  @NonNull
  public final ImageView fragmentLessonListToolbarImage;

  @NonNull
  public final ProgressBar fragmentLessonProgressBar;

  private FragmentLessonListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout fragmentLessonListAppbarLayout,
      @NonNull CollapsingToolbarLayout fragmentLessonListCollapsingToolbarLayout,
      @NonNull CoordinatorLayout fragmentLessonListRoot,
      @NonNull RecyclerView fragmentLessonListRv,
      @NonNull Toolbar fragmentLessonListToolbar,
      @NonNull ImageView fragmentLessonListToolbarImage,
      @NonNull ProgressBar fragmentLessonProgressBar) {
    this.rootView = rootView;
    this.fragmentLessonListAppbarLayout = fragmentLessonListAppbarLayout;
    this.fragmentLessonListCollapsingToolbarLayout = fragmentLessonListCollapsingToolbarLayout;
    this.fragmentLessonListRoot = fragmentLessonListRoot;
    this.fragmentLessonListRv = fragmentLessonListRv;
    this.fragmentLessonListToolbar = fragmentLessonListToolbar;
    this.fragmentLessonListToolbarImage = fragmentLessonListToolbarImage;
    this.fragmentLessonProgressBar = fragmentLessonProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root gets no layout parameters from a
    // container and stays outside any hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root and not the parent, which
    // is what bind needs to cast. Adding the root to parent is done separately and only on
    // request.
    View root = inflater.inflate(R.layout.fragment_lesson_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonListBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.fragment_lesson_list_appbar_layout;
      AppBarLayout fragmentLessonListAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLessonListAppbarLayout == null) {
        break missingId;
      }

      // The collapsing toolbar is checked after the app bar and before the list, and the view
      // reported is the earliest missing one in this order. For example, when both the collapsing
      // toolbar and the toolbar image are missing, the collapsing toolbar is named.
      id = R.id.fragment_lesson_list_collapsing_toolbar_layout;
      CollapsingToolbarLayout fragmentLessonListCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLessonListCollapsingToolbarLayout == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, but only after the app bar and
      // collapsing toolbar lookups have succeeded; if one of those is missing, it is reported
      // first.
      CoordinatorLayout fragmentLessonListRoot = (CoordinatorLayout) rootView;

      id = R.id.fragment_lesson_list_rv;
      RecyclerView fragmentLessonListRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLessonListRv == null) {
        break missingId;
      }

      id = R.id.fragment_lesson_list_toolbar;
      Toolbar fragmentLessonListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLessonListToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_lesson_list_toolbar_image;
      ImageView fragmentLessonListToolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLessonListToolbarImage == null) {
        break missingId;
      }

      // Last check: reaching the constructor means all six lookups returned non-null views.
      id = R.id.fragment_lesson_progress_bar;
      ProgressBar fragmentLessonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLessonProgressBar == null) {
        break missingId;
      }

      return new FragmentLessonListBinding((CoordinatorLayout) rootView,
          fragmentLessonListAppbarLayout, fragmentLessonListCollapsingToolbarLayout,
          fragmentLessonListRoot, fragmentLessonListRv, fragmentLessonListToolbar,
          fragmentLessonListToolbarImage, fragmentLessonProgressBar);
    }
    // The name reads package:type/entry, for example
    // org.valsabex.app:id/fragment_lesson_list_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
