/*
 * Static helpers for text files in the tcm/pusle folder under the directory that
 * FilePath.getSDPath returns. Both save methods create the folder if it is missing. Save_new
 * overwrites the file and Save_new_write appends to it, and after a successful write each posts
 * message 517 to the caller's handler after 100 ms. fileIsExists, deleteFile and ReadTxtFile
 * resolve names against the same folder. Failures are swallowed, or only logged, and never thrown
 * to the caller.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.uh.medicine.filepath.FilePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class HecanPusleFile {

    /**
     * 文件是否存在
     */
    public static boolean  fileIsExists(String strFile,Context context)
    {
        try
        {
        	// Checking for a file also creates the tcm/pusle folder as a side effect.
        	File sdCardDir = FilePath.getSDPath(context); 
			File BuildDir = new  File(sdCardDir, "/tcm/pusle"); 
        	if  (!BuildDir.exists())
     	  	 {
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
     
    /**
     * 存储卡已挂载时，覆盖写入文件
     */
    public static void Save_new (Handler handler_save,String para_filename,String fmsg,Context context) 
    {                  
          byte [] bt  ;
          try {
              // When storage is not mounted, nothing is written and no message is sent, so a
              // caller waiting for 517 gets nothing.
              if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                   File sdCardDir = FilePath.getSDPath(context); 
                	              
                    File BuildDir = new  File(sdCardDir, "/tcm/pusle"); 
                   if  (!BuildDir.exists())
                	  	 {
                	  		 BuildDir.mkdirs();
                	  	 }
            File saveFile = new  File(BuildDir, para_filename); 
            // FileOutputStream without the append flag truncates any existing file.
            FileOutputStream stream = new  FileOutputStream(saveFile);
              // getBytes uses the platform default charset, so files are written in that encoding.
              bt = fmsg.getBytes();
                                         
              stream.write(bt);
              stream.close(); 
              
              // Posted only after close succeeds, because an IOException jumps past it to the
              // empty catch.
              handler_save.sendEmptyMessageDelayed(517, 100);                 
       } 
          } catch (IOException e) {
          }
     }
    
    
    /**
     * 存储卡已挂载时，追加写入文件
     */
    public static void Save_new_write (Handler handler_save,String para_filename,String fmsg,Context context) 
    {                  
          byte [] bt  ;
          try {
              if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                   File sdCardDir = FilePath.getSDPath(context); 
                	              
                    File BuildDir = new  File(sdCardDir, "/tcm/pusle"); 
                   if  (!BuildDir.exists())
                	  	 {
                	  		 BuildDir.mkdirs();
                	  	 }
            // For a missing file, RandomAccessFile in "rw" mode creates it and length() is 0, so
            // the first append starts at offset 0.
            File saveFile = new  File(BuildDir, para_filename);  
            
              bt = fmsg.getBytes();
           // 以随机方式读写文件
              RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
            // 将指针移到文件尾
              raf.seek(saveFile.length());
           // 写入内容
              raf.write(bt);                           
              raf.close(); 
              
              handler_save.sendEmptyMessageDelayed(517, 100);                 
       } 
          } catch (IOException e) {
          }
     }
    
    
    /**
     *删除指定文件
     *
     * @param filePath 须要删除的文件的路径
     */
    public static boolean deleteFile( String filePath,Context context) {
    	File sdCardDir = FilePath.getSDPath(context); 
	     
        File f = new  File(sdCardDir, "/tcm/pusle");  
        File file = new File(f,filePath);

        // Returns true only when the path is a regular file and delete succeeds; a missing file or
        // a directory returns false.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }

        return false;
    }
    
    
    /**
     * 读TXT文件
     */
    public static String  ReadTxtFile(String strFilePath,Context context)
    {    
    	 String content = ""; //文件内容字符串
    	 File sdCardDir = FilePath.getSDPath(context); //获取SDCard目录
	     
         File f = new  File(sdCardDir, "/tcm/pusle");  
         File file = new File(f,strFilePath);
      
      // A directory path gives an empty string after logging.
      if (file.isDirectory())
      {
          Log.d("TestFile", "The File doesn't not exist.");
      }
      else
      {
    	  
     try {
          InputStream instream = new FileInputStream(file); 
       if (instream != null) 
       {
           InputStreamReader inputreader = new InputStreamReader(instream);
           BufferedReader buffreader = new BufferedReader(inputreader);
                         String line = ""; 
                         //分行读取
                         while (( line = buffreader.readLine()) != null) {
                             // Line breaks become tabs and a tab follows every line, so lines "a"
                             // and "b" give "a\tb\t"; an empty file gives "".
                             content += line + "\t" ; 
                         } 
                         instream.close(); 
       }
     }
     catch (java.io.FileNotFoundException e)
     {
         // A missing file also gives "".
         Log.d("TestFile", "The File doesn't not exist.");
     }
     catch (IOException e) 
     {
         Log.d("TestFile", e.getMessage());
     }
      }
      return content;               
   }  
    
}
