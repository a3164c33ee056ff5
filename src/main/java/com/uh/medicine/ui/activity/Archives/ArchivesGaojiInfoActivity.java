/*
 * Shows and edits the advanced part of a health archive, then submits the whole archive to create
 * a new one or modify an existing one. onCreate reads the launching bundle, registers a broadcast
 * receiver and fills mValuesList from the passed entities before the list is built, so the adapter
 * wraps an already filled list. Text fields are edited in ArchivesEditInfoActivity and come back
 * through onActivityResult, while blood values arrive as broadcasts caught by MyReciever. Both
 * paths write the new value into a display row and into gEntity. Submit starts a worker thread,
 * and the main-thread handler shows its progress and results.
 */
package com.uh.medicine.ui.activity.Archives;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.adapter.archives.ArchivesGaojiInfoAdapter;
import com.uh.medicine.data._impl.ArchivesDataImpl;
import com.uh.medicine.entity.GetArchivesInfoEntity;
import com.uh.medicine.entity.PushArchivesInfoEntity;
import com.uh.medicine.entity.PushBaseInfoEntity;
import com.uh.medicine.entity.PushGaojiInfoEntity;
import com.uh.medicine.utils.ListViewUtil;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.widget.MyPopupWindow;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchivesGaojiInfoActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	
	private ListView lvGaojiInfo;
	
	private ImageView ivBack;
	
	private Button btnSubmit;
	
	/**
	 * One display value per list row: index 0 is the fixed paper-type label, 1 to 6 are text
	 * fields and 7 to 10 are blood values. onItemClick, onActivityResult and the receiver all rely
	 * on this order.
	 */
	private ArrayList<String> mValuesList=new ArrayList<String>();
	
	/**
	 * True when creating an archive, false when modifying one. It picks the placeholder rows, the
	 * button label and which remote call MyThread makes.
	 */
	private boolean isPush=false;
	
	/**
	 * Archive sent on submit; initData hands it bEntity and gEntity.
	 */
	private PushArchivesInfoEntity mPushEntity;
	
	private PushBaseInfoEntity bEntity;

	private GetArchivesInfoEntity mGetEntity;

	private ProgressDialog mPG;
	
	private ArchivesGaojiInfoAdapter mAdapter;
	
	private SharedPreferences sp;
	
	/**
	 * Archive number from the bundle, sent only by the modify call.
	 */
	private String archivesno;
	
	/**
	 * Each request code is passed both as the "requestcode" extra and as the activity request
	 * code, so onActivityResult can map the answer back to its row; for example code 6 goes to row
	 * 1 and code 7 to row 2.
	 */
	public static final int REQUEST_CARD_NO=7;

	public static final int REQUEST_PAGER_NO=6;
	
	public static final int REQUEST_PROFESSION=8;
	
	public static final int REQUEST_WORK_UNIT=9;
	
	public static final int REQUEST_ADDRESS=10;
	
	public static final int REQUEST_PHONE=11;

	public static final int REQUEST_BLOOD_HEIGHT=13;

	public static final int REQUEST_BLOOD_LOW=14;

	public static final int REQUEST_BLOOD_SUGER=15;
	
	
    private MyPopupWindow mMenuWindow;

    /**
     * Actions MyReciever listens for, one per blood value row.
     */
    public static final String RECEIVE_BLOOD_HEIGHT="receive_blood_height";
    
    public static final String RECEIVE_BLOOD_LOW="receive_blood_low";
    
    public static final String RECEIVE_BLOOD_SUGER="receive_blood_suger";
    
    public static final String RECEIVE_BLOOD_TYPE="receive_blood_type";
    
    private MyReciever receiver;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_archives_gaoji_info);
		// The launch intent must carry extras with isPush, baseinfo and advancedinfo, since
		// gEntity is dereferenced right away in initData.
		Bundle bundle=getIntent().getExtras();
		isPush=bundle.getBoolean("isPush");
		// onDestroy always unregisters this receiver, so it is registered on every onCreate.
		registReceiver();
		// Must run before initView, because the adapter is built over mValuesList.
		initData(isPush,bundle);
		initView();
	}

	
	public void initView(){
		mPG = new ProgressDialog(this);
		ivBack=(ImageView) findViewById(R.id.activity_archives_gaoji_info_back);
		ivBack.setOnClickListener(this);
		btnSubmit=(Button) findViewById(R.id.activity_archives_gaoji_info_submit);
		btnSubmit.setOnClickListener(this);
		lvGaojiInfo=(ListView) findViewById(R.id.activity_archives_gaoji_info_lv);
		mAdapter=new ArchivesGaojiInfoAdapter(this, mValuesList);
		lvGaojiInfo.setAdapter(mAdapter);
		// Sizes the ListView to the total height of its children; this is done once, with all 11
		// rows already present.
		ListViewUtil.setListViewHeightBasedOnChildren(lvGaojiInfo);
		lvGaojiInfo.setOnItemClickListener(this);
		if(isPush){
			btnSubmit.setText("确认新建");
		}else{
			btnSubmit.setText("确认修改");
		}
	}
	
	public void initData(boolean isPush,Bundle bundle){
		mPushEntity=new PushArchivesInfoEntity();
		// Its "ss" entry is sent with each submit call in MyThread.
		sp = getSharedPreferences("user", MODE_PRIVATE);
		archivesno=bundle.getString("archivesno");
		bEntity=(PushBaseInfoEntity) bundle.getParcelable("baseinfo");
		mPushEntity.setBaseinfo(bEntity);
		// A missing advancedinfo parcel leaves gEntity null and fails on the next line.
		gEntity=(PushGaojiInfoEntity) bundle.getParcelable("advancedinfo");
		mPushEntity.setAdvanceinfo(gEntity);
		System.out.println("血糖------"+gEntity.getBloodsugar());
		if(isPush){
			// Create mode adds 11 placeholder rows, one for each index 0 to 10, so the later
			// fixed-index set calls stay in range.
			for(int i=0;i<11;i++){
				mValuesList.add("未设置");
			}
		}else{
			// Units are added for display only while gEntity keeps the raw values; for example a
			// bloodhigh of 120 shows as "120mmhg".
			mValuesList.add("身份证");
    		mValuesList.add(gEntity.getPaperno());
    		mValuesList.add(gEntity.getCardno());
    		mValuesList.add(gEntity.getProfession());
    		mValuesList.add(gEntity.getWorkunit());
    		mValuesList.add(gEntity.getAddress());
    		mValuesList.add(gEntity.getPhone());
    		mValuesList.add(gEntity.getBloodhigh()+"mmhg");
    		mValuesList.add(gEntity.getBloodlow()+"mmhg");
    		mValuesList.add(gEntity.getBloodsugar()+"mmol/L");
    		mValuesList.add(gEntity.getBloodtype());
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.activity_archives_gaoji_info_submit){
			// The remote call runs on MyThread; its UI updates come back through handler.
			new MyThread().start();
		}
		if(v.getId()==R.id.activity_archives_gaoji_info_back){
			finish();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// Position 0, the label row, has no case, so tapping it does nothing. Positions 1 to 6
		// open the editor and 7 to 10 open a popup.
		switch (position) {
		case 1:
			intent = new Intent(this,ArchivesEditInfoActivity.class);
			intent.putExtra("requestcode", REQUEST_PAGER_NO);
			startActivityForResult(intent, REQUEST_PAGER_NO);
			break;
		case 2:
			intent = new Intent(this,ArchivesEditInfoActivity.class);
			intent.putExtra("requestcode", REQUEST_CARD_NO);
			startActivityForResult(intent, REQUEST_CARD_NO);
			break;
		case 3:
			intent = new Intent(this,ArchivesEditInfoActivity.class);
			intent.putExtra("requestcode", REQUEST_PROFESSION);
			startActivityForResult(intent, REQUEST_PROFESSION);
			break;
		case 4:
			intent = new Intent(this,ArchivesEditInfoActivity.class);
			intent.putExtra("requestcode", REQUEST_WORK_UNIT);
			startActivityForResult(intent, REQUEST_WORK_UNIT);
			break;
		case 5:
			intent = new Intent(this,ArchivesEditInfoActivity.class);
			intent.putExtra("requestcode", REQUEST_ADDRESS);
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case 6:
			intent = new Intent(this,ArchivesEditInfoActivity.class);
			intent.putExtra("requestcode", REQUEST_PHONE);
			startActivityForResult(intent, REQUEST_PHONE);
			break;
		case 7:
			// The popup starts at 120 unless gEntity holds a value, in which case it starts at the
			// current high pressure.
			int b1=120;
			if(gEntity!=null){
				b1=gEntity.getBloodhigh();
			}
			mMenuWindow = new MyPopupWindow(this, 9,String.valueOf(b1));
	        mMenuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case 8:
			int b2=80;
			if(gEntity!=null){
				b2=gEntity.getBloodlow();
			}
			mMenuWindow = new MyPopupWindow(this, 10,String.valueOf(b2));
	        mMenuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case 9:
			String b3="6";
			if(gEntity!=null){
				b3=gEntity.getBloodsugar();
			}
			mMenuWindow = new MyPopupWindow(this, 11,b3);
	        mMenuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case 10:
			String b4="A";
			if(gEntity!=null){
				b4=gEntity.getBloodtype();
			}
			mMenuWindow = new MyPopupWindow(this, 8,b4);
	        mMenuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled edit leaves the row unchanged. With RESULT_OK,
		// data must carry the "info" extra.
		if(resultCode==ArchivesEditInfoActivity.RESULT_OK){
			String info=data.getStringExtra("info");
			// Example: REQUEST_PHONE (11) with info "123" sets row 6 to "123" and stores it as the
			// phone in gEntity.
			switch (requestCode) {
			case REQUEST_PAGER_NO:
				mValuesList.set(1, info);
				gEntity.setPaperno(info);
				break;
			case REQUEST_CARD_NO:
				mValuesList.set(2, info);
				gEntity.setCardno(info);
				break;
			case REQUEST_PROFESSION:
				mValuesList.set(3, info);
				gEntity.setProfession(info);
				break;
			case REQUEST_WORK_UNIT:
				mValuesList.set(4, info);
				gEntity.setWorkunit(info);
				break;
			case REQUEST_ADDRESS:
				mValuesList.set(5, info);
				gEntity.setAddress(info);
				break;
			case REQUEST_PHONE:
				mValuesList.set(6, info);
				gEntity.setPhone(info);
				break;
			// Other request codes change nothing, but the adapter is still refreshed.
			default:
				break;
			}
			// Needed because mValuesList was changed in place.
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	
	private class MyThread extends Thread{
		
		/**
		 * Built when the thread object is constructed, which happens on the main thread inside
		 * onClick, with the handler that receives its messages.
		 */
		ArchivesDataImpl impl =new ArchivesDataImpl(ArchivesGaojiInfoActivity.this, handler);
		
		public MyThread(){}
		
		@Override
		public void run() {
			super.run();
			if(isPush){
				// The progress dialog is shown through the handler because it cannot be shown from
				// this worker thread.
				handler.sendEmptyMessage(11);
				// Create sends the whole mPushEntity, and modify also sends archivesno.
				impl.createArchives(sp.getString("ss", ""), mPushEntity);
			}else{
				handler.sendEmptyMessage(22);
				impl.operationArchivesInfo(sp.getString("ss", ""), mPushEntity,archivesno);
			}
		}
		
	}
	

    /**
     * Created without a Looper while the activity is constructed, so it is bound to the main
     * thread and may touch views and dialogs. Each what code is tested by its own if.
     */
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
        	// 401 dismisses the progress dialog and shows a network error toast.
        	if (msg.what==401){
        		mPG.dismiss();
            	 Toast.makeText(ArchivesGaojiInfoActivity.this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
            }
        	
    	// 201 carries the create response as JSON text in obj. An "rs" of "0" shows success and
    	// finishes, "1001" shows the logged-in-elsewhere dialog, and anything else shows a failure
    	// toast. A JSON parse error only prints a stack trace, with the dialog already dismissed.
    	if(msg.what==201){
    		mPG.dismiss();
   		 String result=msg.obj.toString();
            try {
            	JSONObject obj=new JSONObject(result);
            	if("0".equals(obj.getString("rs"))){
            		Toast.makeText(ArchivesGaojiInfoActivity.this, "新建成功", Toast.LENGTH_SHORT).show();
            		finish();
            	}else if("1001".equals(obj.getString("rs"))){
            		MyDialogUtil.getInstance(ArchivesGaojiInfoActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
            	}else{
            		Toast.makeText(ArchivesGaojiInfoActivity.this, "新建失败", Toast.LENGTH_SHORT).show();
            	}
            } catch (JSONException e) {
        		e.printStackTrace();
        	}
	   }
        	
    	// MyThread sends 11 and 22 before its remote call.
    	if(msg.what==11){
    		mPG.setMessage("正在新建");
        	mPG.show();
    	}

    	if(msg.what==22){
    		mPG.setMessage("正在修改");
        	mPG.show();
    	}
        	
        	
        	// 202 follows the same rules as 201, but for the modify response.
        	if(msg.what==202){
        		mPG.dismiss();
        		try {
        			JSONObject obj=new JSONObject(msg.obj.toString());
        			if("0".equals(obj.getString("rs"))){
        				Toast.makeText(ArchivesGaojiInfoActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
        				ArchivesGaojiInfoActivity.this.finish();
        			}else if("1001".equals(obj.getString("rs"))){
        				MyDialogUtil.getInstance(ArchivesGaojiInfoActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
        			}else{
        				Toast.makeText(ArchivesGaojiInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
        			}
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        	}
        	
        };
	};
	
	
	/**
	 * Advanced info from the bundle. Display edits write into it, and it was handed to
	 * mPushEntity, which is what submit sends.
	 */
	private  PushGaojiInfoEntity gEntity;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registReceiver in onCreate.
		unregisterReceiver(receiver);
	}

	public void registReceiver(){
		receiver=new MyReciever();
		IntentFilter filter=new IntentFilter();
		filter.addAction(RECEIVE_BLOOD_HEIGHT);
		filter.addAction(RECEIVE_BLOOD_LOW);
		filter.addAction(RECEIVE_BLOOD_SUGER);
		filter.addAction(RECEIVE_BLOOD_TYPE);
		registerReceiver(receiver, filter);
	}
	
	/**
	 * Registered without a handler, so onReceive runs on the main thread. Each action updates one
	 * fixed row and the matching gEntity field.
	 */
	private class MyReciever extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(RECEIVE_BLOOD_HEIGHT.equals(intent.getAction())){
				String bloodheight = intent.getStringExtra("bloodheight");
				mValuesList.set(7,bloodheight+"mmhg");
				// Example: "130" sets row 7 to "130mmhg" and bloodhigh to 130. Non-numeric text
				// throws NumberFormatException here.
				gEntity.setBloodhigh(Integer.parseInt(bloodheight));
			}
			if(RECEIVE_BLOOD_LOW.equals(intent.getAction())){
				String bloodlow = intent.getStringExtra("bloodlow");
				mValuesList.set(8,bloodlow+"mmhg");
				gEntity.setBloodlow(Integer.parseInt(bloodlow));
			}
			if(RECEIVE_BLOOD_SUGER.equals(intent.getAction())){
				String bloodsuger = intent.getStringExtra("bloodsuger");
				mValuesList.set(9,bloodsuger+"mmol/L");
				// Blood sugar is stored as a string, unlike the two pressures, which are parsed to
				// int.
				gEntity.setBloodsugar(bloodsuger);
			}
			if(RECEIVE_BLOOD_TYPE.equals(intent.getAction())){
				String bloodtype = intent.getStringExtra("bloodtype");
				mValuesList.set(10,bloodtype);
				gEntity.setBloodtype(bloodtype);
			}
			// Refreshes the list after any of the four actions.
			mAdapter.notifyDataSetChanged();
		}
	}
}
