/*
 * Draws a treasury screen and turns taps on it into return codes. The screen has a tinted
 * background, a centred backdrop and title image with a two-line tip centred inside the title, and
 * a progress bar whose filled width is scaled from the current and maximum treasury, with a marked
 * remaining-reward segment and a wrapped growth-speed description. loadRes builds every image,
 * text and layout value, so it has to run before drawScreen can show those parts. drawScreen skips
 * any of those parts that is still null, and paints the log layer, bottom bar and prompt over the
 * rest. Pointer events go to the log layer and the bottom bar, and refresh turns their key flags
 * into return codes.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.GuoKuInfo;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class GuoKuLayer  extends BaseComponent 
{
	Vector text2;//国库分配描述
	String text3;//国库进度
	public GuoKuLayer(GuoKuInfo guoKuInfo)
	{
		this.guoKuInfo=guoKuInfo;
	}

	LogLayer logLayer;
	BottomBar bottomBar;
	PromptLayer promptLayer;
	Image backImg;
	int backY;
	Image titleImg;
	Image biaojiImg;
	Vector text;//促织提示, 2个string
	int titleH;
	int titleY;
	Image progress_1;
	Image progress_2;
	Image progress_3;
	int progreesY;
	int clipW;
	int clipW2;
	GuoKuInfo guoKuInfo;
	@Override
	public void drawScreen(Graphics g)
	{
		g.setColor(0xeceee2);
		g.fillRect(0, 0, this.getScreenWidth(), this.getScreenHeight());
		if(backImg!=null)
		{
			g.drawImage(backImg, gm.getScreenWidth()>>1, backY, Graphics.HCENTER|Graphics.TOP);
		}
		if(titleImg!=null)
		{
			g.drawImage(titleImg, gm.getScreenWidth()>>1, titleY, Graphics.HCENTER|Graphics.TOP);
			
			if(text!=null)
			{
				for (int i = 0; i < text.size(); i++) 
				{
					g.setColor(0x000000);
					// Centres the whole text block inside the title height: with titleH 60, two
					// lines and a font height of 20, the lines start at titleY+10 and titleY+30.
					g.drawString(text.elementAt(i).toString(), gm.getScreenWidth()>>1,(titleY+(titleH-text.size()*gm.getFontHeight())/2+(i*gm.getFontHeight())),Graphics.HCENTER|Graphics.TOP);
				}
			}
		}
		if (progress_1!=null&&progress_2!=null&&progress_3!=null) 
		{
			int X=(getScreenWidth()-progress_2.getWidth())>>1;
			g.setColor(0xbabc88);
			
			g.fillRoundRect(X-10, progreesY-12, progress_1.getWidth()+20,progress_1.getHeight()+24, 10, 10);			
			g.drawImage(progress_1, getScreenWidth()>>1, progreesY, Graphics.HCENTER|Graphics.TOP);
			// Only the leftmost clipW pixels of progress_2 are drawn from X, which shows the
			// filled share of the treasury.
			CreateImage.drawClip(g, progress_2, X, progreesY, clipW,progress_2.getHeight(), (getScreenWidth()-progress_2.getWidth())>>1, progreesY, getScreenWidth(), getScreenHeight());	
			// The remaining-reward segment ends at the right edge of the filled part, so it starts
			// clipW2 pixels to the left of that edge.
			int scaleX=X+clipW-clipW2;
			ScaleImage.ScaleWidth(g, progress_3, scaleX, progreesY+((progress_2.getHeight()-progress_3.getHeight())/2), 0, progress_3.getWidth(), clipW2);			
			// Restores the full-screen clip so the text and layers drawn later are not cut to the
			// bar area.
			g.setClip(0, 0,width, height);
			if(text3!=null)
			{
				g.setColor(0x00000);
				g.drawString(text3, X+(progress_1.getWidth()>>1),progreesY+((progress_1.getHeight()-gm.getFontHeight())/2), Graphics.HCENTER|Graphics.TOP);
			}
			if(biaojiImg!=null)
			{
				// One marker is centred over each end of the remaining-reward segment, and both
				// sit just above the bar.
				g.drawImage(biaojiImg, scaleX-(biaojiImg.getWidth()>>1), progreesY-biaojiImg.getHeight(), 0);
				g.drawImage(biaojiImg, scaleX+clipW2-(biaojiImg.getWidth()>>1), progreesY-biaojiImg.getHeight(), 0);
			}
			
			//国库分配描述
			if(text2!=null)
			{
				g.setColor(0xff0000);
				for (int i = 0; i < text2.size(); i++) 
				{
					// Lines stack upward, so the last line ends at the bottom margin whatever the
					// line count.
					g.drawString(text2.elementAt(i).toString(), Position.leftWidth,height-Position.downHeight-gm.getFontHeight()*(text2.size()-i), 0);
				}
			}	
		}
		if (logLayer!=null)
		{
			logLayer.drawScreen(g);
		}
		if (bottomBar!=null)
		{
			bottomBar.drawScreen(g);
		}
		if (promptLayer!=null) 
		{
			promptLayer.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		this.width=gm.getScreenWidth();
		this.height=gm.getScreenHeight();
		
		logLayer=new LogLayer(MyString.getInstance().text461);
		bottomBar=new BottomBar(MyString.getInstance().text462,MyString.getInstance().bottom_back);
		// The left soft key is drawn reversed whenever the reward status is anything other than 1.
		if (guoKuInfo.getGotRewardStat()!=1) 
		{
			bottomBar.LeftReveresRGB(true);
		}
		
		titleImg=CreateImage.newImage("/gk_zy_02.png");
		biaojiImg=CreateImage.newImage("/gk_zy_01.png");
		titleH=titleImg.getHeight();
		//促织提示
		text=new Vector();
		text.addElement(MyString.getInstance().text463);
		text.addElement(MyString.getInstance().name_coin+":"+guoKuInfo.getRewardGold());
		backY=Position.upHeight+20;
		//促织背景
		backImg=CreateImage.newImage("/xxj_gk_01.jpg");
		//国库进度
		if (progress_1==null) 
		{
			progress_1=CreateImage.newImage("/progress_1.png");
		}
		if (progress_2==null) 
		{
			progress_2=CreateImage.newImage("/progress_2.png");
		}
		if (progress_3==null) 
		{
			progress_3=CreateImage.newImage("/gk_zy_03.png");
		}
		// Leaves three font heights between the bar and the bottom margin.
		progreesY=gm.getScreenHeight()-Position.downHeight-progress_1.getHeight()-(gm.getFontHeight()<<1)-gm.getFontHeight();
		titleY=progreesY-titleH-20;
		int tmpW = progress_1.getWidth();
		// Example: current 300, maximum 1000 and a bar 200 wide give 60 pixels filled.
		clipW = guoKuInfo.getCurNationalTreasury() * tmpW / guoKuInfo.getMaxNationalTreasury();
		// Caps the fill at the full bar width when the current value exceeds the maximum.
		clipW = (clipW <= tmpW ? clipW : tmpW);
		// an empty treasury has no remaining-reward segment
		clipW2 = guoKuInfo.getCurNationalTreasury() != 0 ? guoKuInfo.getRemainRewardNum() * clipW / guoKuInfo.getCurNationalTreasury() : 0;
		// clipW2 is the remaining reward's share of the current treasury, applied to clipW:
		// remaining 150 of 300 with clipW 60 gives 30. Negative results become 0.
		clipW2=clipW2<0?0:clipW2;
		
		Vector tmp=new Vector();
		tmp.addElement((int)guoKuInfo.getGrowSpeed()+"");
		// The growth speed, truncated to an int, replaces the "%%" marker, and the text is wrapped
		// to the screen width minus both side margins.
		text2=Tools.paiHang(Constant.replace(MyString.getInstance().text464, "%%", tmp), width-(Position.leftWidth<<1), gm.getGameFont());
		text3=guoKuInfo.getCurNationalTreasury()+"/"+guoKuInfo.getMaxNationalTreasury();
	}

	@Override
	public void releaseRes() 
	{
		
	}

	@Override
	public int pointerDragged(int x, int y) 
	{
		if (logLayer!=null) 
		{		
			logLayer.pointerDragged(x, y);
		}
		if (bottomBar!=null) 
		{
			bottomBar.pointerDragged( x, y);
		}
		// The result is always 0; the actions are reported later through refresh.
		return 0;
	}

	@Override
	public int pointerPressed(int x, int y) 
	{

		if (logLayer!=null) 
		{		
			logLayer.pointerPressed(x, y);
		}
		if (bottomBar!=null) 
		{
			bottomBar.pointerPressed( x, y);
		}
		return 0;
	}

	@Override
	public int pointerReleased(int x, int y) 
	{
		if (logLayer!=null) 
		{		
			logLayer.pointerReleased(x, y);
		}
		if (bottomBar!=null) 
		{
			bottomBar.pointerReleased(x, y);
		}
		return 0;
	}

	@Override
	public int refresh() 
	{
		if (promptLayer!=null) 
		{
			// While a prompt is showing, the bottom bar keys are not checked; the prompt is
			// released and dropped once it reports it is over.
			if(promptLayer.isShowOver())
			{
				promptLayer.releaseRes();
				promptLayer=null;
			}
		}else 
		{
			if (bottomBar!=null)
			{
				if(bottomBar.isKeyRight())
				{
					// The flag is cleared before returning so that each key press yields its code
					// only once; right gives -102, and left gives -103.
					bottomBar.setKeyRight(false);
					return -102;	
				}else if(bottomBar.isKeyLeft())//领取
				{
					bottomBar.setKeyLeft(false);
					return -103;
				}
			}
		}
		return 0;
	}

}
