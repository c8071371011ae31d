/*
 * Gives typed, final references to the WebView and the close image view of activity_privacy, set
 * once by the protected constructor.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/** Holds the id'd views of activity_privacy. */
public abstract class ActivityPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final WebView aboutWebview;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * The WebView comes first, matching the alphabetical field order rather than the slot order in
   * the subclass's id table.
   */
  protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView aboutWebview,
      AppCompatImageView btnClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutWebview = aboutWebview;
    this.btnClose = btnClose;
  }
}
