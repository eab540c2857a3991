// Stand-in for xUtils 2 (not served by any registry): HttpUtils.download only. It fetches the url
// on a background thread into the target file and reports start, progress, success or failure on
// the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final RequestCallBack<File> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        int code = connection.getResponseCode();
                        if (code != HttpURLConnection.HTTP_OK) {
                            throw new HttpException("HTTP " + code);
                        }
                        final long total = connection.getContentLength();
                        File dir = file.getParentFile();
                        if (dir != null && !dir.exists()) {
                            dir.mkdirs();
                        }
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            long current = 0;
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                current += n;
                                final long done = current;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onLoading(total < 0 ? done : total, done, false);
                                    }
                                });
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                            callback.onFailure(error, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
