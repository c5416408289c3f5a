/*
 * Drives a single text message send through the platform text input. loadRes sets the input title,
 * launches the TextInput activity and fetches the GameManager used for sending, so it must run
 * before refresh. The entered text arrives in GameActivity.context.leave, which refresh polls
 * every frame. The first text becomes an Action2008, or an Action4002 for NAME, and is pushed to
 * the HTTP thread. When the reply finishes, a prompt shows the result, and after the prompt ends
 * isExit turns true for the caller.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action2008;
import cn.com.telrador.Action4002;
import cn.com.jalsaNix.TextInput;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;

import game.GameManager;

import javax.microedition.lcdui.Graphics;

public class MessageBaseScreen {
	/**
	 * messageState picks both the Action2008 code and the pair of prompt texts used in refresh.
	 */
	final public static byte REPLY = 1; // 回复常用短语
	final public static byte AREAHORN = 2;// 区域喇叭
	final public static byte COUNTRYHORN = 3;// 全国喇叭
	final public static byte SERVERHORN = 4;// 服务器喇叭
	final public static byte FANKUI = 5;// 问题反馈
	final public static byte NAME = 6;// 好友备注名

	private Action2008 action2008;
	private Action4002 action4002;
	private PromptLayer prompt;
	private boolean exit;
	private DealRms rms;
	private GameManager gm;
	private byte messageState;
	private int userId;
	private boolean isFirstTime = true;
	private TextInput textBox;
	private String text;
	private boolean isOk;
	short quhaoId;
	short shopId;

	public MessageBaseScreen(byte type) {
		messageState = type;
	}

	public MessageBaseScreen(byte type, short shopId) {
		messageState = type;
		this.shopId = shopId;
	}

	/**
	 * Only one action is pending at a time. Its finished result is turned into a prompt exactly
	 * once, because the action is cleared afterwards.
	 */
	private void deal2008(String success, String refuse, boolean isok) {
		if (action2008 != null) {
			if (action2008.getFinished()) {
				if (action2008.NoError()) {
					// A stat of 0 shows the success text and sets isOk; any other stat shows the
					// refusal text.
					if (action2008.getStat() == 0) {
						prompt = new PromptLayer(success, (byte) 1);
						isOk = true;
					} else {
						prompt = new PromptLayer(refuse, (byte) 1);
					}
				} else {
					prompt = new PromptLayer(action2008.getErrorMessage(),
							(byte) 1);
				}
				action2008 = null;
			}
		} else if (action4002 != null) {
			if (action4002.getFinished()) {
				if (action4002.NoError()) {
					// Action4002 shows the server's own message, which is why refresh passes null
					// texts for NAME.
					prompt = new PromptLayer(action4002.getMessage(),
							(byte) 1);
					isOk = true;
				} else {
					prompt = new PromptLayer(action4002.getErrorMessage(),
							(byte) 1);
				}
				action4002 = null;
			}
		}

		// 显示提示信息
		if (prompt != null) {
			// After any prompt ends, success or not, the screen signals exit.
			if (prompt.isShowOver()) {
				prompt = null;
				exit = true;
			}
		} else if (!GameActivity.context.leave.equals("")) {// 文本框确定
			text = GameActivity.context.leave;
			if (text.equals("null")) {
				exit = true;
				GameActivity.context.leave = "";
			} else {
				// Only the first entered text is sent. Later text stays in leave, because leave is
				// only reset on the first send.
				if (isFirstTime) {
					if (messageState == SERVERHORN) {
						// The first argument differs by state: SERVERHORN 1, COUNTRYHORN 16,
						// AREAHORN 15, and 0 for REPLY and FANKUI.
						action2008 = new Action2008(
								(short) 1, userId,
								text, quhaoId);
						gm.getHttpThread().pushIntoStack(action2008);
					} else if (messageState == COUNTRYHORN) {
						action2008 = new Action2008(
								(short) 16, userId, text,
								quhaoId);
						gm.getHttpThread().pushIntoStack(action2008);
					} else if (messageState == AREAHORN) {
						action2008 = new Action2008(
								(short) 15, userId,
								text, quhaoId);
						gm.getHttpThread().pushIntoStack(action2008);
					} else if (messageState == REPLY || messageState == FANKUI) {
						action2008 = new Action2008(
								(short) 0, userId,
								text, quhaoId);
						gm.getHttpThread().pushIntoStack(action2008);
					} else if (messageState == NAME) {
						//这里是修改备注名的action的发送
						action4002 = new Action4002(
								shopId,
								1, text);
						gm.getHttpThread().pushIntoStack(action4002);
					}
					isFirstTime = false;
					// Resetting leave stops the same text from being handled again on the next
					// frame.
					GameActivity.context.leave = "";
				}
			}
		}
	}

	private void getRmsText(String messageId, String text, short id) {
	}

	public void drawScreen(Graphics g) {
		if (prompt != null) {
			prompt.drawScreen(g);
		}
	}

	public byte getMessageState() {
		return messageState;
	}

	public boolean isExit() {
		return exit;
	}

	public boolean isOk() {
		return isOk;
	}

	public void loadRes(String lable) {
		gm = GameManager.getInstance();

		TextInput.setTitle(lable);
		GameActivity.context.launchContactAdder(TextInput.class);

		System.gc();
	}

	/**
	 * States outside the six constants do nothing, so no send ever happens for them.
	 */
	public void refresh() {
		switch (messageState) {
		case REPLY:// 回复常用短语、全聊条
			deal2008(MyString.getInstance().name_messageText1,
					MyString.getInstance().name_messageText2, true);
			break;
		case AREAHORN:// 喇叭
			deal2008(MyString.getInstance().name_messageText3,
					MyString.getInstance().name_messageText4, false);
			break;
		case COUNTRYHORN:// 全国喇叭
			deal2008(MyString.getInstance().name_messageText5,
					MyString.getInstance().name_messageText6, false);
			break;
		case SERVERHORN:// 服务器喇叭
			deal2008(MyString.getInstance().name_messageText7,
					MyString.getInstance().name_messageText8, false);
			break;
		case FANKUI:// 问题反馈
			deal2008(MyString.getInstance().name_messageText9,
					MyString.getInstance().name_messageText10, false);
			break;
		case NAME:// 好友备注名
			deal2008(null, null, false);
			break;
		}
	}

	public void releaseRes() {
		action2008 = null;
		gm = null;
		prompt = null;
		text = null;
		if (GameActivity.context.input != null) {
			GameActivity.context.input.setText(null);
		}

		if (prompt != null) {
			prompt.releaseRes();
			prompt = null;
		}
	}

	public void setIsOk(boolean ok) {
		isOk = ok;
	}

	/**
	 * Set this and userId before the text arrives, because they are read when the action is built.
	 */
	public void setQuhaoId(short quhaoId) {
		this.quhaoId = quhaoId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
