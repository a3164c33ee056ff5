/*
 * Runs a pulse measurement from a paired Bluetooth device through to submission, with every step
 * driven by one main-thread Handler. Once the socket is connected, a receive thread starts and
 * testStart picks the hand and stage. Each stage raises the pressure, samples, stops, and appends
 * its data to a per-hand file. After all left-hand stages it moves to the right hand, then runs
 * the analysis thread, uploads the left and right data files to OSS one after the other, and
 * submits the file names. Patient, hand, stage and test name are committed to the "user"
 * preferences, so an interrupted test for the same patient resumes.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.app.TcmOssService;
import com.github.mikephil.charting.charts.LineChart;
import com.uh.medicine.R;
import com.uh.medicine.filepath.FilePath;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.HecanPusleFile;
import com.uh.medicine.ui.activity.analyze.pulse.BTClient.BTpusleUtil;
import com.uh.medicine.ui.activity.analyze.pulse.BTClient.BlueDeviceList;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.improve.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 蓝牙脉诊：连接脉诊仪，左右手各按12个压力阶段采集脉波，分析后上传结果文件并提交
 */
public class BTPusleActivity extends AppCompatActivity {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** 每个压力阶段的采集时长 */
    private static final int STAGE_SAMPLE_TIME = BTpusleUtil.Msg_delay_time_5000ms;

    /**
     * Being static, the chart is reached through the class rather than through an instance. It is
     * reassigned on every onCreate.
     */
    public static LineChart mChart;
    public static int add_value = 0;

    /**
     * Patient number from the launching intent. It keys the resume check, the data file names and
     * the submission.
     */
    private String patno = "";
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private TextView tv_state, tv_left_times, tv_right_times;
    private BluetoothSocket bt_socket;
    /**
     * Set only after a connection succeeds, and sent with the result submission.
     */
    private String mac = "";
    private BtPusleCmd pusleCmd;
    BtRecieveThread recieveThread;
    private BtPusleAnalyzeThread analyzeThread;
    private TcmOssService tcmOssService = new TcmOssService();
    /**
     * Either "left" or "right" while a test runs. It picks the data file name, the status text and
     * what happens after the last stage.
     */
    private String test_process = "";
    /**
     * Timestamp of yyyyMMdd-HHmmss that keeps the data file names apart between tests. A resumed
     * test reuses the saved name so that it appends to the same files.
     */
    private String test_name = "";
    /**
     * Index into BTpusleUtil.target_stage_press for the current hand. It is persisted after every
     * saved stage.
     */
    private int test_stage = 0;
    /**
     * Uptime in ms at the start of sampling, written to the data file together with the end time.
     */
    private long stage_time_start = 0;
    /**
     * Fixed when analysis starts, then used both in the OSS paths and in the submitted map.
     */
    private String date_dir = "";
    /**
     * Counts finished uploads: 0 means the left file is next, 1 the right file, and 2 triggers the
     * submission.
     */
    private int upload_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_pusle);
        // The intent must carry extras holding patno; with no extras bundle this throws.
        patno = getIntent().getExtras().getString("patno");
        sp = getSharedPreferences("user", MODE_PRIVATE);
        ed = sp.edit();
        mChart = (LineChart) findViewById(R.id.pusle_chart);
        tv_state = (TextView) findViewById(R.id.tv_pusle_state);
        tv_left_times = (TextView) findViewById(R.id.tv_pusle_left_times);
        tv_right_times = (TextView) findViewById(R.id.tv_pusle_right_times);
        ((TextView) findViewById(R.id.tv_pusle_patname)).setText(getIntent().getStringExtra("cure_archive_patname"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        new BtPusleBluetooch(this).bt_init();
        // Only devices already bonded in the system are offered, and no discovery is done here.
        chooseDevice();
    }

    /** 从已配对设备中选择脉诊仪 */
    private void chooseDevice() {
        final List<BlueDeviceList> devices = new ArrayList<BlueDeviceList>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                devices.add(new BlueDeviceList(d.getName(), d.getAddress(), d.getBondState()));
            }
        }
        // With no adapter, or nothing paired, it stops at a message and no connection is
        // attempted.
        if (devices.isEmpty()) {
            tv_state.setText("没有已配对的脉诊仪，请先在系统蓝牙设置中配对");
            return;
        }
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        }
        // The chosen index maps straight back to devices, so names is built in the same order.
        new AlertDialog.Builder(this).setTitle("选择脉诊仪").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                connect(devices.get(which).getAddress());
            }
        }).show();
    }

    /**
     * connect() blocks, so it runs on a plain thread. The socket and the MAC are stored before the
     * success message is posted, which is what lets the handler use bt_socket on the main thread.
     * Any IOException posts the stop message instead.
     */
    private void connect(final String address) {
        tv_state.setText("正在连接脉诊仪...");
        new Thread() {
            @Override
            public void run() {
                try {
                    BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                            .createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    bt_socket = socket;
                    mac = address;
                    handler.sendEmptyMessage(BTpusleUtil.Msg_Bt_conect_result);
                } catch (IOException e) {
                    handler.sendEmptyMessage(BTpusleUtil.Msg_Bt_conect_stop);
                }
            }
        }.start();
    }

    /** 同一体检号未完成的测试接着做，否则新建测试 */
    private void testStart() {
        test_process = sp.getString("test_process", "compelete");
        test_stage = sp.getInt("test_stage", 0);
        // A new test starts when the patient differs from the last saved one, the saved stage is
        // already past the last pressure, or the saved process is neither hand (the default is
        // "compelete"). Otherwise the saved hand, stage and test name are kept. For example, a
        // stop after right-hand stage 4 resumes at right stage 4 and appends to the same file.
        if (!patno.equals(sp.getString("pusle_last_patno", "")) || test_stage >= BTpusleUtil.target_stage_press.length
                || !(test_process.equals("left") || test_process.equals("right"))) {
            test_process = "left";
            test_stage = 0;
            test_name = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
            ed.putString("pusle_last_patno", patno);
            ed.putString("test_name", test_name);
        } else {
            test_name = sp.getString("test_name", "none");
        }
        ed.putString("test_process", test_process);
        ed.putInt("test_stage", test_stage);
        ed.commit();
        showTimes();
        String tip = getString(test_process.equals("left") ? R.string.tips_pusle_test_left : R.string.tips_pusle_test_right);
        // No sampling starts here. The stage loop begins only when Msg_Process_goon or
        // Msg_Stage_Sample_START reaches the handler, and the dialog is given that handler.
        new BtTipDialog(this, test_process, handler).Tips_RunTest(tip);
    }

    /**
     * With N pressures and the left hand at stage 3, it shows N-3 left and N right. On the right
     * hand, left shows 0 and right shows N minus the stage.
     */
    private void showTimes() {
        int total = BTpusleUtil.target_stage_press.length;
        boolean left = test_process.equals("left");
        tv_left_times.setText("左手剩余" + (left ? total - test_stage : 0) + "次");
        tv_right_times.setText("右手剩余" + (left ? total : total - test_stage) + "次");
    }

    /** 本阶段的采集数据及起止时间，追加到数据文件 */
    private void saveStageData() {
        // The pressure is read before test_stage advances, so this has to run before the save-OK
        // case increments it. A stage at pressure p is written as data<p>start, one sample per
        // line, data<p>end, then time<p>start, the start and end uptimes, and time<p>end.
        int press = BTpusleUtil.target_stage_press[test_stage];
        long stage_time_end = SystemClock.uptimeMillis();
        // Only the first pulse_data_tmp_count entries of the static buffer belong to this stage,
        // since the count was reset to 0 when the stage began.
        int count = recieveThread.pulse_data_tmp_count;
        StringBuilder fmsg = new StringBuilder("data" + press + "start\n");
        for (int i = 0; i < count; i++) {
            fmsg.append(BtRecieveThread.pulse_data_tmp[i]).append('\n');
        }
        fmsg.append("data").append(press).append("end\n");
        fmsg.append("time").append(press).append("start\n").append(stage_time_start).append('\n')
                .append(stage_time_end).append("\ntime").append(press).append("end\n");
        String filename = patno + "_" + test_process + "_" + test_name + "_data.txt";
        // Stage 0 creates the file and later stages append to it, so one file per hand holds every
        // stage in order.
        if (test_stage == 0) {
            HecanPusleFile.Save_new(handler, filename, fmsg.toString(), this);
        } else {
            HecanPusleFile.Save_new_write(handler, filename, fmsg.toString(), this);
        }
    }

    /**
     * The file is read from <sd>/tcm/pusle and stored under pusle/<date_dir>/<name>, so date_dir
     * must already have been set by the analyze step.
     */
    private void uploadDataFile() {
        String name = upload_count == 0 ? analyzeThread.left_data_filename : analyzeThread.right_data_filename;
        File file = new File(new File(FilePath.getSDPath(this), "/tcm/pusle"), name);
        tcmOssService.asyncPutFile("pusle/" + date_dir + "/" + name, file.getPath(), handler);
    }

    /**
     * Sends the session token, the patient, the device MAC, the OSS date folder and the four file
     * names taken from the analysis thread.
     */
    private void submitPusle() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ss", sp.getString("ss", ""));
        map.put("patno", patno);
        map.put("mac", mac);
        map.put("date_dir", date_dir);
        map.put("left_data_filename", analyzeThread.left_data_filename);
        map.put("left_result_filename", analyzeThread.left_result_filename);
        map.put("right_data_filename", analyzeThread.right_data_filename);
        map.put("right_result_filename", analyzeThread.right_result_filename);
        new HttpUtils(this, handler).submitPusleHandData(map);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // If getInputStream fails, the receive thread is never started, and the same
                // failure text as a failed connect is shown.
                case BTpusleUtil.Msg_Bt_conect_result:
                    try {
                        pusleCmd = new BtPusleCmd(bt_socket);
                        recieveThread = new BtRecieveThread(pusleCmd, bt_socket.getInputStream());
                        recieveThread.start();
                        tv_state.setText("脉诊仪已连接");
                        testStart();
                    } catch (IOException e) {
                        tv_state.setText("连接脉诊仪失败，请确认脉诊仪已开机");
                    }
                    break;
                case BTpusleUtil.Msg_Bt_conect_stop:
                    tv_state.setText("连接脉诊仪失败，请确认脉诊仪已开机");
                    break;
                case BTpusleUtil.Msg_Process_goon:
                    handler.sendEmptyMessage(BTpusleUtil.Msg_Stage_Sample_START);
                    break;
                case BTpusleUtil.Msg_Stage_Sample_START:
                    // 加压到本阶段压力后开始采集
                    int press = BTpusleUtil.target_stage_press[test_stage];
                    // Clearing the static UART buffer and both counters keeps the previous stage's
                    // samples out of this one.
                    BtRecieveThread.uartRecieveBuffer = "";
                    recieveThread.pulse_data_tmp_count = 0;
                    recieveThread.pusle_data_receive_count = 0;
                    pusleCmd.onaddButtonClicked(press);
                    pusleCmd.onsampleButtonClicked();
                    // The start is taken after the sample command. The stop is scheduled
                    // STAGE_SAMPLE_TIME later on the uptime clock, which is the same clock
                    // saveStageData uses for the end time.
                    stage_time_start = SystemClock.uptimeMillis();
                    tv_state.setText((test_process.equals("left") ? "左手" : "右手") + "第" + (test_stage + 1) + "阶段采集中，压力" + press);
                    handler.sendEmptyMessageDelayed(BTpusleUtil.Msg_Stage_Sample_Data_end, STAGE_SAMPLE_TIME);
                    break;
                case BTpusleUtil.Msg_Stage_Sample_Data_end:
                    pusleCmd.onsample_stopButtonClicked();
                    saveStageData();
                    break;
                case BTpusleUtil.Msg_Stage_Sample_Data_save_OK:
                    // The stage is advanced and persisted first, so a restart after this point
                    // resumes at the next stage. With N pressures, the left hand runs stages 0 to
                    // N-1. Reaching N switches to right stage 0 and waits on a new tip dialog, and
                    // reaching N on the right goes to analysis.
                    test_stage++;
                    ed.putInt("test_stage", test_stage);
                    ed.commit();
                    showTimes();
                    if (test_stage < BTpusleUtil.target_stage_press.length) {
                        handler.sendEmptyMessage(BTpusleUtil.Msg_Stage_Sample_START);
                    } else if (test_process.equals("left")) {
                        pusleCmd.onstayButtonClicked();
                        test_process = "right";
                        test_stage = 0;
                        ed.putString("test_process", test_process);
                        ed.putInt("test_stage", test_stage);
                        ed.commit();
                        showTimes();
                        new BtTipDialog(BTPusleActivity.this, test_process, handler).Tips_RunTest(getString(R.string.tips_pusle_test_right));
                    } else {
                        handler.sendEmptyMessage(BTpusleUtil.Msg_Process_analyze);
                    }
                    break;
                case BTpusleUtil.Msg_Process_analyze:
                    pusleCmd.onstayButtonClicked();
                    tv_state.setText("采集完成，正在分析...");
                    // The analysis progress keys are reset before the thread starts. date_dir is
                    // fixed here, so the uploads and the submission share one folder.
                    ed.putString("analyze_process", "left");
                    ed.putInt("analyze_stage", 0);
                    ed.commit();
                    date_dir = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
                    analyzeThread = new BtPusleAnalyzeThread(BTPusleActivity.this, patno, handler, tcmOssService);
                    analyzeThread.start();
                    break;
                case BTpusleUtil.Msg_Process_compelete:
                    tv_state.setText("分析完成，正在上传...");
                    // Uploads run in sequence: the left file first, then the success case moves to
                    // the right file, and after two successes it submits.
                    upload_count = 0;
                    uploadDataFile();
                    break;
                case BTpusleUtil.SEND_OSS_SUCCESS:
                    upload_count++;
                    if (upload_count < 2) {
                        uploadDataFile();
                    } else {
                        submitPusle();
                    }
                    break;
                case BTpusleUtil.SEND_OSS_FAIL:
                    // A failed upload ends the chain. upload_count does not advance, so nothing
                    // further is uploaded or submitted.
                    tv_state.setText("数据上传失败，请检查网络");
                    break;
                case 121:
                    try {
                        // rs is read as a string. "1001" shows the signed-in-elsewhere dialog. "0"
                        // leaves through exit(), which sets the result because stages were saved.
                        // Anything else only updates the status. A reply without rs is logged.
                        String rs = new JSONObject(msg.obj.toString()).getString("rs");
                        if ("1001".equals(rs)) {
                            MyDialogUtil.getInstance(BTPusleActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                        } else if ("0".equals(rs)) {
                            tv_state.setText("脉诊完成");
                            exit();
                        } else {
                            tv_state.setText("脉诊结果提交失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /** 本次体检还没有测完一个阶段就返回时不报告结果，否则体检中心会当作脉诊已完成 */
    private void exit() {
        // Example: the same patient with left stage 0 saved means nothing was recorded, so no
        // result is set. Left stage 2, or any right-hand stage, sets 103.
        if (patno.equals(sp.getString("pusle_last_patno", ""))
                && !(sp.getString("test_process", "").equals("left") && sp.getInt("test_stage", 0) == 0)) {
            setResult(103, new Intent());
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so it always goes through the result check in exit() instead of the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a scheduled stage end or next stage from running after
        // destruction. The socket is closed only if a connection was made.
        handler.removeCallbacksAndMessages(null);
        try {
            if (bt_socket != null) {
                bt_socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
