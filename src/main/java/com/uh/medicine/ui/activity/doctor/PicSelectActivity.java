/*
 * Lets the user pick up to Config.limit images from the public DCIM and Pictures folders. onCreate
 * scans both trees recursively into mPaths and shows them in a grid, and each tap toggles a
 * selection. Selections are kept in mSelected as ImageBean objects in tap order, and selected
 * cells are drawn at half opacity. indexOf is the shared lookup by path for both drawing and
 * toggling. Done returns mSelected as the images extra with RESULT_OK, while back closes without
 * setting a result.
 */
package com.uh.medicine.ui.activity.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.entity.ImageBean;
import com.uh.medicine.R;
import com.uh.medicine.utils.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选图：列出相册（DCIM、Pictures）里的图片，最多选 Config.limit 张，完成后把 images 返回
 */
public class PicSelectActivity extends Activity {
    /**
     * DCIM paths come first, then Pictures, each sorted by path at every folder level.
     */
    private final List<String> mPaths = new ArrayList<>();
    /**
     * Declared as ArrayList so that putExtra takes it through the Serializable overload.
     */
    private final ArrayList<ImageBean> mSelected = new ArrayList<>();
    private TextView tvDone;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pic_select);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        tvDone = (TextView) findViewById(R.id.tv_pic_select_done);
        GridView grid = (GridView) findViewById(R.id.gv_pic_select);
        // The layout resource is 0 because getView builds its own ImageView; a new view is made on
        // every call instead of reusing convertView.
        mAdapter = new ArrayAdapter<String>(this, 0, mPaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(PicSelectActivity.this);
                // 100 dp converted to pixels: at density 2.0 each cell is 200 px square.
                int size = (int) (100 * getResources().getDisplayMetrics().density);
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A linear scan of the selection for each drawn cell; it is short because the
                // selection is capped at Config.limit.
                image.setAlpha(indexOf(mPaths.get(position)) >= 0 ? 0.5f : 1f);
                ImageLoader.getInstance().displayImage("file://" + mPaths.get(position), image);
                return image;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A selected path is removed at its index. An unselected path at the limit only
                // shows a toast and changes nothing. Otherwise the path is appended.
                int index = indexOf(mPaths.get(position));
                if (index >= 0) {
                    mSelected.remove(index);
                } else if (mSelected.size() >= Config.limit) {
                    Toast.makeText(PicSelectActivity.this, "最多选择" + Config.limit + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    ImageBean bean = new ImageBean();
                    bean.path = mPaths.get(position);
                    mSelected.add(bean);
                }
                // With two picked and a limit of 9 this reads 完成(2/9).
                tvDone.setText("完成(" + mSelected.size() + "/" + Config.limit + ")");
                // Redrawing the grid updates the opacity of the toggled cell.
                mAdapter.notifyDataSetChanged();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is returned the same way, as an empty list.
                setResult(RESULT_OK, new Intent().putExtra("images", mSelected));
                finish();
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Paths are compared by string equality. A path is only added when this finds no match, so
     * each path appears at most once.
     */
    private int indexOf(String path) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * listFiles returns null for a missing or unreadable folder, which is skipped. Extensions are
     * matched case-insensitively, so PHOTO.JPG counts.
     */
    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                scan(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mPaths.add(f.getAbsolutePath());
            }
        }
    }
}
