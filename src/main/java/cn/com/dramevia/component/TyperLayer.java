/*
 * Shows a hint strip that widens step by step to full width, then types wrapped text one character
 * per refresh, page by page, and sets isClose after the last page. loadRes places the strip
 * according to dir, wraps str, splits the lines into pages and stores each line's length in text.
 * numIndex holds the characters shown per line and rowIndex the line being typed on each page. A
 * tap completes the current page, cuts the pause short, or closes.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 内容显示层,逐字显示内容,显示完内容后内容层自动消失
 */
public class TyperLayer extends BaseComponent{
	//背景图片
	Image bImg;
	//是否展示完毕
	boolean isClose;
	//最大背景宽度
	int maxScaleW;
	//当前背景宽度
	int scaleW;
	//背景左右的边距
	int bImgL=Constant.getWidth(getScreenWidth(), 30);
	//背景每次展开的宽度
	private int moveSp=100;
	//每页停留时间
	int displayTime=200;
	//当前时间
	int showTime;
	//内容值
	String str;
	//每行字符串的长度
	int[][] text;
	//当前分页号
	int pageIndex;
	//每行已显示的字符数
	int[][] numIndex;
	//显示当前行号
	int[] rowIndex;
	//类型
	short type;
	//位置
	byte dir;
	//容器
	private Vector[] pageV;
	//显示位置
	public static byte DOWN=0;
	public static byte UP=1;
	public static byte VCENTER=2;

	/**
	 *  构造方法
	 * @param dir
	 * @param str
	 * @param dy
	 */
	public TyperLayer(byte dir,String str,int dy){
		this.str=str;
		y=dy;
		this.dir=dir;
	}
	/**
	 *  画面展示
	 */
	@Override
	public void drawScreen(Graphics g) {
		if (bImg!=null) {
			// Shift binds looser than minus, so x is (screen width - scaleW)>>1, which keeps the
			// strip centred as it grows.
			ImageUtil.ScaleWidth(g, bImg, getScreenWidth()-scaleW>>1, y, bImg.getWidth()>>1, 2, scaleW);
			g.setColor(0xff0000);
			// Text appears only once the strip is fully open.
			if (scaleW>=maxScaleW) {
				if (pageV!=null && pageV.length>pageIndex) {
					if (pageV[pageIndex]!=null) {
						int temX=x+bImgL;
						for (int i = 0; i < pageV[pageIndex].size() && i <rowIndex[pageIndex]+1; i++) {
							String tStr=pageV[pageIndex].elementAt(i).toString();
							// Lines are centred vertically: a 60 px strip with 2 lines in a 16 px
							// font gives an offset of (60-32)>>1 = 14.
							int temY=y+((bImg.getHeight()-(pageV[pageIndex].size()*gm.getFontHeight()))>>1)+(gm.getFontHeight()* i);
							g.drawString(tStr.substring(0,numIndex[pageIndex][i]), temX, temY, Graphics.LEFT|Graphics.TOP);
						}
					}
				}
			}
			g.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
		}
		
	}
	
	public short getType() {
		return type;
	}
	//是否显示完毕
	public boolean isClose() {
		return isClose;
	}
	//加载资源
	@Override
	public void loadRes() {
		
		if (bImg==null) {
			bImg=CreateImage.newCommandImage("/hint.png");
		}
		// UP treats dy as the bottom edge and VCENTER as the centre, while DOWN keeps it as the
		// top edge.
		if (dir==UP) {
			y-= bImg.getHeight();	
		}
		else if (dir==VCENTER) {
			y-= bImg.getHeight()/2;
		}
		
		// y is clamped to the range 0 through screen height.
		if (y<0) {
			y=0;
		}
		if (y>gm.getScreenHeight() ) {
			y=gm.getScreenHeight();
		}
		scaleW=bImg.getWidth();
		maxScaleW=getScreenWidth()-bImgL*2;
		width=maxScaleW;
		height=bImg.getHeight();
		x = (getScreenWidth()-width)>>1;
		if (str!=null) {
			Vector tempV=Tools.paiHang(str, width-bImgL*2,gm.getGameFont());
			if (tempV!=null) {
				// Lines per page are half the strip height in font lines, at least 1. For example,
				// 100 px with a 16 px font gives 3, so 7 lines make 3 pages of 3, 3 and 1.
				int maxLine=(height/2)/gm.getFontHeight();
				if (maxLine==0) {
					maxLine=1;
				}
				int pageCount=tempV.size()/maxLine;
				if (tempV.size()%maxLine>0) {
					pageCount++;
				}
				pageV=new Vector[pageCount];
				rowIndex=new int[pageCount];
				for (int i = 0; i < pageV.length; i++) {
					pageV[i]=new Vector();
					for (int j = i*(maxLine); j < (i+1)*maxLine && j<tempV.size(); j++) {
						pageV[i].addElement(tempV.elementAt(j).toString());
					}
				}
			}
			if (pageV!=null) {
				text=new int[pageV.length][];
				numIndex=new int[pageV.length][];
				for (int i = 0; i < pageV.length; i++) {
					text[i]=new int[pageV[i].size()];
					numIndex[i]=new int[pageV[i].size()];
					for (int j = 0; j < pageV[i].size(); j++) {
						String tStr=pageV[i].elementAt(j).toString();
						text[i][j]=tStr.length();
					}
				}
			}
			
		}
	}
	/**
	 *  事件拖动
	 */
	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}
	/**
	 *  事件按下
	 */
	@Override
	public int pointerPressed(int x, int y) {
		return -1;
	}
	/**
	 *  事件松开
	 */
	@Override
	public int pointerReleased(int x, int y) {
		if (checkComponentFocus(x, y)) {
			if (pageIndex<text.length) {//显示第几页 比总页数少
				if (rowIndex[pageIndex]<text[pageIndex].length) {//显示第行号比总行数少
					
					// Fills every line of the current page at once.
					for (int i = 0; i < text[pageIndex].length; i++) {
						numIndex[pageIndex][i]=text[pageIndex][i];//设置内容显示的字符数
					}
					rowIndex[pageIndex]=text[pageIndex].length;	//显示第行号最大
				}
				else {
					// Jumping showTime to displayTime lets refresh turn the page within two calls.
					showTime=displayTime;
				}
			}
			else {
				isClose=true;
			}
		}
		return -1;
	}
	@Override
	public int refresh() {
		if (scaleW<maxScaleW) {//当前背景宽度比最大宽度要小
			scaleW+=moveSp;
			if (scaleW>maxScaleW) {//当前背景宽度比最大宽度要大
				scaleW=maxScaleW;
			}
		}
		else {
			if (pageIndex<text.length) {
				if (rowIndex[pageIndex]<text[pageIndex].length) {
					// One character is added per refresh, and a full line moves on to the next
					// one.
					if (numIndex[pageIndex][rowIndex[pageIndex]]<text[pageIndex][rowIndex[pageIndex]]) {//行字符数
						numIndex[pageIndex][rowIndex[pageIndex]]++;
					}
					else {
						rowIndex[pageIndex]++;
					}
					
				}
				else {
					// The value is compared before incrementing, so with displayTime 200 the page
					// turns on the call that sees 201.
					if (showTime++>displayTime) {
						showTime=0;
						pageIndex++;
					}
					
				}
			}
			else {
				isClose=true;
			}
		}
		return -1;
	}
	@Override
	public void releaseRes() {
		if (bImg!=null) {
			bImg=null;
		}
		pageV=null;
		
	}
	public void setClose(boolean isClose) {
		this.isClose = isClose;
	}
	
	public void setDisplayTime(int displayTime) {
		this.displayTime = displayTime;
	}
	
	public void setType(short type) {
		this.type = type;
	}
	
	
	
}
