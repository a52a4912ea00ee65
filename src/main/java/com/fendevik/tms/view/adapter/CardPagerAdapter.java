package com.fendevik.tms.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendevik.tms.R;
import com.fendevik.tms.entity.BannerData;
import com.fendevik.tms.utils.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    public Context context;
    public List<BannerData> banners;
    // The card of each instantiated page, by pager position.
    public SparseArray<CardView> cardViews;
    public float cardElevation;

    public CardPagerAdapter(Context context) {
        this.context = context;
        banners = new ArrayList<>();
        cardViews = new SparseArray<>();
    }

    public void addBanner(BannerData banner) {
        this.banners.add(banner);
    }

    @Override
    public int getCount() {
        // Reports a near-infinite page count so the banners loop; each position wraps onto a
        // banner by position % banners.size(), e.g. position 7 with 3 banners shows banner 1.
        // With no banner there is no page.
        return banners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getCardElevation() {
        return cardElevation;
    }

    @Override
    public CardView getCardView(int position) {
        // Returns null for a position whose page is not currently instantiated.
        return cardViews.get(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.item_banner, container, false);

        container.addView(view);
        // Wrapping needs at least one banner; getCount gives no page without one.
        BannerData banner = banners.get(position % banners.size());
        bindBanner(banner, view);

        CardView cardView = view.findViewById(R.id.card_view);

        // The first inflated card fixes the base elevation; later cards reuse it instead of
        // reading their own.
        if (cardElevation == 0) {
            cardElevation = cardView.getCardElevation();
        }
        // Max elevation is set to eight times the base, e.g. base 2 gives 16, leaving room for the
        // card to be raised without its shadow being clipped.
        cardView.setMaxCardElevation(cardElevation * 8.0F);
        // Several wrapped positions show one banner, each with its own card.
        cardViews.put(position, cardView);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        cardViews.remove(position);
    }

    public final void bindBanner(BannerData banner, View parentView) {
        ImageView ivBanner = parentView.findViewById(R.id.iv_banner);

        GlideLoader.loadImage(context, ivBanner, banner.getUrl(),
                R.mipmap.place_holder, R.mipmap.place_holder);
    }
}
