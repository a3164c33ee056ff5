/*
 * Walks the user through five sustained tones in order. Each tone is recorded for three seconds
 * from the microphone on a worker thread, which sends the file path back through the handler.
 * checkRecord validates the file with VoiceValiblePang and, if it has a valid section, opens the
 * analysis screen with request code yin_index + 1. onActivityResult stores that tone's name and
 * WuYinFrequence, then advances yin_index. After the fifth tone, the five files are uploaded one
 * at a time through OssUtil, each success message starting the next, and the last success builds
 * and submits the combined entity. The arrays paths, names and results hold one slot per tone and
 * are filled in that order.
 */
package com.uh.medicine.ui.activity.analyze.uinew.voiceui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.entity.SubmitVoicePangEntity;
import com.uh.medicine.entity.voice.AudioFileReader;
import com.uh.medicine.entity.voice.WuYinFrequence;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.improve.HttpUtils;
import com.uh.medicine.utils.voice.OssUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 闻诊：依次录制宫、商、角、徵、羽五音（8kHz 16位单声道PCM），校验有效后逐一做五音分析，上传录音并提交
 */
public class VoiceNewSampleActivity extends AppCompatActivity {
    /**
     * YIN_NAMES and YIN_SINGS are parallel by index, and YIN_NAMES.length (5) bounds both
     * yin_index and upload_count.
     */
    private static final String[] YIN_NAMES = {"宫", "商", "角", "徵", "羽"};
    private static final String[] YIN_SINGS = {"do", "re", "mi", "sol", "la"};
    /** 每个音录制3秒 */
    private static final int RECORD_SAMPLES = AudioFileReader.sampleRate * 3;
    private static final int MSG_RECORD_DONE = 1;

    protected TextView tv_tip, tv_result, tv_record;
    private String patno = "";
    private String voicename = "";
    /**
     * Index of the tone being recorded. It reaches 5 once every tone has a result, and then the
     * record button does nothing.
     */
    private int yin_index = 0;
    /**
     * Set true when recording starts and cleared only when the worker's done message reaches
     * checkRecord, so taps made during a recording are ignored.
     */
    private boolean recording = false;
    /**
     * Filled in checkRecord only for recordings that pass validation; uploadVoice and ossName read
     * them by index.
     */
    private String[] paths = new String[5];
    private WuYinFrequence[] results = new WuYinFrequence[5];
    private String[] names = new String[5];
    /**
     * Index of the file currently being uploaded; it is reset to 0 before the first upload.
     */
    private int upload_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_new_sample);
        patno = getIntent().getExtras().getString("patno");
        // One timestamp is shared by all five file names and submitted as voicename, which ties
        // the files of one session together.
        voicename = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        tv_tip = (TextView) findViewById(R.id.tv_voice_tip);
        tv_result = (TextView) findViewById(R.id.tv_voice_result);
        tv_record = (TextView) findViewById(R.id.tv_voice_record);
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new recording is allowed only when none is running and a tone is still
                // missing.
                if (!recording && yin_index < YIN_NAMES.length) {
                    record();
                }
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTip();
    }

    private void showTip() {
        tv_tip.setText("请用平稳的声音持续发“" + YIN_NAMES[yin_index] + "”音（" + YIN_SINGS[yin_index] + "）3秒，点击开始录音");
        tv_record.setText("开始录音");
    }

    /** 录音线程：录满3秒写入 zyvoice 目录下的PCM文件 */
    private void record() {
        recording = true;
        tv_record.setText("正在录音...");
        // mkdirs returns false when the folder already exists, which is expected here.
        File dir = new File(Environment.getExternalStorageDirectory(), "zyvoice");
        dir.mkdirs();
        // For the first tone the name ends in _1.pcm. Re-recording a tone reuses the same name, so
        // the file is overwritten.
        final File file = new File(dir, patno + "_" + voicename + "_" + (yin_index + 1) + ".pcm");
        new Thread() {
            @Override
            public void run() {
                // getMinBufferSize is given in bytes. Each sample is a 16-bit short, so the short
                // buffer below holds half as many samples.
                int bufferSize = AudioRecord.getMinBufferSize(AudioFileReader.sampleRate,
                        AudioFileReader.channelConfig, AudioFileReader.audioFormat);
                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioFileReader.sampleRate,
                        AudioFileReader.channelConfig, AudioFileReader.audioFormat, bufferSize);
                short[] buffer = new short[bufferSize / 2];
                try {
                    DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                    audioRecord.startRecording();
                    int total = 0;
                    // Each read asks for at most the samples still missing, so total stops exactly
                    // at RECORD_SAMPLES; if the buffer holds 1024 and 200 remain, only 200 are
                    // requested. A read of zero or an error code ends the loop early, and
                    // checkRecord then judges whatever was written.
                    while (total < RECORD_SAMPLES) {
                        int n = audioRecord.read(buffer, 0, Math.min(buffer.length, RECORD_SAMPLES - total));
                        if (n <= 0) {
                            break;
                        }
                        for (int i = 0; i < n; i++) {
                            // DataOutputStream.writeShort writes the high byte first, so the file
                            // holds big-endian 16-bit samples.
                            out.writeShort(buffer[i]);
                        }
                        total += n;
                    }
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                audioRecord.stop();
                audioRecord.release();
                // The path travels to the UI thread, where the handler calls checkRecord.
                handler.obtainMessage(MSG_RECORD_DONE, file.getPath()).sendToTarget();
            }
        }.start();
    }

    /** 录音有效则做五音分析，否则提示重录 */
    private void checkRecord(String path) {
        // The flag is cleared here on the UI thread, not in the worker, so the button's guard
        // reads it from one thread only.
        recording = false;
        VoiceValiblePang valible = new VoiceValiblePang();
        // initPath receives the file length in bytes and the 1-based tone number.
        valible.initPath(path, new File(path).length(), yin_index + 1);
        valible.AnalyzeTimevalible();
        // With no valid section, yin_index stays the same and the user records the same tone
        // again.
        if (valible.validesection_count == 0) {
            tv_tip.setText("没有录到有效的声音，请靠近话筒大声发“" + YIN_NAMES[yin_index] + "”音后重新录音");
            tv_record.setText("重新录音");
            return;
        }
        paths[yin_index] = path;
        Intent intent = new Intent(this, chartActivity());
        intent.putExtra("voicefilepath", path);
        intent.putExtra("wuyintype", yin_index + 1);
        // The request code is the 1-based tone number, and onActivityResult checks it against the
        // current tone.
        startActivityForResult(intent, yin_index + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without data, or a reply for another tone, leaves the current tone pending, so
        // tapping record starts it again.
        if (data == null || requestCode != yin_index + 1) {
            return;
        }
        String name = data.getStringExtra("wuyinname");
        // This exact string from the analysis screen means no result, so the same tone must be
        // recorded again.
        if ("没有分析出结果".equals(name)) {
            tv_tip.setText("“" + YIN_NAMES[yin_index] + "”音没有分析出结果，请重新录音");
            tv_record.setText("重新录音");
            return;
        }
        names[yin_index] = name;
        results[yin_index] = (WuYinFrequence) data.getSerializableExtra("wuyinresult");
        StringBuilder text = new StringBuilder();
        // The result text is rebuilt from every finished tone each time, so earlier lines stay
        // visible.
        for (int i = 0; i <= yin_index; i++) {
            text.append(YIN_NAMES[i]).append("音：").append(names[i]).append('\n');
        }
        tv_result.setText(text);
        // The tone advances only after a real result, which keeps each array slot at the same
        // index as its tone.
        yin_index++;
        if (yin_index < YIN_NAMES.length) {
            showTip();
        } else {
            tv_tip.setText("五音录制完成，正在上传...");
            upload_count = 0;
            uploadVoice();
        }
    }

    /**
     * The object key is "voice/" plus the local file name. It is used both for the upload and in
     * the submitted entity, so the two match.
     */
    private String ossName(int index) {
        return "voice/" + new File(paths[index]).getName();
    }

    private void uploadVoice() {
        // OssUtil reports success or failure back to this handler, and that message drives the
        // next step.
        OssUtil.getInstance(handler).sendFile(ossName(upload_count), paths[upload_count], "audio/pcm");
    }

    /**
     * This reads all five slots of names, results and paths. It runs only after the fifth upload
     * succeeds, when every slot is filled.
     */
    private void submitVoice() {
        SubmitVoicePangEntity entity = new SubmitVoicePangEntity();
        entity.setVoicename(voicename);
        entity.setGongName(names[0]);
        entity.setGongType(results[0].getwuyin_second_type());
        entity.setGongFrame(results[0].getframeindex());
        entity.setGongFrequence(results[0].getyin_frequence());
        entity.setGongPath(ossName(0));
        entity.setShangName(names[1]);
        entity.setShangType(results[1].getwuyin_second_type());
        entity.setShangFrame(results[1].getframeindex());
        entity.setShangFrequence(results[1].getyin_frequence());
        entity.setShangPath(ossName(1));
        entity.setJueName(names[2]);
        entity.setJueType(results[2].getwuyin_second_type());
        entity.setJueFrame(results[2].getframeindex());
        entity.setJueFrequence(results[2].getyin_frequence());
        entity.setJuePath(ossName(2));
        entity.setZhiName(names[3]);
        entity.setZhiType(results[3].getwuyin_second_type());
        entity.setZhiFrame(results[3].getframeindex());
        entity.setZhiFrequence(results[3].getyin_frequence());
        entity.setZhiPath(ossName(3));
        entity.setYuName(names[4]);
        entity.setYuType(results[4].getwuyin_second_type());
        entity.setYuFrame(results[4].getframeindex());
        entity.setYuFrequence(results[4].getyin_frequence());
        entity.setYuPath(ossName(4));
        Map<String, String> map = new HashMap<String, String>();
        // The session value ss comes from the "user" preferences, or an empty string when it is
        // missing.
        map.put("ss", getSharedPreferences("user", Context.MODE_PRIVATE).getString("ss", ""));
        map.put("patno", patno);
        map.put("voicedata", new Gson().toJson(entity));
        send(map);
    }

    /** 五音分析界面 */
    protected Class<?> chartActivity() {
        return VoiceAnalyzeChartActivity.class;
    }

    /**
     * Protected hook, so a subclass can send the same map elsewhere.
     */
    protected void send(Map<String, String> map) {
        new HttpUtils(this, handler).submitVoiceDataPang(map);
    }

    /**
     * Created while the activity is being built on the main thread, so every message, including
     * the worker's done message, is handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RECORD_DONE:
                    checkRecord((String) msg.obj);
                    break;
                // Each success moves to the next file. After the fifth, upload_count equals 5 and
                // the submission starts.
                case OssUtil.SEND_OSS_SUCCESS:
                    upload_count++;
                    if (upload_count < YIN_NAMES.length) {
                        uploadVoice();
                    } else {
                        tv_tip.setText("正在提交...");
                        submitVoice();
                    }
                    break;
                // A failed upload stops the chain; upload_count still points at the file that
                // failed.
                case OssUtil.SEND_OSS_FAIL:
                    tv_tip.setText("录音上传失败，请检查网络");
                    break;
                // What 109 is treated as the JSON reply to the submission. An rs of "1001" shows
                // the re-login dialog, "0" returns result code 104 and closes the screen, and any
                // other value shows a failure message. A parse error is only logged.
                case 109:
                    try {
                        String rs = new JSONObject(msg.obj.toString()).getString("rs");
                        if ("1001".equals(rs)) {
                            MyDialogUtil.getInstance(VoiceNewSampleActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                        } else if ("0".equals(rs)) {
                            setResult(104, new Intent());
                            finish();
                        } else {
                            tv_tip.setText("闻诊结果提交失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
