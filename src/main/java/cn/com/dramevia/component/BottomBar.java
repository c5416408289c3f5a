/*
 * Draws a touch-screen bottom bar of up to three buttons (left, middle and right), each labelled
 * with text or an image, over background strips cut from one sheet. Constructors store the labels
 * and positions. loadRes then picks a layout from getBType, builds the BottomBase array in left,
 * middle, right order and registers one touch Rect per button through addControl. The pointer
 * handlers show the pressed strip and put back the normal strip on drag or release. On an accepted
 * release they latch keyLeft, keyRight or keyFire and, unless hintScreen is set, forward the press
 * to the Key singleton. The reverse flags hold a button on the third strip and make it ignore
 * touches.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;

import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BottomBar extends BaseComponent{
    
    /**
     * Touch-area tags set on each Rect in addControl; the pointer handlers switch on these same
     * values.
     */
    public static final byte LEFT      = 1;
    
    public static final byte RIGHT      = 2;
    
    public static final byte MIDDLE = 3;
    
    /**
     * Each of keyLeft, keyRight and keyFire is latched true by an accepted release on its button
     * and stays set until the matching setter clears it.
     */
    boolean keyLeft;
    
    boolean keyRight;
    
    boolean keyFire;
    
    /**
     * Layout codes returned by getBType; which one applies decides each button's index in bbs.
     */
    private final byte ALL = 1;
    
    private final byte LEFT_RIGHT = 2;
    
    private final byte ONLY_LEFT = 3;
    
    private final byte ONLY_RIGHT = 4;
    
    private final byte ONLY_MID = 5;
    
    private final byte RIGHT_MID = 6;

    /**
     * Background strips: [0] normal, [1] pressed, [2] reversed; filled by loadRes.
     */
    private Image[] image;
    
    /**
     * Extra height that getBottomH adds to the strip height.
     */
    private int fDownH = Constant.getWidth(getScreenWidth(), 15);
    
    private String strLeft, strRight,strmiddlt;
    /**
     * Read and written only through getType and setType; it is separate from the layout code that
     * getBType computes.
     */
    private int Type = 0;
    
    /**
     * One drawable button per present slot, ordered left, middle, right with absent slots skipped;
     * loadRes gives it one to three entries.
     */
    private BottomBase[]bbs;
    
    /**
     * When true, releases only set the key flags and do not feed the Key singleton.
     */
    private boolean hintScreen;
    
    private Image leftImg,rightImg,midImg;
    /**
     * 下面几个变量是底栏宽度 不一样所需要的变量 bLX为底栏的左边的X坐标 bRX为底栏的右边的X坐标 bBY为底栏Y坐标
     * bMX为中间按钮的坐标
     */
    private int bLX,bRX,bBY,bMX;
    //按下的按钮是否需要改变按钮的颜色 默认是需要改变颜色的
    boolean LRGB,RRGB,MRGB;

    /**
     * Shared store that caches the cut background strips so other bars can reuse them.
     */
    private final HandleRmsData hr;
    
    public BottomBar(){
    	this.hr = HandleRmsData.getInstance();
    }

    /**
     * Text soft keys at the default positions set by initLeftRight.
     */
    public BottomBar(String strLeft, String strRight) {
    	 this.hr = HandleRmsData.getInstance();
        this.strLeft = strLeft;
        this.strRight = strRight;
        initLeftRight();
    }
    /**
     * Middle-only text button whose bottom rests on bBY; loadRes centres it horizontally.
     */
    public BottomBar(String strmiddlt,int bLX,int bBY){
    	 this.hr = HandleRmsData.getInstance();
    	this.strmiddlt = strmiddlt;
        this.bBY = bBY;
        loadRes();
    }
    /**
     * Explicit geometry: bLX is the left button's left edge, bRX the right button's right edge,
     * and bBY the bottom of both.
     */
    public BottomBar(String strLeft, String strRight, int bLX,int bRX, int bBY) {
    	 this.hr = HandleRmsData.getInstance();
        this.strLeft = strLeft;
        this.strRight = strRight;
        this.bLX = bLX;
        this.bRX = bRX;
        this.bBY = bBY;
        loadRes();
    }
    
    /**
     * bRX mirrors bLX, so the left and right buttons sit at equal insets from the screen edges;
     * only the baseline comes from the caller.
     */
    public BottomBar(String strLeft,String strmiddlt,String strRight,int bBY){
        this.hr = HandleRmsData.getInstance();
        this.strLeft = strLeft;
        this.strRight = strRight;
        this.strmiddlt = strmiddlt;
        this.bBY = bBY;
        bLX = Constant.getWidth(getScreenWidth(), 45);
        bRX = getScreenWidth() - bLX;
        loadRes();
    }
    
    public BottomBar(String strLeft,String strmiddlt,String strRight){
        this.hr = HandleRmsData.getInstance();
        this.strLeft = strLeft;
        this.strRight = strRight;
        this.strmiddlt = strmiddlt;
        initLeftRight();
    }
    
    /**
     * With two images this gives the LEFT_RIGHT layout, and with three images (next constructor)
     * the ALL layout.
     */
    public BottomBar(Image leftImg,Image rightImg){
        this.hr = HandleRmsData.getInstance();
        this.leftImg = leftImg;
        this.rightImg = rightImg;
        initLeftRight();
    }
    
    public BottomBar(Image leftImg,Image midImg, Image rightImg){
        this.hr = HandleRmsData.getInstance();
        this.leftImg = leftImg;
        this.rightImg = rightImg;
        this.midImg = midImg;
        initLeftRight();
    }
    
    /**
     * Default geometry: bLX from Constant.getWidth(screenWidth, 45), bRX its mirror, and a
     * baseline Constant.getWidth(screenWidth, 40) above the screen bottom. It must run before
     * loadRes, which reads these fields.
     */
    private void initLeftRight() {
        bLX = Constant.getWidth(getScreenWidth(), 45);
        bRX = getScreenWidth() - bLX;
        bBY = getScreenHeight() - Constant.getWidth(getScreenWidth(), 40);
        loadRes();
    }
    

    /**
     *是否反相 
     */
    public void LeftReveresRGB(boolean isRGB){
    	// The change check skips repeat work; bbs[0] holds the left button whenever the layout
    	// includes it.
    	if(this.LRGB!=isRGB){
    		this.LRGB = isRGB;
    		if ( strLeft != null && strLeft.length() > 0||leftImg!=null) {
    			if(isRGB)
    				this.bbs[0].setImage(image[2]);
    			else
    				this.bbs[0].setImage(image[0]);
    		}
    	}
    }
    
    public void MiddleReveresRGB(boolean isRGB){
    	if(this.MRGB!=isRGB){
    		this.MRGB = isRGB;
    		byte t = getBType();
    		// Slot of the middle button in bbs: second in ALL, first in ONLY_MID and RIGHT_MID,
    		// and -1 (none) in the other layouts, such as LEFT_RIGHT.
    		int idx = t==ALL ? 1 : (t==ONLY_MID||t==RIGHT_MID ? 0 : -1);
    		if(idx>=0&&(strmiddlt!=null&&strmiddlt.length()>0||midImg!=null)){
    		    if(isRGB){
    		    	this.bbs[idx].setImage(image[2]);
        		}else{
        			this.bbs[idx].setImage(image[0]);
        		}
    		}
    	}
    }
    
    /**
     *是否反相 
     */
    public void RightReveresRGB(boolean isRGB){
    	if(this.RRGB!=isRGB){
    		this.RRGB = isRGB;
    		byte t = getBType();
    		// Slot of the right button: third in ALL, second in LEFT_RIGHT and RIGHT_MID, first in
    		// ONLY_RIGHT, and -1 when the layout has no right button.
    		int idx = t==ALL ? 2 : (t==LEFT_RIGHT||t==RIGHT_MID ? 1 : (t==ONLY_RIGHT ? 0 : -1));
    		if(idx>=0&&(strRight!=null&&strRight.length()>0||rightImg!=null)){
    			 if(isRGB){
 	            	this.bbs[idx].setImage(image[2]);
 	            }else{
 	            	this.bbs[idx].setImage(image[0]);
 	            }
    		}
    	}
    }
    
    /**
     * Registers one iw by ih touch Rect per non-null label or image, each with its bottom on bBY:
     * the left one starts at bLX, the middle one at bMX, and the right one ends at bRX.
     */
    public void addControl() {
        int iw = image[ 0 ].getWidth();
        int ih = image[ 0 ].getHeight();
        if (strLeft != null || leftImg != null) {
            Rect bl = new Rect(bLX, bBY - ih, iw, ih);
            addRect(bl);
            bl.setcomponentIndex(LEFT);
        }
        if (strmiddlt != null|| midImg!=null) {
            Rect bl = new Rect(bMX, bBY - ih, iw, ih);
            addRect(bl);
            bl.setcomponentIndex(MIDDLE);
        }
        if (strRight != null || rightImg != null) {
            Rect br = new Rect(bRX - iw, bBY - ih, iw, ih);
            addRect(br);
            br.setcomponentIndex(RIGHT);
        }
    }

    /**
     * Needs the bbs array built by loadRes; it draws the buttons in array order and then calls the
     * inherited drawTest.
     */
    public void drawScreen(Graphics g) {
    	for(int i=0;i<this.bbs.length;i++){
    		bbs[i].drawScreen(g);
    	}
        drawTest(g);   //测试
    }
    
    /**
     * Returns the first matching layout in priority order: all three, left and right, middle and
     * right, then each single button, or 0 when nothing matches. Strings count only when
     * non-empty, and text and images are checked as separate sets. Example: left "OK", middle
     * "Menu" and right "" give ONLY_LEFT, so the middle label gets no slot.
     */
    public byte getBType(){
	    byte type = 0;
	    if((strLeft != null && strLeft.length() > 0 && strRight != null && strRight.length() > 0 && strmiddlt!=null&&strmiddlt.length()>0)
                ||(leftImg!=null && midImg !=null &&rightImg!=null)){
	    	type = ALL;
	    }else if ((strLeft != null && strLeft.length() > 0 && strRight != null && strRight.length() > 0)
                || (leftImg !=null &&rightImg!=null)) {
            type = LEFT_RIGHT;
        }else if((strmiddlt !=null && strmiddlt.length() >0 && strRight !=null && strRight.length()>0)
                ||(midImg !=null && rightImg !=null)){
            type = RIGHT_MID;
        }else if ((strLeft != null && strLeft.length() > 0)|| leftImg != null) {
            type = ONLY_LEFT;
        } else if ((strRight != null && strRight.length() > 0)|| rightImg !=null) {
            type = ONLY_RIGHT;
        } else if((strmiddlt!=null&&strmiddlt.length()>0) ||midImg!=null){
        	type = ONLY_MID;
        }
	    return type;
    }
    
    /**
     * 底栏所占高度
     */

	public int getBottomH() {
        // Before loadRes has run, Constant.getWidth(screenWidth, 20) is used in place of the strip
        // height.
        if (image != null) {
            return image[ 0 ].getHeight() + fDownH;
        }
        return Constant.getWidth(getScreenWidth(), 20) + fDownH;
    }

    public BottomBase[] getBbs() {
		return bbs;
	}

	public int getBottomImgH() {
        // Returns 0 until loadRes has filled the strips.
        if (image != null && image[ 0 ] != null) {
            return image[ 0 ].getHeight();
        }
        return 0;
    }
	
   public Image getLeftImg() {
		return leftImg;
	}

	/**
	 * Top of the bar, which loadRes sets to bBY minus the strip height.
	 */
	public int getStartY(){
    	return y ;
    }
   
   public int getType() {
       return Type;
   }

	public int getbBY() {
		return bBY;
	}

	public int getbLX() {
		return bLX;
	}

	public boolean isKeyFire() {
		return keyFire;
	}

	public boolean isKeyLeft() {
		return keyLeft;
	}

	public boolean isKeyRight() {
		return keyRight;
	}

	public boolean isLRGB() {
		return LRGB;
	}

	public boolean isMRGB() {
		return MRGB;
	}

	public boolean isRRGB() {
		return RRGB;
	}

	public void loadRes() {
        image = new Image[ 3 ];
        int number = image.length;
        // Strips are cached in hr under "/bottom.png" plus the strip index, so later bars skip
        // cutting the sheet; only image[0] is tested to decide whether to cut it.
        image[0] = (Image)hr.getObject("/bottom.png"+0);
        image[1] = (Image)hr.getObject("/bottom.png"+1);
        image[2] = (Image)hr.getObject("/bottom.png"+2);

        if (image[ 0 ] == null) {
            // The sheet holds three strips stacked vertically. For a sheet 90 pixels tall, each
            // strip is 30 tall and starts at y 0, 30 and 60. Integer division drops any leftover
            // rows at the bottom.
            Image gamg = CreateImage.newImage("/bottom.png");
            image[ 0 ] = Image.createImage(gamg, 0, 0, gamg.getWidth(), gamg.getHeight() / number, 0);
            hr.putObject("/bottom.png"+0, image[ 0 ]);
            image[ 1 ] = Image.createImage(gamg, 0, gamg.getHeight() / number, gamg.getWidth(), gamg.getHeight()
                    / number, 0);
            hr.putObject("/bottom.png"+1, image[ 1 ]);
            image[ 2 ] = Image.createImage(gamg, 0, gamg.getHeight() / number * (number - 1), gamg.getWidth(),
                    gamg.getHeight() / number, 0);
            hr.putObject("/bottom.png"+2, image[ 2 ]);
        }


        int iw = image[ 0 ].getWidth();
        int ih = image[ 0 ].getHeight();
        // Component bounds run from the left inset to its mirror on the right, one strip tall,
        // with the bottom on bBY.
        x = bLX;
        y = bBY - ih;
        width = getScreenWidth()-bLX*2;
        height = ih;
        if(getBType()==ALL){
        	bbs=new BottomBase[3];
        	// Centres the middle button: on a screen 240 wide with strips 60 wide, bMX = 120 - 30
        	// = 90.
        	bMX = (gm.getScreenWidth()>>1)-(iw>>1);
        	// The images are used only when all three are set; otherwise the text labels are used.
        	if(leftImg!=null &&midImg!=null&& rightImg!=null){
            	bbs[0] = new BottomBase(image[0],leftImg,x,y,1);
            	bbs[1] = new BottomBase(image[0],midImg,bMX,y,1);
        		// The right button's x is screenWidth - x - iw, so it mirrors the left inset.
        		bbs[2] = new BottomBase(image[0],rightImg,gm.getScreenWidth()-x-iw,y,1);
            }else{
            	bbs[0] = new BottomBase(image[0],strLeft,x,y,1);
            	bbs[1] = new BottomBase(image[0],strmiddlt,bMX,y,1);
        		bbs[2] = new BottomBase(image[0],strRight,gm.getScreenWidth()-x-iw,y,1);
            }
        }else if(getBType()==LEFT_RIGHT){
        	bbs=new BottomBase[2];
        	if(leftImg!=null &&rightImg!=null){
             	bbs[0] = new BottomBase(image[0],leftImg,bLX,bBY-ih,1);
         		bbs[1] = new BottomBase(image[0],rightImg,bRX-iw,bBY-ih,1);
             }else{
             	bbs[0] = new BottomBase(image[0],strLeft,bLX,bBY-ih,1);
         		bbs[1] = new BottomBase(image[0],strRight,bRX-iw,bBY-ih,1);
             }
        }else if(getBType()==RIGHT_MID){
        	// In RIGHT_MID the middle button takes slot 0 and the right button slot 1, which
        	// matches the index maps in the reverse and pointer methods.
        	bMX = (gm.getScreenWidth()>>1)-(iw>>1);
        	bbs=new BottomBase[2];
        	if(midImg!=null &&rightImg!=null){
             	bbs[0] = new BottomBase(image[0],midImg,bMX,bBY-ih,1);
         		bbs[1] = new BottomBase(image[0],rightImg,bRX-iw,bBY-ih,1);
             }else{
             	bbs[0] = new BottomBase(image[0],strmiddlt,bMX,bBY-ih,1);
         		bbs[1] = new BottomBase(image[0],strRight,bRX-iw,bBY-ih,1);
             }
        }
        else if(getBType()==ONLY_LEFT){
        	bbs=new BottomBase[1];
        	if(leftImg!=null){
                bbs[0] = new BottomBase(image[0],leftImg,bLX,bBY-ih,1);
            }else{
                bbs[0] = new BottomBase(image[0],strLeft,bLX,bBY-ih,1);
            }
        }else if(getBType()==ONLY_RIGHT){
    		bbs=new BottomBase[1];
            if(rightImg!=null){
                bbs[0] = new BottomBase(image[0],rightImg,bRX-iw,bBY-ih,1);
            }else{
        		bbs[0] = new BottomBase(image[0],strRight,bRX-iw,bBY-ih,1);
            }
        }else if(getBType()==ONLY_MID){
            bMX = (gm.getScreenWidth()>>1)-(iw>>1);
            bbs=new BottomBase[1];
            if(midImg!=null){
                bbs[0] = new BottomBase(image[0],midImg,bMX,bBY-ih,1);
            }else{
                bbs[0] = new BottomBase(image[0],strmiddlt,bMX,bBY-ih,1);
            }
        }
        // Touch areas are registered last, once the geometry, including bMX, is final.
        addControl();
    }

    /**
     * A drag puts the normal strip back on the current button unless it is reversed, which drops
     * the pressed look; the release still decides whether a key fires.
     */
    public int pointerDragged(int x, int y) {
        switch (getComponentIndex()) {
        case LEFT:
        	if(!LRGB&&bbs!=null&&bbs[0]!=null&&image!=null&&image[0]!=null){
        		bbs[0].setImage(image[0]);
        	}
            break;
        case RIGHT:
			if(!RRGB&&bbs!=null&&image!=null&&image[0]!=null){
				if(getBType()==ALL){
					if(bbs[2]!=null)
						bbs[2].setImage(image[0]);
				}else if(getBType()==LEFT_RIGHT||getBType()==RIGHT_MID){
					if(bbs[1]!=null)
						bbs[1].setImage(image[0]);
				}else if(getBType()==ONLY_RIGHT){
					if(bbs[0]!=null)
						bbs[0].setImage(image[0]);
				}
			}
            break;
        case MIDDLE:
        		if(!MRGB&&bbs!=null&&image!=null&&image[0]!=null){
        			if(getBType()==ALL){
                		if(bbs[1]!=null)
							bbs[1].setImage(image[0]);
						
                	}
         			else if(getBType()==ONLY_MID||getBType()==RIGHT_MID){
         				if(bbs[0]!=null)
         					bbs[0].setImage(image[0]);
                	}
        		}
           
            break;
        default:
            break;
        }
        return -1;
    }

    public int pointerPressed(int x, int y) {
        checkTouchScreenIndex(x, y);
        if (checkcomponentEligible()) {
            switch (getComponentIndex()) {
            case LEFT:
            	// The pressed strip image[1] is shown only when the button is not reversed; a
            	// reversed button keeps image[2].
            	if(!LRGB&&bbs!=null&&bbs[0]!=null&&image!=null&&image[1]!=null){
            		bbs[0].setImage(image[1]);
            	}
                break;
            case RIGHT:
            	if(!RRGB&&bbs!=null&&image!=null&&image[1]!=null){
            		if(getBType()==ALL){
    					if(bbs[2]!=null)
    						bbs[2].setImage(image[1]);
    					
            		}else if(getBType()==LEFT_RIGHT||getBType()==RIGHT_MID){
            			if(bbs[1]!=null)
        					bbs[1].setImage(image[1]);
            		}else if(getBType()==ONLY_RIGHT){
            			if(bbs[0]!=null)
    						bbs[0].setImage(image[1]);
            		}
            	}
                break;
            case MIDDLE:
            	if(!MRGB&&bbs!=null&&image!=null&&image[1]!=null){
                	if(getBType()==ALL){
                		if(bbs[1]!=null)
        					bbs[1].setImage(image[1]);
                		
                	}else if(getBType()==ONLY_MID){
                		if(bbs[0]!=null)
        					bbs[0].setImage(image[1]);
                	}else if(getBType()==RIGHT_MID){
                		if(bbs[0]!=null)
        					bbs[0].setImage(image[1]);
                	}
                }
                break;
            default:
                break;
            }
        }
        return -1;
    }

    public int pointerReleased(int x, int y) {
        // Key flags and Key events come only from a release that checkTouchReleased accepts. The
        // restore switch below runs in every case, so a touch that slides off still loses its
        // highlight.
        if (checkTouchReleased(x, y)) {
            switch (getComponentIndex()) {
            case LEFT:
            	if(!LRGB){
            		keyLeft=true;
            		if(!hintScreen){
	            		// Action is reset to 0, then the soft-key code is set and handling is
	            		// requested.
	            		Key.getInstance().setAction(0);
		                Key.getInstance().setKeyCode(Key.LEFTSOFTKEY);
		                Key.getInstance().setShouldHandleKey(true);
            		}
            	}
            	break;
            case RIGHT:
            	if(!RRGB){
            		keyRight=true;
            		if(!hintScreen){
		                Key.getInstance().setAction(0);
		                Key.getInstance().setKeyCode(Key.RIGHTSOFTKEY);
		                Key.getInstance().setShouldHandleKey(true);
            		}
            	}
            	break;
            case MIDDLE:
            	if(!MRGB){
            		keyFire = true;
            		if(!hintScreen){
		                // The middle button reports through setAction, ending at action 8, and
		                // sets no key code.
		                Key.getInstance().setAction(0);
		                Key.getInstance().setAction(8);
		                Key.getInstance().setShouldHandleKey(true);
            		}
            	}
                break;
            default:
                break;
            }
        }
        // 恢复按钮的正常图片
        switch (getComponentIndex()) {
        case LEFT:
        	if(!LRGB){
        		if(bbs!=null&&bbs[0]!=null&&image!=null&&image[0]!=null){
        			bbs[0].setImage(image[0]);
        		}
        	}
            break;
        case RIGHT:
        	if(!RRGB){
        		if(bbs!=null&&image!=null&&image[0]!=null){
            		if(getBType()==ALL){
						if(bbs[2]!=null)
							bbs[2].setImage(image[0]);
						
                	}else if(getBType()==LEFT_RIGHT||getBType()==RIGHT_MID){
            			if(bbs[1]!=null)
        					bbs[1].setImage(image[0]);
            		}else if(getBType()==ONLY_RIGHT){
            			if(bbs[0]!=null)
    						bbs[0].setImage(image[0]);
            		}
        		}
        	}
        	
            break;
        case MIDDLE:
        	if(!MRGB){
        		if(bbs!=null&&image!=null&&image[0]!=null){
        			if(getBType()==ALL){
                		if(bbs[1]!=null)
        					bbs[1].setImage(image[0]);
                		
                	}else if(getBType()==ONLY_MID){
                		if(bbs[0]!=null)
        					bbs[0].setImage(image[0]);
                	}else if(getBType()==RIGHT_MID){
                		if(bbs[0]!=null)
        					bbs[0].setImage(image[0]);
                	}
        		}
        	}
        	
            break;
        default:
            break;
        }
        return -1;
    }

    public int refresh() {
        return 0;
    }

    /**
     * Drops references and releases each button. The strips cached in hr are not removed, so a
     * later loadRes can reuse them.
     */
    public void releaseRes() {
        if (image != null) {
            for (int i = 0; i < image.length; i++) {
                if (image[ i ] != null) {
                    image[ i ] = null;
                }
            }
        }
        if(bbs!=null){
        	for(int i=0;i<bbs.length;i++){
        		if(bbs[i]!=null){
        			bbs[i].releaseRes();
        			bbs[i]=null;
        		}
        	}
        }
        if(leftImg!=null) leftImg=null;
        if(rightImg!=null) rightImg=null;
        if(midImg!=null) midImg=null;
        if(strLeft!=null) strLeft=null;
        if(strmiddlt!=null) strmiddlt=null;
        if(strRight!=null) strRight=null;
    }

    /**
     * Besides setting the flag, this sets the inherited key's keyFireShort to -1; setKeyLeft and
     * setKeyRight do the same for keyConfirmShort and keyCancelShort.
     */
    public void setKeyFire(boolean keyFire) {
        this.keyFire = keyFire;
        key.keyFireShort = -1;
    }

    public void setKeyLeft(boolean keyLeft) {
        this.keyLeft = keyLeft;
        key.keyConfirmShort = -1;
    }

    public void setKeyRight(boolean keyRight) {
        this.keyRight = keyRight;
        key.keyCancelShort = -1;
    }
    
    public void setScreenType(boolean hintScreen) {
    	this.hintScreen=hintScreen;
    }

    public void setType(int type){
        Type=type;
    }
}
