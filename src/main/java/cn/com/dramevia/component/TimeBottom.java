/*
 * Shows a countdown as formatted text followed by an icon, and keeps the remaining seconds in the
 * shared Clock under a key built from the ColdInfo's cold time type and list id. loadRes loads the
 * icon, registers the seconds with Clock when a ColdInfo was given, then calls init to build the
 * text button and place the icon after it. Each refresh polls Clock, reformats the text only when
 * the value changed, and slides the icon to follow it; releaseRes drops the Clock entry. Taps only
 * raise the strbottom and imgbottom flags, which callers read and clear through the accessors.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.ColdInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Clock;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 冷却按钮类
 */
public class TimeBottom extends BaseComponent{
	/**
	 *  时间
	 */
	int time;
	/**
	 *  字符串按钮
	 */
	StringBottom stringBottom;
	/**
	 *  图片按钮
	 */
	BottomBase bottomBase;
	/**
	 *  图片
	 */
	Image image;
	/**
	 * 候选冷却时间信息实体类
	 */
	ColdInfo coldInfo;
	/**
	 *  字符串按钮是否被点击
	 */
	boolean strbottom;
	/**
	 *  图片按钮是否被点击
	 */
	boolean imgbottom;

	/**
	 **方法描述：构造方法
	 * @param time 时间
	 * @param x
	 * @param y
	 */
	public TimeBottom(int time,int x,int y){
		this.x=x;
		this.y=y;
		this.time=time;
	}
	
	/**
	* *方法描述：构造方法
	* @param coldInfo 冷却时间信息实体类
	* @param x
	* @param y
	*/
	public TimeBottom(ColdInfo coldInfo,int x,int y){
		this.x=x;
		this.y=y;
		this.coldInfo=coldInfo;
	}
	
	/**
	 **方法描述：创建字符串按钮和对应的图片按钮
	 */
	private void init(){
		// The text comes from DealTime.DealComposeTime, and width grows by its width on top of the
		// icon width that loadRes set.
		stringBottom=new StringBottom(DealTime.DealComposeTime(time),x,y);
		stringBottom.loadRes();
		if (stringBottom!=null) {
			width+=stringBottom.getWidth();
		}
		if (image!=null) {
			// The vertical offset aligns the icon with the font line. Height was raised to at
			// least the font height, so a 20 px icon with a 16 px font gives (16-20)/2 = -2, and a
			// 12 px icon gives 0.
			bottomBase=new BottomBase(image, x+stringBottom.getWidth(), y+(gm.getFontHeight()-height)/2);
			bottomBase.loadRes();
		}
		
	}
	/**
	 *  绘制
	 */
	@Override
	public void drawScreen(Graphics g) {
		if (stringBottom!=null) {
			
			// The color is set on g just before the text draws: red when getIsLimit() is 1, green
			// otherwise. Without a ColdInfo, g keeps whatever color it already had.
			if (coldInfo!=null) {
				if (coldInfo.getIsLimit()==1) {
					g.setColor(0xff0000);//设置冷却时间颜色为红色
				}
				else {
					g.setColor(0x86ba4e);//设置冷却时间颜色为绿色
				}
			}
			stringBottom.drawScreen(g);
		}
		if (bottomBase!=null) {
			bottomBase.drawScreen(g);
		}
		
	}
	
	/**
	 *  描边绘制
	 * @param g
	 * @param txY 未使用的参数
	 * @param clipY 传给字符串按钮的描边绘制参数
	 */
	public void drawStrokeScreen(Graphics g, int txY, int clipY){
		// Without a ColdInfo no text is drawn here, only the icon.
		if (stringBottom!=null ) {
			if (coldInfo!=null) {
				if (coldInfo.getIsLimit()==1) {
					stringBottom.drawStrokeScreen(g, 0xff0000, clipY);//设置冷却时间颜色为红色
				}
				else {
					stringBottom.drawStrokeScreen(g, 0x86ba4e, clipY);//设置冷却时间颜色为绿色
				}
			
			}
		}
		if (bottomBase!=null) {
			bottomBase.drawScreen(g);
		}
	}
	
	/**
	 *  获取候选冷却时间信息实体类
	* @return
	*/
	public ColdInfo getColdInfo() {
		return coldInfo;
	}
	
	/**
	*  获取字符串按钮
	* @return
	*/
	public StringBottom getStringBottom() {
		return stringBottom;
	}
	
	/**
	 *  获取字符串
	* @return
	*/
	public String getStringTime(){
		return DealTime.DealComposeTime(time);
	}
	
	/**
	* 获取时间
	* @return
	*/
	public int getTime() {
		return time;
	}
	/**
	 *  获取imgbottom
	* @return
	*/
	public boolean isImgbottom() {
		return imgbottom;
	}
	/**
	 *  获取strbottom
	* @return
	 */
	public boolean isStrbottom() {
		return strbottom;
	}
	
	/**
	 *  加载资源
	 */
	@Override
	public void loadRes() {
		image=CreateImage.newImage("/main_2001_12.png");
		width=image.getWidth();
		height=image.getHeight();
		
		if (height<gm.getFontHeight()) {
			height=gm.getFontHeight();
		}
		if (coldInfo!=null) {
			time=coldInfo.getColdRemainSec();
			// The same key string is rebuilt in refresh, releaseRes and setTime, so every place
			// that builds it must stay identical or the Clock entries will not match.
			Clock.getInstance().add(Clock.buildkey+coldInfo.getColdTimeType()+"_"+coldInfo.getColdListId(),time);
		}
		init();
		
	}
	/**
	 *  拖动
	 */
	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}
	/**
	 *  按下事件
	 */
	@Override
	public int pointerPressed(int x, int y) {
		return -1;
	}
	/**
	 *  松手事件
	 */
	@Override
	public int pointerReleased(int x, int y) {
		
		if (stringBottom!=null) {//如果字符串按钮存在
			if (stringBottom.checkComponentFocus(x, y)) {//检测点击的时候是否选中字符串按钮
				strbottom=true;
			}
		}
		if (bottomBase!=null) {//如果图片按钮存在
			if (bottomBase.checkComponentFocus(x, y)) {//检测点击的时候是否选中按钮图片
				imgbottom=true;
			}
		}
		
		return -1;
	}
	/**
	 *  刷新
	 */
	@Override
	public int refresh() {
		if (stringBottom!=null && coldInfo!=null) {
			// Comparing with the cached time means the string is rebuilt only on frames where
			// Clock changed the value.
			if (Clock.getInstance().get(Clock.buildkey+coldInfo.getColdTimeType()+"_"+coldInfo.getColdListId())!=time) {
				//获得冷却时间连接的key
				time=Clock.getInstance().get(Clock.buildkey+coldInfo.getColdTimeType()+"_"+coldInfo.getColdListId());
				//设置字符串
				stringBottom.setString(DealTime.DealComposeTime(time));
				
				if (bottomBase!=null) {
					// The formatted text can change width, so the icon is moved to stay right
					// after it.
					bottomBase.setX(x+stringBottom.getWidth());
				}
			}
		}
		
		return 0;
	}
	
	/**
	 *  释放资源
	 */
	@Override
	public void releaseRes() {
		//移除这行时间连接字符串
		if (coldInfo!=null && coldInfo.getColdRemainSec()>0) {
			// The entry is removed only when the ColdInfo's remaining seconds is above zero.
			Clock.getInstance().remove(Clock.buildkey+coldInfo.getColdTimeType()+"_"+coldInfo.getColdListId());
		}
		if (stringBottom!=null) {
			stringBottom.releaseRes();
			stringBottom=null;
		}
		if (bottomBase!=null) {
			bottomBase.releaseRes();
			bottomBase=null;
		}
		image=null;
	}
	
	
	/**
	 *设置imgbottom
	 	 */
	public void setImgbottom(boolean imgbottom) {
		this.imgbottom = imgbottom;
	}
	/**
	 *设置strbottom
	*/
	public void setStrbottom(boolean strbottom) {
		this.strbottom = strbottom;
	}
	/**
	 *设置字符串按钮
	* @param stringBottom 字符串按钮
	*/
	public void setStringBottom(StringBottom stringBottom) {
		this.stringBottom = stringBottom;
	}
	
	/**
	 *  设置时间
	* @param time 时间
	*/
	public void setTime(int time) {
		this.time = time;
		// The key is built from coldInfo, so this relies on coldInfo being set.
		Clock.getInstance().add(Clock.buildkey+coldInfo.getColdTimeType()+"_"+coldInfo.getColdListId(),time);
	}
	
	/**
	 *  设置 坐标
	* @param x 坐标 x
	* @param y 坐标 y
	*/
	public void setTimeXY(int x,int y){
		this.x=x;
		this.y=y;
		// Rebuilds both the text button and the icon at the new position.
		init();
	}
	
	
}
