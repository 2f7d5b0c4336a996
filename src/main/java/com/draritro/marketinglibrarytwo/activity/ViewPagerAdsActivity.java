/*
 * Shows every promoted app as a card in a ViewPager. The list from AppMaster.getAllPromotedApps
 * feeds a CardPagerAdapter, and a ShadowTransformer built from the pager and adapter is installed
 * as the page transformer with scaling on. The close icon finishes the screen, and onStop applies
 * the same MarketingHelper exit rule as MarketingActivity.
 */
package com.draritro.marketinglibrarytwo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.draritro.marketinglibrarytwo.R;
import com.draritro.claro.marketing.AppMaster;
import com.draritro.claro.marketing.MarketingHelper;
import com.draritro.marketinglibrarytwo.viewpager.CardPagerAdapter;
import com.draritro.marketinglibrarytwo.viewpager.ShadowTransformer;

public class ViewPagerAdsActivity extends AppCompatActivity {


    private ViewPager mViewPager;

    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_viewpager_ads_activity);

        ( (ImageView) findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mCardAdapter = new CardPagerAdapter(AppMaster.getAllPromotedApps(this),this);
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

        mViewPager.setAdapter(mCardAdapter);
        // Passing false keeps the normal drawing order, with pages drawn first to last.
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps three pages on each side of the current one alive, so neighbouring cards stay
        // built while swiping.
        mViewPager.setOffscreenPageLimit(3);

        mCardShadowTransformer.enableScaling(true);
    }


    @Override
    protected void onStop() {
        super.onStop();

        if(MarketingHelper.isExitClicked)
        {
            MarketingHelper.mActivity.finish();
        }
    }

}
