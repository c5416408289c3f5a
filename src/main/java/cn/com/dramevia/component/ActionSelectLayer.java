/*
 * Shows a selectable list of activity modules and, once the player confirms one, either opens that
 * module's settings layer as the child Component or builds request parameters directly. loadRes
 * filters the stored modules by security level, by those already listed in trustInfo and by corp
 * membership, then lays out one row per module. pointerReleased picks a row and refresh reacts to
 * the bottom keys. While a child is open, input and drawing pass to it and refresh polls it: -102
 * drops the child, while -103 makes getUrl read the child's choices into parameter and this layer
 * returns -103, after which the caller can read getParameter.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.ArtModelInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TrustInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 功能说明：生活组件层
 */
public class ActionSelectLayer extends BaseComponent {
	/**
	 * Modules shown, in filtered order; row i of text, rect and componentIndex all index into this
	 * array.
	 */
	ArtModelInfo[] artModelInfo;
	String[] text;// 文字数组
	Rect[] rect;// 文字区域数组
	Image roundImg;// 圆形图片
	int imgW;// 图片的宽度
	/**
	 * Used both between icon and label within a row and between rows.
	 */
	int dis = 10;// 空隙宽度
	BottomBar bottomBar;// 左下角按键
	/**
	 * Row height: the font height, raised to the icon height when the icon is taller.
	 */
	int textH;// 文字高度
	short SEC_Level;// 安全等级
	/**
	 * Any module whose id appears here is left out of the list.
	 */
	TrustInfo[] trustInfo;// 已经开通的模块
	LogLayer logLayer;//提示信息层
	/**
	 * Set only when refresh or LoadLayer returns -103; holds the query fragment built by
	 * getString.
	 */
	String parameter;//每个操作之后的传递的参数。
	/**
	 * 功能说明:生活组件层
	 * 参数说明:
	 */
	public ActionSelectLayer(TrustInfo[] info,short sec) {
		SEC_Level=sec;
		trustInfo=info;
	}

	/**
	 * 功能说明:根据选中的模块加载其所属的下一级界面
	 * 函数体重要逻辑:
	 * 参数说明:
	 * 返回值说明:直接提交时返回-103，否则返回-1
	 */
	private int LoadLayer() {
		// Reads componentIndex unchecked, so the caller must first compare it with artModelInfo's
		// length, as refresh does.
		short ModuleId=artModelInfo[componentIndex].getModuleId();
		switch (ModuleId) {
		case 2001:
			// Module 2001 gets two limit entries, named text53 followed by 1 and by 2.
			LimitInfo[] limitInfo=new LimitInfo[2];
			for (int i = 0; i < limitInfo.length; i++) {
				limitInfo[i]=new LimitInfo();
				limitInfo[i].setLimitName(MyString.getInstance().text53+(i+1));
			}
			if (limitInfo!=null) {
				Component=new LimitLayer(limitInfo,artModelInfo[componentIndex].getModuleName());
				Component.loadRes();
			}
			break;
		case 2002:
			// Module 2002 has no settings screen, so the parameter is built at once and no child
			// is created.
			parameter=getUrl(); 
			return -103;
		case 2003:
			Component=new PromotionHintLayer(artModelInfo[componentIndex].getModuleName());
			Component.loadRes();
			break;
		case 2004:
		case 2007:
		case 2005:
		case 2006:
		case 2008:
		case 2010:
			// Six module ids share one upgrade layer; it is given the id, and getUrl later labels
			// its values by that same id.
			Component=new PromotionUpLayer(ModuleId);//刷新升级界面。
			Component.loadRes();
			break;
		case 2009:
			Component=new ActionTraderLayer();//交易市场
			Component.loadRes();
			break;

		default:
			break;
		}
		// -1 means a child layer was opened or, for an unknown id, nothing happened.
		return -1;
	}
	/**
	 * 功能说明:获得每块模块之后携带的参数
	 * 函数体重要逻辑:
	 * 参数说明:返回值说明:url拼接的参数
	 */
	private String getString(short mid,String []name,String []pars){
		// The result always starts with the Mid pair; e.g. mid 2004, names generalid,num and
		// values 7,300 give &Mid=2004&Expand= followed by the UTF-8 URL encoding of
		// {"generalid":"7","num":"300"}.
		StringBuffer sb=new StringBuffer();
		sb.append("&Mid="+mid);
		// With null names only the Mid part is returned.
		if (name!=null) {
			sb.append("&Expand=");
			StringBuffer sb2=new StringBuffer();
			sb2.append("{");
			// pars is read at every index of name, so it needs at least as many entries.
			for (int i = 0; i < name.length; i++) {
				sb2.append("\""+name[i]+"\"");
				sb2.append(":");
				sb2.append("\""+pars[i]+"\"");
				if (i<name.length-1) {
					sb2.append(",");
				}
			}
			sb2.append("}");
			try {
				sb.append(HttpUtil.encode(sb2.toString(),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/**
	 * 功能说明:
	 * 函数体重要逻辑:
	 * 参数说明:返回值说明:需要传递的参数
	 */
	private String getUrl(){
		// Each case casts Component to the layer LoadLayer created for the same id, so this must
		// run while that child is still set; 2002 uses fixed values and does not touch Component.
		short ModuleId=artModelInfo[componentIndex].getModuleId();
		String []name=null;
		String []pars=null;
		switch (ModuleId) {
		case 2001:
			name=new String[]{"answerid"};
			pars=new String[]{""+Component.getComponentIndex()};
			break;
		case 2002:
			name=new String[]{"a"};
			pars=new String[]{"b"};
			break;
		case 2003:
			PromotionHintLayer promotionHintLayer=(PromotionHintLayer) Component;
			name=new String[]{"num"};
			pars=new String[]{""+promotionHintLayer.getNum()};
			break;
		case 2004:
			PromotionUpLayer promotionUpLayer=(PromotionUpLayer) Component;
			name=new String[]{"generalid","num"};
			pars=new String[]{""+promotionUpLayer.getId(),""+promotionUpLayer.getNum()};
			break;
		case 2005:
			PromotionUpLayer promotionUpLayerBuild=(PromotionUpLayer) Component;
			name=new String[]{"buildid","num"};
			pars=new String[]{""+promotionUpLayerBuild.getId(),""+promotionUpLayerBuild.getNum()};
			break;
		case 2006:
			PromotionUpLayer promotionUpLayerCultivate=(PromotionUpLayer) Component;
			name=new String[]{"investid","num"};
			pars=new String[]{""+promotionUpLayerCultivate.getId(),""+promotionUpLayerCultivate.getNum()};
			break;
		case 2007:
			PromotionUpLayer promotionUpLayerEquip=(PromotionUpLayer) Component;
			name=new String[]{"techid","num"};
			pars=new String[]{""+promotionUpLayerEquip.getId(),""+promotionUpLayerEquip.getNum()};
			break;
		case 2010: // 装备精炼
			PromotionUpLayer promotionUpLayers=(PromotionUpLayer) Component;
			name=new String[]{"RefiningType","num"};
			pars=new String[]{""+promotionUpLayers.getId(),""+promotionUpLayers.getNum()};
			break;
		case 2008:
			PromotionUpLayer promotionUpLayerTeam=(PromotionUpLayer) Component;
			name=new String[]{"storageid","num","magicvalue"};
			pars=new String[]{""+promotionUpLayerTeam.getId(),""+promotionUpLayerTeam.getNum(),""+promotionUpLayerTeam.getNum2()};
			break;
		// The quality list arrives already comma-joined by getPinZhiId, e.g. 1,3.
		case 2009:
			ActionTraderLayer actionTraderLayer=(ActionTraderLayer) Component;
			name=new String[]{"appointtype","autosell","keepgold"};
			pars=new String[]{""+actionTraderLayer.getTypeId(),actionTraderLayer.getPinZhiId(),""+actionTraderLayer.getNum()};
			break;
		// Unknown ids leave name null, so only the Mid part is produced.
		default:
			break;
		}
		return getString(ModuleId, name, pars);
		
	}
	/**
	 * 功能说明:判断模块是否已经开通
	 * 函数体重要逻辑:
	 * 参数说明: info 要判断的模块
	 * @return 开通了返回true否则false
	 */
	private boolean isOpen(ArtModelInfo info){
		// A null trustInfo counts every module as not opened.
		if (trustInfo!=null) {
			for (int i = 0; i < trustInfo.length; i++) {
				if (trustInfo[i].getSEC_ModuleId()==info.getModuleId()) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 功能说明:加载出自己应该加载的组件
	 * 函数体重要逻辑:
	 */
	private ArtModelInfo [] loadModelInfo(){
		// Returns null when nothing is stored; otherwise a new array, possibly empty, of the
		// modules that pass the filters, in stored order.
		ArtModelInfo[] temp=HandleRmsData.getInstance().getArtModelInfo();
		if (temp!=null) {
			Vector vector=new Vector();
			for (int i = 0; i < temp.length; i++) {
				// Keeps entries whose security level does not exceed SEC_Level and which are not
				// already opened.
				if (temp[i]!=null&&temp[i].getSECLevel()<=SEC_Level&&!isOpen(temp[i])) {//判断安全等级
					if (temp[i].getNeedJoinCorp()==0) {
						vector.addElement(temp[i]);
					}else {
						// Modules that need a corp are kept only when the user's corp guid is
						// non-null and non-empty.
						if (MyData.getInstance().getMyUser().getCorpGuid()!=null &&!"".equals( MyData.getInstance().getMyUser().getCorpGuid())) {
							vector.addElement(temp[i]);
						}
					}
				}
			}
			temp=new ArtModelInfo[vector.size()];
			for (int i = 0; i < temp.length; i++) {
				temp[i]=(ArtModelInfo) vector.elementAt(i);
			}
		}
		return temp;
		
	}

	/**
	 * Draws back to front: log layer, rows, bottom bar, then any child layer last so it covers the
	 * list.
	 */
	public void drawScreen(Graphics g) {
		if (logLayer!=null) {
			logLayer.drawScreen(g);
		}
		if (text != null && rect != null) {
			g.setColor(0);
			for (int i = 0; i < text.length; i++) {
				if (text[i] != null && rect[i] != null) {
					for (int j = 0; j < text[i].length(); j++) {
						g.drawString(text[i], rect[i].X + imgW + dis, rect[i].Y,
								0);
					}
					// Every row gets roundImg clipped to half its width with index 0, and the row
					// at componentIndex gets index 1 drawn over it.
					Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y,
							roundImg.getWidth() / 2, gm.getScreenWidth(), gm
									.getScreenHeight(), 0);
					if (componentIndex == i) {
						Tools.clipImageWidth(g, roundImg, rect[i].X,
								rect[i].Y, roundImg.getWidth() / 2, gm
										.getScreenWidth(), gm.getScreenHeight(),
								1);
					}
				}

			}
		}
		if (bottomBar!=null) {
			bottomBar.drawScreen(g);
		}
		if (Component!=null) {
			Component.drawScreen(g);
		}
	}

	/**
	 * 功能说明：
	 * 函数体重要逻辑：返回请求参数对象
	 * 返回值说明：
	 */
	public String getParameter() {
		return parameter;
	}
	public void loadRes() {
		logLayer=new LogLayer(MyString.getInstance().bottom29);
		bottomBar=new BottomBar(MyString.getInstance().bottom_ok, MyString.getInstance().bottom_back);
		width = gm.getScreenWidth();
		height = gm.getScreenHeight();
		roundImg = CreateImage.newImage("/fuxuan.png");
		textH = gm.getFontHeight();
		// Half the image width, matching the half-width clip used when drawing.
		imgW = roundImg.getWidth() / 2;
		// E.g. a 16 px font and a 20 px image give textH 20, so rows start at Position.upHeight
		// and sit 30 px apart.
		if (textH < roundImg.getHeight()) {
			textH = roundImg.getHeight();
		}
		artModelInfo=loadModelInfo();
		if (artModelInfo!=null) {
			text=new String[artModelInfo.length];
			rect=new Rect[artModelInfo.length];
			for (int i = 0; i < artModelInfo.length; i++) {
				text[i]=artModelInfo[i].getModuleName();
				// Rows with a null name get no rect, so they are neither drawn nor tappable.
				if (text[i]!=null) {
					// The rect spans icon, gap and label, so a tap on any of them selects the row.
					rect[i]=new Rect(Position.leftWidth, Position.upHeight+(textH+dis)*i, imgW+dis+gm.getGameFont().stringWidth(text[i]), textH);	
				}
			}
		}
	}


	/**
	 * 功能说明：处理触屏移动事件
	 * 函数体重要逻辑：
	 * 
	 * @param pointX
	 *            触屏事件横坐标
	 * @param pointY
	 *            触屏事件纵坐标
	 * @return 事件处理结果
	 */
	public int pointerDragged(int pointX, int pointY) {
		if (Component!=null) {
			Component.pointerDragged(pointX, pointY);
		}
		return -1;
	}


	/**
	 * 功能说明：处理触屏按下事件
	 * 函数体重要逻辑：
	 * 
	 * @param pointX
	 *            触屏事件横坐标
	 * @param pointY
	 *            触屏事件纵坐标
	 * @return 事件处理结果
	 */
	public int pointerPressed(int pointX, int pointY) {
		// Without a child, presses go only to the bottom bar; the row is chosen on release.
		if (Component!=null) {
			Component.pointerPressed(pointX, pointY);
		}else if (bottomBar!=null) {
			bottomBar.pointerPressed(pointX, pointY);
		}
		return -1;
	}

	/**
	 * 功能说明：处理触屏抬起事件
	 * 函数体重要逻辑：
	 * 
	 * @param pointX
	 *            触屏事件横坐标
	 * @param pointY
	 *            触屏事件纵坐标
	 * @return 事件处理结果
	 */
	public int pointerReleased(int pointX, int pointY) {
		if (Component!=null) {
			Component.pointerReleased(pointX, pointY);
		}else {
			if (bottomBar!=null) {
				bottomBar.pointerReleased(pointX, pointY);
			}
			if (rect != null) {
				// Where rects overlap, the last matching row wins.
				for (int j = 0; j < rect.length; j++) {
					if (rect[j] != null && rect[j].checkPoint(pointX, pointY)) {
						componentIndex=j;
					}
				}
			}	
		}
		return -1;
	}

	/**
	 * 功能说明：该组件需要按照另外一个组件的返回而关闭
	 * 函数体重要逻辑：若其他组件返回-102则关闭该组件，返回-103则构造好请求参数返回-103
	 * 
	 * @return 事件处理结果
	 */
	public int refresh() {
		if (Component!=null) {
			int result=Component.refresh();
			if (result==-102) {
				Component.releaseRes();
				Component=null;
			}else if (result==-103) {
				// getUrl reads the child, so it must run before releaseRes and before Component is
				// cleared.
				parameter=getUrl();
				Component.releaseRes();
				Component=null;
				return -103;
			}
		}else if (bottomBar!=null) {
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				// The length check covers an empty list; for id 2002 LoadLayer returns -103 at
				// once, while other ids open a child and fall through to 0.
				if (artModelInfo!=null && componentIndex<artModelInfo.length && LoadLayer()==-103) {
					return -103;
				}
			}
			if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				// -102 tells the caller to close this layer.
				return	-102;
			}
		}
		return 0;
	}

	public void releaseRes() {
	}

}
