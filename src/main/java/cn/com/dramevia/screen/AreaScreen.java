/*
 * Shows one area of the map as a page of up to sixteen player cities, and lets the player page
 * through them and act on a city. init builds the map, the page controls and the list button, then
 * sends Action1041 for the first page. Its reply comes through refreshAction, which places the
 * city sprites and updates the paging buttons. Touches go through Pressed and Released, and
 * refreshItem then turns clicks into page requests, an Action1057 for a tapped city, or a switch
 * to AreaListScreen. Plunder and revenge replies open an AttackScreen, and releaseRes stores the
 * scroll offset, area and page index in MyData.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.telrador.Action1041;
import cn.com.telrador.Action1057;
import cn.com.telrador.Action3004;
import cn.com.telrador.Action3005;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.map.Map;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AreaScreen extends ScreenBase {

	/** 分页信息 */
	Page				page					= new Page();
	/** 是否第一次进入 */
	boolean				frist					= true;
	/** 地图类型 */
	public final static short MAPSCREEN = 0;
	/** 城市类型 */
	public final static short CITYSCREEN = 1;
	/** 是否在主页 */
	short			ISMain;
	/** 当前区域id */
	short			AreaId;
	/** 当前页码索引 */
	private int				pageIndex;
	/** 掠夺人 */
	int 			UserID;
	//判断为哪个区的ID
	short           quhaoId;
	/** 用户精灵 */
	SpriteBuild			userSprite[];
	/** 上一页 */
	private byte			UP		= 1;
	/** 下一页 */
	private byte			DOWN	= 2;

	/**
	 * Top edge of the page-number image, also used to centre the page number text vertically.
	 */
	int						pageImgY;
	/** 要求每页显示个数 */
	short					pageSize = 16;
	
	Image					pageIndexImg;
	/** 资源页码 */
	BottomBase				pageBottom;
	/** 上一页,下一页 底部按钮部分 */
	BottomBase[]			bottomBase;
	/** 信息列表按钮 */
	BottomBase				listBottom;
	/** 地图的比列 */
	int mapratio;
	/** 底部栏的高度 */
	int bottomH;

	
	/**
	 * Used when no user must be focused: UserID and quhaoId keep their default 0.
	 */
	public AreaScreen(short ISMain, short AreaId, int pageIndex) {
		this.ISMain = ISMain;
		this.AreaId = AreaId;
		this.pageIndex = pageIndex;
	}

	// 夺取识别区域
	public AreaScreen(short ISMain, short AreaId, int pageIndex,int UserID,short quhaoId) {
		// Also records the user to centre on and the region id sent with each Action1041.
		this.ISMain = ISMain;
		this.AreaId = AreaId;
		this.pageIndex = pageIndex;
		this.UserID = UserID;
		this.quhaoId = quhaoId;
	}

	/** 进入用户信息 */
	private void doAction1041(BaseAction _action) {
		// Places each user at one of sixteen fixed city positions chosen by its map index, passing
		// both coordinates through Constant.getWidth with the screen width. A map index of 16 or
		// more leaves that sprite null. For the player or UserID the view is centred on the city,
		// and at novice guide step 9 a shade layer covers it. A null or empty list clears all
		// sprites; the page info is applied last in both cases.
		final Action1041 action = (Action1041) _action;
		User[] user = action.getUser();
		this.AreaId = action.getAreaId();
		if (user != null && user.length > 0) {
			userSprite = new SpriteBuild[user.length];
			//城市坐标
			int []y={184,275,365,162,253,343,435,523,231,321,412,502,595,390,482,571};
			int []x={378,238,92,679,539,396,253,113,837,697,553,410,270,859,715,573};
			for (int i = 0; i < user.length; i++) {
				if (user[i] != null) {
					byte review = user[i].getMapIndex();
					 if(review<y.length){
				        int width = Constant.getWidth(getScreenWidth(), x[review]);
				        int height = Constant.getWidth(getScreenWidth(), y[review]);
				        user[i].setX((short)width);
				        user[i].setY((short)height);
				        userSprite[i] = new SpriteBuild(user[i], UserID == user[i].getUserId()?UserID:0);
				        userSprite[i].loadRes();
					    if(user[i].getUserId()==MyData.getInstance().getMyUser().getUserId()
							 ||user[i].getUserId()==UserID){
						  // e.g. a city at x 500 with a 100-wide sprite on a 480-wide screen gives
						  // a view x of 500 - 190 = 310, putting the sprite in the middle.
						  setViewPoint(user[i].getX()-(gm.getScreenWidth()-userSprite[i].getWidth())/2, user[i].getY()-(gm.getScreenHeight()-userSprite[i].getHeight())/2);
	                    if (MyData.getInstance().getMyUser().getNoviceGuideId() == 9){
	                    	newShadeLayer(userSprite[i]);
		        	        setBaseScreen(this);
		        	    }
				     }
				}
			 }
			}
		 } else {
			userSprite = null;
		 }
		updataPage(action.getPage());
	}

	/** 掠夺返回的数据 */
	private void doAction3004(BaseAction _action) {
		final AttackStat attackStat = ((Action3004) _action).getAttackStat();
		// Plunder and revenge replies both lead to an AttackScreen, which also gets the current
		// ISMain and AreaId.
		setIntentScreen(new AttackScreen(attackStat, ISMain, AreaId));
	}

	/** 报仇返回的数据 */
	private void doAction3005(BaseAction _action) {
		final AttackStat attackStat = ((Action3005) _action).getAttackStat();
		setIntentScreen(new AttackScreen(attackStat, ISMain, AreaId));
	}

	/** 要求发送当页资源 */
	private void newAction1041(short isMain , int inAreaUserId ,short areaquhao) {
		// Sends the shared page object, so its index and size must be set before this call.
		addAction(new Action1041(isMain , AreaId , page,inAreaUserId,areaquhao));
	}

	/** 点击限制排兵的提示窗口 */
	private void updataLimitLayer(int PressedResult) {
		// -102 closes the limit window; -103 builds a plunder request for the user saved on it,
		// with its limit id and region.
		if (PressedResult == -102) {
			baseComponent.releaseRes();
			baseComponent = null;
		} else if (PressedResult == -103) {
			LimitLayer limitComponent = (LimitLayer) baseComponent;
			MyData.getInstance().setSaveLimitComponentIndex(limitComponent.getComponentIndex());
			User user = (User)limitComponent.getSaveObject();
			int userId = user.getUserId();
			Action3004 action = new Action3004(userId, limitComponent.getLimitId(),user.getUserQuhao());
			//是否开启屯垦攻打不弹出提示框   1:弹出   0:不弹
			if(MyData.getInstance().getZzSoldierConfirm()==1){
			// With the confirm setting at 1 the request is parked on a type 18 HintLayer and only
			// sent when refreshComponet sees its left key; otherwise it is sent at once and the
			// layer closed.
			baseComponent = new HintLayer(MyString.getInstance().text78,MyString.getInstance().bottom_ok);
			baseComponent.loadRes();
			HintLayer hint = (HintLayer) baseComponent;
			hint.setType((byte) 18);
			hint.setSaveObject(action);
			}else{
				addAction(action);
				baseComponent.releaseRes();
				baseComponent=null;
			}
		}
	}

	/** 显当前页码资源块 */
	private void updataPage() {
		// Paging requests always pass 0 as isMain and user id, so no city is focused;
		// restoreBottomR runs before the request.
		page.setPageIndex((short) pageIndex);
		restoreBottomR();
		newAction1041((short) 0 , 0 ,quhaoId);
	}

	/** 刷新页码资源块 */
	private void updataPage(Page page) {
		// Adopts the page and index from the server. With more than one page, the up button gets
		// ReveresRGB(true) on the first page, the down button on the last, neither in between;
		// e.g. 5 pages at index 4 marks only down. With one page the states set in init are kept.
		if (page != null) {
			this.page = page;
			this.pageIndex = page.getPageIndex();
			frist = false;
			if (page.getPageNum() > 1) {
				if (this.pageIndex == 0) {
					if (bottomBase[0] != null) {
						bottomBase[0].ReveresRGB(true);
					}
					if (bottomBase[1] != null) {
						bottomBase[1].ReveresRGB(false);
					}
				} else if (this.pageIndex == page.getPageNum() - 1) {
					if (bottomBase[0] != null) {
						bottomBase[0].ReveresRGB(false);
					}
					if (bottomBase[1] != null) {
						bottomBase[1].ReveresRGB(true);
					}
				} else {
					if (bottomBase[0] != null) {
						bottomBase[0].ReveresRGB(false);
					}
					if (bottomBase[1] != null) {
						bottomBase[1].ReveresRGB(false);
					}
				}
			}
		}
	}

	protected void Pressed(int x, int y) {
		// listBottom always gets the press; a hit on the page number or a page button ends
		// handling so cities below are not pressed. Cities get the point shifted by the scroll
		// offset, turning screen into map coordinates.
		if (listBottom != null) {
			listBottom.pointerPressed(x, y);
		}
		if (pageBottom != null) {
			pageBottom.pointerPressed(x, y);
			if (pageBottom.checkComponentFocus(x, y)) {
				return;
			}
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] == null) {
					continue;
				}
				bottomBase[i].pointerPressed(x, y);
				if (bottomBase[i].checkComponentFocus(x, y)) {
					return;
				}
			}
		}
		if (userSprite != null) {
			for (int i = 0; i < userSprite.length; i++) {
				if (userSprite[i] == null) {
					continue;
				}
				userSprite[i].pointerPressed(x + excursionX, y + excursionY);
			}
		}
	}

	protected void Released(int x, int y) {
		if (listBottom != null) {
			listBottom.pointerReleased(x, y);
		}
		if (pageBottom != null) {
			pageBottom.pointerReleased(x, y);
			if (pageBottom.checkComponentFocus(x, y)) {
				return;
			}
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] == null) {
					continue;
				}
				bottomBase[i].pointerReleased(x, y);
				if (bottomBase[i].checkComponentFocus(x, y)) {
					return;
				}
			}
		}
		if (userSprite != null) {
			// Walks the cities backwards and stops at the first clicked one, so where sprites
			// overlap the one drawn last, on top, wins.
			for (int i = userSprite.length - 1; i >= 0; i--) {
				if (userSprite[i] == null) {
					continue;
				}
				userSprite[i].pointerReleased(x + excursionX, y + excursionY);
				if (userSprite[i].isClick()) {
					return;
				}
			}
		}
	}

	protected void drawItem(Graphics g) {

		// Three passes draw every city body, then every name, then every flag, so no later body
		// covers an earlier label.
		if (userSprite != null) {
			for (int i = 0; i < userSprite.length; i++) {
				if (userSprite[i] != null) {
					userSprite[i].drawScreen(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < userSprite.length; i++) {
				if (userSprite[i] != null) {
					userSprite[i].drawStr(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < userSprite.length; i++) {
				if (userSprite[i] != null) {
					userSprite[i].drawFlag(g, excursionX, excursionY);
				}
			}
		}
		if (bottomBase != null && page != null) {
			if (pageBottom != null) {
				pageBottom.drawScreen(g);
				int width = pageBottom.getWidth() / 2;
				g.setColor(0x000000);
				// Shows the 1-based page number, centred on the page button and vertically within
				// the page image.
				g.drawString(page.getPageIndex() + 1 + "", pageBottom.getX() + width, pageImgY + (pageIndexImg.getHeight() - gm.getFontHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
			}
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].drawScreen(g);
				}
			}
		}
		if (listBottom != null) {
			listBottom.drawScreen(g);
		}
	}

	protected void init() {
			map = new Map((byte) 6, "ground_1001_3");
			map.loadRes();
		MAPWIDTH = map.getWidth();
		MAPHEIGHT = map.getHeight();
		mapratio = (MAPWIDTH * 100 ) / (1224);
		MyData data = MyData.getInstance();
		// Restores the scroll offset saved by releaseRes, keeping the view where the player left
		// it.
		excursionX = data.getAreaExcursionX();
		excursionY = data.getAreaExcursionY();
		headBg = new HeadBgLayer((byte) 6, 0, 0);
		headBg.loadRes();
		page.setPageSize(pageSize);
		page.setPageIndex((short) pageIndex);

		pageIndexImg = CreateImage.newImage("/menu_2001_2.png");
		Image con = CreateImage.newImage("/menu_2001_1.png");
		Image pageImg = ImageUtil.ZoomImage(con, con.getWidth()*3/4, con.getHeight());
		// The button row is a third of the page button image high; e.g. screen 480, bottomH 30 and
		// index image 20 high give pageImgY = 480 - 10 - 30 + 5 = 445.
		bottomH = pageImg.getHeight() / 3;
		pageImgY = gm.getScreenHeight() - 10 - bottomH + (bottomH - pageIndexImg.getHeight()) / 2;
		pageBottom = new BottomBase(pageIndexImg, (gm.getScreenWidth() >> 1) - pageIndexImg.getWidth() / 2, pageImgY);
		bottomBase = new BottomBase[2];
		//这里修改按钮的位置
		bottomBase[0] = new BottomBase(pageImg, MyString.getInstance().bottom4, (gm.getScreenWidth() >> 1) - pageImg.getWidth() - 10 - pageIndexImg.getWidth() / 2, gm.getScreenHeight() - 10 - bottomH, Graphics.HCENTER | Graphics.VCENTER, pageImg.getWidth() / 10, 0);
		// The up button sits left of the page number with a 10-pixel gap and the down button
		// mirrors it on the right; both start with ReveresRGB(true) until a page reply arrives.
		bottomBase[0].setBottomType(UP);
		bottomBase[0].setIsBottom(true);
		bottomBase[0].ReveresRGB(true);

		// 变换类型 1 生成镜像的下一页按钮图片
		Image image1 = Image.createImage(pageImg, 0, 0, pageImg.getWidth(), pageImg.getHeight(), 1);
		//这里修改按钮的位置
		bottomBase[1] = new BottomBase(image1, MyString.getInstance().bottom5, (gm.getScreenWidth() >> 1) + 10 + pageIndexImg.getWidth() / 2, gm.getScreenHeight() - 10 - bottomH, Graphics.HCENTER | Graphics.VCENTER, -image1.getWidth() / 10, 0);
		// The down button uses the transformed image and a negated text offset, so its label
		// shifts the opposite way.
		bottomBase[1].setBottomType(DOWN);
		bottomBase[1].setIsBottom(true);
		bottomBase[1].ReveresRGB(true);

		// The first request uses the constructor's ISMain and UserID; ISMain is then reset so
		// later attack screens get MAPSCREEN.
		newAction1041(ISMain , UserID , quhaoId);
		ISMain = MAPSCREEN;
		Image listBottomImg = CreateImage.newImage("/menu_4001_39.png");
		listBottom = new BottomBase(listBottomImg, gm.getScreenWidth() - listBottomImg.getWidth(), gm.getScreenHeight() - listBottomImg.getHeight() * 2 - 15);
	}

	public void newAction1057(User user) {
		addAction(new Action1057(AreaId, user, false));
	}

	protected void refreshAction(BaseAction _action) {
		// Replies of any other type are ignored.
		if (_action instanceof Action3005) {
			doAction3005(_action);
		} else if (_action instanceof Action3004) {
			doAction3004(_action);
		} else if (_action instanceof Action1041) {
			doAction1041(_action);
		}
	}

	protected void refreshComponet(int keyState) {
		if (baseComponent instanceof LimitLayer) {
			updataLimitLayer(keyState);
		} else if (baseComponent instanceof HintLayer) {
			HintLayer hint = (HintLayer) baseComponent;
			if (hint.isKeyLeft()) {
				hint.setKeyLeft(false);
				// Only type 18 hints carry a pending plunder request; the left key sends it, and
				// either key closes the hint.
				if (hint.getType() == 18) {
					addAction((BaseAction) hint.getSaveObject());
				}
				baseComponent.releaseRes();
				baseComponent = null;
			} else if (hint.isKeyRight()) {
				hint.setKeyRight(false);
				baseComponent.releaseRes();
				baseComponent = null;
			}
		}
	}

	/** 处理组建事件 */
	protected void refreshItem() {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] == null) {
					continue;
				}
				bottomBase[i].refresh();
				if (bottomBase[i].isClick()) {
					bottomBase[i].setClick(false);
					if (baseComponent != null) {
						baseComponent.releaseRes();
						baseComponent = null;
					}
					if (bottomBase[i].getBottomType() == UP) {
						// Clamped: UP at index 0 gives -1 and stays 0; DOWN with 3 pages at index
						// 2 gives 3, cut back to 2. Any open component is closed first, and the
						// return stops other items being handled this frame.
						pageIndex = --pageIndex < 0 ? 0 : pageIndex;
					} else if (bottomBase[i].getBottomType() == DOWN) {
						pageIndex = ++pageIndex > page.getPageNum() - 1 ? page.getPageNum() - 1 : pageIndex;
					}
					updataPage();
					return;
				}
			}
		}
		if (pageBottom != null && pageBottom.isClick()) {
			pageBottom.setClick(false);
			// The number typed in the dialog is read later, in the branch below, once no component
			// is open.
			GameActivity.context.setText(MyString.getInstance().input_title_number, (pageIndex + 1) + "");
			// 显示输入页码对话框
			GameActivity.context.createDialog((byte) 1);
		} else {
			if (userSprite != null) {
				for (int i = 0; i < userSprite.length; i++) {
					if (userSprite[i] == null) {
						continue;
					}
					userSprite[i].refresh();
					if (userSprite[i].isClick()) {
						userSprite[i].setClick(false);
						// Remembers the tapped sprite's position in index and asks for that user's
						// details; only the first clicked city is handled.
						index = i;
						newAction1057(userSprite[i].getUser());
						break;
					}
				}
			}
			if (listBottom != null && listBottom.isClick()) {
				listBottom.setClick(false);
				setIntentScreen(new AreaListScreen((short) 0, AreaId,quhaoId));
			}
			if (baseComponent == null && GameActivity.context.input != null && GameActivity.context.input.getText() != null) {
				try {
					// The typed text is 1-based: "3" gives index 2, "0" gives -1 then 0, and
					// non-numeric text becomes 1000, cut to the last page. Clearing the text
					// afterwards makes each entry run once.
					pageIndex = Integer.parseInt(GameActivity.context.input.getText());
				} catch (Exception e) {
					pageIndex = 1000;
				}
				pageIndex--;
				pageIndex = pageIndex > page.getPageNum() - 1 ? page.getPageNum() - 1 : pageIndex;
				pageIndex = pageIndex < 0 ? 0 : pageIndex;
				updataPage();
				GameActivity.context.input.setText(null);
			}
		}
	}

	public void releaseRes() {
		// Saves scroll offset, area id and page index to MyData before releasing, then drops the
		// sprites and page controls.
		MyData data = MyData.getInstance();
		data.setAreaExcursionX(excursionX);
		data.setAreaExcursionY(excursionY);
		MyData.getInstance().setSaveAreaId(AreaId);
		MyData.getInstance().setAreaIndex(pageIndex);
		super.releaseRes();
		userSprite = null;
		pageIndexImg = null;
		pageBottom = null;
		bottomBase = null;

	}

}
