/*
 * Shows a short-lived overlay in one of four modes fixed by type: a loading animation, a centred
 * prompt box that widens and then closes itself, a hint above the bottom bar, or a paged guide
 * that types out its text one character per tick. Both constructors call loadRes, which wraps the
 * text and sizes the frame. drawScreen only paints the current state, while isShowOver moves it
 * forward on each call and reports when the layer is done. A touch released inside the layer ends
 * it early, or in the guide fills the page and then turns it.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class PromptLayer extends BaseComponent {

	/**仿提示框*/
	final public static  byte PROMPT=1;
	/**注册载入页面 and reading interface*/
	final public static  byte LOADING=0;
	/**显示于屏幕下方的提示*/
	final public static  byte SHOETHINT=2;
	/**Guide*/
	final public static  byte GUIDE=3;
	/**画面种类*/
	private final  byte type;
	
	private     String str;
	private  Vector strV;
	/**背景图片*/
	Image bImg;
	int maxScaleW,scaleW;
	
	
	LodingLayer lodingLayer;
	int bImgL=Constant.getWidth(getScreenWidth(),30);
	private boolean showOver;
	/**
	 * Width added to scaleW on each isShowOver call while the frame opens; loadRes sets it to a
	 * fifth of maxScaleW.
	 */
	private int moveSp=100;
	
	
	
	/**
	 * Tick counter for the pause before closing or, in the guide, before a page turn; it is reset
	 * to 0 each time it fires.
	 */
	private int showTime;
	public PromptLayer(){type=LOADING;loadRes();}
	public PromptLayer(String str,byte type) {
		this.str = str;
		this.type=type;
		loadRes();
	}
	public void drawScreen(Graphics g) {
		if(type==LOADING){
			/**画注册载入页面*/
			if(lodingLayer!=null){
			    // Clips to a band as tall as the loading image, centred vertically and inset by
			    // Position.listX on both sides.
			    g.setClip(Position.listX, (getScreenHeight()-lodingLayer.getImageH())>>1, gm.getScreenWidth()-Position.listX*2, lodingLayer.getImageH());
				lodingLayer.drawScreen(g);
				/**裁剪区复位*/
				g.setClip(0, 0, getScreenWidth(), getScreenHeight());
			}
		}else if(type==PROMPT){
			ImageUtil.ScaleWidth(g, bImg, (getScreenWidth()-scaleW)>>1, (getScreenHeight()-bImg.getHeight())>>1,(bImg.getWidth()>>1)-10, 20, scaleW);
			g.setColor(0xff0000);
			if(strV!=null){
				for(int i=0;i<strV.size();i++){
					// Lines are centred as a block: with 3 lines, font height 20 and screen height
					// 320, y starts at 160-30=130 and then steps to 150 and 170; anchor 17 is
					// TOP|HCENTER.
					int x=getScreenWidth()>>1,y=(getScreenHeight()>>1)-(strV.size()*gm.getFontHeight()>>1)+gm.getFontHeight()*i;
					// The clip follows the current scaleW less the margins, so text is revealed as
					// the frame widens.
					g.setClip(x-(scaleW>>1)+bImgL, y,scaleW-bImgL*2 , strV.size()*gm.getFontHeight());
					g.drawString(strV.elementAt(i).toString(), x, y, 17);
					g.setClip(0, 0,getScreenWidth() , getScreenHeight());
				}
			}
		}else if(type==SHOETHINT){
			g.setColor(0xff0000);
			if(strV!=null){
				for(int i=0;i<strV.size();i++){
					// Stacks the lines upward so the last one ends just above Position.downHeight
					// from the screen bottom.
					int y=getScreenHeight()-Position.downHeight-(strV.size()-i)*gm.getFontHeight();
					g.drawString(strV.elementAt(i).toString(), getScreenWidth()>>1, y, 17);
				}
			}
		}else if(type==GUIDE){
			ImageUtil.ScaleWidth(g, bImg, (getScreenWidth()-scaleW)>>1, (getScreenHeight()-bImg.getHeight())>>1,bImg.getWidth()>>1, 2, scaleW);
			g.setColor(0xff0000);
			
			if(scaleW>=maxScaleW){
				if(pageV!=null&&pageV.length>pageIndex){
					if(pageV[pageIndex]!=null){
						int strX=x+bImgL;
						/**画文本*/
						for(int i=0;i<pageV[pageIndex].size()&&i<rowIndex[pageIndex]+1;i++){
							String str=pageV[pageIndex].elementAt(i).toString();
							int StrY=(getScreenHeight()>>1)-(pageV[pageIndex].size()*gm.getFontHeight()>>1)+gm.getFontHeight()*i;
							g.drawString(str.substring(0,numIndex[pageIndex][i]), strX, StrY,0);
						}
					}
				}
			}
		}
	}
	/**pagination Vector[存放所有页面内容]*/
	private Vector[] pageV;
	/**每行有多个字符需显示*/
	int text[][];
	/**
	 * Per page: rowIndex is the row being typed, numIndex the characters shown in each row, and
	 * pageIndex the page on screen; text holds each row's full length.
	 */
	int rowIndex[];
	int numIndex[][];
	int pageIndex;
	
	public int getType() {
		return type;
	}

	/**
	 * Call once per tick: each call moves the animation forward, so calling it more often speeds
	 * the layer up.
	 */
	public boolean isShowOver() {
		if(type==LOADING){
			if(lodingLayer!=null)lodingLayer.refresh();
		}else if(type==PROMPT){
			if(scaleW<maxScaleW)	{
				scaleW+=moveSp;
				if(scaleW>maxScaleW){
					scaleW=maxScaleW;
				}
			}else{
				// Because of the post-increment, the check first passes when showTime is 21, so
				// the layer closes on the 22nd call after it has fully opened.
				if(showTime++>20){
					showTime=0;
					showOver=true;
				}
			}
		}else if(type==SHOETHINT){
			if(showTime++>20){
				showTime=0;
				showOver=true;
			}
		}else if(type==GUIDE){
			if(scaleW<maxScaleW)	{
				scaleW+=moveSp;
				if(scaleW>maxScaleW){
					scaleW=maxScaleW;
				}
			}else {
				if(pageIndex<text.length){
					if(rowIndex[pageIndex]<text[pageIndex].length){
						/**如果当前行已显示字符数小于该行字符数 多显示一个字符*/
						if(numIndex[pageIndex][rowIndex[pageIndex]]<text[pageIndex][rowIndex[pageIndex]]){
							numIndex[pageIndex	][rowIndex[pageIndex]]+=1;
						}else{
							rowIndex[pageIndex]+=1;
						}
					}else{
						/**当前页显示完毕 停留后翻页*/
						if(showTime++>50){
							showTime=0;
							pageIndex++;
						}
					}
				}else{
					showOver=true;
				}
			}
		}
		return showOver;
	}

	public void loadRes() {
		if(type==LOADING){
			lodingLayer=new LodingLayer();
			lodingLayer.loadRes();
			
			
		}else if(type==PROMPT){
			if(bImg==null)bImg=CreateImage.newImage("/hint.png");
			scaleW=bImg.getWidth();
			maxScaleW=getScreenWidth()-bImgL*2;
			if(str!=null)strV=Tools.paiHang(str,maxScaleW-bImgL*2-gm.getCharWidth(),gm.getGameFont());
			
		}else if(type==SHOETHINT){
			if(str!=null)strV=Tools.paiHang(str, getScreenWidth()-Position.leftWidth*2,gm.getGameFont());
			
		}else if(type==GUIDE){
			if(bImg==null)bImg=CreateImage.newImage("/hint.png");
			
			scaleW=bImg.getWidth();
			maxScaleW=getScreenWidth()-bImgL*2;
			
			width=maxScaleW;
			height=bImg.getHeight();
			
			x=(getScreenWidth()-width)>>1;
			y=(getScreenHeight()-height)>>1;
			
			
			if(str!=null){
				// Pages hold height/2/fontHeight lines each; with a frame height of 120 and font
				// height 20 that is 3, so 7 lines give 7/3=2 pages plus 1 for the remainder,
				// holding 3, 3 and 1 lines.
				Vector nameV=Tools.paiHang(str, width-bImgL*2,gm.getGameFont());
				if(nameV!=null){
					/**每页可以显示的行数*/
					int lineCharNum=height/2/gm.getFontHeight();
					/**计算总页数*/
					int pageNum=nameV.size()/lineCharNum;
					if(nameV.size()%lineCharNum>0)pageNum+=1;
					/**初始化页面行*/
					pageV=new Vector[pageNum];
					rowIndex=new int[pageNum];
					for(int i=0;i<pageV.length;i++){
						pageV[i]=new Vector();
						for(int j=i*lineCharNum;j<(i+1)*lineCharNum&&j<nameV.size();j++){
							pageV[i].addElement(nameV.elementAt(j).toString());
						}
						
					}
				}
				if(pageV!=null){
					//初始化每行字符数
					text=new int[pageV.length][];
					numIndex=new int[pageV.length][];
					
					for(int i=0;i<pageV.length;i++){
						text[i]=new int[pageV[i].size()];
						numIndex[i]=new int[pageV[i].size()];
						for(int j=0;j<pageV[i].size();j++){
							String str=pageV[i].elementAt(j).toString();
							text[i][j]=str.length();
						}
					}
				}
				
			}
		}
		// Runs in every mode; for LOADING and SHOETHINT maxScaleW stays 0, so moveSp becomes 0 but
		// is not used.
		moveSp=maxScaleW/5;
	}

	public int pointerDragged(int x, int y) {
		return -1;
	}

	public int pointerPressed(int x, int y) {
		checkTouchScreenIndex(x, y);
		return -1;
	}
	/**
	 * 触摸屏松开
	 */
	public int pointerReleased(int x, int y) {
		// In the guide, the first tap completes the current page, a second tap forces the page
		// turn on the next tick, and a tap after the last page closes it; other modes close on any
		// tap inside.
		if(checkComponentFocus(x, y)){
			if(type==GUIDE){
				if(pageIndex<text.length){
					if(rowIndex[pageIndex]<text[pageIndex].length){
						for(int i=0;i<text[pageIndex].length;i++){
							numIndex[pageIndex][i]=text[pageIndex][i];
						}
						rowIndex[pageIndex]=text[pageIndex].length;
					}else{
						showTime=100;
					}
				}else{
					showOver=true;
				}
			}else{
				showOver=true;
			}
		}
		return -1;
	}
	public int refresh() {
		return -1;
	}
	public void releaseRes() {
		strV=null;
		str=null;
		bImg=null;
		
		pageV=null;
		
		text=null;
		rowIndex=null;
		numIndex=null;
		
		
		if(lodingLayer!=null){
			lodingLayer.releaseRes();
			lodingLayer=null;
		}
	}
	
}
