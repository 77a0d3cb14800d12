/*
 * Base Rx observer for BaseResponse replies that routes each reply by errno to subclass hooks and
 * shows failures as toasts. Only onSuccess must be implemented; the other hooks default to doing
 * nothing.
 */
package com.soldavio.six.net.callback;

import com.soldavio.six.event.RateLimitedNotifier;
import com.soldavio.six.ui.base.MyApplication;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.ToastUtils;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Observer;

@SuppressWarnings("unused")
public abstract class ResponseObserver<T extends BaseResponse> implements Observer<T> {

    private static final int OPERATION_FAIL = 777;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.INSTANCE.logDebug("ResponseMaster:onError--" + e.toString());
        // Timeouts get a retry-later message and every other error a generic network message;
        // onCompleted is then called so subclasses can finish up on the error path too.
        if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            showError("访问超时,请稍后重试...");
        } else {
            showError("网络错误，请重试");
        }
        onCompleted();
    }

    @Override
    public void onNext(T o) {
        handleResponse(o);
    }

    public void handleResponse(T response) {
        // A null reply, which GsonResponseBodyConverter returns when parsing fails, is shown as a
        // server error.
        if (response == null) {
            showError("服务器错误");
            return;
        }
        // 0 succeeds, 1 shows the message and calls onRetry, 2 calls onEmpty, 106 and 107 only
        // show the message, 777 also notifies the rate-limit notifier, and any other code shows
        // the message and calls onOtherError.
        switch (response.getErrno()) {
            case 0:
                onSuccess(response);
                break;
            case 1:
                showError(response.getErrmsg());
                onRetry();
                break;
            case 2:
                onEmpty();
                break;
            case 106:
            case 107:
                showError(response.getErrmsg());
                break;
            case OPERATION_FAIL:
                showError(response.getErrmsg());
                RateLimitedNotifier.getInstance().notifyCountLimited(OPERATION_FAIL);
                break;
            default:
                showError(response.getErrmsg());
                onOtherError(response);
                break;
        }
    }

    public void onRetry() {
    }

    public void showError(String error) {
        ToastUtils.showToast(MyApplication.getInstance(), error);
    }

    public void onEmpty() {
    }

    public void onOtherError(T response) {
    }

    public abstract void onSuccess(T response);

}
