/*
 * Static helpers that start Glide loads into an ImageView. Each one sets its own placeholder and
 * error drawable and one treatment: a CircleTransform, a tenth-size thumbnail with cross-fade,
 * centerCrop, a blur, or a custom target that resizes the view to the decoded bitmap. The
 * overloads that take an Activity skip the load once that Activity is destroyed, while the Context
 * overloads pass the context straight to Glide.with.
 */
package com.soldavio.six.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soldavio.six.R;
import com.soldavio.six.util.DensityUtils;

/**
 * 使用glide加载图片，注意你的所有的加载操作的上下文一旦销毁，那么请求会自动取消。
 * 比如你调用Glide.with(fragment).load(url).into(imageView)加载图片的时候，
 * 当fragment或者所在的Activity生命周期结束的时候，请求会自动停止
 */
public class ImageLoader {

    //    默认转圆形
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Only a null context is guarded here; unlike the Activity overload, a Context whose
        // Activity has been destroyed is not checked.
        if (context != null) {
            Glide.with(context).load(url).asBitmap().placeholder(R.drawable.gay_avatar_del).error(R.drawable.gay_avatar_del).transform(new BitmapTransformation[]{new CircleTransform(context)}).into(imageView);
        }
    }

    public static void loadImage(Activity context, String url, ImageView imageView) {
        // Glide rejects loads for a destroyed Activity, so the load is skipped entirely and the
        // ImageView keeps what it already showed.
        if (!context.isDestroyed()) {
            Glide.with(context).load(url).asBitmap().placeholder(R.drawable.gay_avatar_del).error(R.drawable.gay_avatar_del).transform(new BitmapTransformation[]{new CircleTransform(context)}).into(imageView);
        }
    }

    /**
     * 不存在的错误图片，需要替换成默认图
     */
    public static void loadImage(Activity context, Uri uri, ImageView imageView) {
        if (!context.isDestroyed()) {
            // Without asBitmap, Glide chooses the decoded resource type itself, unlike the String
            // overloads above.
            Glide.with(context).load(uri).placeholder(R.drawable.gay_avatar_del).error(R.drawable.gay_avatar_del).transform(new BitmapTransformation[]{new CircleTransform(context)}).into(imageView);
        }
    }

    //加载缩略图
    public static void loadThumbnail(Context context, String url, ImageView imageView) {
        // thumbnail(0.1f) first shows a copy at one tenth of the target size while the full image
        // loads, and crossFade blends one into the other. The placeholder and error drawables
        // differ, so a failed load looks different from one in progress.
        Glide.with(context).load(url).thumbnail(0.1f).crossFade().
                placeholder(R.drawable.gay_img_del).error(R.drawable.img_img_bigphoto_normal)
                .into(imageView);
    }

    //加载缩略图
    public static void loadThumbnail(Activity context, String url, ImageView imageView) {
        if (!context.isDestroyed()) {
            Glide.with(context).load(url).thumbnail(0.1f).crossFade().
                    placeholder(R.drawable.gay_img_del).error(R.drawable.img_img_bigphoto_normal)
                    .into(imageView);
        }
    }

    //加载本地图片，缩略图
    public static void loadResourceImage(Context context, int resourceId, ImageView imageView) {
        // Boxing to Integer selects Glide's resource-id overload of load, so resourceId must name
        // a drawable resource.
        Glide.with(context).load(Integer.valueOf(resourceId)).thumbnail(0.1f).crossFade().
                placeholder(R.drawable.gay_img_del).error(R.drawable.img_img_bigphoto_normal)
                .into(imageView);
    }

    //加载静态图片
    public static void loadBitmap(Context context, String url, ImageView imageView) {
        // This is loadThumbnail plus centerCrop, which scales the image to fill the view and crops
        // the overflow.
        Glide.with(context).load(url).thumbnail(0.1f).crossFade().
                placeholder(R.drawable.gay_img_del).error(R.drawable.img_img_bigphoto_normal)
                .centerCrop().into(imageView);
    }

    //加载静态图片
    public static void loadBitmap(Activity context, String url, ImageView imageView) {
        if (!context.isDestroyed()) {
            Glide.with(context).load(url).thumbnail(0.1f).crossFade().
                    placeholder(R.drawable.gay_img_del).error(R.drawable.img_img_bigphoto_normal)
                    .centerCrop().into(imageView);
        }
    }

    public static void loadObjectImage(Context context, Object obj, ImageView imageView) {
        // obj goes to Glide's generic load, so any model Glide can resolve will work, such as a
        // File, a Uri or a URL string.
        Glide.with(context).load(obj).thumbnail(0.1f).crossFade().
                placeholder(R.drawable.gay_img_del).error(R.drawable.img_img_bigphoto_normal)
                .centerCrop().into(imageView);
    }

    //动态调整图片高宽
    public static void loadAdjustedBitmap(final Context context, String url, final ImageView imageView) {
        float imgSize = 260.0F;
        // 260 dp converted to pixels caps the longer side of the view.
        final int maxSize = DensityUtils.dpToPx(context, imgSize);
        Glide.with(context).load(url).asBitmap().
                placeholder(R.drawable.gay_img_del).error(R.drawable.img_img_bigphoto_normal)
                .centerCrop().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    float viewHeight;
                    float viewWidth;
                    float bitmapWidth = resource.getWidth();
                    float bitmapHeight = resource.getHeight();
                    // An image whose longer side fits within maxSize keeps its pixel size.
                    // Otherwise the longer side becomes maxSize and the other side is scaled in
                    // proportion: with maxSize 520, a 1040x520 image becomes 520x260. The height
                    // branch below mirrors this.
                    if (bitmapWidth >= bitmapHeight) {
                        if (bitmapWidth <= maxSize) {
                            viewWidth = bitmapWidth;
                            viewHeight = bitmapHeight;
                        } else {
                            // A panorama more than four times as wide as it is tall gets a fixed
                            // maxSize by maxSize/2, using integer division: 3000x500 with maxSize
                            // 520 becomes 520x260.
                            if (bitmapWidth > 4 * bitmapHeight) {
                                viewWidth = maxSize;
                                viewHeight = maxSize / 2;
                            } else {
                                viewWidth = maxSize;
                                viewHeight = bitmapHeight * (maxSize / bitmapWidth);
                            }
                        }
                    } else {
                        if (bitmapHeight <= maxSize) {
                            viewWidth = bitmapWidth;
                            viewHeight = bitmapHeight;
                        } else {
                            // An image more than four times as tall as it is wide gets a fixed
                            // maxSize by twice maxSize: 500x3000 with maxSize 520 becomes
                            // 520x1040.
                            if (bitmapHeight > 4 * bitmapWidth) {
                                viewWidth = maxSize;
                                viewHeight = maxSize * 2;
                            } else {
                                viewWidth = bitmapWidth * (maxSize / bitmapHeight);
                                viewHeight = maxSize;
                            }
                        }
                    }
                    // This needs the view to already have layout parameters; the float sizes are
                    // truncated to whole pixels.
                    ViewGroup.LayoutParams vlp = imageView.getLayoutParams();
                    vlp.width = (int) viewWidth;
                    vlp.height = (int) viewHeight;
                    imageView.setLayoutParams(vlp);
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    //加载模糊图片
    public static void loadBlurredImage(Context context, String url, ImageView imageView) {
        // BlurTransformation with radius 80 and sampling 1 replaces Glide's default
        // transformation, and crossFade(1000) fades the result in over one second.
        Glide.with(context).load(url).placeholder(R.drawable.gay_avatar_del).error(R.drawable.gay_avatar_del).crossFade(1000)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context, 80, 1)}).into(imageView);
    }
}
