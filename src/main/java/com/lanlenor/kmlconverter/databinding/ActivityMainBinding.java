/*
 * Gives typed, final references to twenty-five views of the activity_main layout, so screen code
 * can use them without looking them up by id. The abstract class only stores what it is handed. A
 * subclass finds each view in the inflated tree and passes all of them to the protected
 * constructor in one call. Every field is declared @NonNull and is never reassigned after
 * construction.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/** Holds the id'd views of the home screen in activity_main; the legacy map screen in the same layout is not mapped. */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnActivity;

  @NonNull
  public final AppCompatImageView btnCloseSearch;

  @NonNull
  public final AppCompatImageView btnHome;

  @NonNull
  public final AppCompatImageView btnSearch;

  /**
   * The four CardView fields share one type, so only their names tell them apart. The same four
   * names appear in FragmentActivitiesBinding, which holds instances from a different layout.
   */
  @NonNull
  public final CardView cardAboutUS;

  @NonNull
  public final CardView cardFeedback;

  @NonNull
  public final CardView cardRateUs;

  @NonNull
  public final CardView cardTermsCondition;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final AppCompatImageView ivActivity;

  @NonNull
  public final AppCompatImageView ivBrowseFile;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final LinearLayout llActivityView;

  /**
   * A field named llAdView also exists in ActivityPreviewBinding. Each binding holds the view from
   * its own layout.
   */
  @NonNull
  public final LinearLayout llAdView;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llHomeView;

  @NonNull
  public final LinearLayout llSearchViewToolbar;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final LinearLayout llbrowseFile;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvActivity;

  @NonNull
  public final AppCompatTextView tvBrowseFile;

  @NonNull
  public final AppCompatTextView tvHome;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The view parameters follow the fields in case-sensitive alphabetical order, which puts
   * llToolbar before llbrowseFile. A subclass must pass them in exactly this order, because
   * neighbouring parameters of one type, such as the four CardViews or eight LinearLayouts, would
   * silently swap if misordered.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnActivity,
      AppCompatImageView btnCloseSearch,
      AppCompatImageView btnHome,
      AppCompatImageView btnSearch,
      CardView cardAboutUS,
      CardView cardFeedback,
      CardView cardRateUs,
      CardView cardTermsCondition,
      EditText edtSearch,
      AppCompatImageView ivActivity,
      AppCompatImageView ivBrowseFile,
      AppCompatImageView ivHome,
      LinearLayout llActivity,
      LinearLayout llActivityView,
      LinearLayout llAdView,
      LinearLayout llHome,
      LinearLayout llHomeView,
      LinearLayout llSearchViewToolbar,
      LinearLayout llToolbar,
      LinearLayout llbrowseFile,
      TabLayout tabLayout,
      AppCompatTextView tvActivity,
      AppCompatTextView tvBrowseFile,
      AppCompatTextView tvHome,
      ViewPager viewPager) {
    // Java requires the base constructor to run first. It records the component, the root and the
    // count of observed fields before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActivity = btnActivity;
    this.btnCloseSearch = btnCloseSearch;
    this.btnHome = btnHome;
    this.btnSearch = btnSearch;
    this.cardAboutUS = cardAboutUS;
    this.cardFeedback = cardFeedback;
    this.cardRateUs = cardRateUs;
    this.cardTermsCondition = cardTermsCondition;
    this.edtSearch = edtSearch;
    this.ivActivity = ivActivity;
    this.ivBrowseFile = ivBrowseFile;
    this.ivHome = ivHome;
    this.llActivity = llActivity;
    this.llActivityView = llActivityView;
    this.llAdView = llAdView;
    this.llHome = llHome;
    this.llHomeView = llHomeView;
    this.llSearchViewToolbar = llSearchViewToolbar;
    this.llToolbar = llToolbar;
    this.llbrowseFile = llbrowseFile;
    this.tabLayout = tabLayout;
    this.tvActivity = tvActivity;
    this.tvBrowseFile = tvBrowseFile;
    this.tvHome = tvHome;
    this.viewPager = viewPager;
  }
}
