/*
 * Builds ViewPager pages from a list of promoted apps, one inflated card per position, and records
 * each live card by its position in a sparse array. A card enters the array when the pager
 * instantiates it and leaves when the pager destroys it. So getCardViewAt returns null for any
 * position the pager does not currently hold.
 */
package com.draritro.marketinglibrarytwo.viewpager;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draritro.claro.marketing.AppMaster;
import com.draritro.claro.marketing.MarketingHelper;
import com.draritro.marketinglibrarytwo.R;

import java.util.List;

/**
 * One card a promoted app: icon, name, description and an install button that opens its store
 * page. Keeps the cards it has built so ShadowTransformer can reach the current one.
 */
public class CardPagerAdapter extends PagerAdapter {

    private final List<AppMaster> mApps;
    private final Activity mActivity;
    private final SparseArray<CardView> mCards = new SparseArray<>();

    public CardPagerAdapter(List<AppMaster> apps, Activity activity) {
        mApps = apps;
        mActivity = activity;
    }

    public CardView getCardViewAt(int position) {
        // Null when the page at that position is not built, which ShadowTransformer checks before
        // resizing.
        return mCards.get(position);
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the card view itself as the page's key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AppMaster app = mApps.get(position);
        // Inflated with attachToRoot false so the card gets the container's layout params but is
        // added to it only once, by addView below.
        CardView card = (CardView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.lib_viewpager_card, container, false);

        ((TextView) card.findViewById(R.id.txtAppTitle)).setText(app.getKEY_NAME());
        ((TextView) card.findViewById(R.id.txtAppSubTitle)).setText(app.getKEY_DESCRIPTION());
        // With no icon URL the layout's own image stays; with one, Glide shows the placeholder
        // while loading and again if loading fails.
        if (app.getKEY_SMALL_ICON_URL() != null && app.getKEY_SMALL_ICON_URL().length() > 0) {
            Glide.with(mActivity).load(app.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon)
                    .error(R.drawable.placeholder_icon).into((ImageView) card.findViewById(R.id.imgAppIcon));
        }
        card.findViewById(R.id.btnInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketingHelper.launchMarketForAD(app.getKEY_APP_DOMAIN(), mActivity);
            }
        });

        container.addView(card);
        mCards.put(position, card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mCards.remove(position);
    }
}
