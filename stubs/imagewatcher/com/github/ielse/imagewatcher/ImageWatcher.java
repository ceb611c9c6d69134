/*
 * Pages through the given uris in a ViewPager and closes on a single tap, with no zoom, drag or
 * open and close animation; the library's ImageWatcher animates out of the tapped thumbnail and
 * back into it, and lets a page be pinch-zoomed and dragged down to close.
 */
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ImageWatcher (the library is not served): a full-screen viewer that pages through
 * a list of image uris, loading each through the app's {@link Loader}, with an optional page
 * indicator from an {@link IndexProvider}. A tap on a picture closes it.
 */
public class ImageWatcher extends FrameLayout {

    /** Loads the picture at a uri and hands it to the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    /** What a {@link Loader} reports; the viewer shows the drawable it gets. */
    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** Makes the page indicator and updates it when the page changes. */
    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    private final ViewPager pager;
    private Loader loader;
    private IndexProvider indexProvider;
    private View indexView;
    private final List<Uri> dataList = new ArrayList<>();
    private SparseArray<ImageView> sourceViews = new SparseArray<>();

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPageChanged(position);
            }
        });
        setVisibility(GONE);
    }

    void setLoader(Loader loader) {
        this.loader = loader;
    }

    void setIndexProvider(IndexProvider indexProvider) {
        this.indexProvider = indexProvider;
        if (indexView != null) {
            removeView(indexView);
            indexView = null;
        }
        if (indexProvider != null) {
            indexView = indexProvider.initialView(getContext());
            if (indexView != null) {
                addView(indexView);
            }
        }
    }

    /** Opens on the picture of the tapped view (its key in the mapping), or on the first one. */
    void show(ImageView clicked, SparseArray<ImageView> mapping, List<Uri> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        sourceViews = mapping != null ? mapping : new SparseArray<ImageView>();
        dataList.clear();
        dataList.addAll(urls);
        int index = sourceViews.indexOfValue(clicked);
        int position = index >= 0 ? sourceViews.keyAt(index) : 0;
        position = Math.max(0, Math.min(dataList.size() - 1, position));
        pager.setAdapter(new PagesAdapter());
        pager.setCurrentItem(position, false);
        setVisibility(VISIBLE);
        bringToFront();
        notifyPageChanged(position);
    }

    /** Closes the viewer. */
    void dismiss() {
        setVisibility(GONE);
        pager.setAdapter(null);
    }

    private void notifyPageChanged(int position) {
        if (indexProvider != null && indexView != null) {
            indexProvider.onPageChanged(this, position, dataList);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageView source = sourceViews.get(position);
            if (source != null && source.getDrawable() != null) {
                page.setImageDrawable(source.getDrawable());
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (loader != null) {
                loader.load(container.getContext(), dataList.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        page.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        if (placeholder != null && page.getDrawable() == null) {
                            page.setImageDrawable(placeholder);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorDrawable != null) {
                            page.setImageDrawable(errorDrawable);
                        }
                    }
                });
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
