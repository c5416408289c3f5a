/*
 * Builds a list of areas from the AreaInfo entries passed in. Each row shows a head image with a
 * flag drawn over it, a name image, wrapped area details and a button at its lower right. load
 * fills per-row arrays indexed like the source Vector and gives every row one shared height,
 * eachH. refresh drives the list: a finished server reply opens a HintLayer or PromptLayer
 * overlay, which blocks the buttons and bottom bar until it closes. A button click records
 * componentIndex and queues an Action3024 request for that row's area.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action3024;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class QuZhanList extends CommonList {
	AreaInfo[] areaInfo;
	BottomBase[] bottomBase;
	/**头像*/
	public Image[] image;
	/**国旗头*/
	public Image[] image2;
	/**图片名称*/
	public Image[] nameImage;
	/**显示列表文本*/
	Vector[] vector;
	
	/**
	 * Default head size; load overwrites it with the size of the last head image loaded, which
	 * also sets the offset of the text column.
	 */
	int headW=80,headH=80;
	String AreaFTime;

	public QuZhanList(Vector vectors, Page returnPage,String AreaFTime) {
		super(vectors, returnPage);
		this.AreaFTime=AreaFTime;
	}

	/**填充区域信息返回....*/
	private void doAction3024(BaseAction action){
		Action3024 action3024=(Action3024)action;
		Component=new HintLayer(action3024.getMessage(),null);
		Component.loadRes();
	}
	
	/**父类留下的接口*/
	protected void drawItem(Graphics g, int selectedIndex, boolean current,int x, int y, int w, int h) {
		drawCommon(g, selectedIndex, x, y, w, false);
		if(areaInfo!=null&&areaInfo[selectedIndex]!=null){
			int hh=gm.getFontHeight()/2;
			if(image!=null&&image[selectedIndex]!=null){
				g.drawImage(image[selectedIndex],x, y+hh, 0);
			
				if(image2!=null&&image2[selectedIndex]!=null){
					// The flag is drawn over the head, shifted right by a fifth of the head width.
					g.drawImage(image2[selectedIndex],image[selectedIndex].getWidth()/5 +x, y+hh, 0);
				}
			}
			if(nameImage!=null){
				g.drawImage(nameImage[selectedIndex],x, y+headH, 0);
			}
			if(vector!=null&&vector[selectedIndex]!=null){
				for(int j=0;j<vector[selectedIndex].size();j++){
					g.drawString(vector[selectedIndex].elementAt(j).toString(), x+headW, y+hh+gm.getFontHeight()*j, 0);
				}
			}
			if(bottomBase!=null&&bottomBase[selectedIndex]!=null){
				// Passes list_y_Num as the vertical offset; the pointer handlers subtract the same
				// value so hits match what was drawn.
				bottomBase[selectedIndex].drawScreen(g,0, list_y_Num);
			}
		}
	}
	/***绘屏 只管显示*/
	@Override
	public void drawScreen(Graphics g) {
		if(AreaFTime!=null){
			g.drawString(AreaFTime, x+10, y-gm.getFontHeight(), 0);
		}
		super.drawScreen(g);
		if(Component!=null)Component.drawScreen(g);
	}
	public AreaInfo getAreaInfo() {
		// componentIndex is set in refresh when a row's button is clicked.
		return areaInfo!=null&&areaInfo[componentIndex]!=null?areaInfo[componentIndex]:null;
	}
	/**加载列表内容及按钮*/
	protected void load() {
		bottomBar=new BottomBar(null, MyString.getInstance().bottom_back);
		if(vectors!=null){
			bottomBase=new BottomBase[vectors.size()];
			areaInfo=new AreaInfo[vectors.size()];
			vector=new Vector[vectors.size()];
			
			this.image=new Image[vectors.size()];
			image2=new Image[vectors.size()];
			
			nameImage=new Image[vectors.size()];
			
			Image bftNameImg=CreateImage.newImage("/menu_3001_6.png");
			for(int i=0;i<vectors.size();i++){
				areaInfo[i]=(AreaInfo)vectors.elementAt(i);
				if(areaInfo[i]!=null){
					String id=areaInfo[i].getHeadId();
					CountryInfo info=areaInfo[i].getCountryInfo();
					String flagId=info!=null?info.getFlagHeadId():null;
				
					image[i]=CreateImage.newCommandImage("/"+id+".png");
					image2[i]=CreateImage.newCommandImage("/"+flagId+".png");
					/**读取名字*/
					nameImage[i]=CreateImage.newCommandImage("/sjword_1_"+(areaInfo[i].getNameIndex()+1)+".png");
				
					// eachH starts from the first area loaded: head height plus name height plus
					// one font height.
					if(eachH==0)eachH=image[i].getHeight()+nameImage[i].getHeight()+gm.getFontHeight();
				
					headW=image[i].getWidth();
					headH=image[i].getHeight();
					
					StringBuffer buf=new StringBuffer();
					buf.append(MyString.getInstance().name_areaText9+(int)areaInfo[i].getBuildMaxLv()+"\n");
					buf.append(MyString.getInstance().name_areaText3+areaInfo[i].getFeatureName()+MyString.getInstance().punctuation4+areaInfo[i].getFeatureDesc()+MyString.getInstance().punctuation5+"\n");
					buf.append(MyString.getInstance().name_areaText2+areaInfo[i].getCurInvestment()+"\n");
					buf.append(MyString.getInstance().name_areaText4+areaInfo[i].getDegree()+"\n");
					/**区域描述文本分行*/
					vector[i]=Tools.paiHang(buf.toString(),width-headW,gm.getGameFont());
					// A row must fit its text plus one line: 5 wrapped lines at font height 20
					// need 120, so eachH grows to at least that, and every row gets the largest
					// value.
					int tempH=(vector[i].size()+1)*gm.getFontHeight();
					if(eachH<tempH){
						eachH=tempH;
					}
				}
			}
			
			// Buttons are placed in a second pass because eachH is final only after every area is
			// measured; with eachH 120, a button image 40 high and font height 20, row 1's button
			// sits at y=120+120-20-10=210.
			for(int i=0;i<vectors.size();i++){
				bottomBase[i]=new BottomBase(bftNameImg, MyString.getInstance().text185,width-bftNameImg.getWidth(), eachH*i+eachH-bftNameImg.getHeight()/2-gm.getFontHeight()/2, 3);
				bottomBase[i].setIsBottom(true);
			}
		}
	}
	/**父类留下接口 取每行的高*/
	protected short measureItem(int index) {
		return(short) eachH;
	}
	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if(checkComponentFocus(x, y)){
			/**下部按钮*/
			if(bottomBase!=null){
				for(int i=0;i<bottomBase.length;i++){
					if(bottomBase[i]!=null){
						bottomBase[i].pointerPressed(x, y-list_y_Num);
						// Stops at the first button whose getOldImg is non-null after the press.
						if(bottomBase[i].getOldImg()!=null)return -1;
					}
				}
			}
		}
		return -1;
	}
	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if(checkComponentFocus(x, y)){
			/**下部按钮*/
			if(bottomBase!=null){
				for(int i=0;i<bottomBase.length;i++){
					if(bottomBase[i]!=null){
						bottomBase[i].pointerReleased(x, y-list_y_Num);
						if(bottomBase[i].isClick())return -1;
					}
				}
			}
		}
		return -1;
	}
	public int refresh() {
		super.refresh();
		// Takes at most one finished request per tick; a failed Action3024 goes to a hint overlay,
		// and any other failure goes to a prompt that closes itself.
		BaseAction action=doAction();
		if(action!=null){
			if(action.NoError()){
				if(action instanceof Action3024){
					doAction3024(action);
				}
			}else{
				if(action instanceof Action3024){
					Component=new HintLayer(action.getErrorMessage(),null);
					Component.loadRes();
				}else{
					Component=new PromptLayer(action.getErrorMessage(), PromptLayer.PROMPT);
				}
			}
		}
		
		if(Component!=null){
			Component.refresh();
			// A PromptLayer closes through isShowOver and a HintLayer when its fire flag is set;
			// either one is then released, which frees the buttons again.
			if(Component instanceof PromptLayer){
				if(((PromptLayer)Component).isShowOver()){
					Component.releaseRes();
					Component=null;
				}
			}else if(Component instanceof HintLayer){
				HintLayer hintLayer=(HintLayer)Component;
				if(hintLayer.isKeyFire()){
					hintLayer.setKeyFire(false);
					Component.releaseRes();
					Component=null;
				}
			}
		}else{
			/**下部按钮*/
			if(bottomBase!=null){
				// Buttons take input only while no overlay is shown.
				for(int i=0;i<bottomBase.length;i++){
					bottomBase[i].refresh();
					
					if(bottomBase[i].isClick()){
						componentIndex=i;
						bottomBase[i].setClick(false);
						
						if(areaInfo[componentIndex]!=null){
							addAction(new Action3024(areaInfo[componentIndex].getAreaId()));
						}
					}
				}
			}
			
			if(bottomBar!=null){
				// The left soft key or a short fire press only clears the flag; the right key
				// returns -102 to the caller.
				if(bottomBar.isKeyLeft()||key.keyFireShort==1){
					bottomBar.setKeyLeft(false);
				}else if(bottomBar.isKeyRight()){
					return -102;
				}
			}
		}
		return -1;
	}
	/**释放资源*/
	public void releaseRes() {
		super.releaseRes();
		
		areaInfo=null;
		if(image!=null){
			for(int i=0;i<image.length;i++){
				if(image[i]!=null){
					image[i]=null;
				}
			}
			image=null;
		}
		if(image2!=null){
			for(int i=0;i<image2.length;i++){
				if(image2[i]!=null){
					image2[i]=null;
				}
			}
			image2=null;
		}
	}
	
}
