package com.ljy.devring.http;

import android.os.Handler;
import android.os.Looper;

import com.ljy.devring.http.support.body.ProgressInfo;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.observer.UploadObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit (Gson, RxJava2) over OkHttp at the configured base URL, with upload progress for watched URLs. */
public class HttpManager {
    private final HttpConfig mConfig;
    private final Map<String, ProgressBody> mUploads = new ConcurrentHashMap<>();
    private final AtomicLong mProgressIds = new AtomicLong();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient;
    private Retrofit mRetrofit;
    private String mBuiltUrl;

    public HttpManager(HttpConfig config) {
        mConfig = config;
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    ProgressBody upload = mUploads.get(request.url().toString());
                    if (upload == null || request.body() == null) return chain.proceed(request);
                    return chain.proceed(request.newBuilder().method(request.method(), upload.wrap(request.body())).build());
                })
                .build();
    }

    /** Rebuilds Retrofit from the current HttpConfig, so a new base URL is used by later getService calls. */
    public synchronized void refreshInstance() {
        mBuiltUrl = mConfig.getBaseUrl();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBuiltUrl)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public synchronized <T> T getService(Class<T> service) {
        if (mRetrofit == null || !mConfig.getBaseUrl().equals(mBuiltUrl)) refreshInstance();
        return mRetrofit.create(service);
    }

    /** Runs the request on an io thread and delivers its result or error on the main thread until the transformer ends it. */
    public <T> void commonRequest(Observable<T> observable, CommonObserver<T> observer, LifecycleTransformer<T> transformer) {
        Observable<T> o = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (transformer != null) o = o.compose(transformer);
        o.subscribe(observer::onResult, e -> observer.onError(HttpThrowable.of(e)));
    }

    /** Like commonRequest; while it runs, the bytes sent to the observer's upload URL are reported to onProgress. */
    public <T> void uploadRequest(Observable<T> observable, UploadObserver<T> observer, LifecycleTransformer<T> transformer) {
        String url = observer.getUploadUrl();
        ProgressBody upload = new ProgressBody(null, observer, mProgressIds.incrementAndGet());
        Observable<T> o = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mUploads.put(url, upload))
                .doFinally(() -> mUploads.remove(url, upload));
        if (transformer != null) o = o.compose(transformer);
        o.subscribe(observer::onResult, e -> observer.onError(upload.mId, HttpThrowable.of(e)));
    }

    private class ProgressBody extends RequestBody {
        private final RequestBody mDelegate;
        private final UploadObserver<?> mObserver;
        private final long mId;

        ProgressBody(RequestBody delegate, UploadObserver<?> observer, long id) {
            mDelegate = delegate;
            mObserver = observer;
            mId = id;
        }

        ProgressBody wrap(RequestBody delegate) {
            return new ProgressBody(delegate, mObserver, mId);
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    ProgressInfo info = new ProgressInfo(mId, written, total);
                    mMainHandler.post(() -> mObserver.onProgress(info));
                }
            });
            mDelegate.writeTo(counting);
            counting.flush();
        }
    }
}
