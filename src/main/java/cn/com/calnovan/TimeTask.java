/*
 * Counts time down by one per second on a worker thread that start(int) launches and isStop()
 * ends; iSTime() reports whether it runs.
 */
package cn.com.calnovan;

public class TimeTask extends Thread{
	
	int time;
	volatile Thread thread;
	public int getTime() {
		return time;
	}
	public boolean iSTime(){
		return thread!=null;
	}
	public void isStop(){
		thread=null;
	}
	@Override
	public void run() {
		if (thread!=null){
			while(time>0 && thread==Thread.currentThread()){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(thread!=Thread.currentThread()){
					break;
				}
				time--;
			}
			if(thread==Thread.currentThread()){
				thread=null;
			}
		}
	}
	public void start(int time){
		this.time=time;	
		// A running worker just picks up the new count; no second thread starts.
		if(thread==null){
			thread=new Thread(this);
			thread.start();
		}
	}

}
