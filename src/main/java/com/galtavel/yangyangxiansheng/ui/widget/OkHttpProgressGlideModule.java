/*
 * Replaces Glide's loading of GlideUrl models with an OkHttp client whose network interceptor
 * wraps each response body, so every read from it reports progress. The fetcher tags each request
 * with its URL string. The interceptor reads that tag and uses it as the key into a static
 * listener map, which all threads share, expect fills and forget clears. Each progress report is
 * looked up under the map's lock and delivered on the main thread, so expect must be called with
 * the same string the fetcher uses as tag before the body is read.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A Glide module that loads http(s) images through OkHttp and reports each download's progress to
 * the listener expecting its URL (see {@link #expect}), on the main thread.
 */
public class OkHttpProgressGlideModule implements GlideModule {

    /** Told how far the download of the URL it expects has got. */
    public interface UIProgressListener {
        void onProgress(long bytesRead, long expectedLength);
    }

    /**
     * Holds one listener per URL string; a second expect for the same URL replaces the first. It
     * is guarded by its own monitor because lookups happen on network threads.
     */
    private static final Map<String, UIProgressListener> LISTENERS = new HashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        // The tag is the URL string set by OkHttpStreamFetcher; a request with no
                        // tag is keyed as the text "null".
                        Object url = request.tag();
                        return response.newBuilder()
                                .body(new ProgressResponseBody(String.valueOf(url), response.body()))
                                .build();
                    }
                })
                .build();
        // Registered for GlideUrl to InputStream, so Glide's URL loads go through this client.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoaderFactory(client));
    }

    /** From now on the download progress of url goes to listener. */
    public static void expect(String url, UIProgressListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.put(url, listener);
        }
    }

    public static void forget(String url) {
        synchronized (LISTENERS) {
            LISTENERS.remove(url);
        }
    }

    /**
     * The listener is read under the lock but called outside it. The Runnable holds the listener
     * found at the time of the read, so a forget after the post does not stop that callback.
     */
    private static void update(final String url, final long bytesRead, final long contentLength) {
        final UIProgressListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.get(url);
        }
        if (listener != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(bytesRead, contentLength);
                }
            });
        }
    }

    private static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final OkHttpClient client;

        OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new StreamModelLoader<GlideUrl>() {
                @Override
                public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                    return new OkHttpStreamFetcher(client, model);
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    private static class OkHttpStreamFetcher implements DataFetcher<InputStream> {
        private final OkHttpClient client;
        private final GlideUrl url;
        /**
         * Volatile so that a call set in loadData is seen by cancel, which may run on another
         * thread.
         */
        private volatile Call call;
        private ResponseBody body;

        OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            // The tag is the string the interceptor keys progress by.
            Request.Builder builder = new Request.Builder().url(url.toStringUrl()).tag(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            call = client.newCall(builder.build());
            Response response = call.execute();
            // Kept before the status check so cleanup can close it even when the request failed.
            body = response.body();
            if (!response.isSuccessful()) {
                throw new IOException("Request failed with code: " + response.code());
            }
            // Reading this stream goes through ProgressResponseBody, so Glide's own decoding of it
            // drives the progress reports.
            return body.byteStream();
        }

        @Override
        public void cleanup() {
            if (body != null) {
                body.close();
            }
        }

        @Override
        public String getId() {
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            // Read once into a local so the null check and the cancel see the same call.
            Call local = call;
            if (local != null) {
                local.cancel();
            }
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            // Passed to listeners as expectedLength; OkHttp gives -1 when the length is unknown.
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so every read goes through the same counting source and
            // totalBytesRead keeps growing.
            if (source == null) {
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // -1 marks the end of the stream and is not added, yet update still runs. A
                    // 1000-byte body read as 600, then 400, then the end gives reports of 600,
                    // 1000 and 1000 bytes of 1000.
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                    }
                    update(url, totalBytesRead, body.contentLength());
                    return bytesRead;
                }
            };
        }
    }
}
