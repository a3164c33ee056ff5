/*
 * Lets the user pick the archive used for a combined test and starts that test once a pick exists.
 * onCreate reads the stored pick from the "physiexam" preferences and the previous test's archive
 * number from HecanProcessUtil, then starts GetArchivesListThread, which reports back through
 * handler. Message 2 fills the list and highlights the stored pick. A tap saves the new pick to
 * the same preferences and compares it with the previous test's number, and the start button reads
 * the preference again before opening HecanMainNewActivity or a tip dialog.
 */
package com.uh.medicine.ui.activity.analyze.hecan.archives;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.adapter.ArchivesBoundedListAdapter;
import com.uh.medicine.entity.GetArchivesListItemEntity;
import com.uh.medicine.ui.activity.analyze.hecan.HecanMainNewActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.ui.activity.analyze.uinew.yinsitip.HecanDanganTipDialog;
import com.uh.medicine.ui.newmain.GetArchivesListThread;

import java.util.ArrayList;

public class ArchivesListActivity extends Activity implements OnItemClickListener, OnClickListener {
    private LinearLayout ll_hecan_archives_start;
    private ListView lvBoundedArchives;
    private ArchivesBoundedListAdapter mAdapter;
    /**
     * Stays null until handler receives message 2; rows appear only after the adapter is built
     * from this list, so tap positions index into it.
     */
    private ArrayList<GetArchivesListItemEntity> mList;
    private SharedPreferences physiexam_sp;
    private Editor ed_physiexam_sp;


    /**
     * Mirrors the "cure_archivesno" preference: set in onCreate, overwritten on each tap, re-read
     * in is_archivesno_empty and used to highlight the matching row after loading.
     */
    private String cure_archive_no;
    private HecanProcessUtil hecanProcessUtil;

    private SharedPreferences sp;
    /**
     * Previous test's archive number, replaced in onCreate by the value from HecanProcessUtil and
     * compared against each new pick.
     */
    private String hecan_archivesno= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        physiexam_sp = getSharedPreferences("physiexam", 0);//当前用户的数据库数据变量名
        cure_archive_no = physiexam_sp.getString("cure_archivesno", "");//获取全局变量里选中的档案号


        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_hecan_list_archives);


        //绑定档案列表控件
        lvBoundedArchives = (ListView) findViewById(R.id.xlv_hecan_archives);
        lvBoundedArchives.setOnItemClickListener(this);//点击监听

        //绑定按钮
        ll_hecan_archives_start = (LinearLayout) findViewById(R.id.ll_hecan_archives_start);
        ll_hecan_archives_start.setOnClickListener(this);



        hecanProcessUtil = new HecanProcessUtil(this);
        hecan_archivesno = hecanProcessUtil.get_archivesno();

        //启动线程，开始获取档案列表
        new GetArchivesListThread(this, handler).start();
    }



    /**
     * 点击档案列表回掉函数
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


        //高亮显示选中的档案条目
        lvBoundedArchives.setItemChecked(position, true);

        String select_archive_no = mList.get(position).getArchivesno();// 获取当前选择的档案号
        String select_archive_patname=mList.get(position).getPatname();
        String select_archive_sex = mList.get(position).getSex();// 获取当前选择的性别
        //设置全局变量，选择的档案号
        ed_physiexam_sp = physiexam_sp.edit();
        ed_physiexam_sp.putString("cure_archivesno", select_archive_no);//选择的档案号
        ed_physiexam_sp.putString("cure_archives_patname", select_archive_patname);//档案名称
        ed_physiexam_sp.putString("cure_archives_sex", select_archive_sex); //选择的性别
        // commit writes synchronously, so is_archivesno_empty sees the new pick as soon as the
        // start button is pressed.
        ed_physiexam_sp.commit();

        cure_archive_no = select_archive_no;
        // Example: if the previous test used archive A and the user taps A, the toast says they
        // match; tapping B says they differ. The pick is saved either way.
        if (hecan_archivesno.equals(cure_archive_no )){
            Toast.makeText(ArchivesListActivity.this, "当前选择的档案和之前测试档案，相同", Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(ArchivesListActivity.this, "当前选择的档案和之前测试档案，不同", Toast.LENGTH_SHORT).show();
        }

    }

    // 用来接收线程返回的数据
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 2 carries the fetched list as a Serializable under "archiveslist"; any
                // other code is ignored.
                case 2:
                    Bundle bundle = msg.getData();// 获取数据
                    mList = (ArrayList<GetArchivesListItemEntity>) bundle
                            .getSerializable("archiveslist");// 获取到档案列表数据

                    mAdapter = new ArchivesBoundedListAdapter(ArchivesListActivity.this, mList);//绑定适配器
                    lvBoundedArchives.setAdapter(mAdapter);//显示档案列表数据

                    // Checks every row whose number equals the stored pick, so a choice saved
                    // earlier shows highlighted; with no match nothing is checked.
                    for (int i = 0; i < mList.size(); i++){
                        if (cure_archive_no.equals( mList.get(i).getArchivesno())){
                            lvBoundedArchives.setItemChecked(i, true);
                        }

                    }

                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //启动合参检测，未选择档案时弹窗提示
            case R.id.ll_hecan_archives_start:
                // is_archivesno_empty returns true when a number is stored, so this branch starts
                // the test; finish drops this screen so pressing back does not return to it.
                if (is_archivesno_empty()){
                    Intent Intenthecan = new Intent(ArchivesListActivity.this, HecanMainNewActivity.class);
                    startActivity(Intenthecan);
                    finish();

                }else {
                    String tip_str = "合参检测前，需要选择测试档案，请在档案列表中选择进行检测的档案条目，选中档案会高亮显示。";
                    HecanDanganTipDialog xuandanganTipDialog = new HecanDanganTipDialog(ArchivesListActivity.this);
                    xuandanganTipDialog.Tips_RunTest(tip_str);

                }

                break;
            default:
                break;
        }

    }

    /**
     * 已选择档案时返回true
     */
    private boolean is_archivesno_empty(){
        // Reads the preference fresh instead of trusting the field, so a pick committed by
        // onItemClick counts; any non-empty number gives true.
        boolean archivesno_empty = false;

        cure_archive_no = physiexam_sp.getString("cure_archivesno", "");//获取全局变量里选中的档案号
        if (!cure_archive_no.isEmpty()){
            archivesno_empty = true;
        }

        return archivesno_empty;
    }
}
