/*
 * Lazy singleton whose run loop, once star() starts it on a new thread, pushes a fresh Action2017
 * onto the GameManager HTTP thread's stack every 60 seconds while HttpRun.mainIp is set, and never
 * exits. The screen and pointer methods do nothing, and refresh always returns 0.
 */
package cn.com.calnovan;

import cn.com.telrador.Action2017;

import game.GameManager;

import http.HttpRun;

import javax.microedition.lcdui.Graphics;

public class SendAction implements Runnable {

	private static SendAction sendAction;
	
	private final int RUNTIME = 60000;

	/**
	 * gm is fetched once, when the instance is built.
	 */
	GameManager gm = GameManager.getInstance();
	
	public static SendAction getInstance() {
		if (sendAction == null) {
			sendAction = new SendAction();
		}
		return sendAction;
	}

	public void loadRes() {
		
	}
	
	public SendAction(){
	}
	

	public void drawScreen(Graphics g) {
		
	}

	public void pointerDragged(int gamePointX, int gamePointY) {
		
	}

	public void pointerPressed(int gamePointX, int gamePointY) {
		
	}

	public void pointerReleased(int gamePointX, int gamePointY) {
		
	}

	public void releaseRes() {
		
	}

	public int refresh() {
		return 0;
	}

	@Override
	public void run() {
		while (true) {
			if (HttpRun.mainIp != null) {
				Action2017 action2017 = new Action2017();
				gm.getHttpThread().pushIntoStack(action2017);
			}

			try {
				Thread.sleep(RUNTIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This starts the stored singleton, so getInstance() must have been called first, or the
	 * thread is given a null runnable and does nothing.
	 */
	public void star() {
		new Thread(sendAction).start();
	}
}
