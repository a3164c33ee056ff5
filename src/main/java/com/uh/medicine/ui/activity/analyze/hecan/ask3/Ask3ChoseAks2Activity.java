/*
 * Shows a one-level list of choices fetched for the "ask1" value passed in the launching intent.
 * After the user confirms one, it opens Ask3ChoseQuestionActivity for it. onCreate starts a worker
 * thread that gives handler_tongue_data to Ask3DataImpl. A message with what 602 carries JSON
 * text, which is parsed, turned into Ask3BingBean rows and bound to the RecyclerView. A result
 * code 101 coming back from the question screen is relayed through a second Handler, which returns
 * 101 with ask_process 11 to this screen's own caller and then finishes.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.data._impl.Ask3DataImpl;
import com.uh.medicine.tworecyclerview.ask3question.adapter.Ask3RecyclerAdapter;
import com.uh.medicine.tworecyclerview.ask3question.model.Ask3BingBean;
import com.uh.medicine.tworecyclerview.bean.ask3bing.Ask1_Ask2_Bean;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Ask3ChoseAks2Activity extends AppCompatActivity {

    private RecyclerView mRecyclerView;

    /**
     * Holds the "ask1" extra; also shown in the empty-list toast.
     */
    String ask1 = "";

    private Ask3RecyclerAdapter mAdapter;
    private Ask3BingBean dataBean;
    private List<Ask3BingBean> dataBeanList;

    private Ask1_Ask2_Bean dataResult;


    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand_main);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        // The launching intent must carry extras, otherwise getExtras() returns null and this line
        // throws.
        ask1 =getIntent().getExtras().getString("ask1");

        getTongue(ask1);

        tv_back = (TtfTextView)findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new layoutViewListener());
    }


    /**
     * Runs the fetch off the main thread; the reply is handled by handler_tongue_data rather than
     * returned here.
     */
    public void getTongue(final String ask1) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Ask3DataImpl csImpl = new Ask3DataImpl(getApplication(), handler_tongue_data);
                csImpl.getAsk3Ask2DataList(ask1);
            }
        }).start();
    }

    /**
     * Created during Activity construction on the main thread, so handleMessage runs there and may
     * touch views. Only what 602 is handled; other codes are ignored.
     */
    private Handler handler_tongue_data = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 602) {
                Log.e("ask3",msg.obj.toString());

                try {
                    // 校验返回内容是否为合法JSON
                    new JSONObject(msg.obj.toString());

                    // The JSONObject check above throws JSONException for text that is not a JSON
                    // object, so Gson only parses objects; on that exception the error is only
                    // logged.
                    dataResult = new Gson().fromJson(msg.obj.toString(), Ask1_Ask2_Bean.class);

                    // An empty list shows a toast and leaves the RecyclerView without an adapter.
                    if (dataResult.getAsk1slist().size() > 0) {
                        //设置数据集合
                        initData_ask3();
                    }else{
                        Toast.makeText(Ask3ChoseAks2Activity.this,ask1+"为空", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    };


    /**
     * 组织数据
     */

    private void initData_ask3() {
        // One type-0 row per entry, with the ID taken from the index: a reply with three entries
        // gives IDs "0", "1" and "2".
        dataBeanList = new ArrayList<>();

        // 一级菜单
        for (int i = 0; i < dataResult.getAsk1slist().size(); i++) {
            dataBean = new Ask3BingBean();
            dataBean.setID("" + i);
            dataBean.setType(0);

            dataBean.setzhengzhuang_name(dataResult.getAsk1slist().get(i).ask2);
            dataBean.setzhengzhuang_detail(dataResult.getAsk1slist().get(i).ask2detail);

            // Each row points to itself as its child bean.
            dataBean.setChildBean(dataBean);

            dataBeanList.add(dataBean);
        }

        setData();
    }

    /**
     * 添加数据
     */
    private void setData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new Ask3RecyclerAdapter(this, dataBeanList);

        mRecyclerView.setAdapter(mAdapter);

        // The adapter requests scrolling through this callback, which forwards the position to the
        // RecyclerView.
        mAdapter.setOnScrollListener(new Ask3RecyclerAdapter.OnScrollListener() {

                @Override
                public void scrollTo(int position) {
                    mRecyclerView.scrollToPosition(position);
                }
            });

            // The clicked row's name is both toasted and passed to the confirm dialog.
            mAdapter.setOnItemClickListener(new Ask3RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int pos, List<Ask3BingBean> myLiveList) {
                    Toast.makeText(Ask3ChoseAks2Activity.this, myLiveList.get(pos).getzhengzhuang_name(), Toast.LENGTH_SHORT).show();
                    ask1_chose_tip( myLiveList.get(pos).getzhengzhuang_name());
                }
            });
    }

    /**
     * The negative button starts the question screen with the chosen name under "ask2" and request
     * code 0; the positive button only closes the dialog.
     */
    private void ask1_chose_tip(final String zheng_name) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("您选择了")
                .setMessage(zheng_name)
                .setNegativeButton("确定开始答题？",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent Intent1 = new Intent(Ask3ChoseAks2Activity.this, Ask3ChoseQuestionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ask2",zheng_name);

                        Intent1.putExtras(bundle);
                        startActivityForResult(Intent1, 0);

                    }
                }).
                setPositiveButton("重新选择", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("wenzhen","requestCode=" + requestCode + "resultCode" + resultCode);
        // Relays only result code 101 with non-null data, which Ask3ChoseQuestionActivity sets
        // after a submit reply with rs 0. A back-out returns RESULT_CANCELED and leaves this
        // screen open.
        if (resultCode == 101 && data != null) {
            handler.sendEmptyMessage(101);
        }

    }

    /**
     * Sets result 101 with ask_process 11 for this screen's caller and finishes, so the completion
     * passes up one more level.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 101){

                Intent mIntent = new Intent();
                int ask_process = 11;
                mIntent.putExtra("ask_process",ask_process);
                setResult(101, mIntent);
                Ask3ChoseAks2Activity.this.finish();



            }
        }
    };


    /**
     * The back label finishes without setting a result.
     */
    private class layoutViewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_back:
                    Ask3ChoseAks2Activity.this.finish();
                    break;

                default:
                    break;
            }
        }

    }
}
