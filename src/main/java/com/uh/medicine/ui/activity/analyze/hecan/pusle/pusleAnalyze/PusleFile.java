/*
 * Checks for, and deletes, files kept in a tcm/pusle folder under the external storage directory.
 * Both methods build the same path, and only the static existence check creates that folder when
 * it is missing.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle.pusleAnalyze;

import android.os.Environment;

import java.io.File;

public class PusleFile {

	/**
	 * Any exception, such as a storage access failure, is swallowed, and the method returns false.
	 */
	public static boolean fileIsExists(String fileName){
	    boolean flag = false;  
	    try{  
	        File sdCardDir = Environment.getExternalStorageDirectory();  
	        File download_path = new File(sdCardDir,"/tcm/pusle");  
	        if(!download_path.exists()){  
	        	download_path.mkdirs();  
        	}
	        File file = new File(download_path, fileName);  
	        if(file.exists()){  
	            flag = true;  
	        }  
	    }catch(Exception e){  
	          
	    }  
	    return flag;  
	 }  
	 
	 public boolean deleteFile(String filePath) {  
	     File sdCardDir = Environment.getExternalStorageDirectory();  
	     File download_path = new File(sdCardDir,"/tcm/pusle");     
	     File file = new File(download_path, filePath); 
	     // A directory or a missing path returns false without deleting anything.
	     if (file.isFile() && file.exists()) {  
	       return file.delete();  
	     }
	     return false;  
	 }  

}
