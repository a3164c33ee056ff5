/*
 * Shows the user's bound archives in a list, marks the archive currently in use, and lets the user
 * switch to another one after a confirmation dialog. The current archive number lives in the
 * "physiexam" preferences under "cure_archivesno" and is mirrored in cure_archive_no. A background
 * thread loads the list and hands it back through the handler as message 2. The share flow checks
 * an account first and expects the reply as message 103. Search, delete, recover and share screens
 * receive mList, and their replies come back through onActivityResult, keyed on resultCode alone.
 */
package com.uh.medicine.ui.activity.analyze.archives;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.adapter.ManagerArchivesBoundedListAdapter;
import com.uh.medicine.entity.ManagerArchivesListItemEntity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.utils.archive.HttpArchivesUtils;
import com.uh.medicine.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own item-click listener for the list and its own click listener for the four
 * action panels.
 */
public class ArchivesManagerActivity extends Activity implements
        OnItemClickListener, OnClickListener {

    /**
     * These are the four action panels, told apart by view id in onClick.
     */
    private LinearLayout ll_archives_manager_Recycle, ll_archives_manager_search, ll_archives_manager_del_group, ll_archives_manager_share;
    /**
     * mList stays null until the first message 2 arrives, and each reload replaces it. It is
     * passed whole, as a Serializable extra, to every child screen.
     */
    private ArrayList<ManagerArchivesListItemEntity> mList;
    private ListView lvBoundedArchives;
    private ManagerArchivesBoundedListAdapter mAdapter;
    private HecanProcessUtil hecanProcessUtil;
    private String hecan_archivesno = "";
    private SharedPreferences.Editor ed_physiexam_sp;
    private SharedPreferences physiexam_sp;
    /**
     * cure_archive_no is the archive number in use, read from preferences with "" as the default
     * when none is stored. It changes only when a switch is confirmed, and it is handed back to
     * the caller on exit.
     */
    private String cure_archive_no;
    private SharedPreferences sp;
    /**
     * inputName holds the account typed in the share dialog. It is kept in a field because the
     * check reply arrives later in the handler, and start_intent_share needs the account then.
     */
    private String inputName = "";

    /**
     * The handler is created without a Looper argument while the activity is built, so it runs on
     * the main thread and its branches may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2 carries the loaded list under "archiveslist". The list and the adapter are
            // rebuilt, then every row whose number equals cure_archive_no is checked and scrolled
            // to. For example, with the current number "A2" and the rows A1, A2, A3, row 1 is
            // selected. When the current number is "" and no row has an empty number, nothing is
            // checked.
            if (msg.what == 2) {
                Bundle bundle = msg.getData();
                mList = (ArrayList<ManagerArchivesListItemEntity>) bundle.getSerializable("archiveslist");
                mAdapter = new ManagerArchivesBoundedListAdapter(
                        ArchivesManagerActivity.this, mList);
                lvBoundedArchives.setAdapter(mAdapter);
                for (int size = 0; size < mList.size(); size++) {
                    if (cure_archive_no.equals(mList.get(size).getArchivesno())) {
                        lvBoundedArchives.setItemChecked(size, true);
                        lvBoundedArchives.setSelection(size);

                    }
                }


            }
            // 如果成功，1.跳转到分享档案界面2.参数传递提交分享的目标参数（账号）
            if (msg.what == 103) {
                try {
                    // msg.obj is parsed as JSON and its "rs" field decides the outcome. "0" opens
                    // the share screen for inputName, while "1002" and "9999" only show a toast.
                    // Any other code does nothing, and a parse failure is only printed.
                    JSONObject mjssonObject = new JSONObject(msg.obj.toString());
                    if ("0".equals(mjssonObject.getString("rs"))) {
                        Toast.makeText(getApplicationContext(), "账号确认", Toast.LENGTH_SHORT).show();
                        start_intent_share(inputName);
                    } else if ("1002".equals(mjssonObject.getString("rs"))) {
                        Toast.makeText(getApplicationContext(), "账号未找到", Toast.LENGTH_SHORT).show();
                    } else if ("9999".equals(mjssonObject.getString("rs"))) {
                        Toast.makeText(getApplicationContext(), "输入账号有误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The current number is read before the layout is built, and the list view is wired up
        // before the loader thread starts, so a fast message 2 still finds lvBoundedArchives set.
        super.onCreate(savedInstanceState);
        //获取当前已经打开的档案no
        physiexam_sp = getSharedPreferences("physiexam",
                MODE_PRIVATE);
        cure_archive_no=physiexam_sp.getString("cure_archivesno", "");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_archives_manager);

        lvBoundedArchives = (ListView) findViewById(R.id.xlv_hecan_archives);
        lvBoundedArchives.setOnItemClickListener(this);
        hecanProcessUtil = new HecanProcessUtil(this);
        hecan_archivesno = hecanProcessUtil.get_archivesno();


        ll_archives_manager_search = (LinearLayout) findViewById(R.id.ll_archives_manager_search);
        ll_archives_manager_search.setOnClickListener(this);

        ll_archives_manager_Recycle = (LinearLayout) findViewById(R.id.ll_archives_manager_Recycle);
        ll_archives_manager_Recycle.setOnClickListener(this);

        ll_archives_manager_del_group = (LinearLayout) findViewById(R.id.ll_archives_manager_del_group);
        ll_archives_manager_del_group.setOnClickListener(this);

        ll_archives_manager_share = (LinearLayout) findViewById(R.id.ll_archives_manager_share);
        ll_archives_manager_share.setOnClickListener(this);

        // 初始化绑定的所有档案
        new GetManageArchivesListThread(this, handler).start();


        // The on-screen back control does the same as the hardware back key: it returns result
        // code 3 with a "cure_archive_no" extra, so the caller learns the archive now in use.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cure_archive_no", cure_archive_no);//请注意key值
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                //请注意resultcode值
                ArchivesManagerActivity.this.setResult(3, mIntent);
                ArchivesManagerActivity.this.finish();

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity with result code 3 and the current number. Every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");

            Bundle bundle = new Bundle();
            bundle.putString("cure_archive_no", cure_archive_no);//请注意key值
            Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            // 设置result，在其中存放一个Bundle返回给调用者
            //请注意resultcode值
            this.setResult(3, mIntent);
            this.finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    //通过拿到输入的目标账户名进行跳转
    private void start_intent_share(String target_number) {
        // This screen opens only after the account check returns "0". It gets the full list and
        // the confirmed account, and it uses request code 0 like the other child screens.
        Intent Intentshare = new Intent(this, ArchivesShareGroupActivity.class);
        Bundle bundle_share = new Bundle();
        bundle_share.putSerializable("mList", mList);
        bundle_share.putString("target_number", target_number);
        Intentshare.putExtras(bundle_share);
        startActivityForResult(Intentshare, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        // pos indexes mList directly, so list rows must match mList one to one, as they do when
        // the adapter is built from the same list. Tapping the row already in use only shows a
        // toast. Tapping any other row opens the confirmation dialog, whose cancel button
        // re-checks the previous row.
        String select_archive_no = mList.get(pos).getArchivesno();
        String select_archive_patname = mList.get(pos).getPatname();
        String select_archive_sex = mList.get(pos).getSex();
        if (cure_archive_no.equals(select_archive_no)) {
            Toast.makeText(this, "当前选择的档案和之前测试档案，相同", Toast.LENGTH_SHORT).show();
        } else {
            String select_archivesno = select_archive_no;
            String select_archives_name = select_archive_patname;
            Ask_Change_Select_Archives(select_archivesno, select_archives_name, pos);
            Toast.makeText(this, "当前选择的档案和之前测试档案，不同，确认更改选择档案档案" + select_archivesno, Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void onClick(View v) {
        // Every child screen is started with request code 0, so onActivityResult can tell their
        // replies apart only by resultCode.
        switch (v.getId()) {
            case R.id.ll_archives_manager_search:    //档案搜索
                Intent Intenthecan = new Intent(this, ArchivesSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mList", mList);
                Intenthecan.putExtras(bundle);
                startActivityForResult(Intenthecan, 0);
                break;
            case R.id.ll_archives_manager_share:    //档案分享

                // Sharing first asks for a target account. The share screen itself is opened
                // later, from the handler's message 103 branch.
                inputTitleDialog();


                break;
            case R.id.ll_archives_manager_del_group:    //删除档案，勾选确认删除内容
                Intent Intentdelgroup = new Intent(this, ArchivesDelGroupActivity.class);
                Bundle bundle_delgroup = new Bundle();
                bundle_delgroup.putSerializable("mList", mList);
                Intentdelgroup.putExtras(bundle_delgroup);
                startActivityForResult(Intentdelgroup, 0);
                break;
            case R.id.ll_archives_manager_Recycle:    //恢复档案，勾选确认恢复的内容
                Intent Intentrecycele = new Intent(this, ArchivesRecoverActivity.class);
                Bundle bundle_recycele = new Bundle();
                bundle_recycele.putSerializable("mList", mList);
                Intentrecycele.putExtras(bundle_recycele);
                startActivityForResult(Intentrecycele, 0);
                break;

        }
    }

    //档案no是否非空
    private boolean is_archivesno_empty() {
        // The method returns true when a non-empty number is stored and false otherwise. As a side
        // effect, it reloads cure_archive_no from preferences.
        boolean archivesno_empty = false;
        cure_archive_no = physiexam_sp.getString("cure_archivesno", "");
        if ((!cure_archive_no.isEmpty())) {
            archivesno_empty = true;
        } else {
            archivesno_empty = false;
        }
        return archivesno_empty;
    }

    //按档案no选中列表项，并保存到SP
    public void finde_archives_index(String select_archives_no) {
        // The loop scans linearly. For each row whose number matches, it checks the row, scrolls
        // to it, and commits the number, patient name and sex to preferences. If no row matches,
        // nothing is saved and the check state is left as it was. If the number is duplicated,
        // each match rewrites the preferences, so the last match wins.
        for (int size = 0; size < mList.size(); size++) {
            if (select_archives_no.equals(mList.get(size).getArchivesno())) {
                lvBoundedArchives.setItemChecked(size, true);
                lvBoundedArchives.setSelection(size);
                ed_physiexam_sp = physiexam_sp.edit();
                ed_physiexam_sp.putString("cure_archivesno", select_archives_no);//请注意key值
                ed_physiexam_sp.putString("cure_archives_patname", mList.get(size).getPatname());//请注意key值
                ed_physiexam_sp.putString("cure_archives_sex", mList.get(size).getSex());//请注意key值
                ed_physiexam_sp.commit();

            }
        }
    }


    //子界面返回后，按resultCode处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "requestCode=" + requestCode + "resultCode" + resultCode);
        // The switch is on resultCode, because requestCode is always 0 here. Code 0 is also
        // Activity.RESULT_CANCELED, the code a child screen returns when it finishes without
        // setting a result.
        switch (resultCode) {
            case 0://确定档案搜索结果

                // A search result carries the chosen number and name. The switch is applied only
                // if the user confirms the dialog that follows.
                String select_archivesno = data.getStringExtra("select_archivesno");
                String select_archives_name = data.getStringExtra("select_archives_name");

                Ask_Change_Search_Archives(select_archivesno, select_archives_name);
                Toast.makeText(this, "确认选择搜索档案档案" + select_archivesno, Toast.LENGTH_SHORT).show();
                break;
            // A recovery only shows a toast with the archive name. The list is not reloaded on
            // this path.
            case 2:
                String recover_archives_name = data.getStringExtra("select_archives_name");
                Toast.makeText(this, "确定恢复档案" + recover_archives_name, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // Code 3 starts a fresh loader thread. Its message 2 rebuilds the adapter and
                // re-checks the row for cure_archive_no.
                Toast.makeText(this, "刷新绑定档案列表", Toast.LENGTH_SHORT).show();
                // 重新获取绑定的所有档案，刷新列表
                new GetManageArchivesListThread(this, handler).start();
                break;

        }
    }


    // 更改选择搜索档案
    private void Ask_Change_Search_Archives(String select_archivesno, String select_archives_name) {

        // The search confirmation dialog reuses the common tip layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_tip_layout, null);

        final LinearLayout cancel = (LinearLayout) view.findViewById(R.id.choosepage_cancel);
        final LinearLayout sure = (LinearLayout) view.findViewById(R.id.choosepage_sure);
        final TextView title = (TextView) view.findViewById(R.id.tv_common_dialog_tip_title);
        final TextView content = (TextView) view.findViewById(R.id.tv_common_dialog_tip_content);
        // 写title，和内容
        title.setText("选择“" + select_archives_name + "”档案");
        content.setText("确定更改为搜索的档案，请按“确认更改”按键，继续使用原档案请选择“取消”按键");

        final Dialog dialog = builder.create();
        dialog.show();
        // The custom view is installed after show(), because AlertDialog builds its own window
        // content when it is shown. Set earlier, the view would be replaced.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 不改变其余
                Toast.makeText(ArchivesManagerActivity.this, "cancel", Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });

        // On confirm, the list and preferences are updated first through finde_archives_index,
        // then the field. Cancel changes nothing, because the search pick was never checked in the
        // list.
        sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(ArchivesManagerActivity.this, "sure", Toast.LENGTH_SHORT).show();
                //进行ListView更改，以及SP的更新
                finde_archives_index(select_archivesno);
                cure_archive_no = select_archivesno;
                dialog.dismiss();

            }
        });
    }

    // 更改选择档案
    private void Ask_Change_Select_Archives(String select_archivesno, String select_archives_name, final int position) {

        // This dialog confirms a switch to a tapped row. Its construction matches the search
        // dialog, apart from the text and the cancel behaviour.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_tip_layout, null);

        final LinearLayout cancel = (LinearLayout) view.findViewById(R.id.choosepage_cancel);
        final LinearLayout sure = (LinearLayout) view.findViewById(R.id.choosepage_sure);
        final TextView title = (TextView) view.findViewById(R.id.tv_common_dialog_tip_title);
        final TextView content = (TextView) view.findViewById(R.id.tv_common_dialog_tip_content);
        // 写title，和内容
        title.setText("选择“" + select_archives_name + "”档案");
        content.setText("确定更改为选择的档案，请按“确认更改”按键，继续使用原档案请选择“取消”按键");

        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Cancel re-runs finde_archives_index with the unchanged current number. This moves the
        // check back to the archive in use and rewrites the same values to preferences.
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 恢复之前的选择
                Toast.makeText(ArchivesManagerActivity.this, "cancel" + cure_archive_no, Toast.LENGTH_SHORT).show();
                finde_archives_index(cure_archive_no);
                dialog.dismiss();
            }
        });

        // Confirm selects and saves the tapped archive, then makes it the current number. A later
        // back press therefore returns the new number.
        sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(ArchivesManagerActivity.this, "sure", Toast.LENGTH_SHORT).show();
                //进行ListView更改，以及SP的更新
                finde_archives_index(select_archivesno);
                cure_archive_no = select_archivesno;
                dialog.dismiss();

            }
        });
    }

    //输入分享目标的用户名
    private void inputTitleDialog_old() {

        // This variant uses a plain EditText dialog with pre-filled text. Its positive button
        // stores the text in inputName and starts the account check.
        final EditText inputServer = new EditText(this);
        inputServer.setFocusable(true);
        inputServer.setText("13000000000");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入分享目标账号").setView(
                inputServer).setNegativeButton("取消", null);
        builder.setPositiveButton("确认号码", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                inputName = inputServer.getText().toString();

                check_account_avaliable(inputName);


            }

        });
        builder.show();

    }

    /**
     * The edit dialog uses a custom layout with a text field and two panel buttons. The view is
     * installed after show(), for the same reason as in the tip dialogs.
     */
    private void inputTitleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_edit_layout, null);
        final LinearLayout cancel = (LinearLayout) view.findViewById(R.id.choosepage_cancel);
        final LinearLayout sure = (LinearLayout) view.findViewById(R.id.choosepage_sure);
        final EditText edittext = (EditText) view.findViewById(R.id.choosepage_edittext);

        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it finds no text field in its own content.
        // Clearing the flag lets the soft keyboard open for the EditText in the view installed
        // afterwards.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(ArchivesManagerActivity.this, "cancel", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(ArchivesManagerActivity.this, "sure", Toast.LENGTH_SHORT).show();
                // The typed text is stored in inputName before the request is sent, so the handler
                // can use it when the reply arrives. An empty entry is sent as it is.
                inputName = edittext.getText().toString();

                check_account_avaliable(inputName);

                dialog.dismiss();

            }
        });
    }

    private void Ask_Change_Select_Archives2(String select_archivesno, String select_archives_name) {
        // CommonDialog is configured through chained setters. Both buttons only dismiss the dialog
        // and show a toast, and neither changes the selection.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("确定选择搜索的档案，请按“确认更改”按键，继续使用原档案请选择“取消”按键").setTitle("选择" + select_archives_name + "档案").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                Toast.makeText(ArchivesManagerActivity.this.getApplication(), "xxxx", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                Toast.makeText(ArchivesManagerActivity.this.getApplication(), "ssss", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }


    private void check_account_avaliable(String account) {
        // The request carries a single "account" entry. This activity's handler is passed to
        // HttpArchivesUtils, and the handler's 103 branch parses a JSON reply.
        Gson mGson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        map.put("account", account);
        HttpArchivesUtils util = new HttpArchivesUtils(this, handler);
        util.subCheckAccount(map);
    }
}
