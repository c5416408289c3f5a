/*
 * Shows a detail page with a title from texts[4] and a two-option selector built from texts[5] and
 * texts[6]. load must run first. refresh turns bottom bar presses into return codes.
 */
package cn.com.dramevia.component;

import cn.com.dramevia.base.SelectBase;
import cn.com.dramevia.base.XiangXiLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

/**
 * 训师详细布局类
 */
public class TrainerTwoLayer extends XiangXiLayer {

	/**
	 *  选择按钮
	 */
	SelectBase selectBase;
	
	/**
	 *  标题
	 */
	String title;
	
	
	/**
	 *  构造方法
	 * @param labels
	 * @param headX
	 * @param headY
	 * @param textW
	 * @param textH
	 */
	public TrainerTwoLayer(String labels[],int headX,int headY,int textW,int textH) {
		super(labels,headX,headY,textW,textH);
	}
	
	/**
     * 绘制文本
     */
    protected void drawText(Graphics g, int clipX, int clipY) {
		if (title!=null) {
			g.drawString(title, headX, mytextY+clipY, Graphics.LEFT|Graphics.TOP);
		}
		if (selectBase!=null) {
			selectBase.drawScreen(g, clipX, clipY);
		}
    }
    
    /**
     * 获取选中的组件下标。
     */
    public int getSelectIndex() {
    	// Returns 0 when load has not built the selector.
    	return selectBase!=null? selectBase.getComponentIndex(): 0;
    }
	
	/**
	 * 创建下边栏，创建选择按钮
	 */
	@Override
	public void load() {
		bottomBar = new BottomBar(MyString.getInstance().text492,MyString.getInstance().bottom_back);
		
		
		title=texts[4];
		// The selector starts one font line below the title.
		selectBase=new SelectBase(new String[]{texts[5],texts[6]}, headX, mytextY+gm.getFontHeight(), textW, textH);
		selectBase.loadRes();
		
		// The display height ends at the selector's bottom edge.
		DisPlayH = selectBase.getY() + selectBase.getHeight();
	}

	
	/**
	 *   松手事件
	 */
	@Override
	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (selectBase!=null) {
			selectBase.pointerReleased(x, y);
		}
		return -1;
	}
	
	/**
	 *   刷新
	 */
	@Override
	public int refresh() {
		super.refresh();
		if (bottomBar != null) {
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);// 要重置这个按钮状态
				// The flag is cleared before returning so each press is reported once: -103 for
				// left, -102 for right.
				return -103; 
			}
			else if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		
		return -1;
	}
	
	
}
