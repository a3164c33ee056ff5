/*
 * Uploads a file or a byte array to its own fixed OSS bucket and signals the outcome to a
 * caller-supplied Handler. The caller gets the instance via getInstance and then calls sendFile or
 * sendData. Each builds a bucket handle and an object keyed by fileName, enables MD5 checking and
 * uploads in the background. The SDK callbacks then post SEND_OSS_SUCCESS or SEND_OSS_FAIL to the
 * Handler. Two static helpers format the current time and date.
 */
package com.uh.medicine.utils.voice;

import android.os.Handler;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class OssUtil {
	private static OssUtil mInstance;
	private Handler mHandler;
	/**
	 * These are the what values of the empty messages sent to mHandler: 300 on success and 301 on
	 * failure.
	 */
	public static final int SEND_OSS_SUCCESS = 300;
	public static final int SEND_OSS_FAIL = 301;
	// 这里的bucket的名称根据创建的名称来填写，操作Object的所有API都封装在OSSBucket类里，因此确定了操作哪个Bucket就可以创建一个OSSBucket实例。
	private final static String BUCKET_NAME = "ceshi2223";

	private OssUtil(Handler handler) {
		this.mHandler = handler;
	}

	public static OssUtil getInstance(Handler handler) {
		if (mInstance == null) {
		}
		mInstance = new OssUtil(handler);
		return mInstance;
	}

	public void sendFile(String fileName, final String filePath, final String type) {
		// 产生一个OSSBucket的实例
		OSSBucket bucket = new OSSBucket(BUCKET_NAME);
		// 产生一个OSSObject实例
		OSSFile file = new OSSFile(bucket, fileName);
		try {
			// If filePath cannot be opened, the exception is only printed below, and mHandler
			// receives no message.
			file.setUploadFilePath(filePath, type);
			file.enableUploadCheckMd5sum();

			file.uploadInBackground(new SaveCallback() {

				@Override
				public void onProgress(String objectKey, int byteCount, int totalSize) {
					
				}

				@Override
				public void onFailure(String objectKey, OSSException ossException) {
					Log.w("fail", ossException);
					// The failure is logged and then posted, so the Handler's thread sees only the
					// code and not the exception.
					mHandler.sendEmptyMessage(SEND_OSS_FAIL);
				}

				@Override
				public void onSuccess(String objectKey) {
					Log.w("sucess", objectKey);
					mHandler.sendEmptyMessage(SEND_OSS_SUCCESS);
				}

			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void sendData(String fileName, byte[] bs, String type) {
		OSSBucket bucket = new OSSBucket(BUCKET_NAME);
		// 产生一个OSSObject实例
		Log.e("time", getCurrentTimeString());
		// The object key is the caller's fileName as given. The time logged above is not added to
		// it.
		OSSData data = new OSSData(bucket, fileName);
		data.setData(bs, type);
		data.enableUploadCheckMd5sum();
		data.uploadInBackground(new SaveCallback() {

			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
			}

			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				Log.w("fail", ossException);
				mHandler.sendEmptyMessage(SEND_OSS_FAIL);
			}

			@Override
			public void onSuccess(String objectKey) {
				Log.w("sucess", objectKey);
				mHandler.sendEmptyMessage(SEND_OSS_SUCCESS);
			}
		});

	}

	/**
	 * 获取当前时间字符串
	 */
	public static String getCurrentTimeString() {
		// Produces 16 characters: year, month, day and hour run together, then minutes and seconds
		// separated by colons.
		SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return formater.format(curDate);
	}

	/**
	 * 获取当前日期字符串
	 */
	public static String getCurrentDataString() {
		// Returns eight digits: year, month and day with no separators.
		SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());
		return formater.format(curDate);
	}

}
