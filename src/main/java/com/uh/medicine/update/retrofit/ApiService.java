/*
 * Retrofit request declarations that fetch update info as an RxJava Observable, either from a
 * fixed update.json or with the app name and version sent as query parameters.
 */
package com.uh.medicine.update.retrofit;

import com.uh.medicine.update.bean.UpdateAppInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 网络请求相关接口类
 *
 */
public interface ApiService {

    @GET("update.json")
    Observable<UpdateAppInfo> getUpdateInfo();

    @GET("update")
    Observable<UpdateAppInfo> getUpdateInfo(@Query("appname") String packageName, @Query("serverVersion") String version);
}
