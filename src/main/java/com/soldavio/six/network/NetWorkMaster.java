/*
 * Hands out one Retrofit service object per API interface, created on first request and kept in a
 * static field for the rest of the process. Six getters build from RetrofitManager.createInstance
 * and so target the main host; getTestApi alone uses createTestInstance and the test host. Each
 * createInstance call builds a new Retrofit, but all of them share one OkHttpClient.
 */
package com.soldavio.six.network;

import com.soldavio.six.network.api.ChatApi;
import com.soldavio.six.network.api.FileDownloadApi;
import com.soldavio.six.network.api.LoginApi;
import com.soldavio.six.network.api.MineApi;
import com.soldavio.six.network.api.TestApi;
import com.soldavio.six.network.api.TogetherApi;
import com.soldavio.six.network.api.WoderfulApi;

public class NetWorkMaster {
    private static TogetherApi togetherApi;
    private static MineApi mineApi;
    private static LoginApi loginApi;
    private static ChatApi chatApi;
    private static WoderfulApi woderfulApi;
    private static FileDownloadApi fileDownloadApi;
    private static TestApi testApi;


    public static TogetherApi getTogetherApi() {
        // The null check means the Retrofit built here is used once and then dropped; later calls
        // return the cached service without touching RetrofitManager.
        if (togetherApi == null) {
            togetherApi = RetrofitManager.createInstance().create(TogetherApi.class);
        }
        return togetherApi;
    }

    public static MineApi getMineApi() {
        if (mineApi == null) {
            mineApi = RetrofitManager.createInstance().create(MineApi.class);
        }
        return mineApi;
    }

    public static LoginApi getLoginApi() {
        if (loginApi == null) {
            loginApi = RetrofitManager.createInstance().create(LoginApi.class);
        }
        return loginApi;
    }


    public static ChatApi getChatApi() {
        if (chatApi == null) {
            chatApi = RetrofitManager.createInstance().create(ChatApi.class);
        }
        return chatApi;
    }

    public static WoderfulApi getWoderfulApi() {
        if (woderfulApi == null) {
            woderfulApi = RetrofitManager.createInstance().create(WoderfulApi.class);
        }
        return woderfulApi;
    }

    public static FileDownloadApi geFileDownloadApi() {
        if (fileDownloadApi == null) {
            fileDownloadApi = RetrofitManager.createInstance().create(FileDownloadApi.class);
        }
        return fileDownloadApi;
    }

    public static TestApi getTestApi() {
        if (testApi == null) {
            // Test services resolve their paths against the test host, not the main one.
            testApi = RetrofitManager.createTestInstance().create(TestApi.class);
        }
        return testApi;
    }


}
