/*
 * Runs a pulse measurement over Bluetooth. The user picks a paired device, a background thread
 * opens an RFCOMM socket, and handler then drives each hand through the pressures in
 * stage_press(). Each stage sets a pressure, samples for a fixed delay, stops and writes its
 * samples to a per-hand file, and a save confirmation advances the stage until hand_done runs.
 * Progress lives in the hecan preferences keys test_process, test_stage and test_name. For
 * analysis, both hand files are uploaded in turn and their paths are sent; success saves the
 * result and returns code 103.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.app.Activity;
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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.app.TcmOssService;
import com.github.mikephil.charting.charts.LineChart;
import com.uh.medicine.R;
import com.uh.medicine.filepath.FilePath;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.utils.BTpusleFuUtil;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.utils.hecan.HttpUtils;
import com.uh.medicine.utils.hecan.IHttpUtils;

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
 * 合参脉诊（浮、中、沉三个压力阶段）：连接脉诊仪，左右手依次采集，数据文件上传后由服务器分析
 */
public class HecanPusleFuActivity extends Activity {
    /**
     * Service UUID used to open the RFCOMM socket to the chosen device.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * These view fields are public static, so they hold the views of the most recently created
     * instance and can be reached without a reference to it.
     */
    public static TextView tv_left_test_state, tv_right_test_state, tv_left_times, tv_right_times;
    public static TextView ttfTv_pusle_left_tv, ttfTv_pusle_right_tv;
    public static RelativeLayout rl_left_fu, rl_left_zhong, rl_left_chen, rl_right_fu, rl_right_zhong, rl_right_chen;
    public static LineChart mChart;
    public static int add_value = 0;

    /**
     * Read from the starting Intent's extras, which must be present; it names the data files and
     * is sent with the analysis request.
     */
    protected String patno = "";
    protected SharedPreferences sp;
    private TextView tv_state;
    private BluetoothSocket bt_socket;
    private HecanPusleCmd pusleCmd;
    HecanRecieveThread recieveThread;
    private HecanPusleFuUI pusleFuUI;
    private HecanPusleProcess pusleProcess;
    private TcmOssService tcmOssService = new TcmOssService();
    /**
     * Uptime in ms when the current stage's sampling began; saveStageData writes it as the stage's
     * start time.
     */
    private long stage_time_start = 0;
    /**
     * Which hand file is being uploaded: 0 is left, 1 is right, and 2 means both are done.
     */
    private int upload_count = 0;
    private String[] oss_files = new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hecan_pusle_fu);
        patno = getIntent().getExtras().getString("patno");
        sp = getSharedPreferences("hecan", MODE_PRIVATE);
        tv_state = (TextView) findViewById(R.id.tv_hecan_pusle_state);
        tv_left_test_state = (TextView) findViewById(R.id.tv_left_test_state);
        tv_right_test_state = (TextView) findViewById(R.id.tv_right_test_state);
        tv_left_times = (TextView) findViewById(R.id.tv_left_times);
        tv_right_times = (TextView) findViewById(R.id.tv_right_times);
        ttfTv_pusle_left_tv = (TextView) findViewById(R.id.ttfTv_pusle_left_tv);
        ttfTv_pusle_right_tv = (TextView) findViewById(R.id.ttfTv_pusle_right_tv);
        rl_left_fu = (RelativeLayout) findViewById(R.id.rl_left_fu);
        rl_left_zhong = (RelativeLayout) findViewById(R.id.rl_left_zhong);
        rl_left_chen = (RelativeLayout) findViewById(R.id.rl_left_chen);
        rl_right_fu = (RelativeLayout) findViewById(R.id.rl_right_fu);
        rl_right_zhong = (RelativeLayout) findViewById(R.id.rl_right_zhong);
        rl_right_chen = (RelativeLayout) findViewById(R.id.rl_right_chen);
        mChart = (LineChart) findViewById(R.id.hecan_pusle_chart);
        ((TextView) findViewById(R.id.tv_hecan_pusle_patname)).setText(getIntent().getStringExtra("cure_archive_patname"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // chooseDevice runs right after bt_init; nothing is sampled until a device is picked and
        // connected.
        new HecanPusleBluetooch(this).bt_init();
        chooseDevice();
    }

    /** 每只手的压力阶段 */
    protected int[] stage_press() {
        return BTpusleFuUtil.target_stage_press;
    }

    /** 连接后按上次进度开始：未完成的接着测，完成的重新测，已采完的直接分析 */
    protected void test_start() {
        pusleFuUI = new HecanPusleFuUI(this, patno, handler);
        // A new UI and process object is built on every call, including calls from hand_done, with
        // the stage count taken from stage_press().
        pusleProcess = new HecanPusleProcess(this, patno, pusleFuUI, stage_press().length, handler);
        pusleProcess.Pusle_test_Stage_adjage();
        // When test_process is already analyze, sampling is not started here.
        if (!sp.getString("test_process", "").equals("analyze")) {
            pusleProcess.Pusle_test_start();
        }
    }

    /** 左右手剩余的采集次数 */
    protected void show_nums(int left, int right) {
        pusleFuUI.UI_left_nums(left);
        pusleFuUI.UI_right_nums(right);
    }

    /** 一只手的各阶段采完：换右手，或进入分析 */
    protected void hand_done() {
        // The next step is left to a HecanPusleProcess rebuilt from the stored test_process and
        // test_stage. HecanPusleActivity overrides this method.
        test_start();
    }

    protected void analyze(Map<String, String> map) {
        new HttpUtils(this, handler).analyzepuslefu(map);
    }

    /** 其它流程消息 */
    protected void process_message(Message msg) {
    }

    private void chooseDevice() {
        final List<String> addresses = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth gives a null adapter and is treated as having no paired
        // devices.
        for (BluetoothDevice d : adapter == null ? new ArrayList<BluetoothDevice>() : adapter.getBondedDevices()) {
            addresses.add(d.getAddress());
            names.add(d.getName() + "\n" + d.getAddress());
        }
        if (addresses.isEmpty()) {
            tv_state.setText("没有已配对的脉诊仪，请先在系统蓝牙设置中配对");
            return;
        }
        new AlertDialog.Builder(this).setTitle("选择脉诊仪")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        tv_state.setText("正在连接脉诊仪...");
                        // connect() blocks, so it runs on a new thread and reports back through
                        // handler, which processes the outcome on the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    bt_socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addresses.get(which))
                                            .createRfcommSocketToServiceRecord(SPP_UUID);
                                    bt_socket.connect();
                                    handler.sendEmptyMessage(BTpusleFuUtil.Msg_Bt_conect_result);
                                } catch (IOException e) {
                                    handler.sendEmptyMessage(BTpusleFuUtil.Msg_Bt_conect_stop);
                                }
                            }
                        }.start();
                    }
                }).show();
    }

    /** 本阶段采集的数据与起止时间写入数据文件，完成后收到 517 */
    private void saveStageData(int test_stage) {
        // The block for pressure p reads data<p>start, one sample per line, data<p>end, then
        // time<p>start, the start and end uptimes in ms, and time<p>end. Only the first
        // pulse_data_tmp_count samples of the shared buffer are written.
        int press = stage_press()[test_stage];
        StringBuilder fmsg = new StringBuilder("data" + press + "start\n");
        for (int i = 0; i < recieveThread.pulse_data_tmp_count; i++) {
            fmsg.append(HecanRecieveThread.pulse_data_tmp[i]).append('\n');
        }
        fmsg.append("data").append(press).append("end\ntime").append(press).append("start\n").append(stage_time_start)
                .append('\n').append(SystemClock.uptimeMillis()).append("\ntime").append(press).append("end\n");
        String filename = data_filename(sp.getString("test_process", ""));
        // Stage 0 goes through Save_new and later stages through Save_new_write, all under the
        // same per-hand file name.
        if (test_stage == 0) {
            HecanPusleFile.Save_new(handler, filename, fmsg.toString(), this);
        } else {
            HecanPusleFile.Save_new_write(handler, filename, fmsg.toString(), this);
        }
    }

    private String data_filename(String hand) {
        // For example, patno P1, hand left and test_name T give P1_left_T_data.txt; test_name
        // falls back to none when it is unset.
        return patno + "_" + hand + "_" + sp.getString("test_name", "none") + "_data.txt";
    }

    private void upload() {
        // The storage path is pusle/, then ossfile_data_dir or today's date as yyyy/MM/dd, then
        // the file name.
        String filename = data_filename(upload_count == 0 ? "left" : "right");
        oss_files[upload_count] = "pusle/" + sp.getString("ossfile_data_dir", new SimpleDateFormat("yyyy/MM/dd").format(new Date()))
                + "/" + filename;
        // The local copy is looked up by the same name under tcm/pusle below FilePath.getSDPath.
        File file = new File(new File(FilePath.getSDPath(this), "/tcm/pusle"), filename);
        tcmOssService.asyncPutFile(oss_files[upload_count], file.getPath(), handler);
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BTpusleFuUtil.Msg_Bt_conect_result:
                    try {
                        // Runs on the main thread after the background connect succeeds.
                        // getInputStream can still throw, and that case is reported as a failed
                        // connection.
                        pusleCmd = new HecanPusleCmd(bt_socket);
                        recieveThread = new HecanRecieveThread(pusleCmd, bt_socket.getInputStream());
                        recieveThread.start();
                        tv_state.setText("脉诊仪已连接");
                        test_start();
                    } catch (IOException e) {
                        tv_state.setText("连接脉诊仪失败，请确认脉诊仪已开机");
                    }
                    break;
                case BTpusleFuUtil.Msg_Bt_conect_stop:
                    tv_state.setText("连接脉诊仪失败，请确认脉诊仪已开机");
                    break;
                case BTpusleFuUtil.Msg_Process_goon:
                // Both resuming and a normal stage start sample the stage stored in test_stage.
                case BTpusleFuUtil.Msg_Stage_Sample_START:
                    int test_stage = sp.getInt("test_stage", 0);
                    int press = stage_press()[test_stage];
                    // The shared receive buffer and counters are reset so this stage's samples
                    // start at index 0 and none from the previous stage are saved with them.
                    HecanRecieveThread.uartRecieveBuffer = "";
                    recieveThread.pulse_data_tmp_count = 0;
                    recieveThread.pusle_data_receive_count = 0;
                    pusleCmd.onaddButtonClicked(press);
                    pusleCmd.onsampleButtonClicked();
                    // Taken after sampling starts; saveStageData writes it together with the end
                    // time.
                    stage_time_start = SystemClock.uptimeMillis();
                    // The stage number is shown counting from 1, so index 0 reads as stage 1.
                    tv_state.setText((sp.getString("test_process", "").equals("right") ? "右手" : "左手") + "第"
                            + (test_stage + 1) + "阶段采集中，压力" + press);
                    // This delayed end message fixes each stage's sampling window; onDestroy
                    // removes it if the screen closes first.
                    handler.sendEmptyMessageDelayed(BTpusleFuUtil.Msg_Stage_Sample_Data_end, BTpusleFuUtil.Msg_delay_time_5000ms);
                    break;
                case BTpusleFuUtil.Msg_Stage_Sample_Data_end:
                    pusleCmd.onsample_stopButtonClicked();
                    // The stage only advances when the save confirmation arrives.
                    saveStageData(sp.getInt("test_stage", 0));
                    break;
                case BTpusleFuUtil.Msg_Stage_Sample_Data_save_OK:
                    // Worked example with three stages: after left stage index 0 is saved,
                    // next_stage is 1 and the counts show left 2, right 3. On the right hand, the
                    // same step shows left 0, right 2.
                    int next_stage = sp.getInt("test_stage", 0) + 1;
                    sp.edit().putInt("test_stage", next_stage).commit();
                    boolean right = sp.getString("test_process", "").equals("right");
                    show_nums(right ? 0 : stage_press().length - next_stage, right ? stage_press().length - next_stage : stage_press().length);
                    // After the last stage, pusleCmd gets onstayButtonClicked and hand_done picks
                    // what comes next.
                    if (next_stage < stage_press().length) {
                        handler.sendEmptyMessage(BTpusleFuUtil.Msg_Stage_Sample_START);
                    } else {
                        pusleCmd.onstayButtonClicked();
                        hand_done();
                    }
                    break;
                case BTpusleFuUtil.Msg_Process_analyze:
                    tv_state.setText("采集完成，正在上传分析...");
                    // Uploads run one at a time, and each success starts the next.
                    upload_count = 0;
                    upload();
                    break;
                case BTpusleFuUtil.SEND_OSS_SUCCESS:
                    upload_count++;
                    // After the second success, upload_count is 2 and both paths are sent to
                    // analyze together with patno.
                    if (upload_count < 2) {
                        upload();
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("patno", patno);
                        map.put("left_pusle_data_file", oss_files[0]);
                        map.put("right_pusle_data_file", oss_files[1]);
                        analyze(map);
                    }
                    break;
                case BTpusleFuUtil.SEND_OSS_FAIL:
                    tv_state.setText("数据上传失败，请检查网络");
                    break;
                case IHttpUtils.AnalyzePusleFu_HAND:
                // Both analysis reply codes are handled alike, so a subclass using a different
                // analyze request shares this path.
                case IHttpUtils.AnalyzePusle_HAND:
                    try {
                        if (new JSONObject(msg.obj.toString()).getInt("rs") == 0) {
                            new HecanProcessUtil(HecanPusleFuActivity.this).save_pusle_result(msg.obj.toString());
                            // On success, the stored progress is set to compelete with stage 0
                            // before result code 103 is returned.
                            sp.edit().putString("test_process", "compelete").putInt("test_stage", 0).commit();
                            setResult(103, new Intent());
                            finish();
                        } else {
                            tv_state.setText("脉象分析失败，请重新测试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Unmatched messages go to process_message for subclasses to handle.
                default:
                    process_message(msg);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops a delayed stage end from running after the screen is
        // gone; the socket is closed afterwards.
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
