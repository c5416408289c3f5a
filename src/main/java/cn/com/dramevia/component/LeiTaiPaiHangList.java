/*
 * Draws one arena ranking row per User. load turns the vector into parallel arrays of head images,
 * rank strings, nicknames and four text fields, and drawItem lays each row out from those arrays.
 * Row height comes from the head image size, and the second text column is offset by the widest
 * country text. refresh forwards to CommonList and returns -103 on a fire short press so the owner
 * can call getUser.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.User;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LeiTaiPaiHangList extends CommonList {
	String[] name;//昵称
	String[] number;//名次
	Image[] headImg;//头像
	String[][] text;//等级，官职，国家，擂台积分
	int dis = 10;//间距
	/**
	 * Offset of the right text column, set in load to the widest country string plus dis.
	 */
	int textW;

	public LeiTaiPaiHangList(int x, int y, int width, int height, int size,
			Vector vector, Page page) {
		super(x, y, width, height, size, vector,page);
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean choice, int x, int y,
			int w, int h) {
		drawCommon(g, index, x, y, w, false);
		// The head image starts after room for a two-character rank string, so the rank fits to
		// its left.
		int imgX = x+dis+gm.getGameFont().stringWidth("88");
		int imgY = y+dis;
		int imgW = 0;
		int imgH = 0;
		if (headImg != null && headImg[index] != null) {
			 imgW = headImg[index].getWidth();
			 imgH = headImg[index].getHeight();
			g.drawImage(headImg[index],imgX, imgY, 0);
		}
		int stringX = imgX+imgW+dis;
		if (number != null && number[index] != null) {
		g.drawString(number[index], x+dis, y+eachH/2-gm.getFontHeight()/2, 0);
		}
		if (name != null && name[index] != null) {
			// The nickname is centred under the head image; with no image it is drawn at the image
			// position itself.
			g.drawString(name[index], imgX+imgW/2, imgY+imgH, Graphics.TOP|Graphics.HCENTER);
			}
		if (text != null && text[index] != null) {
			g.drawString(text[index][0], stringX, imgY, Graphics.TOP | Graphics.LEFT);
			g.drawString(text[index][1], stringX+textW, imgY, Graphics.TOP | Graphics.LEFT);
			g.drawString(text[index][2], stringX, imgY+imgH-gm.getFontHeight(), Graphics.TOP | Graphics.LEFT);
			g.drawString(text[index][3], stringX+textW, imgY+imgH-gm.getFontHeight(), Graphics.TOP | Graphics.LEFT);
		}
		
	}

	public User getUser()
	{
		// Gives the user at the current selection, or null when the index is at or past the end,
		// e.g. for an empty list.
		return (vectors.size() > componentIndex)?(User)vectors.elementAt(componentIndex):null;
	}
	@Override
	protected void load() {
		if (vectors != null) {
			CreateImage.newCommandImage("/vip.png");
			headImg = new Image[vectors.size()];
			number = new String[vectors.size()];
			name = new String[vectors.size()];
			text = new String[vectors.size()][4];
			for (int f = 0; f < vectors.size(); f++) {
				User a = (User) vectors.elementAt(f);
				headImg[f] = CreateImage.newCommandImage("/" + a.getHeadId()
						+ ".png");
				if (headImg[f] != null) {
					// eachH is overwritten for each image found, so all rows take the height of
					// the last loaded head plus one text line and two paddings; e.g. a 40px image
					// with a 12px font gives 40+12+20=72.
					eachH = headImg[f].getHeight()+gm.getFontHeight()+dis*2;
				}
				number[f] = a.getSortID()+"";
				name[f] =a.getNickName();
				text[f][0] = MyString.getInstance().name_layerText5 +(int)a.getExp().getExpLevel();
				text[f][1] = MyString.getInstance().name_areaText13+a.getOfficialName();
				text[f][2] = "";
				// A country id of 0 leaves the country text empty.
				if(a.getCountryId()!=0){
				CountryInfo info=HandleRmsData.getInstance().creathCountryInfotoCountryId((short)a.getCountryId());//国家id为0是没国家id
				if(info!=null){
				text[f][2] =MyString.getInstance().text89+info.getCountryName();
				}
				}
				text[f][3] =MyString.getInstance().text110+ a.getArenaIntegral();				
				if (textW < gm.getGameFont().stringWidth(text[f][2])+dis) {
					textW = gm.getGameFont().stringWidth(text[f][2])+dis;
				}
			}
		}
	}

	@Override
	protected short measureItem(int i) {
		return (short) (eachH);
	}
@Override
public int refresh() {
	super.refresh();
	if (key.keyFireShort == 1) {
		return -103;
	}
	return -1;
}
	
}
