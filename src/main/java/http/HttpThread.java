/*
 * Singleton dispatcher: pushIntoStack adds an Action and wakes the loop in run. run pops the
 * newest entry, so the order is last in, first out, and starts a separate HttpRun thread for each
 * one. The caller must start the instance itself.
 */
package http;

import java.util.Stack;

/**
 * HTTP请求队列线程
 */
public class HttpThread extends Thread {
	public static HttpThread instance = null;

	public static HttpThread getInstance() {
		if (instance == null) {
			instance = new HttpThread();
		}
		return instance;
	}

	private Stack stack = new Stack();

	Object lock = new Object();

	public void pushIntoStack(Action a) {
		synchronized (lock) {
			stack.push(a);
			lock.notify();
		}
	}

	public void run() {
		while (true) {

			synchronized (lock) {
				if (stack.empty()) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Each request gets its own thread, so requests run concurrently rather than one
				// after another.
				final Action a = (Action) stack.pop();
				HttpRun run = new HttpRun(a);
				Thread t = new Thread(run);
				t.start();
			}
		}
	}

}
