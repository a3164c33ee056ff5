/*
 * Shows one post with its author, text, picture grid and comment count, and lists the comments on
 * it, where a user can add, reply to or delete comments. onCreate builds the shared SocietyAffair
 * callback before any request, binds the views, then fills them from the intent extras and loads
 * the comment list. Every request sends the "ss" value from the "user" preferences, and every
 * result comes back through mOnFetched. Publish or delete results with code "0" reload the list.
 * mCommentId is shared state: it holds the comment being replied to, "0" for a new top-level
 * comment, or the comment chosen for deletion.
 */
package com.uh.medicine.ui.activity.doctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.adapter.CommentAdapter;
import com.uh.medicine.adapter.GridViewAdapter;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.model.SendResult;
import com.uh.medicine.data.zz.model.WeiBoCommentEntity;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.widget.MyGridview;
import com.uh.medicine.widget.MyListview;
import com.uh.medicine.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private String cateName;
	private ProgressDialog mDialog;
	private ImageView ivBack,ivHead,ivToComment;
	private TextView tvName,tvCommentAccount,tvContent,tvCreateTime,tvCateName,tvTitle;
	private MyListview lvCommentList;
	/**
	 * Single callback object for every SocietyAffair call made here; it must exist before
	 * getCommentData runs.
	 */
	private SocietyAffair.OnFetched mOnFetched;
	private CommentAdapter mAdapter;
	private SharedPreferences sp;
	private MyGridview imGrid;
	private String mWeiboId;
	private String mBasePath;
	private String mPics;
	/**
	 * mCommentId is read by the send button in the popup, so it must be set before popComment
	 * opens.
	 */
	private String mCommentId,mUid;
	private MyScrollView sv;
	/**
	 * Latest fetched comment list; clicks and context menu lookups index into its weibolist, so
	 * they depend on a fetch having finished.
	 */
	private WeiBoCommentEntity mWeiboCommentEntity;
	private PopupWindow mPow;
	private EditText editContent,editCommentContent;
	private Button btnSendComment;
	/**
	 * Hint shown in the popup's input box, set by the caller just before popComment.
	 */
	private String mHint = "";
	private RelativeLayout relComment;
	/**
	 * Local copy of the count shown in tvCommentAccount, raised by one on each successful publish.
	 */
	private int commentAcount;

	/**
	 * Message codes for handler; only PUBLISH_COMMENT and DEL_COMMENT have their own case there.
	 */
	private static final int GET_COMMENT_LIST = 1;
	private static final int PUBLISH_COMMENT = 2;
	private static final int DEL_COMMENT = 3;
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		// Runs first because it loads sp and builds mOnFetched, which getCommentData uses;
		// initView must also come before getIntentData, which writes into those views.
		setOnFetched();
		initView();
		initListView();
		getIntentData();
		getCommentData();
	}
	public void initView()
	{
		sv = (MyScrollView)findViewById(R.id.activity_comment_weibo_content);
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("正在加载...");

		ivHead = (ImageView)findViewById(R.id.activity_comment_head);
		ivToComment = (ImageView)findViewById(R.id.activity_comment_to_comment);
		ivToComment.setOnClickListener(this);
		ivBack = (ImageView)findViewById(R.id.activity_comment_back);
		ivBack.setOnClickListener(this);
		tvName = (TextView)findViewById(R.id.activity_comment_name);
		imGrid = (MyGridview)findViewById(R.id.activity_comment_grid);
		tvCommentAccount = (TextView)findViewById(R.id.activity_comment_account);
		tvContent = (TextView)findViewById(R.id.activity_comment_content);
		tvCreateTime = (TextView)findViewById(R.id.activity_comment_create_time);
		tvCateName = (TextView)findViewById(R.id.activity_comment_cate_name);
	}
	public void initListView()
	{
		lvCommentList = (MyListview)findViewById(R.id.activity_comment_lv);

		lvCommentList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// A single item with id 1, so any pick in this menu leads to deletion.
				menu.add(0, 1, 0, "删除该条评论");
			}
		});


		lvCommentList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Lets the enclosing scroll view intercept touches again; returning false leaves
				// the list's own touch handling in place.
				sv.requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		lvCommentList.setOnItemClickListener(this);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// The context menu row id is used directly as the index into weibolist, so deleting
		// depends on the adapter returning positions as ids.
		mCommentId = mWeiboCommentEntity.getResult().getWeibolist().get((int)adapterContextMenuInfo.id).getId();
		deleteComment(mCommentId);
		return super.onContextItemSelected(item);
	}
	public void popComment(View parent)
	{
		// A new popup is built on every call and stored in mPow, which the send button and touch
		// interceptor dismiss.
		mPow = new PopupWindow(this);

		mPow.setFocusable(true);
		mPow.setWidth(LayoutParams.MATCH_PARENT);
		mPow.setHeight(LayoutParams.MATCH_PARENT);
		mPow.setFocusable(true);
		mPow.setAnimationStyle(R.style.AnimBottom);
		// Translucent black over the full-screen popup dims the page behind the comment bar.
		ColorDrawable dw = new ColorDrawable(0x99000000);
		mPow.setBackgroundDrawable(dw);

		View view = LayoutInflater.from(this).inflate(R.layout.pow_comment, null);
		final RelativeLayout rel = (RelativeLayout)view.findViewById(R.id.activity_comment_layout);
		editContent = (EditText)view.findViewById(R.id.activity_comment_send_comment_content);
		editContent.setHint(mHint);
		Button btnSendComment = (Button)view.findViewById(R.id.activity_comment_send_comment);
		btnSendComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends to mCommentId as it stands when the button is pressed: "0" for a new
				// comment, or the id of the comment being replied to.
				publishComment(mCommentId, mWeiboId, editContent.getText().toString());
				mPow.dismiss();
			}
		});
		mPow.setContentView(view);  
		// 触摸点离评论栏超过一个栏高时关闭弹窗
		mPow.setTouchInterceptor(new View.OnTouchListener() {  

			@Override  
			public boolean onTouch(View v, MotionEvent event) {  
				@SuppressWarnings("deprecation")
				float point_y = event.getY();
				int[] position = new int[2];
				rel.getLocationInWindow(position);
				int x = position[0];
				int y = position[1];
				float height = rel.getHeight();
				// Dismisses when the touch lies more than one bar height above or below the bar's
				// top edge: with the bar at y 1600 and height 120, touches above 1480 or below
				// 1720 close it. Returning false still passes the touch on.
				if (point_y<y-height   
						|| point_y>y+height) { 

					mPow.dismiss();  
				}
				return false;  
			}  
		});  

		mPow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		InputMethodManager imm = (InputMethodManager) editContent.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so it shows together with the popup.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public void setOnFetched()
	{
		sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		mOnFetched = new SocietyAffair.OnFetched(){
			@Override
			public void onWeiBoCommentFetched(
					WeiBoCommentEntity entityResult) {
				super.onWeiBoCommentFetched(entityResult);

				// Code "1001" asks the user to log in again; any other result replaces the adapter
				// with a new one built from the fresh list.
				if("1001".equals(String.valueOf(entityResult.getRs()))) {
					MyDialogUtil.getInstance(CommentActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
				} else if(entityResult != null){
					mWeiboCommentEntity = entityResult;
					mAdapter = new CommentAdapter(CommentActivity.this, mWeiboCommentEntity);
					lvCommentList.setAdapter(mAdapter);
				}
			}	

			@Override
			public void onPublishCommentSuccess(SendResult result) {
				super.onPublishCommentSuccess(result);
				if("1001".equals(result.getRs())) {
					MyDialogUtil.getInstance(CommentActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
				} else if(result != null){
					Log.e("publish", result.getRs());
					// Only code "0" counts as success; the count shown is raised locally and the
					// list is fetched again to show the new comment.
					if("0".equals(result.getRs())){
						commentAcount++;
						tvCommentAccount.setText(""+commentAcount);
						Toast.makeText(CommentActivity.this, "评论成功！", Toast.LENGTH_SHORT).show();
						getCommentData();
					}
				}
			}
			@Override
			public void onDelWeiBoCommentSuccess(SendResult result) {
				super.onDelWeiBoCommentSuccess(result);
				if("1001".equals(result.getRs())) {
					MyDialogUtil.getInstance(CommentActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
				} else if(result != null){
					Log.e("deleteComment", result.getRs());
					// "0" reloads the list; "1204" means the comment belongs to someone else and
					// it is left in place.
					if("0".equals(result.getRs())){
						Toast.makeText(CommentActivity.this, "删除评论成功！", Toast.LENGTH_SHORT).show();
						getCommentData();
					}else if("1204".equals(result.getRs())){
						Toast.makeText(CommentActivity.this, "该条评论非您所评论的！无权删除！", Toast.LENGTH_SHORT).show();
					}
				}
				
			}

			
		};
	}
	public void getIntentData()
	{
		Bundle bundle = this.getIntent().getExtras();
		mWeiboId = bundle.getString("mWeiboId","");
		mPics = bundle.getString("pics","");
		mBasePath = bundle.getString("basepath","");
		tvName.setText(bundle.getString("uname",""));
		mUid = bundle.getString("uid","");
		// Until a comment is clicked or the add button is pressed, the reply target is the uid
		// extra.
		mCommentId = mUid;
		tvContent.setText(bundle.getString("content",""));
		tvCateName.setText(bundle.getString("catename"));
		tvCreateTime.setText(bundle.getString("createTime",""));
		tvCommentAccount.setText(bundle.getString("commentAccount",""));
		// The "commentAccount" extra must hold an integer string: Integer.valueOf throws
		// NumberFormatException on the empty default.
		commentAcount = Integer.valueOf(bundle.getString("commentAccount",""));
		System.out.println("intentpics:"+mPics);
		// Builds full picture paths by splitting the comma list and putting the base path before
		// each name: base "/img/" with "a.jpg,b.jpg" gives "/img/a.jpg" and "/img/b.jpg". With no
		// pictures the grid gets an empty list.
		if(mPics!=null&&!"".equals(mPics)){
			for(int i=0;i<mPics.split(",").length;i++){
				mPicList.add(mBasePath+mPics.split(",")[i]);
			}
			imGrid.setAdapter(new GridViewAdapter(this, mPicList));
			imGrid.setOnItemClickListener(new MyGridOnItemClick());
		}else{
			imGrid.setAdapter(new GridViewAdapter(this, mPicList));
			imGrid.setOnItemClickListener(new MyGridOnItemClick());
		}
		
	}
	private List<String> mPicList = new ArrayList<String>();
	public void getCommentData()
	{
		// With no network only a toast is shown and no request is made.
		if(!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
		} else {
			SocietyAffair mAtt = new SocietyAffair();
			mAtt.getWeiboComment(sp.getString("ss", ""), mWeiboId, mOnFetched);
		}
	}
	public void publishComment(String commentId,String weiboId,String content)
	{
		SocietyAffair mAtt = new SocietyAffair();
		// SocietyAffair.publishComment takes the post id before the comment id, the reverse of
		// this method's parameters.
		mAtt .publishComment(sp.getString("ss", ""), weiboId, commentId, content, mOnFetched);
	}
	public void deleteComment(String commentId)
	{
		SocietyAffair mAtt = new SocietyAffair();
		mAtt.delWeiboComment(sp.getString("ss", ""), commentId,mOnFetched);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicking a comment makes it the reply target and puts its author name in the hint; a
		// null name leaves just "回复：".
		mCommentId = mWeiboCommentEntity.getResult().getWeibolist().get(position).getId();
		Log.w("list", mCommentId+"ee"+mWeiboId);

		if(mWeiboCommentEntity.getResult().getWeibolist().get(position).getUname() == null){
			mHint = "回复：";
		}else{
			mHint = "回复："+mWeiboCommentEntity.getResult().getWeibolist().get(position).getUname();
		}

		// The popup is anchored at the clicked row view.
		popComment(view);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_comment_back: finish();break;
		case R.id.activity_comment_to_comment:
			// "0" marks a new top-level comment instead of a reply.
			mCommentId = "0";
			mHint = "请输入评论...";
			popComment(v);
		default:
			break;
		}
	}
	/**
	 * Opens ImageActivity on the tapped picture, passing the raw comma list and base path so the
	 * full set can be rebuilt there.
	 */
	private class MyGridOnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(CommentActivity.this,ImageActivity.class);
			intent.putExtra("basepath", mBasePath);
			intent.putExtra("pics", mPics);
			intent.putExtra("position", position);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);

		}
		
	}
	
	/**
	 * Shows toasts for publish and delete messages; other codes, GET_COMMENT_LIST among them, do
	 * nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case PUBLISH_COMMENT:
				Toast.makeText(CommentActivity.this, "评论成功！", Toast.LENGTH_SHORT).show();
				break;
			case DEL_COMMENT:
				Toast.makeText(CommentActivity.this, "删除评论成功！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break; 
			}
		}
	};
}
