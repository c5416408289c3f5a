/*
 * One-to-one chat screen for the friend entry passed in the "friend" intent extra. onCreate goes
 * fullscreen without a title, builds the list and loads stored messages from the proxy's
 * Chathashtable under that friend's user id. The send button passes the typed text to SendIM for
 * that id. onResume registers a handler that appends entries arriving with type byte 4 and clears
 * the friend's new-message flag when the sender matches. The activity finishes itself in onStop.
 */
package cn.com.dramevia.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.dramevia.army.R;

import com.android.EngineWrap.IMAPP;
import com.android.EngineWrap.IMProxy;

import java.util.ArrayList;

public class ChatList extends Activity implements View.OnClickListener{
	
	ListView MessageListView;
	ChatMsgViewAdapter chatMsgViewAdapter;
	ChatMsgViewAdapter adapter;
	Button buttom_send;
	EditText messageText;
	/**
	 * Set only from the intent extra in UpdataFriendChat.
	 */
	String sendUserId;
	ChatMsgEntity sendChatMsg;
	IMProxy iProxy;
	
	public ChatList(){
		super();
		this.iProxy=IMAPP.getAppInstance().getIMProxy();
		
	}
			
	

	private void UpdataFriendChat(){
		
		Intent intent = getIntent(); 
		ChatMsgEntity chatMsgEntity=(ChatMsgEntity)intent.getSerializableExtra("friend");
		
		// Without the extra nothing is loaded and sendUserId stays null.
		if(chatMsgEntity!=null){
			sendChatMsg=chatMsgEntity;
			sendUserId=chatMsgEntity.getUserid();
			
		}else
		return;
		
		
		// Stored messages are keyed by the friend's user id; with no entry the list stays empty.
		ArrayList<ChatMsgEntity> list = (ArrayList<ChatMsgEntity>)iProxy.Chathashtable.get(sendUserId);
		if(list==null)return;
        for(int i=0;i<list.size();i++){
        	ChatMsgEntity chatEntity = (ChatMsgEntity)list.get(i);                	
        	if(chatEntity!=null){
        		chatEntity.setType(MyTab.TAB3);
        		chatEntity.setLayoutID(iProxy.getLayoutId(chatEntity.getUserid()));
        		adapter.addDate(chatEntity);
        	}
        }
	}
	
	
	public void onClick(View arg0) {
		
		if(arg0==buttom_send){
			String message=messageText.getText().toString();
			if(message!=null&&message.length()>0){			
				iProxy.SendIM(sendUserId, message);
				messageText.setText("");
			}
    	} 
	}
	


	/**
	 * 聊天界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Both window calls come before setContentView, because Android requires window features
		// to be requested before content is added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.miq_chat);
		MessageListView = (ListView) findViewById(R.id.list);  
		adapter = new ChatMsgViewAdapter(this);
		MessageListView.setAdapter(adapter);   

		messageText=(EditText)findViewById(R.id.MessageText);
		buttom_send=(Button)findViewById(R.id.MessageButton);
		buttom_send.setOnClickListener(this);
		UpdataFriendChat();
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		Myhandler handler = new Myhandler();
		IMAPP.getAppInstance().setMsgHandler(handler);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Once hidden the activity does not stay in the back stack; opening the chat again starts
		// a new instance that reloads from the proxy.
		this.finish();
	}

	private class Myhandler extends Handler {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (data.getByte("type")) {

			// Every type-4 entry is appended, whichever user sent it; only the flag clearing is
			// limited to the open friend.
			case 4:

				//1、刷新数据
				ChatMsgEntity newmsg = (ChatMsgEntity)data.getSerializable("userid");
                if(newmsg!=null){
                	newmsg.setType(MyTab.TAB3);
                	//更新聊天列表
                	adapter.addDate(newmsg);
                	// Compares ids ignoring case; with a null sendUserId the comparison is false.
                	if(newmsg.getUserid().equalsIgnoreCase(sendUserId)){
                		//取消好友头像闪动
                		ChatMsgEntity chat=(ChatMsgEntity)iProxy.hashtable.get(sendUserId);
                		if(chat!=null){
                			chat.setNewMessage(false);
                		}
                	}
                }  

				break;
			}
		}
	};

}
