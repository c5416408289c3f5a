/*
 * Provides the shared base for screen components: bounds, a list of touch rectangles, a queue of
 * client requests and geometry helpers for hit testing. A press goes through
 * checkTouchScreenIndex, which picks the matching rectangle and latches it. checkTouchReleased
 * then confirms the release against that rectangle and clears the latch. addAction queues a
 * request and hands it to the game manager's HTTP thread, and a subclass polls doAction to collect
 * finished requests; isTimeOut reports a request that has waited too long. Subclasses supply
 * drawing, resource loading, pointer handling and the per-frame refresh.
 */
package base;

import game.GameManager;
import game.Key;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class BaseComponent {

	// 游戏管理器与键盘输入接口
	protected GameManager gm = GameManager.getInstance();

	protected Key key = Key.getInstance();
	/**
	 * Static, so one switch turns debug outlines on for every component; drawTest also needs
	 * showTestRect set on the instance.
	 */
	public static boolean displayDebug = false;
	public boolean showTestRect = true;

	// 触摸点集合
	protected Vector touchScreenObj = new Vector();

	protected int x, y, width, height, componentIndex;

	/**
	 * Latch set when a press hits a touch rectangle; while it is set, further presses are ignored
	 * until checkTouchReleased clears it.
	 */
	private boolean checkcomponentEligible = false;

	/**
	 * Rectangle hit by the latched press; a release counts only inside this same rectangle.
	 */
	public Rect touchRect;

	private boolean iscomponent = true;

	public boolean open;

	/**
	 * componentIndex as it was before the latest press changed it.
	 */
	private int lastIndex = -1;

	// 当前列表客户端动作请求
	private Vector ActionVector = new Vector();

	/**
	 * Set by doAction when a request has waited more than 10 seconds; isTimeOut reads and clears
	 * it.
	 */
	protected boolean TimeOut;

	// 当前打开的子层
	public BaseComponent Component;

	public BaseComponent() {
	}

	public BaseComponent(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Cross product of (p2 - p1) and (p0 - p1): it is zero when the three points are collinear,
	 * and its sign gives which side of the line p0 lies on. For p1 (0,0), p2 (2,0) and p0 (1,1) it
	 * returns 2.
	 */
	public double Multiply(double p1x, double p1y, double p2x, double p2y,
			double p0x, double p0y) {
		return ((p2x - p1x) * (p0y - p1y) - (p0x - p1x) * (p2y - p1y));
	}

	public double abs(double x) {
		return x < 0 ? -x : x;
	}

	// 触发事件
	public void addAction(BaseAction doA) {
		// Skips a request when one of the same class with the same key is still queued, so
		// repeated taps don't send duplicates. The start time is stamped even on a skipped
		// request.
		if (null != doA) {
			doA.setStarTime(System.currentTimeMillis());
			boolean ishas = false;
			if (ActionVector != null && ActionVector.size() > 0) {
				int len = ActionVector.size();
				for (int i = 0; i < len; i++) {
					BaseAction temp = (BaseAction) ActionVector.elementAt(i);
					if (temp.getKey() == doA.getKey()
							&& temp.getClass().equals(doA.getClass())) {
						ishas = true;
						break;
					}
				}
			}
			if (!ishas) {
				ActionVector.addElement(doA);
				// 将数据放入http的队列中
				gm.getHttpThread().pushIntoStack(doA);
			}
		}
	}

	// 增加矩形
	public void addRect(Rect r) {
		touchScreenObj.addElement(r);
	}

	/**
	 * Tests against the diamond whose corners are the midpoints of the left, top, right and bottom
	 * sides of the bounds. The bounding-box check rejects outside points before the polygon test
	 * runs.
	 */
	public boolean beeLine(int px0, int py0) {
		int myLong = getWidth();
		int myHeight = getHeight();
		int x = getX();
		int y = getY();
		int cx = myLong / 2 + x;
		int cy = y + myHeight / 2;
		double[] bx = { x, cx, x + myLong, cx };
		double[] by = { cy, y, cy, myHeight + y };
		if (((x <= px0) && ((x + myLong) >= px0)) && ((y <= py0) && ((y + myHeight) >= py0))) {
			return isPointInPolygon(px0, py0, bx, by);
		}
		return false;
	}

	public boolean checkComponentFocus(int px0, int py0) {
		int myLong = getWidth();
		int myHeight = getHeight();
		int x = getX();
		int y = getY();
		return ((x <= px0) && ((x + myLong) >= px0)) && ((y <= py0) && ((y + myHeight) >= py0));
	}

	// 释放的时候检查
	public boolean checkTouchReleased(int px0, int py0) {
		// Clears the press latch whatever the outcome, and touchRect is cleared as well, so a
		// release counts only once.
		checkcomponentEligible = false;
		if (touchRect != null) {
			if (touchRect.checkPoint(px0, py0)) {
				touchRect = null;
				return true;
			}
			touchRect = null;
		}
		return false;
	}

	// 点击区域
	public void checkTouchScreenIndex(int px0, int py0) {
		if (!checkcomponentEligible) {
			if (touchScreenObj != null) {
				int v = touchScreenObj.size();
				if (v > 0) {
					try {
						// Walks from the last added rectangle back, so where rectangles overlap,
						// the one added later wins.
						for (int i = touchScreenObj.size() - 1; i >= 0; i--) {
							Rect t = (Rect) touchScreenObj.elementAt(i);
							if (t.checkPoint(px0, py0)) {
								lastIndex = getComponentIndex();
								componentIndex = t.getcomponentIndex();
								checkcomponentEligible = true;
								touchRect = t;
								return;
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public boolean checkcomponentEligible() {
		return checkcomponentEligible;
	}

	/**
	 * Returns at most one finished request per call and removes it from the queue, or null when
	 * none has finished. An unfinished request older than 10000 ms raises TimeOut and gets a fresh
	 * start time, so it raises it again only after another 10 s.
	 */
	public BaseAction doAction() {
		// 获取当前事件列表
		if (ActionVector != null && ActionVector.size() > 0) {
			int len = ActionVector.size();
			for (int i = 0; i < len; i++) {
				BaseAction temp = (BaseAction) ActionVector.elementAt(i);
				if (temp.getFinished()) {
					ActionVector.removeElementAt(i);
					return temp;
				} else {
					if (System.currentTimeMillis() - temp.getStarTime() > 10000) {
						temp.setStarTime(System.currentTimeMillis());
						TimeOut = true;
					}
				}
			}
		}
		return null;
	}

	// 绘制父类 用于动态绘制。
	public abstract void drawScreen(Graphics g);

	public void drawTest(Graphics g) {
		if (displayDebug && showTestRect) {
			if (touchScreenObj != null) {
				g.setColor(0xff0000);
				int v = touchScreenObj.size();
				for (int i = v - 1; i >= 0; i--) {
					Rect rect = (Rect) touchScreenObj.elementAt(i);
					g.drawRect(rect.X, rect.Y, rect.Width, rect.Height);
				}
				g.drawRect(x, y, width, height);
			}
		}
	}

	public int getComponentIndex() {
		return componentIndex;
	}

	// 获得高度
	public int getHeight() {
		return height;
	}

	// 获得是否控件
	public boolean getIscomponent() {
		return iscomponent;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	// 获取触屏 区域
	public Rect getRect() {
		// Builds a new Rect from the current bounds on each call.
		Rect rect = new Rect(x, y, width, height);
		return rect;
	}

	public Rect getRect(int index) {
		// An index past the end gives null.
		if (index > touchScreenObj.size() - 1)
			return null;
		Rect rect = (Rect) touchScreenObj.elementAt(index);
		return rect;
	}

	// 取得屏幕高度
	public int getScreenHeight() {
		return gm.getScreenHeight();
	}

	// 取得屏幕宽度
	public int getScreenWidth() {
		return gm.getScreenWidth();
	}

	// 获得宽度
	public int getWidth() {
		return width;
	}

	// 获得抬头X坐标
	public int getX() {
		return x;
	}

	// 获得抬头Y坐标
	public int getY() {
		return y;
	}

	public boolean getcheckcomponentEligible() {
		return checkcomponentEligible;
	}

	/**
	 * Solves p1 + r(p2 - p1) = p3 + s(p4 - p3). d is zero for parallel or collinear segments,
	 * which count as not crossing. Both r and s within [0,1] means the crossing lies on both
	 * segments.
	 */
	public boolean isIntersect(double p1x, double p1y, double p2x, double p2y,
			double p3x, double p3y, double p4x, double p4y) {
		boolean flag = false;
		double d = (p2x - p1x) * (p4y - p3y) - (p2y - p1y) * (p4x - p3x);
		if (d != 0) {
			double r = ((p1y - p3y) * (p4x - p3x) - (p1x - p3x) * (p4y - p3y))
					/ d;
			double s = ((p1y - p3y) * (p2x - p1x) - (p1x - p3x) * (p2y - p1y))
					/ d;
			if ((r >= 0) && (r <= 1) && (s >= 0) && (s <= 1)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Counts how many polygon edges the segment from the point to (10, 10) crosses, and an odd
	 * count means inside. A point on an edge returns true at once.
	 */
	public boolean isPointInPolygon(double px, double py, double[] pl,
			double[] pr) {
		// pl,pr分别为多边形的各个顶点坐标（本算法要求多边形各顶点的顺序从左上角按顺时针的方向走一圈）
		int m, n;
		double p1x, p1y, p2x, p2y;
		n = 0;
		m = pl.length;
		for (int i = 0; i < m; i++) {
			p1x = pl[i];
			p1y = pr[i];
			p2x = pl[(i + 1) % m];
			p2y = pr[(i + 1) % m];
			// 点与多边形顶点重合或点在多边形的边上
			if (isPointOnLine(px, py, p1x, p1y, p2x, p2y)) {
				return true;
			}
			// 前后两个顶点的y值相等
			if (abs(p2y - p1y) < 0.001) {
				continue;
			} else {
				// When the segment passes through a vertex, the crossing counts only for the edge
				// where that vertex has the larger y, so a vertex shared by two edges is counted
				// once.
				if (isPointOnLine(p1x, p1y, px, py, 10, 10)) {
					if (p1y > p2y) {
						n = n + 1;
					}
				} else if (isPointOnLine(p2x, p2y, px, py, 10, 10)) {
					if (p2y > p1y) {
						n = n + 1;
					}
				} else {
					if (isIntersect(p1x, p1y, p2x, p2y, px, py, 10, 10)) {
						n = n + 1;
					}
				}
			}
		}
		if (n % 2 == 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isPointOnLine(double px0, double py0, double px1, double py1,
			double px2, double py2) {
		boolean flag = false;
		// 0.001 is the collinearity tolerance; the two products are non-positive only when p0 lies
		// between the endpoints in both x and y.
		double ESP = 0.001;
		if ((abs(Multiply(px0, py0, px1, py1, px2, py2)) < ESP)
				&& ((px0 - px1) * (px0 - px2) <= 0)
				&& ((py0 - py1) * (py0 - py2) <= 0)) {
			flag = true;
		}
		return flag;
	}

	public boolean isTimeOut() {
		// Reports a timeout once, because reading it resets the flag.
		if (TimeOut) {
			TimeOut = false;
			return true;
		} else
			return TimeOut;
	}

	public abstract void loadRes();

	public abstract int pointerDragged(int x, int y);

	public abstract int pointerPressed(int x, int y);

	public abstract int pointerReleased(int x, int y);

	public abstract int refresh();

	public abstract void releaseRes();

	// 清理矩形
	public void removeAllRect() {
		touchScreenObj.removeAllElements();
	}

	public void removeRect(Rect rect) {
		touchScreenObj.removeElement(rect);
	}

	/**
	 * Sets the list to null, so addRect, removeAllRect, removeRect and getRect(int) must not be
	 * called afterward.
	 */
	public void removetouchScreenObj() {
		touchScreenObj.removeAllElements();
		touchScreenObj = null;

	}

	// 设置是否控件
	public void setIscomponent(boolean iscomponent) {
		this.iscomponent = iscomponent;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	// 设置抬头X坐标
	public void setX(int x) {
		this.x = x;
	}

	// 设置抬头Y坐标
	public void setY(int y) {
		this.y = y;
	}

	public void setcomponentIndex(int index) {
		this.componentIndex = index;

	}

	/**
	 * Integer square root by the bit-by-bit method, settling one result bit per pass from the
	 * highest bit pair down. It returns the floor, e.g. 10 gives 3 and 16 gives 4; negative input
	 * never passes b >= temp and gives 0.
	 */
	public long sqrt(long longb) {
		long bit = 0x4000000000000000L, temp, sqrt = 0, b = longb;
		while (bit > 0) {
			temp = sqrt + bit;
			if (b >= temp) {
				b -= temp;
				sqrt = (sqrt >> 1) + bit;
			} else {
				sqrt = (sqrt >> 1);
			}
			bit = bit >> 2;
		}
		return sqrt;
	}

}
