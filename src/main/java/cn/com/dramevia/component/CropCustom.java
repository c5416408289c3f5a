/*
 * Lets the user pick a reward through nested levels, one per TypeStr label, in the tree loaded
 * from HandleRmsData. loadRes lays out the labels, the per-level index array and the title boxes,
 * then initRewar walks the tree along index to fill each box and set RewardId. Releasing a tap on
 * a box sets componentIndex and isOpen, and the next refresh lists that level's entries as a
 * dropdown of BottomBase items. Picking an item stores it in index, rebuilds the boxes, closes the
 * dropdown and makes refresh return its position.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.CropRewardInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//定制运营商
public class CropCustom extends BaseComponent{

	Image backImage,//背景框
	         arrowImg,//箭头框
	bottomImg;//选项框
	
	/**
	 * initRewar creates an entry only for a level its walk reaches; the other entries keep what
	 * they held, null at first.
	 */
	Rect[] TitleRect;//存放标题位置的数组
	CropRewardInfo[] cropRewardInfo;
	
	/**
	 * Items of the open dropdown; the array is null while no dropdown is shown, which the pointer
	 * handlers and refresh test for.
	 */
	BottomBase[] bottomBase;
	BottomBar bottomBar;
	LogLayer logLayer;
	
	int textX,
		textY,
		textW,
		textH;
	
	String[] TypeStr={MyString.getInstance().text521,
			MyString.getInstance().text522,
			MyString.getInstance().text523,
			MyString.getInstance().text524};
	/**
	 * Every level starts at 0 from loadRes, so each level shows its first entry until the user
	 * picks another.
	 */
	int[] index;//记录每级选择的菜单索引
	String[] titleStr;//记录标题字符串
	
	/**
	 * Pixel padding around the text inside each box; half of it is the text inset.
	 */
	int excursion=10;
	
	BottomBase[] titBase;//存放标题的数组
	
	PromptLayer prompt;
	
	
	public CropCustom(){
		
	}
	
	
	/***获得奖励列表信息*/
	private CropRewardInfo[] getCtop(){
		// Descends componentIndex levels, each time into the children of the entry picked at that
		// level, giving the sibling list of the tapped level; with componentIndex 0 the root list
		// comes back unchanged.
		CropRewardInfo list[] = cropRewardInfo;
		
		for(int i=0;list!=null&&list.length>0&&i<componentIndex;){
			if(list[index[i]]!=null){
				list=list[index[i]].getRewardInfo();
				i++;
			}
		}
		return list;
	}
	
	
	/***获得选项数据列表*/
	private String[] getTexts(CropRewardInfo[] cropRewardInfo1){
		String[] str=null;
		
		// A null list gives null, so no dropdown opens.
		if(cropRewardInfo1!=null){
			str=new String[cropRewardInfo1.length];
			for(int i=0;i<cropRewardInfo1.length;i++){
				str[i]=cropRewardInfo1[i].getRewardDesc();
			}
		}
		
		return str;
	}	
	
	
	
	
	/**
	 * Id of the deepest entry reached by initRewar along the chosen path.
	 */
	short RewardId;
	
	/*****初始化奖励列表*/
	private void initRewar(){
		
		CropRewardInfo[] cropR=cropRewardInfo;
		// Walks from the root, stopping when a level's list is null or empty; each step overwrites
		// RewardId, so it ends as the last reached entry's id.
		for(int i=0;cropR!=null&&cropR.length>0&&i<TypeStr.length;){
			if(cropR[index[i]]!=null){
				RewardId=cropR[index[i]].getRewardId();
				titleStr[i]=cropR[index[i]].getRewardDesc();
				// With font height 20, bottomH 30 and excursion 10, the row 1 box has its top at
				// textY+50 and a height of 30, and its width is the text width plus 20 plus the
				// arrow width.
				TitleRect[i]=new 
								Rect(textX+Position.bottomW+
										gm.getCharWidth(), 
									textY+
									i*(gm.getFontHeight()+Position.bottomH)+
									(Position.bottomH-gm.getFontHeight()-excursion)/2, 
									gm.getGameFont().stringWidth(titleStr[i])+excursion*2+arrowImg.getWidth(), 
									gm.getFontHeight()+excursion);
				cropR=cropR[index[i]].getRewardInfo();
				i++;
			}
		}
	}
	
	
	private void releaseResBottom(){
		if(bottomBase!=null){
			for(int i=0;i<bottomBase.length;i++){
				if(bottomBase[i]!=null){
					bottomBase[i].releaseRes();
					bottomBase[i]=null;
				}
			}
			bottomBase=null;
		}
	}
	
	String prompStr=MyString.getInstance().text525;
	
	
	public void drawScreen(Graphics g) {
		
		// The dropdown is drawn after the boxes so that it covers the rows beneath it.
		if(logLayer!=null){
			logLayer.drawScreen(g);
		}
		
		if(titBase!=null)
			for(int i=0;i<titBase.length;i++)
				if(titBase[i]!=null)
					titBase[i].drawScreen(g);
		
		if(TitleRect!=null)
			for(int i=0;i<TitleRect.length;i++){
				if(TitleRect[i]!=null){

					g.setColor(0xffffff);
					g.fillRect(TitleRect[i].X, TitleRect[i].Y, TitleRect[i].Width, TitleRect[i].Height);
					g.setColor(0x000000);
					g.drawRect(TitleRect[i].X, TitleRect[i].Y, TitleRect[i].Width, TitleRect[i].Height);
					g.drawString(titleStr[i],TitleRect[i].X+excursion/2,TitleRect[i].Y+excursion/2,0);
					
					// Draws half the arrow image's height at the box's right edge, vertically
					// centred.
					if(arrowImg!=null)
						CreateImage.drawClip(g, arrowImg, 
								TitleRect[i].X+TitleRect[i].Width-excursion/2-arrowImg.getWidth(),
								TitleRect[i].Y+(TitleRect[i].Height-arrowImg.getHeight()/2)/2, 
								arrowImg.getWidth(), arrowImg.getHeight()/2, 
								TitleRect[i].X+TitleRect[i].Width-excursion/2-arrowImg.getWidth(),
								TitleRect[i].Y-arrowImg.getHeight()/2+(TitleRect[i].Height-arrowImg.getHeight()/2)/2, 
								getScreenWidth(), getScreenHeight());
				}
			}
		
		g.setColor(0xff0000);
		g.drawString(prompStr, 
				textX, 
				textY+TypeStr.length*(Position.bottomH+gm.getFontHeight()), 0);
		if(bottomBase!=null){
			for(int i=0;i<bottomBase.length;i++)
				if(bottomBase[i]!=null){
					bottomBase[i].drawScreen(g);
				}
		}
		
		if(bottomBar!=null)
			bottomBar.drawScreen(g);
		if(prompt!=null)
			prompt.drawScreen(g);
	}

	/***获得当前奖励id*/
	public short getRewardId(){
		return RewardId;
	}
	


	public void loadRes() {
		width=gm.getScreenWidth();
		height=gm.getScreenHeight();
		
		textX=Position.leftWidth;
		textY=Position.upHeight;
		
		textW=width-textX*2;
		textH=height-textY-Position.downHeight;
		
		backImage=CreateImage.newImage("/bgframe.9.png");
		arrowImg=CreateImage.newCommandImage("/scrollbar_1.png");
		bottomBar=new BottomBar(MyString.getInstance().text526,
				MyString.getInstance().bottom_back);//返回
		
		logLayer=new LogLayer(MyString.getInstance().text527);
		
		titBase=new BottomBase[TypeStr.length];
		index=new int[TypeStr.length];
		
		for(int i=0;i<titBase.length;i++){
			titBase[i]=new BottomBase(TypeStr[i], textX, 
					textY+i*(Position.bottomH+gm.getFontHeight()));
		}
		
		cropRewardInfo=HandleRmsData.getInstance().getCropRewardInfo();
		
		TitleRect=new Rect[TypeStr.length];
		titleStr=new String[TypeStr.length];
		
		// Runs last because it needs arrowImg, the margins, index and the loaded tree.
		initRewar();
		
	}

	
	public void releaseRes() {
		
	}

	
	public int pointerDragged(int x, int y) {

		if(bottomBar!=null)
			bottomBar.pointerDragged(x, y);
		return -1;
	}

	
	public int pointerPressed(int x, int y) {

		// An item under the point stops the event there, so the bottom bar does not also react.
		if(bottomBase!=null)
			for(int i=0;i<bottomBase.length;i++)
				if(bottomBase[i]!=null){
					bottomBase[i].pointerPressed(x, y);
					if(bottomBase[i].checkComponentFocus(x, y))
						return -1;
				}
		
		if(bottomBar!=null)
			bottomBar.pointerPressed(x, y);
		
		return -1;
	}

	
	public int pointerReleased(int x, int y) {

		if(bottomBase!=null)
			for(int i=0;i<bottomBase.length;i++)
				if(bottomBase[i]!=null){
					bottomBase[i].pointerReleased(x, y);
					if(bottomBase[i].checkComponentFocus(x, y))
						return -1;
				}
		
		if(checkComponentFocus(x, y)){
			releaseResBottom();
		}
		// Hitting a box only records the level; the dropdown is built on the next refresh.
		if(TitleRect!=null)
			for(int i=0;i<TitleRect.length;i++){
				if(TitleRect[i]!=null&&TitleRect[i].checkPoint(x, y)){
					componentIndex=i;
					isOpen=true;
					break;
				}
			}
		
		
		if(bottomBar!=null)
			bottomBar.pointerReleased(x, y);
		
		return -1;
	}

	
	boolean isOpen;
	
	public int refresh() {

		if(isOpen){

			isOpen=false;
			
			String[] str=getTexts(getCtop());
			
			if(str!=null){
				
				// The first item sits fontH+excursion below the box top, which with font height 20
				// and excursion 10 is 30, just under a 30-high box; later items step by half the
				// item image height.
				bottomImg=ImageUtil.createBottomImage(TitleRect[componentIndex].Width,
						TitleRect[componentIndex].Height);
				
				bottomBase=new BottomBase[str.length];
				
				int space=bottomImg.getHeight()/2;
				
				for(int i=0;i<bottomBase.length;i++){
					bottomBase[i]=new BottomBase(bottomImg,str[i],TitleRect[componentIndex].X,
							TitleRect[componentIndex].Y+gm.getFontHeight()+excursion+i*space,2);
					bottomBase[i].setIsBottom(true);
				}
			}
		}else{
		
		
		if(bottomBase!=null)
			for(int i=0;i<bottomBase.length;i++)
				if(bottomBase[i]!=null){
					if(bottomBase[i].isClick()){
						bottomBase[i].setClick(false);
							// A new choice invalidates the deeper indexes, so every deeper
							// level restarts at its first entry.
							for(int j=componentIndex+1;j<index.length;j++){
								index[j]=0;
							}
							index[componentIndex]=i;
							// Rebuilds the boxes and RewardId along the new path.
							initRewar();
							
						releaseResBottom();
						return i;
					}
				}
				
			// Bar keys are checked only when no item was picked; -103 reports the left key and
			// -102 the right.
			if(bottomBar!=null){
				if(bottomBar.isKeyLeft()){
					bottomBar.setKeyLeft(false);
					return -103;
				}else if(bottomBar.isKeyRight()){
					bottomBar.setKeyRight(false);
					return -102;
				}
				
			}
		}
		
		return -1;
	}

}
