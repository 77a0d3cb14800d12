package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of the event sign-up; only errno and errmsg are read.
 */
public class BooleanBean extends BaseResponse {
}
