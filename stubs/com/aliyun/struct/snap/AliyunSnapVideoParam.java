// Stand-in for the Aliyun short-video SDK's AliyunSnapVideoParam: the record/crop settings the app
// passes to the capture screen (kept; the stand-in capture screen records nothing).
package com.aliyun.struct.snap;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;

import java.io.Serializable;

/**
 * Keeps the values set through Builder but, unlike the SDK class, offers no getters, so nothing
 * can read them back.
 */
public class AliyunSnapVideoParam implements Serializable {
    private ScaleMode cropMode;
    private VideoQuality videoQuality;
    private CameraType cameraType;
    private boolean cropUseGPU;
    private boolean needRecord;
    private int resolutionMode;
    private int ratioMode;
    private int sortMode;
    private int recordMode;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int minCropDuration;
    private int minDuration;
    private int maxDuration;

    public static class Builder {
        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setCropMode(ScaleMode mode) {
            param.cropMode = mode;
            return this;
        }

        public Builder setVideoQuality(VideoQuality quality) {
            param.videoQuality = quality;
            return this;
        }

        public Builder setCropUseGPU(boolean useGpu) {
            param.cropUseGPU = useGpu;
            return this;
        }

        public Builder setResolutionMode(int mode) {
            param.resolutionMode = mode;
            return this;
        }

        public Builder setRatioMode(int mode) {
            param.ratioMode = mode;
            return this;
        }

        public Builder setNeedRecord(boolean needRecord) {
            param.needRecord = needRecord;
            return this;
        }

        public Builder setSortMode(int mode) {
            param.sortMode = mode;
            return this;
        }

        public Builder setCameraType(CameraType type) {
            param.cameraType = type;
            return this;
        }

        public Builder setMinVideoDuration(int millis) {
            param.minVideoDuration = millis;
            return this;
        }

        public Builder setMaxVideoDuration(int millis) {
            param.maxVideoDuration = millis;
            return this;
        }

        public Builder setMinCropDuration(int millis) {
            param.minCropDuration = millis;
            return this;
        }

        public Builder setMaxDuration(int millis) {
            param.maxDuration = millis;
            return this;
        }

        public Builder setMinDuration(int millis) {
            param.minDuration = millis;
            return this;
        }

        public Builder setRecordMode(int mode) {
            param.recordMode = mode;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return param;
        }
    }
}
