// Stand-in for SVGAPlayer's SVGAParser (not served here): fetches an SVGA file through its
// FileDownloader and reads it (a zip holding movie.binary or movie.spec, or a zlib-deflated movie)
// into an SVGAVideoEntity, reported on the main thread; anything else is reported as an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads an SVGA file only as far as its raw movie bytes: the movie.binary or movie.spec zip entry,
 * or the inflated data. It wraps those bytes in an SVGAVideoEntity, whereas the library decodes
 * the movie into its sprites and images. Results and failures are posted to the main thread.
 */
public class SVGAParser {
    private final Handler main = new Handler(Looper.getMainLooper());
    private FileDownloader fileDownloader = new FileDownloader();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Opens the URL on a worker thread and hands the stream on, or the failure. */
    public static class FileDownloader {
        public void resume(final URL url, final Function1<? super InputStream, Unit> complete,
                           final Function1<? super Exception, Unit> failure) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = url.openStream()) {
                        complete.invoke(in);
                    } catch (Exception e) {
                        failure.invoke(e);
                    }
                }
            }).start();
        }
    }

    /**
     * The context is ignored in this stub, whereas the library keeps it for loading assets and
     * caching.
     */
    public SVGAParser(Context context) {
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }

    public void parse(URL url, final ParseCompletion callback) {
        fileDownloader.resume(url, new Function1<InputStream, Unit>() {
            @Override
            public Unit invoke(InputStream inputStream) {
                final byte[] movie = read(inputStream);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (movie == null) callback.onError();
                        else callback.onComplete(new SVGAVideoEntity(movie));
                    }
                });
                return Unit.INSTANCE;
            }
        }, new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /** The movie data of an SVGA file, or null when the bytes are no SVGA file. */
    private static byte[] read(InputStream in) {
        try {
            byte[] bytes = readAll(in);
            if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
                ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
                for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                    if (e.getName().equals("movie.binary") || e.getName().equals("movie.spec")) return readAll(zip);
                }
                return null;
            }
            Inflater inflater = new Inflater();
            inflater.setInput(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) return null;
                out.write(buf, 0, n);
            }
            inflater.end();
            return out.size() > 0 ? out.toByteArray() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
