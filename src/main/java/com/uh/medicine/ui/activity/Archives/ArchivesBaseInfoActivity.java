/*
 * Shows and edits the basic details of one archive record as an eight-row list. It either creates
 * a new record (requestType 2) or loads and modifies an existing one (requestType 1) identified by
 * the "archivesno" extra. Each row value is kept twice: as display text in mValuesList, which
 * backs the adapter, and as a typed field in bEntity, which travels inside pEntity. Edits come
 * back through activity results, broadcasts and the date picker callback. Network work runs on
 * MyThread, and its outcomes reach the UI thread as numbered messages on handler.
 */
package com.uh.medicine.ui.activity.Archives;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.adapter.archives.ArchivesBaseInfoAdapter;
import com.uh.medicine.data._impl.ArchivesDataImpl;
import com.uh.medicine.entity.GetArchivesInfoEntity;
import com.uh.medicine.entity.PushArchivesInfoEntity;
import com.uh.medicine.entity.PushBaseInfoEntity;
import com.uh.medicine.entity.PushGaojiInfoEntity;
import com.uh.medicine.utils.ListViewUtil;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.widget.MyPopupWindow;
import com.uh.medicine.widget.datepicker.CustomDatePicker;
import com.uh.medicine.widget.datepicker.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and list-item listener: the submit button and remark arrow route
 * through onClick, and list rows route through onItemClick by position.
 */
public class ArchivesBaseInfoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private ListView lvInfos;
    private ArchivesBaseInfoAdapter mAdapter;
    private Button btnSubmit;
    private TextView tvCreateUser, tvCreateTime, tvUpdateUser, tvUpdateTime;
    // 显示备注信息的线性布局
    private LinearLayout llRemark;
    // 备注信息展开后的线性布局
    private LinearLayout llRemarkContent;
    // 点击备注信息显示更多的线性布局，箭头线性布局
    private LinearLayout llToRemark;


    // 时间选择器
    private CustomDatePicker mDatePicker, mTimerPicker;
    // 日期选择和时间选择设置的时间控件
    private TextView mTvSelectedDate, mTvSelectedTime;
    // 创建viewLfafter实例
    private LayoutInflater mInflater;
    private HashMap<Integer, TextView> mMap;

    // 1 为修改  2 为新建
    private int requesttype;
    /**
     * Request codes matched in onActivityResult. onItemClick starts the name editor with 1 and the
     * province screen with 6, the same values as REQUEST_NAME and REQUEST_PROVIINCE.
     */
    private static final int REQUEST_NAME = 1, REQUEST_BIRTH = 2, REQUEST_HEIGHT = 3, REQUEST_WEIGHT = 4,
            REQUEST_NATION = 5, REQUEST_PROVIINCE = 6, REQUEST_SEX = 12, REQUEST_MARRIED = 13;

    private MyPopupWindow menuView;
    private String archivesno;

    /**
     * Record loaded from the server in edit mode. It stays null in create mode or when loading
     * returns null, and every null check on it falls back to fixed defaults.
     */
    private GetArchivesInfoEntity mGetEntity;
    private PushArchivesInfoEntity pEntity;
    private PushBaseInfoEntity bEntity;
    private PushGaojiInfoEntity gEntity;

    /**
     * Display text for the eight rows, in order: name, sex, birth date, marital status, height,
     * weight, nation, then province plus city. Create mode fills each row with the placeholder
     * "未设置", which the completeness checks search for.
     */
    private ArrayList<String> mValuesList = new ArrayList<String>();
    private ProgressDialog mPG;

    private String name = "", birth = "", height = "", weight = "", nation = "", sex = "", married = "",
            province = "";
    private SharedPreferences sp;
    /**
     * True while the remark details are collapsed, so the next tap on the arrow expands them.
     */
    private boolean isShowRemark = true;
    private PopupWindow powDialog;

    /**
     * Action names this activity's receiver listens for. Each broadcast carries its value in an
     * extra named after the field, for example "height".
     */
    public static final String RECEIVE_HEIGHT = "receive_height";
    public static final String RECEIVE_WEIGHT = "receive_weight";
    public static final String RECEIVE_NATION = "receive_nation";
    public static final String RECEIVE_BIRTH = "receive_birth";
    public static final String RECEIVE_SEX = "receive_sex";
    public static final String RECEIVE_MARRIED = "receive_married";

    private MyReciever receiver;

    /**
     * Runs on the main thread and does all dialog, toast and adapter work for MyThread.
     * mPG.dismiss runs after every message, whatever case ran.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0, 1, 3, 4 and 5 are sent by MyThread in this class. 201, 202, 205 and 401 are
            // never sent here; they arrive through the ArchivesDataImpl instances this handler is
            // passed to.
            switch (msg.what) {
                case 0:

                    mAdapter.notifyDataSetChanged();

                    break;
                case 1:
                    Toast.makeText(ArchivesBaseInfoActivity.this, "必填信息没有完整，新建失败！", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3:
                    mPG.setMessage("正在解绑");
                    mPG.show();
                    break;
                case 4:
                    mPG.setMessage("正在新建");
                    mPG.show();
                    break;
                case 5:
                    mPG.setMessage("正在修改");
                    mPG.show();
                    break;

                case 201:
                    // msg.obj must hold a JSON reply. "0" under "rs" means success, "1001" shows a
                    // re-login dialog, and anything else shows a failure toast. A parse failure is
                    // only printed, and mPG is still dismissed below.
                    String result = msg.obj.toString();
                    try {
                        JSONObject obj = new JSONObject(result);

                        if ("0".equals(obj.getString("rs"))) {
                            Toast.makeText(ArchivesBaseInfoActivity.this, "新建成功", Toast.LENGTH_SHORT).show();

                            Bundle bundle = new Bundle();
                            bundle.putString("new", "ok");
                            // RESULT_OK with extra "new"="ok" tells the calling screen that a
                            // record changed, and finish closes this one.
                            setResult(RESULT_OK, new Intent().putExtra("new", "ok"));
                            finish();

                        } else if ("1001".equals(obj.getString("rs"))) {

                            MyDialogUtil.getInstance(ArchivesBaseInfoActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                        } else {
                            Toast.makeText(ArchivesBaseInfoActivity.this, "新建失败", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 202:
                    String result3 = msg.obj.toString();
                    try {
                        JSONObject obj = new JSONObject(result3);

                        // Modify replies use the same "rs" codes as create, and success also
                        // returns RESULT_OK with "new"="ok".
                        if ("0".equals(obj.getString("rs"))) {
                            Toast.makeText(ArchivesBaseInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

                            Bundle bundle = new Bundle();
                            bundle.putString("new", "ok");
                            setResult(RESULT_OK, new Intent().putExtra("new", "ok"));
                            finish();
                        } else if ("1001".equals(obj.getString("rs"))) {

                            MyDialogUtil.getInstance(ArchivesBaseInfoActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                        } else {
                            Toast.makeText(ArchivesBaseInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 205:

                    String result5 = msg.obj.toString();
                    try {
                        JSONObject obj = new JSONObject(result5);

                        if ("0".equals(obj.getString("rs"))) {
                            Toast.makeText(ArchivesBaseInfoActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            bundle.putString("new", "ok");
                            // Unbinding reports result code 2 instead of RESULT_OK, so the caller
                            // can tell an unbind apart from a create or modify.
                            setResult(2, new Intent().putExtra("new", "ok"));
                            finish();
                        } else if ("1001".equals(obj.getString("rs"))) {

                            MyDialogUtil.getInstance(ArchivesBaseInfoActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                        } else {
                            Toast.makeText(ArchivesBaseInfoActivity.this, "解绑失败", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 401:
                    Toast.makeText(ArchivesBaseInfoActivity.this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }

            mPG.dismiss();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archives_base_info);
        // 注册相应的监听事件
        registReceiver();
        mInflater = LayoutInflater.from(this);

        // The "ss" string from this preferences file is the first argument to every
        // ArchivesDataImpl call, or an empty string when absent.
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);

        // Defaults to 0 when the extra is missing. In that case initView adds no rows, starts no
        // load and leaves the button text as laid out.
        requesttype = getIntent().getIntExtra("requestType", 0);

        // These two are created again in initView, and the instances attached to pEntity are the
        // ones made there.
        bEntity = new PushBaseInfoEntity();
        gEntity = new PushGaojiInfoEntity();

        initView(requesttype);

        initDatePicker();

        // 返回键的监听事件
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds views, builds pEntity from fresh base and advanced entities, and sets up the rows by
     * mode. Create mode fills placeholders and hides the remark block. Edit mode fills blank
     * strings, shows the remark arrow and starts a background load. The adapter is attached after
     * the rows exist, so it starts with all eight items.
     */
    public void initView(int request) {
        mPG = new ProgressDialog(this);
        btnSubmit = (Button) findViewById(R.id.activity_archives_base_info_submit);
        btnSubmit.setOnClickListener(this);
        llRemark = (LinearLayout) findViewById(R.id.activity_archives_base_info_remark);
        llRemark.setVisibility(View.GONE);
        llToRemark = (LinearLayout) findViewById(R.id.activity_archives_base_info_toremark);
        llRemarkContent = (LinearLayout) findViewById(R.id.acrivity_archives_base_info_remark_content);
        tvCreateUser = (TextView) findViewById(R.id.acrivity_archives_base_info_createuser);
        tvCreateTime = (TextView) findViewById(R.id.acrivity_archives_base_info_creattime);
        tvUpdateUser = (TextView) findViewById(R.id.acrivity_archives_base_info_updater);
        tvUpdateTime = (TextView) findViewById(R.id.acrivity_archives_base_info_updatetime);

        pEntity = new PushArchivesInfoEntity();
        bEntity = new PushBaseInfoEntity();
        gEntity = new PushGaojiInfoEntity();

        // pEntity, which holds these two entities, is what both modify and create send.
        pEntity.setBaseinfo(bEntity);
        pEntity.setAdvanceinfo(gEntity);

        if (request == 2) {
            // Exactly eight entries, so later set calls on rows 0 to 7 stay in range.
            for (int i = 0; i < 8; i++) {
                mValuesList.add("未设置");
            }
            llRemark.setVisibility(View.GONE);
            btnSubmit.setText("确认新建");
        }

        if (request == 1) {
            for (int i = 0; i < 8; i++) {
                mValuesList.add("");
            }
            btnSubmit.setText("确认修改");

            llRemark.setVisibility(View.VISIBLE);
            llToRemark.setVisibility(View.VISIBLE);
            llToRemark.setOnClickListener(this);
            llRemarkContent.setVisibility(View.GONE);
            // archivesno is read only in edit mode. In create mode it stays null and is passed as
            // null to the advanced info screen.
            archivesno = getIntent().getStringExtra("archivesno");

            // Type 1 with a null view selects the load branch of MyThread. The rows are filled
            // there and shown once message 0 arrives.
            new MyThread(1, null).start();
        }

        lvInfos = (ListView) findViewById(R.id.activity_archives_base_info_lv);
        mAdapter = new ArchivesBaseInfoAdapter(ArchivesBaseInfoActivity.this, mValuesList);
        lvInfos.setAdapter(mAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(lvInfos);

        lvInfos.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_archives_base_info_del_bound:
                // Both the unbind and submit views start MyThread with the current mode, and the
                // thread tells them apart by view id. In create mode (type 2) it creates the
                // record whichever view was tapped.
                new MyThread(requesttype, v).start();
                break;
            case R.id.activity_archives_base_info_submit:
                new MyThread(requesttype, v).start();
                break;
            case R.id.activity_archives_base_info_toremark:
                // Does nothing until the edit-mode load has set mGetEntity. The creator and
                // updater texts are refilled on each expand.
                if (mGetEntity != null) {
                    if (isShowRemark) {
                        llRemarkContent.setVisibility(View.VISIBLE);
                        tvCreateUser.setText(mGetEntity.getCreateuser());
                        tvCreateTime.setText(mGetEntity.getCreatetime());
                        tvUpdateUser.setText(mGetEntity.getUpdater());
                        tvUpdateTime.setText(mGetEntity.getUpdatetime());
                        isShowRemark = false;
                    } else {
                        llRemarkContent.setVisibility(View.GONE);
                        isShowRemark = true;
                    }
                }
                break;
            case R.id.activity_archives_base_info_togaoji:
                //！mValuesList.get(i).equals（“未设置“）是为了判断基本信息是否填写完整
                for (int i = 0; i < mValuesList.size(); i++) {

                    if (mValuesList.get(i).equals("未设置")) {

                        handler.sendEmptyMessage(1);
                        return;
                    }
                }
                // Reached only when no row still holds the placeholder. In edit mode the rows
                // start blank rather than with the placeholder, so the check passes even before
                // loading finishes. The advanced screen gets both entities plus isPush: true for
                // create, false for edit.
                Intent intent = new Intent(this, ArchivesGaojiInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("archivesno", archivesno);
                bundle.putParcelable("baseinfo", bEntity);
                bundle.putParcelable("advancedinfo", gEntity);
                if (requesttype == 2) {
                    //新建
                    bundle.putBoolean("isPush", true);
                } else if (requesttype == 1) {
                    //修改
                    bundle.putBoolean("isPush", false);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 判断填写的基本信息是否完整
     */
    public boolean isFinished(PushBaseInfoEntity bEntity) {
        if (bEntity.getPatname().equals("")
                || bEntity.getBirth().equals("") || bEntity.getCity().equals("") || bEntity.getHeight() == 0 || bEntity.getMarried().equals("")
                || bEntity.getNation().equals("") || bEntity.getProvince().equals("") || bEntity.getSex().equals("") || bEntity.getWeight() == 0) {

            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions match the row order of mValuesList. Each row opens an editor seeded from the
        // loaded record in edit mode, or from a fixed default otherwise, for example birth
        // "2000-01-01", height 170 and weight 60.
        switch (position) {
            case 0:
                String name = "";
                if (mGetEntity != null) {
                    name = mGetEntity.getPatname();
                }
                Intent intent = new Intent(this, ArchivesEditInfoActivity.class);
                intent.putExtra("requestcode", 1);
                intent.putExtra("content", name);
                // Request code 1 equals REQUEST_NAME, so the returned text lands in row 0.
                startActivityForResult(intent, 1);
                break;
            case 1:
                String sex = "男";
                if (mGetEntity != null) {
                    sex = mGetEntity.getSex();
                }
                menuView = new MyPopupWindow(this, 2, sex);
                menuView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 2:

                if (mGetEntity != null) {
                    mDatePicker.show(mGetEntity.getBirth());
                } else {
                    mDatePicker.show("2000-01-01");
                }
                break;
            case 3:
                String marriage = "未婚";
                if (mGetEntity != null) {
                    marriage = mGetEntity.getMarried();
                }
                menuView = new MyPopupWindow(this, 3, marriage);
                menuView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case 4:
                int height = 170;
                if (mGetEntity != null) {
                    height = mGetEntity.getHeight();
                }
                menuView = new MyPopupWindow(this, 5, "", height);

                menuView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 5:
                int weight = 60;
                if (mGetEntity != null) {
                    weight = mGetEntity.getWeight();
                }
                menuView = new MyPopupWindow(this, 6, "", weight);
                menuView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 6:
                String nation = "汉族";
                if (mGetEntity != null) {
                    nation = mGetEntity.getNation();
                }
                menuView = new MyPopupWindow(this, 7, nation);
                menuView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 7:
                Intent intent2 = new Intent(this, ArchivesProvinceActivity.class);
                // Request code 6 equals REQUEST_PROVIINCE, so the result fills row 7 and the
                // province and city fields.
                startActivityForResult(intent2, 6);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 is handled, and any other code leaves the rows unchanged. When the
        // code is 1, data must be non-null, since its extras are read without a check.
        if (resultCode == 1) {
            String info = data.getStringExtra("info");
            Log.e("province", info);
            switch (requestCode) {
                case REQUEST_NAME:
                    mValuesList.set(0, info);
                    bEntity.setPatname(info);
                    break;
                case REQUEST_BIRTH:
                    mValuesList.set(2, info);
                    bEntity.setBirth(info);
                    break;
                case REQUEST_SEX:
                    mValuesList.set(1, info);
                    bEntity.setSex(info);
                    break;
                case REQUEST_MARRIED:
                    mValuesList.set(3, info);
                    bEntity.setMarried(info);
                    break;

                // Row 7 shows the combined "info" text, while province and city are stored from
                // their own extras. The case then falls into default, which only breaks.
                case REQUEST_PROVIINCE:

                    mValuesList.set(7, info);
                    bEntity.setProvince(data.getStringExtra("province"));
                    bEntity.setCity(data.getStringExtra("city"));

                default:
                    break;
            }
            // The refresh runs for any result code 1, even when the request code matches no case.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registReceiver in onCreate, so the receiver is released with the activity.
        unregisterReceiver(receiver);
    }

    public void registReceiver() {
        receiver = new MyReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVE_HEIGHT);
        filter.addAction(RECEIVE_WEIGHT);
        filter.addAction(RECEIVE_NATION);
        filter.addAction(RECEIVE_BIRTH);
        filter.addAction(RECEIVE_SEX);
        filter.addAction(RECEIVE_MARRIED);
        registerReceiver(receiver, filter);

    }

    /**
     * 自定义的广播用来接收消息
     */
    private class MyReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == RECEIVE_HEIGHT) {
                // The extra must be a decimal integer string, or Integer.parseInt throws. For
                // "175", row 4 shows "175cm" and the entity gets 175.
                String height = intent.getStringExtra("height");
                mValuesList.set(4, height + "cm");
                bEntity.setHeight(Integer.parseInt(height));
            }
            if (intent.getAction() == RECEIVE_WEIGHT) {
                // Same rule as height: for "60", row 5 shows "60kg" and the entity gets 60.
                String weight = intent.getStringExtra("weight");
                mValuesList.set(5, weight + "kg");
                bEntity.setWeight(Integer.parseInt(weight));
            }
            if (intent.getAction() == RECEIVE_NATION) {
                String nation = intent.getStringExtra("nation");
                mValuesList.set(6, nation);
                bEntity.setNation(nation);
            }
            if (intent.getAction() == RECEIVE_BIRTH) {
                String birth = intent.getStringExtra("birth");
                mValuesList.set(2, birth);
                bEntity.setBirth(birth);
            }
            if (intent.getAction() == RECEIVE_SEX) {
                String sex = intent.getStringExtra("sex");
                mValuesList.set(1, sex);
                bEntity.setSex(sex);
            }
            if (intent.getAction() == RECEIVE_MARRIED) {
                String married = intent.getStringExtra("married");
                mValuesList.set(3, married);
                bEntity.setMarried(married);
            }
            // The receiver was registered without a handler, so onReceive runs on the main thread
            // and can refresh the adapter directly.
            mAdapter.notifyDataSetChanged();

        }

    }

    private void initDatePicker() {
        // The birth date range runs from 1900-01-01 to the moment the screen opens.
        long beginTimestamp = DateFormatUtils.str2Long("1900-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen date is written to row 2 and to bEntity. In edit mode it is also
                // written to mGetEntity, so onItemClick reopens the picker at the last chosen
                // date.
                mValuesList.set(2, DateFormatUtils.long2Str(timestamp, false));
                bEntity.setBirth(DateFormatUtils.long2Str(timestamp, false));
                if (mGetEntity != null) {
                    mGetEntity.setBirth(DateFormatUtils.long2Str(timestamp, false));
                }
                mAdapter.notifyDataSetChanged();
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);

    }

    /**
     * One-shot worker. type is the mode (1 edit, 2 create), and view is the tapped view, or null
     * for the initial load.
     */
    private class MyThread extends Thread {
        private int type;
        private View view;
        ArchivesDataImpl impl;

        public MyThread(int type, View v) {
            this.type = type;
            this.view = v;
        }

        @Override
        public void run() {
            super.run();
            switch (type) {
                case 1:
                    if (view != null) {
                        // This path passes the handler so results come back as messages. The load
                        // below uses the constructor without it and reads the returned entity
                        // directly.
                        impl = new ArchivesDataImpl(ArchivesBaseInfoActivity.this, handler);
                        if (view.getId() == R.id.activity_archives_base_info_submit) {
                            // The progress message is queued before the blocking call starts.
                            handler.sendEmptyMessage(5);
                            impl.operationArchivesInfo(sp.getString("ss", ""), pEntity, archivesno);

                        } else if (view.getId() == R.id.activity_archives_base_info_del_bound) {
                            handler.sendEmptyMessage(3);
                            impl.unBindArchives(sp.getString("ss", ""), archivesno);
                        }
                    } else if (view == null) {
                        impl = new ArchivesDataImpl(ArchivesBaseInfoActivity.this);
                        // A blocking call on this worker thread. A null result leaves the rows
                        // blank and sends no refresh.
                        mGetEntity = impl.getArchivesInfo(sp.getString("ss", ""), archivesno);
                        if (mGetEntity != null) {
                            mValuesList.set(0, mGetEntity.getPatname());
                            bEntity.setPatname(mGetEntity.getPatname());
                            mValuesList.set(1, mGetEntity.getSex());
                            bEntity.setSex(mGetEntity.getSex());
                            mValuesList.set(2, mGetEntity.getBirth());
                            bEntity.setBirth(mGetEntity.getBirth());
                            mValuesList.set(3, mGetEntity.getMarried());
                            bEntity.setMarried(mGetEntity.getMarried());
                            // Height and weight are shown with units while bEntity keeps the bare
                            // number; for example, 170 shows as "170cm" and is stored as 170.
                            mValuesList.set(4, mGetEntity.getHeight() + "cm");
                            bEntity.setHeight(mGetEntity.getHeight());
                            mValuesList.set(5, mGetEntity.getWeight() + "kg");
                            bEntity.setWeight(mGetEntity.getWeight());
                            mValuesList.set(6, mGetEntity.getNation());
                            bEntity.setNation(mGetEntity.getNation());
                            // Province and city are joined without a separator for display, so "A"
                            // and "B" show as "AB".
                            mValuesList.set(7, mGetEntity.getProvince() + mGetEntity.getCity());
                            bEntity.setProvince(mGetEntity.getProvince());
                            bEntity.setCity(mGetEntity.getCity());

                            // Advanced fields are copied into gEntity, so they go back unchanged
                            // on modify and can be handed to the advanced info screen.
                            gEntity.setPapertype(mGetEntity.getPapertype());
                            gEntity.setPaperno(mGetEntity.getPaperno());
                            gEntity.setPhone(mGetEntity.getPhone());
                            gEntity.setPhoto(mGetEntity.getPhoto());
                            gEntity.setWorkunit(mGetEntity.getWorkunit());
                            gEntity.setAddress(mGetEntity.getAddress());
                            gEntity.setBloodhigh(mGetEntity.getBloodhigh());
                            gEntity.setBloodlow(mGetEntity.getBloodlow());
                            gEntity.setBloodsugar(mGetEntity.getBloodsugar());
                            gEntity.setBloodtype(mGetEntity.getBloodtype());
                            gEntity.setProfession(mGetEntity.getProfession());
                            gEntity.setCardno(mGetEntity.getCardno());

                            handler.sendEmptyMessage(0);
                        }

                    }
                    break;
                case 2:
                    // The progress message is sent before validation, so it is queued even when
                    // message 1 follows for incomplete rows.
                    handler.sendEmptyMessage(4);
                    impl = new ArchivesDataImpl(ArchivesBaseInfoActivity.this, handler);
                    //判断必要信息是否都已经填写完整
                    for (int i = 0; i < mValuesList.size(); i++) {

                        // Any row still holding the placeholder stops the create. Create mode
                        // starts all eight rows with it, so every row must have been edited.
                        if (mValuesList.get(i).equals("未设置")) {

                            handler.sendEmptyMessage(1);
                            return;
                        }
                    }
                    // Sends pEntity as built in initView, and the outcome returns through the
                    // handler given to impl.
                    impl.createArchives(sp.getString("ss", ""), pEntity);
                    break;

            }
        }
    }
}
