/*
 * Requests UpdateAppInfo from the update service on an RxJava io thread and passes the outcome to
 * the caller on the main thread. onNext posts onSuccess and onError posts onError through a
 * Handler on the main looper. onCompleted does nothing, so the callback is called once for each
 * emitted item or error.
 */
package com.uh.medicine.update;

import android.os.Handler;
import android.os.Looper;

import com.uh.medicine.update.bean.UpdateAppInfo;
import com.uh.medicine.update.retrofit.ApiService;
import com.uh.medicine.update.retrofit.ServiceFactory;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 通过 retrofit 的 ApiService 检查版本更新，结果在主线程回调
 */
public class CheckUpdateUtils {

    public interface CheckCallBack {
        void onSuccess(UpdateAppInfo updateInfo);

        void onError();
    }

    public void checkUpdate(String appCode, String curVersion, final CheckCallBack callBack) {
        // Created on the main looper for each call, so callbacks reach the UI thread even though
        // no observeOn is used.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        ServiceFactory.createServiceFrom(ApiService.class)
                .getUpdateInfo(appCode, curVersion)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UpdateAppInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onError();
                            }
                        });
                    }

                    @Override
                    public void onNext(final UpdateAppInfo updateAppInfo) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(updateAppInfo);
                            }
                        });
                    }
                });
    }
}
