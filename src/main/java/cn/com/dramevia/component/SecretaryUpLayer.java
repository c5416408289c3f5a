/*
 * Upgrade page for the secretary level: loadRes selects every ArtInfo whose secretary level is one
 * above the current level and shows their head images and names as a paged grid. It also builds an
 * info text of both levels, the upgrade price, the modules opened at the next level and how many
 * can be used. The left bottom key opens a HintLayer asking to confirm the price; while it is up
 * it takes all touches, its left key returns -103 and its right key just closes it. The right
 * bottom key returns -102, and getArtId and getNextLevel give the selection to the caller.
 */
package cn.com.dramevia.component;

import cn.com.jalnenex.ArtInfo;
import cn.com.jalnenex.ArtModelInfo;
import cn.com.jalnenex.SECLevelInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 秘书升级页面
 *
 */
public class SecretaryUpLayer extends ShowBase{
	ArtInfo[] artInfo;
	SECLevelInfo secLevelInfo;
	HintLayer hintLayer;
	LogLayer logLayer;
	short level,nextLevel;
	Vector text;
	int textY;
	String hintStr;
	
	public SecretaryUpLayer(short level,int x, int y, int w, int h,
			int col, int width,int hight, int disW, int disH, int startY) {
		super(x, y, w, h, col, width, hight, disW, disH, startY);
		this.level=level;
	}
	
	public void drawScreen(Graphics g) {
		if(logLayer!=null) logLayer.drawScreen(g);
		if(hintStr!=null){
			g.setColor(0);
			g.drawString(hintStr, x, y, 0);
		}
		if(images!=null && images.length>0){
			// Only the page holding componentIndex is drawn; e.g. with pageSize 6 and
			// componentIndex 8, m is 1 and items 6 to 11 are drawn, stopping at the array end.
			int m=componentIndex/pageSize;
			for(int i=m*pageSize;i < images.length && i < (m+1)*pageSize;i++){
				drawCommon(g, null, i, m);
			}
		}
		if(text!=null){
			g.setColor(0);
			for(int i=0;i<text.size();i++){
				g.drawString(text.elementAt(i).toString(), x, textY + i*gm.getFontHeight(), 0);
			}
		}
		drawBottomBar(g);
		if(hintLayer!=null) hintLayer.drawScreen(g);
	}

	public short getArtId(){
		// Returns -1 when nothing matched or the index is past the list.
		if(artInfo!=null && artInfo.length > componentIndex) return artInfo[componentIndex].getArtID();
		return -1;
	}
	
	public short getNextLevel() {
		return nextLevel;
	}
	
	public void loadRes() {
		super.loadRes();
		logLayer=new LogLayer(MyString.getInstance().text64);
		nextLevel=(short) (level+1);
		hintStr=MyString.getInstance().text34;
		bottomBar=new BottomBar(MyString.getInstance().bottom_upgrade,MyString.getInstance().bottom_back);
		ArtInfo[] art=HandleRmsData.getInstance().getArtInfo();
		if(art!=null){
			//获取符合条件的数据
			int n=0;
			for(int i=0;i<art.length;i++){
				if(art[i].getSECLevel()==nextLevel){
					n++;
				}
			}
			ArtInfo[] artInfo=new ArtInfo[n];
			int m=0;
			for(int i=0;i<art.length;i++){
				if(art[i].getSECLevel()==nextLevel){
					artInfo[m]=art[i];
					m++;
				}
			}
			this.artInfo=artInfo;
		}
		if(artInfo!=null && artInfo.length>0){
			//获取头像信息
			images=new Image[artInfo.length];
			names=new String[artInfo.length];
			for(int i=0;i<images.length;i++){
				images[i]=CreateImage.newImage("/"+artInfo[i].getArtHeadId()+".png");
				names[i]=artInfo[i].getArtName();
			}
			addItmeRect(images.length);
			//设置文字开始绘制位置
			int n=artInfo.length/col;
			if(artInfo.length%col!=0) n+=1;
			textY=startY+n*(imgH+disH)+gm.getFontHeight();
			
			//获取秘书升级等级
			n=0;
			for(int i=0;i<artInfo.length;i++){
				if(artInfo[i].getSECLevel()==nextLevel){
					n++;
				}
			}
			if(n>0){
				secLevelInfo=HandleRmsData.getInstance().creathSecLevelInfo(nextLevel);
				//获取前往操作区域的开放功能模块
				ArtModelInfo[] astModel=HandleRmsData.getInstance().creathArtModelInfoToAreLevel(nextLevel);
				StringBuffer sb=new StringBuffer();
				sb.append(MyString.getInstance().text83+MyString.getInstance().levelStr+level+"\n");
				sb.append(MyString.getInstance().text84+MyString.getInstance().levelStr+nextLevel+"\n");
				if(secLevelInfo!=null){
					sb.append(MyString.getInstance().name_layerText31+secLevelInfo.getUpgradePrice()+MyString.getInstance().name_miqCoin+"\n");
				}
				if(astModel!=null && astModel.length > 0){
					sb.append(MyString.getInstance().text85+MyString.getInstance().levelStr+nextLevel+MyString.getInstance().text86);
					for(int i=0;i<astModel.length;i++){
						if(astModel[i]!=null){
							sb.append(astModel[i].getModuleName()+"、");
						}
					}
					// Removes the separator after the last module name.
					sb.deleteCharAt(sb.toString().length()-1);
					sb.append("\n");
				}
				if(secLevelInfo!=null){
					String str=Constant.replace(MyString.getInstance().text87, "%%", secLevelInfo.getCanUseModuleNum()+"");
					sb.append(MyString.getInstance().levelStr+nextLevel+str);
				}
				// The text is wrapped to the page width into a Vector whose elements drawScreen
				// draws one per font-height line from textY.
				text=Tools.paiHang(sb.toString(), width, gm.getGameFont());
			}
		}
	}
	
	public int pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		return -1;
	}
	
	public int pointerPressed(int x, int y) {
		if(hintLayer!=null){
			hintLayer.pointerPressed(x, y);
		}else{
			super.pointerPressed(x, y);
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if(hintLayer!=null){
			hintLayer.pointerReleased(x, y);
		}else{
			super.pointerReleased(x, y);
		}
		return -1;
	}
	
	public int refresh() {
		if(hintLayer!=null){
			hintLayer.refresh();
			if(hintLayer.isKeyLeft()){
				hintLayer.setKeyLeft(false);
				hintLayer.releaseRes();
				hintLayer=null;
				return -103;
			}else if(hintLayer.isKeyRight()){//隐藏弹出页面
				hintLayer.setKeyRight(false);
				hintLayer.releaseRes();
				hintLayer=null;
			}
		}else if(bottomBar!=null){
			if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}else if(bottomBar.isKeyLeft()){//升级
				bottomBar.setKeyLeft(false);
				// Without level data for nextLevel the upgrade key does nothing.
				if(secLevelInfo!=null){
					secLevelInfo.getUpgradePrice();
					Vector vec=new Vector();
					vec.addElement(secLevelInfo.getUpgradePrice()+"");
					vec.addElement(nextLevel+"");
					// The price and the next level are passed in that order to fill the %% markers
					// of prompt7.
					String str=Constant.replace(MyString.getInstance().prompt7, "%%", vec);
					hintLayer=new HintLayer(str, MyString.getInstance().bottom_ok);
					hintLayer.loadRes();
				}
			}
		}
		return -1;
	}
	
	public void releaseRes() {
		super.releaseRes();
	}
}
