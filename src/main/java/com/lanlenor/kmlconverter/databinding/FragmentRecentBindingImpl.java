/*
 * Builds the fragment_recent binding. mapBindings collects the root and three id'd views into a
 * four-slot array using the static id table, and the private constructor casts them into the
 * parent's fields. No variables or observable fields exist, so the binding pass scheduled on
 * construction only resets the dirty flags.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.kmlconverter.R;

public class FragmentRecentBindingImpl extends FragmentRecentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.recentFilesRefresh, 1);
    sViewsWithIds.put(R.id.rvRecentFiles, 2);
    sViewsWithIds.put(R.id.tvNoFiles, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentRecentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are four slots: the FrameLayout root at 0, then recentFilesRefresh, rvRecentFiles and
    // tvNoFiles at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentRecentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Here the table order and the parameter order agree, so the slots are passed as 1, 2, 3.
    super(bindingComponent, root, 0
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Runs on a pending rebind. With no expressions to evaluate, it only zeroes the flags under the
   * lock.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
