/*
 * Lets the user pick a top-up product from a list read from HandleRmsData and shows the chosen
 * product's description below. loadRes stacks a heading, one check button per product and a
 * scrolling description area. pointerPressed records the tapped button in componentIndex, and
 * refresh notices the change, moves the check and rebuilds the description. refresh also turns the
 * heading touch and the two bottom keys into return codes for the owner.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.jalnenex.PayProduct;
import cn.com.dramevia.base.StringListBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 充值商品选择列表
 *
 */
public class PayList extends BaseComponent{
	
	BottomBar bottomBar;
	TouchLayer touchLayer;
	LogLayer logLayer;
	StringListBase stringList;
	SelectBottom[]selectBottom;
	PayProduct []payProduct;
	int sbtmW,sbtmH;
	int textY;//下方内容的起始纵坐标
	int index;//当前选中的下标
	
	/**
	 * Ignores an index past the product list. Otherwise it clears all checks, checks the selected
	 * button and builds a new description list from textY down to the component's bottom edge;
	 * with y 40, height 400 and textY 200 the list is 240 tall and ends at 440.
	 */
	private void newStringList(){
		if(payProduct.length>index){
			for(int i=0;i<selectBottom.length;i++){
				if(selectBottom[i]!=null){
					selectBottom[i].setClick(false);
				}
			}
			selectBottom[index].setClick(true);
			stringList=new StringListBase(payProduct[index].getProductDesc() , x, textY, width, height-textY+y, new Page());
			stringList.loadRes();
		}
	}
	

	@Override
	public void drawScreen(Graphics g) {
		if(logLayer!=null){
			logLayer.drawScreen(g);
		}
		g.setColor(0);
		if(selectBottom!=null&&payProduct!=null){
			for(int i=0;i<selectBottom.length;i++){
				// Product names are drawn 5 pixels right of their button and vertically centred on
				// it; payProduct and selectBottom share indices.
				if(selectBottom[i]!=null&&payProduct[i]!=null){
					selectBottom[i].drawScreen(g);
					g.drawString(payProduct[i].getProductName(), selectBottom[i].getX()+selectBottom[i].getWidth()+5, selectBottom[i].getY()+(selectBottom[i].getHeight()-gm.getFontHeight())/2, 0);
				}
			}
		}
		
		if(stringList!=null){
			stringList.drawScreen(g);
		}
		if(bottomBar!=null){
			bottomBar.drawScreen(g);
		}
		
		if(touchLayer!=null){
			touchLayer.drawScreen(g);
		}
	}
	
	public PayProduct getPayProduct(){
		return payProduct[index];
	}

	@Override
	public void loadRes() {
		logLayer=new LogLayer(MyString.getInstance().text528);
		x=Position.listX;
		y=Position.upHeight;
		this.textY=y;
		width=gm.getScreenWidth()-2*x;
		height= gm.getScreenHeight()-y-Position.downHeight;
		bottomBar=new BottomBar(MyString.getInstance().bottom_topUp, MyString.getInstance().bottom_back);
		touchLayer=new TouchLayer(MyString.getInstance().text529,x,textY);
		touchLayer.loadRes();
		// textY moves down past the heading, then one button pitch per product (button height plus
		// 10), so it ends below the last button, where the description begins.
		textY+=gm.getFontHeight()+5;
		payProduct=HandleRmsData.getInstance().getPayProduct();
		// Without products no buttons or description are created.
		if(payProduct!=null){
			selectBottom=new SelectBottom[payProduct.length];
			Image image=CreateImage.newImage("/fxk_1.png");
			sbtmW=image.getWidth();
			sbtmH=image.getHeight();
			for(int i=0;i<selectBottom.length;i++){
				selectBottom[i]=new SelectBottom(x, textY);
				selectBottom[i].loadRes();
				textY+=sbtmH+10;
			}
			newStringList();
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		if(bottomBar!=null){
			bottomBar.pointerDragged(x, y);
		}
		if(stringList!=null){
			stringList.pointerDragged(x, y);
		}
		if(touchLayer!=null){
			touchLayer.pointerDragged(x, y);
		}
		return 0;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if(bottomBar!=null){
			bottomBar.pointerPressed(x, y);
		}
		if(stringList!=null){
			stringList.pointerPressed(x, y);
		}
		if(touchLayer!=null){
			touchLayer.pointerPressed(x, y);
		}
		if(selectBottom!=null){
			for(int i=0;i<selectBottom.length;i++){
				if(selectBottom[i]!=null){
					if(selectBottom[i].checkComponentFocus(x, y)){
						// Only the first button hit counts; the selection takes effect in refresh.
						this.componentIndex=i;
						break;
					}
				}
			}
		}
		return 0;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if(bottomBar!=null){
			bottomBar.pointerReleased(x, y);
		}
		if(touchLayer!=null){
			touchLayer.pointerReleased(x, y);
		}
		if(stringList!=null){
			stringList.pointerReleased(x, y);
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		if(bottomBar!=null){
			bottomBar.releaseRes();
			bottomBar=null;
		}
	}

	@Override
	public int refresh() {
		if(index!=componentIndex){
			this.index=componentIndex;
			newStringList();
		}
		if(stringList!=null){
			stringList.refresh();
		}
		// Return codes: 1000 for a heading touch, -103 for the left key labelled top-up, -102 for
		// the right key labelled back, -1 otherwise; each flag is cleared so it is reported once.
		if(touchLayer!=null&&touchLayer.isTouch()){
			touchLayer.setTouch(false);
			return 1000;
		}
		if(bottomBar!=null){
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				return -103;
			}
			if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}	
		}
		return -1;
	}

}
