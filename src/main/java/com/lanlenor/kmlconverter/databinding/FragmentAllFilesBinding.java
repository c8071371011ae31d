/*
 * Gives typed, final references to four views of fragment_all_files: a SwipeRefreshLayout, a
 * LinearLayout, a RecyclerView and a text view. All four are set once by the protected
 * constructor.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Holds the id'd views of fragment_all_files. */
public abstract class FragmentAllFilesBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout allFilesRefresh;

  @NonNull
  public final LinearLayout llBrowseFile;

  @NonNull
  public final RecyclerView rvAllFiles;

  @NonNull
  public final AppCompatTextView tvNoFiles;

  /**
   * Parameters follow the field names alphabetically, so allFilesRefresh comes first even though
   * the subclass's table puts it at slot 2.
   */
  protected FragmentAllFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout allFilesRefresh,
      LinearLayout llBrowseFile,
      RecyclerView rvAllFiles,
      AppCompatTextView tvNoFiles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allFilesRefresh = allFilesRefresh;
    this.llBrowseFile = llBrowseFile;
    this.rvAllFiles = rvAllFiles;
    this.tvNoFiles = tvNoFiles;
  }
}
