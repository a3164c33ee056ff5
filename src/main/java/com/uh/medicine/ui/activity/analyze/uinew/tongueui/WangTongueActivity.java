/*
 * Takes a tongue photo with the legacy Camera API, saves it locally, uploads it to OSS, and then
 * submits the OSS key for analysis. The camera is opened in onResume and released in onPause, so
 * it exists only while the screen is in front. Submit uploads the saved photo under a dated key.
 * The handler's OSS success case then calls submitTongue, which subclasses can override, and the
 * server's reply decides whether the screen closes with a result.
 */
package com.uh.medicine.ui.activity.analyze.uinew.tongueui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.app.TcmOssService;
import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.entity.SubmitTongueEntity;
import com.uh.medicine.filepath.FilePath;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.improve.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 望诊-舌诊：拍摄舌象照片，上传OSS后提交分析
 */
public class WangTongueActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null while the activity is paused.
     */
    Camera camera;
    private SurfaceView sv_preview;
    private ImageView iv_photo;
    protected TextView tv_tip;
    protected String patno = "";
    /**
     * Null until a photo has been saved. A later failed save keeps the previous path.
     */
    protected String photo_path;
    /**
     * Set when submit is tapped and read by submitTongue once the upload succeeds.
     */
    protected String photo_key;
    private TcmOssService tcmOssService = new TcmOssService();
    /**
     * Ignores capture taps until the callback has saved the photo and restarted the preview.
     */
    private boolean taking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wang_tongue);
        patno = getIntent().getExtras().getString("patno");
        sv_preview = (SurfaceView) findViewById(R.id.sv_tongue_preview);
        iv_photo = (ImageView) findViewById(R.id.iv_tongue_photo);
        tv_tip = (TextView) findViewById(R.id.tv_tongue_tip);
        findViewById(R.id.tv_tongue_take).setOnClickListener(this);
        findViewById(R.id.tv_tongue_submit).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened again on every resume because onPause releases it. Camera.open() with no argument
        // takes the first back-facing camera.
        camera = Camera.open();
        taking = false;
        try {
            camera.setPreviewDisplay(sv_preview.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera here lets other apps use it while this screen is in the background.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tongue_take:
                if (taking) {
                    break;
                }
                taking = true;
                tv_tip.setText("正在拍照，请保持不动");
                // Only the JPEG callback is passed. Preview stops after a capture, so the callback
                // restarts it before clearing taking.
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        savePhoto(data);
                        camera.startPreview();
                        taking = false;
                    }
                });
                break;
            case R.id.tv_tongue_submit:
                if (photo_path == null) {
                    tv_tip.setText("请先拍摄舌象照片");
                    break;
                }
                tv_tip.setText("正在上传舌象照片...");
                // The key is built at submit time as tongue/<yyyy/MM/dd>/<patno>.jpg, so
                // resubmitting for the same patient on the same day reuses the key.
                photo_key = "tongue/" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + "/" + patno + ".jpg";
                tcmOssService.asyncPutFile(photo_key, photo_path, handler);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /** 保存JPEG照片并显示 */
    private void savePhoto(byte[] data) {
        // Every capture writes <sd>/tcm/tongue/<patno>.jpg, replacing the last photo for this
        // patient. photo_path is set only after the write has succeeded.
        File dir = new File(FilePath.getSDPath(this), "/tcm/tongue");
        dir.mkdirs();
        File file = new File(dir, patno + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException e) {
            tv_tip.setText("照片保存失败，请重新拍照");
            return;
        }
        photo_path = file.getPath();
        iv_photo.setImageBitmap(BitmapFactory.decodeFile(photo_path));
        iv_photo.setVisibility(View.VISIBLE);
        tv_tip.setText("拍照完成，点击上传分析");
    }

    /**
     * Uses exam type "3", with the entity's JSON carrying the OSS key. photo_key is already set,
     * because this runs only after the upload that used it.
     */
    protected void submitTongue() {
        SubmitTongueEntity entity = new SubmitTongueEntity();
        entity.setTonguePhoto(photo_key);
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ss", sp.getString("ss", ""));
        map.put("patno", patno);
        map.put("physiexamtype", "3");
        map.put("physiexamdata", new Gson().toJson(entity));
        new HttpUtils(this, handler).submitPhysiExamData(map);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TcmOssService.SEND_OSS_SUCCESS:
                    tv_tip.setText("正在分析舌象...");
                    submitTongue();
                    break;
                case TcmOssService.SEND_OSS_FAIL:
                    tv_tip.setText("照片上传失败，请检查网络后重试");
                    break;
                // rs is read as a string. "1001" shows the signed-in-elsewhere dialog, "0" closes
                // with result 102, and any other value keeps the screen open for a retake. Replies
                // that are not JSON are only logged.
                case 107:
                    try {
                        JSONObject result = new JSONObject(msg.obj.toString());
                        String rs = result.getString("rs");
                        if ("1001".equals(rs)) {
                            MyDialogUtil.getInstance(WangTongueActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                        } else if ("0".equals(rs)) {
                            setResult(102, new Intent());
                            finish();
                        } else {
                            tv_tip.setText("舌象分析失败，请重新拍照");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
