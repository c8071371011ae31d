/*
 * Binds the activity_main layout by locating its views once and storing them in the parent class's
 * fields. The public constructor has mapBindings walk the inflated tree into an array indexed by
 * the static id table. The private constructor then casts each slot into the parent constructor,
 * and invalidateAll schedules a first pass. The layout declares no variables or expressions, so
 * that pass only clears the dirty flags.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.kmlconverter.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
   * take slots 1 to 25.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.llToolbar, 1);
    sViewsWithIds.put(R.id.btnHome, 2);
    sViewsWithIds.put(R.id.btnActivity, 3);
    sViewsWithIds.put(R.id.btnSearch, 4);
    sViewsWithIds.put(R.id.llSearchViewToolbar, 5);
    sViewsWithIds.put(R.id.edtSearch, 6);
    sViewsWithIds.put(R.id.btnCloseSearch, 7);
    sViewsWithIds.put(R.id.llHome, 8);
    sViewsWithIds.put(R.id.ivHome, 9);
    sViewsWithIds.put(R.id.tvHome, 10);
    sViewsWithIds.put(R.id.llbrowseFile, 11);
    sViewsWithIds.put(R.id.ivBrowseFile, 12);
    sViewsWithIds.put(R.id.tvBrowseFile, 13);
    sViewsWithIds.put(R.id.llActivity, 14);
    sViewsWithIds.put(R.id.ivActivity, 15);
    sViewsWithIds.put(R.id.tvActivity, 16);
    sViewsWithIds.put(R.id.llHomeView, 17);
    sViewsWithIds.put(R.id.tabLayout, 18);
    sViewsWithIds.put(R.id.viewPager, 19);
    sViewsWithIds.put(R.id.llActivityView, 20);
    sViewsWithIds.put(R.id.cardRateUs, 21);
    sViewsWithIds.put(R.id.cardAboutUS, 22);
    sViewsWithIds.put(R.id.cardTermsCondition, 23);
    sViewsWithIds.put(R.id.cardFeedback, 24);
    sViewsWithIds.put(R.id.llAdView, 25);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 26 is one root slot plus the 25 id'd views. No included layouts are declared.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in the parent's field order, each cast from its slot in the table. For example,
    // btnActivity is put at slot 3 there, so it arrives as bindings[3], first in this list.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[22]
        , (androidx.cardview.widget.CardView) bindings[24]
        , (androidx.cardview.widget.CardView) bindings[21]
        , (androidx.cardview.widget.CardView) bindings[23]
        , (android.widget.EditText) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[11]
        , (com.google.android.material.tabs.TabLayout) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.viewpager.widget.ViewPager) bindings[19]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clearing the root's tag removes the marker that mapBindings read. setRootTag then stores
    // this binding on the root, so it can be looked up from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flag writes take the binding's own lock, the same one hasPendingBindings and executeBindings
    // take, so all three see one consistent value.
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
   * There are no expressions to evaluate, so a pass just resets the flags to 0. After that,
   * hasPendingBindings reports false.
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
