/*
 * Shows a full-screen choice for either a question (with title, wrapped description and answers)
 * or a list of investment names. loadRes wraps each choice and records its tap rectangle.
 * drawScreen paints the choices and marks the selected one, and pointerReleased selects whichever
 * choice was hit. refresh reports the soft keys as -102 (right) or -103 (left). Callers then read
 * the choice through getAnswerId or getInvestInfo, both indexed by componentIndex.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.InvestInfo;
import cn.com.jalnenex.QuestionInfo;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class QuestionLayer extends BaseComponent {
	QuestionInfo questionInfo;
	InvestInfo investInfo[];
	
	Image backImage;
	Image roundImg;
	BottomBar bottomBar;
	
	
	Image titleFrame;
	
	
	String titleName;
	
	
	Vector contV;
	Vector answerV[];
	Rect rect[];

	public QuestionLayer(QuestionInfo info) {
		questionInfo=info;
	}
	public QuestionLayer(InvestInfo investInfo[]) {
		this.investInfo=investInfo;;
	}
	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if(backImage!=null)ImageUtil.drawScaleImage(g, backImage, getScreenWidth(), getScreenHeight());
		g.setColor(0);
		
		if(questionInfo!=null){
			/**画标题*/
			if(titleFrame!=null){
				int X=(getScreenWidth()-titleFrame.getWidth())>>1,Y=Position.bgTopVH-(titleFrame.getHeight()>>1);
				CreateImage.drawClip(g,titleFrame , X, Position.bgTopVH, titleFrame.getWidth(), titleFrame.getHeight()>>1, X, Y,getScreenWidth(),	getScreenHeight());
				
				
				// The title text is centred horizontally, and vertically on a point a quarter of
				// the frame height below Position.bgTopVH.
				X=(getScreenWidth()>>1);
				Y=Position.bgTopVH+(titleFrame.getHeight()>>2)-(gm.getFontHeight()>>1);
				if(titleName!=null){
					g.setColor(0);
					g.drawString(titleName, X, Y, Graphics.TOP | Graphics.HCENTER);
				}
			}
			/**画问题介绍*/
			if (contV != null) {
				for (int j = 0, h = 0; j < contV.size(); h++, j++) {
					g.drawString(contV.elementAt(j).toString(), x, y
							+ gm.getFontHeight() * h, 0);
				}
			}
		}
		/**画答案*/
		if(answerV!=null&&rect!=null){
			for(int i=0;i<answerV.length;i++){
				if(answerV[i]!=null&&rect[i]!=null){
					// Draws slice 0 of roundImg, half its width, for every choice, and slice 1
					// over it for the selected one; the text is indented by two character widths.
					Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y, roundImg.getWidth()/2, gm.getScreenWidth(),	gm.getScreenHeight(), 0);
				
					if(componentIndex==i)Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y, roundImg.getWidth()/2, gm.getScreenWidth(),	gm.getScreenHeight(), 1);
					for(int j=0;j<answerV[i].size();j++){
						g.drawString(answerV[i].elementAt(j).toString(), rect[i].X+gm.getCharWidth()*2, rect[i].Y+gm.getFontHeight()*j, 0);
					}
				}
			}
		}
		
		if(bottomBar!=null)bottomBar.drawScreen(g);
	}
	
	public byte getAnswerId() {
		// Returns -1 when there is no question or no answer id array.
		byte id=-1;
		if(questionInfo!=null&&questionInfo.getAnswerId()!=null){
			id=questionInfo.getAnswerId()[componentIndex];
		}
		return id;
	}
	public InvestInfo getInvestInfo() {
		return investInfo!=null&&investInfo.length>componentIndex? investInfo[componentIndex] : null;
	}
	public short getQuestionId() {
		return questionInfo!=null?questionInfo.getQuestionId():0;
	}
	public void loadRes() {
		x = Position.leftWidth;
		y = Position.upHeight;

		// The text width leaves Position.leftWidth on the left and twice that on the right.
		width = gm.getScreenWidth() - Position.leftWidth *3;
		/**背景图片*/
		backImage=CreateImage.newImage("/bgframe.9.png");
		/**空心圆圈*/
		roundImg=CreateImage.newImage("/fuxuan.png");
		/**标题框*/
		titleFrame=CreateImage.newCommandImage("/bottom_2.png");
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, MyString.getInstance().bottom_back);
		if(questionInfo!=null){
			titleName=questionInfo.getTital();
			contV=Tools.paiHang(questionInfo.getCont(), width, gm.getGameFont());
			
			String answer[]=questionInfo.getAnswerCont();
			if(answer!=null){
				answerV=new Vector[answer.length];
				rect=new Rect[answer.length];
				// k counts font-height lines from y: the description and one blank line come
				// first, then two blank lines follow each answer; with a 3-line description and
				// 2-line answers, the answers start at y plus 4 and 8 font heights.
				int k=0;
				if(contV!=null) k+=contV.size()+1;
				else k+=1;
				
				for(int i=0;i<answer.length;i++){
					if (answer[i] != null) {
						answerV[i]=Tools.paiHang(answer[i], width, gm.getGameFont());
						if(answerV[i]!=null){
							// The tap rectangle covers only the answer's own lines, not the gap
							// after it.
							rect[i]=new Rect(x, y+gm.getFontHeight()*k, width, answerV[i].size()*gm.getFontHeight());
							k+=answerV[i].size()+2;
						}
					}
				}
			}
		}else if(investInfo!=null){
			// Investment names are spaced 1.5 font heights per line so far: with font height 20,
			// single-line names land at y, y+30 and y+60.
			int k=0;
			answerV=new Vector[investInfo.length];
			rect=new Rect[investInfo.length];
			for(int i=0;i<investInfo.length;i++){
				if(investInfo[i]!=null){
					answerV[i]=Tools.paiHang(investInfo[i].getInvestName(), width, gm.getGameFont());
					if(answerV[i]!=null){
						rect[i]=new Rect(x, y+gm.getFontHeight()*k*3/2, width, answerV[i].size()*gm.getFontHeight());
						k+=answerV[i].size();
					}
				}
			}

		}

	}
	public int pointerDragged(int x, int y) {
		if(bottomBar!=null)bottomBar.pointerDragged(x, y);
		return -1;
	}
	public int pointerPressed(int x, int y) {
		if(bottomBar!=null)bottomBar.pointerPressed(x, y);
		return -1;
	}
	public int pointerReleased(int x, int y) {
		if(bottomBar!=null)bottomBar.pointerReleased(x, y);
		if(rect!=null){
			for(int i=0;i<rect.length;i++){
				// Any release inside a choice selects it, and where rectangles overlap the last
				// match wins; the bottom bar sees the event first.
				if(rect[i]!=null&&rect[i].checkPoint(x, y)){
					componentIndex=i;
				}
			}
		}
		return -1;
	}
	/**
	 * Clears the soft key flag before returning, so each press is reported once; 0 means no key
	 * was pressed.
	 */
	public int refresh() {
		if (bottomBar != null) {
			if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			}else if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				return -103;
			}
		}
		return 0;
	}
	public void releaseRes() {
		questionInfo=null;
		investInfo=null;
		backImage=null;
		roundImg=null;
		if(bottomBar!=null){
			bottomBar.releaseRes();
			bottomBar=null;
		}
		
		titleFrame=null;
		titleName=null;
		contV=null;
		answerV=null;
		rect=null;
	}

}
