/*
 * Hosts the chat screen as four tabs, each launching its own activity: friends, recent contacts,
 * room chat and area chat. It registers Myhandler with IMAPP as the main handler. That handler
 * shows toasts, starts a blinking animation on a tab's indicator when new activity arrives there,
 * and shows the add-friend dialog. A background thread started in onCreate polls
 * proxy.askfriendList once a second and moves one pending request into cme. The dialog clears cme
 * when answered, which lets the thread pick the next request. onDestroy clears isRun to end that
 * loop.
 */
package cn.com.dramevia.chat;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

import com.android.EngineWrap.IMAPP;
import com.android.EngineWrap.IMProxy;

public class MyTab extends TabActivity implements Runnable {
	/**
	 * These labels serve as both the indicator text and the tab spec tag. Other screens stamp TAB2
	 * and TAB3 onto entries with setType.
	 */
	public static final String TAB1 = MyString.getInstance().text215;// 好友列表
	public static final String TAB2 = MyString.getInstance().text216;// 最近联系人
	public static final String TAB3 = MyString.getInstance().text134;// 房间聊天
	public static final String TAB4 = MyString.getInstance().text217;// 当前区域
	private TabHost myTabhost;
	/**
	 * Indicator views are indexed exactly like the tabs, so starAnimation takes a tab index.
	 */
	private View[] tab;

	Handler myhandler = new Myhandler();
	IMProxy proxy = IMAPP.getAppInstance().getIMProxy();
	boolean isRun = false;

	private View createTabView(String text) {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.tab_indicator, null);
		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText(text);
		return view;
	}

	private void newTab() {
		tab = new View[4];
		// strings and intents must keep the same length and order as tab. Index 0 is FriendList, 1
		// LatelyFriendList, 2 RoomChatList and 3 AreaChatList.
		String[] strings = { TAB1, TAB2, TAB3, TAB4 };
		Intent[] intents = { new Intent(this, FriendList.class),
				new Intent(this, LatelyFriendList.class),
				new Intent(this, RoomChatList.class),
				new Intent(this, AreaChatList.class) };
		for (int i = 0; i < tab.length; i++) {
			tab[i] = createTabView(strings[i]);
			myTabhost.addTab(myTabhost.newTabSpec(strings[i])
					.setIndicator(tab[i]).setContent(intents[i]));
		}
		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Switching to a tab stops its indicator's blinking and hides the soft keyboard.
				tab[myTabhost.getCurrentTab()].clearAnimation();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myTabhost
						.getApplicationWindowToken(), 0);
			}

		});
	}

	Animation animation;

	private void starAnimation(int id) {
		// Blinks only a tab that is not currently shown. It also skips the call when newTab has
		// not built the indicators or the index is past the array.
		if (id != myTabhost.getCurrentTab() && tab != null && tab.length > id) {
			tab[id].clearAnimation();
			tab[id].startAnimation(animation);
		}
	}

	ChatMsgEntity cme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content is added, and the tab layout is
		// inflated only after it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		myTabhost = this.getTabHost();
		// Registered before the polling thread starts, so the thread's requests have a handler to
		// show them.
		IMAPP.getAppInstance().setMainhandler(myhandler);
		final LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.mytob, myTabhost.getTabContentView(), true);// 加载TAB样式

		newTab();
		// Set before the thread starts, or the run loop would exit at once.
		isRun = true;
		new Thread(this).start();
		// Alpha goes from 1 to 0 over 500 ms, then reverses, forever. An indicator therefore fades
		// out and back in once a second until cleared.
		animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
	}

	@Override
	protected void onDestroy() {
		isRun = false;
		proxy.getMyUser().setChat(false);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private class Myhandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			// The type byte picks the action. 1 and 9 show long and short toasts, 4, 5 and 6 blink
			// tabs 1, 2 and 3, and 2 shows the pending friend request.
			int type = b.getByte("type");
			switch (type) {
			case 1:
				String message = b.getString("message");
				if (message != null) {
					Toast.makeText(MyTab.this, message, Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 9:
				message = b.getString("message");
				if (message != null) {
					Toast.makeText(MyTab.this, message, Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 4:
				String userid = b.getString("userid");

				Object object = IMAPP.getAppInstance().getIMProxy().hashtable
						.get(userid);

				// Blinks the recent tab when the sender is not in proxy.hashtable and is not the
				// chat system id, or whenever tab 2 or 3 is showing. Example: viewing tab 0 with
				// the sender already in the table gives no blink, while viewing tab 3 always
				// blinks tab 1.
				if ((object == null && userid != null && !userid.equals(proxy
						.getMyUser().getChatSysPid()))
						|| myTabhost.getCurrentTab() > 1)
				{
					starAnimation(1);
				}
				break;
			case 5:
				starAnimation(2);
				break;
			case 6:
				starAnimation(3);
				break;
			case 2:
				// Does nothing while no request has been taken from askfriendList.
				if (cme != null) {
					new AlertDialog.Builder(MyTab.this).setMessage(
							cme.getNickname()
									+ MyString.getInstance().text218)
							.setPositiveButton(MyString.getInstance().bottom_ok,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											proxy.AckAddBuddyRequest(cme
													.getUserid(), true);
											// Clearing cme in either button lets run() take the
											// next queued request.
											cme = null;
											dialog.dismiss();
										}

									}).setNegativeButton(
									MyString.getInstance().bottom_cancel,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											proxy.AckAddBuddyRequest(cme
													.getUserid(), false);
											cme = null;
											dialog.dismiss();
										}

									}).create().show();
				}
				break;
			default:
				break;
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void run() {
		while (isRun) {
			// Takes at most one request per second, and only while none is awaiting an answer.
			// Requests are therefore offered one at a time, oldest first.
			if (proxy.askfriendList.size() > 0 && cme == null) {
				cme = proxy.askfriendList.get(0);
				proxy.askfriendList.remove(0);
				proxy.SendLog((byte) 2, null, null);
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
