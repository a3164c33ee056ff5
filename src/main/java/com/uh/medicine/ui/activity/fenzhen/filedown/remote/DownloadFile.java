/*
 * Declares a download contract taking a source and folder, plus a Listener for progress counts,
 * success with source and save paths, or failure.
 */
package com.uh.medicine.ui.activity.fenzhen.filedown.remote;

public interface DownloadFile {
    public interface Listener {
    	void onProgressUpdate(int cur, int max);
    	void onSuccess(String sourePath,String savePath);
        void onFailure(Exception ex);
    }

    /**
     * 进行远程文件下载准备工作
     * @param source 下载源
     * @param categoryFolder 下载地址
     */
    void download(String source,
                  String categoryFolder);
}
