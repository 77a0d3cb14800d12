// Stand-in for the Aliyun short-video SDK's ScaleMode (LB = fit with bars).
package com.aliyun.struct.common;

public enum ScaleMode { LB }
