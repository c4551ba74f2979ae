/*
 * Feeds a banner ViewPager with image pages that repeat without end, built from a list of
 * HomeBanner items. getCount reports Integer.MAX_VALUE whenever there is data, and instantiateItem
 * maps each pager position back onto the list with a modulo. It loads that banner's picture
 * through Glide and wires a click that opens the detail screen for it. Pages removed by
 * destroyItem have their image cleared and are parked in recycledViews, which instantiateItem
 * draws from before it creates any new ImageView.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.activity.IncubatorIllustrationActivity;
import com.taltevio.llt.consumer.model.HomeBanner;
import com.kanguo.library.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    private Context                      mContext;
    private List<HomeBanner> datas;

    /**
     * Pool of ImageViews handed back by destroyItem and taken again by instantiateItem; it has no
     * size limit and holds each view until it is reused.
     */
    LinkedList<ImageView> recycledViews;

    public HomeViewPagerAdapter(Context contxt, List<HomeBanner> datas) {
        recycledViews = new LinkedList<ImageView>();
        this.mContext = contxt;
        // A null or empty list is replaced by a new empty list, so later calls never meet null; a
        // non-empty list is kept by reference, not copied.
        if (Utils.isCollectionEmpty(datas)) {
            this.datas = new ArrayList<HomeBanner>();
        } else {
            this.datas = datas;
        }

    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, so the pager has no page to build and the modulo in
        // instantiateItem never sees a zero size. With data, the count is effectively unbounded,
        // so the user can keep swiping.
        return Utils.isCollectionEmpty(datas) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final ImageView view = (ImageView) object;
        view.setImageBitmap(null);
        releaseImageViewResouce(view);
        recycledViews.add(view);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The real list index wraps around the pager position; with 3 banners, position 7 gives
        // index 1.
        final int index = position % datas.size();
        ImageView view;
        // A reused view keeps the FIT_XY scale type it was given at creation, so only a newly
        // created view needs it set.
        if (recycledViews.size() > 0) {
            view = recycledViews.remove(0);
        } else {
            view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The picture URL is the fixed host prefix followed by the banner's news_pic path; the
        // home_banner mipmap shows while loading and when the load fails.
        Glide.with(mContext)
                .load("http://img.example"+datas.get(index).getNews_pic())
                .error(R.mipmap.home_banner)
                .placeholder(R.mipmap.home_banner)
                .into(view);
        container.addView(view);
        // Each call sets a fresh listener that captures this page's final index, so a reused view
        // opens the banner it now shows; the banner travels as a Serializable under the key
        // "incubator".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("incubator", datas.get(index));
                Intent intent = new Intent(mContext, IncubatorIllustrationActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, so an identity comparison is enough.
        return view == object;
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable unless it is already recycled, then asks for a
     * garbage collection; a null view or a drawable of another type is passed over.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bmp = bmpDrawable.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        System.gc();
    }

}
