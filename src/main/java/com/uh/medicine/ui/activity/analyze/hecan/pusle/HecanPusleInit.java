/*
 * Reads a process name from /proc; the constructor only stores the context.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class HecanPusleInit {

	private Context context;

	public HecanPusleInit(Context ctx) {
		context = ctx;
	}

	public void ossInit() {
	}

	/**
	 * 读取 '/proc/<pid>/cmdline' 文件获取进程名
	 *
	 * @return 进程名，读取失败时为 null
	 */
	public static String getProcessName(int pid) {
		String processName = null;
		BufferedReader reader = null;
		try {
			// The first line of cmdline is the process's command line, with its arguments
			// separated by NUL characters.
			reader = new BufferedReader(new FileReader("/proc/"+ pid + "/cmdline"));
			String line = reader.readLine();
			// readLine returns null for an empty file, and then null is returned.
			processName = line;
			if (!TextUtils.isEmpty(line)) {
				// String.trim removes characters up to U+0020, including trailing NULs, so only
				// the name is left; if arguments follow, they stay joined to it by NULs.
				processName = line.trim();
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return processName;

	}

	
   
}
