/*
 * Shows the detail screen of one ActiTaskInfo: a scaled background, a title frame with the task
 * name, a VoucherList, text paragraphs from createActivity, a ranking table and a BottomBar. The
 * constructor only stores the task. loadRes must run before drawing, since it builds the bottom
 * bar, lays out the paragraphs and ranking rows, and hands their total height to the VoucherList.
 * drawScreen places all text at the same offset, the list's returnHeight plus changH. Pointer
 * events go to both the list and the bottom bar, and refresh turns a bottom bar key press into a
 * result code for the caller.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.jalnenex.ActiTaskInfo;
import cn.com.jalnenex.ActiTaskRank;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ActivityLayer extends BaseComponent{
	private ActiTaskInfo actiTaskInfo;
	private Image imgBg;
	private BottomBar bottomBar;
	
	private Image titleFrame;
	private String titleName;
	private int strX;
	private int strY;
	
	private VoucherList vouList;
	/**
	 * Height of the clip band for the text, from strY down to the top of the bottom bar; set in
	 * loadRes.
	 */
	private int displayLen;
	/**
	 * Vertical scroll offset added to every text row; checkDragY keeps it between -maxScroll and
	 * 0.
	 */
	private int changH;
	private int maxScroll;
	
	/**
	 * One Vector per paragraph from createActivity; each element is drawn as its own line.
	 */
	private Vector[] strVec;
	private int showLen;
	/**
	 * Overall line index of the last line of paragraph 3, which is the countDown label for every
	 * type but 3; it stays 0 for type 3, which has only two paragraphs.
	 */
	private int timeIndex;
	private String countDown;
	
	/**
	 * rankStr holds the left part of each ranking row and ranking holds the right-aligned integral
	 * part; rankY is the top of the first row, just below all paragraph lines.
	 */
	private String[] rankStr;
	private String[] ranking;
	private int rankY;
	
	public ActivityLayer(ActiTaskInfo actiTaskInfo, int x, int y,
			int width, int height) {
		super(x, y, width, height);
		this.actiTaskInfo = actiTaskInfo;
	}
	/**
	 * The soft keys depend on the task type. Type 3 offers only back. Type 2 offers accept when
	 * taskMark is 0 and award otherwise. Every other type offers award.
	 */
	private void loadBottomBar(){
		if(actiTaskInfo.getActiTaskType() == 2 || actiTaskInfo.getActiTaskType() ==
			3){
			if(actiTaskInfo.getActiTaskType() == 3){
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			}else{
				if(actiTaskInfo.getTaskMark() == 0){
					bottomBar = new BottomBar(MyString.getInstance().bottom_accept,
							MyString.getInstance().bottom_back);
				}else{
					bottomBar = new BottomBar(MyString.getInstance().bottom_award,
							MyString.getInstance().bottom_back);
				}
			}
		}else{
			bottomBar = new BottomBar(MyString.getInstance().bottom_award,
					MyString.getInstance().bottom_back);
		}
		// Must come after the construction above, since reveresBottomBar works on the new
		// bottomBar.
		reveresBottomBar();
	}
	@Override
	public void drawScreen(Graphics g) {
		if(imgBg != null){
			g.setColor(0xECEEE2);
			g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
			ImageUtil.drawScaleImage(g, imgBg, getScreenWidth(), getScreenHeight());
		}
		if(titleFrame != null){
			// Centres the frame horizontally and lifts it by half its height so that it straddles
			// Position.bgTopVH.
			int drawX = (getScreenWidth() - titleFrame.getWidth()) >> 1;
			int drawY = Position.bgTopVH - (titleFrame.getHeight() >> 1);
			CreateImage.drawClip(g, titleFrame, drawX, Position.bgTopVH, titleFrame.getWidth(),
					titleFrame.getHeight() >> 1, drawX, drawY, getScreenWidth(), getScreenHeight());
			g.setColor(0x000000);
			if(titleName != null){
				// Puts the middle of the title text a quarter of the frame height below bgTopVH.
				int fontStrY = Position.bgTopVH + (titleFrame.getHeight() >> 2) -
				(gm.getFontHeight() >> 1);
				g.drawString(titleName, getScreenWidth() >> 1, fontStrY,
						Graphics.HCENTER | Graphics.TOP);
			}
		}
		if(vouList != null){
			vouList.drawScreen(g);
			int hi = vouList.returnHeight();
			// While scrolled, text outside the band from strY down to the bottom bar is clipped
			// away; the full-screen clip is restored after the ranking rows.
			g.setClip(x, strY, getScreenWidth(), displayLen);
			// k counts lines across all paragraphs, so each wrapped line gets its own row below
			// the previous one.
			int k = 0;
			for(int i=0; i<showLen; i++){
				if(strVec != null){
					for(int j=0; j<strVec[i].size(); j++){
						// For types other than 3, createActivity yields nine paragraphs, so
						// showLen - 2 is index 7, the reward status line, which is drawn in red.
						// Type 3 yields two paragraphs, both drawn in black.
						if(i == (showLen - 2)){
							if(actiTaskInfo != null && actiTaskInfo.getActiTaskType() != 3){
								g.setColor(0xff0000);
							}else{
								g.setColor(0x000000);
							}
						}else{
							g.setColor(0x000000);
						}
						g.drawString(strVec[i].elementAt(j).toString(), strX,
								strY + hi + changH + gm.getFontHeight() * k, Graphics.LEFT | Graphics.TOP);
						k++;
					}
				}
			}
			if(rankStr != null){
				for(int i=0; i<rankStr.length; i++){
					g.drawString(rankStr[i], strX, rankY + hi + changH +
					gm.getFontHeight() * i, Graphics.LEFT | Graphics.TOP);
				}
			}
			if(ranking != null){
				for(int i=0; i<ranking.length; i++){
					// Integral values are right-aligned at the same right margin that limits the
					// text width strW.
					g.drawString(ranking[i], getScreenWidth() - strX -
					Constant.itemW, rankY + hi + changH +
					gm.getFontHeight() * i, Graphics.RIGHT | Graphics.TOP);
				}
			}
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
		}
		if(bottomBar != null){
			bottomBar.drawScreen(g);
		}
	}
	public int getDisplayLen() {
		return displayLen;
	}
	public int getReturnHeight(){
		if(vouList != null){
			return vouList.returnHeight();
		}
		return 0;
	}
	public int getStrY() {
		return strY;
	}
	public int getTimeX(){
		// Returns the x just past the countDown label, or strX when no label was built, as for
		// type 3.
		int dx = strX;
		if(countDown != null){
			dx = strX + gm.getGameFont().stringWidth(countDown);
		}
		return dx;
	}
	public int getTimeY(){
		// Unlike drawScreen, this adds no list height; it gives the row of timeIndex at the
		// current scroll offset.
		return strY + changH + gm.getFontHeight() * timeIndex;
	}
	@Override
	public void loadRes() {
		if(imgBg == null){
			imgBg = CreateImage.newCommandImage("/bgframe.9.png");
		}
		if(titleFrame == null){
			titleFrame = CreateImage.newCommandImage("/bottom_2.png");
		}
		loadBottomBar();
		strX = Position.leftWidth;
		strY = Position.upHeight;
		// Text width leaves a margin of strX on each side and Constant.itemW more on the right.
		// Example: screen 240, strX 10 and itemW 20 give strW 200.
		int strW = getScreenWidth() - strX * 2 - Constant.itemW;
		String[] str = createActivity();
		showLen = str.length;
		Vector vet = new Vector();
		strVec = new Vector[showLen];
		short k = 0;
		// k counts all lines. For i == 3, timeIndex is reassigned on each line and so ends on that
		// paragraph's last one. Example: paragraphs of 1, 2 and 1 lines put k at 4, and a 2-line
		// paragraph 3 leaves timeIndex at 5.
		for(int i=0; i<showLen; i++){
			vet = Tools.paiHang(str[i], strW, gm.getGameFont());
			for(int j=0; j<vet.size(); j++){
				if(i == 3){
					timeIndex = k;
				}
				k++;
			}
			strVec[i] = vet;
		}
		rankY = strY + gm.getFontHeight() * k;
		titleName = actiTaskInfo.getActiTaskName();
		ActiTaskRank[] actiTaskRank = actiTaskInfo.getActiTaskRank();
		rankStr = new String[actiTaskRank.length];
		for(int i=0; i<rankStr.length; i++){
			int taskI = actiTaskRank[i].getTaskIntegral();
			String nickName = actiTaskRank[i].getNickName();
			int taskRank = actiTaskRank[i].getTaskRanking();
			// Row text is the ranking, then name_name, then the nickname shortened by
			// countShowName to fit strW.
			rankStr[i] = actiTaskRank[i].getTaskRanking() + MyString.
				getInstance().name_name + countShowName(taskI,
						nickName, taskRank, strW);
			// k keeps growing by one line per ranking row, so addH below covers the paragraphs
			// plus the ranking table.
			k++;
		}
		ranking = new String[actiTaskRank.length];
		for(int i=0; i<ranking.length; i++){
			ranking[i] = actiTaskRank[i].getTaskIntegral() +
				MyString.getInstance().name_minute;
		}
		if(bottomBar != null){
			displayLen = bottomBar.getStartY() - strY;
		}
		vouList = new VoucherList(MyString.getInstance().text90, Constant.LeftX, 0,
				Constant.Width, bottomBar.getStartY() - strY, null, new Page()); 
		int addH = gm.getFontHeight() * k;
		vouList.setAddH(addH);
		vouList.loadRes();
	}
	@Override
	public int pointerDragged(int px, int py) {
		if(vouList != null){
			vouList.pointerDragged(px, py);
		}
		if(bottomBar != null){
			bottomBar.pointerDragged(px, py);
		}
		return -1;
	}
	@Override
	public int pointerPressed(int px, int py) {
		if(vouList != null){
			vouList.pointerPressed(px, py);
		}
		if(bottomBar != null){
			bottomBar.pointerPressed(px, py);
		}
		return -1;
	}
	@Override
	public int pointerReleased(int px, int py) {
		if(vouList != null){
			vouList.pointerReleased(px, py);
		}
		if(bottomBar != null){
			bottomBar.pointerReleased(px, py);
		}
		return -1;
	}
	@Override
	public int refresh() {
		if(bottomBar != null){
			// Each key flag is cleared before returning, so one press yields one code: left gives
			// -103 and right gives -102. Only when no key is pending is the list refreshed and 0
			// returned.
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				return -103;
			}else if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		if(vouList != null){
			vouList.refresh();
		}
		return 0;
	}
	@Override
	public void releaseRes() {
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		imgBg = null;
		titleFrame = null;
		titleName = null;
		countDown = null;
		actiTaskInfo = null;
		strVec = null;
		rankStr = null;
		ranking = null;
	}
	/**
	 * Type 3 gets only the heading and the explanation. Other types add the standard integral, the
	 * countDown label, text3, the integral, the ranking, one status line and then text9. The
	 * status line is the rewards text when isStandard and isReceiv are both 0, text7 when only
	 * isStandard is 0, and text8 otherwise.
	 */
	private String[] createActivity(){
		Vector vet = new Vector();
		vet.addElement(MyString.getInstance().name_activity);
		vet.addElement(actiTaskInfo.getActiTaskExplanation());
		if(actiTaskInfo.getActiTaskType() != 3){
			vet.addElement(MyString.getInstance().name_activityText2 +
					actiTaskInfo.getStandardIntegral());
			// Kept in countDown so that getTimeX can measure its width.
			countDown = MyString.getInstance().name_activityText1;
			vet.addElement(countDown);
			vet.addElement(MyString.getInstance().name_activityText3);
			vet.addElement(MyString.getInstance().name_activityText4 +
					actiTaskInfo.getIntegral());
			vet.addElement(MyString.getInstance().name_activityText5 +
					actiTaskInfo.getRanking());
			if(actiTaskInfo.getIsStandard() == 0){
				if(actiTaskInfo.getIsReceiv() == 0){
					vet.addElement(MyString.getInstance().name_activityText6 +
							actiTaskInfo.getRewardsDesc());
				}else{
					vet.addElement(MyString.getInstance().name_activityText7);
				}
			}else{
				vet.addElement(MyString.getInstance().name_activityText8);
			}
			vet.addElement(MyString.getInstance().name_activityText9);
		}
		String[] str = new String[vet.size()];
		for(int i=0; i<str.length; i++){
			str[i] = vet.elementAt(i).toString();
		}
		return str;
	}
	private String countShowName(int taskIntegral, String nickName,
			int taskRank, int width){
		// Space for the nickname is width minus the pixel widths of name_name plus the integral
		// and of name_minute plus the rank.
		return Tools.checkShowString(nickName, width - gm.getGameFont().
				stringWidth(MyString.getInstance().name_name + taskIntegral) -
				gm.getGameFont().stringWidth(MyString.getInstance().name_minute +
						taskRank), gm.getGameFont());
	}
	private void checkDragY(int dragY){
		// Subtracts the drag, then clamps to [-maxScroll, 0]. Example: changH -10, dragY 5 and
		// maxScroll 12 give -15, which is clamped to -12.
		changH -= dragY;
		changH = changH < -maxScroll ? -maxScroll : changH;
		changH = changH > 0 ? 0 : changH;
	}
	public void reveresBottomBar(){
		// LeftReveresRGB gets false only when isStandard and isReceiv are both 0; every other
		// combination passes true.
		if(actiTaskInfo.getIsStandard() == 0){
			if(actiTaskInfo.getIsReceiv() == 0){
				bottomBar.LeftReveresRGB(false);
			}else{
				bottomBar.LeftReveresRGB(true);
			}
		}else{
			bottomBar.LeftReveresRGB(true);
		}
	}
}
