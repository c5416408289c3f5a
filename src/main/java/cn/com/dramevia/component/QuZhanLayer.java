/*
 * A dialog layer shows one battle target: an AreaInfo, BattleAreaInfo, CropsFramInfo,
 * ResvertionInfo or EmperorCityInfo, whichever object the constructor was given. loadRes sizes the
 * dialog from a background image, prefers locally stored records over the given object, and picks
 * the head, name and flag images, the buttons and the wrapped description text. drawScreen paints
 * these with a progress bar filled by getCurPro. refresh collects finished network actions into
 * the held info object and turns button clicks into return codes or new requests. Input and
 * refresh go first to promptLayer, then Component, then the buttons, so loadRes is expected before
 * drawing or refreshing.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action3028;
import cn.com.telrador.Action8055;
import cn.com.telrador.Action8126;
import cn.com.telrador.Action9014;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.BattleAreaInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.EmperorCityInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ResvertionInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class QuZhanLayer extends BaseComponent{
	/**
	 * Button type codes. refresh returns bottomBase1's type (BAOMING, 1) to the caller when it is
	 * clicked, while bottomBase2 (GUWU) clicks are handled inside refresh itself.
	 */
	public static short BAOMING=1;
	public static short GUWU=2;
	AreaInfo areaInfo;
	BattleAreaInfo battleAreaInfo;
	CropsFramInfo framInfo;
	EmperorCityInfo emperorCityInfo;
	ResvertionInfo resvertion;
	Image backImage;
	Image nameImg;
	Image crtyImg;
	Image flagImg;
	Image hpImg,hpImg2;
	/**
	 * Scaled from the screen width by Constant.getWidth; ugTopY marks where the head area ends
	 * inside the dialog, and dis is the common margin between elements.
	 */
	private int ugTopY=Constant.getWidth(getScreenWidth(), 209);
    private int dis=Constant.getWidth(getScreenWidth(), 20);
	int crtyW,textX;
	/**
	 * hpW and hpH are the width and half the height of the bar frame image; hp2W and hp2H are the
	 * same for the fill image; w1 and h1 centre the fill inside the frame.
	 */
	int headH=100,hpW,hpH,hpX,hpY,hp2W,hp2H,w1,h1;//w1,h1 第二个生命值 x y偏移
	/**
	 * Both stay 0 except in the CropsFramInfo case (25 and 40); drawScreen also uses them as
	 * vertical shifts of the head and name images.
	 */
	private int left_x=0,right_x=0;//背景上 城 的X偏移
	int H1;
	private int midY;
	/**
	 * Description lines wrapped to the dialog width by loadRes; H1 is their total height.
	 */
	Vector vector1;
	BottomBase bottomBase1,bottomBase2;
	BottomBar bottomBar;
	/**
	 * While non-null it receives all pointer input, is drawn topmost, and blocks button handling
	 * in refresh until it reports isShowOver.
	 */
	PromptLayer promptLayer;
	boolean moveWin;
	/**
	 * Each constructor stores only its own info object; which one is non-null selects the branch
	 * in loadRes, drawScreen and refresh.
	 */
	public QuZhanLayer(AreaInfo areaInfo) {
		this.areaInfo = areaInfo;
	}
	public QuZhanLayer(BattleAreaInfo battleAreaInfo) {
		this.battleAreaInfo = battleAreaInfo;
	}
	public QuZhanLayer(CropsFramInfo framInfo) {
		this.framInfo = framInfo;
	}
	/**
	 * For this case loadRes reads the stored EmperorCityInfo rather than the given one, drawScreen
	 * draws no bar and refresh sends no request.
	 */
	public QuZhanLayer(EmperorCityInfo emperorCityInfo) {
		this.emperorCityInfo = emperorCityInfo;
	}
	public QuZhanLayer(ResvertionInfo resvertion) {
		this.resvertion = resvertion;
	}
	/**
	 * Each helper queues one request with addAction; refresh later receives it back from doAction.
	 * 3028 goes with AreaInfo, 8055 with CropsFramInfo, 9014 with BattleAreaInfo and 8126 with
	 * ResvertionInfo.
	 */
	private void newAction3028()
	{
		addAction(new Action3028());
	}
	private void newAction8055()
	{
		addAction(new Action8055());
	}
	private void newAction8126()
	{
		addAction(new Action8126());
	}
	private void newAction9014()
	{
		addAction(new Action9014());
	}
	@Override
	public void drawScreen(Graphics g) {
		if(backImage!=null){
			// height is passed, which loadRes may have raised above the image's own height when
			// the text is long.
			ScaleImage.ScaleHeight(g, backImage, x, y, ugTopY+dis, 20, height);
		}
		if(crtyImg!=null){
			// The head image's bottom sits at y+ugTopY, lifted by right_x (40 px in the
			// CropsFramInfo case).
			g.drawImage(crtyImg, x + dis + left_x, y+ugTopY- crtyImg.getHeight() - right_x, 0);
			// The name is centred on the head image's horizontal middle.
			if(nameImg!=null) g.drawImage(nameImg, 
					x + dis+ crtyImg.getWidth()/2 + left_x, 
					y+ugTopY-left_x, Graphics.BOTTOM | Graphics.HCENTER);
			if(flagImg!=null) g.drawImage(flagImg, x + dis +dis, 
					y+ugTopY- crtyImg.getHeight()/2, 
					Graphics.BOTTOM | Graphics.LEFT);
		}
		g.setColor(0);
		// Only the first matching branch draws. Each draws the caption, the frame, then the fill
		// clipped to hpW*curPro/100 pixels; with hpW 120 and curPro 45 the fill is 54 px wide.
		if(areaInfo!=null&&hpImg!=null&&hpImg2!=null){
			g.drawString(MyString.getInstance().text132, hpX, hpY+ gm.getFontHeight(), Graphics.BOTTOM | Graphics.LEFT);
			Tools.clipImageHeight(g, hpImg, hpX, hpY+hpH, hpH, gm.getScreenWidth(), gm.getScreenHeight(), 1);
			Tools.clipImage(g, hpImg2, w1+hpX, h1+hpY+hpH, (hpW*areaInfo.getCurPro()/100), hp2H, gm.getScreenWidth(), gm.getScreenHeight(), 1);
			if(areaInfo.getADAddMsg()!=null)
				g.drawString(areaInfo.getADAddMsg(),hpX + hpW/2, hpY +hpH+(hpH-gm.getFontHeight())/2,Graphics.HCENTER | Graphics.TOP);
		}else if(battleAreaInfo!=null&&hpImg!=null&&hpImg2!=null){
			g.drawString(MyString.getInstance().text132, hpX, hpY+ gm.getFontHeight(), Graphics.BOTTOM | Graphics.LEFT);
			Tools.clipImageHeight(g, hpImg, hpX, hpY+hpH, hpH, gm.getScreenWidth(), gm.getScreenHeight(), 1);
			Tools.clipImage(g, hpImg2, w1+hpX, h1+hpY+hpH, (hpW*battleAreaInfo.getCurPro()/100), hp2H, gm.getScreenWidth(), gm.getScreenHeight(), 1);
			if(battleAreaInfo.getADAddMsg()!=null)
				g.drawString(battleAreaInfo.getADAddMsg(),hpX + hpW/2, hpY +hpH+(hpH-gm.getFontHeight())/2,Graphics.HCENTER | Graphics.TOP);
			
		}else if(framInfo!=null&&hpImg!=null&&hpImg2!=null){
			// The CropsFramInfo and ResvertionInfo branches shift the bar right by right_x, which
			// stays 0 for ResvertionInfo.
			g.drawString(MyString.getInstance().text132, hpX+right_x, hpY+ gm.getFontHeight(), Graphics.BOTTOM | Graphics.LEFT);
			Tools.clipImageHeight(g, hpImg, hpX+right_x, hpY+hpH, hpH, gm.getScreenWidth(), gm.getScreenHeight(), 1);
			Tools.clipImage(g, hpImg2, hpX+w1+right_x, hpY+h1+hpH, (hpW*framInfo.getCurPro()/100), hp2H, gm.getScreenWidth(), gm.getScreenHeight(), 1);
			if(framInfo.getADAddMsg()!=null)
				g.drawString(framInfo.getADAddMsg(),hpX + hpW/2+right_x, hpY +hpH+(hpH-gm.getFontHeight())/2,Graphics.HCENTER | Graphics.TOP);
		}else if(resvertion!=null&&hpImg!=null&&hpImg2!=null){
			g.drawString(MyString.getInstance().text132, hpX+right_x, hpY+ gm.getFontHeight(), Graphics.BOTTOM | Graphics.LEFT);
			Tools.clipImageHeight(g, hpImg, hpX+right_x, hpY+hpH, hpH, gm.getScreenWidth(), gm.getScreenHeight(), 1);
			Tools.clipImage(g, hpImg2, hpX+w1+right_x, hpY+h1+hpH, (hpW*resvertion.getCurPro()/100), hp2H, gm.getScreenWidth(), gm.getScreenHeight(), 1);
			if(resvertion.getADAddMsg()!=null)
				g.drawString(resvertion.getADAddMsg(),hpX + hpW/2+right_x, hpY +hpH+(hpH-gm.getFontHeight())/2,Graphics.HCENTER | Graphics.TOP);
		}
		// Text starts 5 px below ugTopY, one font height per line.
		if (vector1 != null) {
			for (int i = 0; i < vector1.size(); i++) {
				g.drawString(vector1.elementAt(i).toString(), x + dis
						+ gm.getCharWidth(), y + ugTopY + 5
						+ (gm.getFontHeight() * i), 0);
			}
		}
		// Child layers are drawn after the dialog so they overlay it, with promptLayer last so it
		// is topmost.
		if(bottomBase1!=null) bottomBase1.drawScreen(g);
		if(bottomBase2!=null) bottomBase2.drawScreen(g);
		if(bottomBar!=null) bottomBar.drawScreen(g);
		if(Component!=null) Component.drawScreen(g);
		if(promptLayer!=null) promptLayer.drawScreen(g);
		
		
	}
	public AreaInfo getAreaInfo() {
		return areaInfo;
	}
	public BattleAreaInfo getBattleAreaInfo() {
		return battleAreaInfo;
	}
	public CropsFramInfo getCropsFramInfo() {
		return framInfo;
	}
	
	public EmperorCityInfo getEmperorCityInfo() {
		return emperorCityInfo;
	}
	public ResvertionInfo getResvertionInfo() {
		return resvertion;
	}
	@Override
	public void loadRes() {
		// The dialog is centred on screen and takes the background image's size, so everything
		// positioned below depends on this image.
		backImage=CreateImage.newImage("/upgrade.png");
		x = (getScreenWidth()-backImage.getWidth())>>1;
		y = (getScreenHeight()-backImage.getHeight())>>1;
		width = backImage.getWidth();
		height = backImage.getHeight();
		hpImg= CreateImage.newCommandImage("/zd_1002.png");
		hpImg2= CreateImage.newCommandImage("/zd_1003.png");
		hpW=hpImg.getWidth();
		hpH=hpImg.getHeight()/2;
		// The bar sits two bar heights plus 5 px above the text area's top.
		hpY=y+ugTopY-hpH*2-5;
		hp2W=hpImg2.getWidth();
		hp2H=hpImg2.getHeight()/2;
		// With hpW 100 and hp2W 90, w1 is 5, so the fill starts 5 px inside the frame.
		w1=(hpW-hp2W)/2;
		h1=(hpH-hp2H)/2;
		
		// Both buttons share this row, 70 scaled units below the dialog's top.
		midY=y+Constant.getWidth(getScreenWidth(), 70);
		StringBuffer sb=new StringBuffer();
		if(areaInfo!=null){
			AreaInfo _areaInfo=areaInfo;
			// A stored copy whose area id matches replaces the given object, then the live fields
			// of the given object are written onto it; without a stored record the given object is
			// kept. The country is likewise swapped for the stored record with the same id.
			AreaInfo stored=HandleRmsData.getInstance().creathAreaInfotoAreaId(_areaInfo.getAreaId());
			areaInfo= stored!=null ? stored.copy() : _areaInfo;
			if(areaInfo!=null){
				areaInfo.setIsGratisEn(_areaInfo.getIsGratisEn());
				areaInfo.setPesentation(_areaInfo.getPesentation());
				areaInfo.setFightInformation(_areaInfo.getFightInformation());
				areaInfo.setADAddMsg(_areaInfo.getADAddMsg());
				areaInfo.setCurPro(_areaInfo.getCurPro());
				CountryInfo countryInfo=_areaInfo.getCountryInfo();
				if(countryInfo!=null)
				{
					countryInfo=HandleRmsData.getInstance().creathCountryInfotoCountryId(countryInfo.getCountryId());
					areaInfo.setCountryInfo(countryInfo);
				}
			}
			// Type 0 loads a per-index name image numbered from 1; type 1 cuts one quarter of a
			// four-row strip when the index is below 4; any other case leaves nameImg null, so no
			// name is drawn.
			if(areaInfo.getOnWorldType()==0)
			{
				nameImg=CreateImage.newCommandImage("/sjword_3_"+(areaInfo.getNameIndex()+1)+".png");
				
			}else if (areaInfo.getOnWorldType() == 1) {
				if(areaInfo.getNameIndex()<4){
					Image temp=CreateImage.newCommandImage("/xsj_cc_04.png");
					// For a 200 px strip h is 50, so index 2 takes rows 100 to 149.
					int h=temp.getHeight()/4;
					nameImg=Image.createImage(temp,0,h*areaInfo.getNameIndex(),temp.getWidth(),h,0);
				}
			}
			String crtyImg_file=areaInfo.getAreaHead();
			CountryInfo countryInfo=areaInfo.getCountryInfo();
			String flag_file=null;
			if(countryInfo!=null)
				flag_file=countryInfo.getFlagHeadId();
			crtyImg=CreateImage.newCommandImage("/"+crtyImg_file+".png");
			crtyW=crtyImg.getWidth();
			flagImg=CreateImage.newCommandImage("/"+flag_file+".png");
			Image img = CreateImage.newImage("/menu_4001_40.png");
			Image img1 = CreateImage.newImage("/menu_4001_41.png");
			// bottomBase1 sits right of the head image; bottomBase2 follows after bottomBase1's
			// width plus one more dis.
			bottomBase1 = new BottomBase(
					img, x + dis + crtyImg.getWidth() + dis+right_x,midY);
			bottomBase1.setBottomType(BAOMING);
			bottomBase2 = new BottomBase(
					img1,  x + dis + crtyImg.getWidth() + dis *2+img.getWidth()+right_x, midY);
			bottomBase2.setBottomType(GUWU);
			hpX=x+dis*2+crtyW;
			headH = crtyImg.getHeight() + flagImg.getHeight();
			sb.append(areaInfo.getFightInformation());
		}else if(framInfo!=null){
			CropsFramInfo _framInfo=framInfo;
			// The matching stored farm object itself, not a copy, gets the live fields. Every
			// entry is checked, so with duplicate ids the last match wins; with none the given
			// object is kept.
			CropsFramInfo[] crorpFramInfos= HandleRmsData.getInstance().getCropsFramInfo();
			for(int i=0;i<crorpFramInfos.length;i++){
				if(framInfo.getFarmId()==crorpFramInfos[i].getFarmId()){
					framInfo=crorpFramInfos[i];
					framInfo.setIsGratisEn(_framInfo.getIsGratisEn());
					framInfo.setPesentation(_framInfo.getPesentation());
					framInfo.setFightInformation(_framInfo.getFightInformation());
					framInfo.setADAddMsg(_framInfo.getADAddMsg());
					framInfo.setCurPro(_framInfo.getCurPro());
				}
			}
			// The name strip has ten rows; an index of 10 or more leaves nameImg null.
			if(framInfo.getNameIndex()<10){
				Image temp=CreateImage.newCommandImage("/sjword_2.png");
				int h=temp.getHeight()/10;
				nameImg=Image.createImage(temp,0,h*framInfo.getNameIndex(),temp.getWidth(),h,0);
			}
			crtyImg=CreateImage.newCommandImage("/"+framInfo.getFarmHeadId()+".png");
			crtyW=crtyImg.getWidth();
			hpX=x+dis*2+crtyW;
			left_x=25;//背景上 城 的X偏移
			// Moves the bar and buttons 40 px right and lifts the head image 40 px in drawScreen.
			right_x=40;
			Image img = CreateImage.newImage("/menu_4001_40.png");
			Image img1 = CreateImage.newImage("/menu_4001_41.png");
			bottomBase1 = new BottomBase(
					img, x + dis + crtyImg.getWidth() + dis+right_x,midY);
			bottomBase1.setBottomType(BAOMING);
			bottomBase2 = new BottomBase(
					img1,  x + dis + crtyImg.getWidth() + dis *2+img.getWidth()+right_x, midY);
			bottomBase2.setBottomType(GUWU);
			headH = crtyImg.getHeight();
			sb.append(framInfo.getFightInformation());
		}else if(resvertion!=null){
			crtyImg=CreateImage.newCommandImage("/jt_jz_32.png");
			// The head image is shrunk to two thirds of its size.
			crtyImg=ImageUtil.ZoomImage(crtyImg,crtyImg.getWidth()*2/3,crtyImg.getHeight()*2/3);
			crtyW=crtyImg.getWidth();
			hpX=x+dis*2+crtyW;
			Image img = CreateImage.newImage("/menu_4001_40.png");
			Image img1 = CreateImage.newImage("/menu_4001_41.png");
			bottomBase1 = new BottomBase(
					img, x + dis + crtyImg.getWidth() + dis+right_x,midY);
			bottomBase1.setBottomType(BAOMING);
			bottomBase2 = new BottomBase(
					img1,  x + dis + crtyImg.getWidth() + dis *2+img.getWidth()+right_x, midY);
			bottomBase2.setBottomType(GUWU);
			headH = crtyImg.getHeight();
			sb.append(resvertion.getFightInformation());
		}else if(battleAreaInfo!=null){//战区
			crtyImg=CreateImage.newCommandImage("/xsj_cc_00.png");
			crtyImg=ImageUtil.ZoomImage(crtyImg,crtyImg.getWidth()*2/3,crtyImg.getHeight()*2/3);
			crtyW=crtyImg.getWidth();
			// Keeps the head within a third of the dialog width with the same aspect. With width
			// 300 and crtyW 120, _w is 100*100/120 = 83, giving 100 px wide and 83% of the height.
			if(crtyW*3>this.width){
				int _w = this.width / 3 * 100 / crtyW;
				crtyImg=ImageUtil.ZoomImage(crtyImg,this.width / 3,_w * crtyImg.getHeight() / 100);
				crtyW=crtyImg.getWidth();
			}
			hpX=x+dis*2+crtyW;
			// Fight state 1 or 2 chooses bottomBase1's image; any other value leaves bottomBase1
			// null, so only the second button shows.
			if(battleAreaInfo.getCurFightStat()==1){
				Image img = CreateImage.newImage("/xsj_hw_03.png");
				bottomBase1 = new BottomBase(
						img, x + dis + crtyImg.getWidth() + dis+right_x,midY);
				bottomBase1.setBottomType(BAOMING);
			}else if(battleAreaInfo.getCurFightStat()==2){
				Image img = CreateImage.newImage("/xsj_hw_05.png");
				bottomBase1 = new BottomBase(
						img, x + dis + crtyImg.getWidth() + dis+right_x,midY);
				bottomBase1.setBottomType(BAOMING);
			}
			Image img1 = CreateImage.newImage("/menu_4001_41.png");
			bottomBase2 = new BottomBase(
					img1,  x + dis + crtyImg.getWidth() + dis *2+img1.getWidth()+right_x,midY);
			bottomBase2.setBottomType(GUWU);
			headH = crtyImg.getHeight();
			
			sb.append(battleAreaInfo.getFightInformation());
		}else if(emperorCityInfo!=null){//王城
			// The head comes from the stored record, with a fixed fallback file when none exists.
			// The name is the top quarter of the four-row strip, there is one button, and a
			// description is added only when the record exists.
			EmperorCityInfo _emperorCityInfo=HandleRmsData.getInstance().getEmperorCityInfo();
			String crtyImg_file=_emperorCityInfo!=null?_emperorCityInfo.getEmperorCityHeadId(): "xsj_cc_00";
			crtyImg=CreateImage.newCommandImage("/"+crtyImg_file+".png");
			crtyImg=ImageUtil.ZoomImage(crtyImg,crtyImg.getWidth()*2/3,crtyImg.getHeight()*2/3);
			crtyW=crtyImg.getWidth();
			if(crtyW*3>this.width){
				int _w = this.width / 3 * 100 / crtyW;
				crtyImg=ImageUtil.ZoomImage(crtyImg,this.width / 3,_w * crtyImg.getHeight() / 100);
				crtyW=crtyImg.getWidth();
			}
			Image temp=CreateImage.newCommandImage("/xsj_cc_04.png");
			int h=temp.getHeight()/4;
			nameImg=Image.createImage(temp,0,0,temp.getWidth(),h,0);
			hpX=x+dis*2+crtyW;
			Image img = CreateImage.newImage("/xsj_hw_04.png");
			bottomBase1 = new BottomBase(
					img, x + dis + crtyImg.getWidth() + dis+right_x,midY);
			bottomBase1.setBottomType(BAOMING);
			headH = crtyImg.getHeight();
			if(_emperorCityInfo!=null)
				sb.append(_emperorCityInfo.getEmperorCityDesc());
		}
		// Lines are wrapped to the dialog width minus dis and one character width on each side.
		vector1 = Tools.paiHang(sb.toString(), this.width - (dis + gm.getCharWidth()) * 2, gm.getGameFont());
		H1=vector1.size()*gm.getFontHeight();
		for (int i = 0; i < vector1.size(); i++) {
			int tempX=gm.getGameFont().stringWidth(vector1.elementAt(i).toString());
			if(textX<tempX)
				textX=tempX;
		}
		// textX ends as the right edge of the widest line.
		textX=textX+x+dis*2+gm.getCharWidth();
		int temp=Constant.getWidth(getScreenWidth(), 125);
		// grow the dialog when the text is taller than the default text area
		if(H1>temp){
			// Example: with temp 125, ten 16 px lines give H1 160, so height grows by 35+16 = 51.
			height+=H1-temp+gm.getFontHeight();
		}
		String back=MyString.getInstance().bottom_back;
		// Placed dis above the bottom of the possibly grown dialog, with no left label and the
		// back label on the right.
		bottomBar = new BottomBar(null, back, x + dis, x +width- dis, y + height - dis);
	}
	@Override
	public int pointerDragged(int px, int py) {
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		if (this.promptLayer != null) {
			this.promptLayer.pointerPressed(px, py);
		} else if (this.Component != null) {
			this.Component.pointerPressed(px, py);
		} else {
			if(bottomBase1!=null) bottomBase1.pointerPressed(px, py);
			if(bottomBase2!=null) bottomBase2.pointerPressed(px, py);
			if(bottomBar!=null) bottomBar.pointerPressed(px, py);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		if (this.promptLayer != null) {
			this.promptLayer.pointerReleased(px, py);
		} else if (this.Component != null) {
			this.Component.pointerReleased(px, py);
		} else {
			if(bottomBase1!=null) bottomBase1.pointerReleased(px, py);
			if(bottomBase2!=null) bottomBase2.pointerReleased(px, py);
			if(bottomBar!=null) bottomBar.pointerReleased(px, py);
		}
		return -1;
	}

	@Override
	public int refresh() {
		// doAction yields a finished queued request or null.
		BaseAction act = doAction();
		if (act != null) {
			if (act.NoError()) {
				// On success the used coin is taken from the user's balance, the response's free
				// flag, presentation text, message and progress are copied into the matching info
				// object, and its message is shown.
				if (act instanceof Action3028) {
					Action3028 action3028 = (Action3028) act;
					MyData.getInstance().getMyUser().setMiqCoin(
							MyData.getInstance().getMyUser().getMiqCoin() - action3028.getUsedMiCoin());
					areaInfo.setIsGratisEn(action3028.getIsGratisEn());
					areaInfo.setPesentation(action3028.getPesentation());
					areaInfo.setADAddMsg(action3028.getADAddMsg());
					areaInfo.setCurPro(action3028.getCurPro());
					promptLayer = new PromptLayer(action3028.getMessage(),(byte)1);
				}else if(act instanceof Action8055){
					Action8055 action8055 = (Action8055)act;
					MyData.getInstance().getMyUser().setMiqCoin(
							MyData.getInstance().getMyUser().getMiqCoin() - action8055.getUsedMiCoin());
					framInfo.setIsGratisEn(action8055.getIsGratisEn());
					framInfo.setPesentation(action8055.getPesentation());
					framInfo.setADAddMsg(action8055.getADAddMsg());
					framInfo.setCurPro(action8055.getCurPro());
					promptLayer = new PromptLayer(action8055.getMessage(),(byte)1);
				}else if(act instanceof Action9014){
					Action9014 action9014 = (Action9014)act;
					MyData.getInstance().getMyUser().setMiqCoin(
							MyData.getInstance().getMyUser().getMiqCoin() - action9014.getUsedMiCoin());
					battleAreaInfo.setIsGratisEn(action9014.getIsGratisEn());
					battleAreaInfo.setPesentation(action9014.getPesentation());
					battleAreaInfo.setADAddMsg(action9014.getADAddMsg());
					battleAreaInfo.setCurPro(action9014.getCurPro());
					// This response's prompt text comes from getEncourageMsg rather than
					// getMessage.
					promptLayer = new PromptLayer(action9014.getEncourageMsg(),(byte)1);
				}else if(act instanceof Action8126){
					Action8126 action8126 = (Action8126)act;
					MyData.getInstance().getMyUser().setMiqCoin(
							MyData.getInstance().getMyUser().getMiqCoin() - action8126.getUsedMiCoin());
					resvertion.setIsGratisEn(action8126.getIsGratisEn());
					resvertion.setPesentation(action8126.getPesentation());
					resvertion.setADAddMsg(action8126.getADAddMsg());
					resvertion.setCurPro(action8126.getCurPro());
					promptLayer = new PromptLayer(action8126.getMessage(),(byte)1);
				}
			}else{
				// A failed request only shows its error message; the info object is left as it
				// was.
				promptLayer = new PromptLayer(act.getErrorMessage(),(byte)1);
			}
		}
		// A prompt blocks all other handling in this tick and is released once it has finished
		// showing.
		if(promptLayer!=null){
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer=null;
			}
		}else if (Component != null) {
			if (Component instanceof HintLayer) {
				HintLayer HintLayer = (HintLayer) Component;
				// Left confirms the hint and queues the request for whichever info object is set,
				// checked in the same order as below; right only dismisses. Both reset the key and
				// drop the hint.
				if (HintLayer.isKeyLeft()) {
					if(areaInfo!=null)
						newAction3028();
					else if(framInfo!=null)
						newAction8055();
					else if(battleAreaInfo!=null)
						newAction9014();
					else if(resvertion!=null)
						newAction8126();
					HintLayer.setKeyLeft(false);
					Component.releaseRes();
					Component = null;
				} else if (HintLayer.isKeyRight()) {
					HintLayer.setKeyRight(false);
					Component.releaseRes();
					Component = null;
				}
			}
			
		} else {
			// The flag is reset before returning, so one click yields one return value.
			if (bottomBase1 != null&&bottomBase1.isClick()) {
				bottomBase1.setClick(false);
				return bottomBase1.getBottomType();
			}else if (bottomBase2 != null&&bottomBase2.isClick()) {
				bottomBase2.setClick(false);
				// With free flag 1 the request is sent at once; otherwise a HintLayer shows the
				// presentation text, and the request waits for its left key.
				if(areaInfo!=null){
					if (areaInfo.getIsGratisEn() == 1) {
						newAction3028();//鼓舞
					} else {
						Component = new HintLayer(areaInfo.getPesentation(), MyString.getInstance().bottom_ok);
						Component.loadRes();
					}
				}else if(framInfo!=null){
					if (framInfo.getIsGratisEn() == 1) {
							newAction8055();
					} else {
						Component = new HintLayer(framInfo.getPesentation(), MyString.getInstance().bottom_ok);
						Component.loadRes();
					}
				}else if(battleAreaInfo!=null){//战区鼓舞
					if (battleAreaInfo.getIsGratisEn() == 1) {
							newAction9014();
					} else {
						Component = new HintLayer(battleAreaInfo.getPesentation(), MyString.getInstance().bottom_ok);
						Component.loadRes();
					}
				}else if(resvertion!=null){
					if (resvertion.getIsGratisEn() == 1) {
							newAction8126();
					} else {
						Component = new HintLayer(resvertion.getPesentation(), MyString.getInstance().bottom_ok);
						Component.loadRes();
					}
				}
			}
			// The bottom bar is polled only when no overlay is active, and also in the tick that
			// handled a bottomBase2 click.
			if (bottomBar != null) {
				bottomBar.refresh();
				if (bottomBar.isKeyLeft()) {
					return -103;
				} else if (bottomBar.isKeyRight()) {
					return -102;
				}
			}
		}
		return 0;
	}
	@Override
	public void releaseRes() {
		if(areaInfo!=null)
			areaInfo=null;
		if(framInfo!=null)
			framInfo=null;
		if(resvertion!=null)
			resvertion=null;
		if(battleAreaInfo!=null)
			battleAreaInfo=null;
		vector1=null;
		if(bottomBase1!=null)
		{
			bottomBase1.releaseRes();;
			bottomBase1=null;;
		}
		if(bottomBase2!=null){
			bottomBase2.releaseRes();;
			bottomBase2=null;
		}
		if(bottomBar!=null){
			bottomBar.releaseRes();
			bottomBar=null;
		}
		crtyImg=null;
		flagImg=null;
	}
	
}
