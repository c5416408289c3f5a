/*
 * Shows a centred panel for one CropsFramInfo with its images, wrapped text, two action buttons, a
 * back bar and an optional cooldown timer. loadRes builds the layout once the screen size is
 * known, and drawScreen paints it back to front. refresh is polled each frame: while a PromptLayer
 * is showing it only waits for it to finish; otherwise it reads finished Action1017 replies, runs
 * the HintLayer confirm step, and reports clicks to the parent as Harvest, Capture, clearcold,
 * -102 for back, or -1. Pointer events go only to an open hint or prompt layer, ahead of the
 * buttons. releaseRes copies the countdown's remaining seconds into the shared ColdInfo before
 * dropping everything.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action1017;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

/**
 * 升级或占领界面
 * 
 */
public class FramLayer extends BaseComponent{
	
	CropsFramInfo framInfo;
	Image backImage;
	Image crtyImg;//城池图片
	int crtyX;
	int crtyY;
	private int midY;
	/**
	 * Wrapped text lines built in loadRes; line i is drawn i font heights below ugTopY+5.
	 */
	Vector vector1;
	
	BottomBase bottomBase1,bottomBase2;

	int headH = 100;
	/**
	 * Pixel height of all wrapped lines, used to decide how far the panel must grow.
	 */
	int H1;
	
	int textX;
	boolean moveWin;
	PromptLayer promptLayer;
	Image nameImg;
	
	/**
	 * Scaled by Constant.getWidth against the screen width; marks the top of the text block, and
	 * the name image sits with its bottom edge 10 pixels above it.
	 */
	private int ugTopY = Constant.getWidth(getScreenWidth(), 209);
	private int dis = Constant.getWidth(getScreenWidth(), 20);
	
	BottomBar bottomBar;
	
	/**
	 * 提示层  取消，确定
	 */
	HintLayer hintLayer;
	
	/**
	 * 时间bottom
	 */
	TimeBottom timeBottom;
	/**
	 * 敌人出兵
	 */
	public static short Harvest =1;
	/**
	 * 出兵占领 
	 */
	public static short Capture =2;
	/**
	 * 加快时间  加速
	 */
	public static short clearcold = 3;
	
	public FramLayer(CropsFramInfo framInfo){
		this.framInfo = framInfo;
	}
	
	/**
	 *清除冷却
	 */
	private int doAction1017(BaseAction baseAction){
		// On success, optype 1 builds a confirm HintLayer that shows the clear price, and optype 2
		// ends the local countdown; on failure only the server message is shown. clearcold is
		// returned only for a successful optype 2, and every other case returns -1.
		Action1017 action1017 = (Action1017)baseAction;
		byte optype = action1017.getOptype();
		ColdInfo info = action1017.getColdInfo();
		if(action1017.getEStat()==0){
			/**
			 * 打开冷却页面
			 */
			if(optype == 1){
				if(info!=null){
				String text = MyString.getInstance().text151;
				Vector vector = new Vector();
				// Filled in order into the "%%" markers of prompt_spend: first the price, then
				// text151.
				vector.addElement(info.getClearColdPrice()+"");
				vector.addElement(text);
				text = Constant.replace(MyString.getInstance().prompt_spend,
						"%%", vector);
				//是否花费
				hintLayer = new HintLayer(text, MyString.getInstance().bottom_ok);
				hintLayer.loadRes();
				hintLayer.setSaveObject(info);
				hintLayer.setType((byte)8);
				}
			}
			/**
			 * 清除冷却
			 */
			else if(optype ==2){
				// Sets the seconds left to zero before the timer is dropped, so the shared ColdInfo is
				// updated before the result is shown.
				if(timeBottom!= null){
					ColdInfo coldInfo = framInfo.getColdInfo();
					if(coldInfo!=null&&timeBottom!=null){
						coldInfo.setColdRemainSec(0);
					}
				timeBottom.releaseRes();
				timeBottom = null;
				promptLayer = new PromptLayer(action1017.getEMessage(),(byte)1);
				}
				// Returned even when no timer was running, so the parent is told the clear
				// succeeded.
				return clearcold;
			}
		}else{
			promptLayer = new PromptLayer(action1017.getEMessage(),(byte)1);
		}
		return -1;
	}
	
	/**
	 * 清除冷却
	 * @param info
	 * @param type 1:打开冷却提示框 ，2：清除冷却
	 */
	private void newAction1017(ColdInfo info,byte type){
		// Only queues the request; the reply comes back later through doAction in refresh and is
		// handled by doAction1017. type 1 asks to open the prompt and type 2 asks to clear.
		addAction(new Action1017(type,info.getColdTimeType(),info.getColdListId()));
	}
	

	@Override
	public void drawScreen(Graphics g) {
		if(backImage != null){
			// Stretches the background to the current height, which loadRes may have made taller
			// than the image.
			ScaleImage.ScaleHeight(g, backImage, x, y, dis+ugTopY, 20, height);
			
		}
		if(crtyImg !=null){
			g.drawImage(crtyImg, crtyX, crtyY, 0);
			if(nameImg !=null){
				g.drawImage(nameImg, x+dis, y+ugTopY-10, Graphics.BOTTOM|Graphics.LEFT);
			}
		}
		g.setColor(0x000000);
		if(vector1!=null){
			for (int i = 0; i < vector1.size(); i++) {
				// Each line is indented one character width past dis. TimeBottom is placed at row
				// index 4, so it sits under the level, income, defence and harvest lines.
				g.drawString(vector1.elementAt(i).toString(), x+dis+gm.getCharWidth(), y+ugTopY+5+gm.getFontHeight()*i, 0);
			}
		}
		if(timeBottom !=null){
			timeBottom.drawScreen(g);
		}
		if(bottomBase1!=null){
			bottomBase1.drawScreen(g);
		}
		if(bottomBase2!=null){
			bottomBase2.drawScreen(g);
		}
		if(bottomBar != null){
			bottomBar.drawScreen(g);
		}
		if(hintLayer != null){
			hintLayer.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}
	
	public CropsFramInfo getCropsFramInfo(){
		return framInfo;
	}
	@Override
	public void loadRes() {
		backImage = CreateImage.newImage("/upgrade.png");
		// Centres the panel; for example, a 480-wide screen and a 400-wide image give x = 40.
		x = (getScreenWidth() - backImage.getWidth()) >> 1;
		y = (getScreenHeight() - backImage.getHeight()) >> 1;
		width = backImage.getWidth();
		height = backImage.getHeight();
		midY = y+Constant.getWidth(getScreenWidth(), 60);
		if(framInfo!=null){
			crtyImg = CreateImage.newCommandImage("/"+framInfo.getFarmHeadId()+".png");
			crtyX = x+dis+30;
			// Puts the bottom of the city image 30 pixels above ugTopY.
			crtyY = y+ugTopY-30-crtyImg.getHeight();
			nameImg = CreateImage.newCommandImage("/sjword_2_"+(framInfo.getNameIndex()+1)+".png");
			Image image1 = CreateImage.newImage("/jt_conquered.png");
			Image image2 = CreateImage.newImage("/jt_harvest.png");
			final StringBuffer buffer = new StringBuffer()
					.append(MyString.getInstance().name_layerText5+(int)framInfo.getFarmLevel()+"\n")//等级
					.append(MyString.getInstance().name_windowText1+framInfo.getBasicIncome()+"\n")//收成
					.append(MyString.getInstance().text179+framInfo.getDefendForceDesc()+"\n")//守备
					.append(framInfo.getHarvestInfo()+"\n");
					// The timer is built only when harvest text is not empty. The timeBottom==null
					// check keeps a running countdown if loadRes runs again.
					if(!framInfo.getHarvestInfo().equals("")){
						
						final ColdInfo coldInfo = framInfo.getColdInfo();
						if(coldInfo !=null&&timeBottom==null){
							int x1 = x+dis+gm.getCharWidth();
							int y1 = y+ugTopY+5+gm.getFontHeight()*4;
							timeBottom = new TimeBottom(coldInfo, x1, y1);
							timeBottom.loadRes();
						}
					}
					// Wraps the text to the panel width minus one button image's width.
					vector1 = Tools.paiHang(buffer.toString(), this.width-image1.getWidth(), gm.getGameFont());
				H1 = vector1.size()*gm.getFontHeight();
				final int heigt = Constant.getWidth(getScreenWidth(), 125);
				// If the wrapped text is 10 lines of 20 px and heigt is 125, the panel grows by
				// 200-125+20 = 95.
				if(H1>heigt){
					height = height + H1 - heigt + gm.getFontHeight();
				}
					// Both buttons sit on midY, and the second is placed one button width plus dis
					// to the right of the first.
					bottomBase1 = new BottomBase(image1, x+dis+50+crtyImg.getWidth()+dis,midY);
					bottomBase1.setBottomType(Harvest);
					if(framInfo.getIsCanReport()==0){//0:不能报名，1:可以报名
						bottomBase1.ReveresRGB(true);
					}
					bottomBase2 = new BottomBase(image2, x+dis+50+crtyImg.getWidth()+dis*2+image1.getWidth(),midY);
					bottomBase2.setBottomType(Capture);
					if(framInfo.getIsCanHarvest()==0){//0不可收获
						bottomBase2.ReveresRGB(true);
					}
				
				// Uses the possibly grown height, so the back bar stays at the panel's new bottom
				// edge.
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back, x+dis, x+width-dis, y+height-dis);
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		// Modal order: an open hint layer takes the touch first, then the prompt layer, and only
		// then do the buttons and timer receive it.
		if(hintLayer!= null){
			hintLayer.pointerPressed(x, y);
		}else if(promptLayer != null){
			promptLayer.pointerPressed(x, y);
		}else{
			if(bottomBase1!=null){
				bottomBase1.pointerPressed(x, y);
			}
			if(bottomBase2!=null){
				bottomBase2.pointerPressed(x, y);
			}
			
			if(bottomBar != null){
				bottomBar.pointerPressed(x, y);
			}
			if(timeBottom !=null){
				timeBottom.pointerPressed(x, y);
			}
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if(hintLayer != null){
			hintLayer.pointerReleased(x, y);
		}else if(promptLayer != null){
			promptLayer.pointerReleased(x, y);
		}else{
			if(bottomBase1!=null){
				bottomBase1.pointerReleased(x, y);
			}
			if(bottomBase2!=null){
				bottomBase2.pointerReleased(x, y);
			}
			if(bottomBar != null){
				bottomBar.pointerReleased(x, y);
			}
			if(timeBottom !=null){
				timeBottom.pointerReleased(x, y);
			}
		}
		return -1;
	}

	@Override
	public int refresh() {
		// While a prompt is shown, no server reply is read and no control is updated.
		if(promptLayer != null){
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}else{
			BaseAction baseAction = doAction();
			if (baseAction != null) {
				if (baseAction.NoError()) {
					if (baseAction instanceof Action1017) {
						return doAction1017(baseAction);
					} 
					
				}else{
					promptLayer = new PromptLayer(baseAction
							.getErrorMessage(), (byte) 1);
				}
			}
			/**
			 * 提示层
			 */
			if(hintLayer!= null){
				hintLayer.refresh();
				// The right key dismisses the hint. The left key confirms and sends the clear
				// request with framInfo's ColdInfo.
				if(hintLayer.isKeyRight()){
					hintLayer.setKeyRight(false);
					hintLayer.releaseRes();
					hintLayer = null;
				}else
					if(hintLayer.isKeyLeft()){
						/**
						 * 请求清除
						 */
						newAction1017(framInfo.getColdInfo(), (byte)2);
						hintLayer.setKeyLeft(false);
						hintLayer.releaseRes();
						hintLayer = null;
					}
			}
			// Clearing the click flag before returning makes one click yield one result;
			// bottomBase1 is checked first.
			if(bottomBase1 !=null&& bottomBase1.isClick()){
				bottomBase1.setClick(false);
				return bottomBase1.getBottomType();
			}
			if(bottomBase2 !=null&& bottomBase2.isClick()){
				bottomBase2.setClick(false);
				return bottomBase2.getBottomType();
			}
			if(bottomBar != null){
				bottomBar.refresh();
				if(bottomBar.isKeyRight()){
					return -102;
				}
			}
			if(timeBottom !=null){
				timeBottom.refresh();
				//请求打开冷却提示,规则
				if(timeBottom.isImgbottom()||timeBottom.isStrbottom()){
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
					newAction1017(timeBottom.getColdInfo(), (byte)1);
				}
				// Once the countdown reaches zero, it is written back to ColdInfo and the timer is
				// dropped, so it no longer draws or takes input.
				if(timeBottom.getTime()==0){//冷却到时
					final ColdInfo coldInfo = framInfo.getColdInfo();
					if(coldInfo != null){
						coldInfo.setColdRemainSec(timeBottom.getTime());
					}
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		// Saves the countdown's remaining seconds into the shared ColdInfo before framInfo is
		// dropped.
		if(framInfo !=null){
			final ColdInfo coldInfo = framInfo.getColdInfo();
			if(coldInfo !=null &&timeBottom!=null){
				coldInfo.setColdRemainSec(timeBottom.getTime());
			}
			framInfo = null;
		}
		backImage =null;
		nameImg = null;
		if(bottomBase1!=null){
			bottomBase1.releaseRes();
			bottomBase1 = null;
		}
		if(bottomBase2!=null){
			bottomBase2.releaseRes();
			bottomBase2 = null;
		}
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		timeBottom = null;

		crtyImg  = null;
		promptLayer = null;
	}

}
