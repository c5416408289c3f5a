/*
 * A grain-trading screen with three rows: row 0 buys grain, row 1 sells it, and row 2 buys at
 * twice the coin cost per unit. Each row has minus and plus buttons, a tappable quantity box and a
 * confirm button. loadRes builds the layout and queues an Action1035 for the price and trade
 * limits. refresh then handles one thing per frame, in this order: the prompt, a pending
 * Action1035, a pending Action1036, then clicks. Quantities live in buyNum and are clamped against
 * ChangeGold, CurPrice, the storage room and MaxTrade-TradeNum by maxNum and minNum.
 */
package cn.com.dramevia.layer;

import base.BaseComponent;
import base.Rect;

import cn.com.telrador.Action1035;
import cn.com.telrador.Action1036;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer5 extends BaseComponent {
	
	Vector CurPriceDesc;			//目前的价钱描述


	/**
	 * Amount already traded; MaxTrade-TradeNum is the room left, which limits rows 0 and 1 only.
	 */
	int TradeNum;
	/**
	 * Coins per 100 grain, since every cost below is quantity*CurPrice/100.
	 */
	int CurPrice;    //目前的粮草价格		
	int MaxTrade;     //最大的交易量
	PromptLayer promptLayer;
	/**
	 * These three bytes serve as the touch-rect indices of the quantity boxes and as the type byte
	 * sent in Action1036.
	 */
	byte TYPE1=1;//点击改变指定下标数字
	byte TYPE2=2;//点击改变指定下标数字
	byte TYPE3=3;//点击改变指定下标数字
	BottomBar bottomBar;
	/**
	 * One pair per row: [row][0] lowers the quantity by minNum, [row][1] raises it.
	 */
	BottomBase dirbottom[][]=new BottomBase[3][2];
	/**
	 * Confirm buttons, one per row, each sending an Action1036.
	 */
	BottomBase buybottom[]=new BottomBase[3];
	Action1035 action1035;
	Action1036 action1036;
	ImageNum goldImageNum;
	ImageNum curImageNum;
	/**
	 * Current quantity of each row, always kept at zero or above.
	 */
	int buyNum[]=new int[3];
	Vector vector;
	/**
	 * Step size of the minus and plus buttons, and the starting quantity of every row.
	 */
	int minNum=100;
	User user;
	/**
	 * Touch-rect index taken on release; refresh turns it into Numis and resets it to -1.
	 */
	int isAction=-1;
	/**
	 * Row whose quantity is being typed in; it stays set so the typed text can be applied in a
	 * later refresh.
	 */
	int Numis=-1;
	int rowHight;
	int buyNumWidth;
	/**
	 * Gold and food shown by the counters, re-read from MyData only after a successful trade.
	 */
	int ChangeGold;
	int ChangeFood;
	
	public Layer5() {
	}

	/**
	 * Sets each row to the storage capacity and lets maxNum cut it down. A confirm button is drawn
	 * with ReveresRGB(true) when its row ends at zero.
	 */
	private void doAction1035() {
		CurPriceDesc=Tools.paiHang(action1035.getCurPriceDesc(), gm.getScreenWidth()-x*2, gm.getGameFont());
		MaxTrade=action1035.getMaxTrade();
		TradeNum=action1035.getTradeNum();
	    CurPrice=action1035.getCurPrice();
	    for(int a=0;a<buybottom.length;a++){
	    	buyNum[a]=MyData.getInstance().getMaxFoodNum();
	    	maxNum(a);
	    	if(buyNum[a]>0){
	    		buybottom[a].ReveresRGB(false);
	    	}else{
	    		buybottom[a].ReveresRGB(true);
	    	}
	    }
	}
	/**
	 * The prompt with the server message is shown whatever eStat is, but the counters are updated
	 * only on eStat 0. The rows are then recomputed from the new limits.
	 */
	private void doAction1036() {
		byte eStat=action1036.getEStat();
		String eMessage=action1036.getEMessage();
		CurPriceDesc=Tools.paiHang(action1036.getCurPriceDesc(), gm.getScreenWidth()-x*2, gm.getGameFont());
		MaxTrade=action1036.getMaxTrade();
		TradeNum=action1036.getTradeNum();
	    CurPrice=action1036.getCurPrice();
		promptLayer=new PromptLayer(eMessage,(byte)1);
		if(eStat==(byte)0){//0- 交易成功
			ChangeGold=MyData.getInstance().getMyUser().getGoldCoin();
			ChangeFood=MyData.getInstance().getFoodNum();
			goldImageNum.setNum(ChangeGold);
			curImageNum.setNum(ChangeFood);
		}
	    for(int a=0;a<buybottom.length;a++){
	    	buyNum[a]=MyData.getInstance().getMaxFoodNum();
	    	maxNum(a);
	    	if(buyNum[a]>0){
	    		buybottom[a].ReveresRGB(false);
	    	}else{
	    		buybottom[a].ReveresRGB(true);
	    	}
	    }
		
	}

	/**
	 * Clamps buyNum[a] to the largest quantity allowed. An excess under 100 snaps to max. A larger
	 * excess drops to min(max, minNum), or to 0 if max is 0 or less. For example, gold 500 and
	 * price 250 give max 200: a quantity of 250 becomes 200, and 900 becomes 100.
	 */
	private void maxNum(int a) {
		if(a==0){
			int max=(int) (ChangeGold*100.0F/CurPrice);//传入购买的银币所能购买的粮草最大数
			if(max>MyData.getInstance().getMaxFoodNum()-MyData.getInstance().getFoodNum()){
				max=MyData.getInstance().getMaxFoodNum()-MyData.getInstance().getFoodNum();
			}
			if(max>MaxTrade-TradeNum){
				max=MaxTrade-TradeNum;
			}
			if(buyNum[a]>max){
				if(buyNum[a]-max<100){
					buyNum[a]=max;
				}else{
					if(max>0){
						buyNum[a]=max<minNum?max:minNum;
					}else{
						buyNum[a]=0;
					}
				}
			}
			buyNum[a]=buyNum[a]<0?0:buyNum[a];
		}if(a==1){
			// Sell limit: the coins still fitting under the gold cap, turned into grain, then
			// capped by the food held and the trade room.
			int max=(int) ((user.getMaxGoldCoin()-ChangeGold)*100.0F/CurPrice);//可出售的粮草最大数
			if(max>MyData.getInstance().getFoodNum()){
				max=MyData.getInstance().getFoodNum();
			}
			int maxtrad=MaxTrade-TradeNum;
			if(max>maxtrad){
				max=maxtrad;
			}
			if(buyNum[a]>max){
				if(buyNum[a]-max<100){
					buyNum[a]=max;
				}else{
					if(max>0){
						buyNum[a]=max<minNum?max:minNum;
					}else{
						buyNum[a]=0;
					}
				}
			}
			buyNum[a]=buyNum[a]<0?0:buyNum[a];
		}else if(a==2){
			// Row 2 costs double, so the same gold buys half: 500 gold at price 250 gives 100.
			// There is no trade-room cap here.
			int max=(int) (ChangeGold*50.0F/CurPrice);//传入购买的银币所能购买的粮草最大数
			if(max>MyData.getInstance().getMaxFoodNum()-MyData.getInstance().getFoodNum()){
				max=MyData.getInstance().getMaxFoodNum()-MyData.getInstance().getFoodNum();
			}
			if(buyNum[a]>max){
				if(buyNum[a]-max<100){
					buyNum[a]=max;
				}else{
					if(max>0){
						buyNum[a]=max<minNum?max:minNum;
					}else{
						buyNum[a]=0;
					}
				}
			}
			buyNum[a]=buyNum[a]<0?0:buyNum[a];
		}
	}
	/**
	 * Runs when a decrement falls below minNum and sets the row to its largest allowed quantity. A
	 * decrement past the bottom therefore jumps to the top.
	 */
	private void minNum(int a) {
		if(a==0){
			int min=(int) ((ChangeGold/(float)CurPrice)*100);//传入购买的银币所能购买的粮草最大数
			buyNum[a]=MaxTrade-TradeNum;
			if(min>MyData.getInstance().getMaxFoodNum()-MyData.getInstance().getFoodNum()){
				min=MyData.getInstance().getMaxFoodNum()-MyData.getInstance().getFoodNum();
			}
			buyNum[a]=buyNum[a]>min?min:buyNum[a];
			buyNum[a]=buyNum[a]<0?0:buyNum[a];
		}if(a==1){
			int min=(int) (((user.getMaxGoldCoin()-ChangeGold) / (float)CurPrice)*100);//可出售的粮草最大数
			buyNum[a]=min>MyData.getInstance().getFoodNum()?MyData.getInstance().getFoodNum():min;
			int maxtrad=MaxTrade-TradeNum;
			buyNum[a]=buyNum[a]>maxtrad?maxtrad:buyNum[a];
			buyNum[a]=buyNum[a]<0?0:buyNum[a];
		}else if(a==2){
			int min=(int) (((ChangeGold / (float)CurPrice)/2)*100);//传入购买的银币所能购买的粮草最大数
			buyNum[a]=min>MyData.getInstance().getMaxFoodNum()-MyData.getInstance().getFoodNum()?MyData.getInstance().getMaxFoodNum()-MyData.getInstance().getFoodNum():min;
			buyNum[a]=buyNum[a]<0?0:buyNum[a];
		}
	}
	/**
	 * The quantity and current price are sent with the type byte. refresh polls the action and
	 * does not touch the buttons until it finishes.
	 */
	private void newAction1036(int a,byte type) {
		action1036=new Action1036(CurPrice,buyNum[a],type);
		gm.getHttpThread().pushIntoStack(action1036);
	}
	
	@Override
	public void drawScreen(Graphics g) {
		// Everything that depends on the rows is skipped after releaseRes has nulled dirbottom.
		if(dirbottom!=null){
			if(goldImageNum!=null){
				goldImageNum.drawScreen(g);
			}
			if(curImageNum!=null){
				curImageNum.drawScreen(g);
			}
			g.setColor(0);
			if(CurPriceDesc!=null){
				for(int a=0;a<CurPriceDesc.size();a++){
					g.drawString(CurPriceDesc.elementAt(a).toString(), x, y+a*gm.getFontHeight(), 0);
				}
			}
			for(int a=0;a<dirbottom.length;a++){
				if(dirbottom[a]!=null){
					for(int b=0;b<dirbottom[a].length;b++){
						if(dirbottom[a][b]!=null){
							dirbottom[a][b].drawScreen(g);
						}
					}
					if(dirbottom[a][0]!=null){
						// This local x shadows the field: it is the right edge of the minus
						// button, and the quantity box starts there.
						int x=dirbottom[a][0].getX()+dirbottom[a][0].getWidth();
						g.drawRoundRect(x+gm.getCharWidth(), dirbottom[a][0].getY(), buyNumWidth-gm.getCharWidth()*2, dirbottom[a][0].getHeight(), 10, 10);
						g.drawString(""+buyNum[a], dirbottom[a][0].getX()+dirbottom[a][0].getWidth()+buyNumWidth/2, dirbottom[a][0].getY()+(dirbottom[a][0].getHeight()-gm.getFontHeight())/2, Graphics.HCENTER|Graphics.TOP);	
					}
				}
				if(a==0){
					// The shown cost is rounded down but never below 1 coin. For example, 3 grain
					// at price 20 gives 60/100 = 0, which is shown as 1.
					int gold=(buyNum[a]*CurPrice)/100<1?1:(buyNum[a]*CurPrice)/100;
					g.drawString(MyString.getInstance().name_spend+gold+MyString.getInstance().name_coin+MyString.getInstance().punctuation1+MyString.getInstance().name_buy+buyNum[a]+MyString.getInstance().name_grain, gm.getScreenWidth()>>1, dirbottom[a][0].getY()+dirbottom[a][0].getHeight()+3, Graphics.HCENTER|Graphics.TOP);
				}else if(a==1){
					g.drawString(MyString.getInstance().name_sell+buyNum[a]+MyString.getInstance().name_grain+MyString.getInstance().punctuation1+MyString.getInstance().name_get+(buyNum[a]*CurPrice)/100+MyString.getInstance().name_coin, gm.getScreenWidth()>>1, dirbottom[a][0].getY()+dirbottom[a][0].getHeight()+3, Graphics.HCENTER|Graphics.TOP);
				}else if(a==2){
					g.drawString(MyString.getInstance().name_spend+( (buyNum[a]*CurPrice*2)/100 )+MyString.getInstance().name_coin+MyString.getInstance().punctuation1+MyString.getInstance().name_buy+buyNum[a]+MyString.getInstance().name_grain, gm.getScreenWidth()>>1, dirbottom[a][0].getY()+dirbottom[a][0].getHeight()+3, Graphics.HCENTER|Graphics.TOP);
					// The wrapped name_layerText41 lines are drawn one font height apart below the
					// row 2 summary.
					if(vector!=null){
						for(int v=0;v<vector.size();v++){
							g.drawString(vector.elementAt(v).toString(), gm.getScreenWidth()>>1, dirbottom[a][0].getY()+dirbottom[a][0].getHeight()+(v+1)*gm.getFontHeight(), Graphics.HCENTER|Graphics.TOP);
						}
					}
				}
			}
		}
		if(buybottom!=null){
			for(int a=0;a<buybottom.length;a++){
				if(buybottom[a]!=null){
					buybottom[a].drawScreen(g);
				}
			}
		}
		if(bottomBar!=null){
			bottomBar.drawScreen(g);
		}
		if(promptLayer!=null){
			promptLayer.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		x=Position.leftWidth;
		y=Position.upHeight;
		bottomBar=new BottomBar(null, MyString.getInstance().bottom_back);
		for(int a=0;a<buyNum.length;a++){
			buyNum[a]=minNum;
		}
		Image imgs[]=new Image[2];
		imgs[0]=CreateImage.newImage("/pane_2.png");
		// The plus button uses a copy of the minus image made with transform 1.
		imgs[1]=Image.createImage(imgs[0], 0, 0, imgs[0].getWidth(), imgs[0].getHeight(), 1);
		
		Image img2=CreateImage.newImage("/menu_3001_6.png");
		String str[]={MyString.getInstance().name_layerText42,MyString.getInstance().name_layerText43,MyString.getInstance().name_layerText44};
		buyNumWidth=gm.getCharWidth()*5+10;
		rowHight=4*gm.getFontHeight();
		// Vertical offset that centres a confirm button, one third of img2's height, against the
		// row image.
		int addHight=(imgs[0].getHeight()-img2.getHeight()/3)>>1;
		for(int a=0;a<dirbottom.length;a++){
			// Row a sits one rowHight lower than row a-1, with row 0 already one rowHight plus one
			// font line below the top.
			dirbottom[a][0]=new BottomBase(imgs[0],x*2,y+rowHight*(a+1)+gm.getFontHeight()*1);
			dirbottom[a][1]=new BottomBase(imgs[1],x*2+buyNumWidth+imgs[0].getWidth(),y+rowHight*(a+1)+gm.getFontHeight()*1);
		}
		for(int a=0;a<buybottom.length;a++){
			buybottom[a]=new BottomBase(img2, str[a], gm.getScreenWidth()-x-img2.getWidth(), y+addHight+rowHight*(a+1)+gm.getFontHeight()*1, 3);
			buybottom[a].setIsBottom(true);
			// Confirm buttons start with ReveresRGB(true) until doAction1035 works out real
			// quantities.
			buybottom[a].ReveresRGB(true);
		}
		vector=Tools.paiHang(MyString.getInstance().name_layerText41, gm.getScreenWidth()-x*2, gm.getGameFont());
		user=MyData.getInstance().getMyUser();
		ChangeGold=user.getGoldCoin();
		ChangeFood=MyData.getInstance().getFoodNum();
		goldImageNum=new ImageNum(0, ChangeGold, user.getMaxGoldCoin(), x, y);
		curImageNum=new ImageNum(4, ChangeFood, MyData.getInstance().getMaxFoodNum(), gm.getScreenWidth()/2+x, y);
		action1035=new Action1035();
		gm.getHttpThread().pushIntoStack(action1035);	
		// numInput reads the dirbottom positions, so it must run after they are built above.
		numInput();
	}
	

	/**
	 * The touch rects match the rounded boxes drawn in drawScreen. Their indices TYPE1..TYPE3
	 * minus TYPE1 give rows 0..2.
	 */
	public void numInput() {
		Rect rect=new Rect(dirbottom[0][0].getX()+dirbottom[0][0].getWidth()+gm.getCharWidth(), dirbottom[0][0].getY(), buyNumWidth-gm.getCharWidth()*2, dirbottom[0][0].getHeight());
		rect.setcomponentIndex(TYPE1);
		addRect(rect);

		Rect rect1=new Rect(dirbottom[1][0].getX()+dirbottom[1][0].getWidth()+gm.getCharWidth(), dirbottom[1][0].getY(), buyNumWidth-gm.getCharWidth()*2, dirbottom[1][0].getHeight());
		rect1.setcomponentIndex(TYPE2);
		addRect(rect1);
		Rect rect2=new Rect(dirbottom[2][0].getX()+dirbottom[2][0].getWidth()+gm.getCharWidth(),dirbottom[2][0].getY(), buyNumWidth-gm.getCharWidth()*2, dirbottom[2][0].getHeight());
		rect2.setcomponentIndex(TYPE3);
		addRect(rect2);
	}
	
	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		// Presses are ignored while a prompt is shown.
		if(promptLayer==null){
			if(dirbottom!=null){
				for(int a=0;a<dirbottom.length;a++){
					if(dirbottom[a]!=null){
						for(int b=0;b<dirbottom[a].length;b++){
							if(dirbottom[a][b]!=null){
								dirbottom[a][b].pointerPressed(x, y);
							}
						}
					}
				}
			}
			if(buybottom!=null){
				for(int a=0;a<buybottom.length;a++){
					if(buybottom[a]!=null){
						buybottom[a].pointerPressed(x, y);
					}
				}
			}
			if(bottomBar!=null){
				bottomBar.pointerPressed(x, y);
			}
			checkTouchScreenIndex(x, y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		// This check runs even while a prompt is shown. refresh acts on isAction only once no
		// prompt or request is pending.
		if(checkTouchReleased(x, y)){
			isAction = getComponentIndex();
		}
		if(promptLayer!=null){
			promptLayer.pointerReleased(x, y);
		}else{
			if(dirbottom!=null){
				for(int a=0;a<dirbottom.length;a++){
					if(dirbottom[a]!=null){
						for(int b=0;b<dirbottom[a].length;b++){
							if(dirbottom[a][b]!=null){
								dirbottom[a][b].pointerReleased(x, y);
							}
						}
					}
				}
			}
			if(buybottom!=null){
				for(int a=0;a<buybottom.length;a++){
					if(buybottom[a]!=null){
						buybottom[a].pointerReleased(x, y);
					}
				}
			}
			if(bottomBar!=null){
				bottomBar.pointerReleased(x, y);
			}
		}
		return -1;
	}

	@Override
	public int refresh() {
		// Only one branch runs per frame, so clicks and taps wait until the prompt closes and any
		// pending request finishes.
		if(promptLayer!=null){
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer=null;
			}
		}else if(action1035!=null){
			if(action1035.getFinished()){
				if(action1035.NoError()){
					doAction1035();
				}
				action1035=null;
			}
		}else if(action1036!=null){
			if(action1036.getFinished()){
				if(action1036.NoError()){
					doAction1036();
				}
				action1036=null;
			}
		}else{
			if(dirbottom!=null){
				for(int a=0;a<dirbottom.length;a++){
					if(dirbottom[a]!=null){
						for(int b=0;b<dirbottom[a].length;b++){
							if(dirbottom[a][b]!=null&&dirbottom[a][b].isClick()){
								dirbottom[a][b].setClick(false);
								if(b==0){
									// A decrement that would leave less than minNum hands over to
									// minNum(a), which resets the row to its maximum.
									buyNum[a]-=minNum;
									if(buyNum[a]<minNum){
										minNum(a);
									}
								}else if(b==1){
									buyNum[a]+=minNum;
									maxNum(a);
								}
							}
						}
					}
				}
			}
			if(buybottom!=null){
				for(int a=0;a<buybottom.length;a++){
					if(buybottom[a]!=null&&buybottom[a].isClick()){
						buybottom[a].setClick(false);
						if(a==0){
							// Row 0 sends TYPE2 and row 1 sends TYPE1, the reverse of their rect
							// indices.
							newAction1036(a, TYPE2);
						}else if(a==1){
							newAction1036(a, TYPE1);
						}else if(a==2){
							newAction1036(a, TYPE3);
						}
					}
				}
			}
			if(isAction!=-1){
			 Numis=isAction-TYPE1;
			 isAction=-1;
				// The input dialog opens with the current quantity. -2 is returned here, and the
				// typed value is picked up by a later refresh.
				GameActivity.context.setText(MyString.getInstance().input_title_number,buyNum[Numis]+"" );
				GameActivity.context.createDialog((byte)1);
				return -2;
			}
		}
	// The back key is checked on every frame, even while a prompt or request is pending.
	if(bottomBar!=null&&bottomBar.isKeyRight()){
	   bottomBar.setKeyRight(false);
		return -102;
		}
		// Text that does not parse becomes MaxTrade, and maxNum then clamps it. Clearing the input
		// afterwards stops the same text from being applied twice.
		if(GameActivity.context.input!=null&&GameActivity.context.input.getText()!=null&&Numis>=0&&Numis<3){	
			try {
				buyNum[Numis]=Integer.parseInt(GameActivity.context.input.getText());
			} catch (Exception e) {
				buyNum[Numis]=MaxTrade;
			}
			buyNum[Numis]=buyNum[Numis]<0?0:buyNum[Numis];
			maxNum(Numis);
			GameActivity.context.input.setText(null);
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		action1035=null;
		action1036=null;
		goldImageNum=null;
		curImageNum=null;
		CurPriceDesc=null;
		if(promptLayer!=null){
			promptLayer.releaseRes();
			promptLayer=null;
		}
		if(bottomBar!=null){
			bottomBar.releaseRes();
			bottomBar=null;
		}
		if(dirbottom!=null){
			for(int a=0;a<dirbottom.length;a++){
				if(dirbottom[a]!=null){
					for(int b=0;b<dirbottom[a].length;b++){
						if(dirbottom[a][b]!=null){
							dirbottom[a][b].releaseRes();
							dirbottom[a][b]=null;
						}
					}
					dirbottom[a]=null;
				}
			}
			dirbottom=null;
		}
		if(buybottom!=null){
			for(int a=0;a<buybottom.length;a++){
				buybottom[a]=null;
			}
		}
	}

}
