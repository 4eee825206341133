/*
 * Builds the Retrofit setup for the app's HTTP API and runs its calls off the main thread.
 * Constructing ApiClient calls createApi, which calls createHttpClient and stores the new
 * OkHttpClient and Retrofit in static fields; getInstance makes that happen once for the shared
 * instance. Every request from this client passes the header interceptor, then the logging
 * interceptor, before going to MyConfig.HttpHead. subscribe is the usual entry point: it takes an
 * Observable from ApiService and an ApiSubscriber.
 */
package app.net;

import okhttp3.logging.HttpLoggingInterceptor;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import app.util.AppPrefs;

import com.yx.merchant.application.MyConfig;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import rx.Subscription;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static ApiClient instance;
    public static Retrofit retrofit;
    public static OkHttpClient httpClient;

    public ApiClient() {
        createApi();
    }

    /**
     * Lazily creates the shared instance, so the first caller pays for building the client and
     * later calls return the stored one.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                AppPrefs.Logger.log("retrofitBack = " + message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Reads the token from AppPrefs.Prefs on every request rather than when the client is
        // built, so a token saved after login is sent without rebuilding the client.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("Authorization", AppPrefs.Prefs.getString("token", ""));
                requestBuilder.addHeader("StoreToken", AppPrefs.Prefs.getString("token", ""));
                requestBuilder.addHeader("version", "1.0.1");
                requestBuilder.addHeader("platform", "Android");
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);

        // Lets OkHttp retry on another route or connection when connecting fails, before any error
        // reaches the subscriber.
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(headerInterceptor);//设置统一的请求头部参数
        // Added after the header interceptor, so the logged request already carries the added
        // headers. BASIC level logs only the request and response lines, not headers or bodies.
        builder.addInterceptor(interceptor);
        httpClient = builder.build();


        return httpClient;
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit and overwrites both static fields. The
     * returned ApiService is a Retrofit proxy whose methods create their calls lazily.
     */
    public ApiService createApi() {
        retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(MyConfig.HttpHead)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(ApiService.class);
    }

    /**
     * Runs the network work on the io scheduler and delivers onNext, onError and onCompleted on
     * the Android main thread, so an ApiSubscriber may touch views. Keep the returned Subscription
     * so the call can be unsubscribed when the screen goes away.
     */
    public static <T> Subscription subscribe(Observable<T> observable, ApiSubscriber<T> subscriber) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
