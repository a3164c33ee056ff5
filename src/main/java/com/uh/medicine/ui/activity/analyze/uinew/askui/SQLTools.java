/*
 * Copies the questionnaire database from the app assets into the parent of the app's files
 * directory on first use, then opens it from that path.
 */
package com.uh.medicine.ui.activity.analyze.uinew.askui;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SQLTools {
    public static SQLiteDatabase opendatabase(Context context) {
        //将asset中建立好的数据库文件,写入/data/data/包名/tcmaskv2.db文件
        //判断文件在不在
        File file = new File(context.getFilesDir().getParentFile(), "tcmaskv2.db");
        // The asset is copied only while no file exists, so later calls reuse the copy. A copy
        // error is only printed, and opening then still goes ahead on the same path.
        if (!file.exists()) {
            AssetManager assets = context.getAssets();
            try {
                InputStream is = assets.open("tcmaskv2.db");
                FileOutputStream fos = new FileOutputStream(file);
                byte[] bys = new byte[1024];
                int len;
                while ((len = is.read(bys)) != -1) {
                    fos.write(bys, 0, len);
                }
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SQLiteDatabase database = SQLiteDatabase
                .openOrCreateDatabase(file, null);
        return database;
    }


}
