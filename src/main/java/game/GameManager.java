/*
 * Holds the game-wide state: screen and font metrics, the current, previous and pending screens, a
 * list of UI components and one overlay system component. The single instance is created when the
 * class loads, and its constructor starts the HTTP thread. A screen change takes two steps:
 * setNextScreen queues a screen, and changeScreen later releases the current one and starts
 * loading the queued one. Touch input is forwarded to the current screen. refreshCurrentScreen
 * updates data, and drawCurrentScreen renders the screen with the overlay on top.
 */
package game;

import android.view.MotionEvent;

import base.BaseComponent;
import base.BaseScreen;
import base.Hashtables;

import http.HttpThread;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameManager {

    /**
     * Eager singleton built during class initialisation; getInstance always returns this object.
     */
    private static GameManager gm = new GameManager();
    /**
     * Field initialisers run before this body, so httpThread already holds
     * HttpThread.getInstance() when start is called, even though the field is declared below.
     */
    private GameManager() {
    	//启动网络连接
		httpThread.start();
    }
    private HttpThread httpThread = HttpThread.getInstance();

    private Font gameFont;//游戏字体
    
    private int fontHeight;//游戏中的字体的高度
    private int screenWidth;//屏幕的宽度
    private int screenHeight;//屏幕的高度
    private int charWidth;//一个中文的宽度
    private boolean painted;//刷新屏幕 isPainted
    private int dp;//dp 尺寸
    float scale;//缩放比例
    float density;//密度 
    int densityDPI;//每英寸像素
    /**
     * While true, drawFirstScreen paints the loading text; it changes only through setFirstPaint.
     */
    private boolean firstPaint = true;//第一次画屏幕
    
    public int runCount = 0;
    public String userName;
    
    private GameCanvas gameCanvas;//引用的画布
    
    public BaseScreen currentScreen;//当前屏幕
    /**
     * Holds the screen replaced by the last changeScreen, after its resources were released.
     */
    private BaseScreen curScreen; //上一屏幕
    private BaseScreen nextScreen;//下一屏幕
    
    /**
     * Drawn over the current screen; refreshCurrentScreen drops it once its refresh returns 1.
     */
    BaseComponent SystemComponent;//系统组件
    
    public Hashtables hashtables;
    
    public Loding loding;
    
    public static boolean isState = false;
    /**
     * 控件容器 current Vector
     */
    protected Vector currentScreenControls = new Vector();

    /**
     * next Vector
     */
    protected Vector nextScreenControlstwo = new Vector(20);


    private boolean gameRunning = true;//游戏是否运行
    
    public static GameManager getInstance() {
        return gm;
    }
    /**
     * Scans from the end, so components added later are tested first; returns the first that
     * accepts the point, or null when none does or the list is empty.
     */
    public BaseComponent checkPointer(int x, int y) {
        for (int i = currentScreenControls.size() - 1; i >= 0; i--) {
            BaseComponent temp = (BaseComponent) this.currentScreenControls
                    .elementAt(i);
            if(temp.checkComponentFocus(x, y)){
            	return temp;
            }
        }
		return null;
	}

    /**
     * Releases the component's resources before removing it; removeElement drops only the first
     * equal entry.
     */
    public void removeComponent(BaseComponent component) {
        component.releaseRes();
        currentScreenControls.removeElement(component);
    }
    /**
     * Unlike removeComponent, this clears the list without calling releaseRes on any component.
     */
    public void removeallemlements() {
        currentScreenControls.removeAllElements();
    }
    public void addBaseComponent(BaseComponent component){
		currentScreenControls.addElement(component);
	}
    /**
     * Throws ArrayIndexOutOfBoundsException when postion is negative or above the size; inserting
     * at 0 makes the component the last one checkPointer tests.
     */
    public void addBaseComponentInsertElementAt(BaseComponent component,int postion){
		currentScreenControls.insertElementAt(component,postion);
	}
    /**
     * 修改当前的画布
     * 
     * @param canvas
     *            当前引用的画布
     */
    public void setGameCanvas(GameCanvas canvas) {
        this.gameCanvas = canvas;
    }
	 /**
     * 切换到下一屏幕,释放旧屏幕资源并加载新屏幕资源
     */
    public void changeScreen() {
        // Nothing happens unless a screen was queued; nextScreen is cleared afterwards, so
        // repeated calls without a new setNextScreen do nothing.
        if (nextScreen != null) {
            if (currentScreen != null) {
            	curScreen = currentScreen;
            	curScreen.releaseRes();
			}
            currentScreen = nextScreen;  
            currentScreen.startLoadRes();
            
            nextScreen = null;
        }
    }

    /**
     * 数据刷新当前屏幕
     */
    public void refreshCurrentScreen() {
    	if (currentScreen != null) {
			currentScreen.refreshData();//刷新数据
		}
    	if(SystemComponent!=null){
    		// A return of 1 ends the overlay: it is released and no longer drawn. Loding.refresh
    		// always returns 0, so a Loding overlay stays until it is replaced.
    		if(SystemComponent.refresh()== 1) {
        		SystemComponent.releaseRes();
        		SystemComponent = null;
        	};
    	}
    }

    /**
     * 渲染当前的屏幕
     * 
     * @param g
     *            画笔
     */
    public void drawCurrentScreen(Graphics g) {
    	if (currentScreen != null) {
			currentScreen.drawData(g);
			// After setSave(true), the screen is drawn a second time into a new screen-sized image
			// stored as saveImg, for one call only; the overlay is drawn later, so it is not in
			// the snapshot.
			if (save)
			{
				saveImg = Image.createImage(getScreenWidth(), getScreenHeight());
				Graphics graph = saveImg.getGraphics();
				currentScreen.drawData(graph);
				save = false;
			}
		}
    	if (SystemComponent != null){
    		 SystemComponent.drawScreen(g); 
    	}
    	
    }

    /**
     * 渲染首次显示的加载画面
     * 
     * @param g
     *            画笔
     */
    public void drawFirstScreen(Graphics g) {
    	// White background with black text anchored at its top centre at the screen midpoint; with
    	// the 480x800 defaults that point is (240, 400).
    	if (firstPaint) {
    		g.setColor(0xffffff);
		    g.fillRect(0,0,getScreenWidth(),getScreenHeight());
		    g.setColor(0x000000);
		    g.drawString("加载中......", getScreenWidth() >>1, getScreenHeight() >>1, Graphics.HCENTER | Graphics.TOP);
		}
    }
    
    public void setIntentScreen(BaseScreen screen) {
		if(currentScreen!=null)
			currentScreen.setIntentScreen(screen);
	}
    /**
     * 执行指针拖动事件
     * 
     * @param x
     *            指针的横坐标
     * @param y
     *            指针的纵坐标
     */
    public void pointerDragged(int x, int y) {
        // Exceptions thrown by the screen are swallowed here and in pointerPressed and
        // pointerReleased, so a failing handler never reaches the caller.
        try {
	        if (currentScreen != null) {
	            currentScreen.pointerDragged(x, y);
	        }
        } catch (Exception ex) {

        }
    }

    /**
     * 执行指针按下事件
     * 
     * @param x
     *            指针的横坐标
     * @param y
     *            指针的纵坐标
     */
    public void pointerPressed(int x, int y) {
    	try {
	        if (currentScreen != null) {
	        	currentScreen.pointerPressed(x, y);
	        }
	    } catch (Exception ex) {
	
	    }
    }

    /**
     * 执行指针释放事件
     * 
     * @param x
     *            指针的横坐标
     * @param y
     *            指针的纵坐标
     */
    public void pointerReleased(int x, int y) {
    	try {
            if (currentScreen != null) {
                currentScreen.pointerReleased(x, y);
            }
        } catch (Exception ex) {
        }
    }
    
    /**
     * 当前屏幕
     */
    public BaseScreen getCurrentScreen() {
        return currentScreen;
    }
    public BaseScreen getCurScreen() {
        return curScreen;
    }
    /**
     * 下一个跳转的屏幕
     */
    public BaseScreen getNextScreen() {
        return nextScreen;
    }

    public void setNextScreen(BaseScreen screen) {
        this.nextScreen = screen;
    }
    
    public void repaintCurrentScreen(){

    }
	public Font getGameFont() {
		return gameFont;
	}
	public boolean isPainted() {
		return painted;
	}
	public void setPainted(boolean painted) {
		this.painted = painted;
	}
	public int getScreenWidth() {
		// A missing or non-positive width becomes 480 and is stored, so a later setScreenWidth is
		// ignored because it only writes while the field is 0.
		if (screenWidth <=0) {
			screenWidth = 480;
		}
		return screenWidth;
	}
	public int getScreenHeight() {
		// Same as the width: a missing height becomes 800 and is stored, which also blocks later
		// setScreenHeight calls.
		if (screenHeight <=0) {
			screenHeight = 800;
		}
		return screenHeight;
	}
	/**
	 * Snapshot request flag and result image shared with drawCurrentScreen.
	 */
	boolean save;
	Image saveImg;
	public Image getSaveImg() {
		return saveImg;
	}
	public void setSaveImg(Image saveImg) {
		this.saveImg = saveImg;
	}
	public boolean getSave() {
		return save;
	}
	public void setSave(boolean save) {
		this.save = save;
	}
	public int getCharWidth() {
		return charWidth;
	}
	public void setCharWidth(int charWidth) {
		this.charWidth = charWidth;
	}
	public int getDP() {
		return dp;
	}
	public void setDP(int dp) {
		this.dp = dp;
	}
	public float getScale() {
		return scale;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	public int getFontHeight() {
		return fontHeight;
	}
	public void setFontHeight(int fontHeight) {
		this.fontHeight = fontHeight;
	}
	public void setScreenHeight(int screenHeight) {
		// Only the first call on a 0 field takes effect. A negative value is stored and blocks
		// later calls, but getScreenHeight then reports 800.
		if (this.screenHeight == 0) {
			this.screenHeight = screenHeight;
		}
	}
	public void setScreenWidth(int screenWidth) {
		if (this.screenWidth == 0) {
			this.screenWidth = screenWidth;
		}
	}
	public boolean isFirstPaint() {
		return firstPaint;
	}
	public void setFirstPaint(boolean firstPaint) {
		this.firstPaint = firstPaint;
	}
	public BaseComponent getSystemComponent() {
		return SystemComponent;
	}
	public void setSystemComponent(BaseComponent component) {
		SystemComponent = component;
	}
	public float getDensity() {
		return density;
	}
	public void setDensity(float density) {
		this.density = density;
	}
	public int getDensityDPI() {
		return densityDPI;
	}
	public void setDensityDPI(int densityDPI) {
		this.densityDPI = densityDPI;
	}
	public boolean isGameRunning() {
		return gameRunning;
	}
	public void setGameRunning(boolean gameRunning) {
		this.gameRunning = gameRunning;
	}
	public GameCanvas getGameCanvas() {
		return gameCanvas;
	}
	public void OpenInputMethodManager(){
		// Throws NullPointerException if setGameCanvas has not been called.
		gameCanvas.OpenInputMethodManager();
	}
	public HttpThread getHttpThread() {
		return httpThread;
	}
	public void setGameFont(Font gameFont) {
		this.gameFont = gameFont;
	}
	public void sendTouchEvent(MotionEvent e) {
		if (currentScreen != null) {
			// The event is queued on the screen's TouchEvent vector for the screen to process; it
			// is dropped when no screen is current.
			currentScreen.TouchEvent.addElement(e) ;
		}
	}
	public void clear() {
		if (hashtables != null) {
			hashtables.clears();
		}
	}
	public void setFontSize(int size) {
		// Builds the font with face and style 0, then caches its height and the width of one
		// Chinese character, overwriting any values set through setFontHeight or setCharWidth.
		gameFont = Font.getFont(0, 0, size);
		fontHeight = gameFont.getHeight();
		charWidth = gameFont.stringWidth("啊");
	}
	public void setHashtables(Hashtables hashtables) {
		this.hashtables = hashtables;
	}
	public void setLoding(Loding loding) {
		this.loding = loding;
	}
	public Loding getLoding() {
		return loding;
	}

}
