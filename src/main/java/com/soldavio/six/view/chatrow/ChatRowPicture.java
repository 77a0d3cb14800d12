/*
 * Shows an image chat message as a thumbnail row. onSetUpView chooses a thumbnail path by message
 * direction and download state and passes it to loadImage. loadImage serves a bitmap cached in
 * EaseImageCache, or decodes one on an io thread and shows it on the main thread. A received
 * message whose thumbnail is still downloading only gets a placeholder and
 * setMessageReceiveCallback, while a sent message also calls handleSendMessage after loading.
 */
package com.soldavio.six.view.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.soldavio.six.R;
import com.soldavio.six.easeui.model.EaseImageCache;
import com.soldavio.six.easeui.utils.EaseImageUtils;
import com.soldavio.six.easeui.widget.chatrow.EaseChatRowFile;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRowPicture extends EaseChatRowFile{

    protected ImageView thumbnailView;
    private EMImageMessageBody imageBody;

    public ChatRowPicture(Context context, EMMessage message, int position,
                          BaseAdapter adapter) {
        super(context, message, position, adapter);
    }


    @Override
    protected void onInflateView() {
        // Both layouts must contain the percentage and image ids looked up in onFindViewById.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
    }

    @Override
    protected void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        thumbnailView = (ImageView) findViewById(R.id.image);
    }


    @Override
    protected void onSetUpView() {
        // The message body must be an EMImageMessageBody, or this cast throws.
        imageBody = (EMImageMessageBody) message.getBody();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // While the thumbnail is pending or downloading, nothing is decoded; only the default
            // image is shown.
            if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                    imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                thumbnailView.setImageResource(R.drawable.ease_default_image);
                setMessageReceiveCallback();
            } else {
                progressBar.setVisibility(View.GONE);
                percentageView.setVisibility(View.GONE);
                thumbnailView.setImageResource(R.drawable.ease_default_image);
                // Prefers the downloaded thumbnail file, and if it is absent derives a thumbnail
                // path from the original's local URL.
                String thumbPath = imageBody.thumbnailLocalPath();
                if (!new File(thumbPath).exists()) {
                    thumbPath = EaseImageUtils.getThumbnailImagePath(imageBody.getLocalUrl());
                }
                loadImage(thumbPath, imageBody.getLocalUrl(), message);
            }
            return;
        }
        String filePath = imageBody.getLocalUrl();
        // For sent messages the thumbnail path is always derived from the local original file.
        String thumbPath = EaseImageUtils.getThumbnailImagePath(imageBody.getLocalUrl());
        loadImage(thumbPath, filePath, message);
        handleSendMessage();
    }

    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }

    @Override
    protected void onBubbleClick() {

    }

    private void loadImage(final String thumbPath , final String localPath, final EMMessage msg) {
        // The cache key is thumbPath, the same key used by put below, so a later bind of the same
        // path skips decoding.
        Bitmap bmp = EaseImageCache.getInstance().get(thumbPath);
        if (bmp != null) {
            thumbnailView.setImageBitmap(bmp);
        } else{
            // 在后台线程解码缩略图，回到主线程显示并缓存
            Observable.create((Subscriber<? super Bitmap> subscriber) -> {
                        // Tries three sources in order: thumbPath, the body's thumbnailLocalPath,
                        // and for sent messages the full local file. Each is decoded within
                        // 320×320.
                        if (new File(thumbPath).exists()) {
                            subscriber.onNext(EaseImageUtils.decodeScaleImage(thumbPath, 320, 320));
                        } else if (new File(imageBody.thumbnailLocalPath()).exists()){
                            subscriber.onNext(EaseImageUtils.decodeScaleImage(imageBody.thumbnailLocalPath(), 320, 320));
                        } else {
                            if (msg.direct() == EMMessage.Direct.SEND) {
                                if (localPath != null && new File(localPath).exists()) {
                                    subscriber.onNext(EaseImageUtils.decodeScaleImage(localPath, 320, 320));
                                } else {
                                    // Emits null so the subscriber still receives a value;
                                    // showBitmap ignores null.
                                    subscriber.onNext(null);
                                }
                            } else {
                                subscriber.onNext(null);
                            }
                        }
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                // Errors from decoding are dropped, so the view keeps whatever image it already
                // shows.
                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(Object o) {
                    showBitmap((Bitmap) o);
                }
                public void showBitmap(Bitmap bitmap) {
                    if(bitmap != null) {
                        // The view is updated only when this row still holds the message the load
                        // started for; the bitmap is cached either way.
                        if (msg == message) {
                            thumbnailView.setImageBitmap(bitmap);
                        }
                        EaseImageCache.getInstance().put(thumbPath,bitmap);
                    }
                }
            });

        }
    }


}
