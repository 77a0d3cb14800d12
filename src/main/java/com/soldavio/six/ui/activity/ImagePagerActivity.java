/*
 * Pages through images with one ImageView per ViewPager page. start() packs the list, start
 * position and optional size limit into the intent. setListeners() reads the list and size back
 * for the adapter, which loads each page with Glide. initData() moves to the start position and
 * writes the first title, and the page-change listener rewrites the title afterwards.
 */
package com.soldavio.six.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: pages through images (urls or local paths), starting at a position; each image is
 * decoded no larger than the given size. The title shows "n/total".
 */
public class ImagePagerActivity extends BaseActivity {
    @BindView(R.id.vp_image_pager)
    ViewPager vpImagePager;

    /**
     * Never null once setListeners() has run: a missing extra becomes an empty list, which gives
     * the pager no pages.
     */
    private ArrayList<String> images;
    /**
     * Null when the caller passed no size, and then images load with fitCenter only.
     */
    private ImageSize size;

    /**
     * The largest size an image is shown in, usually the screen; 0 leaves the image's own size.
     */
    public static class ImageSize implements Serializable {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Carries the same width and height as ImageSize and adds no behavior of its own.
     */
    public static class ImagePagerSize extends ImageSize {
        public ImagePagerSize(int width, int height) {
            super(width, height);
        }
    }

    /**
     * The list is copied into a new ArrayList because putStringArrayListExtra takes an ArrayList,
     * and a null list is sent as empty. A context that is not an Activity, such as the
     * application, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, List<String> images, int position, ImageSize size) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("images", images == null ? new ArrayList<>() : new ArrayList<>(images));
        intent.putExtra("position", position);
        intent.putExtra("size", size);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, List<String> images, int position, ImageSize size) {
        start(context, images, position, size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
    }

    @Override
    protected void setListeners() {
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        // The cast also accepts ImagePagerSize, which extends ImageSize. A missing extra yields
        // null.
        size = (ImageSize) getIntent().getSerializableExtra("size");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        enableBackButton(true);
        vpImagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                DrawableRequestBuilder<String> request = Glide.with(ImagePagerActivity.this).load(images.get(position)).fitCenter();
                // The override applies only when both sides are positive. For example, 1080x1920
                // caps the decode at that size, while 0 on either side keeps the image's own size.
                if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
                    request = request.override(size.getWidth(), size.getHeight());
                }
                request.into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager calls this for pages it drops, so views exist only for pages near the
                // current one.
                container.removeView((View) object);
            }
        });
        vpImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third page shows "3/total".
                setTitleText((position + 1) + "/" + images.size());
            }
        });
    }

    @Override
    protected void initData() {
        int position = getIntent().getIntExtra("position", 0);
        // ViewPager clamps the requested position to the adapter's range, so the title is read
        // back from getCurrentItem(). With no images, the title shows "1/0".
        vpImagePager.setCurrentItem(position);
        setTitleText((vpImagePager.getCurrentItem() + 1) + "/" + images.size());
    }
}
