/*
 * A ViewGroup that lays out its own pool of ImageView cells, either as a grid of up to nine square
 * thumbnails or as one large video cover with a play mark painted over it. The video flag and
 * imageCount decide how many cells onMeasure and onLayout place and how many columns they use, and
 * cells past that count stay GONE. setImages and setVideo each clear the other mode first, so only
 * one mode holds at a time.
 */
package com.soldavio.six.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的图片区：多张图片排成九宫格（1 张时放大显示，4 张时 2x2），视频则显示封面并在中间画播放标记。
 * 复用的行在绑定前先 clear（或 clearImages/clearVideo），reset 还会取消尚未完成的图片加载。
 */
public class ImageDisplayView extends ViewGroup {

    /**
     * Grows on demand and never shrinks, so cells are reused across bindings and extra cells are
     * hidden rather than removed.
     */
    private final List<ImageView> cells = new ArrayList<>();
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path playMark = new Path();
    private final int gap;
    private int imageCount;
    private boolean video;
    private Point screenSize;

    public ImageDisplayView(Context context) {
        this(context, null);
    }

    public ImageDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = DensityUtils.dp2px(context, 4);
    }

    public void setImages(String[] urls, Point screenSize) {
        clearVideo();
        this.screenSize = screenSize;
        // At most nine images are shown, and any further urls are ignored.
        imageCount = Math.min(urls.length, 9);
        for (int i = 0; i < imageCount; i++) {
            ImageView cell = cell(i);
            cell.setVisibility(VISIBLE);
            ImageLoader.loadThumbnail(getContext(), urls[i], cell);
        }
        hideCellsFrom(imageCount);
        requestLayout();
    }

    public void showImages(String[] urls, Point screenSize) {
        setImages(urls, screenSize);
    }

    public void setVideo(Activity activity, String coverUrl, String videoUrl, String cmtId) {
        // Resets imageCount before switching mode; if the view was showing images, this also hides
        // all of their cells.
        clearImages();
        video = true;
        ImageView cover = cell(0);
        cover.setVisibility(VISIBLE);
        hideCellsFrom(1);
        ImageLoader.loadThumbnail(activity, coverUrl, cover);
        requestLayout();
        invalidate();
    }

    public void showVideo(Activity activity, String coverUrl, String videoUrl, String cmtId) {
        setVideo(activity, coverUrl, videoUrl, cmtId);
    }

    public void clearImages() {
        imageCount = 0;
        // In video mode the cells are left alone, so the cover stays visible.
        if (!video) hideCellsFrom(0);
        requestLayout();
    }

    public void clearVideo() {
        if (video) {
            video = false;
            hideCellsFrom(0);
            requestLayout();
            invalidate();
        }
    }

    public void clear() {
        clearImages();
        clearVideo();
    }

    /** 取消所有未完成的加载并清空。 */
    public void reset() {
        for (ImageView cell : cells) {
            // Cancels a pending Glide request, so a late result cannot land in a cell that has
            // been rebound.
            Glide.clear(cell);
            cell.setImageDrawable(null);
        }
        clear();
    }

    private ImageView cell(int index) {
        while (cells.size() <= index) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cells.add(iv);
            addView(iv);
        }
        return cells.get(index);
    }

    private void hideCellsFrom(int index) {
        for (int i = index; i < cells.size(); i++) cells.get(i).setVisibility(GONE);
    }

    private int columns() {
        // One image gives one column, two or four give two (four becomes 2x2), and every other
        // count gives three.
        return imageCount == 1 ? 1 : (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /** 单元格边长：三列时占可用宽度的三分之一，单张图或视频封面占三分之二。 */
    private int cellSize(int width) {
        // Example: an inner width of 330 px with a gap of 12 gives third = 102, and a single image
        // or video cover gets 2*102+12 = 216. The two-column layout still uses the one-third size.
        int third = (width - 2 * gap) / 3;
        return (video || imageCount == 1) ? third * 2 + gap : third;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width is unspecified, the screen width stands in, but only if a screen size was
        // given to setImages.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && screenSize != null
                ? screenSize.x : MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int count = video ? 1 : imageCount;
        // With nothing to show, or no room left after padding, the view takes zero height.
        if (count == 0 || inner <= 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int size = cellSize(inner);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) cells.get(i).measure(spec, spec);
        // Rows are rounded up: five images in three columns give (5+2)/3 = 2 rows.
        int rows = video ? 1 : (count + columns() - 1) / columns();
        setMeasuredDimension(width, rows * size + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = video ? 1 : imageCount;
        int columns = video ? 1 : columns();
        for (int i = 0; i < count; i++) {
            View cell = cells.get(i);
            // Every placed cell was measured to the same square size, so its width serves as the
            // step between cells.
            int size = cell.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (size + gap);
            int top = getPaddingTop() + (i / columns) * (size + gap);
            cell.layout(left, top, left + size, top + size);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The mark is drawn after the children, so it sits over the cover image.
        if (!video || cells.isEmpty()) return;
        View cover = cells.get(0);
        float cx = (cover.getLeft() + cover.getRight()) / 2f, cy = (cover.getTop() + cover.getBottom()) / 2f;
        // The circle's radius is an eighth of the cover width, and the triangle's points are set
        // as fractions of that radius around the center.
        float radius = cover.getWidth() / 8f;
        playPaint.setColor(0x88000000);
        canvas.drawCircle(cx, cy, radius, playPaint);
        playPaint.setColor(0xFFFFFFFF);
        playMark.reset();
        playMark.moveTo(cx - radius * 0.35f, cy - radius * 0.5f);
        playMark.lineTo(cx + radius * 0.55f, cy);
        playMark.lineTo(cx - radius * 0.35f, cy + radius * 0.5f);
        playMark.close();
        canvas.drawPath(playMark, playPaint);
    }
}
