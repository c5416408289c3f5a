/*
 * List adapter used by the friend list, room chat and private chat screens. It holds ChatMsgEntity
 * rows in a list and binds each row by its type: TAB1 as a friend row with a remove button, TAB2
 * as the same row with that button hidden, TAB3 as a chat message. Each row's layout comes from
 * the entity's layout id and is inflated anew on every getView call. The remove dialog stores the
 * row position in selectItem before asking the proxy to delete the buddy, and FriendList later
 * reads it back through getSelectItem to drop that row.
 */
package cn.com.dramevia.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

import com.android.EngineWrap.IMAPP;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {

	/**
	 * Rows in display order; the position passed to getView and getItem indexes this list
	 * directly.
	 */
	private List<ChatMsgEntity> arrLsit = new ArrayList<ChatMsgEntity>();
	private LayoutInflater lInflater;
	private Context ctx;
	/**
	 * Written by the remove confirmation; it stays 0 until a removal is confirmed.
	 */
	int selectItem;

	public ChatMsgViewAdapter(Context context) {
		this.ctx = context;
		lInflater = LayoutInflater.from(context);

	}

	private void doTabChat(ChatMsgEntity entity, View view) {

		ImageView headicon = (ImageView) view.findViewById(R.id.messagegedetail_rov_icon);
		headicon.setBackgroundResource(getImageId(entity));
		
		TextView tvName = (TextView) view.findViewById(R.id.messagedetail_row_name);
		tvName.setText(entity.getNickname());

		TextView tvDate = (TextView) view.findViewById(R.id.messagedetail_row_date);
		tvDate.setText(entity.getTime());

		
		TextView tvContent = (TextView) view.findViewById(R.id.messagedetail_row_text);
		tvContent.setText(entity.getMessage());

	}


	private void doTabFriend(final int position, final ChatMsgEntity entity, View view) {
		TextView tv = (TextView) view.findViewById(R.id.friend_name);
		tv.setText(entity.getNickname());

		ImageView iv = (ImageView) view.findViewById(R.id.head);
		iv.setBackgroundResource(getImageId(entity));
		
		view.findViewById(R.id.removeButton).setVisibility(View.VISIBLE);
		
		Button remove= (Button) view.findViewById(R.id.removeButton);
		// 状态为5时名字显示为灰色
		if (entity.getStatus() == 5) {
			tv.setTextColor(Color.GRAY);
		} else {
			tv.setTextColor(Color.GREEN);
		}
		// Rows flagged as having a new message blink; clearAnimation first ensures only one
		// animation runs on the icon.
		if (entity.isNewMessage()) {
			iv.clearAnimation();
			iv.startAnimation(startAnimation());
		}
		
		remove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx)        //获取Builder
			        .setTitle(MyString.getInstance().prompt_title)
			                                        //设置对话框的标题
			        .setMessage(MyString.getInstance().text210+entity.getNickname()+"?")            //设置对话框的内容
			        .setPositiveButton(MyString.getInstance().bottom_ok,                 //设置"确定"按钮
			        		new DialogInterface.OnClickListener(){    
			                public void onClick(DialogInterface dialog,int which){    
			                        // The position is recorded before DelBuddy so the screen
			                        // reacting to the deletion can remove this row through
			                        // getSelectItem.
			                        selectItem=position;
			                        IMAPP.getAppInstance().getIMProxy().DelBuddy(entity.getUserid());
			                }})
			        .setNegativeButton(MyString.getInstance().bottom_cancel,                //点击"取消"按钮无反应
			                new DialogInterface.OnClickListener() {            
			                        @Override
			                        public void onClick(DialogInterface dialog, int which) {
			                        }
			        });
			   builder.show();             //使用show()方法显示对话框  
			}
		});			
	}

	
	private void doTabLately(int position, ChatMsgEntity entity, View view) {
		TextView tv = (TextView) view.findViewById(R.id.friend_name);
		tv.setText(entity.getNickname());
		
		// Same binding as a friend row, except the remove button is hidden and no listener is
		// attached.
		view.findViewById(R.id.removeButton).setVisibility(View.INVISIBLE);
		
		ImageView iv = (ImageView) view.findViewById(R.id.head);
		iv.setBackgroundResource(getImageId(entity));
		if (entity.getStatus() == 5) {
			tv.setTextColor(Color.GRAY);
		} else {
			tv.setTextColor(Color.GREEN);
		}
		if (entity.isNewMessage()) {
			iv.clearAnimation();
			iv.startAnimation(startAnimation());
		}
	}


	private int getImageId(ChatMsgEntity entity){
     // Resolves the entity's head id as a drawable name in the fixed package, so a head id "x"
     // looks up the drawable named x; getIdentifier returns 0 when no such drawable exists.
     return ctx.getResources().getIdentifier(entity.getHeadId(), "drawable", "cn.com.dramevia.army");
	}
	
	/**
	 * 信息提示闪烁
	 */
	private Animation startAnimation() {
		// Fades alpha from 1 to 0 over 500 ms, then back again, repeating forever, so one full
		// blink takes 1000 ms.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		return animation;
	}

	

	/**
	 * Appends and refreshes at once, so a caller adding n rows causes n refreshes.
	 */
	public void addDate(ChatMsgEntity entity) {
		arrLsit.add(entity);
		this.notifyDataSetChanged();
		
	}

	public int getCount() {
		return arrLsit.size();
	}

	public Object getItem(int position) {

		return arrLsit.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public int getSelectItem(){
		return selectItem;
	}

	public View getView(final int position, View convertView, ViewGroup arg2) {
		ChatMsgEntity entity = arrLsit.get(position);
		
		int layoutID = entity.getLayoutID();
		
		// convertView is ignored and a new view is inflated each time, since rows may use
		// different layouts; an entity whose type matches none of the three tabs is returned
		// unbound.
		View completedView = lInflater.inflate(layoutID, null);
		if (entity.getType().equals(MyTab.TAB1)) {
			
			
			doTabFriend(position, entity, completedView);
			
		} else if (entity.getType().equals(MyTab.TAB2)) {

			doTabLately(position, entity, completedView);
			
		} else if (entity.getType().equals(MyTab.TAB3)) {

			doTabChat(entity, completedView);
			
		}
		return completedView;
	}

	/**
	 * Clears without notifying; callers add rows afterwards, and addDate's notify refreshes the
	 * view.
	 */
	public void remove(){
		arrLsit.clear();		
	}
	
	/**
	 * Removes by index; an index outside 0 to size-1 throws IndexOutOfBoundsException.
	 */
	public void remove(int position){
		arrLsit.remove(position);		
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * Replaces the first row with the same user id in place, keeping its position, or appends the
	 * entity; two null ids count as equal. For example, rows [a,b,c] updated with a new b give
	 * [a,b',c], while a new d gives [a,b,c,d].
	 */
	public void updataView(ChatMsgEntity entity) {
		
		// 列表中没有该用户时追加到末尾
		boolean notFound=true;
		
		for(int i=0;i<arrLsit.size();i++){
			String userid=arrLsit.get(i).getUserid();
			if(userid==null ? entity.getUserid()==null : userid.equals(entity.getUserid())){
				arrLsit.remove(i);
				arrLsit.add(i, entity);
				notFound=false;
				this.notifyDataSetChanged();
			    break;
			    }
		}
		if(notFound){
			arrLsit.add(entity);
			this.notifyDataSetChanged();
		}
		
	}
	

}
