/*
 * Shows a detail panel for one area. loadRes centres the panel on the background image and loads
 * the head, name and flag images. It also builds two wrapped text columns, three action buttons
 * and a bottom bar, and starts a countdown keyed by the area name in the shared Clock. drawScreen
 * paints from the positions loadRes computed, so loadRes must run first. Pointer events only set
 * click state on the buttons, and refresh later turns that state into a result code for AreaList.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.ForceInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class AreaLayer extends BaseComponent{
	Image backImage;
	AreaInfo areaInfo;
	int headH = 100;
	/**
	 * Top edge of the text and the bottom edge of the header images, scaled from the screen width
	 * through Constant.getWidth.
	 */
	private int ugTopY=Constant.getWidth(getScreenWidth(),209);
	private int dis = Constant.getWidth(getScreenWidth(),20);
	private int midY;
	Image flagImg;
	Image crtyImg;
	Image nameImg;
	BottomBar bottomBar;
	BottomBase bottomBase1,bottomBase2,bottomBase3;
	LogLayer logLayer;
	/**
	 * Action codes returned by refresh and matched by AreaList; they must stay apart from 0 (no
	 * action), -1, -102 and -103.
	 */
	public static short INVEST = 1;
	public static short MOVE = 2;
	public static short QUZHAN = 3;
	/**
	 * vector1 is the wrapped left text column and vector2 the right one, which starts at textX.
	 */
	Vector vector1,vector2;
	/**
	 * textHeight is the drawn height of vector1, used to put the countdown line just below it.
	 */
	int textHeight,textX;
	Clock clock;
	boolean moveWin;
	
	public AreaLayer(AreaInfo areaInfo){
		this.areaInfo = areaInfo;
	}
	
	
	/**
	 * Paints the background first and the buttons and bottom bar last, so the controls stay on
	 * top.
	 */
	public void drawScreen(Graphics g) {
		// Uses the current height, which loadRes may have grown past the image height to fit the
		// text.
		if(backImage != null)
			ScaleImage.ScaleHeight(g, backImage, x, y, ugTopY+dis,20,height);
		if(crtyImg != null){
			// The head image's bottom edge sits on ugTopY, and the name image is bottom-aligned to
			// the same line.
			g.drawImage(crtyImg, x+dis, y+ugTopY-crtyImg.getHeight(),0);
			if(nameImg != null)
				g.drawImage(nameImg, x+dis, y+ugTopY,Graphics.BOTTOM|Graphics.LEFT);
			if(flagImg != null)
				g.drawImage(flagImg, x+dis+dis, y+ugTopY-crtyImg.getHeight()/2, Graphics.BOTTOM|Graphics.LEFT);
		}
		g.setColor(0);
		if(vector1 != null){
			for(int i=0;i<vector1.size();i++){
				// Lines are indented by one character width and spaced by the font height from
				// just below ugTopY.
				g.drawString(vector1.elementAt(i).toString(),x+dis+gm.getCharWidth(),y+ugTopY+5+gm.getFontHeight()*i,0);
			}
		}
		// remaining countdown below the text block
		if(clock != null && areaInfo != null){
			// The Clock entry is keyed by the area name and gives the remaining seconds; nothing
			// is drawn once it reaches 0.
			int time = clock.get(areaInfo.getAreaName()+"");
			if(time > 0){
				g.drawString(MyString.getInstance().text26+DealTime.DealComposeTime(time),x+dis+gm.getCharWidth(),y+5+ugTopY+textHeight,0);
			}
		}
		if(vector2 != null){
			for(int i=0;i<vector2.size();i++){
				// The right column starts at the same top as the left one, at x = textX.
				g.drawString(vector2.elementAt(i).toString(),textX,y+ugTopY+5+gm.getFontHeight()*i,0);
			}
		}
		
		if(bottomBase1 != null)bottomBase1.drawScreen(g);
		if(bottomBase2 != null)bottomBase2.drawScreen(g);
		if(bottomBase3 != null)bottomBase3.drawScreen(g);
		if(bottomBar != null)bottomBar.drawScreen(g);
	}

	public AreaInfo getAreaInfo() {
		return areaInfo;
	}

	/**
	 * Sets x, y, width and height from the background image, then builds everything else relative
	 * to them.
	 */
	public void loadRes() {
		backImage = CreateImage.newImage("/upgrade.png");
		// Centres the panel; for example, a 240 screen and a 200 image give x = 20.
		x = (getScreenWidth() - backImage.getWidth())>>1;
		y = (getScreenHeight() - backImage.getHeight())>>1;
		width = backImage.getWidth();
		height = backImage.getHeight();
		midY = y+Constant.getWidth(getScreenWidth(),60);
		
		if(areaInfo != null){
			if(areaInfo.getOnWorldType() == 0){
				// For world type 0 the name image is picked by file number nameIndex + 1.
				nameImg = CreateImage.newCommandImage("/sjword_3_"+(areaInfo.getNameIndex()+1)+".png");
			}else if(areaInfo.getOnWorldType() == 1){
				
				// For world type 1 only indices 0 to 3 get a name; any other index leaves nameImg
				// null.
				if(areaInfo.getNameIndex()<4){
					// the image holds four names stacked vertically
					nameImg = CreateImage.newCommandImage("/xsj_cc_04.png");
					int nameImgH = nameImg.getHeight()/4;
					// Crops one strip; for example, a 120-high image gives nameImgH 30, and index
					// 2 starts at y 60.
					nameImg = Image.createImage(nameImg, 0, areaInfo.getNameIndex()*nameImgH, nameImg.getWidth(), nameImgH, 0);
				}
			}
			logLayer = new LogLayer(areaInfo.getAreaName());
			String crtyName = areaInfo.getAreaHead();
			if(crtyName != null && crtyName.length() > 0){
				crtyImg = CreateImage.newCommandImage("/"+crtyName+".png");
				int imgWidth = crtyImg.getWidth();
				// shrink to at most a third of the panel width
				if(imgWidth*3 > width){
					int percentage = (width/3)*100/imgWidth;
					crtyImg = ImageUtil.ZoomImage(crtyImg, width/3, percentage*crtyImg.getHeight()/100);
					if(nameImg != null)nameImg = ImageUtil.ZoomImage(nameImg, width/3, percentage*nameImg.getHeight()/100);
					imgWidth = crtyImg.getWidth();
				}
			}
			int countryHeight = 0;
			CountryInfo countryInfo = areaInfo.getCountryInfo();
			if(countryInfo != null){
				String flagHeadId = countryInfo.getFlagHeadId();
				if(flagHeadId != null && flagHeadId.length() > 0){
					flagImg = CreateImage.newCommandImage("/"+flagHeadId+".png");
					countryHeight = flagImg.getHeight();
				}
			}
			Image invest = CreateImage.newImage("/menu_4001_30.png");
			Image moving = CreateImage.newImage("/menu_4001_31.png");
			Image quZhan = CreateImage.newImage("/menu_4001_43.png");
			headH = countryHeight + (crtyImg != null ? crtyImg.getHeight() : 0);

			StringBuffer sb = new StringBuffer();
			sb.append(MyString.getInstance().name_areaText2+areaInfo.getCurInvestment()+"\n");
			sb.append(MyString.getInstance().name_areaText4+areaInfo.getDegree()+"\n");
			if(areaInfo.getFeatureDesc() != null && areaInfo.getFeatureDesc().length() > 0){
				sb.append(areaInfo.getFeatureDesc()+"\n");
			}
			ForceInfo forceInfo = HandleRmsData.getInstance().creathForceInfoToForceId(areaInfo.getBeatForceId());
			if(forceInfo != null){
				sb.append(MyString.getInstance().name_areaText6+forceInfo.getForceName()+"\n");
			}
			sb.append(MyString.getInstance().name_areaText9+(int)areaInfo.getBuildMaxLv()+"\n");
			sb.append(MyString.getInstance().name_areaText10+(int)areaInfo.getLossProportion()+"%");
			// Wrapped to the panel width minus the invest button width; "\n" forces line breaks.
			vector1 = Tools.paiHang(sb.toString(),width-invest.getWidth(),gm.getGameFont());
			textHeight = vector1.size()*gm.getFontHeight();
		  // textX takes the widest of the first two left lines, so the right column starts just
		  // past them.
		  for(int i=0;i<2;i++){
				int tempW = gm.getGameFont().stringWidth(vector1.elementAt(i).toString());
				if(textX < tempW){
					textX = tempW;
				}
			}
			textX = textX+x+dis*2+gm.getCharWidth();
			int tempH = Constant.getWidth(getScreenWidth(),125);
			// grow the panel when the text does not fit
			if(textHeight > tempH){
				height = height+textHeight-tempH+gm.getFontHeight();
			}

	  	// The buttons sit right of the head image: invest and move side by side, and QUZHAN below
	  	// invest, one button height plus dis/2 lower.
	  	bottomBase1 = new BottomBase(invest,x+dis+(crtyImg != null ? crtyImg.getWidth() : 0)+dis,midY);
	  	bottomBase1.setBottomType(INVEST);
	  	// A zero flag marks the button with ReveresRGB(true); refresh undoes this for invest when
	  	// the countdown ends.
	  	if(areaInfo.getISInvest() == 0)
	  		bottomBase1.ReveresRGB(true);
	  	bottomBase2 = new BottomBase(moving,x+dis+(crtyImg != null ? crtyImg.getWidth() : 0)+dis*2+invest.getWidth(),midY);
	  	bottomBase2.setBottomType(MOVE);
	  	if(areaInfo.getIsMigration() == 0)
	  		bottomBase2.ReveresRGB(true);
	  	bottomBase3 = new BottomBase(quZhan,x+dis+(crtyImg != null ? crtyImg.getWidth() : 0)+dis,midY+quZhan.getHeight()+dis/2);
	  	bottomBase3.setBottomType(QUZHAN);
	  	if(areaInfo.getISAreaFight() == 0)
	  		bottomBase3.ReveresRGB(true);
			StringBuffer sb1 = new StringBuffer();
			sb1.append(MyString.getInstance().name_areaText5+areaInfo.getClothPrice()+"\n");
			sb1.append(MyString.getInstance().name_areaText3+areaInfo.getFeatureName()+"\n");
			vector2 = Tools.paiHang(sb1.toString(),width-invest.getWidth(),gm.getGameFont());
			
			// A timer is added only when the Clock has none for this name, so reopening the panel
			// does not restart a running countdown.
			if(areaInfo.getRemainSecond() > 0){ 
		  	clock = Clock.getInstance();
				int clockTime = clock.get(areaInfo.getAreaName()+"");
	  		if(clockTime == 0){
	  			clock.add(areaInfo.getAreaName()+"",areaInfo.getRemainSecond());
	  		}
		  }
		  
			// Placed after the height adjustment so the bar sits at the grown panel's bottom.
			bottomBar = new BottomBar(MyString.getInstance().bottom_entrance,MyString.getInstance().bottom_back,x+dis,x+width-dis,y+height-dis);
		}
		
	}

	public int pointerDragged(int pointerX, int pointerY) {
		return -1;
	}

	/**
	 * Only forwards the press; clicks are read and cleared later in refresh.
	 */
	public int pointerPressed(int pointerX, int pointerY) {
		if(bottomBase1 != null)bottomBase1.pointerPressed(pointerX,pointerY);
		if(bottomBase2 != null)bottomBase2.pointerPressed(pointerX,pointerY);
		if(bottomBase3 != null)bottomBase3.pointerPressed(pointerX,pointerY);
		if(bottomBar != null)bottomBar.pointerPressed(pointerX,pointerY);
		return -1;
	}

	public int pointerReleased(int pointerX, int pointerY) {
		if(bottomBase1 != null)bottomBase1.pointerReleased(pointerX,pointerY);
		if(bottomBase2 != null)bottomBase2.pointerReleased(pointerX,pointerY);
		if(bottomBase3 != null)bottomBase3.pointerReleased(pointerX,pointerY);
		if(bottomBar != null)bottomBar.pointerReleased(pointerX,pointerY);
		return -1;
	}

	/**
	 * Reports one clicked button per call, in the order invest, move, QUZHAN, and clears its flag
	 * so it is reported once. Otherwise it returns -103 for the bar's left key, -102 for its right
	 * key, or 0.
	 */
	public int refresh() {
		int result = 0;
		if(bottomBase1 != null && bottomBase1.isClick()){
			bottomBase1.setClick(false);
			result = bottomBase1.getBottomType();
		} else if(bottomBase2 != null && bottomBase2.isClick()){
			bottomBase2.setClick(false);
			result = bottomBase2.getBottomType();
		} else if(bottomBase3 != null && bottomBase3.isClick()){
			bottomBase3.setClick(false);
			result = bottomBase3.getBottomType();
		} else {
			if(bottomBar != null){
				bottomBar.refresh();
				if(bottomBar.isKeyLeft()){
					return -103;					
				} else if(bottomBar.isKeyRight()){
					return -102;
				}
			}
			// countdown finished: re-enable the invest button
			if(clock != null){
				// clock is only set when the area had remaining seconds at load; at zero the
				// invest button is restored and the remaining time is written back to areaInfo.
				if(clock.get(areaInfo.getAreaName()+"")<=0){
					bottomBase1.ReveresRGB(false);
					areaInfo.setRemainSecond(clock.get(areaInfo.getAreaName()+""));
				}
			}
		}
		return result;
	}

	/**
	 * Drops references so the layer can be discarded after AreaList closes it.
	 */
	public void releaseRes() {
		if(areaInfo != null)
			areaInfo = null;
		vector1 = null;
		vector2 = null;
		if(bottomBase1 != null){
			bottomBase1.releaseRes();
			bottomBase1 = null;
		}
		if(bottomBase2 != null){
			bottomBase2.releaseRes();
			bottomBase2 = null;
		}
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		crtyImg = null;
		flagImg = null;
	}
	
	public BottomBase getBottomBase2() {
		return bottomBase2;
	}

}
