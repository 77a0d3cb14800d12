package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of opening a gift box; only errno and errmsg are read.
 */
public class GetGiftBean extends BaseResponse {
}
