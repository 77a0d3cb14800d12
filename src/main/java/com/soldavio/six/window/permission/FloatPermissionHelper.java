package com.soldavio.six.window.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The overlay ("悬浮窗") permission the floating call window needs. Before Android 6.0 it is
 * granted with the install.
 */
public class FloatPermissionHelper {

    public interface PermissionListener {
        void onResult(boolean granted);
    }

    public static boolean checkPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23. The short-circuit keeps it from being
        // called on older systems.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system setting for this app and reports whether the permission is held when the
     * user comes back. Reports at once when it is already held.
     */
    public static void requestFloatPermission(Activity activity, PermissionListener listener) {
        if (checkPermission(activity)) {
            listener.onResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        // The fragment has no view and exists only to receive the settings result.
        // commitAllowingStateLoss lets the request run after the activity saved its state, without
        // throwing.
        activity.getFragmentManager().beginTransaction().add(fragment, "float_permission").commitAllowingStateLoss();
    }

    /**
     * Headless fragment that receives the settings screen's result for the activity.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_OVERLAY = 1093;
        /**
         * The listener is held in a plain field. A fragment restored after recreation has none, so
         * its result is dropped by the null check below.
         */
        private PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // savedInstanceState is null only on the first creation, so a restored fragment does
            // not open the settings screen a second time.
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), REQUEST_OVERLAY);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_OVERLAY) {
                if (listener != null) {
                    // The result code is not used. The permission itself is checked again.
                    listener.onResult(checkPermission(getActivity()));
                }
                // The fragment removes itself, so a later request adds a fresh one under the same
                // tag.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
