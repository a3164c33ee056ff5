/*
 * Opens the bundled SQLite database "ask2.db" from the app's private database directory. If no
 * file exists there yet, it is first copied out of the assets. Later calls reuse the existing
 * copy, so the asset is never copied over it again.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.sqlite;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Ask2SQLTools {
    public static SQLiteDatabase opendatabase(Context context){
        //确定要存储的文件名字（应用私有数据库目录）
        File file = context.getDatabasePath("ask2.db");

        //确定要存储的文件路径
        File BuildDir = file.getParentFile();
        //判断文件夹是否存在
        if(BuildDir != null && !BuildDir.exists()){
            //创建文件夹
            BuildDir.mkdirs();

        }

        // Copy only on first use: the asset is streamed in 1024-byte chunks until read returns -1.
        if(!file.exists()){
            //资源文件
            AssetManager assets = context.getAssets();
            try {
                //以输入流的形式读取资源文件
                InputStream is = assets.open("ask2.db");
                //以输出流的形式将文件写到指定的路径
                FileOutputStream fos = new FileOutputStream(file);
                byte[] bys = new byte[1024];

                //定义一个读取的长度
                int len = 0;
                //边读边写
                while((len = is.read(bys)) != -1){
                    fos.write(bys,0,len);
                }
                //关流
                is.close();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Removes the partly written file, so the next call retries the copy instead of
                // opening a truncated database; callers must handle the null return.
                file.delete();
                return null;
            }
        }

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        return db;
    }
}
