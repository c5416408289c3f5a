/*
 * Shows the recent-contacts list, built from the entries of imProxy.Myhashtable. Each time the
 * screen resumes, it registers its own Myhandler with IMAPP and rebuilds the rows. Tapping a row
 * opens ChatList with that entry. A long press opens a profile dialog whose button sends an
 * add-buddy request. Messages of type 3 drop a contact from both the table and the list, and type
 * 4 redraws the list.
 */
package cn.com.dramevia.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dramevia.army.R;

import com.android.EngineWrap.IMAPP;
import com.android.EngineWrap.IMProxy;

import java.util.Enumeration;

public class LatelyFriendList extends Activity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		View.OnClickListener {
	AlertDialog dialog;
	Button exitButton;
	// 消息视图
	ListView MessageListView;
	ChatMsgViewAdapter adapter;
	IMProxy imProxy = IMAPP.getAppInstance().getIMProxy();
	/**
	 * Extra key for the entry handed to ChatList. RoomChatList's private-chat button sends its
	 * entry under this same key.
	 */
	public static final String key_friend = "friend";
	AlertDialog.Builder builder;

	// 创建新列表
	private void newList() {
		// Clearing first keeps repeated onResume calls from stacking duplicate rows. Row order
		// follows the hashtable's enumeration, which is not insertion order.
		adapter.remove();
		Enumeration<ChatMsgEntity> e = (Enumeration<ChatMsgEntity>) imProxy.Myhashtable
				.elements();
		while (e.hasMoreElements()) {
			ChatMsgEntity chatMsgEntity = (ChatMsgEntity) e.nextElement();
			// Each entry is stamped with the recent-contacts tab label and the list_friend row
			// layout before the adapter sees it.
			chatMsgEntity.setType(MyTab.TAB2);
			chatMsgEntity.setLayoutID(R.layout.list_friend);
			adapter.addDate(chatMsgEntity);
		}

	}

	public void onClick(View v) {
		if (v == exitButton) { // 退出
			this.finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_friends);
		MessageListView = (ListView) this.findViewById(R.id.friends);
		exitButton = (Button) this.findViewById(R.id.exitButton);
		exitButton.setOnClickListener(this);

		// The add button from the shared list_friends layout is hidden on this screen.
		findViewById(R.id.addButton).setVisibility(View.GONE);

		adapter = new ChatMsgViewAdapter(LatelyFriendList.this);
		MessageListView.setAdapter(adapter);
		MessageListView.setOnItemClickListener(this);
		MessageListView.setOnItemLongClickListener(this);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == MessageListView) {
			ChatMsgEntity cme = (ChatMsgEntity) adapter.getItem(position);
			// Clears the entry's new-message flag and stops the row's blinking before the chat
			// opens.
			cme.setNewMessage(false);
			view.clearAnimation();

			Bundle data = new Bundle();
			data.putSerializable(key_friend, cme);

			Intent intent = new Intent(LatelyFriendList.this, ChatList.class);
			intent.putExtra(key_friend, cme);
			startActivity(intent);
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (parent == MessageListView) {
			final ChatMsgEntity cme = (ChatMsgEntity) adapter.getItem(position);

			LayoutInflater factory = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dview = factory.inflate(R.layout.friendset, null);
			// The private-chat button is hidden, because a plain tap on a row already opens
			// ChatList.
			dview.findViewById(R.id.siliao).setVisibility(View.GONE);

			ImageView imageView = (ImageView) dview.findViewById(R.id.image);
			// Uses the head id as a drawable name in the app package. getIdentifier returns 0 when
			// no such drawable exists, and setBackgroundResource(0) then leaves the image with no
			// background.
			int i = getResources().getIdentifier(cme.getHeadId(), "drawable",
					"cn.com.dramevia.army");
			System.err.println("------------" + i);
			imageView.setBackgroundResource(i);

			// Kept in a field so the button listener below can dismiss it.
			dialog = new AlertDialog.Builder(LatelyFriendList.this).setView(
					dview).show();
			TextView nameText = (TextView) dview.findViewById(R.id.name);
			nameText.setText(cme.getNickname());
			Button tianjiaButton = // 添加好友按钮
			(Button) dview.findViewById(R.id.tianjia);
			tianjiaButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					// Fetches the entry again by position when the button is pressed, not when the
					// dialog was built.
					ChatMsgEntity cme = (ChatMsgEntity) adapter
							.getItem(position);
					imProxy.AddBuddy(cme.getUserid(), cme.getGroup(), "");
				}
			});

			// Returning true consumes the long press, so onItemClick does not also fire and open
			// the chat.
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// A fresh handler replaces the one RoomChatList registers through the same setter on
		// resume.
		Myhandler myhandler = new Myhandler();
		IMAPP.getAppInstance().setMsgHandler(myhandler);
		newList();
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	private class Myhandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			switch (b.getByte("type")) {
			case 3:
				String userid = b.getString("userid");
				// Acts only if the userid is still in Myhashtable. The row removed is the
				// adapter's selected item, not a row looked up by userid.
				Object object = imProxy.Myhashtable.get(userid);
				if (object != null) {
					imProxy.Myhashtable.remove(userid);
					ChatMsgViewAdapter listAdapter1 = (ChatMsgViewAdapter) MessageListView
							.getAdapter();
					ChatMsgViewAdapter listAdapter = (ChatMsgViewAdapter) MessageListView
							.getAdapter();
					listAdapter.remove(listAdapter1.getSelectItem());
				}
				break;
			case 4:
				// Type 4 only redraws. The rows themselves are rebuilt in newList.
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}

	}

}
