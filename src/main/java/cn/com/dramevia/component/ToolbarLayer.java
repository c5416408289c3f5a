/*
 * Draws a toolbar docked near the bottom of the screen: a background image holding a grid of
 * icons, with one cell highlighted as the selection. loadRes loads the icons into fixed slots,
 * uses count to fit columns and rows inside the background's margins, centres the grid and
 * registers a touch rect for each non-null icon. A press swaps the touched icon for a pressed-look
 * copy, and a release restores it and, on a hit, sets Key's action to 8. refresh copies the
 * selection into the static saveIndex, which later instances start from, and returns it on a fire
 * press.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 工具层类
 */

public class ToolbarLayer extends BaseComponent{
	/**
	 *  工具条图片
	 */
	private Image toolbarImg;
	/**
	 *  图标图片
	 */
	private Image image[];
	/**
	 *  行数
	 */
	private int row;
	/**
	 *  列数
	 */
	private int col;
	/**
	 *  图片宽
	 */
	private int imgW;
	/**
	 *  图片高
	 */
	private int imgH;
	/**
	 *  偏移X坐标
	 */
	private int offx;
	/**
	 *  初始化X坐标
	 */
	private int startX;
	/**
	 *  初始化Y坐标
	 */
	private int startY;
	
	/**
	 *  填充矩形X
	 */
	private int fillRectX;
	
	/**
	 *  填充矩形Y
	 */
	private int fillRectY;
	
	/**
	 * 总共图片个数
	 */
	private final int size;//图片个数
	/**
	 *  按下前的原图标
	 */
	private Image oldImg;
	/**
	 * 保存当前下标
	 */
	private static int saveIndex;
	/**
	 * 显示区域和图标之间的  x坐标距离
	 */
	private int disW = Constant.getWidth(getScreenWidth(), 0);
	/**
	 * 显示区域和图标之间的  y坐标距离
	 */
	private int disH = Constant.getWidth(getScreenWidth(), 10);
	/**
	 * 显示区域两边的x坐标距离
	 */
	private int lRDis= Constant.getWidth(getScreenWidth(), 0);
	/**
	 * 显示区域上边的Y坐标距离
	 */
	private int upDis = Constant.getWidth(getScreenWidth(),25);
	/**
	 * 显示区域下面的y坐标距离
	 */
	private int downDis = Constant.getWidth(getScreenWidth(),4);

	/**
	 * *方法描述：计算最大的行列数
	 * @param width 显示的区域宽度
	 * @param height 显示区域高度
	 * @param disW 显示区域和图标之间的  x坐标距离
	 * @param disH 显示区域和图标之间的  y坐标距离
	 * @param image 图标图片
	 * @param row 列数计算的最大循环次数
	 * @param col 行数计算的最大循环次数
	 * @return 列数和行数
	 */
	private int[] count(int width, int height, int disW, int disH, Image image, int row, int col){
		// rc[0] counts columns and rc[1] rows. Each grows while n icons plus n-1 gaps still fit,
		// then steps back one. For example, with width 200, icon 40 and gap 0, 5 columns take 200
		// and fit but 6 take 240, so rc[0] ends at 5.
		int[] rc = new int[]{1, 1};
		for(int i = 0; i < row; i++){
			if(rc[0]*image.getWidth() + (rc[0]-1)*disW > width){
				rc[0] -= 1;
				break;
			}
			rc[0] += 1;
		}
		
		for(int i = 0; i < col; i++){
			if(rc[1]*image.getHeight() + (rc[1]-1)*disH > height){
				rc[1] -= 1;
				break;
			}
			rc[1] += 1;
		}
		
		return rc;
	}
	/**
	 *  添加图标到点击矩形
	 */
	public void addTouscscreen(){
		for(int i = 0 ; i < image.length; i++){
			// Cells fill row by row: with col 5, icon 7 sits in column 7%5=2 of row 7/5=1. offx is
			// added here as in drawScreen, so each rect matches its drawn cell.
			int x1 = x+offx+startX+(imgW+disW)*(i%col);
			int y1 = y+startY+(imgH+disH)*(i/col);
			if (image[i]!=null) {
				Rect rect=new Rect(x1, y1, fillRectX, fillRectY);
				addRect(rect);
				// Each rect carries its icon index, and empty slots get no rect.
				rect.setcomponentIndex(i);
			}
			
		}
	}
	
	/*工具条层*/
	/**
	 * *方法描述：
	 * @param size 图标数量
	 */
	public ToolbarLayer(int size){
		this.size = size;
		// saveIndex is static, so a new toolbar opens on the icon last selected in any earlier
		// instance.
		if(saveIndex!=0){
			componentIndex=saveIndex;
		}
	}
	@Override
	public void drawScreen(Graphics g) {
		if(toolbarImg != null) g.drawImage(toolbarImg, x, y, Graphics.LEFT|Graphics.TOP);
		
		// col stays 0 until loadRes runs, and this check keeps i%col from dividing by zero.
		if(image != null && col != 0){
			for(int i = 0; i < size; i++){
				int x1 = x + startX + (imgW+disW)*(i%col);
				int y1 = y + startY + (imgH+disH)*(i/col);
				
				if (componentIndex==i) {
					g.setColor(0xe3e4bc);//改变填充的颜色
					g.fillRoundRect(offx+x1, y1, fillRectX, fillRectY, 10, 10);
				}

				if(image[i] != null){
					g.drawImage(image[i], offx+x1 + (imgW>>1), y1 + (imgH>>1), Graphics.HCENTER|Graphics.VCENTER);
				}
			}
			
			// The border is drawn in a second pass so it sits on top of every icon.
			for(int i = 0; i < size; i++){
				int x1 = x + startX + (imgW+disW)*(i%col);
				int y1 = y + startY + (imgH + disH)*(i/col);
				if (componentIndex==i) {
					g.setColor(0x838263);//改变边框的颜色
					g.drawRoundRect(offx+x1, y1, fillRectX, fillRectY, 10, 10);
				}
			}
		}
		drawTest(g);
	}
	/**
	 *  加载资源 图标
	 */
	@Override
	public void loadRes() {
		if(toolbarImg == null)toolbarImg = CreateImage.newCommandImage("/toolbar.png");
		// Slots 0 to 9 are filled by fixed index, so size must be at least 10. In world type 1,
		// slot 4 stays null and shows nothing.
		image = new Image[size];
		image[0] = CreateImage.newImage("/menu_1001_4.png");
		image[1] = CreateImage.newImage("/menu_1001_6.png");
		image[2] = CreateImage.newImage("/menu_1001_7.png");
		if (MyData.getInstance().getCurWorldType()==1) {
			image[3] = CreateImage.newImage("/xsj_cd_01.png");
		}
		else {
			image[3] = CreateImage.newImage("/menu_4001_53.png");
			image[4]= CreateImage.newImage("/menu_5001_24.png");
		}
		
		image[5]= CreateImage.newImage("/menu_1001_5.png");
		image[6]= CreateImage.newImage("/menu_5001_28.png");
		image[7]= CreateImage.newImage("/menu_5001_29.png");
		image[8]= CreateImage.newImage("/menu_5001_22.png");
		image[9]= CreateImage.newImage("/menu_5001_25.png");
		
		// Cell size and highlight size both come from the first icon.
		imgW = image[0].getWidth();
		imgH = image[0].getHeight();
		width=toolbarImg.getWidth();
		height=toolbarImg.getHeight();
		if(toolbarImg != null && image[0] != null){
			fillRectX=imgW;
			fillRectY=imgH;
			int w = toolbarImg.getWidth() - lRDis;
			int h = toolbarImg.getHeight() - upDis-downDis;
			int[] rc = count(w, h, disW, disH, image[0], 6, 6);
			col = rc[0];
			row = rc[1];
			// The bar is centred horizontally, with its bottom edge 10 px above the screen bottom.
			x = (getScreenWidth()-toolbarImg.getWidth())>>1;
			y = getScreenHeight() - toolbarImg.getHeight()-10;
			// Leftover width is split evenly on both sides, plus half the side margin; startY
			// likewise adds upDis below the top.
			startX = ((w-(col*imgW+(col-1)*disW))/2)+(lRDis>>1);
			startY = ((h-(row*imgH+(row-1)*disH))/2)+upDis;
		}
		addTouscscreen();
	}
	/**
	 * 方法描述：拖动
	 */
	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}
	/**
	 * 方法描述：按下事件，改变选中按钮的图片
	 */
	@Override
	public int pointerPressed(int x, int y) {
		checkTouchScreenIndex(x, y);
		if (checkcomponentEligible() && image[componentIndex]!=null) {//检测选中的组件是否存在
			//获得当前选择组件的图标
			oldImg=image[componentIndex];
			// The original icon is held in oldImg so pointerReleased can restore it.
			image[componentIndex]=ImageUtil.getKeyDownImg(image[componentIndex]);
		}
		return -1;
	}
	/**
	 * *方法描述：松手事件。改变选中按钮图片。同时改变key事件
	 */
	@Override
	public int pointerReleased(int x, int y) {
		if (checkTouchReleased(x, y)) {
			
			// A release that hits becomes key action 8 with key code 0 and is flagged for Key to
			// handle.
			Key.getInstance().setAction(8);
			Key.getInstance().setKeyCode(0);
			Key.getInstance().setShouldHandleKey(true);
		}
		if (image!=null && image.length>0 && oldImg!=null && image[componentIndex]!=null) {//原来存在图标 
			
			image[componentIndex]=oldImg;//恢复原来的图标
		}
		return -1;
	}
	/**
	 * *方法描述：保存当前下标，确认键按下时返回选中下标
	 */
	@Override
	public int refresh() {
		if (componentIndex!=saveIndex) {
			saveIndex=componentIndex;
		}				
		// Returns the selected index only on a short fire press, otherwise -1.
		return key.keyFireShort==1? componentIndex: -1;
	}
	
	/**
	 *  释放资源
	 */
	@Override
	public void releaseRes() {
		
		toolbarImg = null;
		if(image != null)for(int i = 0; i < image.length; i++)image[i] = null;
		oldImg=null;
		HandleRmsData.getInstance().clean();
	}
}
