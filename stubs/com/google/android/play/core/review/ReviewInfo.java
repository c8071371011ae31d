// Stand-in for the Play Core class of this name (app store review): a review flow token.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
