/*
 * Keeps named countdown timers measured in seconds, shared between callers and one background
 * thread. The first getInstance call creates the single instance and starts that thread. add, get
 * and remove search the same vector by key, while run ticks about once per second, lowering each
 * positive value by one and dropping entries whose value has reached zero.
 */
package cn.com.calnovan;

import java.util.Vector;

/**
 * 时钟
 */
public class Clock implements Runnable {

	/**
	 * The single instance; getInstance creates it lazily and starts the thread that runs it.
	 */
	static Clock clock;

	public static String landKey = "land";
	public static String mineKey = "mine";
	public static String buildkey = "build";
	public static String quzhankey = "quzhan";
	public static String cropskey = "crops";
	public static String cropsframkey = "fram";
	public static String battlekey = "battle";
	public static String cropReservation = "reservation";
	public static String equipKey = "equipKey";
	
	/**
	 * Checked by run before each tick, so setRun(false) stops the thread once the current tick
	 * finishes.
	 */
	boolean isRun = true;
	/**
	 * Holds ClockInfo entries; add keeps at most one entry per key.
	 */
	Vector vector = new Vector();

	public static Clock getInstance() {
		if ( clock == null ) {
			clock = new Clock();
			new Thread(clock).start();
		}
		return clock;
	}

	/**
	 * If the key already exists, its remaining seconds are overwritten, so calling add again
	 * restarts the countdown instead of adding a second timer.
	 */
	public void add(String key, int second) {
		boolean isHave = false;
		for ( int i = 0 ; i < vector.size() ; i++ ) {
			ClockInfo clockInfo = (ClockInfo)vector.elementAt(i);
			if ( clockInfo.getKey().equals(key) ) {
				clockInfo.setValue(second);
				isHave = true;
				break;
			}
		}
		if ( !isHave ) {
			ClockInfo clockInfo = new ClockInfo(key, second);
			vector.addElement(clockInfo);
		}
	}

	/**
	 * Returns 0 both for an unknown key and for a timer that has run out; for example, after
	 * add("land", 3), three ticks bring it to 0 and the fourth removes it.
	 */
	public int get(String key) {
		int second = 0;
		for ( int i = 0 ; i < vector.size() ; i++ ) {
			ClockInfo clockInfo = (ClockInfo)vector.elementAt(i);
			if ( clockInfo.getKey().equals(key) ) {
				second = clockInfo.getValue();
				break;
			}
		}
		return second;
	}

	public void remove(String key) {
		for ( int i = 0 ; i < vector.size() ; i++ ) {
			ClockInfo clockInfo = (ClockInfo)vector.elementAt(i);
			if ( clockInfo.getKey().equals(key) ) {
				vector.removeElementAt(i);
				if ( i > 0 ) {
					i--;
				}
			}
		}
	}

	public void run() {
		long nowTime = System.currentTimeMillis();
		while ( isRun ) {
			long oneTime = System.currentTimeMillis();
			// 数据处理
			for ( int i = 0 ; i < vector.size() ; i++ ) {
				ClockInfo clockInfo = (ClockInfo)vector.elementAt(i);
				int second = clockInfo.getValue();
				if(second>0){
					clockInfo.setValue(second-1);
				}else{
					vector.removeElementAt(i);
					if ( i > 0 ) {
						i--;
					}
				}
			}
			// Sleeps for whatever is left of one second, so the tick rate stays near 1 Hz; if
			// processing took 30 ms it sleeps 970 ms, and if it took 1000 ms or more it does not
			// sleep.
			long thisTime = 1000 - (System.currentTimeMillis() - oneTime);
			if ( thisTime > 0 ) {
				try {
					Thread.sleep(thisTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Pairs a key with its remaining seconds.
	 */
	public class ClockInfo {

		String key;
		int value;

		public ClockInfo(String key, int value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public int getValue() {
			return value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}
}
