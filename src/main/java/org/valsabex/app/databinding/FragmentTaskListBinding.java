/*
 * Inflates the fragment_task_list layout and binds its constraint root, toolbar, pager, progress
 * views, and its record, replay and wipe image buttons to typed fields. Both inflate overloads
 * pass the inflated root to bind. bind casts the root first and then looks up the seven child
 * views by id in a fixed order. The first lookup that returns null aborts with a
 * NullPointerException naming that view; when all succeed, the private constructor stores the
 * references.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import org.valsabex.app.R;
import org.valsabex.app.ui.view.HorizontalProgressView;

public final class FragmentTaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root ConstraintLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fragmentCourseListRoot;

  @NonNull
  public final HorizontalProgressView fragmentTaskListProgress;

  @NonNull
  public final ProgressBar fragmentTaskListProgressBar;

  @NonNull
  public final ImageView fragmentTaskListRecordBtn;

  @NonNull
  public final ImageView fragmentTaskListReplayBtn;

  /**
   * Looked up under fragment_task_list_rv and typed as ViewPager2, so the view with that id must
   * be a ViewPager2 for the assignment in bind to succeed.
   */
  @NonNull
  public final ViewPager2 fragmentTaskListRv;

  @NonNull
  public final MaterialToolbar fragmentTaskListToolbar;

  @NonNull
  public final ImageView fragmentTaskListWipeBtn;

  private FragmentTaskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentCourseListRoot,
      @NonNull HorizontalProgressView fragmentTaskListProgress,
      @NonNull ProgressBar fragmentTaskListProgressBar,
      @NonNull ImageView fragmentTaskListRecordBtn,
      @NonNull ImageView fragmentTaskListReplayBtn,
      @NonNull ViewPager2 fragmentTaskListRv,
      @NonNull MaterialToolbar fragmentTaskListToolbar,
      @NonNull ImageView fragmentTaskListWipeBtn) {
    this.rootView = rootView;
    this.fragmentCourseListRoot = fragmentCourseListRoot;
    this.fragmentTaskListProgress = fragmentTaskListProgress;
    this.fragmentTaskListProgressBar = fragmentTaskListProgressBar;
    this.fragmentTaskListRecordBtn = fragmentTaskListRecordBtn;
    this.fragmentTaskListReplayBtn = fragmentTaskListReplayBtn;
    this.fragmentTaskListRv = fragmentTaskListRv;
    this.fragmentTaskListToolbar = fragmentTaskListToolbar;
    this.fragmentTaskListWipeBtn = fragmentTaskListWipeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and the layout
    // attributes on its root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated ConstraintLayout rather than the parent because attachToRoot is false.
    // When attachToParent is true, the view is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    missingId: {
      // Unlike the other lookups, this cast comes before any child is searched. A root of the
      // wrong type therefore fails with ClassCastException before any missing child is checked.
      ConstraintLayout fragmentCourseListRoot = (ConstraintLayout) rootView;

      // The order decides what is reported: with the replay and wipe buttons both missing, the
      // check stops at fragment_task_list_replay_btn and never reaches the wipe button.
      id = R.id.fragment_task_list_progress;
      HorizontalProgressView fragmentTaskListProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTaskListProgress == null) {
        break missingId;
      }

      id = R.id.fragment_task_list_progress_bar;
      ProgressBar fragmentTaskListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTaskListProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_task_list_record_btn;
      ImageView fragmentTaskListRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTaskListRecordBtn == null) {
        break missingId;
      }

      id = R.id.fragment_task_list_replay_btn;
      ImageView fragmentTaskListReplayBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTaskListReplayBtn == null) {
        break missingId;
      }

      id = R.id.fragment_task_list_rv;
      ViewPager2 fragmentTaskListRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTaskListRv == null) {
        break missingId;
      }

      id = R.id.fragment_task_list_toolbar;
      MaterialToolbar fragmentTaskListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTaskListToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_task_list_wipe_btn;
      ImageView fragmentTaskListWipeBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTaskListWipeBtn == null) {
        break missingId;
      }

      // rootView is passed twice, so the field behind getRoot and fragmentCourseListRoot hold one
      // object.
      return new FragmentTaskListBinding((ConstraintLayout) rootView, fragmentCourseListRoot,
          fragmentTaskListProgress, fragmentTaskListProgressBar, fragmentTaskListRecordBtn,
          fragmentTaskListReplayBtn, fragmentTaskListRv, fragmentTaskListToolbar,
          fragmentTaskListWipeBtn);
    }
    // The name reads package:type/entry, for example
    // org.valsabex.app:id/fragment_task_list_record_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
