/*
 * Gives typed access to the views of the converted-file layout: an image button, a share button,
 * an image view, a linear layout and two text views. Its inflate overloads build those views
 * through ViewDataBinding.inflateInternal with R.layout.activity_converted_file. The bind
 * overloads wrap a view tree already inflated from that layout. The overloads without a component
 * use DataBindingUtil's default one.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.kmlconverter.R;

public abstract class ActivityConvertedFileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBackToHome;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final ImageView gifSuccess;

  @NonNull
  public final LinearLayout llAdView;

  @NonNull
  public final AppCompatTextView tvCongrats;

  @NonNull
  public final AppCompatTextView tvFileConvertedTo;

  /**
   * Stores each view exactly as passed, so a subclass must supply them in this parameter order.
   */
  protected ActivityConvertedFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBackToHome, AppCompatButton btnShare,
      ImageView gifSuccess, LinearLayout llAdView, AppCompatTextView tvCongrats,
      AppCompatTextView tvFileConvertedTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToHome = btnBackToHome;
    this.btnShare = btnShare;
    this.gifSuccess = gifSuccess;
    this.llAdView = llAdView;
    this.tvCongrats = tvCongrats;
    this.tvFileConvertedTo = tvFileConvertedTo;
  }

  @NonNull
  public static ActivityConvertedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConvertedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConvertedFileBinding>inflateInternal(inflater, R.layout.activity_converted_file, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConvertedFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConvertedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the result unattached, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<ActivityConvertedFileBinding>inflateInternal(inflater, R.layout.activity_converted_file, null, false, component);
  }

  public static ActivityConvertedFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConvertedFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the lookup build the right binding class; the cast fails if the view came
    // from another layout.
    return (ActivityConvertedFileBinding)bind(component, view, R.layout.activity_converted_file);
  }
}
