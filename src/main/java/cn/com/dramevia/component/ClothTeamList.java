/*
 * Shows one team's cloth details as two columns of text above a scrolling list of its members.
 * Each row holds a head image, wrapped name, skill and job text, and sometimes a button. load()
 * builds the header, the per-member images and lines, and the buttons. It also grows eachH until
 * the tallest row fits. If the first member is the current user, every row gets a button: change
 * on the user's own row, delete on the others. Otherwise only the user's own row gets one. While
 * limitLayer is set, it takes all input and refresh calls, and it is drawn over the list.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.ClothInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ClothTeamList extends CommonList {
		/**
		 * Stored as a button's bottom type; refresh() checks it to open the job layer.
		 */
		public static short CHANGE=101;//更换配置
		/**
		 * Stored as a button's bottom type; refresh() returns it when that button is clicked.
		 */
		public static short DELETE=102;//解雇
		
		Image[] headImg;
		/**
		 * Left edge of the member text, the largest x + head width + dis over all rows, so every
		 * row's text lines up.
		 */
		int textX;
		/**
		 * One vector of wrapped lines per member, in the same order as vectors.
		 */
		Vector textVect[];
		/**
		 * text[0] holds four lines for the left column and text[1] three lines for the right
		 * column; both are filled only when the cloth info is found.
		 */
		String[][] text;//文本信息
		LimitLayer limitLayer;//职业更换层
		/**
		 * Wrapped prompt lines, set only when the member list is empty.
		 */
		Vector promVect;
		/**
		 * True only when the first member is the current user.
		 */
		boolean isHeadman;
		int dis=10;
		TeamInfo teamInfo;
		/**
		 * One button per row, parallel to vectors; rows without a button stay null.
		 */
		BottomBase[] bottomBase;
		
		public ClothTeamList(TeamInfo teamInfo,int x, int y, int width,
				int height, int eachH, Vector vectors, Page page) {
			super(x, y, width, height, eachH, vectors, page);
			this.teamInfo=teamInfo;
		}
		
		/** 更换职业信息 **/
		private void newLimitLayer(){
			// Builds the job choices from every model whose limit ID differs from the user's mode
			// ID. It counts them first so the array is exact, then copies them. Example: five
			// models, one matching, gives four entries. If the user or the model list is null,
			// limitLayer is left unchanged.
			User u = getUser();
			if(u != null){
				LimitInfo[] temp = HandleRmsData.getInstance().getClothModelInfo();
				if(temp != null){
					int ww = 0;
					for(int i=0 ;i<temp.length ;i++){
						if(temp[i].getLimitID() != u.getModeId()){
							ww++;
						}
					}
					LimitInfo[] limitinfo = new LimitInfo[ww];
					int w = 0;
					for(int i=0 ;i<temp.length ;i++){
						if(temp[i].getLimitID() != u.getModeId()){
							limitinfo[w] = temp[i].copyLimitInfo(temp[i]);
							w++;
						}
					}
					limitLayer=new LimitLayer(limitinfo);
					limitLayer.loadRes();
				}
			}
		}
		
		@Override
		protected void drawItem(Graphics g, int itemIndex, boolean isChose, int x, int y, int width, int height) {
			// Row content is placed inside the row at (x, y). The button keeps list coordinates
			// and is offset by list_y_Num.
			super.drawCommon(g, itemIndex, x, y, width, false);
			if(headImg!=null && headImg[itemIndex]!=null){
				g.drawImage(headImg[itemIndex], dis/2+x, dis+y, 0);
			}
			if(textVect!=null && textVect.length>itemIndex && textVect[itemIndex]!=null){
				for(int i=0; i<textVect[itemIndex].size(); i++){
					// Text lines start half a font height below the row top and step one font
					// height; anchor 20 is TOP|LEFT.
					int py=i*gm.getFontHeight()+y+(gm.getFontHeight()>>1);
					g.drawString(textVect[itemIndex].elementAt(i).toString(), (textX), py, 20);
				}
			}
			if(bottomBase!=null && bottomBase[itemIndex]!=null){
				bottomBase[itemIndex].drawScreen(g, 0, list_y_Num);
			}
		}

		@Override
		public void drawScreen(Graphics g) {
			// The header columns sit above the list: the left column at y-4 to y-1 font heights,
			// the right column at y-4 to y-2.
			if(text!=null){
				if(text[0]!=null){
					for(int i=0; i<text[0].length; i++)
						g.drawString(text[0][i], x, y+(i-4)*gm.getFontHeight(), 0);
				}
				if(text[1]!=null){
					for(int i=0; i<text[1].length; i++)
						g.drawString(text[1][i], x+width/2, y+(i-4)*gm.getFontHeight(), 0);
				}
			}
			// headImg is non-null only when load found members; otherwise the centred red prompt
			// and the bottom bar are drawn.
			if(headImg!=null){
				super.drawScreen(g);
			}
			else{
				g.setColor(0xff0000);
				if(promVect!=null){
					for(int i=0; i<promVect.size(); i++){
						g.drawString(promVect.elementAt(i).toString(), gm.getScreenWidth()>>1, (gm.getScreenHeight()>>1)+gm.getFontHeight()*i, Graphics.TOP|Graphics.HCENTER);
					}
				}
				drawBottom(g);
			}
			if(limitLayer!=null){
				limitLayer.drawScreen(g);
			}
		}

		public LimitLayer getLimitLayer(){
			return limitLayer;
		}
		
		/** 获取对象 **/
		public User getUser(){
			// Returns null when componentIndex is outside vectors.
			User user = null;
			if(vectors!=null && vectors.size()>componentIndex){
				user=(User)vectors.elementAt(componentIndex);
			}
			return user;
		}
		
		public boolean isHeadman(){
			return isHeadman;
		}

		@Override
		protected void load() {
			if(teamInfo!=null){
				// The header is filled only when both the team and its cloth info exist.
				ClothInfo info=HandleRmsData.getInstance().creathClothInfoToClothId(teamInfo.getClothId());//获取职业装备
				if(info!=null){
					text=new String[2][];
					text[0]=new String[4];
					text[1]=new String[3];
					text[0][0]= info.getClothName();
					text[0][1]=MyString.getInstance().text44+info.getClothCost();
					text[0][2]=MyString.getInstance().text46+info.getClothSuccess();
					text[0][3]=MyString.getInstance().text_team1+teamInfo.getMemberNum()+"/"+teamInfo.getMaxNum();
					text[1][0]=MyString.getInstance().name_equipText5+info.getClothLv();
					text[1][1]=MyString.getInstance().text45+info.getClothSalePrice();
					text[1][2]=MyString.getInstance().text47+info.getClothCrit();
				}
			}
			if(vectors!=null && vectors.size()>0){
				headImg=new Image[vectors.size()];
				textVect=new Vector[vectors.size()];
				bottomBase = new BottomBase[vectors.size()];
				Image bottomImg = CreateImage.newImage("/menu_3001_6.png");
				for(int i=0; i<vectors.size(); i++){
					User u = (User)vectors.elementAt(i);
					String headId=u.getHeadId();
					headImg[i]=CreateImage.newCommandImage("/"+headId+".png");
					if(textX<x+headImg[i].getWidth()+dis){
						textX=x+headImg[i].getWidth()+dis;
					}

					String name="";
					StringBuffer sb=new StringBuffer();
					// Only the first member's name gets the extra team label; that member's ID
					// also decides isHeadman.
					if(i==0){
						name=u.getNickName()+MyString.getInstance().juntuan_text2+MyString.getInstance().levelStr+u.getWorkerLv();
						if(u.getUserId()==MyData.getInstance().getMyUser().getUserId()){
							isHeadman=true;
						}
					}
					else{
						name=u.getNickName()+MyString.getInstance().levelStr+u.getWorkerLv();
					}
					sb.append(name+"\n");
					sb.append(MyString.getInstance().text108+u.getSkillsMessage()+"\n");
					/** 职业 **/
					LimitInfo limit=HandleRmsData.getInstance().creathClothModelInfoToModelId(u.getModeId());
					if(limit!=null){
						sb.append(limit.getLimitName());
					}
					// Wrap width is the row width less the head image, the button image and two
					// gaps; e.g. 240-40-60-20 gives 120.
					int w=width-headImg[i].getWidth()-bottomImg.getWidth()-(dis*2);
					textVect[i]=Tools.paiHang(sb.toString(), w, gm.getGameFont());

					// Row height is the larger of the head height and lines × font height, plus
					// one font height. eachH only grows, so every row fits the tallest. E.g. head
					// 40 with 3 lines of 16 gives 64.
					int eachHH=headImg[i].getHeight();
					if(eachHH<textVect[i].size()*gm.getFontHeight()){
						eachHH=textVect[i].size()*gm.getFontHeight();
					}
					if(eachH<(gm.getFontHeight()+eachHH)){
						eachH=eachHH+gm.getFontHeight();
					}
				}
				// Centres the button vertically using a third of the button image height;
				// precedence gives (eachH - imgH/3) >> 1. E.g. (64 - 60/3) >> 1 = 22.
				int h=eachH-bottomImg.getHeight()/3>>1;
				if(isHeadman){
					bottomBar=new BottomBar(MyString.getInstance().bottom22, MyString.getInstance().bottom2);
					for(int i=0; i<vectors.size(); i++){
						if(((User)vectors.elementAt(i)).getUserId() == MyData.getInstance().getMyUser().getUserId()){
							bottomBase[i]=new BottomBase(
									bottomImg, 
									MyString.getInstance().name_layerText45, 
									x+width-bottomImg.getWidth()-Constant.LeftX, 
									eachH*i+h, 
									3);
							bottomBase[i].setBottomType((short)i);
							bottomBase[i].setBottomType(CHANGE);//更换配置
						}
						else{
							bottomBase[i]=new BottomBase(
									bottomImg, 
									MyString.getInstance().bottom_delete, 
									x+width-bottomImg.getWidth()-Constant.LeftX, 
									eachH*i+h, 
									3);
							bottomBase[i].setBottomType((short)i);
							bottomBase[i].setBottomType(DELETE);//解雇
						}
					}
				}
				else{
					bottomBar=new BottomBar(null, MyString.getInstance().bottom3);
					for(int i=0; i<vectors.size(); i++){
						if(((User)vectors.elementAt(i)).getUserId() == MyData.getInstance().getMyUser().getUserId()){
							bottomBase[i]=new BottomBase(
									bottomImg, 
									MyString.getInstance().name_layerText45, 
									x+width-bottomImg.getWidth()-Constant.LeftX, 
									eachH*i+h, 
									3);
							bottomBase[i].setBottomType((short)i);
							bottomBase[i].setBottomType(CHANGE);//更换配置
						}
					}
				}
			}
			else{
				// With no members there are no rows or buttons, only the back key and a wrapped
				// prompt.
				bottomBar=new BottomBar(null, MyString.getInstance().bottom_back);
				promVect=Tools.paiHang(MyString.getInstance().prompt6, width, gm.getGameFont());
			}
		}

		@Override
		protected short measureItem(int index) {
			int h=eachH;//默认一行高
			return (short)h;
		}

		@Override
		public int pointerDragged(int pX, int pY) {
			super.pointerDragged(pX, pY);
			return -1;
		}

		@Override
		public int pointerPressed(int pX, int pY){
			// An open job layer gets the touch alone. Otherwise button touches are moved into list
			// coordinates by subtracting list_y_Num.
			if(limitLayer!=null){
				limitLayer.pointerPressed(pX, pY);
			}
			else{
				if(bottomBase!=null){
					for(int i=0; i<bottomBase.length; i++){
						if(bottomBase[i]!=null){
							bottomBase[i].pointerPressed(pX, pY-list_y_Num);
						}
					}
				}
				super.pointerPressed(pX, pY);
			}
			return -1;
		}

		@Override
		public int pointerReleased(int pX, int pY){
			if(limitLayer!=null){
				limitLayer.pointerReleased(pX, pY);
			}
			else{
				if(bottomBase!=null){
					for(int i=0; i<bottomBase.length; i++){
						if(bottomBase[i]!=null){
							bottomBase[i].pointerReleased(pX, pY-list_y_Num);
						}
					}
				}
				super.pointerReleased(pX, pY);
			}
			return -1;
		}

		@Override
		public int refresh() {
			// Passes -103 from the job layer upward; -102 closes it and frees its resources.
			if(limitLayer!=null){
				int re=limitLayer.refresh();
				if(re==-103){
					return -103;
				}
				else if(re==-102){
					limitLayer.releaseRes();
					limitLayer=null;
				}
			}
			else{
				super.refresh();
				if(bottomBase!=null){
					for(int i=0; i<bottomBase.length; i++){
						if(bottomBase[i]!=null){
							bottomBase[i].refresh();
							if(bottomBase[i].isClick()){
								bottomBase[i].setClick(false);
								// A DELETE click returns at once, so later buttons are not
								// refreshed this frame. The bottom bar's left key returns -103 and
								// its right key -102.
								if(bottomBase[i].getBottomType()==CHANGE){
									newLimitLayer();//更换配置
								}
								else if(bottomBase[i].getBottomType()==DELETE){
									return DELETE;//解雇
								}
							}
						}
					}
				}
				if(bottomBar!=null){
					if(bottomBar.isKeyLeft()){
						bottomBar.setKeyLeft(false);
						return -103;
					}
					else if(bottomBar.isKeyRight()){
						bottomBar.setKeyRight(false);
						return -102;
					}
				}
			}
			return -1;
		}
		
		@Override
		public void releaseRes(){
			// Frees each row button before the base class frees its own resources.
			if(bottomBase!=null){
				for(int i=0; i<bottomBase.length; i++){
					if(bottomBase[i]!=null){
						bottomBase[i].releaseRes();
						bottomBase[i]=null;
					}
				}
				bottomBase=null;
			}
			super.releaseRes();
		}
}
