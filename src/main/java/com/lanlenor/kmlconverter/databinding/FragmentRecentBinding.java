/*
 * Gives typed, final references to three views of fragment_recent: a SwipeRefreshLayout, a
 * RecyclerView and a text view, set once by the protected constructor.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Holds the id'd views of fragment_recent. */
public abstract class FragmentRecentBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout recentFilesRefresh;

  @NonNull
  public final RecyclerView rvRecentFiles;

  @NonNull
  public final AppCompatTextView tvNoFiles;

  /**
   * Parameter order matches the field order, and the subclass's id table uses the same order for
   * slots 1 to 3.
   */
  protected FragmentRecentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout recentFilesRefresh,
      RecyclerView rvRecentFiles,
      AppCompatTextView tvNoFiles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recentFilesRefresh = recentFilesRefresh;
    this.rvRecentFiles = rvRecentFiles;
    this.tvNoFiles = tvNoFiles;
  }
}
