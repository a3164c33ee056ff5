/*
 * Fetches the managed archive list off the main thread and reports back through the handler it was
 * given. run asks ArchivesManageDataImpl with the ss string from the user preferences, then sends
 * message 2 with the list under archiveslist, or an empty message 1 when the result is null or
 * empty.
 */
package com.uh.medicine.ui.activity.analyze.archives;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uh.medicine.data._impl.ArchivesManageDataImpl;
import com.uh.medicine.entity.ManagerArchivesListItemEntity;

import java.util.ArrayList;

/**
 * 获取档案管理列表线程
 *
 */
public class GetManageArchivesListThread extends Thread 
{
	private static SharedPreferences sp;
	private Context context;
	private Handler handler_get_archivesList;
	private ArrayList<ManagerArchivesListItemEntity> mList;

	public GetManageArchivesListThread(Context context, Handler handler_get_archivesList) {
		this.context = context;
		this.handler_get_archivesList = handler_get_archivesList;
		// The field is static, so all instances share the preferences from the latest constructor
		// call.
		sp = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
	}

	@Override
	public void run()
	{
		super.run();
		// 执行终端请求获取档案管理列表接口
		ArchivesManageDataImpl i = new ArchivesManageDataImpl(context);
		// The call runs on this worker thread, and the cast expects the returned list to be an
		// ArrayList.
		mList = (ArrayList<ManagerArchivesListItemEntity>) i.getArchivesList(sp.getString("ss", "YOUR_SESSION_TOKEN"));
		Message msg = new Message();
		// Code 2 and the key archiveslist match what the list screens' handlers read.
		if (mList != null && mList.size() > 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("archiveslist", mList);
			msg.what = 2;
			msg.setData(bundle);
			handler_get_archivesList.sendMessage(msg);
		} else {
			handler_get_archivesList.sendEmptyMessage(1);
		}

	}

}
