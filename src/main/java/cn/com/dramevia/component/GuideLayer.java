/*
 * Shows one task in full screen: a scaled background, a title plate with the task name, the task
 * description wrapped to the layer width, and a bottom bar. load builds the wrapped lines and
 * picks the bottom bar, offering a look key and back when a task is given and only back when it is
 * not. refresh polls the bottom bar each frame. Its left key opens the task's explanation link
 * through GameActivity.context, fire and right return -101 and -102, and otherwise it returns 0.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.TaskInfo;
import cn.com.dramevia.army.GameActivity;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 任务界面
 */
public class GuideLayer extends CommonList{
	private String titleName;
	private Image imgBg;
	private Image titleFrame;
	private BottomBar bottomBar;
	Vector vector;
	private TaskInfo taskInfo;

	public GuideLayer(TaskInfo taskInfo,int x, int y, int width, int height)
	{
		// Gives CommonList no item data and a fresh Page; this layer draws its own text instead of
		// list rows.
		super(x, y, width, height, null, new Page());
		this.taskInfo = taskInfo;	
	}

	@Override
	public void drawScreen(Graphics g) 
	{
	
		if(imgBg != null)
		{
			ImageUtil.drawScaleImage(g, imgBg, getScreenWidth(), getScreenHeight());
		}
		if(titleFrame != null)
		{
			int taitleX = (getScreenWidth()-titleFrame.getWidth())>>1;
			// Places the frame's top half-height above Position.bgTopVH; the clip covers half the
			// frame's height.
			int taitleY =Position.bgTopVH - (titleFrame.getHeight() >> 1);
			CreateImage.drawClip(g, titleFrame, taitleX,Position.bgTopVH, titleFrame.getWidth(), titleFrame.getHeight() >> 1, taitleX, taitleY, getScreenWidth(), getScreenHeight());

			g.setColor(0);	
			if(titleName != null){
				// The text top sits a quarter frame height below bgTopVH, less half a font height.
				// An 80 px frame and a 20 px font give bgTopVH+10.
				int h = Position.bgTopVH + (titleFrame.getHeight() >> 2)- (gm.getFontHeight() >> 1);
				g.drawString(titleName, getScreenWidth() >> 1, h, Graphics.HCENTER | Graphics.TOP);
			}
		}
		
		if(vector != null)
		{
			for(int i =0;i< vector.size();i++)
			{
				// Line i is drawn i font heights down, shifted by CommonList's list_y_Num.
				g.drawString(vector.elementAt(i).toString(), 
							 Position.leftWidth, 
							 Position.upHeight + list_y_Num +gm.getFontHeight()*i , 0);
			}
		}
		if(bottomBar != null){
			bottomBar.drawScreen(g);
		}
	}

	@Override
	protected void load() 
	{
		if(imgBg == null)
		{
			imgBg = CreateImage.newCommandImage("/bgframe.9.png");//背景图片
			
		}
		
		if(titleFrame == null){
			titleFrame = CreateImage.newCommandImage("/bottom_2.png");//标题框的图片
		}
		if(taskInfo != null)
		{
			titleName = taskInfo.getTaskName();
			// The description is wrapped once here to the layer width, and drawScreen reuses these
			// lines every frame.
			vector = Tools.paiHang(taskInfo.getTaskDesc(), width,  gm.getGameFont());
			bottomBar = new BottomBar(MyString.getInstance().bottom_look, MyString.getInstance().bottom_back);
		}else{
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		}
	}

	@Override
	public int pointerDragged(int x, int y) 
	{
		super.pointerDragged(x, y);
		if(bottomBar != null){
			bottomBar.pointerDragged(x, y);
		}
		return -1;
	}
	
	@Override
	public int pointerPressed(int x, int y) 
	{
		super.pointerPressed(x, y);
		if(bottomBar != null)
		{
			bottomBar.pointerPressed(x, y);
		}
		return -1;
	}
	@Override
	public int pointerReleased(int x, int y) 
	{
		super.pointerReleased(x, y);
		if(bottomBar != null)
		{
			bottomBar.pointerReleased(x, y);
		}

		return -1;
	}
	
	public int refresh()
	{
		super.refresh();
		
		if(bottomBar != null){
			if(bottomBar.isKeyLeft())
			{
				bottomBar.setKeyLeft(false);
				// Opens the task's explanation link through the activity; taskInfo must be
				// non-null here.
				GameActivity.context.linkWeb2(taskInfo.getTaskExplain());
				
			}else if(bottomBar.isKeyFire())
			{
				bottomBar.setKeyFire(false);
				return -101;
			
			}else if(bottomBar.isKeyRight() )
			{
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		return 0;
	}
	@Override
	public void releaseRes()
	{
		titleName = null;
		imgBg = null;
		titleFrame = null;
		taskInfo = null;
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
	}
}
