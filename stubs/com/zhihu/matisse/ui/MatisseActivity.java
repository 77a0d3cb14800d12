// Stand-in for Matisse's picker screen (not served here): there is no gallery to browse, so it
// "picks" the images named by the system property "matisse.picks" (comma-separated file paths or
// Uris, set by a test or the run), keeps those of the chosen MimeTypes up to maxSelectable, and
// returns them as Matisse's result; with none it returns RESULT_CANCELED.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_MAX_SELECTABLE = "matisse_max_selectable";
    public static final String EXTRA_MIME_TYPES = "matisse_mime_types";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<String> types = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (String pick : System.getProperty("matisse.picks", "").split(",")) {
            pick = pick.trim();
            if (pick.isEmpty() || uris.size() >= max || !wanted(pick, types)) continue;
            Uri uri = pick.contains("://") ? Uri.parse(pick) : Uri.fromFile(new File(pick));
            uris.add(uri);
            // For a content Uri this is the Uri's own path, not the file path Matisse resolves for
            // it.
            paths.add(uri.getPath());
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris)
                    .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        }
        finish();
    }

    private static boolean wanted(String pick, ArrayList<String> types) {
        if (types == null) return true;
        for (String type : types) {
            if (MimeType.valueOf(type).matches(pick)) return true;
        }
        return false;
    }
}
