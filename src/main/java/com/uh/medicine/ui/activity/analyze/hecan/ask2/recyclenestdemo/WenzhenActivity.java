/*
 * Shows a three-level menu of departments, syndrome classes and types read from a JSON file, lets
 * the user pick one type, and launches QuestionActivity for it. data_wenzhen parses the file into
 * wenzhenBean and hands its menu list to KeAdapter. OnClickListener and OnClickListener_error take
 * a clicked item's three positions, mark it through select_update and ask for confirmation. When
 * QuestionActivity returns result 101 with data, onActivityResult posts message 101, and the
 * handler returns result 101 with ask_process 11 to this screen's caller and finishes.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.adpter.KeAdapter;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.help.Utils;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo.QuestionActivity;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo.MenuClassList;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo.WenzhenmenuBean;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo.ZhengClassList;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo.ZhengMultipleList;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;

import java.util.List;

/**
 * 问诊选择证型界面
 *
 */
public class WenzhenActivity extends AppCompatActivity {

    /**
     * ButterKnife fills this field during bind, so it is null until onCreate calls
     * ButterKnife.bind.
     */
    @BindView(R.id.center_reclycleview)
    RecyclerView c_RecyclerView;

    private HecanProcessUtil hecanProcessUtil;

    /**
     * Parsed menu; select_update flips the select flags on its objects in place and then refreshes
     * KeAdapter to redraw them.
     */
    private WenzhenmenuBean wenzhenBean;
    private KeAdapter mKeAdapter;


    //答题结束后，设置返回数据并关闭界面
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 101:
                    Intent mIntent = new Intent();
                    int ask_process = 11;
                    mIntent.putExtra("ask_process", ask_process); //11，代表问诊到此终止

                    //设置返回数据
                    WenzhenActivity.this.setResult(101, mIntent);
                    WenzhenActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze_ask2);

        hecanProcessUtil = new HecanProcessUtil(this);
        // Binding follows setContentView because ButterKnife looks views up in the inflated
        // layout, and data_wenzhen after it needs c_RecyclerView bound.
        ButterKnife.bind(this);

        data_wenzhen();
    }

    /**
     * 读取json文件内容
     */
    public void data_wenzhen() {
        //读取json文件
        String pData = Utils.getJson("wenzhendataV3.json", this);
        Log.d("data", pData);

        // Gson maps the JSON fields onto WenzhenmenuBean; its menu class list is what every
        // position argument below indexes into.
        wenzhenBean = new Gson().fromJson(pData, WenzhenmenuBean.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(OrientationHelper.VERTICAL);// 垂直布局
        // //设置布局管理器
        c_RecyclerView.setLayoutManager(layoutManager);
        c_RecyclerView.setFocusableInTouchMode(false);


        /**适配器**/
        mKeAdapter = new KeAdapter(WenzhenActivity.this, wenzhenBean.getMenuClassList());
        c_RecyclerView.setAdapter(mKeAdapter);
        mKeAdapter.notifyDataSetChanged();
    }


    /**
     * 弹窗，questionactivity（答题界面）
     * @param mPosition_ke
     * @param mPosition_zheng
     * @param mPosition_type
     * @param zheng_id
     * @param zheng_name
     */
    public void OnClickListener(int mPosition_ke, int mPosition_zheng, int mPosition_type, final String zheng_id,final String zheng_name) {
        wenzhenBean.getMenuClassList();
        Log.e("click", mPosition_ke + "-" + mPosition_zheng + "-" + mPosition_type + "-" + zheng_id);

        // The selection is marked before the dialog opens, so the chosen type stays highlighted
        // even if the user closes the dialog with the re-select button.
        select_update(mPosition_ke, mPosition_zheng, mPosition_type);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("您选择了")
                .setMessage(zheng_name)
                .setNegativeButton("确定开始答题？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        hecanProcessUtil.clear_ask2_result(); //开始问诊后，清除问诊的结果
                        Intent intentaquiry = new Intent(WenzhenActivity.this, QuestionActivity.class);
                        Bundle bundleaquiry = new Bundle();
                        bundleaquiry.putString("zheng_id", zheng_id);
                        intentaquiry.putExtras(bundleaquiry);
                        // Request code 0 is not checked later; onActivityResult looks only at the
                        // result code and whether data is non-null.
                        startActivityForResult(intentaquiry, 0);
                    }
                })
                .setPositiveButton("重新选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create();
        dialog.show();
    }

    /**
     * 加错误提示，用于跟踪错误
     * @param mPosition_ke
     * @param mPosition_zheng
     * @param mPosition_type
     * @param zheng_id
     */
    public void OnClickListener_error(int mPosition_ke, int mPosition_zheng, int mPosition_type, final String zheng_id) {
        // Same flow as OnClickListener, but the names are looked up from the three positions and
        // shown in a toast and in the dialog message; each position must be within its list or
        // List.get throws IndexOutOfBoundsException.
        final List<MenuClassList> datasBeans =wenzhenBean.getMenuClassList();
        Log.e("click", mPosition_ke + "-" + mPosition_zheng + "-" + mPosition_type + "-" + zheng_id);

        String keclassname = datasBeans.get(mPosition_ke).getKeclassname();
        // The elements are cast to ZhengClassList and ZhengMultipleList before their getters are
        // used. Example: positions 1, 0, 2 give the second department, its first class and that
        // class's third type, joined with hyphens.
        String zhengclassname = ((ZhengClassList)datasBeans.get(mPosition_ke).getZhengClassList().get(mPosition_zheng)).getZhengclassname() ;
        String zhengtypename =((ZhengMultipleList)((ZhengClassList)datasBeans.get(mPosition_ke).getZhengClassList().get(mPosition_zheng)).getZhengMultipleList().get(mPosition_type)).getTypename();
        Toast.makeText(this, keclassname  + "-"  +zhengclassname + "-" +zhengtypename, Toast.LENGTH_SHORT).show();

        select_update(mPosition_ke, mPosition_zheng, mPosition_type);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("您选择了")
                .setMessage(datasBeans.get(mPosition_ke).getKeclassname() + "：" +((ZhengClassList)datasBeans.get(mPosition_ke).getZhengClassList().get(mPosition_zheng)).getZhengclassname() + "：" +((ZhengMultipleList)((ZhengClassList)datasBeans.get(mPosition_ke).getZhengClassList().get(mPosition_zheng)).getZhengMultipleList().get(mPosition_type)).getTypename())
                .setNegativeButton("确定开始答题？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        hecanProcessUtil.clear_ask2_result(); //开始问诊后，清除问诊的结果
                        Intent intentaquiry = new Intent(WenzhenActivity.this, QuestionActivity.class);
                        Bundle bundleaquiry = new Bundle();
                        bundleaquiry.putString("zheng_id", zheng_id);
                        intentaquiry.putExtras(bundleaquiry);
                        startActivityForResult(intentaquiry, 0);
                    }
                })
                .setPositiveButton("重新选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create();
        dialog.show();
    }


    /**
     * 选择证型更新，单选
     * @param mPosition_ke
     * @param mPosition_zheng
     * @param mPosition_type
     */
    public void select_update(int mPosition_ke, int mPosition_zheng, int mPosition_type) {
        // Walks every class of every department. Only the class at (mPosition_ke, mPosition_zheng)
        // keeps a true flag, on its type at mPosition_type, and every other type in the tree is
        // cleared. Example: 0, 1, 2 leaves just type 2 of class 1 in department 0 selected; a type
        // position past the end of that class's list clears everything.
        List<MenuClassList> datasBeans =wenzhenBean.getMenuClassList();


        for (int i_ke = 0; i_ke < datasBeans.size(); i_ke++) {
            for (int i_zheng = 0; i_zheng < datasBeans.get(i_ke).getZhengClassList().size(); i_zheng++) {
                // Both indices must match, so a class with the same index in another department is
                // cleared too.
                if (i_ke == mPosition_ke && i_zheng == mPosition_zheng) {
                    List<ZhengMultipleList> Option = ((ZhengClassList)datasBeans.get(i_ke).getZhengClassList().get(i_zheng)).getZhengMultipleList();

                    for (int j = 0; j < Option.size(); j++) {
                        if (j == mPosition_type) {
                            Option.get(j).setSelect(true);
                        } else {
                            Option.get(j).setSelect(false);
                        }
                    }
                } else {
                    List<ZhengMultipleList> Option = ((ZhengClassList)datasBeans.get(i_ke).getZhengClassList().get(i_zheng)).getZhengMultipleList();
                    for (int j = 0; j < Option.size(); j++) {
                        Option.get(j).setSelect(false);
                    }
                }
            }
        }

        // One notify after all flags change redraws the whole nested list at once.
        mKeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        //接收答题界面的返回信息，再设置返回数据给主界面
        Log.e("wenzhen", "requestCode=" + requestCode+"resultCode" + resultCode);
        // Any other result, or a missing intent, leaves this screen open so the user can choose
        // another type.
        if (resultCode == 101 && data != null) {

            // Finishing is handed to the handler, which sets this screen's result and closes it
            // from the message queue.
            handler.sendEmptyMessage(101);

        }


    }



}
