/*
 * Lets the user pick up to nine images and write text for a post. It uploads each image through
 * OssUtil and then publishes the text with the comma-joined image names through SocietyAffair. The
 * images list doubles as the grid's data and ends with a plus tile (path "0") while it holds fewer
 * than nine entries, so image counts are taken as size-1 in that case. Upload successes arrive on
 * the handler, which counts them and starts publishing once the last image is sent. The activity
 * closes only when both the picture and content flags are set.
 */
package com.uh.medicine.ui.activity.doctor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.adapter.PicPreviewAdapter;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.model.PicsEntity;
import com.uh.medicine.data.zz.model.SendResult;
import com.uh.medicine.entity.ImageBean;
import com.uh.medicine.utils.Config;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.utils.OssUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 多图选择
 */


public class HostActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int PUBLISH_WEIBO = 1;
    GridView mImageGrid;
    private ProgressDialog mDialog;
    private PicsEntity mPicsEntity;
    PicPreviewAdapter adapter;
    /**
     * Comma-separated upload names, rebuilt on every commit and stored in mPicsEntity.
     */
    private String mPics = "";
    private String mCateId;
    private String mUid;
    /**
     * Both flags must be true before the success toast and finish. The picture flag is set when
     * uploads complete or there are no images, and the content flag is set by a "0" reply.
     */
    private boolean isContentFinished = false;
    private boolean isPicFinished = false;
    private List<ImageBean> images = new ArrayList<ImageBean>();
    private int lastPosition;
    private SharedPreferences sp;
    private ImageView ivBack;
    private TextView tvCommit;
    private EditText editTitle;
    private EditText editContent;
    private ImageView ivAddPhoto;
    /**
     * Count of upload successes for the current commit, reset to 0 on each commit.
     */
    private int mCurrentSendImage = 0;

    /**
     * 初始化
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish);
        initView();
    }

    public void initView() {
        mPicsEntity = new PicsEntity();

        // getExtras() is dereferenced directly, so the launching Intent must carry extras
        // containing "uid" and "cateId".
        mUid = getIntent().getExtras().getString("uid");
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在上传...");
        if (images.size() > 0) {
            lastPosition = images.size() - 1;
        } else {
            lastPosition = 0;
        }
        ivBack = (ImageView) findViewById(R.id.publish_back);
        ivBack.setOnClickListener(this);
        mImageGrid = (GridView) findViewById(R.id.image_selector);
        ImageBean bean = new ImageBean();
        bean.path = "0";//path为0时显示加号图标
        // The plus tile is added as the only entry, so a new screen starts with size 1 and no real
        // images.
        images.add(bean);
        adapter = new PicPreviewAdapter(this, mImageGrid, images);
        mImageGrid.setAdapter(adapter);
        mImageGrid.setOnItemClickListener(this);
        tvCommit = (TextView) findViewById(R.id.publish_commit);
        tvCommit.setOnClickListener(this);
        editContent = (EditText) findViewById(R.id.publish_content);
        mCateId = getIntent().getExtras().getString("cateId");
    }


    public String getFileName(String uid, String currentTime, int count) {
        // For example, uid "u1", time "T" and count 2 give "tcm/weibo/T/u1WTW2.jpg"; the index
        // keeps names unique within one commit sharing the same time.
        return "tcm/weibo/" + currentTime + "/" + uid + "W" + currentTime + "W" + count + ".jpg";
    }

    public void publishWeibo(String content) {
        sp = getSharedPreferences("user", MODE_PRIVATE);
        final SocietyAffair affair = new SocietyAffair();
        affair.publishWeibo(sp.getString("ss", ""), mCateId, content, mPicsEntity, new SocietyAffair.OnFetched() {
            @Override
            public void onPublishWeiBoSuccess(SendResult result) {
                super.onPublishWeiBoSuccess(result);
                // Result code "1001" only shows the re-login dialog and leaves the flags and
                // progress dialog as they are.
                if ("1001".equals(result.getRs())) {
                    MyDialogUtil.getInstance(HostActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                } else {
                    if ("0".equals(result.getRs()))
                        isContentFinished = true;
                    if (isContentFinished && isPicFinished) {
                        Log.w("iscontent", "ispic");
                        Toast.makeText(HostActivity.this, "发表微博成功！", Toast.LENGTH_SHORT).show();
                        mDialog.dismiss();
                        // The list is emptied before finish so the grid's data is cleared.
                        images.removeAll(images);
                        finish();
                    }
                    if (result != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });

    }

    public void toPicSelect() {
        Intent it = new Intent(this, PicSelectActivity.class);

        // images.size() counts the plus tile, so with 3 real images the size is 4 and the limit is
        // 6, giving at most 9 in total.
        Config.limit = 10 - images.size();
        startActivityForResult(it, 1110
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 291 && resultCode == RESULT_OK) {
            List<ImageBean> images = (List<ImageBean>) data.getSerializableExtra("images");
            for (ImageBean b : images) {
                System.out.println("<><<><> ???" + b.toString());
            }
        }

        // Replies to the picker request started in toPicSelect with code 1110; the plus tile is
        // removed, the picked images are appended, and a new tile is added while the list holds
        // fewer than nine entries.
        if (requestCode == 1110 && resultCode == RESULT_OK) {
            List<ImageBean> list = (List<ImageBean>) data.getSerializableExtra("images");
            images.remove(images.size() - 1);
            for (int i = 0; i < list.size(); i++) {
                images.add(list.get(i));
            }
            if (images.size() < 9) {
                ImageBean bean = new ImageBean();
                bean.path = "0";
                images.add(bean);
            }

            // A new adapter is built rather than notifying the old one, so the grid redraws from
            // the rebuilt list.
            adapter = new PicPreviewAdapter(this, mImageGrid, images);
            mImageGrid.setAdapter(adapter);
            System.out.println("返回的数据量:" + images.size());
            for (ImageBean m : images) {
                System.out.println(m.path);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The pre-increment counts this success before comparing. The target treats the last
            // entry as the plus tile whenever there are fewer than nine entries, so 3 images with
            // a tile give a size of 4 and a target of 3, and the third success triggers
            // publishing.
            if (msg.what == OssUtil.SEND_OSS_SUCCESS && ++mCurrentSendImage == (images.size() < 9 ? images.size() - 1 : images.size())) {
                isPicFinished = true;
                publishWeibo(editContent.getText().toString());
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_back:  //清空图片数组 关闭activity
                images.clear();
                finish();
                break;
            case R.id.publish_commit:
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected(HostActivity.this);
                if (!isNetworkConnected) {
                    Toast.makeText(HostActivity.this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mDialog.show();
                // Clearing the names and the counter lets a second commit start from zero rather
                // than adding to the last attempt.
                mPics = "";
                mCurrentSendImage = 0;
                // Uploads every entry except the trailing plus tile, using the same bound as the
                // handler, so the number of sends matches the success count it waits for.
                for (int i = 0; i < (images.size() < 9 ? images.size() - 1 : images.size()); i++) {
                    String fileName = getFileName(mUid, OssUtil.getCurrentTimeString(), i);
                    mPics += (i == 0 ? "" : ",") + fileName;
                    OssUtil.getInstance(handler).sendFile(fileName, images.get(i).path, "image/jpeg");
                }
                // With only the plus tile there is nothing to upload and no success message will
                // come, so publishing starts here directly.
                if (images.size() == 1) {
                    isPicFinished = true;
                    publishWeibo(editContent.getText().toString());
                }
                mPicsEntity.setPic(mPics);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell opens the picker only while a plus tile exists; with nine entries every
        // cell opens the browser.
        if (images.size() < 9 && position == images.size() - 1) {
            toPicSelect();
        } else {
            Intent intent = new Intent(this, ImageBrowserActivity.class);
            List<ImageBean> list = new ArrayList<ImageBean>();
            if (images.size() < 9) {
                // The plus tile is left out, so the browser receives only real images while the
                // tapped position still indexes them.
                for (int i = 0; i < images.size() - 1; i++) {
                    list.add(images.get(i));
                }
            } else if (images.size() >= 9) {
                for (int i = 0; i < images.size(); i++) {
                    list.add(images.get(i));
                }
            }
            intent.putExtra("images", (Serializable) list);
            intent.putExtra("isdel", false);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }
}
