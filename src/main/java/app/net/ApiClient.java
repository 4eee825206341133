package app.net;

import app.util.AppPrefs;

import com.yx.merchant.application.MyConfig;

import f.b0;
import f.d0;
import f.v;
import f.y;

import i.j;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each createApi call builds a new client and Retrofit and overwrites the static fields. The
 * ApiService built in the constructor is discarded.
 */
public class ApiClient {

    public static ApiClient instance;
    public static Retrofit retrofit;
    public static y httpClient;

    public ApiClient() {
        createApi();
    }

    /**
     * The method is already synchronized, so the inner check only repeats the outer one.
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

    public static y createHttpClient() {
        f.j0.a_2 interceptor = new f.j0.a_2(new f.j0.a_2.b_2() {
            @Override
            public void log(String message) {
                AppPrefs.Logger.log("retrofitBack = " + message);
            }
        });
        interceptor.a(f.j0.a_2.a_3.BODY);
        v headerInterceptor = new v() {
            @Override
            public d0 intercept(v.a_2 chain) throws IOException {
                b0.a_2 requestBuilder = chain.request().f();
                // The token is read on every request, so a stored token change takes effect
                // without rebuilding the client. Both headers carry the same value, or an empty
                // string when no token is saved.
                requestBuilder.a("Authorization", AppPrefs.Prefs.getString("token", ""));
                requestBuilder.a("StoreToken", AppPrefs.Prefs.getString("token", ""));
                requestBuilder.a("version", "1.0.1");
                requestBuilder.a("platform", "Android");
                b0 request = requestBuilder.a();
                return chain.proceed(request);
            }
        };

        y.b_2 builder = new y.b_2();
        // Three separate settings, each given 10 seconds.
        builder.a(10L, TimeUnit.SECONDS);
        builder.b(10L, TimeUnit.SECONDS);
        builder.c(10L, TimeUnit.SECONDS);

        builder.c(true);
        builder.a(headerInterceptor);//设置统一的请求头部参数
        builder.a(interceptor);
        httpClient = builder.a();


        return httpClient;
    }

    public ApiService createApi() {
        retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(MyConfig.HttpHead)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(ApiService.class);
    }

    public static <T> j subscribe(i.c_2<T> observable, ApiSubscriber<T> subscriber) {
        return observable
                .b(i.q.a_2.c())
                .a(i.k.b.a_2.b())
                .a(subscriber);
    }


}
