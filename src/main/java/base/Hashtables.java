package base;

import java.util.Hashtable;

/**
 * Hashtable with typed get/put hooks. clears() only delegates to the subclass's clean().
 */
public abstract class Hashtables extends Hashtable {

	public abstract void clean();

	public void clears() {
		clean();
	}

	/**
	 * 获取数据
	 *
	 * @param id
	 * @return
	 */
	public abstract Object getObject(Object id);

	/**
	 * 设置数据
	 *
	 * @param id
	 * @param st
	 */
	public abstract void putObject(Object id, Object st);
	
}
