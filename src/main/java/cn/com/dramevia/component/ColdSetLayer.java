/*
 * Shows cooling options as a scrolling column of SelectBottom check items, with a title and two
 * header SelectBottoms above them. coldInfo and selectBottom are parallel arrays built in load().
 * The checked items are read out by getColdTypeList() and written by setColdTypeList() as a
 * '|'-separated string of cold time types. setClick() toggles all items at once.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.ColdInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ColdSetLayer extends CommonList {
	/**
	 * Parallel to selectBottom: index i describes item i.
	 */
	ColdInfo[] coldInfo;//冷却描述
	SelectBottom[] selectBottom;//冷却设置选择
	String title;
	/**
	 * Two header options; load() checks the first one.
	 */
	SelectBottom[] titleBotoom;
	PromptLayer promptLayer;
	
	/**
	 * The list starts below a header band of one button height plus three font heights and runs
	 * down to the bottom strip.
	 */
	public ColdSetLayer(){
		super(new Vector(), new Page());
		title=MyString.getInstance().text700;
		y=Position.upHeight+Position.bottomH+gm.getFontHeight()*3;
		height=gm.getScreenHeight()-y-Position.downHeight;
	}
	
	@Override
	public void drawScreen(Graphics g) {
		// Items are drawn first, then the header and bottom strips are painted over them, so
		// scrolled items are hidden under those bands.
		if(selectBottom!=null){
			for(int i=0; i<selectBottom.length; i++){
				if(selectBottom[i]!=null)
					selectBottom[i].drawScreen(g, 0, list_y_Num);
			}
		}
		g.setColor(0xeceec1);
		g.fillRect(x, 0, width, y);
		
		g.setColor(0xeceee2);
		g.fillRect(0, gm.getScreenHeight()-Position.downHeight, gm.getScreenWidth(), Position.downHeight);
		
		if(title!=null){
			g.setColor(0);
			// This position equals the top of the header band, Position.upHeight.
			g.drawString(title, x+gm.getCharWidth(), y-Position.bottomH-gm.getFontHeight()*3, 0);
		}
		if(titleBotoom!=null){
			for(int i=0; i<titleBotoom.length; i++){
				if(titleBotoom[i]!=null)
					titleBotoom[i].drawScreen(g);
			}
		}
		super.drawScreen(g);
		if(promptLayer!=null){
			promptLayer.drawScreen(g);
		}
	}
	
	/**
	 * Joins the types of the checked items with '|' and removes the trailing separator. E.g.
	 * checked types 1 and 3 give "1|3|", then "1|3". With nothing checked it returns "".
	 */
	public String getColdTypeList(){
		String coldTimeTypeList="";
		if(selectBottom!=null && coldInfo!=null){
			for(int i=0; i<selectBottom.length; i++){
				if(selectBottom[i]!=null && selectBottom[i].isClick()){
					coldTimeTypeList+=coldInfo[i].getColdTimeType()+"|";
				}
				
			}
		}
		if(!coldTimeTypeList.equals("")){
			coldTimeTypeList=coldTimeTypeList.substring(0, coldTimeTypeList.length()-1);
		}
		return coldTimeTypeList;
	}

	@Override
	protected void load() {
		coldInfo=HandleRmsData.getInstance().getColdInfo();
		
		String[] titleStr=new String[]{
				MyString.getInstance().text514, 
				MyString.getInstance().text515
		};
		titleBotoom=new SelectBottom[titleStr.length];
		
		int startPoint=0;
		// Each header option is placed after the previous one's width, its label width and two
		// character widths.
		for(int i=0; i<titleBotoom.length; i++){
			titleBotoom[i]=new SelectBottom(titleStr[i], x+gm.getCharWidth()*2+startPoint, y-Position.bottomH-gm.getFontHeight()-(gm.getFontHeight()/2), width/2);
			titleBotoom[i].loadRes();
			startPoint+=titleBotoom[i].getWidth()+gm.getGameFont().stringWidth(titleStr[i])+gm.getCharWidth()*2;
		}
		titleBotoom[0].setClick(true);
		
		//加载选择项
		int h=0;
		if(coldInfo!=null){
			selectBottom=new SelectBottom[coldInfo.length];
			for(int i=0; i<selectBottom.length; i++){
				selectBottom[i]=new SelectBottom(coldInfo[i].getColdDesc(), x+gm.getCharWidth(), h, width-Position.bottomW);
				selectBottom[i].loadRes();
				h+=Position.bottomH+gm.getFontHeight();
			}
		}
		setAddH(h);
	}

	@Override
	public int pointerDragged(int pX, int pY) {
		super.pointerDragged(pX, pY);
		if(selectBottom!=null){
			for(int i=0; i<selectBottom.length; i++){
				if(selectBottom[i]!=null){
					selectBottom[i].pointerDragged(pX, pY-this.list_y_Num);
				}
			}
		}
		return 0;
	}

	@Override
	public int pointerPressed(int pX, int pY) {
		super.pointerPressed(pX, pY);
		if(selectBottom!=null){
			for(int i=0; i<selectBottom.length; i++){
				if(selectBottom[i]!=null){
					selectBottom[i].pointerPressed(pX, pY-this.list_y_Num);
				}
			}
		}
		return 0;
	}

	@Override
	public int pointerReleased(int pX, int pY) {
		super.pointerReleased(pX, pY);
		// Releases above y, over the header, are not passed on, so they never toggle an item;
		// presses and drags are always passed on.
		if(selectBottom!=null && pY>=y){
			for(int i=0; i<selectBottom.length; i++){
				if(selectBottom[i]!=null){
					selectBottom[i].pointerReleased(pX, pY-this.list_y_Num);
				}
			}
		}
		return 0;
	}

	@Override
	public int refresh() {
		// Any prompt is refreshed and then freed once it has finished showing.
		if(promptLayer!=null){
			promptLayer.refresh();
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer=null;
			}
		}
		super.refresh();
		return 0;
	}

	@Override
	public void releaseRes() {
	}
	
	/**
	 * Unchecks every item if all are already checked, otherwise checks every item. A null element
	 * keeps n below the length, so it forces checking.
	 */
	public void setClick(){
		int n=0;
		boolean click=true;
		if(selectBottom!=null){
			for(int i=0; i<selectBottom.length; i++){
				if(selectBottom[i]!=null && selectBottom[i].isClick()){
					n++;
				}
			}
		}
		if(selectBottom!=null && n==selectBottom.length){
			click=false;
		}
		
		if(selectBottom!=null){
			for(int i=0; i<selectBottom.length; i++){
				if(selectBottom[i]!=null){
					selectBottom[i].setClick(click);
				}
			}
		}
	}
	
	/**
	 * Each token is parsed as a byte and checks every item with that type. Items already checked
	 * are not cleared first. A null or empty string unchecks all items.
	 */
	public void setColdTypeList(String coldTimeTypeList){
		if(coldTimeTypeList!=null && !coldTimeTypeList.equals("")){
			Vector v=Constant.spit(coldTimeTypeList, "|");
			for(int i=0; i<v.size(); i++){
				byte type=Byte.parseByte(v.elementAt(i).toString());
				for(int j=0; j<coldInfo.length; j++){
					if(coldInfo[j].getColdTimeType()==type){
						if(selectBottom!=null && selectBottom[j]!=null){
							selectBottom[j].setClick(true);
						}
					}
				}
			}
		}
		else{
			if(selectBottom!=null){
				for(int j=0; j<selectBottom.length; j++){
					if(selectBottom!=null && selectBottom[j]!=null){
						selectBottom[j].setClick(false);
					}
				}
			}
		}
	}
}
