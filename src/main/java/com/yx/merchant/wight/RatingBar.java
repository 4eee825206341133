/*
 * Passes the platform's small rating bar style as its default style and marks itself an indicator
 * only. setStar just forwards the score to setRating.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Small five-star score display; not changed by touch.
 */
public class RatingBar extends AppCompatRatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
