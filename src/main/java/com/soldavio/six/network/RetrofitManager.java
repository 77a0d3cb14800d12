/*
 * Builds Retrofit instances that all share one OkHttpClient, one Gson converter factory and one
 * RxJava call adapter factory; createInstance and createTestInstance differ only in base host. The
 * shared client carries the interceptor and the 10-second connect, write and read timeouts, so
 * every service made here gets them.
 */
package com.soldavio.six.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Retrofit requires a base URL ending in a slash; the relative paths in Urls are appended to
     * it.
     */
    private static final String BASE_URL = "https://www.service-one.example/";
    private static final String TEST_URL = "http://www.test-server.example/";
    private static final String[] HOSTS = {"https://www.service-one.example/"};
    public static final int READ_TIME_OUT = 10;
    public static final int CONNECT_TIME_OUT = 10;
    public static final int WRITE_TIME_OUT = 10;
    /**
     * A single client lets all services share its connection pool and dispatcher, so a timeout
     * change applies to every API at once.
     */
    private static OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new LoggingInterceptor())
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .build();

    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();


    public static Retrofit createInstance() {
        return new Retrofit.Builder()
                .client(CLIENT)
                .baseUrl(BASE_URL)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
    }

    public static Retrofit createTestInstance() {
        return new Retrofit.Builder()
                .client(CLIENT)
                .baseUrl(TEST_URL)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
    }
}
