/*
 * Shows a single-field editor and configures it by the integer "requestcode" extra: the hint,
 * title, input type and length limit all depend on it. On confirm it either returns the typed text
 * to the caller or, for code 12, sends an archive-binding request. onCreate reads the extras and
 * passes the code to initView, which sets up the field. onClick checks the text and takes one of
 * the two exits. For code 12 the binding call runs on a worker thread, and its answer comes back
 * through the handler field as message 203, which decides whether the screen closes.
 */
package com.uh.medicine.ui.activity.Archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.data._impl.ArchivesDataImpl;
import com.uh.medicine.utils.MyDialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchivesEditInfoActivity extends Activity implements View.OnClickListener{

	private int mRequestCode;
	
	private ImageView ivBack;
	
	private EditText editInfo;
	
	private TextView tvTitle;
	
	private TextView btnOk;
	
	/**
	 * Callers compare resultCode against this value, 1, rather than Activity.RESULT_OK. Backing
	 * out with finish and no setResult yields 0, which those callers ignore.
	 */
	public static final int RESULT_OK=1;
	
	/**
	 * Prefilled into the field only for code 1; other codes ignore it.
	 */
	private String info_content="";
	
	/**
	 * These four are read from the intent only for code 12 and stay null otherwise. Only the
	 * binding call in onClick uses them.
	 */
	private String ss;//档案重要参数
	private String account;//用户账户
	private String friendAccount;//好友账号
	private String archivesno;//对方档案号
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		mRequestCode=getIntent().getIntExtra("requestcode", 0);
		info_content=getIntent().getStringExtra("content");
		initView(mRequestCode);
	}
	
	public void initView(int request){
		tvTitle=(TextView) findViewById(R.id.activity_edit_info_title);
		
		ivBack=(ImageView) findViewById(R.id.activity_edit_info_back);
		ivBack.setOnClickListener(this);
		
		editInfo=(EditText) findViewById(R.id.activity_edit_info_edit);
		
		btnOk=(TextView) findViewById(R.id.activity_edit_info_btn_ok);
		btnOk.setOnClickListener(this);
		
		// Codes with no case, such as 0 when the extra is missing, leave the field at its layout
		// defaults.
		switch (request) {
		case 1:
			editInfo.setHint("请输入您的真实姓名");
			editInfo.setInputType(InputType.TYPE_CLASS_TEXT);
			editInfo.setText(info_content);
			tvTitle.setText("姓名");
			break;
		case 6:
			editInfo.setHint("请输入您的证件号");
			// setFilters replaces any earlier filters, so 18 is the only length limit. The key
			// listener then restricts typing to digits plus x and X.
			editInfo.setFilters(new InputFilter[]{new LengthFilter(18)});
			editInfo.setKeyListener(new NumberKeyListener(){
				@Override
				protected char[] getAcceptedChars() {
					return   new char[]{'1','2','3','4','5','6','7','8','9','0','x','X'};
				}
				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_TEXT;
				}
			});
			tvTitle.setText("证件号");
			break;
		case 7:
			editInfo.setHint("请输入您的医保号");
			// setKeyListener below resets the input type from the listener's getInputType, so the
			// field ends up as TYPE_CLASS_TEXT rather than the number type set here.
			editInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
			editInfo.setFilters(new InputFilter[]{new LengthFilter(18)});
			editInfo.setKeyListener(new NumberKeyListener(){
				@Override
				protected char[] getAcceptedChars() {
					return   new char[]{'1','2','3','4','5','6','7','8','9','0','x','X'};
				}
				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_TEXT;
				}
			});
			tvTitle.setText("医保号");
			break;
		case 8:
			editInfo.setHint("请输入您的真实职业");
			editInfo.setInputType(InputType.TYPE_CLASS_TEXT);
			tvTitle.setText("职业");
			break;
		case 9:
			editInfo.setHint("请输入您的工作单位");
			editInfo.setInputType(InputType.TYPE_CLASS_TEXT);
			tvTitle.setText("工作单位");
			break;
		case 10:
			editInfo.setHint("请输入您的地址");
			editInfo.setInputType(InputType.TYPE_CLASS_TEXT);
			tvTitle.setText("地址");
			break;
		case 11:
			editInfo.setHint("请输入您的联系电话");
			editInfo.setInputType(InputType.TYPE_CLASS_PHONE);
			editInfo.setFilters(new InputFilter[]{new LengthFilter(11)});
			tvTitle.setText("联系电话");
			break;
			
		case 12:
			editInfo.setHint("请输入您的验证信息");
			tvTitle.setText("绑定档案");
			ss = getIntent().getStringExtra("ss");
			account = getIntent().getStringExtra("account");
			friendAccount = getIntent().getStringExtra("friendAccount");
			archivesno = getIntent().getStringExtra("archivesno");
			break;
			
		case 13:
			editInfo.setHint("请输入您的真实姓名");
			tvTitle.setText("姓名");
			break;
		case 14:
			editInfo.setHint("请输入您的联系电话");
			editInfo.setInputType(InputType.TYPE_CLASS_PHONE);
			editInfo.setFilters(new InputFilter[]{new LengthFilter(11)});
			tvTitle.setText("联系电话");
			break;
		case 15:
			editInfo.setHint("请输入您的邮箱");
			tvTitle.setText("邮箱");
			break;
		}
	}
	

	@Override
	public void onClick(View v) {
		// Both checks run on every click; a view id matches at most one of them.
		if(v.getId()==R.id.activity_edit_info_back){
			finish();
		}
		if(v.getId()==R.id.activity_edit_info_btn_ok){
			// Only empty text is rejected; whitespace-only text passes and is returned or sent as
			// typed.
			if(editInfo.getText()!=null&&!"".equals(editInfo.getText().toString())){
				String info=editInfo.getText().toString();
				final String iii = info;

				// Code 12 stays open until the handler reports the outcome. Every other code
				// returns the text at once with result 1 to the caller's onActivityResult.
				if (mRequestCode ==12 ) {
					// The binding request runs off the main thread. ArchivesDataImpl is given
					// handler so that the reply arrives back as a message.
					new Thread(new Runnable() {
						public void run() {
							ArchivesDataImpl impl = new ArchivesDataImpl(ArchivesEditInfoActivity.this, handler);
							impl.bindArchives(ss, account, friendAccount, archivesno, iii);
							Log.w("info",account+friendAccount+archivesno+iii);
						}
					}).start();
				}else {
					Intent intent=new Intent();
					intent.putExtra("info", info);
					setResult(RESULT_OK, intent);
					finish();
				}

			}else{
				Toast.makeText(this, "请先按要求填写信息", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Created along with the activity, so it is bound to the main thread's looper and may show
	 * toasts and finish the screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 203) {
				String result = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(result);
					// rs is read as an int for the success check and as a string for the other
					// checks. If rs cannot be read as an int, the JSONException skips every branch
					// and nothing is shown. Success and 1022 close the screen; 1001 and any other
					// code leave it open.
					if (json.getInt("rs") == 0) {
						Toast.makeText(ArchivesEditInfoActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
						finish();
					} else if("1001".equals(json.getString("rs"))){
						MyDialogUtil.getInstance(ArchivesEditInfoActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
					}else if("1022".equals(json.getString("rs"))){
						Toast.makeText(ArchivesEditInfoActivity.this, "绑定档案请求发送成功，等待建立者验证！", Toast.LENGTH_SHORT).show();
						finish();
					}else {
						Toast.makeText(ArchivesEditInfoActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
