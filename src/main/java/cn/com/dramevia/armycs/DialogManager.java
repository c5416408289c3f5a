/*
 * Keeps one eagerly created shared DialogManager holding a GameManager reference that callers set
 * and read through its accessors.
 */
package cn.com.dramevia.armycs;

import game.GameManager;

public class DialogManager {
	
	private static DialogManager dm = new DialogManager();		
	private GameManager gm;
	
	public static DialogManager getInstance(){
		return dm;
	}

	
	public GameManager getGm() {
		return gm;
	}


	public void setGm(GameManager gm) {
		this.gm = gm;
	}
	
	
	
	
	
}
