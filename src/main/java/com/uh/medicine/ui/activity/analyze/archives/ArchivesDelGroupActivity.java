/*
 * Shows the archive entries passed in as mList as a searchable list, lets the user tick entries,
 * confirms the ticked patient names in a dialog and submits them for deletion. data2 holds the
 * entries and their select_state flags, dbData holds one Bean per entry at the same index, and
 * resultData holds the Beans whose title matches the current search, so each tapped or redrawn row
 * is mapped back to data2 through dbData. Confirming first collects the ticked entries into
 * recover_archives_list, then setSubmitEntity sends them as JSON with the stored ss value. The
 * handler closes the screen with result code 3 on message 102, while the back paths return code 1.
 */
package com.uh.medicine.ui.activity.analyze.archives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.entity.ManagerArchivesListItemEntity;
import com.uh.medicine.entity.ManagerArchivesListResultEntity;
import com.uh.medicine.utils.archive.HttpArchivesUtils;
import com.uh.medicine.widget.customsearchdemo.activity.adapter.SearchAdapter;
import com.uh.medicine.widget.customsearchdemo.activity.model.Bean;
import com.uh.medicine.widget.customsearchdemo.activity.widge.SearchView;
import com.uh.medicine.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArchivesDelGroupActivity extends Activity implements SearchView.SearchViewListener,View.OnClickListener{
	private ListView lvResults;
	private SearchView searchView;

	private List<String> hintData;
	private List<String> autoCompleteData;
	private List<Bean> dbData;
	private List<Bean> resultData;
	private SearchAdapter resultAdapter;
	private String select_archivesno="";
	private int select_index=-1;
	private static SharedPreferences sp;
	private String ss;
	private ArrayList<ManagerArchivesListItemEntity> data2=new ArrayList<ManagerArchivesListItemEntity>();
	/**
	 * Counts entries ticked, rising and falling with each tap; it only feeds the confirmation
	 * toast.
	 */
	private int select_number=0;
	ManagerArchivesListResultEntity recover_entity=new ManagerArchivesListResultEntity();
	/**
	 * Filled by get_recover_archives with the entries marked for deletion and then sent by
	 * setSubmitEntity, so it must be rebuilt before each submit.
	 */
	private ArrayList<ManagerArchivesListItemEntity> recover_archives_list=new ArrayList<ManagerArchivesListItemEntity>();
	//底部栏按钮
	private LinearLayout ll_archives_search_back;
	private LinearLayout ll_archives_search_return_result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_archives_recover);
		sp = getSharedPreferences("user", Activity.MODE_PRIVATE);//获取缓存登录数据
		// The passed list replaces the empty default and must be read before initData, which
		// builds dbData from it.
		data2=(ArrayList<ManagerArchivesListItemEntity>) getIntent().getSerializableExtra("mList");
		initData();
		initViews();
	}

	private void initViews() {
		lvResults = (ListView) findViewById(R.id.main_lv_search_results);
		searchView = (SearchView) findViewById(R.id.main_search_layout);
		searchView.setSearchViewListener(this);

		//设置侦听器
		lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Toast.makeText(ArchivesDelGroupActivity.this, position+"", Toast.LENGTH_SHORT).show();
				select_archivesno=resultData.get(position).getContent(); 
				select_index=position;
				// 搜索结果可能经过筛选，换算为原始档案列表中的位置
				int index=dbData.indexOf(resultData.get(position));
				// Each tap flips the entry's flag and its checked row together and keeps
				// select_number in step.
				if (data2.get(index).getSelect_state()==false) {
					data2.get(index).setSelect_state(true);
					lvResults.setItemChecked(position, true);
					select_number++;
				}else if(data2.get(index).getSelect_state()==true){
					data2.get(index).setSelect_state(false);
					lvResults.setItemChecked(position, false);
					select_number--;
				}
				
				resultAdapter.notifyDataSetChanged();
			}
			
		});
		
		//底部栏按钮
		ll_archives_search_return_result=(LinearLayout)findViewById(R.id.ll_archives_search_return_result);
		ll_archives_search_return_result.setOnClickListener(this);
		ll_archives_search_back=(LinearLayout)findViewById(R.id.ll_archives_search_back);
		ll_archives_search_back.setOnClickListener(this);
		
		searchView.notifyRefreshSearching("");
	}
	
	private void initData() {
		getDbData();
		getResultData("");
	}

	private void getDbData() {
		int size = data2.size();
		dbData = new ArrayList<Bean>(size);
		Bean bean;
		// Built in data2's order, so a dbData index is also a data2 index.
		for (int i = 0; i < size; i++) {
			bean = new Bean(data2.get(i).getPatname(), data2.get(i).getArchivesno());
			dbData.add(bean);
		}
	}

	private void getResultData(String text) {
		// On the first call the list is only created and left empty; filtering happens on later
		// calls, where an empty search keeps every entry because every title contains the empty
		// string.
		if (resultData == null) {
			resultData = new ArrayList<Bean>();
		} else {
			resultData.clear();
			for (int i = 0; i < dbData.size(); i++) {
				// Case-sensitive substring match on the Bean title against the trimmed text, so a
				// search with surrounding spaces matches the same titles as without them.
				if (dbData.get(i).getTitle().contains(text.trim())) {
					resultData.add(dbData.get(i));
				}
			}
		}
		if (resultAdapter == null) {
			resultAdapter = new SearchAdapter(this, resultData,
					R.layout.item_bean_list);
		} else {
			// Filtering shifts row positions, so checked rows are cleared and rebuilt from each
			// entry's flag in data2.
			lvResults.clearChoices();
			for (int i = 0; i < resultData.size(); i++) {
				int index = dbData.indexOf(resultData.get(i));
				lvResults.setItemChecked(i, data2.get(index).getSelect_state());
			}
			resultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefreshAutoComplete(String text) {
	}

	@Override
	public void onSearch(String text) {
		getResultData(text);
		lvResults.setVisibility(View.VISIBLE);
		// The adapter is attached to the list only on the first search; later searches just
		// refresh it.
		if (lvResults.getAdapter() == null) {
			lvResults.setAdapter(resultAdapter);
		} else {
			resultAdapter.notifyDataSetChanged();
		}
		Toast.makeText(this, "完成搜素", Toast.LENGTH_SHORT).show();
	}
	
	
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2 carries a fresh archive list under archiveslist; it replaces data2 and
            // rebuilds dbData and the results from it.
            if (msg.what==2) {
            	 Bundle bundle = msg.getData();
            	 data2=(ArrayList<ManagerArchivesListItemEntity>) bundle.getSerializable("archiveslist");
				 initData();
            }
            // Result code 3 tells the caller a deletion was submitted, unlike code 1 from the back
            // paths.
            if(msg.what==102){
            	// 删除提交完成，返回上一个界面
            	Intent mIntent=new Intent();
            	setResult(3, mIntent);
				finish();
            }
        }
		
    };
    /**
	 * @获取已选中档案的名称，并记录到待删除列表
	 */
    private String get_recover_archives(){
    	String recover_arvhices="";
    	// Cleared first so repeated confirm taps do not add duplicates; the returned text lists
    	// one name per line, e.g. ticked entries A and B give A and B each followed by a line
    	// break.
    	recover_archives_list.clear();
    	for (int x = 0; x < data2.size(); x++) {
			if (data2.get(x).getSelect_state()) {
				recover_arvhices+=data2.get(x).getPatname()+"\n";
				//建立用于传输的数组列表
				recover_archives_list.add(data2.get(x));
			}
		}
    	return recover_arvhices;
    }
    /**
     * @底部栏按钮：确认删除或直接返回
     */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_archives_search_return_result:// 点击这个键处理的返回内容
			Toast.makeText(this, "确认选择档案"+select_number, Toast.LENGTH_SHORT).show();
			
			// The selection is collected at each tap, so both the dialog text and the later submit
			// reflect the current flags.
			Ask_Change_Select_Archives(get_recover_archives());
			
			break;
		case R.id.ll_archives_search_back:// 点击这个键直接返回
        	Intent mIntent=new Intent();
        	setResult(1, mIntent);
			finish();
			break;
		}
	}
    /**
	 * @确认是否删除所选档案
	 */
	private void Ask_Change_Select_Archives_old(String tip_content){

		//加载提示弹出框
		LayoutInflater  inflater = LayoutInflater.from(this);
		View DialogView = inflater.inflate(R.layout.dialog_arvhices_manager_tips, null);
		
		TextView tv_dialog_analyze_tips=(TextView)DialogView.findViewById(R.id.tv_dialog_analyze_tips);
		tv_dialog_analyze_tips.setText(tip_content);	
		
		new AlertDialog.Builder(this).setTitle("确定删除如下档案")
		.setView(DialogView)
				.setPositiveButton("确认删除",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
									// Confirming submits the collected entries; the other button
									// only closes the dialog.
									setSubmitEntity();

							}
						})
				.setNegativeButton("重新选择",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
					
								
							}
						}).show();
	}
	
	/**
	 * @确认是否删除所选档案
	 */
	private void Ask_Change_Select_Archives(String tip_content){
		
		CommonDialog dialog=new CommonDialog(this);
		dialog.setMessage(tip_content).setTitle("确定删除如下档案").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
			
			@Override
			public void onPositiveClick() {
				// The dialog is closed before the request starts; success comes back to the
				// handler as message 102.
				dialog.dismiss();
				setSubmitEntity();
			}
			
			@Override
			public void onNegtiveClick() {
				dialog.dismiss();
				Toast.makeText(getApplication(), "ssss", Toast.LENGTH_SHORT).show();
			}
		}).show();
	}
	
	/**
	 * 按下返回键时设置结果并关闭界面
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if(keyCode == KeyEvent.KEYCODE_BACK){  
	        System.out.println("按下了back键   onKeyDown()");  
        	Intent mIntent=new Intent();
        	setResult(1, mIntent);
			finish();
	        // Back press ends the screen with result code 1, the same as the bottom back button.
	        return false;  
	    }else{  
	        return super.onKeyDown(keyCode, event);  
	    }  
	} 
	/**
	 * 提交删除档案
	 */
	public void setSubmitEntity(){
		Gson g = new Gson();
		// Only entries gathered by get_recover_archives are serialised; the JSON goes under list
		// and the stored ss value, empty if none is saved, under ss.
		recover_entity.setResult(recover_archives_list);
		String data = g.toJson(recover_entity);
		Log.e("json", "list size: " + recover_archives_list.size());
		
		ss = sp.getString("ss", "");
		Map<String, String> map=new HashMap<String, String>();
		map.put("ss",ss);
		map.put("list",data);
		
		// The handler is passed so the request's outcome can come back as messages handled above.
		HttpArchivesUtils util=new HttpArchivesUtils(this, handler);
		util.subDelArchives(map);
	}
}
