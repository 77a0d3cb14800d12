// Stand-in for the Aliyun short-video SDK's AliyunVideoCrop (its camera/crop screen): there is no
// camera or video editor. The screen hands back, as a cropped video (result_type 4001, crop_path),
// the file named by the system property aliyun.crop.path when that file exists, and finishes at
// once; otherwise it finishes cancelled, as when the user backs out.
package com.aliyun.demo.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.struct.snap.AliyunSnapVideoParam;

import java.io.File;

public class AliyunVideoCrop extends Activity {
    public static void startCropForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, AliyunVideoCrop.class).putExtra("param", param), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("aliyun.crop.path", "");
        if (!path.isEmpty() && new File(path).isFile()) {
            setResult(RESULT_OK, new Intent().putExtra("result_type", 4001).putExtra("crop_path", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
