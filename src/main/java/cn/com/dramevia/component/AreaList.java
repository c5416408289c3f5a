/*
 * Lists areas in a CommonList, keeping parallel per-item arrays built from vectors in load and
 * preselecting the player's own area. drawItem paints each item's head, flag overlay, name image
 * and wrapped text. refresh opens an AreaLayer for the selected item on the left key or fire.
 * While that layer is open, refresh passes its action and back codes upward after closing it.
 * releaseRes removes each area's Clock countdown, which AreaLayer keys by area name.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.ForceInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class AreaList extends CommonList{
	AreaInfo[] areaInfo;
	public Image[] image;
	public Image[] image2;
	public Image[] nameImage;
	Vector[] vector;
	/**
	 * Defaults used for the text offset and the name position until a head image supplies real
	 * sizes.
	 */
	int headW = 80,headH = 80;
	Clock clock;
		
	public AreaList(int x, int y, int width, int height, int marginLeft,
			Vector vectors, Page page) {
		super(x, y, width, height, marginLeft, vectors, page);
	}

	protected void drawItem(Graphics g, int index, boolean selected, int x,
			int y, int w, int h) {
		// drawCommon paints the shared item frame before the area content.
		drawCommon(g,index,x,y,w, false);
		if(areaInfo != null && areaInfo[index] != null){
			// Half a font height of top padding for every element in the item.
			int offset = gm.getFontHeight()/2;
			if(image != null && image[index] != null){
				g.drawImage(image[index],x,y+offset,0);
				// flag is drawn over the area head
				if(image2 != null && image2[index] != null)
					g.drawImage(image2[index],x+image[index].getWidth()/5,y+offset,0);
			}
			if(nameImage != null)
				g.drawImage(nameImage[index],x,y+headH+offset,0);
			if(vector != null && vector[index] != null){
				for(int i=0;i<vector[index].size();i++)
					g.drawString(vector[index].elementAt(i).toString(),x+headW,y+offset+gm.getFontHeight()*i,0);
			}
		}
	}

	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if(Component != null){
			// An open AreaLayer is drawn over the list.
			Component.drawScreen(g);
		}
	}

	public AreaInfo getAreaInfo(){
		if(areaInfo != null && areaInfo[componentIndex] != null){
			return areaInfo[componentIndex];
		}else
			return null;
	}
	
	/**
	 * Builds arrays parallel to vectors; null entries leave their slots null and are skipped when
	 * drawing.
	 */
	protected void load() {
		this.bottomBar = new BottomBar(MyString.getInstance().bottom_look,MyString.getInstance().bottom_back);
		if(vectors != null){
			clock = Clock.getInstance();
			areaInfo = new AreaInfo[vectors.size()];
			vector = new Vector[vectors.size()];
			image = new Image[vectors.size()];
			image2 = new Image[vectors.size()];
			nameImage = new Image[vectors.size()];
			
			
			for(int i=0;i<vectors.size();i++){
				areaInfo[i] = (AreaInfo)vectors.elementAt(i);
				if(areaInfo[i] != null){
					// preselect the player's own area
					if(areaInfo[i].getAreaId() == MyData.getInstance().getAreaId()){
						componentIndex = i;
					}
					String head1 = areaInfo[i].getHeadId();
					CountryInfo countryInfo = areaInfo[i].getCountryInfo();
					String head2 = null;
					if(countryInfo != null)
						head2 = countryInfo.getFlagHeadId();
					if(head1 != null && head1.length()>0){
						image[i] = CreateImage.newCommandImage("/"+head1+".png");
					}
					if(head2 != null && head2.length()>0){
						image2[i] = CreateImage.newCommandImage("/"+head2+".png");
					}
					nameImage[i] = CreateImage.newCommandImage("/sjword_1_"+(areaInfo[i].getNameIndex()+1)+".png");
					if(image[i] != null){
						// eachH is one height for every item; each item with a head image resets
						// it from that image, and the text check below can only raise it.
						eachH = image[i].getHeight()+nameImage[i].getHeight()+gm.getFontHeight();
						headW = image[i].getWidth();
						headH = image[i].getHeight();
					}
					
					StringBuffer sb = new StringBuffer();
					ForceInfo forceInfo = HandleRmsData.getInstance().creathForceInfoToForceId(areaInfo[i].getBeatForceId());
					if(forceInfo != null){
						sb.append(MyString.getInstance().name_areaText6+forceInfo.getForceName()+"\n");
					}
					sb.append(MyString.getInstance().name_areaText9+(int)areaInfo[i].getBuildMaxLv()+"\n");
					sb.append(MyString.getInstance().name_areaText10+(int)areaInfo[i].getLossProportion()+"%");
					vector[i] = Tools.paiHang(sb.toString(),width-headW,gm.getGameFont());
					// item must also be tall enough for the text lines
					int tempH = (vector[i].size()+1)*gm.getFontHeight();
					if(eachH < tempH){
						eachH = tempH;
					}
				}
			}
				
		}
	}

	protected short measureItem(int i) {
		return (short)(eachH);
	}

	/**
	 * When the layer is open, -102 closes it but returns -1 so the list stays. -103 and the three
	 * action codes close it and pass the code up, and any other value leaves it open.
	 */
	public int refresh() {
		int result = -1;
		result = super.refresh();
		if(Component != null){
			if(Component instanceof AreaLayer){
				if(result == -102){
					Component.releaseRes();
					Component = null;
				}else if(result == -103){
					Component.releaseRes();
					Component = null;
					return result;
				}else if(result == AreaLayer.INVEST){
					Component.releaseRes();
					Component = null;
					return AreaLayer.INVEST;
				}else if(result == AreaLayer.MOVE){
					Component.releaseRes();
					Component = null;
					return AreaLayer.MOVE;
				}else if(result ==  AreaLayer.QUZHAN){
					Component.releaseRes();
					Component = null;
					return AreaLayer.QUZHAN;
				}
			}
		}else
		if(this.bottomBar!=null){	
			
			// open the detail layer for the selected area
			if(this.bottomBar.isKeyLeft()||key.keyFireShort == 1){
				// The left-key flag is cleared so one press opens only one layer.
				this.bottomBar.setKeyLeft(false);
				
				if(areaInfo != null &&componentIndex<areaInfo.length){
					Component = new AreaLayer(this.areaInfo[componentIndex]);
					Component.loadRes();
				}
			}else if(this.bottomBar.isKeyRight()){
				// The list's own right key returns -102 to the caller.
				return -102;
			}
		}
		return -1;
	}

	public void releaseRes() {
		super.releaseRes();
		
		// Removes each area's countdown from the shared Clock, so timers started by AreaLayer do
		// not outlive the list.
		for(int i=0;i<areaInfo.length;i++){
			if(areaInfo[i] != null){
				if(clock != null){
		  		clock.remove(areaInfo[i].getAreaName()+"");
		  	}
			}
		}
		areaInfo = null;
		if(image != null){
			for(int i=0;i<image.length;i++){
				if(image[i] != null){
					image[i] = null;
				}
			}
			image = null;
		}
		if(image2 != null){
			for(int i=0;i<image2.length;i++){
				if(image2[i] != null){
					image2[i] = null;
				}
			}
			image2 = null;
		}
	}

}
