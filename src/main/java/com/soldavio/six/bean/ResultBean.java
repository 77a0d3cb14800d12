package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * The plain reply of the server: errno and errmsg only (see BaseResponse). Calls that report
 * success or failure and carry no data are parsed into it.
 */
public class ResultBean extends BaseResponse {
}
