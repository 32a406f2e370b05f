/*
 * Feeds an endlessly scrolling banner pager. getCount reports Integer.MAX_VALUE and each position
 * is folded onto the item list with a modulo, so the pages repeat in a loop. instantiateItem
 * inflates a page, sizes its poster to the screen width, loads the image with Glide and attaches a
 * BannerClickListener, which reads this adapter's items, context and type.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseFragment;
import com.m1905.mobile.videopolymerization.dao.BaseItem;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

import java.util.List;

/**
 * 电影，电视剧的轮播图
 *
 */
public class BannerPagerAdapter extends PagerAdapter {

    List<BaseItem> items;
    Context context;
    private BaseFragment fragment;

    String type;

    public BannerPagerAdapter(List<BaseItem> data, Context context,
            BaseFragment fragment, String type) {
        super();
        this.items = data;
        this.context = context;
        this.fragment = fragment;
        this.type = type;
    }

    /**
     * Sets the width to the screen width and the height to width × ratioWidth ÷ ratioHeight. With
     * 35 and 98, a 1080-pixel screen gives 1080 × 0.357 ≈ 385 pixels of height.
     */
    private void setRatioSize(ImageView imageView, int ratioWidth, int ratioHeight) {
        android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = CommonUtils.getScreenWidth(context);
        params.height = (int) (params.width * ((float) ratioWidth / ratioHeight));
        imageView.setLayoutParams(params);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_page, null);
        container.addView(view);
        ImageView img_poster = (ImageView) view.findViewById(R.id.img_poster);
        ImageView img_type_poster = (ImageView) view.findViewById(R.id.img_poster_type_top_right);
        ImageView img_type_poster_have_url = (ImageView) view
                .findViewById(R.id.img_poster_type_top_left_otherurl);
        setRatioSize(img_poster, 35, 98);

        try {
            // Position 7 with 3 items shows item 1. An empty list throws ArithmeticException here;
            // the outer catch swallows it and the page is left with no image and no click
            // listener.
            BaseItem item = items.get(position % items.size());
            Glide.with(context)
                    .load(CommonUtils.buildThumbUrlForScreen(item.getImg(), 0, context, 1))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_poster)
                    .into(img_poster);

            // image type
            int typeCode = -1;
            try {
                typeCode = Integer.parseInt(item.getType());
            } catch (Exception e) {
                // do nothing
            }

            // The switch has only a default branch, so whatever the parsed code, the top-left
            // badge is cleared and the poster becomes clickable.
            switch (typeCode) {
                default:
                    img_type_poster_have_url.setImageResource(0);
                    img_poster.setOnClickListener(new BannerClickListener(this, position, item));
                    break;
            }
        } catch (Exception e) {
            // do nothing
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object value) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == value;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Lets the user keep swiping forward indefinitely; instantiateItem maps each position back
        // onto the list.
        return Integer.MAX_VALUE;
    }
}
