/*
 * Saves, appends, checks, deletes and lists files in the tcm/pusle folder of external storage. The
 * save methods write the text held in BTPusleTestActivity.fmsg to the file named by the caller and
 * record that name in BTPusleTestActivity.filename. On a successful write they post message 517 to
 * the caller's Handler 100 ms later. SearchDirectory publishes the folder listing through
 * BTPusleTestActivity.handuploadfiles.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusleui.pusleAnalyze;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.uh.medicine.ui.activity.analyze.uinew.pusleui.BTPusleTestActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PusleFile {
    /**
     * Creates the folder if it is missing as a side effect, then reports whether the named file
     * exists; any exception also yields false.
     */
    public static boolean fileIsExists(String strFile)
    {
        try
        {
            File sdCardDir = Environment.getExternalStorageDirectory();
            File  BuildDir= new File(sdCardDir, "/tcm/pusle");

            if  (!BuildDir.exists())  {

                BuildDir.mkdirs();

            }

            File f=new File(BuildDir,strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }


    public static void Save_new(Handler handler_save,String para_filename) {

        FileOutputStream  outputStream;
        try {
            // if sdcard exist
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED))
            {
                BTPusleTestActivity.filename = para_filename;
                // get the root path of sdcard
                File sdCardDir = Environment.getExternalStorageDirectory();

                File  BuildDir= new File(sdCardDir, "/tcm/pusle");

                if  (!BuildDir.exists())  {

                    BuildDir.mkdirs();

                }


                File saveFile = new File(BuildDir,BTPusleTestActivity.filename);

                // FileOutputStream replaces any existing content; getBytes() encodes fmsg with the
                // platform default charset.
                outputStream = new FileOutputStream( saveFile);//获取文件输出流

                outputStream.write(BTPusleTestActivity.fmsg.getBytes());
                outputStream.close();// 关闭文件输出流

                // Reached only after a successful write; an IOException is swallowed and the
                // handler gets no message, so a missing 517 is the only sign of failure.
                handler_save.sendEmptyMessageDelayed(517, 100);

            }
        }

        catch (IOException e) {

        }
    }

    public static void Save_new_write(Handler handler_save,String para_filename) {

        RandomAccessFile outputStream;
        try {
            // if sdcard exist
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED))
            {
                BTPusleTestActivity.filename = para_filename;
                // get the root path of sdcard
                File sdCardDir = Environment.getExternalStorageDirectory();

                File  BuildDir= new File(sdCardDir, "/tcm/pusle");

                if  (!BuildDir.exists())  {

                    BuildDir.mkdirs();

                }


                File saveFile = new File(BuildDir,BTPusleTestActivity.filename);

                // Mode "rw" creates the file if needed, and seeking to its current length makes
                // the write an append, unlike Save_new.
                outputStream = new RandomAccessFile( saveFile,"rw");//获取文件输出流

                outputStream.seek(saveFile.length());      //追写方式打开
                outputStream.write(BTPusleTestActivity.fmsg.getBytes());
                outputStream.close();// 关闭文件输出流

                handler_save.sendEmptyMessageDelayed(517, 100);

            }
        }

        catch (IOException e) {

        }
    }

    public boolean deleteFile(String filePath) {
        File sdCardDir = Environment.getExternalStorageDirectory();
        File  BuildDir= new File(sdCardDir, "/tcm/pusle");
        File file = new File(BuildDir, filePath);
        // Returns true only when a regular file was actually deleted; a directory or missing path
        // gives false.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }



    /**
     * filePath is not used; the fixed folder is always the one listed, and it is not created if
     * absent.
     */
    public static boolean SearchDirectory(String filePath)
    {
        File sdCardDir = Environment.getExternalStorageDirectory();

        File  dirFile= new File(sdCardDir, "/tcm/pusle");

        boolean flag = false;

        if(dirFile.exists()&&dirFile.isDirectory())
        {
            flag = true;

            // The array also includes subfolders; only regular files are logged, once by full path
            // and once by name.
            BTPusleTestActivity.handuploadfiles=dirFile.listFiles();
            for(int i=0;i< BTPusleTestActivity.handuploadfiles.length;i++) {
                if (BTPusleTestActivity.handuploadfiles[i].isFile()) {


                    Log.e("文件夹内的文件",  BTPusleTestActivity.handuploadfiles[i].getAbsolutePath());
                    Log.e("文件夹内的文件",  BTPusleTestActivity.handuploadfiles[i].getName());


                }

            }
        }

        return flag;
    }

}
