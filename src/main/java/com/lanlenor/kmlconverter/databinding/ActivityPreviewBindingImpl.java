/*
 * Builds the activity_preview binding. mapBindings fills a nine-slot array from the inflated tree
 * using the static id table, and the private constructor casts each slot into the parent's fields.
 * The layout has no variables or expressions, so the rebind requested at the end of construction
 * only resets the dirty flags.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.kmlconverter.R;

public class ActivityPreviewBindingImpl extends ActivityPreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 1 to 8 hold the id'd views, and slot 0 is the root LinearLayout.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.ivMore, 2);
    sViewsWithIds.put(R.id.btnMapType, 3);
    sViewsWithIds.put(R.id.btnMapZoomIn, 4);
    sViewsWithIds.put(R.id.btnMapZoomOut, 5);
    sViewsWithIds.put(R.id.btnMapCompass, 6);
    sViewsWithIds.put(R.id.btnConvertFile, 7);
    sViewsWithIds.put(R.id.llAdView, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The table and the parameter list use different orders, so the indexes jump. btnConvertFile
    // is slot 7 in the table but the first argument, and btnMapType is slot 3 but the third.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[7]
        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
        , (androidx.appcompat.widget.AppCompatButton) bindings[3]
        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and requests a rebind. executeBindings then clears the flag.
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

  /**
   * No observable fields are tracked (the local field count is 0), so a change callback never asks
   * for a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
