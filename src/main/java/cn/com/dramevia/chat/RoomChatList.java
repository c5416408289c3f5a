/*
 * Shows the chat of the room the user has joined and sends messages to it. onCreate calls
 * CreateMucRoom for the joined room when one is set. On resume, the screen registers Myhandler
 * with IMAPP and reloads the room's messages from imProxy.Chathashtable. With no room joined, it
 * shows a hint and hides the input row instead. Type-5 messages append new entries. A long press
 * offers adding the sender as a buddy or opening a private ChatList.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

import com.android.EngineWrap.IMAPP;
import com.android.EngineWrap.IMProxy;

import java.util.ArrayList;

public class RoomChatList extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {
	Button buttom_send;
	ListView MessageListView;
	ChatMsgViewAdapter adapter;
	ChatMsgViewAdapter chatMsgViewAdapter;
	IMProxy imProxy = IMAPP.getAppInstance().getIMProxy();
	AlertDialog dialog;
	EditText messageText;

	private class Myhandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			switch (b.getByte("type")) {
			// Type 5 carries the entry under the "userid" key. MyTab's main handler uses the same
			// type code to blink the room tab.
			case 5:
				ChatMsgEntity chatMsgEntity = (ChatMsgEntity) b
						.getSerializable("userid");
				if (chatMsgEntity != null) {
					chatMsgEntity.setType(MyTab.TAB3);
					// Appends the entry to the adapter without clearing the existing rows.
					adapter.addDate(chatMsgEntity);
				}
				break;

			default:
				break;
			}
		}

	}

	private void UpdataFriendChat() {
		String room =imProxy.getMyUser().getJoinCorpChatRoom();
		// A null or empty room name both take the else branch.
		if (room != null
				&& room.length() > 0) {
			adapter.remove();
			// Looks up the list under the same room name. When no list exists, the adapter stays
			// empty after remove().
			ArrayList<ChatMsgEntity> roomchatList = imProxy.Chathashtable
					.get(imProxy.getMyUser().getJoinCorpChatRoom());

			if (roomchatList != null) {
				for (int i = 0; i < roomchatList.size(); i++) {
					ChatMsgEntity chatMsgEntity = roomchatList.get(i);
					chatMsgEntity.setType(MyTab.TAB3);
					// The row layout is chosen per sender by imProxy.getLayoutId.
					chatMsgEntity.setLayoutID(imProxy.getLayoutId(chatMsgEntity
							.getUserid()));
					adapter.addDate(chatMsgEntity);
				}
			}
			adapter.notifyDataSetChanged();

		} else {
			TextView textView =(TextView) findViewById(R.id.hint);
			textView.setText(MyString.getInstance().text219);
			messageText = (EditText) findViewById(R.id.MessageText);
			// INVISIBLE hides the field and button but keeps their space in the layout.
			messageText.setVisibility(LinearLayout.INVISIBLE);
			buttom_send = (Button) findViewById(R.id.MessageButton);
			buttom_send.setVisibility(LinearLayout.INVISIBLE);
		}
	}

	public void onClick(View v) {
		if (v == buttom_send) {
			String message = messageText.getText().toString();
			// Empty input is not sent. The field is cleared only after SendMucMessage is called.
			if (message != null && message.length() > 0) {

				imProxy.SendMucMessage(imProxy.getMyUser()
						.getJoinCorpChatRoom(), message);
				messageText.setText("");

			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miq_chat);
		MessageListView = (ListView) this.findViewById(R.id.list);

		adapter = new ChatMsgViewAdapter(RoomChatList.this);
		MessageListView.setAdapter(adapter);
		MessageListView.setOnItemLongClickListener(this);
		messageText = (EditText) findViewById(R.id.MessageText);
		buttom_send = (Button) findViewById(R.id.MessageButton);
		buttom_send.setOnClickListener(this);

		// This checks only for null. UpdataFriendChat also requires the room name to be non-empty
		// before loading messages.
		if (imProxy.getMyUser().getJoinCorpChatRoom() != null) {
			imProxy.CreateMucRoom(imProxy.getMyUser().getJoinCorpChatRoom());
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (parent == MessageListView) {

			LayoutInflater factory = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dview = factory.inflate(R.layout.friendset, null);
			dialog = new AlertDialog.Builder(RoomChatList.this).setView(dview)
					.show();
			TextView nameText = (TextView) dview.findViewById(R.id.name);
			// The nickname is read at the long-pressed position. Both buttons fetch the entry
			// again by position when pressed.
			nameText.setText(((ChatMsgEntity) adapter.getItem(position))
					.getNickname());
			Button tianjiaButton = // 添加好友按钮
			(Button) dview.findViewById(R.id.tianjia);
			tianjiaButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					ChatMsgEntity cme = (ChatMsgEntity) adapter
							.getItem(position);
					imProxy.AddBuddy(cme.getUserid(), cme.getGroup(), "");
				}
			});
			Button siliaoButoon = // 私聊
			(Button) dview.findViewById(R.id.siliao);
			siliaoButoon.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					ChatMsgEntity cme = (ChatMsgEntity) adapter
							.getItem(position);
					Bundle data = new Bundle();
					data.putSerializable(LatelyFriendList.key_friend, cme);

					Intent intent = new Intent(RoomChatList.this,
							ChatList.class);
					// Passes the entry under the key that LatelyFriendList also uses for ChatList.
					intent.putExtra(LatelyFriendList.key_friend, cme);
					startActivity(intent);
				}
			});
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Myhandler myhandler = new Myhandler();
		// Registered before the reload, replacing the handler LatelyFriendList sets on its resume.
		IMAPP.getAppInstance().setMsgHandler(myhandler);
		UpdataFriendChat();
	}

}
