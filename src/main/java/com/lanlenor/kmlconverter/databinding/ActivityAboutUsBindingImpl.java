/*
 * Fills the about-us binding from an inflated view tree and tracks whether a rebind is pending.
 * The static table gives each layout view id a slot in the array that mapBindings returns. The
 * private constructor casts those slots into the superclass fields, with slot 0 holding the root
 * ConstraintLayout. Because the binding has no variables or expressions, rebinding only sets and
 * clears a dirty flag under the object's lock.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.kmlconverter.R;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers must stay in step with the casts in the constructor below and stay below the 13
    // slots passed to mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.btnBack, 1);
    sViewsWithIds.put(R.id.bottomSheet, 2);
    sViewsWithIds.put(R.id.tvBmacAddress, 3);
    sViewsWithIds.put(R.id.tvBmacEmail, 4);
    sViewsWithIds.put(R.id.tvBmacWebsite, 5);
    sViewsWithIds.put(R.id.tvFollowUs, 6);
    sViewsWithIds.put(R.id.cvFacebook, 7);
    sViewsWithIds.put(R.id.cvTwitter, 8);
    sViewsWithIds.put(R.id.cvLinkedIn, 9);
    sViewsWithIds.put(R.id.cvSkype, 10);
    sViewsWithIds.put(R.id.cvInstagram, 11);
    sViewsWithIds.put(R.id.cvYoutube, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order; for example, bottomSheet
    // comes first but is read from slot 2.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatButton) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[11]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (androidx.cardview.widget.CardView) bindings[10]
        , (androidx.cardview.widget.CardView) bindings[8]
        , (androidx.cardview.widget.CardView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Marks the root view so that later bind calls on it can find this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings report work until executeBindings clears it;
        // the field starts with every bit set for the same effect.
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
    // No variable is stored, and success is reported for any id.
    boolean variableSet = true;
    return variableSet;
  }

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
