/*
 * A modal dialog for choosing one of several LimitInfo options. loadRes sizes the background to at
 * least half the screen and wraps the optional title. It then stacks one Rect and wrapped
 * description per option, preselects the first option whose isDisable is 0, grows the height to
 * fit and places the bottom bar. drawScreen marks the selected option and greys disabled text, and
 * tapping an enabled option selects it. refresh returns -103 for OK and -102 for back, after which
 * callers read getLimitId, getType or getSaveObject.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.LimitInfo;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class LimitLayer extends BaseComponent {
	public static final byte TOUZI = 1, GONGJI = 2, MOVEMAP= 3;

	Image backImg;
	Image roundImg;
	Vector titleVector;
	LimitInfo[] limitInfos;
	Rect[] rect;
	Vector[] desc;
	Image[] img;
	BottomBar bottomBar;
	int roundH;
	int downH = 20;
	int strY;// 标题Y坐标
	String titleName;//标题
	/**
	 * A value a caller attaches through setSaveObject and reads back later; the layer itself does
	 * nothing with it.
	 */
	private Object saveObject;
	int strEndImgH;
	byte type;
	Image image;
	boolean isImg;
	int imgW;

	public LimitLayer(LimitInfo[] limitInfos) {
		this.limitInfos = limitInfos;
	}
	public LimitLayer(LimitInfo[] limitInfos, String titleName) {
		this.limitInfos = limitInfos;
		this.titleName=titleName;
	}
	public LimitLayer(LimitInfo[] limitInfos, String titleName,boolean isImg) {
		this.limitInfos = limitInfos;
		this.titleName=titleName;
		this.isImg=isImg;
	}
	@Override
	public void drawScreen(Graphics g) {
		if (backImg != null) {
			ScaleImage.ScaleHeight(g, backImg, x, y,  backImg.getHeight() >> 1, 20, height);
			if(titleVector!= null){
				g.setColor(0x0000);
				for (int i = 0; i < titleVector.size();  i++) {
					g.drawString(titleVector.elementAt(i).toString(), x + (width >> 1), strY + gm.getFontHeight() * i, Graphics.HCENTER |Graphics.TOP);
				}
			}
			if (rect != null && desc != null) {
				for (int i = 0; i < rect.length; i++) {
					if (rect[i] != null && desc[i] != null) {
						// roundImg is split into two halves of width/2: frame 0 is drawn for every
						// option and frame 1 on top for the selected one.
						Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y, roundImg.getWidth() / 2,gm.getScreenWidth(), gm.getScreenHeight(), 0);
						if (componentIndex == i) {
							Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y, roundImg.getWidth() / 2,gm.getScreenWidth(), gm.getScreenHeight(), 1);
						}
						
						int strColor = 0xffffff;
						// Disabled options (isDisable 1) are drawn grey instead of white.
						if(limitInfos[i].getIsDisable()==1)
						{
							strColor = 0xC0C0C0;
						}
						if(isImg && image!= null){
						// With isImg set, frame i of moneymark.png is drawn before option i's
						// text, so the option index picks the icon.
						Tools.clipImageWidth(g, image, rect[i].X+roundImg.getWidth()/2, rect[i].Y+strEndImgH+(gm.getFontHeight() - image.getHeight())/2, imgW,getScreenWidth(), getScreenHeight(), i);
						}
					for (int j = 0; j < desc[i].size(); j++) {
							Tools.drawStroke(g, desc[i].elementAt(j).toString(), strColor,0x00, rect[i].X+roundImg.getWidth()/2 +imgW, rect[i].Y+strEndImgH+ gm.getFontHeight()* j);
							}
						}
					}
				}
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
		}
	}

	public short getLimitId()
	{
		// Returns -1 when there are no options or the selection is out of range.
		return (limitInfos != null && limitInfos.length > componentIndex)?limitInfos[componentIndex].getLimitID():(short)-1;
	}

	public Object getSaveObject() {
		return saveObject;
	}
   public byte getType(){
	   return type;
   }

	@Override
	public void loadRes() {
		backImg = CreateImage.newImage("/hint2.png");
		width = backImg.getWidth();
		height = backImg.getHeight();
		if(height < gm.getScreenHeight()/2)
		{
			height = gm.getScreenHeight()/2;
		}
		x = (gm.getScreenWidth() - backImg.getWidth()) >> 1;
		strY=y = (gm.getScreenHeight() - height) >> 1;
		roundImg = CreateImage.newImage("/fuxuan.png");
		roundH = roundImg.getHeight() + 5;
		strEndImgH=(roundImg.getHeight()-gm.getFontHeight())>>1;
		if (limitInfos != null) {
			int length = limitInfos.length;
			if(gm.getFontHeight() > roundImg.getHeight()){
				roundH=gm.getFontHeight()+5;
			}
			int strH=length*roundH;
			int startY;
			// Without a title the options are centred in the space above the bottom bar; e.g.
			// height 300, bottomH 40, downH 20 and three options with roundH 30 give startY =
			// y+(300-40-20-90)/2 = y+75. With a title, the options start as many roundH steps
			// below the title as it has lines.
			if(titleName == null||titleName.equals("")){
				startY=(height - Position.bottomH-downH - strH) >> 1;
				startY+=y;
			}else{
				titleVector = Tools.paiHang(titleName, width- Position.listX*2, gm.getGameFont()); 
				strH+=titleVector.size()*gm.getFontHeight();
				strY+=Constant.getWidth(gm.getScreenWidth(),60);
				startY=strY+titleVector.size()*roundH;	
			}
			rect = new Rect[limitInfos.length];
			desc = new Vector[limitInfos.length];
			img = new Image[limitInfos.length];
			int tempy =startY;
			for (int i = 0; i <rect.length; i++) {
				String str="";
				if(limitInfos[i].getLimitName()!=null){
				str=limitInfos[i].getLimitName();
				}
				if(limitInfos[i].getLimiDesc()!=null){
					str+= "   "+limitInfos[i].getLimiDesc();
				}
				desc[i] = Tools.paiHang(str, width - roundImg.getWidth()- gm.getCharWidth(), gm.getGameFont());
				int h=0;
				// Each option is at least roundH tall and grows with its wrapped lines; rows are
				// 10 pixels apart.
				h = desc[i].size()* gm.getFontHeight()+5;
				if(h<roundH){
					h=roundH;
				}
				rect[i] = new Rect(x + Constant.LeftX, tempy, width, h);
				tempy +=h+10;
			}

			for(int i=0;i<rect.length;i++)
			{
				// If every option is disabled, componentIndex keeps its earlier value.
				if(limitInfos[i].getIsDisable()==0)
				{
					componentIndex = i;
					break;
				}
			}
			// The background grows so the last row plus the bottom bar and downH still fit.
			if(tempy - y + Position.bottomH +downH > height)// 判断背景框高度 若大于则修改
			{
				height = tempy - y + Position.bottomH + downH;
			}
		}
     if(isImg){
    	 image=CreateImage.newCommandImage("/moneymark.png");
         // moneymark.png holds six icons side by side, so one icon is a sixth of its width.
         imgW=image.getWidth()/6;
     }
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, MyString.getInstance().bottom_back, (x + Constant.LeftX), x+ width- Constant.LeftX, y + height - downH);
	}

	@Override
	public int pointerDragged(int pointX, int pointY) {
		return -1;
	}

	@Override
	public int pointerPressed(int pointX, int pointY) {
		if (bottomBar != null) {
			bottomBar.pointerPressed(pointX, pointY);
		}

		return -1;
	}

	@Override
	public int pointerReleased(int pointX, int pointY) {
		if (rect != null) {
			for (int i = 0; i < rect.length; i++) {
				if (rect[i] != null&&limitInfos[i].getIsDisable()==0) {
					if(rect[i].checkPoint(pointX, pointY)){
						componentIndex = i;
					}
				
				}
			}
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(pointX, pointY);
		}
		return -1;
	}

	@Override
	public int refresh() {
		
		if (bottomBar != null) {
			// The key flags are not cleared here, so refresh keeps returning -103 or -102 until
			// the caller closes the layer.
			if (bottomBar.isKeyLeft()) {// 确定
				return -103;
			} else {
				if (bottomBar.isKeyRight()) {// 取消
					return -102;
				}
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		limitInfos=null;
		backImg=null;
		roundImg=null;
		rect = null;
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar=null;
		}
	}

	public void setSaveObject(Object saveObject) {
		this.saveObject = saveObject;
	}

	public void setType(byte type) {
		this.type = type;
	}

}
