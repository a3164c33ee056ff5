/*
 * An RxJava Subscriber base that prints any error and then calls the no-argument onError hook on
 * the main thread. onCompleted clears the handler. Subclasses override onError and onFailure,
 * which are both empty here.
 */
package com.uh.medicine.base;

import android.os.Handler;
import android.os.Looper;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public abstract class BaseCallBack<T> extends Subscriber<T> {

	/**
	 * Bound to the main looper, so posted hooks run on the UI thread whichever thread delivered
	 * the error.
	 */
	private Handler mDelivery = new Handler(Looper.getMainLooper());

	@Override
	public void onCompleted() {
		mDelivery = null;
	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
		mDelivery.post(new Runnable() {
			public void run() {
				//连接超时
				if (e instanceof SocketTimeoutException) {
					onError();
				} else if (e instanceof ConnectException || e instanceof SocketException) {

					onError();
				} else {
					onError();
				}
			}
		});
	}
	
	protected void onError(){
		
	}
	protected void onFailure(ResultResponse resultResponse){
		
	}

}
