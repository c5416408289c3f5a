/*
 * Implements a vertical scrolling list on top of BaseComponent, where subclasses load data,
 * measure and draw each item, and draw the title and bottom bar. Item heights fill itemHeight on
 * the first draw, and addItmeRect stacks one touch rectangle per item downward from list_y_Num.
 * Each refresh first runs key navigation, which keeps the selection on screen through
 * updateFirstIndex, then eases list_y_Num back when the list has been pulled past its top or
 * bottom. The static fields carry selection and scroll position from save() to the next list's
 * initList(), which loadRes calls after loadList.
 */
package base;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 列表抽象类
 * 
 */
public abstract class BaseList extends BaseComponent {
	// 列表背景
	protected BaseComponent baseComponent;

	// 列表数据集合
	protected Vector vectors;

	protected boolean isFirst = true;

	// 列表项目高度
	protected short[] itemHeight;
	// 列表父页面
	protected Page page;

	// 第一个可见的列表项目下标
	protected int firstVisibleIndex;
	// 列表起始Y坐标
	public int list_y_Num;

	/**
	 * Static state shared by all lists: save() writes it and initList() applies and clears it, so
	 * only one saved position exists at a time.
	 */
	public static int firstIndex, dragRectY, listStartY;

	public static int currentIndex;

	public int list_h_num;

	/**
	 * Current step of the snap-back animation in pixels; it starts at 3 and grows by 2 each frame.
	 */
	public int list_g = 3;

	public int itemHeight_len = 0;

	protected Scrollbar dragLayer;

	/**
	 * bool suspends the snap-back in refresh; upbool and downbool mark a snap in progress at the
	 * top or bottom; movebool asks refresh to rebuild the touch rectangles once.
	 */
	public boolean bool = false, upbool, downbool, movebool;

	protected boolean isVisible;

	/**
	 * Subtracted from draggedH to give the visible list height that refresh uses.
	 */
	protected int addH;

	public static void clean() {
		firstIndex = currentIndex = listStartY = dragRectY = 0;
	}

	protected int draggedH;

	protected PageBottom pageBootm;

	private int totalheight;

	public BaseList(int x, int y, int width, int height, Object[] vObjects,
			Page page) {
		super(x, y, width, height);
		if (vObjects != null) {
			// Only the count of objects is used here; the heights are measured on the first draw.
			itemHeight = new short[vObjects.length];
		}
		this.page = page;
		this.list_y_Num = getY();
	}

	public BaseList(int x, int y, int width, int height, int ItemNums,
			Vector vectors, Page page) {
		super(x, y, width, height);

		itemHeight = new short[ItemNums];
		this.vectors = vectors;
		this.page = page;
		this.list_y_Num = getY();

	}

	// 处理键盘输入相关操作
	private int dealIndex() {
		// Up and down wrap around: moving above item 0 goes to the last item, and moving past the
		// last goes to 0. The confirm key returns the selected index, and every other path returns
		// -1.
		if (key.keyUpShort == 1) {
			componentIndex--;
			if (componentIndex < 0)
				componentIndex = (short) (itemHeight.length - 1);
			// 判断是否需要换页
			updateFirstIndex();
			addItmeRect(itemHeight.length);

		} else if (key.keyDownShort == 1) {
			componentIndex++;
			if (componentIndex >= itemHeight.length)
				componentIndex = 0;
			// 判断是否需要换页
			updateFirstIndex();
			addItmeRect(itemHeight.length);
		} else if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
			// Page up walks back from the item before the first visible one, adding heights until
			// they pass height minus the item above, and makes that item both selected and first
			// visible. With too few items it goes to item 0.
			int temp_h = 0;
			for (int i = firstVisibleIndex - 1; i >= 1; i--) {
				temp_h += this.itemHeight[i];
				if (temp_h > (this.height - itemHeight[i - 1])) {
					this.componentIndex = i;
					this.firstVisibleIndex = i;
					updateFirstIndex();
					addItmeRect(itemHeight.length);
					return -1;
				}
			}
			this.componentIndex = 0;
			this.firstVisibleIndex = 0;
			updateFirstIndex();
			addItmeRect(itemHeight.length);
		} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
			// Page down adds heights from the first visible item until they exceed height minus
			// the next item, then moves to that next item. With height 100 and 40-pixel items
			// starting at 0: 40 is not over 60, 80 is, so item 2 becomes selected and first
			// visible. Failing that, it selects the last item.
			int temp_h = 0;
			for (int i = firstVisibleIndex; i < itemHeight.length - 1; i++) {
				temp_h += this.itemHeight[i];
				if (temp_h > (this.height - itemHeight[i + 1])) {
					i++;
					this.componentIndex = i;
					this.firstVisibleIndex = i;
					updateFirstIndex();
					addItmeRect(itemHeight.length);
					return -1;
				}
			}
			this.componentIndex = itemHeight.length - 1;
			updateFirstIndex();
			addItmeRect(itemHeight.length);
		} else if (key.keyConfirmShort == 1)
			return componentIndex;
		return -1;
	}

	/**
	 * Fills the same static slots that save() writes; initList applies them only when
	 * currentIndex2 is above 0.
	 */
	public static void setCurrentIndex(int currentIndex2, int firstIndex2,
			int listStartY2, int dragRectY2) {
		BaseList.currentIndex = currentIndex2;
		BaseList.firstIndex = firstIndex2;
		BaseList.listStartY = listStartY2;
		BaseList.dragRectY = dragRectY2;
	}

	public void addItmeRect(int len) {
		// Keeps the first length passed; later calls don't change it.
		if (itemHeight_len == 0)
			itemHeight_len = len;

		removeAllRect();
		int y = 0;
		for (int i = 0; i < len; i++) {
			short currentH = measureItem(i);
			// 绘制列表框
			Rect rect = new Rect(0, list_y_Num + y, getScreenWidth(), currentH);
			y = y + currentH;

			rect.setcomponentIndex(i);
			// 加入屏幕触屏区域
			addRect(rect);
		}
		// Total height of all items, which refresh uses to find the list bottom.
		list_h_num = y;
	}

	protected abstract void drawBottom(Graphics g);

	// 绘制列表项目
	protected abstract void drawItem(Graphics g, int index, boolean current,
			int x, int y, int h, int width);

	// 绘制列表
	public void drawScreen(Graphics g) {
		// A set baseComponent replaces the whole list drawing.
		if (baseComponent != null) {
			baseComponent.drawScreen(g);
		} else {
			drawtitle(g);
			// 第一次进入 测量项目的高度
			if (isFirst) {
				if (itemHeight != null) {
					for (int i = 0; i < itemHeight.length; i++) {
						itemHeight[i] = measureItem(i);
					}
				}
				isFirst = false;
			}
			g.setClip(x, y, getWidth() + 1, getHeight() + 1);

			if (itemHeight != null) {
				int ih = 0;
				for (int i = 0; i < itemHeight.length; i++) {
					// The clip is reset before each item because drawItem may change it.
					g.setClip(x, y, getWidth() + 1, getHeight() + 1);
					drawItem(g, i, (i == componentIndex), x, list_y_Num + ih,
							itemHeight[i], width);
					ih += itemHeight[i];
					if (totalheight >= height) {
						break;
					}
				}
			}
			drawTest(g);
			// The clip is widened to the whole screen so the scrollbar, page bottom and bottom bar
			// still show outside the list bounds.
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
			if (dragLayer != null)
				dragLayer.drawScreen(g);
			if (pageBootm != null)
				pageBootm.drawScreen(g);
			drawBottom(g);
		}

	}

	/**
	 * 绘制标题
	 */
	protected abstract void drawtitle(Graphics g);

	// 当前选中项是否超出可见区域
	public boolean getCurrentIsVisible() {
		return isVisible;
	}

	// 获取当前选择的列表项目
	public int getCurrentSelectIndex() {
		return componentIndex;
	}

	public int getDragRectY() {
		return dragLayer != null ? dragLayer.getRectY() : 0;
	}

	// 获取第一个可见的列表项目下标
	public int getFirstVisibleIndex() {
		return firstVisibleIndex;
	}

	public int getListStartY() {
		return list_y_Num;
	}

	// 初始化列表
	public void initList() {
		// A saved selection of 0 is not restored, and in that case neither are the other saved
		// values. clean() then zeroes the statics, so a later list starts fresh.
		if (currentIndex > 0) {
			this.componentIndex = currentIndex;
			this.firstVisibleIndex = firstIndex;
			this.list_y_Num = listStartY;

			if (dragLayer != null) {
				dragLayer.setRectY(dragRectY);
			}
			clean();
		}
	}

	// 子类实现具体的加载列表项目的方法。

	protected abstract void loadList();

	// 加载资源
	public void loadRes() {
		loadList();
		initList();
	}

	protected abstract short measureItem(int index);

	// 刷新
	public int refresh() {
		if (itemHeight != null) {
			// refresh returns -1 on every path, whatever dealIndex returns.
			dealIndex();

		}
		// Top overscroll: while the list starts below y, it moves up by a growing step of 3, 5, 7
		// pixels. From y + 10 it goes to y + 7, y + 2 and y - 5, and then the next branch snaps it
		// to y and rebuilds the touch rectangles.
		if (list_y_Num > y && !bool) {
			list_y_Num -= list_g;
			list_g += 2;
			upbool = true;
		} else if (list_y_Num - list_g <= y && upbool && !bool) {
			list_y_Num = y;
			list_g = 3;
			upbool = false;

			if (itemHeight != null) {
				addItmeRect(itemHeight.length);
			}
		} else if ((list_y_Num + list_h_num < y + draggedH - addH)
				&& (list_h_num > draggedH - addH) && !bool) {
			// Bottom overscroll applies only when the list is taller than the visible height
			// draggedH - addH. The list moves down by the same growing step until its bottom would
			// reach the visible bottom, and then the next branch aligns it exactly.
			list_y_Num += list_g;
			list_g += 2;
			downbool = true;
		} else if (list_y_Num + list_h_num + list_g >= y + draggedH - addH
				&& (list_h_num > draggedH - addH) && !bool && downbool) {
			// Puts the list bottom at y + draggedH - addH.
			list_y_Num = y + draggedH - addH - list_h_num;
			list_g = 3;
			downbool = false;
			if (itemHeight != null) {
				addItmeRect(itemHeight.length);
			}
		} else if (list_h_num < draggedH - addH && list_y_Num < y && !bool) {
			// A list shorter than the visible height that has moved above y jumps straight back to
			// y.
			list_y_Num = y;
		} else if (movebool && !bool) {
			movebool = false;
			if (itemHeight != null) {
				addItmeRect(itemHeight.length);
			}
		}
		return -1;
	}

	// 释放资源
	public void releaseRes() {
		// With itemHeight null, refresh skips key handling and drawScreen skips the items.
		itemHeight = null;
		page = null;
		vectors = null;
		if (dragLayer != null) {
			dragLayer.releaseRes();
			dragLayer = null;
		}
		removeAllRect();
	}

	// 获取列表最终高度
	public int returnHeight() {
		int returnheight = 0;
		if (itemHeight != null) {
			for (int i = 0; i < itemHeight.length; i++) {
				returnheight += itemHeight[i];
			}
		}
		// Bottom Y of the list: the summed item heights plus the current start Y.
		return returnheight + list_y_Num;
	}

	public void save() {
		currentIndex = componentIndex;
		firstIndex = firstVisibleIndex;
		listStartY = list_y_Num;
		if (dragLayer != null)
			dragRectY = dragLayer.getRectY();
	}

	public void setAddH(int addH) {
		this.addH = addH;
	}

	// 设置当前选择的列表项目
	public void setCurrentSelectIndex(int componentIndex) {
		this.componentIndex = componentIndex;

	}

	// 设置第一个可见的列表项目下标
	public void setFirstVisibleIndex(int firstVisibleIndex) {
		this.firstVisibleIndex = firstVisibleIndex;
	}

	// 根据当前选择的列表项目更新第一个可见的列表项目下标
	protected void updateFirstIndex() {
		/**
		 * 当前所选项在第一个可见项之后时 若从第一个可见项到所选项的高度超出可见高度 则上移列表并重新计算第一个可见项
		 * 否则将列表定位到当前所选项 并将其设为第一个可见项
		 */

		if (firstVisibleIndex < componentIndex) {

			// isVisible ends true when the items from the first visible one through the selection
			// are taller than draggedH, meaning the selection runs past the bottom.
			isVisible = false;
			int totalHeight = 0;
			for (int i = firstVisibleIndex; i <= componentIndex
					&& i < itemHeight.length; i++) {
				totalHeight += itemHeight[i];
				if (totalHeight > draggedH) {
					isVisible = true;
				}
			}
			if (isVisible) {
				int index = 0;
				for (int i = componentIndex; i >= 0; i--) {
					index += itemHeight[i];
				}
				if (index > draggedH) {
					int oldListY = this.list_y_Num;
					// Scrolls so the selected item's bottom meets y + draggedH. With 40-pixel
					// items, draggedH 100 and item 3 selected, the sum is 160 and list_y_Num
					// becomes y - 60. The loop below then makes item 1 first visible, since 40,
					// 80, 120 passes 100.
					this.list_y_Num = y - (index - draggedH);
					if (dragLayer != null) {
						// The scrollbar moves by whole getBS() units, negative in this direction,
						// and the leftover pixels go into savey.
						dragLayer
								.setRollH(-(Math.abs(oldListY - this.list_y_Num) + savey)
										/ dragLayer.getBS());
						savey = (Math.abs(oldListY - this.list_y_Num) + savey)
								% dragLayer.getBS();
					}
				}
				int temp_h = 0;

				for (int i = componentIndex; i >= 0; i--) {
					temp_h += this.itemHeight[i];
					if (temp_h > draggedH) {
						this.firstVisibleIndex = i;
						return;
					}
				}

			}
		} else {

			int index = 0;
			for (int i = componentIndex - 1; i >= 0; i--) {
				index += itemHeight[i];
			}
			int oldListY = this.list_y_Num;
			// When the selection is at or above the first visible item, the list is placed so the
			// selected item starts at y and becomes first visible. Item 2 with two 40-pixel items
			// above it gives y - 80.
			this.list_y_Num = y - index;
			if (dragLayer != null) {
				dragLayer.setRollH((Math.abs(oldListY - this.list_y_Num) + savey)
						/ dragLayer.getBS());
				savey = (Math.abs(oldListY - this.list_y_Num) + savey)
						% dragLayer.getBS();
			}

			isVisible = false;
			this.firstVisibleIndex = componentIndex;
		}

	}

	/**
	 * Scroll pixels not yet passed to the scrollbar, carried across calls. With getBS() 10, a
	 * 25-pixel move rolls 2 units and keeps 5, and a later 7-pixel move rolls 1 unit and keeps 2.
	 */
	int savey;
}
