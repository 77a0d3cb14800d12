// Stand-in for Matisse's MimeType (not served here): the image types the project offers, each with
// its file extensions.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif");

    private final String mimeTypeName;
    private final Set<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = new java.util.HashSet<>(Arrays.asList(extensions));
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    /** Whether a file name or Uri path ends in one of this type's extensions. */
    public boolean matches(String path) {
        int dot = path.lastIndexOf('.');
        return dot >= 0 && extensions.contains(path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT));
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
