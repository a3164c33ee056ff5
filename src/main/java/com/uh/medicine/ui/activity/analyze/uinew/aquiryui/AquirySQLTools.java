/*
 * Opens the SQLite file tcmaskv3.db under tcm/aquiryui in the directory FilePath.getSDPath
 * returns, first copying it byte for byte out of the app assets. opendatabase copies only when the
 * file is missing, so changes written to the copy survive later calls. opendatabase_recopy always
 * deletes the copy and restores the bundled one.
 */
package com.uh.medicine.ui.activity.analyze.uinew.aquiryui;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.uh.medicine.filepath.FilePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AquirySQLTools {

	/**
	 * Synchronized on the class, so two threads cannot both find the file missing and copy into it
	 * at once.
	 */
	public static synchronized SQLiteDatabase opendatabase(Context context) {
		// 获得tcmaskv3.db文件的绝对路径
		File root = FilePath.getSDPath(context);
		File filePath = new File(root, "/tcm/aquiryui");
		// The folder must exist before FileOutputStream can create the file inside it.
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		File file = new File(filePath, "tcmaskv3.db");
		if (!file.exists()) {
			AssetManager am = context.getAssets();
			try {
				InputStream is = am.open("tcmaskv3.db");
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				// read returns -1 at end of stream; writing only len bytes keeps a short final
				// chunk from adding stale buffer bytes.
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				is.close();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Removes a partly written copy, so the next call finds no file and copies again
				// instead of opening a truncated database.
				file.delete();
			}
		}
		// 获得数据据库
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return db;
	}

	/**
	 * Not synchronized, and it discards every change made to the existing copy.
	 */
	public static SQLiteDatabase opendatabase_recopy(Context context) {
		// 获得tcmaskv3.db文件的绝对路径
		File root = FilePath.getSDPath(context);
		File filePath = new File(root, "/tcm/aquiryui");
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		File file = new File(filePath, "tcmaskv3.db");
		if (file.exists()) {
			file.delete();
		}
		AssetManager am = context.getAssets();
		try {
			InputStream is = am.open("tcmaskv3.db");
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			is.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 获得数据据库
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return db;
	}

}
