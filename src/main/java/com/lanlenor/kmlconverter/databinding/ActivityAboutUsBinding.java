/*
 * Holds typed references to the views of the about-us layout. It creates them either by inflating
 * that layout or by binding a view tree that already exists. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_about_us, and the bind overloads look up
 * a binding for the given view and cast it to this type. The shorter overloads pass
 * DataBindingUtil's default component. The fields are filled once in the constructor, which
 * subclasses call with views already found in the layout.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.kmlconverter.R;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final AppCompatButton btnBack;

  @NonNull
  public final CardView cvFacebook;

  @NonNull
  public final CardView cvInstagram;

  @NonNull
  public final CardView cvLinkedIn;

  @NonNull
  public final CardView cvSkype;

  @NonNull
  public final CardView cvTwitter;

  @NonNull
  public final CardView cvYoutube;

  @NonNull
  public final AppCompatTextView tvBmacAddress;

  @NonNull
  public final AppCompatTextView tvBmacEmail;

  @NonNull
  public final AppCompatTextView tvBmacWebsite;

  @NonNull
  public final AppCompatTextView tvFollowUs;

  /**
   * _localFieldCount goes to the base class, which sizes its tracking of observable fields by it.
   * The view arguments are stored unchanged, so each must match the field of the same name.
   */
  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheet, AppCompatButton btnBack, CardView cvFacebook, CardView cvInstagram,
      CardView cvLinkedIn, CardView cvSkype, CardView cvTwitter, CardView cvYoutube,
      AppCompatTextView tvBmacAddress, AppCompatTextView tvBmacEmail,
      AppCompatTextView tvBmacWebsite, AppCompatTextView tvFollowUs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnBack = btnBack;
    this.cvFacebook = cvFacebook;
    this.cvInstagram = cvInstagram;
    this.cvLinkedIn = cvLinkedIn;
    this.cvSkype = cvSkype;
    this.cvTwitter = cvTwitter;
    this.cvYoutube = cvYoutube;
    this.tvBmacAddress = tvBmacAddress;
    this.tvBmacEmail = tvBmacEmail;
    this.tvBmacWebsite = tvBmacWebsite;
    this.tvFollowUs = tvFollowUs;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned views are not attached anywhere and the
    // caller must add the root view itself.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, null, false, component);
  }

  public static ActivityAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding class to build; the cast assumes the view was
    // inflated from the about-us layout.
    return (ActivityAboutUsBinding)bind(component, view, R.layout.activity_about_us);
  }
}
