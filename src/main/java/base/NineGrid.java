package base;

import javax.microedition.lcdui.Graphics;

public abstract class NineGrid extends BaseComponent {

	protected int col;
	protected int curpage;
	protected int pageIndex;
	protected int pageSize;
	protected int row;
	protected int totalPage;

	public NineGrid() {

	}

	/**
	 * 构造函数
	 *
	 * @param width
	 *            类似screenWidth
	 * @param height
	 *            类似screenHeight
	 * @param hgap
	 *            行距
	 * @param vgap
	 *            列距
	 * @param witdth
	 *            格子宽度
	 * @param height2
	 *            格子高度
	 * @param maxCol
	 *            最大列数
	 * @param maxRow
	 *            最大行数
	 */
	public NineGrid(final int width, final int height, final int hgap,
			final int vgap, final int witdth, final int height2,
			final int maxCol, final int maxRow) {
		init(width, height, hgap, vgap, witdth, height2, maxCol, maxRow);
	}

	/**
	 * Counts how many cells plus gaps fit, then caps the count at the maximum. Example: width 100,
	 * cell 20, gap 5, maxCol 5 gives 4 columns, since 5 × 25 = 125 > 100. With maxCol 3 the same
	 * sizes give 3.
	 */
	private void countColRow(final int width, final int height,
			final int hgap, final int vgap, final int witdth,
			final int height2, final int maxCol, final int maxRow) {
		for (int i = 0; i <= maxCol; i++) {
			if (col * (witdth + hgap) > width) {
				col--;
				break;
			}
			col++;
		}
		for (int i = 0; i <= maxRow; i++) {
			if (row * (height2 + vgap) > height) {
				row--;
				break;
			}
			row++;
		}
		col = col > maxCol ? maxCol : col;
		row = row > maxRow ? maxRow : row;
	}

	/**
	 * 计算 pagesize 分页用的
	 */
	private void countPageSize() {
		pageSize = col * row;
		if (pageSize <= 0) {
			col = 1;
			row = 1;
			pageSize = 1;
		}
	}

	/**
	 * 做矫正 分页用的
	 *
	 * @param size
	 * @param refresh
	 */
	protected abstract void checkPage(int size, boolean refresh);

	/**
	 * 做矫正 分页用的
	 *
	 * @param elements
	 * @param refresh
	 */
	protected abstract void checkPage(Object[] elements, boolean refresh);

	/**
	 * 九宫格绘制
	 *
	 * @param g
	 * @param offsetY
	 * @param type
	 */
	protected abstract void drawGrid(Graphics g, int offsetY, int type);

	public void drawScreen(final Graphics g, final int Y) {

	}

	/**
	 * 初始化九宫格
	 *
	 * @param width
	 *            类似screenWidth
	 * @param height
	 *            类似screenHeight
	 * @param hgap
	 *            行距
	 * @param vgap
	 *            列距
	 * @param witdth
	 *            格子宽度
	 * @param height2
	 *            格子高度
	 * @param maxCol
	 *            最大列数
	 * @param maxRow
	 *            最大行数
	 */
	public void init(final int width, final int height, final int hgap,
			final int vgap, final int witdth, final int height2,
			final int maxCol, final int maxRow) {
		countColRow(width, height, hgap, vgap, witdth, height2, maxCol, maxRow);
		countPageSize();
	}

	public int refresh(final int size) {
		refreshData(size);
		return -1;
	}

	/**
	 * elements must be non-null. Only its length is used.
	 */
	public int refresh(final Object[] elements) {
		refreshData(elements.length);
		return -1;
	}

	/**
	 * Only the first pressed key in this order is handled. Left and right step by one and wrap at
	 * the ends. Up and down step a whole row (col) and jump to the other end when they leave
	 * 0..size-1. Example: size 10, col 3, index 1, up gives -2, which becomes 9.
	 */
	public void refreshData(final int size) {
		if (key.keyStarShort == 1) {
			// The post-decrement tests the old page, while the else branch reads the already
			// decremented field. Example: with 3 pages, page 2 becomes 1 and page 0 wraps to 2.
			this.curpage = this.curpage-- <= 0 ? this.totalPage - 1
					: this.curpage;
			// Unlike the arrow keys, no range check is applied here before checkPage.
			this.componentIndex -= pageSize;
			checkPage(size, true);
		} else if (key.keyPoundShort == 1) {
			// Same pattern forward: the old page is tested and the last page wraps to 0.
			this.curpage = this.curpage++ >= this.totalPage - 1 ? 0
					: this.curpage;
			this.componentIndex += pageSize;
			checkPage(size, true);
		} else if (key.keyRightShort == 1) {
			this.componentIndex = ++this.componentIndex > size - 1 ? 0
					: this.componentIndex;
			checkPage(size, false);
		} else if (key.keyLeftShort == 1) {
			this.componentIndex = --this.componentIndex < 0 ? size - 1
					: this.componentIndex;
			checkPage(size, false);
		} else if (key.keyUpShort == 1) {
			this.componentIndex -= col;
			if (this.componentIndex < 0) {
				this.componentIndex = size - 1;
			}
			checkPage(size, false);
		} else if (key.keyDownShort == 1) {

			this.componentIndex += col;
			if (this.componentIndex > size - 1) {
				this.componentIndex = 0;
			}
			checkPage(size, false);
		}
	}

}
