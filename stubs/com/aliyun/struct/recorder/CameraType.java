// Stand-in for the Aliyun short-video SDK's CameraType.
package com.aliyun.struct.recorder;

public enum CameraType { BACK }
