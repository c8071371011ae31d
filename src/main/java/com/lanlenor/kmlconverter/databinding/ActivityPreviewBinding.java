/*
 * Gives typed, final references to eight views of activity_preview: five AppCompatButtons, two
 * image views and a LinearLayout. A subclass locates them and hands them to the protected
 * constructor once, and the fields are never reassigned.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/** Holds the id'd views of activity_preview. The map is a fragment and is not mapped. */
public abstract class ActivityPreviewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConvertFile;

  @NonNull
  public final AppCompatButton btnMapCompass;

  @NonNull
  public final AppCompatButton btnMapType;

  @NonNull
  public final AppCompatButton btnMapZoomIn;

  @NonNull
  public final AppCompatButton btnMapZoomOut;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final LinearLayout llAdView;

  /**
   * The five buttons share one type, so the caller must match this alphabetical order exactly:
   * btnConvertFile, btnMapCompass, btnMapType, btnMapZoomIn, btnMapZoomOut.
   */
  protected ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnConvertFile,
      AppCompatButton btnMapCompass,
      AppCompatButton btnMapType,
      AppCompatButton btnMapZoomIn,
      AppCompatButton btnMapZoomOut,
      AppCompatImageView ivBack,
      AppCompatImageView ivMore,
      LinearLayout llAdView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConvertFile = btnConvertFile;
    this.btnMapCompass = btnMapCompass;
    this.btnMapType = btnMapType;
    this.btnMapZoomIn = btnMapZoomIn;
    this.btnMapZoomOut = btnMapZoomOut;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.llAdView = llAdView;
  }
}
