/*
 * Shows the messages of the chat room the current user has joined, lets the user post to that
 * room, and opens a per-member popup on long press. onCreate wires the views, asks the proxy to
 * create the room and then fills the adapter from the proxy's Chathashtable entry for that room.
 * onResume registers a handler on the app instance, so entries arriving with type byte 6 are
 * appended to the same adapter.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

import com.android.EngineWrap.IMAPP;
import com.android.EngineWrap.IMProxy;

import java.util.ArrayList;

public class AreaChatList extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {

	ListView MessageListView;
	ChatMsgViewAdapter chatMsgViewAdapter;
	/**
	 * Backs MessageListView and keeps entries in arrival order; both UpdataFriendChat and the
	 * handler add to it.
	 */
	ChatMsgViewAdapter adapter;
	Button buttom_send;
	EditText messageText;
	AlertDialog dialog;
	IMProxy imProxy;

	/**
	 * The proxy is taken from the app singleton in the constructor, which runs before onCreate, so
	 * every callback below uses that one instance.
	 */
	public AreaChatList() {
		super();
		this.imProxy = IMAPP.getAppInstance().getIMProxy();

	}

	/**
	 * Rebuilds the list from the proxy's stored messages for the joined room. With a null or empty
	 * room id it shows a hint, hides the input box and send button so nothing can be sent, and
	 * returns without touching the adapter.
	 */
	private void UpdataFriendChat() {

		if (imProxy.getMyUser().getJoinAreaChatRoom() == null
				|| imProxy.getMyUser().getJoinAreaChatRoom().length() <= 0) {
			((TextView) findViewById(R.id.hint)).setText(MyString.getInstance().text209);
			((EditText) findViewById(R.id.MessageText))
					.setVisibility(View.INVISIBLE);
			((Button) findViewById(R.id.MessageButton))
					.setVisibility(View.INVISIBLE);
			return;
		}

		// Clearing first keeps repeated calls from duplicating rows; the addDate calls that follow
		// refresh the view.
		adapter.remove();
		ArrayList<ChatMsgEntity> list = imProxy.Chathashtable.get(imProxy
				.getMyUser().getJoinAreaChatRoom());
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ChatMsgEntity chatEntity = (ChatMsgEntity) list.get(i);
				// Each stored entry is forced to the chat row type and given its sender's layout,
				// because getView picks the binder by type and inflates that layout id.
				chatEntity.setType(MyTab.TAB3);
				chatEntity.setLayoutID(imProxy.getLayoutId(chatEntity
						.getUserid()));
				adapter.addDate(chatEntity);
			}
		}

	}

	/**
	 * Builds a chat row for a sender from the proxy's layout, nickname and head id for that user,
	 * then appends it.
	 */
	private void newItem(String user, String message) {
		ChatMsgEntity chatEntity = new ChatMsgEntity();
		chatEntity.setUserid(user);
		chatEntity.setType(MyTab.TAB3);
		chatEntity.setLayoutID(imProxy.getLayoutId(user));
		chatEntity.setNickname(imProxy.getNickName(user));
		chatEntity.setHeadId(imProxy.getHeadId(user));
		chatEntity.setMessage(message);
		adapter.addDate(chatEntity);
	}

	public void onClick(View arg0) {

		// Only the send button is handled, and an empty box sends nothing; the box is cleared only
		// after the text is handed to SendMucMessage.
		if (arg0 == buttom_send) {
			String message = messageText.getText().toString();
			if (message != null && message.length() > 0) {
				imProxy.SendMucMessage(imProxy.getMyUser()
						.getJoinAreaChatRoom(), message);
				messageText.setText("");
			}
		}
	}

	/**
	 * 创建区域聊天界面
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miq_chat);
		MessageListView = (ListView) findViewById(R.id.list);
		adapter = new ChatMsgViewAdapter(this);
		MessageListView.setAdapter(adapter);
		MessageListView.setOnItemLongClickListener(this);
		messageText = (EditText) findViewById(R.id.MessageText);
		buttom_send = (Button) findViewById(R.id.MessageButton);
		buttom_send.setOnClickListener(this);
		// The room is created only when a room id exists; UpdataFriendChat then covers the null or
		// empty case by disabling input.
		if (imProxy.getMyUser().getJoinAreaChatRoom() != null)
			imProxy.CreateMucRoom(imProxy.getMyUser().getJoinAreaChatRoom());

		UpdataFriendChat();

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> AdapterView, View arg1,
			final int position, long arg3) {
		// Long presses from any other list are left unhandled; returning true at the end consumes
		// the event.
		if (AdapterView != MessageListView)
			return false;
		View v = null;
		LayoutInflater factory = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = factory.inflate(R.layout.friendset, null);// 取得xml文件对应的view
		// The dialog is kept in a field so the two button listeners below can dismiss it.
		dialog = (new AlertDialog.Builder(this)).setView(v).show();
		((TextView) v.findViewById(R.id.name)).setText(((ChatMsgEntity) adapter
				.getItem(position)).getNickname());

		((Button) v.findViewById(R.id.tianjia))
				.setOnClickListener(new View.OnClickListener() {

					// position is captured as final and the entry is read again from the adapter
					// when the button is pressed; AddBuddy gets its user id, its group and an
					// empty string.
					public void onClick(View view) {
						dialog.dismiss();
						final ChatMsgEntity currentChatMsgEntity = (ChatMsgEntity) adapter
								.getItem(position);
						imProxy.AddBuddy(currentChatMsgEntity.getUserid(),
								currentChatMsgEntity.getGroup(), "");
					}
				});
		((Button) v.findViewById(R.id.siliao))
				.setOnClickListener(new View.OnClickListener() {

					// Opens one-to-one chat with the entry as the "friend" extra, the key that
					// ChatList reads.
					public void onClick(View view) {
						dialog.dismiss();
						final ChatMsgEntity currentChatMsgEntity = (ChatMsgEntity) adapter
								.getItem(position);
						Bundle bundle = new Bundle();
						bundle.putSerializable("friend", currentChatMsgEntity);
						Intent intent = new Intent(AreaChatList.this,
								ChatList.class);
						intent.putExtra("friend", currentChatMsgEntity);
						startActivity(intent);
					}
				});

		return true;
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		// A new handler is registered on each resume, so messages routed through the app instance
		// reach this screen's adapter.
		Myhandler handler = new Myhandler();
		IMAPP.getAppInstance().setMsgHandler(handler);
	}

	private class Myhandler extends Handler {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (data.getByte("type")) {

			// Type 6 carries a serialized entry under the key "userid"; it is appended as a chat
			// row with its layout id left as delivered.
			case 6:

				// 1、刷新数据
				ChatMsgEntity newmsg = (ChatMsgEntity) data
						.getSerializable("userid");
				if (newmsg != null) {
					newmsg.setType(MyTab.TAB3);
					// 更新聊天列表
					adapter.addDate(newmsg);
				}

				break;
			}
		}
	};

}
