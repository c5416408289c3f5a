/*
 * Shows a corps' member list and a detail view for one member, and sends the corps actions that
 * view offers. load() builds portraits, names, row height and two toggle boxes per row. Choosing a
 * row sends Action8011; its reply replaces that member's record and getmemberInfo() builds a
 * BuyOrSaleLayer detail. refresh() turns the codes that layer returns into further actions and
 * shows each server reply in a PromptLayer. componentIndex, PurviewType, OpType and zhengzhanType
 * are set when a request is sent and read again when its reply arrives, so the reply is applied to
 * the member and permission chosen at send time.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action8011;
import cn.com.telrador.Action8013;
import cn.com.telrador.Action8014;
import cn.com.telrador.Action8015;
import cn.com.telrador.Action8017;
import cn.com.telrador.Action8022;
import cn.com.telrador.Action8128;
import cn.com.jalnenex.CorpsOfficeInfo;
import cn.com.jalnenex.MemberInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 
 * <p>Title:军团列表</p>
 * 
 * <p>Description:查看军团成员</p>
 * 
 */
public class CropMemberList extends CommonList{
	/**
	 * Kick confirmation. While it is non-null, refresh() returns early after handling its keys,
	 * drags are ignored, and presses and releases go only to it.
	 */
	private HintLayer hintlayer;
	
	/**
	 * The same array is passed to the superclass. Entries are replaced in place by Action8011
	 * replies, and their flags are changed by Action8128 replies.
	 */
	MemberInfo[] memberInfo;
	
	Image[] images;
	String[] names;
	int len=0;
	short pageSize;
	
	User user;
	BottomBase[] bottomBase;
	BottomBase[] zhengzhanBase;
	Image[] headImg;
	Image[] fxk2Img;
	boolean success=false;
	/**
	 * Read again when the Action8128 reply arrives, to decide whether the launch flag (0) or the
	 * campaign flag (1) is updated.
	 */
	short PurviewType;//1设置征战权   0设置任命权
	public static final byte liuyan=3;
	public static final byte upgrade=4;
	public static final byte zhuangran=5;
	public static final byte Corpgongzi=6;
	public static final byte frie=07;
	/**
	 * Chosen as the opposite of the member's current launch flag: flag 0 gives 1 (grant) and flag
	 * 1 gives 2 (revoke). zhengzhanType follows the same rule for the campaign flag.
	 */
	byte OpType=1;//1 设置为任命权  2取消
	byte zhengzhanType=1;
	
	/**
	 * Indexed by nameColorId-1, so ids 1 to 7 are valid. For example, id 3 gives 0xb050 and id 1
	 * gives black.
	 */
	public int[] color={0x0000,0x70c0,0xb050,0xffc000,0xff0000,0x7030a0,0xff66ff};
	
	/**
	 * Returns null when there is no member array. Otherwise it returns one line per field of the
	 * selected member. The wage line is only added when the wage is above 0, so the result has 8
	 * lines, or 9 with a wage.
	 */
	private String[] createShow() {
		MemberInfo info=null;
		if(memberInfo!=null){
			info=memberInfo[componentIndex];
		}
		if(memberInfo==null){
			return null;
		}else{
			Vector vector=new Vector();
			vector.addElement(MyString.getInstance().name_areaText13+info.getOfficialName());//军衔
			vector.addElement(MyString.getInstance().name_areaText14+info.getCorps());//军团
			vector.addElement(MyString.getInstance().text120+MyString.getInstance().punctuation2+info.getPosition());//军功
			vector.addElement(MyString.getInstance().text_Contribution+info.getGongXian());//贡献
			vector.addElement(MyString.getInstance().text_work+info.getCorpOfficial());//职位
			if(info.getGetDailyBreadNum()>0){
				vector.addElement(MyString.getInstance().text_Wage+info.getGetDailyBreadNum());//工资
			}
			vector.addElement(MyString.getInstance().text_teamRanking+info.getRandking());//排名
			vector.addElement(MyString.getInstance().text_internal+info.getMessage());//内部留言
			vector.addElement(MyString.getInstance().text156);
			String[] show = new String[vector.size()];
			for (int i = 0; i < show.length; i++) {
				show[i] = vector.elementAt(i).toString();
			}
			return show;
		}
	}
		
	
	/**
	 * Stores the fetched record at componentIndex, so componentIndex must still point to the
	 * member that was requested, then rebuilds the detail view from the new record.
	 */
	private void doAction8011(BaseAction action ){
		Action8011 action8011 = (Action8011) action;
		memberInfo[componentIndex]=action8011.getMemberInfo();
		getmemberInfo();
	}
	
	public CropMemberList(int x,int y,int width,int height,MemberInfo[] memberInfo,Page page){
		super(x, y, width, height, memberInfo, page);
		this.page=page;
		this.memberInfo=memberInfo;
		// The page size is read from the page once, when the list is built.
		pageSize=page.getPageSize();
	}

	public void getmemberInfo(){
		
		// Matches the member's ZhiWei against each officeId. If more than one office matches, the
		// last match wins. If none matches, the old post name and colour stay.
		int len=HandleRmsData.getInstance().getOfficeInfo().length;
		CorpsOfficeInfo[] corpsoffice= HandleRmsData.getInstance().getOfficeInfo();
		for(int i=0;i<len;i++){
			if(memberInfo[componentIndex].getZhiWei()==corpsoffice[i].getOfficeId()){
				memberInfo[componentIndex].setCorpOfficial(corpsoffice[i].getName());
				memberInfo[componentIndex].setNameColorId(corpsoffice[i].getNameColorId());
			}
		}
		// 生成组件
		bottomBar = null;
		// images holds one entry per member, so the absolute index is used directly.
		Component = new BuyOrSaleLayer(createShow(), (byte) 16, images[componentIndex]);
		// Clearing bottomBar hides the list's soft keys while the detail is open. They are
		// recreated when the detail returns -102.
		BuyOrSaleLayer bolayer=(BuyOrSaleLayer) Component;
		((BuyOrSaleLayer) Component).colorid=memberInfo[componentIndex].getNameColorId();
		((BuyOrSaleLayer) Component).bottom_contect=MyString.getInstance().name_advancement;
		((BuyOrSaleLayer) Component).nicheng=memberInfo[componentIndex].getNickName();
		((BuyOrSaleLayer) Component).level=MyString.getInstance().levelStr+memberInfo[componentIndex].getLevel();
		// Right soft key of the detail. It stays null unless the viewed record is another member
		// with canKick equal to 1.
		String right=null;
		// When the viewer opens their own record, the layer is put in owner mode. It shows the
		// wage option when canGetDailyBread is 0 and shows the viewer's current message. For a
		// leader, the bottom text is emptied.
		if(memberInfo[componentIndex].getPlayerid()==user.getUserId()){
			((BuyOrSaleLayer) Component).owner=true;
			if(memberInfo[componentIndex].getCanGetDailyBread()==0){
				((BuyOrSaleLayer) Component).gongzi=true;
			}
			if(memberInfo[componentIndex].getIsLeader()==1){
				((BuyOrSaleLayer) Component).bottom_contect= ""; 
			}
			((BuyOrSaleLayer) Component).liuyan=memberInfo[componentIndex].getMessage();
		}else{
			// Only for another member's record with both isLeader and canTranferLeader equal to 1,
			// the bottom button text is replaced and the wang flag is set.
			if(memberInfo[componentIndex].getIsLeader()==1&&memberInfo[componentIndex].getCanTranferLeader()==1){
				bolayer.bottom_contect=MyString.getInstance().name_chageGrade;
				bolayer.wang=true;
			}
			if(memberInfo[componentIndex].getCanKick()==1){
				right=MyString.getInstance().bottom_fire;
			}
		}
		bolayer.loadBottomBar(right, MyString.getInstance().bottom_back);
	}
	
	/**
	 * Registers one row per member and resolves every member's post name and colour from the
	 * office table. It then loads each portrait from "/" + image text + ".png" and cuts each
	 * non-empty name to the portrait's width. eachH is the first portrait's height plus two font
	 * lines; for example, a 40px portrait with a 16px font gives 72.
	 */
	private void loadGoods() {
		if (memberInfo!=null) {
			len = memberInfo.length;
			if (len > 0) {
				addItmeRect(len);
				images = new Image[len];// 成员数
				names = new String[len];
				int len1=HandleRmsData.getInstance().getOfficeInfo().length;
				CorpsOfficeInfo[] corpsoffice= HandleRmsData.getInstance().getOfficeInfo();
				for(int i=0;i<len;i++){
					
					for(int j=0;j<len1;j++){
						if(memberInfo[i].getZhiWei()==corpsoffice[j].getOfficeId()){
							memberInfo[i].setCorpOfficial(corpsoffice[j].getName());
							memberInfo[i].setNameColorId(corpsoffice[j].getNameColorId());
						}
					}
				}
				for (int i = 0; i < len; i++) {
					images[i] = CreateImage.newImage("/" + memberInfo[i].getImagetext() + ".png");
					names[i] = memberInfo[i].getNickName();
					int w=images[i].getWidth();
					if(!names[i].equals("")){
						names[i] = Tools.checkShowString(names[i], w,gm.getGameFont());
					}
					if (images != null && images.length > 0&&images[0]!=null) {
						eachH = images[0].getHeight() + gm.getFontHeight() * 2;
					}
				}
			}
		}
	}

	/**
	 * The order matters. user must be set before any action is built. loadGoods() must run before
	 * the boxes are placed, because their y positions use eachH.
	 */
	protected void load() {
		// 加载BottomBar
		user = MyData.getInstance().getMyUser();
		bottomBar = new BottomBar(MyString.getInstance().bottom_look,
				MyString.getInstance().bottom_back);
		// The box image is loaded only once and shared by both boxes of every row.
		if(fxk1Img==null){
			fxk1Img=CreateImage.newCommandImage("/fxk_1.png");
		}
			
		loadGoods();
		bottomBase=new BottomBase[memberInfo.length];
		zhengzhanBase=new BottomBase[memberInfo.length];
		headImg=new Image[memberInfo.length];
		fxk2Img=new Image[memberInfo.length];
		for(int i=0;i<memberInfo.length;i++){
			// headImg and fxk2Img hold a check mark for rows whose launch or campaign flag is 1,
			// and null otherwise. They are redrawn by the Action8128 reply.
			if(memberInfo[i].getCanLaunchOB()==1){
				headImg[i]=CreateImage.newCommandImage("/fxk_2.png");
			}else{
				headImg[i]=null;
			}
			if(memberInfo[i].getCanZhengZhan()==1){
				fxk2Img[i]= CreateImage.newCommandImage("/fxk_2.png");
			}else{
				fxk2Img[i]=null;
			}
			// The box x position is the screen width minus listX, the box width and the width of
			// text459 plus three characters, so the label fits to its right. The two boxes are
			// centred as a pair in the row: with eachH 72 and a 20px box, the first sits 16 below
			// the row top and the second 36 below it.
			bottomBase[i]=new BottomBase(fxk1Img, getScreenWidth()-Position.listX-fxk1Img.getWidth()-gm.getGameFont().stringWidth(MyString.getInstance().text459+"sss"),
					 y-list_y_Num+eachH*i+(eachH-fxk1Img.getHeight()*2)/2);
			zhengzhanBase[i]=new BottomBase(fxk1Img, getScreenWidth()-Position.listX-fxk1Img.getWidth()-gm.getGameFont().stringWidth(MyString.getInstance().text459+"sss"),
					y-list_y_Num+eachH*i+(eachH-fxk1Img.getHeight()*2)/2+fxk1Img.getHeight());
			// For rows with isLeader equal to 1, both boxes are switched with ReveresRGB(true).
			if(memberInfo[i].getIsLeader()==1){
				bottomBase[i].ReveresRGB(true);
				zhengzhanBase[i].ReveresRGB(true);
			}
				
		}
	}
   
	Image fxk1Img;
	/**
	 * 绘一个对象
	 * 
	 * @param g
	 * @param i索引
	 * @param x 横
	 * @param y 纵 
	 * @param w 宽
	 * @param h 高
	 */
	protected void drawItem(Graphics g, int i, boolean isClick, int x, int y,
			int w, int h) {
		
        // The name is centred under the portrait at x+10+(portrait width - name width)/2. For
        // example, a 40px portrait and a 30px name give x+15.
        drawCommon(g, i, x, y, w, false);
		if(memberInfo!=null){
			if(memberInfo[i]!=null){
				if (images[i] != null) {
					g.drawImage(images[i], x + 10, y + 5, 0);
					if(names[i]!=null){
						g.setColor(color[memberInfo[i].getNameColorId()-1]);//设置军衔颜色
						g.drawString(names[i], x + 10+(images[i].getWidth()-gm.getGameFont().stringWidth(names[i]))/2, images[i].getHeight() + y + 5, 0);
					}
				}
				g.setColor(0x0);
				
				    // The text column starts 10px to the right of the portrait. Its four lines are
				    // one font height apart, starting at y+7.
				    g.drawString(MyString.getInstance().name_layerText5+memberInfo[i].getLevel(), x + 20+images[i].getWidth(),  y + 7, 0);// 等级
				g.drawString(MyString.getInstance().text_work+memberInfo[i].getCorpOfficial(), x + 20+images[i].getWidth(), gm.getFontHeight()+y+7, 0);//职位
				g.drawString(MyString.getInstance().name_areaText13+ memberInfo[i].getOfficialName(), x + 20+images[i].getWidth(), gm.getFontHeight()*2+y+7,0);//军衔
				g.drawString(MyString.getInstance().text120+MyString.getInstance().punctuation2+ memberInfo[i].getPosition(), x + 20+images[i].getWidth(),
						gm.getFontHeight()*3+y+7, 0);// 军功
				
			
			}
		}
		if(bottomBase!=null&&bottomBase[i]!=null){
			bottomBase[i].drawScreen(g, 0, list_y_Num);
			// The label is centred vertically on the first box, using the same (eachH -
			// 2*boxHeight)/2 offset that load() used.
			g.drawString(MyString.getInstance().text459, getScreenWidth()-Position.listX-gm.getGameFont().stringWidth(MyString.getInstance().text459+"sss"), (eachH-fxk1Img.getHeight()*2)/2+y+(fxk1Img.getHeight()-gm.getFontHeight())/2, 0);
		}
		if(headImg!=null&&headImg[i]!=null){
			// The check mark is centred horizontally inside the box by adding half the width
			// difference between the box and the mark.
			g.drawImage(headImg[i],getScreenWidth()-Position.listX-(fxk1Img.getWidth()-headImg[i].getWidth())/2-headImg[i].getWidth()-gm.getGameFont().stringWidth(MyString.getInstance().text459+"sss"), (eachH-fxk1Img.getHeight()*2)/2+y+(fxk1Img.getHeight()-gm.getFontHeight())/2, 0);
		}
		
		if(zhengzhanBase!=null&&zhengzhanBase[i]!=null){
			zhengzhanBase[i].drawScreen(g, 0, list_y_Num);
			// The second label and mark use the same offsets plus one box height, matching
			// zhengzhanBase's position.
			g.drawString(MyString.getInstance().text460, getScreenWidth()-Position.listX-gm.getGameFont().stringWidth(MyString.getInstance().text460+"sss"), (eachH-fxk1Img.getHeight()*2)/2+y+(fxk1Img.getHeight()-gm.getFontHeight())/2+fxk1Img.getHeight(), 0);
		}
		if(fxk2Img!=null&&fxk2Img[i]!=null){
			g.drawImage(fxk2Img[i],getScreenWidth()-Position.listX-(fxk1Img.getWidth()-fxk2Img[i].getWidth())/2-fxk2Img[i].getWidth()-gm.getGameFont().stringWidth(MyString.getInstance().text459+"sss"), (eachH-fxk1Img.getHeight()*2)/2+y+(fxk1Img.getHeight()-gm.getFontHeight())/2+fxk1Img.getHeight(), 0);
		}
		
		
	}

	/**
	 * Layers are drawn in order, so each one covers the earlier ones: first the list, then the
	 * detail, the prompt, the loading layer, the kick hint and finally the soft keys.
	 */
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		
		if(Component!=null){
			Component.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		if (hintlayer!=null) {
			hintlayer.drawScreen(g);
		}
		drawBottom(g);
	}

	/**
	 * 发送动作8011
	 */
	private void newAction8011() {
		addAction(new Action8011(user.getCorpGuid(),memberInfo[componentIndex].getPlayerid()));
	}
	
	/**
	 * 发送动作8014
	 */
	private void newAction8014() {
		addAction(new Action8014(user.getCorpGuid(),memberInfo[componentIndex].getPlayerid()));
	}
	/**
	 * 发送动作8128
	 */
	private void newAction8128(byte optype) {
		// PurviewType is sent together with the operation, 1 or 2, that the caller picked.
		addAction(new Action8128(memberInfo[componentIndex].getPlayerid(),optype,PurviewType));
	}
	
	PromptLayer promptLayer;
	PromptLayer loadIng;

	/**
	 * Returns -102 to leave, 7 after a successful kick, and -1 otherwise.
	 */
	public int refresh() {

		// While a prompt is showing, nothing else is processed. Replies, keys and clicks wait
		// until the prompt reports it has finished.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action8011) {
						doAction8011(action);// 查看
					}else if (action instanceof  Action8022) {
						Action8022 action8022=(Action8022)action;
						// For this reply and the 8013, 8017 and 8015 replies, state 0 triggers a
						// new Action8011, so the open detail is rebuilt with fresh data. The
						// server message is shown in both cases.
						if(action8022.getEstat()==0){
							newAction8011();
						}
						promptLayer= new PromptLayer(action8022.getMessage(), (byte) 1);
					}
					else if (action instanceof  Action8013) {
						Action8013 action8013=(Action8013)action;
						// Clears the flag that blocks a second message send, whatever the result.
						success=false;
						if(action8013.getState()==0){
							newAction8011();
						}
						promptLayer= new PromptLayer(action8013.getMessage(), (byte) 1);
					}else if (action instanceof  Action8017) {
						Action8017 action8017=(Action8017)action;
						if(action8017.getState()==0){
							newAction8011();
						}
						promptLayer= new PromptLayer(action8017.getMessage(), (byte) 1);
					}else if (action instanceof  Action8015) {
						Action8015 action8015=(Action8015)action;
						if(action8015.getState()==0){
							newAction8011();
						}
						promptLayer= new PromptLayer(action8015.getMessage(), (byte) 1);
					}else if(action instanceof Action8014){
						Action8014 action8014=(Action8014)action;
						promptLayer= new PromptLayer(action8014.getMessage(), (byte) 1);
						// After a successful kick the detail is closed and 7 is returned to the
						// caller. The prompt is still created first.
						if(action8014.getState()==0){
							Component.releaseRes();
							Component=null;
							return 7;
						}
					}
					else if(action instanceof Action8128){
						Action8128 action8128=(Action8128)action;
						// On success, the selected member's flag is flipped and the check mark is
						// added or removed to match. On any other state, only the message is
						// shown.
						if(action8128.getStat()==0){
							if(PurviewType==0){
								if(OpType==1){
									memberInfo[componentIndex].setCanLaunchOB((byte)1);
					            	headImg[componentIndex]=CreateImage.newCommandImage("/fxk_2.png");
								}else{
									memberInfo[componentIndex].setCanLaunchOB((byte)0);
					            	headImg[componentIndex]=null;
								}
							}else{
								if(zhengzhanType==1){
									memberInfo[componentIndex].setCanZhengZhan((byte)1);
					            	fxk2Img[componentIndex]=CreateImage.newCommandImage("/fxk_2.png");
								}else{
									memberInfo[componentIndex].setCanZhengZhan((byte)0);
									fxk2Img[componentIndex]=null;
								}
							}
						}
						promptLayer= new PromptLayer(action8128.getMessage(), (byte) 1);
					}
				} else {
					// On a failed action, the loading layer is dropped and the error is shown. A
					// failed message send also releases the send lock.
					loadIng = null;
					if (action instanceof Action8013) {
						success=false;
					}
					promptLayer = new PromptLayer(action.getErrorMessage(),(byte) 1);
				}
			}
			if (bottomBar != null) {
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					// The left soft key opens the detail of the currently selected row.
					newAction8011();
				} else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;// 退出
				}
			}
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			if(hintlayer!=null){
				// Left confirms the kick by sending Action8014, and right cancels. Either way the
				// hint is released, and -1 is returned before boxes, detail or list are processed.
				if(hintlayer.isKeyLeft()){
					newAction8014();
					hintlayer.releaseRes();
					hintlayer = null;
				} else if(hintlayer.isKeyRight()){
					hintlayer.releaseRes();
					hintlayer = null;
				}
				return -1;
			}
				// A clicked box makes its row the current member (componentIndex), so the
				// Action8128 reply is applied to that row. A flag value other than 0 or 1 keeps
				// the previous operation.
				if(bottomBase!=null){
					for(int i=0;i<bottomBase.length;i++){
						if(bottomBase[i]!=null){
							bottomBase[i].refresh();
							if(bottomBase[i].isClick()){
								bottomBase[i].setClick(false);
								PurviewType=0;
								componentIndex=i;
								if(memberInfo[i].getCanLaunchOB()==0){
									OpType=1;
								}else if(memberInfo[i].getCanLaunchOB()==1){
									OpType=2;
								}
								newAction8128(OpType);
							}
						}
					}
				}
				if(zhengzhanBase!=null){
					for(int i=0;i<zhengzhanBase.length;i++){
						if(zhengzhanBase[i]!=null){
							zhengzhanBase[i].refresh();
							if(zhengzhanBase[i].isClick()){
								zhengzhanBase[i].setClick(false);
								PurviewType=1;
								componentIndex=i;
								if(memberInfo[i].getCanZhengZhan()==0){
									zhengzhanType=1;
								}else if(memberInfo[i].getCanZhengZhan()==1){
									zhengzhanType=2;
								}
								newAction8128(zhengzhanType);
							}
						}
					}
				}
			
			if (Component != null) {
				int result=Component.refresh();
				
				if (Component instanceof BuyOrSaleLayer) {
					BuyOrSaleLayer layer = (BuyOrSaleLayer) Component;
					if (layer != null) {
						// -103 asks for kick confirmation, -102 closes the detail and restores the
						// list's soft keys, and -1005 reloads the record. The other codes map to
						// the constants declared above.
						if(result==-103){
							hintlayer = new HintLayer(MyString.getInstance().text_kick+memberInfo[componentIndex].getNickName()+"？", MyString.getInstance().bottom_ok);
							hintlayer.loadRes();
						}else if (result == -102) {
							bottomBar = new BottomBar(MyString.getInstance().bottom_look,
									MyString.getInstance().bottom_back);
							Component.releaseRes();
							Component = null;
						}else if(result==-1005){
							newAction8011();
						} else if (result == liuyan) {
							BuyOrSaleLayer bl = (BuyOrSaleLayer) Component;
							// The message is sent only while no earlier one is pending; success is
							// cleared when the reply arrives.
							if(!success){
								action = new Action8013(user.getCorpGuid(), bl.liuyan, (byte)2);
								addAction(action);
								success=true;
							}
						}else if(result==upgrade){
							// An empty tip sends the upgrade request directly. Otherwise the
							// detail is replaced by a HintLayer that shows the tip, and its left
							// key sends the same Action8017.
							if(memberInfo[componentIndex].getCanUpgradeTips().equals("")){
								action = new Action8017(user.getCorpGuid());
								addAction(action);	
							}else {
								Component=new HintLayer(memberInfo[componentIndex].getCanUpgradeTips(), MyString.getInstance().bottom_ok);
								Component.loadRes();
							}
						}else if(result==zhuangran){
							addAction(new Action8015(user.getCorpGuid(),memberInfo[componentIndex].getPlayerid()));
						}else if(result==Corpgongzi){
							addAction(new Action8022());	
						}
					}
				}else if(Component instanceof HintLayer){
					HintLayer layer=(HintLayer)Component;
					if (layer != null) {
						layer.refresh();
						if(layer.isKeyRight()){
							layer.setKeyRight(false);
							Component.releaseRes();
							Component = null;
						}else if(layer.isKeyLeft()){
							layer.setKeyLeft(false);
							addAction(new Action8017(user.getCorpGuid()));
							Component.releaseRes();
							Component = null;
						}
					}
				}
			} else {
				// With no detail open, the list handles keys itself. The fire key opens the
				// selected member's detail.
				super.refresh();
				if (memberInfo != null) {
					if (key.keyFireShort == 1) {
						newAction8011();
					}
				}
			}
		}
		return -1;
	}
	
	public int pointerDragged(int x, int y) {
		if(hintlayer!=null ){
			return -1;
		}else{
			return super.pointerDragged(x, y);
		}
	}

	/**
	 * A press goes to the first match in this order: kick hint, detail, soft keys, boxes, list.
	 * Boxes get y - list_y_Num, the offset also passed when they are drawn. The first box that
	 * reports a click stops the press, so the list does not also take it.
	 */
	public int pointerPressed(int x, int y) {
		if(hintlayer!=null){
			hintlayer.pointerPressed(x, y);
		}else if(Component!=null ){
			Component.pointerPressed(x, y);
		}else{
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
				if (bottomBar.checkcomponentEligible()) {
					return -1;
				}
			}
			if(bottomBase!=null){
				for(int i=0;i<bottomBase.length;i++){
					if(bottomBase[i]!=null){
						bottomBase[i].pointerPressed(x, y-list_y_Num);
						if(bottomBase[i].isClick()){
							return -1;
						}
					}
				}
			}
			if(zhengzhanBase!=null){
				for(int i=0;i<zhengzhanBase.length;i++){
					if(zhengzhanBase[i]!=null){
						zhengzhanBase[i].pointerPressed(x, y-list_y_Num);
						if(zhengzhanBase[i].isClick()){
							return -1;
						}
					}
				}
			}
			super.pointerPressed(x, y);
		}
		return -1;
	}

	/**
	 * Uses the same routing and offset as pointerPressed.
	 */
	public int pointerReleased(int x, int y) {
		if(hintlayer!=null){
			hintlayer.pointerReleased(x, y);
		}else if(Component!=null){
			Component.pointerReleased(x, y);
		}else{
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
				if (bottomBar.checkcomponentEligible()) {
					return -1;
				}
			}
			if(bottomBase!=null){
				for(int i=0;i<bottomBase.length;i++){
					if(bottomBase[i]!=null){
						bottomBase[i].pointerReleased(x, y-list_y_Num);
						if(bottomBase[i].isClick()){
							return -1;
						}
					}
				}
			}
			if(zhengzhanBase!=null){
				for(int i=0;i<zhengzhanBase.length;i++){
					if(zhengzhanBase[i]!=null){
						zhengzhanBase[i].pointerReleased(x, y-list_y_Num);
						if(zhengzhanBase[i].isClick()){
							return -1;
						}
					}
				}
			}
			super.pointerReleased(x, y);
		}
		return -1;

	}

	/**
	 * Every row has the same height, eachH, set from the first portrait in loadGoods().
	 */
	@Override
	protected short measureItem(int i) {
		return (short) eachH;
	}
	

	/**
	 * Needs the arrays built in load(). With an empty member list, images is never created.
	 */
	public void releaseRes() {
		for (int i = 0; i < images.length; i++) {
			if (images[i] != null) {
				images[i] = null;
			}
		}
		for (int i = 0; i < headImg.length; i++) {
			if (headImg[i] != null) {
				headImg[i] = null;
			}
		}
		for (int i = 0; i < fxk2Img.length; i++) {
			if (fxk2Img[i] != null) {
				fxk2Img[i] = null;
			}
		}
		fxk1Img=null;
	}
	
}
