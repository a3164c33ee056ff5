/*
 * Stand-in for PdfViewPager's DownloadFileUrlConnectionImpl (es.voghdev.pdfviewpager, not on Maven Central):
 * downloads a URL to a file on a thread of its own and reports progress, success or failure to the listener on
 * the given Handler's thread. The app's own DownloadFile interface (ui/activity/fenzhen/filedown/remote) is the
 * library's DownloadFile under another name.
 */
package es.voghdev.pdfviewpager.library.remote;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.ui.activity.fenzhen.filedown.remote.DownloadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadFileUrlConnectionImpl implements DownloadFile {
    private final Handler uiThread;
    private final Listener listener;

    public DownloadFileUrlConnectionImpl(Context context, Handler uiThread, Listener listener) {
        this.uiThread = uiThread;
        this.listener = listener;
    }

    @Override
    public void download(final String url, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    save(url, destinationPath);
                    uiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, destinationPath);
                        }
                    });
                } catch (final IOException e) {
                    uiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private void save(String url, String destinationPath) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) okhttp3.HttpUrl.get(url).url().openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            final int total = conn.getContentLength();
            File file = new File(destinationPath);
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n, done = 0;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    final int progress = done;
                    uiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressUpdate(progress, total);
                        }
                    });
                }
            }
        } finally {
            conn.disconnect();
        }
    }
}
