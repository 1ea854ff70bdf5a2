/*
 * Inflates the fragment_course_list layout and exposes its coordinator root, app bar, toolbar,
 * list, stub view, progress bar and swipe-refresh container as typed fields. Both inflate
 * overloads lead to bind, which resolves each view by id in a fixed order. bind stops at the first
 * view that is absent and reports its resource name in a NullPointerException. A successful bind
 * passes every reference to the private constructor, so each looked-up field of a returned binding
 * is non-null.
 */
package org.valsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import org.valsabex.app.R;
import org.valsabex.app.ui.view.StubView;

public final class FragmentCourseListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout fragmentCourseListAppbarLayout;

  /**
   * Holds the same object as rootView: bind fills it by casting the root rather than by searching,
   * so it needs no missing-view check.
   */
  @NonNull
  public final CoordinatorLayout fragmentCourseListRoot;

  @NonNull
  public final RecyclerView fragmentCourseListRv;

  @NonNull
  public final StubView fragmentCourseListStubView;

  @NonNull
  public final MaterialToolbar fragmentCourseListToolbar;

  @NonNull
  public final ProgressBar fragmentCourseProgressBar;

  @NonNull
  public final SwipeRefreshLayout fragmentCourseSwipeRefresh;

  private FragmentCourseListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout fragmentCourseListAppbarLayout,
      @NonNull CoordinatorLayout fragmentCourseListRoot,
      @NonNull RecyclerView fragmentCourseListRv,
      @NonNull StubView fragmentCourseListStubView,
      @NonNull MaterialToolbar fragmentCourseListToolbar,
      @NonNull ProgressBar fragmentCourseProgressBar,
      @NonNull SwipeRefreshLayout fragmentCourseSwipeRefresh) {
    this.rootView = rootView;
    this.fragmentCourseListAppbarLayout = fragmentCourseListAppbarLayout;
    this.fragmentCourseListRoot = fragmentCourseListRoot;
    this.fragmentCourseListRv = fragmentCourseListRv;
    this.fragmentCourseListStubView = fragmentCourseListStubView;
    this.fragmentCourseListToolbar = fragmentCourseListToolbar;
    this.fragmentCourseProgressBar = fragmentCourseProgressBar;
    this.fragmentCourseSwipeRefresh = fragmentCourseSwipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is not yet in any view
    // hierarchy and its root layout attributes get no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here, and attachment is a separate step. With
    // attachToParent true and a null parent, the call to addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseListBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first null ends the block. If both the list and the
      // toolbar are missing, the exception names fragment_course_list_rv, because it is checked
      // first.
      id = R.id.fragment_course_list_appbar_layout;
      AppBarLayout fragmentCourseListAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCourseListAppbarLayout == null) {
        break missingId;
      }

      // The root itself fills this field, so it is taken by cast. A root that is not a
      // CoordinatorLayout fails here with ClassCastException, but only after the app bar lookup
      // has already succeeded.
      CoordinatorLayout fragmentCourseListRoot = (CoordinatorLayout) rootView;

      id = R.id.fragment_course_list_rv;
      RecyclerView fragmentCourseListRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCourseListRv == null) {
        break missingId;
      }

      id = R.id.fragment_course_list_stub_view;
      StubView fragmentCourseListStubView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCourseListStubView == null) {
        break missingId;
      }

      id = R.id.fragment_course_list_toolbar;
      MaterialToolbar fragmentCourseListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCourseListToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_course_progress_bar;
      ProgressBar fragmentCourseProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCourseProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_course_swipe_refresh;
      SwipeRefreshLayout fragmentCourseSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCourseSwipeRefresh == null) {
        break missingId;
      }

      return new FragmentCourseListBinding((CoordinatorLayout) rootView,
          fragmentCourseListAppbarLayout, fragmentCourseListRoot, fragmentCourseListRv,
          fragmentCourseListStubView, fragmentCourseListToolbar, fragmentCourseProgressBar,
          fragmentCourseSwipeRefresh);
    }
    // The name reads package:type/entry, for example
    // org.valsabex.app:id/fragment_course_list_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
