package base;

public class Rect {
	private int componentIndex;
	public int X; // 坐标
	public int Y; // 坐标
	public int Width; // 宽
	public int Height; // 高

	/**
	 *
	 *
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public Rect(final int x, final int y, final int width, final int height) {
		this.X = x;
		this.Y = y;
		this.Width = width;
		this.Height = height;
	}

	/**
	 * 检查点是否在 矩形坐标内
	 *
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean checkPoint(final int x, final int y) {
		// Edges are inclusive: a rect at X 0 with Width 10 accepts x from 0 to 10, which is 11
		// pixels.
		return (this.X <= x) && ((this.X + this.Width) >= x) && (this.Y <= y)
				&& ((this.Y + this.Height) >= y);
	}

	public int getcomponentIndex() {
		return this.componentIndex;
	}

	/**
	 * 设置位置
	 */
	public void setPosition(final int x, final int y, final int width,
			final int height) {
		// Only positive values are applied. Zero or a negative value leaves that field unchanged,
		// so this cannot move a rect to 0.
		if (x > 0) {
			this.X = x;
		}
		if (y > 0) {
			this.Y = y;
		}
		if (width > 0) {
			this.Width = width;
		}
		if (height > 0) {
			this.Height = height;
		}
	}

	public void setcomponentIndex(final int index) {
		this.componentIndex = index;
	}
}
