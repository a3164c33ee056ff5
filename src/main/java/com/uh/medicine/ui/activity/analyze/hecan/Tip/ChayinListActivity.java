/*
 * Loads a list of tea-drink shops for one shop key, pads it with placeholder entries, and shows it
 * in a list. Each row opens either a shop web page or a partnership form. onCreate reads the
 * "shop" extra, builds a text-file URL from it and starts a HecanOssJsonThread with
 * handler_result. The handler turns the response into daichayin_shop_data_list, pads it and calls
 * update_chayin_UI to attach a ChayinListAdapter. onItemClick reads that same list, so rows exist
 * only after the handler has run.
 */
package com.uh.medicine.ui.activity.analyze.hecan.Tip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.Tip.adpter.ChayinListAdapter;
import com.uh.medicine.ui.activity.analyze.hecan.Tip.enity.DaichayinShopBean;
import com.uh.medicine.ui.activity.analyze.uinew.utils.AnalyzeJsonUtil;
import com.uh.medicine.ui.activity.analyze.hecan.shop.ShopwebActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanOssJsonThread;

import java.util.ArrayList;
import java.util.List;

public class ChayinListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Joined with the shop key and ".txt" in onCreate to form the request URL.
     */
    private String oss_base_path="https://assets.example/tcm/daichayin/json/";
    private ListView lvChayin;
    private ChayinListAdapter mAdapter;
    private List<DaichayinShopBean> daichayin_shop_data_list;
    private ImageView imv_close;
    /**
     * One shared placeholder instance: every padding slot refers to this same object, and its name
     * is what onItemClick tests.
     */
    private DaichayinShopBean dachayin_zhaoshang=new DaichayinShopBean("代茶饮招商","代茶饮招商中");
    /**
     * Created on the main thread, so handleMessage runs there and may set the ListView adapter
     * directly.
     */
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int bu_count=0;
            // A response containing "NoSuchKey" counts as no data for this shop, so the list
            // starts empty and gets five placeholders.
            if (msg.obj.toString().contains("NoSuchKey")){
                bu_count=5;
                daichayin_shop_data_list=new ArrayList<>();
            }else {
                daichayin_shop_data_list=new ArrayList<>(new AnalyzeJsonUtil<DaichayinShopBean>().jsonStringConvertToList(msg.obj.toString(),DaichayinShopBean[].class));
                // Padding rule: 6 to 9 shops are topped up to 10 (7 shops gives 3 placeholders); 5
                // or fewer get 5 added (3 becomes 8 rows, 0 becomes 5); 10 or more get none.
                if (5<daichayin_shop_data_list.size()&&daichayin_shop_data_list.size()<10){
                    bu_count=10-daichayin_shop_data_list.size();
                }else if (daichayin_shop_data_list.size()<=5){
                    bu_count=5;
                }
            }
            // Pad the list with placeholder "招商" entries
            for (int i=0;i<bu_count;i++){
                daichayin_shop_data_list.add(dachayin_zhaoshang);
            }
            update_chayin_UI();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取Intent传递的数据包
        Bundle bundle = getIntent().getExtras();
        bundle.getString("chayin_name");
        String shop = bundle.getString("shop");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tip_list_chayin);
        lvChayin = (ListView) findViewById(R.id.xlv_daichayin);
        lvChayin.setOnItemClickListener(this);
        imv_close = (ImageView) findViewById(R.id.chayin_closed);
        imv_close.setOnClickListener(this);
        // The request starts before initImageLoader. Its result is handled on the main thread only
        // after onCreate returns, so the loader is configured before the adapter exists.
        getdaichayin(oss_base_path+shop+".txt");
        initImageLoader();
    }
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this, 60 * 1000, 60 * 1000)) // connectTimeout (60 s), readTimeout (60 s) 超时时间
                .build();
        ImageLoader.getInstance().init(config);
    }
    private void update_chayin_UI() {
        mAdapter = new ChayinListAdapter(this,daichayin_shop_data_list);
        lvChayin.setAdapter(mAdapter);
    }

    public void getdaichayin(String url) {
        HecanOssJsonThread ossJsonThread = new HecanOssJsonThread(this,url,handler_result);
        ossJsonThread.start();
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            lvChayin.setItemChecked(position, true);
            // Placeholders are recognised by name alone, so any entry named "代茶饮招商" opens the
            // partnership form, with an empty Bundle.
            if (daichayin_shop_data_list.get(position).getname().equals("代茶饮招商")){
                Intent chayinIntent = new Intent(this, ZhaoShangTipActivity.class);
                Bundle bundle_chayin = new Bundle();
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);
            }else {
                Intent Intenthecan = new Intent(this, ShopwebActivity.class);
                // Real shops open ShopwebActivity with the entry's url under "url_para".
                Intenthecan.putExtra("url_para", daichayin_shop_data_list.get(position).geturl());
                startActivity(Intenthecan);
            }




    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.chayin_closed:
                finish();
                break;
        }

    }
}
