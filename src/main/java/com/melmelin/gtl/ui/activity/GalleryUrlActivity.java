package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import url.WPConfig;

/**
 * 图片查看: pages through the image addresses passed in the "imgs" extra (a String[]), with a
 * "1/3" style counter.
 */
public class GalleryUrlActivity extends BaseActionBarActivity {
    /**
     * The pager shows one page per entry of imgList, and the counter reads "current/total".
     */
    private ViewPager viewPager;
    private TextView tvIndex;
    /** The non-empty addresses, in the order they were passed. */
    private List<String> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_url);
        setTitleName("图片", null, false);
        viewPager = (ViewPager) findViewById(R.id.vp_gallery_url);
        tvIndex = (TextView) findViewById(R.id.tv_gallery_url_index);
        showImages(getImageUrls(), getStartPosition());
    }

    /** The addresses to show: the "imgs" extra. */
    protected String[] getImageUrls() {
        return getIntent().getStringArrayExtra("imgs");
    }

    /** Index of the address to open on; the gallery always opens on the first. */
    protected int getStartPosition() {
        return 0;
    }

    /**
     * Shows the addresses and opens on the given index. Empty entries are skipped, and the start
     * page moves with them so it still shows the address that was at that index.
     */
    private void showImages(String[] imgs, int position) {
        imgList.clear();
        // start counts the non-empty entries before position, which gives position's index in
        // imgList. For example, imgs {"a", null, "b", "c"} with position 3 gives start 2, which is
        // the page of "c".
        int start = 0;
        if (imgs != null) {
            for (int i = 0; i < imgs.length; i++) {
                if (StringUtils.isEmpty(imgs[i])) {
                    continue;
                }
                // Entries at or after position never move the start page.
                if (i < position) {
                    start++;
                }
                // Relative paths are files on the backend, like the other image loads.
                imgList.add(imgs[i].startsWith("http") ? imgs[i] : WPConfig.kBASEURL + imgs[i]);
            }
        }
        // With nothing to show, no adapter is set, so the pager stays blank and only the counter
        // text says so.
        if (imgList.isEmpty()) {
            tvIndex.setText("暂无图片");
            return;
        }
        // A position past the end, or one from which every entry is empty, lands on the last page.
        if (start >= imgList.size()) {
            start = imgList.size() - 1;
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        // setIndex is also called directly, so the counter is set even when the pager reports no
        // page change, as when start is 0.
        viewPager.setCurrentItem(start);
        setIndex(start);
    }

    private void setIndex(int position) {
        // position counts from 0, so page 0 of 3 reads "1/3".
        tvIndex.setText((position + 1) + "/" + imgList.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryUrlActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Picasso loads the image in the background; the placeholder shows until it arrives.
            Picasso.with(GalleryUrlActivity.this).load(imgList.get(position)).placeholder(R.drawable.moren).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
