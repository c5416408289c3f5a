/*
 * Shows a ranking list where each row draws a head image, a coloured rank title under it, and a
 * wrapped two-line text of nickname and rank id to its right. load builds parallel per-row arrays
 * from the RankInfo vector and measures each row's height, which measureItem hands back to the
 * list. refresh shows a prompt layer for the result of an Action9022 request, which the left
 * bottom key queues. While that prompt is up, every other update is blocked, and the right key
 * returns -102.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action9022;
import cn.com.jalnenex.RankInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RanKlist extends CommonList{
	String[] text;
	Image[] headImg;
	int headW,headH,textW;
	int[] itemH,color;
	LogLayer logLayer;
	PromptLayer promptLayer;
	/**
	 * Half a font height and half a character width, used as the padding around the head image and
	 * the text in each row.
	 */
	int disH=gm.getFontHeight()/2,disW=gm.getCharWidth()/2;

	public RanKlist(Vector vec,Page page) {
		super(vec,page);
	}

	protected void drawItem(Graphics g, int i, boolean focus,int x,int y,int h,int w) {
		drawCommon(g, i, x, y, h, false);
		if(headImg!=null && headImg.length>i && headImg[i]!=null){
			g.drawImage(headImg[i], x+disW, y+disH, 0);
		}
		//显示段位
		if(displayDesID!=null && displayDesID.length>i && displayDesID[i] != null){
			g.setColor(color[i]);
			// The title is centred under the head image and sits one font height plus padding
			// above the row's bottom edge.
			g.drawString(displayDesID[i], x+disW+headW/2, y+h-disH-gm.getFontHeight(),Graphics.TOP | Graphics.HCENTER);
		}
		//显示等级
		if(text!=null && text.length>i && text[i] != null){
			g.setColor(0);
			// The text column starts textW plus padding left of the row's right edge and is
			// wrapped to textW.
			Constant.drawStr(g, gm.getGameFont(), text[i],null,null, textW, disW+x+w - textW, y+disH);
		}
	}
	
	public void drawScreen(Graphics g) {
		// The background is filled first so the list draws over it; the prompt layer is drawn last
		// so it covers everything.
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		super.drawScreen(g);
		if(logLayer!=null) logLayer.drawScreen(g);
		drawBottom(g);
		if(promptLayer!=null) promptLayer.drawScreen(g);
	}

	protected void load() {
		logLayer=new LogLayer(MyString.getInstance().text407+MyString.getInstance().text109);
		bottomBar=new BottomBar(MyString.getInstance().name_decemvirateup21,MyString.getInstance().bottom_back);
		if(vectors!=null){
			// All five arrays are sized to the vector so index i means the same row in each; a
			// null entry leaves its slots null or zero, so that row draws nothing and measures
			// zero height.
			headImg=new Image[vectors.size()];
			displayDesID=new String[vectors.size()];
			text=new String[vectors.size()];
			itemH=new int[vectors.size()];
			color=new int[vectors.size()];
			for(int i=0;i<vectors.size();i++){
				RankInfo rk=(RankInfo)vectors.elementAt(i); 
				if(rk!=null){
					headImg[i]=CreateImage.newImage("/"+rk.getGeneralHeadId()+".png");
					if(headImg[i]!=null){
						// headW and headH keep the largest image size seen, which sets the text
						// column width and the minimum row height.
						if(headW<headImg[i].getWidth()) headW=headImg[i].getWidth();
						if(headH<headImg[i].getHeight()) headH=headImg[i].getHeight();
					}
					//获取段位
					if(rk.getPositionID()!=-1){
						RankInfo rkinfo=HandleRmsData.getInstance().creathRankInfoToPositionId(rk.getPositionID());
						if(rkinfo!=null){
							displayDesID[i]=rkinfo.getRankName();
							color[i]=rkinfo.getNameColorValue();
						}
					}
					text[i]=MyString.getInstance().name_test+MyString.getInstance().punctuation2+rk.getNickName()+"\n";
					text[i] += MyString.getInstance().text408+rk.getRankID();
					// textW is set only once, on the first non-null row, from the width left after
					// the head column and one character.
					if(textW==0) textW=width-headW-gm.getCharWidth();
					int stringRow=Constant.getStringRow(text[i], gm.getGameFont(), textW);
					// One extra text row is reserved for the title; e.g. a 16-pixel font and two
					// text rows give 48, a 40-pixel head raises it to 40+16+8=64, and the final
					// font height of spacing makes it 80.
					itemH[i]=(stringRow+1)*gm.getFontHeight();
					if(headH+gm.getFontHeight()+gm.getFontHeight()/2>itemH[i]) itemH[i]=headH+gm.getFontHeight()+gm.getFontHeight()/2;
					itemH[i]+=gm.getFontHeight();
				}
			}
		}
	}
	
	protected short measureItem(int i) {
		return (short) itemH[i];
	}

	public int refresh() {
		// While a prompt is showing nothing else runs: the prompt is released once finished, and
		// the method still returns -1 that frame.
		if(promptLayer!=null){
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer=null;
			}
			return -1;
		}
		BaseAction ba=doAction();
		if(ba != null){
			if(ba.NoError()){
				if(ba instanceof Action9022){
					Action9022 Ab=(Action9022)ba;//获取封包数据 
					// Both a successful Action9022 and any failed action end in a prompt showing
					// the server's message.
					promptLayer=new PromptLayer(Ab.getMessage(),(byte)1);
				} 
			}else{
				promptLayer=new PromptLayer(ba.getErrorMessage(),(byte)1);
			}
		}
		super.refresh();
		if(bottomBar!=null){
			if(bottomBar.isKeyLeft()){//排行榜
				bottomBar.setKeyLeft(false);
				addAction(new Action9022());
			}else if(bottomBar.isKeyRight()){//主菜单
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		return -1;
	}
}
