// Stand-in for Snake (not served here): Snake gives drag-to-close to activities annotated for it;
// no activity of this project is, so init only keeps the application.
package com.youngfeng.snake;

import android.app.Application;

public final class Snake {
    private static Application application;

    private Snake() {
    }

    public static void init(Application app) {
        application = app;
    }
}
