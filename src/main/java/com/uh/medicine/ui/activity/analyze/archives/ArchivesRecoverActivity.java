/*
 * Lets the user pick deleted archive records and submit them for recovery. onCreate builds empty
 * lists, then starts GetDelArchivesListThread, whose message 2 on the handler replaces data2 and
 * rebuilds dbData and resultData. onSearch filters by patient name and attaches the adapter on its
 * first run. Item clicks toggle the select state stored on the data2 entities, which dbData
 * mirrors index for index. The confirm button gathers the selected entities into a CommonDialog,
 * and a positive answer posts them as JSON through HttpArchivesUtils; a 101 message on the same
 * handler closes the screen with result code 3.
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

public class ArchivesRecoverActivity extends Activity implements SearchView.SearchViewListener,View.OnClickListener
{
	private ListView lvResults;
	private SearchView searchView;

	private List<String> hintData;
	private SearchAdapter resultAdapter;
	/**
	 * dbData holds one Bean per data2 entry in the same order; resultData is the filtered subset
	 * the adapter shows, made of those same Bean objects.
	 */
	private List<Bean> dbData, resultData;
	private List<String> autoCompleteData;


	private static SharedPreferences sp;
	private String ss;
	private String select_archivesno="";//选中的档案号
	private int select_index=-1 ;//选中的索引
    /**
     * Each entity's select state is the only record of whether it is chosen; the handler replaces
     * this whole list once loading completes.
     */
    private ArrayList<ManagerArchivesListItemEntity> data2=new ArrayList<ManagerArchivesListItemEntity>();
	/**
	 * Moves by one on each click toggle and is only shown in the confirm toast.
	 */
	private int select_number = 0;//选中的档案数量
	private LinearLayout ll_archives_search_return_result,ll_archives_search_back;
	ManagerArchivesListResultEntity recover_entity = new ManagerArchivesListResultEntity();
	/**
	 * Refilled by get_recover_archives on each confirm and serialized by setSubmitEntity, so it
	 * must be rebuilt before a submit.
	 */
	private ArrayList<ManagerArchivesListItemEntity> recover_archives_list = new ArrayList<ManagerArchivesListItemEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_archives_recover);
		// The field is static, so setSubmitEntity reads whatever preferences the most recently
		// created instance stored here.
		sp = getSharedPreferences("user", Activity.MODE_PRIVATE);
		// data2 is still empty at this point, so this only creates the empty result list and the
		// adapter; real rows arrive later through the handler.
		initData();
		initViews();
		new GetDelArchivesListThread(ArchivesRecoverActivity.this, handler).start();
		// resultAdapter already exists because initData created it, even though the list view has
		// no adapter attached yet.
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * UI
	 */
	private void initViews()
	{
		lvResults= (ListView) findViewById(R.id.main_lv_search_results);
		searchView = (SearchView) findViewById(R.id.main_search_layout);
		searchView.setSearchViewListener(this);

		lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Toast.makeText(ArchivesRecoverActivity.this, "" + position, Toast.LENGTH_SHORT).show();
				select_archivesno=resultData.get(position).getContent();//选中的档案号
				select_index=position;//选中的索引

				// Maps the visible row back to its data2 position; this relies on dbData being
				// built index by index from data2 and on resultData holding those same Beans. For
				// example, after filtering, row 0 may be dbData entry 3, so entity 3 is toggled.
				int index=dbData.indexOf(resultData.get(position));
				// The entity's select flag flips, the row's checked state follows it, and the
				// counter moves by one.
				if(!data2.get(index).getSelect_state()){
					data2.get(index).setSelect_state(true);
					lvResults.setItemChecked(position, true);
					select_number++;
				}else if(data2.get(index).getSelect_state()){
					data2.get(index).setSelect_state(false);
					lvResults.setItemChecked(position, false);
					select_number--;
				}
				resultAdapter.notifyDataSetChanged();
			}
		});
		ll_archives_search_return_result = (LinearLayout)findViewById(R.id.ll_archives_search_return_result);
		ll_archives_search_return_result.setOnClickListener(this);

		ll_archives_search_back = (LinearLayout)findViewById(R.id.ll_archives_search_back);
		ll_archives_search_back.setOnClickListener(this);

		//设置热搜版
		searchView.notifyRefreshSearching("");
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		// Order matters: dbData must be rebuilt from the current data2 before getResultData
		// filters it and looks indices up in data2.
		getDbData();
		getResultData("");
	}

	private void getDbData()
	{
		// Builds a Bean from each entity's patient name and archive number; a null data2 would
		// throw here.
		int size = data2.size();
		dbData = new ArrayList<Bean>(size);
		for (int i = 0; i < size; i++)
		{
			dbData.add(new Bean(data2.get(i).getPatname(), data2.get(i).getArchivesno()));
		}
	}

	private void getResultData(String text)
	{

		// On the very first call only an empty list is made and nothing is filtered; each later
		// call clears it and keeps every Bean whose title contains the trimmed text, so an empty
		// text keeps all rows.
		if(resultData==null){
			resultData = new ArrayList<Bean>();
		}else{
			resultData.clear();
			for (int i = 0; i < dbData.size(); i++)
			{
				Bean bean = dbData.get(i);
				if (bean.getTitle().contains(text.trim()))
				{
					resultData.add(bean);
				}
			}
		}

		// The adapter wraps this one resultData list object, which is why later calls clear and
		// refill it instead of replacing it.
		if(resultAdapter==null){
			resultAdapter = new SearchAdapter(ArchivesRecoverActivity.this,resultData, R.layout.item_bean_list);
		}else{
			// Choices are cleared and reapplied row by row because positions shift after
			// filtering, while the selection lives on the entities.
			lvResults.clearChoices();
			for (int i = 0; i < resultData.size(); i++) {
				int index = dbData.indexOf(resultData.get(i));
				lvResults.setItemChecked(i, data2.get(index).getSelect_state());
			}
			resultAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 点击自动补全时本回掉
	 */
	@Override
	public void onRefreshAutoComplete(String text)
	{
	}

	/**
	 * 点击搜索键时文本内容的回调
	 */
	@Override
	public void onSearch(String text)
	{
		// 搜索
		// 更新resultData的数据
		getResultData(text);					
		lvResults.setVisibility(View.VISIBLE);			
		// The adapter is attached only on the first search, so the list shows no rows until a
		// search is made.
		if(lvResults.getAdapter() == null){			
			lvResults.setAdapter(resultAdapter);
		}else{
			resultAdapter.notifyDataSetChanged();
		}
		Toast.makeText(ArchivesRecoverActivity.this, "完成搜素", Toast.LENGTH_SHORT).show();
	}

	//获取选中恢复的档案列表
	private String get_recover_archives(){
		String recover_arvhices="";//选中档案的患者姓名
		recover_archives_list.clear();
		// Walks data2 in order, appending each selected patient name plus a newline and collecting
		// the entity; with A and B selected it returns "A\nB\n", and with none an empty string.
		for(int i=0;i<data2.size();i++){
			if(data2.get(i).getSelect_state()){
				recover_arvhices=recover_arvhices+data2.get(i).getPatname()+"\n";
				recover_archives_list.add(data2.get(i));//将选择的档案放进去准备提交
			}
		}
		return recover_arvhices;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_archives_search_return_result:

				Toast.makeText(ArchivesRecoverActivity.this, "确认选择档案" + select_number, Toast.LENGTH_SHORT).show();
				// get_recover_archives runs before the dialog opens, so recover_archives_list is
				// current when the positive button calls setSubmitEntity.
				Ask_Change_Select_Archives(get_recover_archives());
				break;
			case R.id.ll_archives_search_back:
				Intent mIntent = new Intent();
				// Result code 1 is returned on back, while a completed submit returns 3.
				setResult(1, mIntent);
				ArchivesRecoverActivity.this.finish();
				break;
		}
	}


	/**
	 * AlertDialog form of the confirm prompt, showing the name list in an inflated tip view.
	 */
	private void Ask_Change_Select_Archives_old(String tip_content){
		View DialogView=LayoutInflater.from(ArchivesRecoverActivity.this).inflate(R.layout.dialog_arvhices_manager_tips, null);
		TextView tv_dialog_analyze_tips=(TextView) DialogView.findViewById(R.id.tv_dialog_analyze_tips);
		tv_dialog_analyze_tips.setText(tip_content);
		new AlertDialog.Builder(ArchivesRecoverActivity.this)
				.setTitle("确定恢复如下档案")
				.setView(DialogView)
				.setPositiveButton("确认恢复",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {



								setSubmitEntity();
							}
						})
				.setNegativeButton("重新选择",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();
	}
	/**
	 * Shows the selected names in a CommonDialog; positive dismisses and submits, negative only
	 * dismisses with a toast and leaves every selection as it was.
	 */
	private void Ask_Change_Select_Archives(String tip_content) {
		final CommonDialog dialog = new CommonDialog(this);
		dialog.setMessage(tip_content).setTitle("确定恢复如下档案").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
			@Override
			public void onPositiveClick() {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Ends the screen with result code 1, the same as the on-screen back control, and does not
		// pass the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("按下了back键   onKeyDown()");
			Intent mIntent = new Intent();
			setResult(1, mIntent);
			ArchivesRecoverActivity.this.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{

			super.handleMessage(msg);
			// Message 2 carries the loaded list under archiveslist; data2 is replaced and dbData
			// and resultData are rebuilt with an empty filter. Message 1, sent by the loader for a
			// null or empty list, gets no handling here.
			if(msg.what==2)
			{
				Bundle bundle=msg.getData();
				data2=(ArrayList<ManagerArchivesListItemEntity>) bundle.getSerializable("archiveslist");
				initData();
			}
			// The handler is also given to HttpArchivesUtils in setSubmitEntity; a 101 message
			// finishes the screen with result code 3.
			if(msg.what==101)
			{
				Intent mIntent = new Intent();
				setResult(3, mIntent);
				ArchivesRecoverActivity.this.finish();
			}

		}
	};
	public void setSubmitEntity() {

		Gson g = new Gson();
		// The selected entities are wrapped in the result entity and serialized to JSON, which
		// goes under list beside the ss session string, empty if none is stored.
		recover_entity.setResult(recover_archives_list);
		String data = g.toJson(recover_entity);
		Log.e("json", "list size: " + recover_archives_list.size());
		ss = sp.getString("ss", "");
		Map<String, String> map = new HashMap<>();
		map.put("ss", ss);
		map.put("list", data);
		HttpArchivesUtils util = new HttpArchivesUtils(ArchivesRecoverActivity.this, handler);
		// The reply is delivered to this activity's handler rather than returned here.
		util.subRecoverArchives(map);
	}
}
