package com.soldavio.six.net;

import com.soldavio.six.api.AccountApi;
import com.soldavio.six.api.FileDownloadApi;
import com.soldavio.six.api.HomeApi;
import com.soldavio.six.api.MessageApi;
import com.soldavio.six.api.TelApi;
import com.soldavio.six.api.TogetherApi;
import com.soldavio.six.api.UserApi;
import com.soldavio.six.api.WalletApi;
import com.soldavio.six.api.WonderfulApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit services of api/*, built on one Retrofit with one shared OkHttp client, Gson for
 * bodies and RxJava for call results. Each service is created once and kept.
 */
public class ApiClient {

    private static final String BASE_URL = "https://www.service-one.example/";
    private static final int TIME_OUT = 10;

    /**
     * One client is kept across Retrofit rebuilds, with a 10-second connect, write and read
     * timeout.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build();

    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    /**
     * Points a URL the code names at the server given by the system property "six.server"
     * (e.g. "http://127.0.0.1:8080"): scheme, host and port are replaced, path and query kept.
     * Without the property the URL is returned as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("six.server");
        // With no property, an empty property, a null URL or a URL without a scheme, the URL is
        // returned unchanged.
        if (server == null || server.isEmpty() || url == null || !url.contains("://")) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.length();
        // The host part ends at the first '/', '?' or '#' after the scheme. With none of these,
        // the whole URL is host, and only the server is returned.
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < pathStart) {
                pathStart = i;
            }
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(pathStart);
    }

    /**
     * The Retrofit is built again when the server setting has changed since the last call.
     */
    @SuppressWarnings("unchecked")
    private static synchronized <T> T create(Class<T> service) {
        String baseUrl = serverUrl(BASE_URL);
        // The property is read on every call, so a change takes effect at the next getter call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .client(CLIENT)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // Services built on the old Retrofit are dropped, so none still points at the old
            // server. A service a caller kept from before still does, so callers should fetch
            // through the getters.
            SERVICES.clear();
        }
        Object api = SERVICES.get(service);
        if (api == null) {
            api = retrofit.create(service);
            SERVICES.put(service, api);
        }
        return (T) api;
    }

    public static AccountApi getAccountApi() {
        return create(AccountApi.class);
    }

    public static UserApi getUserApi() {
        return create(UserApi.class);
    }

    public static WonderfulApi getWonderfulApi() {
        return create(WonderfulApi.class);
    }

    public static TogetherApi getTogetherApi() {
        return create(TogetherApi.class);
    }

    public static TelApi getTelApi() {
        return create(TelApi.class);
    }

    public static MessageApi getMessageApi() {
        return create(MessageApi.class);
    }

    public static WalletApi getWalletApi() {
        return create(WalletApi.class);
    }

    public static HomeApi getHomeApi() {
        return create(HomeApi.class);
    }

    public static FileDownloadApi getFileDownloadApi() {
        return create(FileDownloadApi.class);
    }
}
