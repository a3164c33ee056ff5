/*
 * Fetches the archive list on a background thread and reports back through the caller's Handler.
 * ArchivesDataImpl is queried with the "ss" string stored in the "user" preferences. A non-null
 * result is sent as message what 2, with the list under the "archiveslist" bundle key; a null
 * result sends an empty message with what 1.
 */
package com.uh.medicine.ui.newmain;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uh.medicine.data._impl.ArchivesDataImpl;
import com.uh.medicine.entity.GetArchivesListItemEntity;

import java.util.ArrayList;

/*
 * 获取档案列表
 */
public class GetArchivesListThread extends Thread{

    private ArrayList<GetArchivesListItemEntity> mList;
    private Context context;
    private Handler handler_get_archivesList;
    private static SharedPreferences sp;

    public GetArchivesListThread(Context context, Handler handler) {
        this.context = context;
        this.handler_get_archivesList = handler;
        sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Override
    public void run() {
        super.run();
        ArchivesDataImpl impl = new ArchivesDataImpl(context);
        // An empty string is passed when no "ss" value is stored. The cast assumes getArchivesList
        // returns an ArrayList.
        mList = (ArrayList<GetArchivesListItemEntity>) impl.getArchivesList(sp.getString("ss",""));
        Message msg = new Message();
        if (mList != null) {
            //success
            Bundle bundle = new Bundle();
            bundle.putSerializable("archiveslist", mList);
            msg.what = 2;
            msg.setData(bundle);
            handler_get_archivesList.sendMessage(msg);
        }else {
            handler_get_archivesList.sendEmptyMessage(1);
        }
    }

}
