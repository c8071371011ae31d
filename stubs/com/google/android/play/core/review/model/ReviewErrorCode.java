// Stand-in for the Play Core annotation of this name (app store review): marks a review error code.
package com.google.android.play.core.review.model;

public @interface ReviewErrorCode {
}
