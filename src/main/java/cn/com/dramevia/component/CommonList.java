/*
 * Abstract base for a scrollable list page that routes touch input and per-frame updates either to
 * an active child component (baseComponent first, then Component) or to its own scrolling logic. A
 * finger drag moves the content offset list_y_Num and keeps the DragLayer scroll bar in step. On
 * release, a fast enough drag leaves a velocity that refresh decays frame by frame, and a plain
 * tap is turned into a delayed key action. loadList runs the subclass load and then updateDrag,
 * which measures rows, works out the hidden height that bounds scrolling, and creates or rescales
 * the scroll bar. Every gesture flag is reset in pointerReleased, so a press, drag and release
 * sequence is expected.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.BaseList;
import base.Page;

import cn.com.calnovan.Constant;
import cn.com.calnovan.Position;

import game.GameCanvas;
import game.Key;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 公共列表
 */

public abstract class CommonList extends BaseList{
	/**
	 * 昵称上面间距
	 */
	protected int nickDis = Constant.getWidth(getScreenWidth(),18);
	
	/**
	 * 列表中间距
	 */
	protected int eachH = Constant.getWidth(getScreenWidth(),60);

	/**
	 * 底部条组件
	 */
	protected BottomBar bottomBar; 
	
	/**上次拖动的y坐标*/
	private int px_y;

	/**
	 * 按键触发延时计数
	 */
	private short time;
	
	/** 不可见的距离*/
	protected int noSeeH;
	
	/**
	 * Row images for the vector-taking drawCommon overload: entry i belongs to row i, and missing
	 * or null entries are skipped.
	 */
	public Vector imgVector;
	
	/**
	 * 键槽触发index
	 */
	private boolean isKey;
	/**
	 * 时间控制
	 */
	private long spaceTime;
	
	/**
	 * 保存移动值
	 */
	private int saveY; 
	/**
	 * Leftover of the scroll-bar-to-list conversion that has not yet added up to a whole divisor
	 * (getBeishu) unit.
	 */
	int saveDbs;
	
	int arrH;
	/**
	 * Y where the current press started; drags are measured from it to detect movement and to
	 * compute fling speed.
	 */
	int sy;
	/**
	 * Leftover scroll-bar movement, kept below getBS() in size, that has not yet become a whole
	 * setRollH step.
	 */
	int savey;
	/**
	 * Becomes true only after the finger has moved more than 10 px from sy; while it is set, taps,
	 * the page bar and the bottom bar are ignored.
	 */
	public boolean isMove;
	public boolean upRoll;
	
	public Image imgHead;
	/**
	 * Fling velocity in pixels per frame; a positive value means the finger moved up. It is
	 * decayed in refresh by getRec.
	 */
	public int sListY;
	int arrY;

	/**
	 * 最小拖动距离
	 */
	protected int dragDis = 20;
	
	/**
	 * 保存背景颜色
	 */
	public int[] backColor;
	
	/**
	 * 显示的描述ID
	 */
	public String[] displayDesID;
	
	
	/**
	 * 判断是不是底部条组件
	 */
	public boolean isBottomar = false;
	
	public CommonList(int px_x, int px_y, int width, int height,
			Object[] strings, Page page) {
		super(px_x, px_y, width, height, strings, page);
	}

	public CommonList(int px_x, int px_y, int width, int height,
			int componentIndex, Vector databases, Page page) {
		super(px_x, px_y, width, height, componentIndex, databases, page);
	}
	
	/**
	 * databases must be non-null because its size is read; that size is passed in the
	 * componentIndex slot.
	 */
	public CommonList(Vector databases,Page page){
		super(Position.listX,
				Position.upHeight,
				0,
				0,
				databases.size(),
				databases,
				page);
		
		// Width and height are passed as 0 to super and filled in here from the screen size minus
		// the fixed margins.
		this.width = gm.getScreenWidth()-Position.listX*2;
		this.height =gm.getScreenHeight()-Position.upHeight-Position.downHeight;
	}
	
	/**
	 * Clamps the offset to [this.y - noSeeH, this.y]. For example, with y=40 and noSeeH=200,
	 * list_y_Num stays between -160 and 40, so the content can neither leave a gap at the top nor
	 * scroll past its end.
	 */
	private void checkDragY(int y) {
		list_y_Num -= y;
		list_y_Num = (list_y_Num < this.y - noSeeH) ? this.y - noSeeH: list_y_Num;
		list_y_Num = (list_y_Num > this.y) ? this.y : list_y_Num;

	}

	/**计算惯性滚动的衰减值*/
	private int getRec(int move){
		// Fast speeds at or above saveY drop by 1 per frame; slower ones halve. For example, with
		// saveY=20, a start of 30 goes 29…20, 19, then 9, 4, 2, 1, 0.
		if(move>0){//向上滚
			return move>=saveY?move-1:move/2;
		}else{//向下滚
			return move<-saveY?move+1:move/2;
		}
	}
	
	@Override
	protected void drawBottom(Graphics g) {
		if(bottomBar!=null)
			bottomBar.drawScreen(g);
	}
	
	/**
	 * 绘制边框
	 * @param g
	 * @param x
	 * @param y
	 * @param eachH
	 */
	public void drawCommon(Graphics g,int x,int y,int eachH){
		// drawRect covers width+1 pixels, so getWidth()-1 makes the border exactly as wide as the
		// list.
		g.setColor(0xbdbdbd);
		g.drawRect(x, y, getWidth()-1, eachH);
		g.setColor(0);
	}
	
	/**
	 * 绘制通用方法
	 * @param g
	 * @param Index
	 * @param x
	 * @param y
	 * @param eachH
	 * @param imgX
	 * @param imgY
	 * @param imgVector
	 */
	public void drawCommon(Graphics g,int Index,int x,int y,int eachH,int imgX,int imgY,Vector imgVector){
		// The highlight is filled before the image and border so that both are drawn on top of it.
		if (Index == componentIndex) {
			g.setColor(0xbdce78);
			g.fillRect(x, y, width,eachH);
		}
		if(imgVector!=null){
			if(imgVector.size()>Index){
				Image img = (Image)imgVector.elementAt(Index);
				if(img!=null)
					g.drawImage(img, imgX,imgY,Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setColor(0xbdbdbd);
		g.drawRect(x, y, getWidth()-1, eachH);
		g.setColor(0);
	}
	
	public void drawCommon(Graphics g,int index,int x,int y,int eachH,boolean isWhite){
		// The white fill goes first so the selection colour, when present, replaces it.
		if(isWhite){
			g.setColor(0xffffff);
			g.fillRect(x, y, width, eachH);
		}
		if (index == componentIndex) {
			g.setColor(0xbdce78);
			g.fillRect(x, y, width,eachH);
		}
		g.setColor(0xbdbdbd);
		g.drawRect(x, y, getWidth()-1, eachH);
		g.setColor(0);
	}
	
	
	@Override
	protected void drawItem(Graphics g, int componentIndex, boolean b, int x,
			int y, int width, int height) {
		
	}
	
	@Override
	protected short measureItem(int index) {
		return 0;
	}
	
	public BaseComponent getBaseComponet(){
		return this.baseComponent;
	}
	
	/**加载列表信息*/
	protected abstract void load();
	
	@Override
	protected void loadList() {
		// load must finish first so that updateDrag measures rows against the newly loaded data.
		load();
		updateDrag();
	}
	
	@Override
	public int pointerDragged(int px, int py) {
		if (baseComponent != null) {
			baseComponent.pointerDragged(px, py);
		} else if (Component != null) {
			Component.pointerDragged(px, py);
		} else {
		    if(bottomBar!=null)
                bottomBar.pointerDragged(px, py);
		    if(dragLayer!=null){
                // A drag outside the list's bounds is dropped here, before any list scrolling
                // happens.
                if(!checkComponentFocus(px, py)){
                    return -1;
                }
                if(dragLayer.getNeedDraw()){
                    dragLayer.pointerDragged(px, py);
                    if(dragLayer.getIsPoint()){
                        saveLastIndex();
                        // Scroll-bar movement is converted to list pixels as moved*BS/Beishu. The
                        // remainder lost to integer division builds up in saveDbs and is applied
                        // once it exceeds one divisor unit.
                        checkDragY((dragLayer.moveRect(dragLayer.getL()) * dragLayer.getBS()) / dragLayer.getBeishu());
                        saveDbs=saveDbs+dragLayer.getBS()*dragLayer.getL()%dragLayer.getBeishu();
                        if(Math.abs(saveDbs)>dragLayer.getBeishu()){
                            checkDragY((saveDbs/dragLayer.getBeishu()));
                            saveDbs=saveDbs%dragLayer.getBeishu();
                        }
                        return -1;
                    }
                }

            }
			if (!isMove) {
				if (Math.abs(sy-py)>10) {
					isMove = true;
				}
			} else {
			    if(sy-py>=0)
                    upRoll=true;
			    else
			    	upRoll=false;
			    // Velocity is the press-to-now distance divided by the frame rate, times a scale.
			    // For example, 200 px at 20 fps on a 480-high screen gives (200/20)*(1+4)=50.
			    sListY=((sy-py)/GameCanvas.getFps())*(getScreenHeight()/480+4);
				// A px_y of 0 means there is no previous sample yet; pointerReleased resets it to
				// 0.
				if (px_y != 0) {
					list_y_Num += py - px_y;

					if(dragLayer!=null){
	                    int moveH=(py-px_y)*dragLayer.getBeishu();
	                    if(Math.abs(savey+moveH)<dragLayer.getBS()){
	                        savey=savey+moveH;
	                    }else{
	                        int db=(savey+moveH)/dragLayer.getBS();
	                        savey=(savey+moveH)%dragLayer.getBS();
	                        dragLayer.setRollH(db);
	                    }
	                }
					px_y = py;
				} else if (px_y == 0) {
					px_y = py;
					removeAllRect();
					movebool=true;
				}
				bool = true;
			}
		}
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		if (baseComponent != null) {
			baseComponent.pointerPressed(px, py);
			return -1;
		} else if (Component != null) {
			Component.pointerPressed(px, py);
			return -1;
		} else {
			if(dragLayer!=null){
				if(dragLayer.getNeedDraw()){
					dragLayer.pointerPressed(px, py);
					if(dragLayer.getIsPoint()){
						bool=true;
						saveLastIndex();
						// An arrow press moves the list by the bar's roll height, but never by
						// less than dragDis.
						int db1=dragLayer.getRollH()>dragDis?dragLayer.getRollH():dragDis;
						if(dragLayer.getUP()){
							list_y_Num = db1 + list_y_Num;
						}else if(dragLayer.getDown()){
							list_y_Num = list_y_Num - db1;
						}
						return 1;
					}
				}
			}
			// The press position and time are recorded so the release can tell a quick fling from
			// a slow drag.
			sy = py;
			spaceTime=System.currentTimeMillis();
			if (!isMove) {
			    if(bottomBar!=null){
			        bottomBar.pointerPressed(px, py);
			    }
				if (pageBootm != null) {
					pageBootm.pointerPressed(px, py);
					if (pageBootm.checkComponentFocus(px, py)) {
						return 0;
					}
				}
				if (checkComponentFocus(px, py)) {
					checkTouchScreenIndex( px,
							py);
				}
			}
			return -1;
		}
	}

	@Override
	public int pointerReleased(int px, int py) {
		if (baseComponent != null) {
			baseComponent.pointerReleased(px, py);
			return -1;
		} else if (Component != null) {
			Component.pointerReleased(px, py);
			return -1;
		} else {
			if(dragLayer!=null){
				if(dragLayer.getNeedDraw()){
					dragLayer.pointerReleased(px, py);
					if(!dragLayer.getIsPoint()){
						bool = false;
					}
					if(itemHeight!=null){
						addItmeRect(itemHeight.length);
					}
					if(dragLayer.checkComponentFocus(px, py)){
						return 1;
					}
				}
			}
			if (!isMove) {
			    
			    if(bottomBar!=null){
                    bottomBar.pointerReleased(px, py);
                }
			    
				if (pageBootm != null) {
					pageBootm.pointerReleased(px, py);
					if (pageBootm.checkComponentFocus(px, py)) {
						return 1;
					}
				}
			}
			
			// Only a release without dragging counts as a tap. A tap inside the visible list
			// height schedules a key action through isKey; a tap below that area only updates the
			// selection, and bottom-bar lists never schedule one.
			if (!bool && checkTouchReleased(px, py) && !isMove) {
				if(draggedH!=0){
					if (py < draggedH + y)
						isKey = true;
					else
						saveLastIndex();
				} else {
					isKey = true;
				}
				if(isBottomar)
				    isKey = false;
			}
			bool = false;
			isMove = false;
			upbool=false;
			downbool=false;
			px_y = 0;
			// A gesture longer than 500 ms leaves no fling. Otherwise saveY becomes two thirds of
			// the velocity (30 gives 20), which is where getRec switches from linear decay to
			// halving.
			if(System.currentTimeMillis()-spaceTime>500){
				sListY=0;
			}else
				saveY=sListY/3*2;
		}
		return -1;
	}
	
	@Override
	public int refresh() {
		if (baseComponent != null) {
			return baseComponent.refresh();
		} else if (Component != null) {
			return Component.refresh();
		} else {
			super.refresh();
			// Inertia runs only while no drag is in progress, and only while the velocity's sign
			// matches the direction recorded during the drag.
			if(sListY!=0&&!isMove){
				if(upRoll){//向上滚
					if(sListY>=0){
						sListY=getRec(sListY);
						checkDragY(sListY);
					}
				}else{//向下滚
					if(sListY<0){
						sListY=getRec(sListY);
						checkDragY(sListY);
					}
				}
				if (dragLayer != null) {
				    // The sign is negated because a positive velocity moves the content up, so the
				    // bar tracks the same direction as a live drag.
				    int moveH=-sListY*dragLayer.getBeishu();
				    if(Math.abs(savey+moveH)<dragLayer.getBS()){
				        savey=savey+moveH;
				    }else{
				        int db=(savey+moveH)/dragLayer.getBS();
				        savey=(savey+moveH)%dragLayer.getBS();
				        dragLayer.setRollH(db);
				        if(itemHeight!=null){
				            addItmeRect(itemHeight.length);
				        }
				    }
				}
			}
			if(isKey){
			    // Because the post-increment compares the old value, the simulated key (action 8,
			    // key code 0) fires on the seventh refresh after the tap.
			    if(time++ > 5){
                    Key.getInstance().setAction(8);
                    Key.getInstance().setKeyCode(0);
                    Key.getInstance().setShouldHandleKey(true);
                    time = 0;
                    isKey=false;
                }
			}
		}
		return -1;
	}
	
	
	@Override
	public void releaseRes() {
		// References are dropped after the base release so that this class's images and arrays can
		// be collected.
		super.releaseRes();
		if(bottomBar!=null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if(imgHead!=null){
			imgHead = null;
		}
		if(imgVector!=null){
			imgVector = null;
		}
		if(displayDesID!=null){
			displayDesID=null;
		}
		if(backColor!=null){
			backColor = null;
		}
	}
	
	@Override
	protected void drawtitle(Graphics g) {
	}
	
	protected void saveLastIndex() {
		int saveIndex=getLastIndex();
		// -1 means there is no last index, so the selection is left unchanged.
		if (saveIndex == -1)
			return;
		setcomponentIndex(saveIndex);
	}
	
	/**更新分页栏和拖动条*/
	protected void updateDrag() {
		// The page bar is placed directly under the list, and only when the page reports more than
		// zero pages.
		if (page != null && page.getPageNum() > 0) {
			pageBootm = new ChangePage(true, x, y + height);
			pageBootm.setPage(page);
		}
		draggedH = height;
		int totalH = 0;
		if (itemHeight != null) {
			for (int i = 0; i < itemHeight.length; i++) {
				// As defined here, measureItem returns 0, so totalH comes only from addH unless
				// the method is overridden.
				itemHeight[i] = measureItem(i);
				totalH += itemHeight[i];
			}
		}
		totalH = totalH + addH;
		// A scroll bar is needed only when the content is taller than the visible height; its step
		// count is the hidden height divided by dragDis.
		if (totalH > draggedH) {
			noSeeH = totalH - draggedH;
			int count = noSeeH / dragDis;
			if (dragLayer == null) {
				dragLayer = new DragLayer(noSeeH, count, x + width, y + (height >> 1), height);
				dragLayer.loadRes();
			} else {
				componentIndex = itemHeight.length - 1;
				int oldBS = dragLayer.getBS();
				dragLayer.upRectH(noSeeH);
				//按新的比例换算已滚动距离
				list_y_Num = list_y_Num * dragLayer.getBS() / oldBS;
				dragLayer.setRollH(list_y_Num);
			}
		}
		if (itemHeight != null) {
			updateFirstIndex();
			addItmeRect(itemHeight.length);
		}
	}
}
