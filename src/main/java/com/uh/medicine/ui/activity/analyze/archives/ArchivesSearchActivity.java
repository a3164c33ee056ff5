/*
 * Lets the user pick one archive from a list passed in by the caller. The extra "mList" is copied
 * into dbData as name and number pairs. Each search refills resultData with the entries whose name
 * contains the query, and a tap records the chosen number and name. The confirm button returns
 * them with result code 0, while the back button or back key returns code 1 with no data.
 */
package com.uh.medicine.ui.activity.analyze.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.entity.ManagerArchivesListItemEntity;
import com.uh.medicine.widget.customsearchdemo.activity.adapter.SearchAdapter;
import com.uh.medicine.widget.customsearchdemo.activity.model.Bean;
import com.uh.medicine.widget.customsearchdemo.activity.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案搜索：按姓名筛选传入的档案列表，选中一个后以 resultCode 0 返回其档案号和姓名
 */
public class ArchivesSearchActivity extends Activity implements SearchView.SearchViewListener, View.OnClickListener {
    private ListView lvResults;
    /**
     * dbData holds every archive; resultData is the filtered view and is the same list the adapter
     * displays, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<Bean> dbData = new ArrayList<Bean>();
    private List<Bean> resultData = new ArrayList<Bean>();
    private SearchAdapter resultAdapter;
    /**
     * An empty archive number means nothing is selected; the confirm button checks this.
     */
    private String select_archivesno = "";
    private String select_archives_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_archives_recover);
        ArrayList<ManagerArchivesListItemEntity> data2 =
                (ArrayList<ManagerArchivesListItemEntity>) getIntent().getSerializableExtra("mList");
        if (data2 != null) {
            for (ManagerArchivesListItemEntity item : data2) {
                // The patient name goes first and the archive number second; the click handler
                // reads them back through getTitle and getContent.
                dbData.add(new Bean(item.getPatname(), item.getArchivesno()));
            }
        }
        resultAdapter = new SearchAdapter(this, resultData, R.layout.item_bean_list);
        lvResults = (ListView) findViewById(R.id.main_lv_search_results);
        // Single choice lets the tapped row stay checked until the results change.
        lvResults.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        lvResults.setAdapter(resultAdapter);
        lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index resultData because that is the list the adapter shows.
                select_archivesno = resultData.get(position).getContent();
                select_archives_name = resultData.get(position).getTitle();
            }
        });
        SearchView searchView = (SearchView) findViewById(R.id.main_search_layout);
        searchView.setSearchViewListener(this);
        findViewById(R.id.ll_archives_search_return_result).setOnClickListener(this);
        findViewById(R.id.ll_archives_search_back).setOnClickListener(this);
        // Starts with an empty query for the search view.
        searchView.notifyRefreshSearching("");
    }

    @Override
    public void onRefreshAutoComplete(String text) {
    }

    @Override
    public void onSearch(String text) {
        resultData.clear();
        for (Bean bean : dbData) {
            // An empty or blank query matches every name, because every string contains ""; for
            // example, " Li " is trimmed to "Li" before matching.
            if (bean.getTitle().contains(text.trim())) {
                resultData.add(bean);
            }
        }
        // The choice is cleared on each new search so that a row picked from older results cannot
        // be returned; the name is not reset, but it is sent only with a non-empty number.
        lvResults.clearChoices();
        select_archivesno = "";
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_archives_search_return_result:
                // Without a selection, a toast is shown and the activity stays open.
                if (select_archivesno.isEmpty()) {
                    Toast.makeText(this, "请先选择档案", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("select_archivesno", select_archivesno);
                intent.putExtra("select_archives_name", select_archives_name);
                // The callers' result code for a successful pick is 0, which is not
                // Activity.RESULT_OK (-1).
                setResult(0, intent);
                finish();
                break;
            case R.id.ll_archives_search_back:
                // Code 1 means cancelled.
                setResult(1, new Intent());
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key mirrors the back button: result 1, then finish.
            setResult(1, new Intent());
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
