/*
 * Holds paging counters as shorts with no checks between them: a new Page has pageSize 10 and
 * pageIndex 0, and callers keep recNum, curRecNum, pageNum and pageIndex consistent themselves.
 * PageBottom reads pageIndex and pageNum to place its arrows.
 */
package base;

public class Page {
	private short curRecNum; // 当前记录数
	private short pageIndex; // 当前索引
	private short pageNum; // 总页数
	private short pageSize; // 每项每页大小
	private short recNum; // 所有记录数

	public Page() {
		this.pageSize = 10;
		this.pageIndex = 0;
	}

	public short getCurRecNum() {
		return this.curRecNum;
	}

	/**
	 * 当前索引
	 *
	 * @return
	 */
	public short getPageIndex() {

		return this.pageIndex;
	}

	/**
	 * @return pageNum
	 */
	public short getPageNum() {
		return this.pageNum;
	}

	public short getPageSize() {
		return this.pageSize;
	}
	
	
	

	public short getRecNum() {
		return this.recNum;
	}

	public void setCurRecNum(final short curRecNum) {
		this.curRecNum = curRecNum;
	}

	public void setPageIndex(final short pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * @param pageNum
	 *            要设置的 pageNum
	 */
	public void setPageNum(final short pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(final short pageSize) {
		this.pageSize = pageSize;
	}

	public void setRecNum(final short sizeRec) {
		this.recNum = sizeRec;
	}
}
