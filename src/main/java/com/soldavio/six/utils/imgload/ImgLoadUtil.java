/*
 * Static helpers that each start a Glide request from the given context and put the result into an
 * ImageView. They differ only in the source type (string, Uri, Bitmap, drawable id or any object),
 * the placeholder and error drawables, and the transformation applied. Circle loads pass the image
 * through CircleTransform and round loads through GlideRoundTransformation. Plain and center-crop
 * loads show a one-tenth thumbnail first and cross-fade in. No state is kept between calls, and
 * each call builds its own request.
 */
package com.soldavio.six.utils.imgload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.soldavio.six.R;
import com.soldavio.six.image.CircleTransform;

public class ImgLoadUtil {
    //加载圆角图
    public static void loadRoundImg(Context context, String url, ImageView imageView, int diameter){
        if (imageView == null) Log.w("ww","imageView 为空");
        // A new transformation is built on every call with the diameter passed in, and the array
        // form of transform() applies it to the decoded bitmap.
        GlideRoundTransformation glideRoundTransformation = new GlideRoundTransformation(context,diameter);
        Glide.with(context)
                .load(url)
                .transform(new BitmapTransformation[]{glideRoundTransformation})
                .into(imageView);
    }

    /**
     * The same avatar drawable serves as the placeholder while loading and as the error image, so
     * the view shows the default avatar both during the load and after a failure.
     */
    public static void loadCircleImg(Context context, String url, ImageView imageView){
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.gay_avatar_del)//设置等待加载的动画图片
                .error(R.drawable.gay_avatar_del)//错误占图
                .transform(new CircleTransform(context))
                .into(imageView);
    }
    public static void loadCircleImg(Context context,Uri uri, ImageView imageView){
        Glide.with(context)
                .load(uri)
                .placeholder(R.drawable.gay_avatar_del)//设置等待加载的动画图片
                .error(R.drawable.gay_avatar_del)//错误占图
                .transform(new CircleTransform(context))
                .into(imageView);
    }
    /**
     * Only the circle crop is applied to the in-memory bitmap; no placeholder or error drawable is
     * set here.
     */
    public static void loadCircleImg(Context context,Bitmap bitmap, ImageView imageView){
        Glide.with(context)
                .load(bitmap)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    //加载圆形头像,可以设置错误占图
    public static void loadCircleImg(Context context, String url, ImageView imageView, int errorId){
        // Only the error drawable is set here, from the caller's resource id; no placeholder is
        // set.
        Glide.with(context)
                .load(url)
                .error(errorId)//错误占图
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * Both drawables come from the caller as resource ids, in the order placeholder then error.
     */
    public static void loadCircleImg(Context context, String url, ImageView imageView,int placeHolder,int errorId){
        Glide.with(context)
                .load(url)
                .placeholder(placeHolder)//设置等待加载的动画图片
                .error(errorId)//错误占图
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    //加载普通图片
    public static void loadImg(Context context,String url, ImageView iv){
        // thumbnail(0.1f) requests the same image at one tenth of the size alongside the full one,
        // and shows it if it arrives first; crossFade then fades the full image in.
        Glide.with(context)
                .load(url)
                .thumbnail(0.1f)//缩略图
                .crossFade()//渐变效果
                .placeholder(R.drawable.gay_img_del)//设置等待加载的动画图片
                .error(R.drawable.img_img_bigphoto_normal)//错误占图
                .into(iv);
    }
    /**
     * Same settings as the URL version, with a local drawable resource id as the source.
     */
    public static void loadImg(Context context,int drawId, ImageView iv){
        Glide.with(context)
                .load(drawId)
                .thumbnail(0.1f)//缩略图
                .crossFade()//渐变效果
                .placeholder(R.drawable.gay_img_del)//设置等待加载的动画图片
                .error(R.drawable.img_img_bigphoto_normal)//错误占图
                .into(iv);
    }

    //加载居中裁剪图片
    public static void loadCenterCropImg(Context context, String url, ImageView iv){
        // centerCrop scales the image to fill the view and cuts off what overflows, keeping the
        // middle, rather than fitting the whole image inside.
        Glide.with(context)
                .load(url)
                .thumbnail(0.1f)//缩略图
                .crossFade()//渐变效果
                .placeholder(R.drawable.gay_img_del)//设置等待加载的动画图片
                .error(R.drawable.img_img_bigphoto_normal)//错误占图
                .centerCrop()//居中裁剪
                .into(iv);
    }
    /**
     * The source is typed Object and goes straight to Glide's load, so callers may pass any model
     * Glide accepts, under the same center-crop settings.
     */
    public static void loadCenterCropImg(Context context, Object imgUri, ImageView iv){
        Glide.with(context)
                .load(imgUri)
                .thumbnail(0.1f)//缩略图
                .crossFade()//渐变效果
                .placeholder(R.drawable.gay_img_del)//设置等待加载的动画图片
                .error(R.drawable.img_img_bigphoto_normal)//错误占图
                .centerCrop()//居中裁剪
                .into(iv);
    }
}
