/*
 * Gives typed, final references to the four CardViews of fragment_activities, set once by the
 * protected constructor.
 */
package com.lanlenor.kmlconverter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/** Holds the id'd views of fragment_activities. */
public abstract class FragmentActivitiesBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardAboutUS;

  @NonNull
  public final CardView cardFeedback;

  @NonNull
  public final CardView cardRateUs;

  @NonNull
  public final CardView cardTermsCondition;

  /**
   * All four parameters are CardViews, so the compiler cannot catch a swapped order. Callers must
   * follow the order cardAboutUS, cardFeedback, cardRateUs, cardTermsCondition.
   */
  protected FragmentActivitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardAboutUS,
      CardView cardFeedback,
      CardView cardRateUs,
      CardView cardTermsCondition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardAboutUS = cardAboutUS;
    this.cardFeedback = cardFeedback;
    this.cardRateUs = cardRateUs;
    this.cardTermsCondition = cardTermsCondition;
  }
}
