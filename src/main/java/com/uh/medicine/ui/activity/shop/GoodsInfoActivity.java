/*
 * Shows the detail page for one goods item. onCreate reads the goods_id, store_id and buy_url
 * extras, builds the item's JSON path and starts a background fetch. handler_result then parses
 * the reply on the main thread into the name label and the detail list adapter. The buy bar either
 * opens ShopwebActivity with buy_url, or starts a thread that loads store contact data;
 * handler_store parses that data and shows it in a ContactDialog. init_view and
 * initGoodsRecyclerView run before getdaichayin, so the views and adapter the reply writes into
 * already exist.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.uh.medicine.R;
import com.uh.medicine.data._impl.TuijianDataImpl;
import com.uh.medicine.tworecyclerview.adapter.good_detail.GoodDetailAdapter;
import com.uh.medicine.tworecyclerview.bean.goodcommon.GoodCommonBean;
import com.uh.medicine.tworecyclerview.bean.goodcommon.GoodDetailBean;
import com.uh.medicine.tworecyclerview.bean.store.StoreContactBean;
import com.uh.medicine.tworecyclerview.utils.http.OssJsonThread;
import com.uh.medicine.ui.activity.analyze.hecan.shop.ShopwebActivity;
import com.uh.medicine.widget.dialog.ContactDialog;
import com.uh.medicine.widget.ttftextview.TtfTextView;

public class GoodsInfoActivity extends Activity {
    /**
     * Prefix of the item's JSON path; onCreate appends store id, "/goodcommon_", goods id and
     * ".json", so store 3 and goods 12 give ".../3/goodcommon_12.json".
     */
    private String oss_goodcommon_path = "https://tcm-assets.example/tcm/tuijian/json/store/";
    /**
     * Set from the buy_url extra; it decides both whether the buy bar is shown and what a tap on
     * it does.
     */
    private String buy_url="";
    /**
     * Kept after onCreate because a buy-bar tap without a usable link looks up this store's
     * contact.
     */
    private int store_id=0;
    private TextView tv_back;

    private TtfTextView tv_goodname;

    private LinearLayout ll_good_detail_buy;

    /**
     * The field has the same name as its class, so in expressions such as
     * GoodDetailAdapter.setListData the name means this field, while new GoodDetailAdapter() still
     * names the type.
     */
    private GoodDetailAdapter GoodDetailAdapter;

    private StoreContactBean store_contact;
    private RecyclerView goodsRecyclerView;

    public GoodCommonBean dataResult;

    /**
     * Built during construction on the main thread, so handleMessage runs there and may open a
     * dialog; msg.obj carries the contact JSON.
     */
    Handler handler_store = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            store_contact  = gson.fromJson(msg.obj.toString(), StoreContactBean.class);
            Ask_Change_Select_Archives(store_contact);
        }
    };

    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies containing the NoSuchKey error text are ignored, which leaves the name blank
            // and the list empty.
            if(!msg.obj.toString().contains("NoSuchKey")){
                Gson gson = new Gson();
                dataResult  = gson.fromJson(msg.obj.toString(), GoodCommonBean.class);
                tv_goodname.setText(dataResult.goods_name);
                // mobile_java is itself a JSON string nested inside the record, so it is parsed a
                // second time into GoodDetailBean.
                String mobile_java=dataResult.mobile_java;
                GoodDetailBean dataGoodDetail=null;
                // An empty mobile_java leaves the detail list untouched; only the name and toast
                // are shown.
                if(!mobile_java.isEmpty())
                {
                    dataGoodDetail  = gson.fromJson(mobile_java, GoodDetailBean.class);
                    GoodDetailAdapter.setListData(dataGoodDetail.detail);
                    GoodDetailAdapter.notifyDataSetChanged();
                }
                Toast.makeText(GoodsInfoActivity.this, dataResult.goods_name, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Shows the parsed contact in a single-button dialog titled 联系方式; the one button only
     * dismisses it.
     */
    private void Ask_Change_Select_Archives(StoreContactBean tip_content){
        final ContactDialog dialog=new ContactDialog(this);
        dialog.setMessage(tip_content).setTitle("联系方式")
                .setSingle(true)
                .setOnClickBottomListener(new ContactDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }})
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent must carry extras; a missing goods_id or store_id reads as 0.
        Bundle bundle = this.getIntent().getExtras();
        int goods_id = bundle.getInt("goods_id");
        store_id = bundle.getInt("store_id");
        buy_url= bundle.getString("buy_url");

        // requestWindowFeature has to run before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_good_detail);
        // init_view must come first because initGoodsRecyclerView uses the goodsRecyclerView it
        // finds.
        init_view();

        initGoodsRecyclerView();
        String url=oss_goodcommon_path+store_id+"/goodcommon_"+goods_id+".json";
        getdaichayin(url);
        initImageLoader();
        tv_back =(TtfTextView)this.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new GoodsInfoActivity.layoutViewListener());
    }

    private void init_view() {
        tv_goodname=(TtfTextView)findViewById(R.id.tv_goodname);

        goodsRecyclerView =(RecyclerView)findViewById(R.id.rv_goods);

        ll_good_detail_buy=(LinearLayout) findViewById(R.id.ll_good_detail_buy);
        ll_good_detail_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any link longer than 10 characters is opened in the web page, for example a
                // 30-character URL. Shorter non-empty values fall back to the store contact
                // lookup.
                if(buy_url.length()>10){
                    Intent Intenthecan = new Intent(GoodsInfoActivity.this, ShopwebActivity.class);
                    Intenthecan.putExtra("url_para", buy_url);
                    startActivity(Intenthecan);
                }else{
                    getstorecontact(String.valueOf(store_id));
                }
            }
        });
        // An empty buy_url hides the bar, so the contact branch is reached only for links of 1 to
        // 10 characters.
        if (buy_url.equals(""))
            ll_good_detail_buy.setVisibility(View.GONE);

    }

    /**
     * Runs the contact request off the main thread; TuijianDataImpl receives handler_store, which
     * is where the result arrives.
     */
    public void getstorecontact(final String storeid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                TuijianDataImpl getbaseinfoget=new TuijianDataImpl(GoodsInfoActivity.this, handler_store);
                getbaseinfoget.get_store_contact(storeid);
            }
        }).start();
    }

    private void initGoodsRecyclerView() {
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) goodsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Created before the fetch starts so handler_result can fill it.
        GoodDetailAdapter = new GoodDetailAdapter();
        goodsRecyclerView.setAdapter(GoodDetailAdapter);
    }

    /**
     * OssJsonThread downloads the URL on its own thread and hands the text to handler_result.
     */
    public void getdaichayin(String url){
        OssJsonThread ossJsonThread = new OssJsonThread(this,url,handler_result);

        ossJsonThread.start();
    }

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

    /**
     * Uses 60000 ms connect and read timeouts for image downloads.
     */
    private void initImageLoader() {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.
                Builder(this).imageDownloader(
                new BaseImageDownloader(this,60000,60000)).build();

        // ImageLoader is a process-wide singleton. If another screen has already initialised it,
        // this call keeps that earlier configuration.
        ImageLoader.getInstance().init(config);
    }

}
