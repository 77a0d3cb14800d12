/*
 * Forwards network-error notices to one registered HttpConnection receiver, at most one notice per
 * window of just over 60 seconds. setHttpConnection replaces the receiver instead of adding one,
 * and notices are dropped while no receiver is set.
 */
package com.soldavio.six.utils.manager;

/**
 * 该类用来通知http请求回调的错误
 */

public class HttpConnectionManage {
    private static final HttpConnectionManage ourInstance = new HttpConnectionManage();
    private HttpConnection httpConnection;
    /**
     * Seconds since the epoch of the last forwarded notice; 0 means none has been sent yet.
     */
    private long time = 0;

    private HttpConnectionManage() {
    }

    public static HttpConnectionManage getInstance() {
        return ourInstance;
    }

    //设置一个接受回调的接口
    public void setHttpConnection(HttpConnection connection){
        this.httpConnection = connection;
    }

    //通知请求网络错误
    public synchronized void noticeChange(int type){
        if (httpConnection != null){
            // The first notice goes through at once, and the check below then sees 0 seconds
            // elapsed, so it does not fire a second time.
            if (time == 0){
                time = System.currentTimeMillis()/1000;
                httpConnection.change(type);
            }
            //保证60秒内仅通知一次
            if (System.currentTimeMillis()/1000-time > 60){
                time = System.currentTimeMillis()/1000;
                httpConnection.change(type);
            }
        }
    }

    public interface HttpConnection{
        void change(int type);
    }
}
