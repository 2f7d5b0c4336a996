package com.draritro.marketinglibrarytwo.viewpager;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Lifts the centred card: its shadow is deepest, falling off with the distance from the centre,
 * and while scaling is on it is also drawn a fifth larger than its neighbours.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_GAIN = 0.2f;

    private final ViewPager mViewPager;
    private final CardPagerAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
    }

    /**
     * Also resizes the current card at once, if it is already built.
     */
    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        // The current card is adjusted here at position 0, so the change shows without waiting for
        // a scroll.
        CardView current = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
        if (current != null) {
            transformPage(current, 0);
        }
    }

    @Override
    public void transformPage(View page, float position) {
        // 1 for the centred card, down to 0 one page or more away
        float centred = Math.max(0f, 1f - Math.abs(position));
        float scale = mScalingEnabled ? 1f + SCALE_GAIN * centred : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (page instanceof CardView) {
            CardView card = (CardView) page;
            // Elevation runs from a quarter of the maximum one page or more away to the full
            // maximum when centred. At position 0.5, centred is 0.5: scale 1.1 with scaling on,
            // and elevation 0.625 of the maximum.
            card.setCardElevation(card.getMaxCardElevation() * (0.25f + 0.75f * centred));
        }
    }
}
