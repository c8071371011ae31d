/*
 * Turns a layout resource id into the binding object for a view inflated from that layout. Each of
 * the eleven listed layouts gets its own BindingImpl class, which finds its child views under the
 * given view. Any other id yields null. It is one of the two mappers added to the merged mapper in
 * the androidx package, which asks its mappers in turn.
 */
package com.lanlenor.kmlconverter;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.kmlconverter.databinding.*;

/** Maps each data-bound layout of the app to its binding, as the data-binding compiler would. */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The match uses the layout id alone. The view is passed on unchanged, and the chosen
    // constructor locates the child views beneath it.
    switch (layoutId) {
      case R.layout.activity_about_us: return new ActivityAboutUsBindingImpl(component, view);
      case R.layout.activity_converted_file: return new ActivityConvertedFileBindingImpl(component, view);
      case R.layout.activity_main: return new ActivityMainBindingImpl(component, view);
      case R.layout.activity_preview: return new ActivityPreviewBindingImpl(component, view);
      case R.layout.activity_privacy: return new ActivityPrivacyBindingImpl(component, view);
      case R.layout.activity_splash: return new ActivitySplashBindingImpl(component, view);
      case R.layout.activity_terms_condition: return new ActivityTermsConditionBindingImpl(component, view);
      case R.layout.fragment_activities: return new FragmentActivitiesBindingImpl(component, view);
      case R.layout.fragment_all_files: return new FragmentAllFilesBindingImpl(component, view);
      case R.layout.fragment_favourite: return new FragmentFavouriteBindingImpl(component, view);
      case R.layout.fragment_recent: return new FragmentRecentBindingImpl(component, view);
      default: return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
