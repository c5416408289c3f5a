/*
 * Extends base.Rect with per-instance action, key, selection and offset state, and static fields
 * whose values are shared by every instance.
 */
package cn.com.calnovan;

public class Rect extends base.Rect {

	public int r_index;
	
	public int action;

	public int keyvalue;

	public static int screen_action, screen_keyvalue;

	public static boolean screen_bool=false;
	
	public static int init_y;
	
	public int bcnum=0;
	
	public int select_index=-1;
	
	public int onindex=-1;
	
	public boolean isoffset=false;
	
	public static int controlhigh = 0;
	
	
	public static int sprite_select_index=-1;//对画面上矩形玩家怪物人物显示的选中坐标
	
	/**
	 * The action and key value are set together; the constructor leaves both at 0.
	 */
	public void setaction(int action, int keyvalue) {
		this.action = action;
		this.keyvalue = keyvalue;
	}

	public Rect(int x, int y, int w, int h) {
		super(x, y, w, h);
	}
}
