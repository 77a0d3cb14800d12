/*
 * Common reply envelope: errno selects how ResponseObserver dispatches, and errmsg is the text it
 * shows.
 */
package com.soldavio.six.net.callback;

@SuppressWarnings("unused")
public class BaseResponse {

    public int errno;
    public String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

}
