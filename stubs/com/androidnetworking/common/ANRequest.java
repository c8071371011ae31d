// Stand-in for the Fast Android Networking class of this name: a GET or download run by okhttp, answered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private static OkHttpClient defaultClient;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final GetRequestBuilder request;
    private DownloadProgressListener progressListener;

    ANRequest(GetRequestBuilder builder) {
        request = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        enqueue(response -> {
            JSONObject json = new JSONObject(response.body().string());
            main.post(() -> listener.onResponse(json));
        }, e -> main.post(() -> listener.onError(e)));
    }

    public void startDownload(DownloadListener listener) {
        enqueue(response -> {
            ResponseBody body = response.body();
            File dir = new File(request.dirPath);
            dir.mkdirs();
            long total = body.contentLength(), done = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, request.fileName))) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    long sofar = done;
                    if (progressListener != null) main.post(() -> progressListener.onProgress(sofar, total));
                }
            }
            main.post(listener::onDownloadComplete);
        }, e -> main.post(() -> listener.onError(e)));
    }

    private interface Handling {
        void handle(Response response) throws IOException, JSONException;
    }

    private interface Failing {
        void fail(ANError error);
    }

    private void enqueue(Handling onOk, Failing onError) {
        OkHttpClient client = request.client;
        if (client == null) {
            synchronized (ANRequest.class) {
                if (defaultClient == null) defaultClient = new OkHttpClient();
                client = defaultClient;
            }
        }
        client.newCall(new Request.Builder().url(request.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError.fail(new ANError(ANError.CONNECTION_ERROR, e.toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        onError.fail(new ANError(ANError.RESPONSE_FROM_SERVER_ERROR, "HTTP " + r.code() + " " + r.message(), null));
                    } else {
                        onOk.handle(r);
                    }
                } catch (IOException e) {
                    onError.fail(new ANError(ANError.CONNECTION_ERROR, e.toString(), e));
                } catch (JSONException e) {
                    onError.fail(new ANError(ANError.PARSE_ERROR, e.toString(), e));
                }
            }
        });
    }

    public static class GetRequestBuilder {
        final String url;
        String dirPath, fileName;
        OkHttpClient client;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /**
         * In this stub the priority is ignored and every request goes straight to okhttp. The Fast
         * Android Networking library uses it to order queued requests.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        /**
         * In this stub the tag is dropped. The library keeps it so that requests can be cancelled
         * by tag.
         */
        public GetRequestBuilder setTag(Object tag) {
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class DownloadBuilder extends GetRequestBuilder {
        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }
}
