/*
 * Shows a settings panel for automatically joining teams, built from one AutoTeamInfo. loadRes
 * sizes a background panel, fills text templates by replacing "%%" placeholders with values from
 * that info, and stacks the parts from the top down: a number input with an exit button beside it,
 * a second text, and a select button with a third text beside it. The panel grows taller when that
 * content would overflow. drawScreen paints the parts in that order. refresh polls the children
 * and turns clicks into return codes. getNum and isJoinForce expose the chosen values. The
 * children exist only after loadRes, so before it the other methods do nothing and the getters
 * return 0.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.AutoTeamInfo;
import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.ForceInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.InputNumBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;

public class AutoTameLayer extends BaseComponent {
	BottomBar bottomBar;//下面按钮
	Image backImg;//背景图片
	/***团队长展开详细说明区域Y***/
	int textY=Constant.getheight(gm.getScreenHeight(),40);
	int strY;//大文本显示区域Y
	String title="";//大文本内容
	String text2="";//小文本内容
	String text3="";//小文本内容
	InputNumBase inputNumBase;//调整自动加入的最大数量
	SelectBottom selectBottom;//参与队伍攻击
	BottomBase exitBottom;//退出底栏按钮
	AutoTeamInfo autoTeamInfo;//设置信息
	int text2Y;//文本2Y坐标
	int downH=20;//和底部的间距
	public AutoTameLayer(AutoTeamInfo autoTeamInfo){
		this.autoTeamInfo=autoTeamInfo;
	}
	/**
	 * 载入资源
	 */
	public void loadRes(){
		backImg=CreateImage.newImage("/hint2.png");
		 width = backImg.getWidth();
		 height = backImg.getHeight();
		 // Keeps the panel at least half the screen tall. For example, on a 320-pixel screen a
		 // 100-pixel image gives a height of 160.
		 if(height<gm.getScreenHeight()/2){
			 height=gm.getScreenHeight()/2;
		 }
		 // Centres the panel; ">> 1" halves the free space on each axis.
		 x = (gm.getScreenWidth() - width) >> 1;
    	 y= (gm.getScreenHeight() - height) >> 1;
    	 /**************设置大文本***************/
    	 strY=y+textY+gm.getFontHeight();//大文本显示区域Y
    	 // With no info, title and the small texts stay empty and only the bottom bar is built.
    	 if(autoTeamInfo!=null){
    		 // A non-zero id makes the code search every force for the unit with that id. The
    		 // first match fills text422 with four values: the unit name, the normal team count,
    		 // the force-attack team count, and text427 or text428 depending on whether the flag
    		 // equals 1. If no force holds the id, title stays empty.
    		 if(autoTeamInfo.getAutoJoinBuduiId()!=0){
	    		 ForceInfo[] fi=HandleRmsData.getInstance().getForceInfo();
		    	 if(fi!=null){
		    		 for (int i = 0; i < fi.length; i++) {
						if(fi[i]!=null){
							 BuduiInfo buduiInfo=fi[i].creachBuduiInfoTobuduiId(autoTeamInfo.getAutoJoinBuduiId());
							 if(buduiInfo!=null){
								 Vector<String> vector=new Vector<String> ();
								 vector.addElement(buduiInfo.getBuduiName());
								 vector.addElement(""+autoTeamInfo.getJoinNormalTeamNum());
								 vector.addElement(""+autoTeamInfo.getJoinForceAttackTeamNum());
								 if(autoTeamInfo.getCanJoinForceAttackTeam()==1){
									 vector.addElement(MyString.getInstance().text427);
								 }else{
									 vector.addElement(MyString.getInstance().text428);
								 }//if
								 title=Constant.replace(MyString.getInstance().text422,"%%",vector);
								 break;
							 }//if
						}//if
		    		 }//for
		    	 }
	    	 }else{
	    		 // Two blank lines stand in for the unit text, so the appended line below starts
	    		 // lower down.
	    		 title="\n\n";
    		 }
	    	 Vector<String> vector=new Vector<String> ();
			 vector.addElement(""+autoTeamInfo.getMaxAutoJionTeamNum());
			title+=Constant.replace(MyString.getInstance().text423,"%%",vector);
			int row=Constant.getStringRow(title,gm.getGameFont(),width-downH*2);//计算大文本所占的行数
    	    // Places the input one line below the wrapped title. For example, strY 100, 3 rows and
    	    // a 16-pixel font give 100 + 4×16 = 164.
    	    int tempY=strY+(row+1)*gm.getFontHeight();
    	    /**************设置输入数***************/
    	    inputNumBase=new InputNumBase(autoTeamInfo.getMaxAutoJionTeamNum()==0?0:1,autoTeamInfo.getMaxAutoJionTeamNum()==0?0:1,autoTeamInfo.getMaxAutoJionTeamNum(),1,x+downH,tempY,width/2,gm.getFontHeight()+gm.getFontHeight()/2);
	    	inputNumBase.loadRes();
	    	/**************设置退出栏***************/
	    	exitBottom=new BottomBase(MyString.getInstance().text424,x+downH+10+inputNumBase.getWidth(),tempY);
	    	/**************设置小文本***************/
	    	text2Y=inputNumBase.getHeight()+tempY+gm.getFontHeight()*2;
	    	vector=new Vector<String> ();
	    	vector.addElement(""+autoTeamInfo.getAutoJoinNum());
	    	vector.addElement(""+autoTeamInfo.getJoinNormalTeamPrice()+"");
	    	text2=Constant.replace(MyString.getInstance().text425,"%%",vector);
	    	row=Constant.getStringRow(text2,gm.getGameFont(),width-downH*2);
	    	// The select button goes row + 2 lines below the start of the second text.
	    	tempY=text2Y+(row+2)*gm.getFontHeight();
	    	/**************设置选择按钮***************/
	    	selectBottom=new SelectBottom(x+downH,tempY);
	    	selectBottom.loadRes();
	    	/**************设置小文本***************/
	    	vector=new Vector<String> ();
	    	vector.addElement(autoTeamInfo.getJoinForceAttaclTeamPrice()+"");
	    	text3=Constant.replace(MyString.getInstance().text426,"%%",vector);
	    	// This text wraps in a narrower width because drawScreen places it to the right of the
	    	// select button.
	    	row=Constant.getStringRow(text3,gm.getGameFont(),width-downH*2-selectBottom.getWidth()-10);//最后一个文本所占行数
	    	// Turns the bottom of the content, plus the bottom bar height and margin, into a
	    	// height relative to y. y is not recomputed, so a taller panel extends downward.
	    	tempY+=(row+1)*gm.getFontHeight()+Position.bottomH+downH-y;
	    	if(tempY>height){
	    		height=tempY;
	    	}
    	 }
    	 // Must follow the height adjustment so the bottom bar lands downH above the final panel
    	 // bottom.
    	 bottomBar = new BottomBar(MyString.getInstance().bottom_ok,
        		MyString.getInstance().bottom_back,
    			x+Constant.LeftX,
    			x+width-Constant.LeftX,
    			y+height-downH);
	}	
	/**
	 * 画出屏幕
	 */
	public void drawScreen(Graphics g){
		if(backImg!=null){
			ScaleImage.ScaleHeight(g,backImg,x,y,backImg.getHeight()>>1,20,height);
			if(!"".equals(title)){
				Constant.drawStr(g,gm.getGameFont(),title,(int[][])null,null,width-downH*2,x+downH,strY);		   
			}
			if(inputNumBase!=null){
				inputNumBase.drawScreen(g);
			}
			if(!"".equals(text2)){
				Constant.drawStr(g,gm.getGameFont(),text2,(int[][])null,null,width-downH*2,x+downH,text2Y);		   
			}
			if(selectBottom!=null){
				selectBottom.drawScreen(g);
				if(!"".equals(text3)){
					// Drawn 5 pixels right of the select button and aligned with its top.
					Constant.drawStr(g,gm.getGameFont(),text3,(int[][])null,null,width-downH*2-selectBottom.getWidth()-10,x+downH+selectBottom.getWidth()+5,selectBottom.getY());		   
				}
			}
			if(exitBottom!=null){
				exitBottom.drawScreen(g);
			}
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
	        }
		}
	}
	/** 刷新
	 * 0 刷新本类
	 * -102 返回父类
	 * -103 确定
	 * -1006 退出队伍
	 */
	public int refresh(){
		if(inputNumBase!=null){
			inputNumBase.refresh();
		}
		if(selectBottom!=null){
			selectBottom.refresh();
		}
		// The exit click is checked before the bottom bar, so it wins when both are set in one
		// frame. The children are refreshed first so their click state is current.
		if(exitBottom!=null){
			exitBottom.refresh();
			if(exitBottom.isClick()){
				return -1006;
			}
		}
		if (bottomBar != null) {
			if (bottomBar.isKeyLeft()) {
				return -103;
			}
			else if (bottomBar.isKeyRight()) {
	            return -102;
	        }
	    }
		return 0;
	}
	/**
	 * 拖动指针
	 */
	public int pointerDragged(int px,int py){
		// Dragging is ignored.
		return -1;
	}
	/**
	 * 按下指针
	 */
	public int pointerPressed(int px,int py){
		// Every existing child receives the press, not just one.
		if(inputNumBase!=null){
			inputNumBase.pointerPressed(px,py);
		}
		if(exitBottom!=null){
			exitBottom.pointerPressed(px,py);
		}
		if(selectBottom!=null){
			selectBottom.pointerPressed(px,py);
		}
		if (bottomBar != null) {
			bottomBar.pointerPressed(px, py);
        }
		return -1;
	}
	/**
	 * 释放指针
	 */
	public int pointerReleased(int px,int py){
		if(inputNumBase!=null){
			inputNumBase.pointerReleased(px,py);
		}
		if(exitBottom!=null){
			exitBottom.pointerReleased(px,py);
		}
		if(selectBottom!=null){
			selectBottom.pointerReleased(px,py);
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(px, py);
        }
		return -1;
	}
	/**
	 * 释放资源
	 */
	public void releaseRes(){
		backImg=null;//背景图片
		if(inputNumBase!=null){//输入框
			inputNumBase.releaseRes();
			inputNumBase=null;
		}
		if(exitBottom!=null){
			exitBottom.releaseRes();
			exitBottom=null;
		}
		if(selectBottom!=null){
			selectBottom.releaseRes();
			selectBottom=null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
        }
	}//获得输入数
	public short getNum(){
		// Returns 0 before loadRes or after releaseRes; otherwise the input value narrowed to
		// short.
		return(inputNumBase!=null?(short)inputNumBase.getNum():0);
	}//获得是否是点击了加入强攻类型
	public byte isJoinForce(){
		// Returns 1 only when the select button exists and reports a click.
		return (selectBottom==null||!selectBottom.isClick()?(byte)0:(byte)1);
	}
}
