// Stand-in for FRDialog's button listener (not served here): returning true closes the dialog.
package cn.jake.share.frdialog.interfaces;

import android.view.View;

public interface FRDialogClickListener {
    boolean onDialogClick(View view);
}
