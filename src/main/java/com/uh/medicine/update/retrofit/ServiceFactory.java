/*
 * Builds a Retrofit client on a fixed base URL with RxJava call adaptation and Gson conversion,
 * and returns an implementation of the requested service interface.
 */
package com.uh.medicine.update.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *
 * 服务接口工厂类
 *
 */

public class ServiceFactory {
	private static final String BASEURL="https://updates.example/apk/updatetest/";
	public static <T> T createServiceFrom(Class<T> serviceClass){
		// A new Retrofit instance is built on every call, and relative paths such as update.json
		// resolve against BASEURL.
		Retrofit adapter=new Retrofit.Builder()
				//baseurl一定要已/结尾，不然会抛异常
				.baseUrl(BASEURL)
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				//在添加GsonConverterFactory的时候要确保依赖了com.squareup.retrofit2:converter-gson才行
				.addConverterFactory(GsonConverterFactory.create()).build();
		return adapter.create(serviceClass);
	}
}
