/*
 * Friend list screen that shows each entry of the proxy's hashtable as a friend row, opens
 * ChatList on tap, and adds friends by an id typed into a dialog. onResume reloads the rows and
 * registers a handler that updates, removes or redraws rows when the proxy sends messages with
 * type byte 1, 3, 4 or 8. The add button starts a background thread that polls the input dialog
 * every second, pushes an Action15000 request carrying the text onto the game's HTTP thread, and
 * polls that request until it finishes, reporting the outcome through SendLog.
 */
package cn.com.dramevia.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.telrador.Action15000;
import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

import com.android.EngineWrap.IMAPP;
import com.android.EngineWrap.IMProxy;

import game.GameManager;

import java.util.Enumeration;

public class FriendList extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, Runnable {
	public static final String key_friend = "friend";
	ListView MessageListView;
	ChatMsgViewAdapter adapter;
	AlertDialog dialog;
	AlertDialog.Builder builder;
	Button dialogaddButtom;
	IMProxy improxy;
	GameManager gm;
	StrInputLayer input;
	Button addButton;
	Button exitButton;

	public FriendList() {
		super();
		this.improxy = IMAPP.getAppInstance().getIMProxy();
		this.gm = GameManager.getInstance();
	}

	/**
	 * Rebuilds from hashtable.elements(), so rows follow the hashtable's enumeration order rather
	 * than any sort; each entry is marked TAB1 with the friend layout before it is added.
	 */
	private void newFriendList() {

		adapter.remove();
		ChatMsgEntity chatEntity;
		Enumeration<ChatMsgEntity> enumeration = improxy.hashtable.elements();

		while (enumeration.hasMoreElements()) {
			chatEntity = (ChatMsgEntity) enumeration.nextElement();
			chatEntity.setType(MyTab.TAB1);
			chatEntity.setLayoutID(R.layout.list_friend);
			adapter.addDate(chatEntity);
		}

	}

	public void onClick(View arg0) {

		if (arg0 == addButton) {

			// The input dialog must exist before the thread starts, because run loops only while
			// input is non-null.
			input = new StrInputLayer(this,
					MyString.getInstance().text212,
					MyString.getInstance().text213);

			new Thread(this).start();

		} else if (arg0 == exitButton) {
			this.finish();
		}

	}

	/**
	 * 创建好友列表
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_friends);

		MessageListView = (ListView) findViewById(R.id.friends);
		exitButton = (Button) findViewById(R.id.exitButton);
		exitButton.setOnClickListener(this);

		addButton = (Button) findViewById(R.id.addButton);
		addButton.setOnClickListener(this);

		adapter = new ChatMsgViewAdapter(this);
		MessageListView.setAdapter(adapter);

		MessageListView.setOnItemClickListener(this);

	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg0 == MessageListView) {

			MessageListView.getHeaderViewsCount();
			final ChatMsgEntity currentChatMsgEntity = (ChatMsgEntity) adapter
					.getItem(arg2);
			// Clearing the flag on the shared entry stops the blink on later redraws, since the
			// adapter reads isNewMessage when binding.
			currentChatMsgEntity.setNewMessage(false);
			// 去掉好友头像闪动
			arg1.clearAnimation();

			Bundle bundle = new Bundle();
			bundle.putSerializable(key_friend, currentChatMsgEntity);
			Intent intent = new Intent(this, ChatList.class);
			intent.putExtra(key_friend, currentChatMsgEntity);
			startActivity(intent);

		}
	}

	/**
	 * The reload runs before the handler is registered, so updates land on a filled adapter;
	 * notifyDataSetChanged also covers an empty hashtable, where addDate never runs.
	 */
	protected void onResume() {
		newFriendList();
		Myhandler handler = new Myhandler();
		IMAPP.getAppInstance().setMsgHandler(handler);
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	private class Myhandler extends Handler {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (data.getByte("type")) {
			case 1:

				// 1、刷新数据

				String groupName = data.getString("userid");
				// Type 1 carries a user id under "userid"; its entry is marked as a friend row
				// again and stored back, then updataView replaces its row in place or appends it.
				if (groupName != null) {
					ChatMsgEntity chatEntity = (ChatMsgEntity) improxy.hashtable
							.get(groupName);
					chatEntity.setType(MyTab.TAB1);
					chatEntity.setLayoutID(R.layout.list_friend);
					improxy.hashtable.put(groupName, chatEntity);
					adapter.updataView(chatEntity);
				}

				// 2、提示错误
				String message = data.getString("message");
				if (message != null) {
					Toast.makeText(FriendList.this, message, Toast.LENGTH_SHORT)
							.show();
				}

				break;

			// Type 3 removes the user from the hashtable and drops the row at getSelectItem, the
			// position stored when the delete was confirmed, rather than a row found by id.
			case 3:
				String userid=data.getString("userid");
				// 1、移除数据
				ChatMsgEntity member = improxy.hashtable.get(userid);
				if (member != null) {
					improxy.hashtable.remove(userid);
				}
				adapter.remove(adapter.getSelectItem());

				Toast.makeText(FriendList.this,
						MyString.getInstance().text211,
						Toast.LENGTH_SHORT).show();

				break;
			// Types 4 and 8 only redraw, picking up flags changed on shared entries.
			case 4:
				adapter.notifyDataSetChanged();

				break;
			case 8:
				adapter.notifyDataSetChanged();

				break;
			}
		}
	};

	/**
	 * Polls once a second until the dialog returns text; the dialog is then closed and input set
	 * to null, which ends the outer loop once the request is handled.
	 */
	public void run() {
		while (input != null) {
			String str = input.getText();
			if (str != null) {
				input.dismiss();
				input = null;

				Action15000 action15000 = new Action15000(
						str);
				gm.getHttpThread().pushIntoStack(action15000);
				// Polls the request each second until it reports finished; setting action15000 to
				// null ends this loop.
				while (action15000 != null) {
					if (action15000.getFinished()) {
						// 接收到结果
						if (action15000.NoError()) {
							// 执行操作
							if (action15000.getEStat() == 0) {
								// With EStat 0, the user's own chat id (compared ignoring case)
								// only logs a message, while any other id is added as a buddy.
								if (improxy.getMyUser().getChatSysPid()
										.equalsIgnoreCase(
												action15000.getChatSysPid()))
									improxy.SendLog((byte) 9,
											null,
											MyString.getInstance().text214);
								else {
									// The buddy id is the chat id joined to the proxy's url, so id
									// 123 with url host becomes "123@host".
									improxy.AddBuddy(action15000.getChatSysPid()
											+ "@" + improxy.getUrl(), "", "");
									improxy.SendLog((byte) 9, null,
											action15000.getSMessage());
								}

							}
						} else {
							improxy.SendLog((byte) 9, null,
									action15000.getErrorMessage());
						}
						// 清除操作
						action15000 = null;
					}

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		
		}

	}
	
}
