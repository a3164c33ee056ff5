/*
 * Shows one store's header details above a list of its goods. onCreate reads store_id, builds the
 * store's JSON path and starts a background fetch. handler_result parses that reply on the main
 * thread, fills the list adapter and header texts, and loads the store avatar. Tapping a goods row
 * opens GoodsInfoActivity, passing that row's goods_id, store_id and buy_url, which are read by
 * row index from dataResult.
 */
package com.uh.medicine.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.store_goods.StoreGoodsAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsBean;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsItem;
import com.uh.medicine.tworecyclerview.utils.http.OssJsonThread;
import com.uh.medicine.widget.ttftextview.TtfTextView;

public class StoreGoodsListActivity extends Activity {
    /**
     * onCreate appends the store id and ".json", so store 7 gives ".../store_7.json".
     */
    private String oss_base_path = "https://tcm-assets.example/tcm/tuijian/json/store/store_";

    private TextView tv_back;
    private ImageView imageview_store_image;
    private RecyclerView goodsRecyclerView;

    private TtfTextView tv_storename;
    private TtfTextView store_mainbusiness;
    private TtfTextView store_phone;
    private TtfTextView store_address;
    private TtfTextView store_wx;
    private TtfTextView store_person;
    private StoreGoodsAdapter storeGoodsAdapter;

    /**
     * Null until the reply is parsed. The row click handler reads it by index, and those rows only
     * exist after it is set.
     */
    public StoreGoodsBean dataResult;
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply containing NoSuchKey is skipped, so the header stays blank and the list
            // empty.
            if(!msg.obj.toString().contains("NoSuchKey")){
                Gson gson = new Gson();
                dataResult  = gson.fromJson(msg.obj.toString(), StoreGoodsBean.class);
                // The adapter receives dataResult's own goods list, so a row index also indexes
                // dataResult.getGoodsList() in the click handler.
                storeGoodsAdapter.setListData(dataResult.getGoodsList());
                storeGoodsAdapter.notifyDataSetChanged();
                tv_storename.setText(dataResult.store_name);
                store_mainbusiness.setText(dataResult.store_mainbusiness);
                // The area and street parts are joined with no separator between them.
                store_address.setText(dataResult.area_info+dataResult.store_address);
                store_phone.setText(dataResult.store_phone);
                store_wx.setText(dataResult.store_wx);
                store_person.setText(dataResult.store_person);
                // The avatar URL is the image base, the store id, and the store_avatar file name.
                // handleMessage cannot run until onCreate has returned, so initImageLoader has
                // always run by this point.
                ImageLoader.getInstance().displayImage("https://tcm-assets.example/tcm/tuijian/image/store/"+dataResult.store_id+"/"+dataResult.store_avatar,imageview_store_image);
                Toast.makeText(StoreGoodsListActivity.this, dataResult.store_name, Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt yields 0 when the extra is absent, which produces the path for store 0.
        int store_id = bundle.getInt("store_id");
        String store_name=bundle.getString("store_name");
        // Must precede setContentView, which is when the window's features are fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_store_goods_list);
        // Binds all views before initGoodsRecyclerView and the fetch use them.
        init_view();

        initGoodsRecyclerView();
        String url=oss_base_path+store_id+".json";
        getdaichayin(url);
        initImageLoader();
    }

    private void init_view() {
        tv_storename=(TtfTextView) findViewById(R.id.tv_storename);
        store_mainbusiness=(TtfTextView)findViewById(R.id.tv_store_mainbusiness);
        store_phone=(TtfTextView)findViewById(R.id.tv_store_phone);
        store_address=(TtfTextView)findViewById(R.id.tv_store_address);
        store_wx=(TtfTextView)findViewById(R.id.tv_store_wx);
        store_person=(TtfTextView)findViewById(R.id.tv_store_person);
        imageview_store_image =(ImageView)findViewById(R.id.imageview_store_image);
        goodsRecyclerView =(RecyclerView)findViewById(R.id.rv_goods);
        // The back view is cast to TtfTextView, so the layout must declare it as one.
        tv_back =(TtfTextView)this.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new layoutViewListener());


    }

    /**
     * Handles only the back view; a click on any other id does nothing.
     */
    private class layoutViewListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
            }
        }
    }

    private void initGoodsRecyclerView() {
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) goodsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        storeGoodsAdapter = new StoreGoodsAdapter();
        goodsRecyclerView.setAdapter(storeGoodsAdapter);
        // Row clicks build the detail Intent from the tapped row.
        storeGoodsAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreGoodsItem>() {
            @Override
            public void onItemClick(StoreGoodsItem item, int index) {
                // Reads the row through dataResult by index rather than the passed item; this
                // works because both refer to the same list.
                Toast.makeText(StoreGoodsListActivity.this, dataResult.getGoodsList().get(index).goods_name, Toast.LENGTH_SHORT).show();
                Intent chayinIntent = new Intent(StoreGoodsListActivity.this, GoodsInfoActivity.class);
                Bundle bundle_chayin = new Bundle();
                bundle_chayin.putInt("goods_id",dataResult.getGoodsList().get(index).goods_id);
                bundle_chayin.putInt("store_id",dataResult.getGoodsList().get(index).store_id);
                // An empty buy_url makes GoodsInfoActivity hide its buy bar.
                bundle_chayin.putString("buy_url",dataResult.getGoodsList().get(index).buy_url);
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);
            }
        });
    }

    /**
     * OssJsonThread fetches the URL on its own thread and delivers the text to handler_result.
     */
    public void getdaichayin(String url){
        OssJsonThread ossJsonThread = new OssJsonThread(this,url,handler_result);

        ossJsonThread.start();
    }

    /**
     * Image downloads use 60000 ms connect and read timeouts; an already-initialised singleton
     * keeps its earlier configuration.
     */
    private void initImageLoader() {
        //全局的图片缓存配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.
                Builder(this).imageDownloader(
                new BaseImageDownloader(this,60000,60000)).build();
        ImageLoader.getInstance().init(config);
    }
}
