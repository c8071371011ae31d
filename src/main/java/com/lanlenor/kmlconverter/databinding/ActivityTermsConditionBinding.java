/*
 * Gives typed access to five named views of activity_terms_condition (a close button, two linear
 * layouts, a title text view and a web view) and static factories that build the holder by
 * inflating that layout or by binding a view tree already on screen. Overloads without a component
 * fetch DataBindingUtil's default one and defer to the deprecated overloads, which call into
 * ViewDataBinding with the layout id.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.kmlconverter.R;

public abstract class ActivityTermsConditionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayout llAdView;

  @NonNull
  public final LinearLayout llTabView;

  @NonNull
  public final AppCompatTextView termsTitle;

  @NonNull
  public final WebView termsWebview;

  /**
   * Parameters follow the alphabetical order of the fields, not the slot order a subclass reads
   * them from; llAdView and llTabView share a type, so swapping them would still compile.
   */
  protected ActivityTermsConditionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnClose, LinearLayout llAdView,
      LinearLayout llTabView, AppCompatTextView termsTitle, WebView termsWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.llAdView = llAdView;
    this.llTabView = llTabView;
    this.termsTitle = termsTitle;
    this.termsWebview = termsWebview;
  }

  @NonNull
  public static ActivityTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; attachToRoot decides whether the inflated view is also
    // added to it.
    return ViewDataBinding.<ActivityTermsConditionBinding>inflateInternal(inflater, R.layout.activity_terms_condition, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTermsConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the returned root is not attached anywhere.
    return ViewDataBinding.<ActivityTermsConditionBinding>inflateInternal(inflater, R.layout.activity_terms_condition, null, false, component);
  }

  public static ActivityTermsConditionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTermsConditionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the activity_terms_condition layout id producing an instance of this
    // class.
    return (ActivityTermsConditionBinding)bind(component, view, R.layout.activity_terms_condition);
  }
}
