/*
 * Shows the start menu and turns its buttons into screen changes or network requests. loadRes
 * loads the images and lays out two large stacked buttons and five small ones in rows of three and
 * two. It also restores the saved sound setting and server address from the record store. refresh
 * first handles any finished request and then polls the buttons, storing the clicked button's code
 * in type and passing it to DoBottomTYpe. One-click start chains two requests: Action21005 picks
 * the first server, then Action1001 is sent, and its reply saves auto-login details and opens
 * LogoScreen.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action1001;
import cn.com.telrador.Action15000;
import cn.com.telrador.Action21005;
import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.FenQu;
import cn.com.jalnenex.LoigInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PlayAnimationLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import game.GameCanvas;

import http.BaseAction;
import http.HttpRun;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;

/**
 * 开始场景
 * 
 */
public class TwMenuScreen extends Screen 
{

	private Image menu;// startmenu

	/**
	 * The two large stacked buttons, start and one-click start; boBase2 holds the five smaller
	 * buttons below them.
	 */
	BottomBase[] boBase;
	BottomBase[] boBase2;
	/**
	 * Button codes. loadRes attaches each code to a button through setBottomType, and DoBottomTYpe
	 * switches on the code of the clicked button.
	 */
	private final byte START = 1, ONICKSTART = 2, WWW = 3, CLEAR = 4,BINDING = 5,HELP = 6,
			EMAIL = 7;
	/**
	 * Saved server address read from the "url" record in loadRes. Null means no server is saved,
	 * which sends START to server selection and makes BINDING fetch a server list first.
	 */
	String url = null;
	private DealRms rms;

	private Image frame;
	short quhao;
	String name;
	private PromptLayer promptLayer;
	/**
	 * Code of the last clicked button. It is kept after the click so that doAction21005 can tell
	 * whether the server-list reply was asked for by BINDING or by ONICKSTART.
	 */
	short type;
	
	int statInde = 0;
	private Image logo;private Image menuRole;
	private Image bgFrame;

	String saveString;
	/**
	 * Record key under which the sound icon's frame number is stored.
	 */
	String soundString = "sound";
	PlayAnimationLayer soundAct;
	
	private HintLayer hintLayer;
	public TwMenuScreen() 
	{
		rms = DealRms.getInstance();
	}






	/**
	 * Acts on the code in type. For example, BINDING with no saved url sends Action21005, and the
	 * reply later opens BindingScreen in doAction21005 because type is still BINDING.
	 */
	private void DoBottomTYpe()
	{
		switch(type)
		{
		case START:
		{
			if(url==null)
			{
				setIntentScreen(new FenQuScreen());
			}
			else
			{
				setIntentScreen(new LoginScreen());
			}
		}
		break;
		
		case ONICKSTART:
		{
			// One-click start only requests the server list here; the login request follows in
			// doAction21005 once the reply arrives.
			newAction21005();
		}
		break;
		
		case WWW:
		{
	        GameActivity.context.linkWeb("http://www.game.example");
		}
		break;
		case CLEAR:
		{
			clearRecord();
		}
		break;
		case BINDING:
		{
			if(url != null)
			{
				setIntentScreen(new BindingScreen());
			}else{
				newAction21005();
			}
		}
		break;
		case HELP:
		{
			setIntentScreen(new MenuHelpScreen());
		}
		break;
		case EMAIL:
		{
			GameActivity.context.linkWeb("mailto:support@game.example");
		}
		break;
		}
	}
	
	/**
	 * 记录成功本地记录清楚！
	 */
	private void clearRecord()
	{
		// Only the in-memory url is reset and nothing is written to the record store, so START
		// leads to server selection until loadRes reads the stored url again.
		MyData.getInstance().setClear(false);
		url = null;
		promptLayer = new PromptLayer(MyString.getInstance().name_menuText1,(byte)1);
	}
	
	/**
	 * Runs after a successful Action1001 reply. It stores the account and password from MyData
	 * with both flags set to 1; on a later loadRes the IsBrainpower flag of 1 makes MyData's clear
	 * flag true.
	 */
	private void doAction1001()
	{

		// 发送协议自动登陆成功，把自动登陆标志以及员
		LoigInfo[] loidd = { new LoigInfo() };
		loidd[0].setUserName(MyData.getInstance().getMyUser()
				.getPassportID());
		loidd[0].setPassWord(MyData.getInstance().getMyUser()
				.getPassword());
		// 开启自动登陆标志
		loidd[0].setIsMemory((byte)1);
		loidd[0].setIsBrainpower((byte)1);
		rms.RMSWriteLoigInfo(loidd);

		setIntentScreen(new LogoScreen());
	
	}
	
	/**
	 * Uses only the first server in the reply. A null or empty list changes nothing, so no next
	 * screen opens.
	 */
	private void doAction21005(BaseAction work) 
	{
		FenQu fuwuqi[] = ((Action21005) work).getFenQus();
		if(fuwuqi != null && fuwuqi.length > 0)
		{

			FenQu qu = fuwuqi[0];
			// The address becomes the target of later requests and is also written to the "url"
			// record, which loadRes reads back on the next start.
			HttpRun.mainIp = qu.getDiZhi();

			name = qu.getMingCheng();
			MyData.getInstance().setFuwuqiMingCheng(name);
			MyData.getInstance().setQuhaoid(qu.getQuhao());
			// The area number is stored as decimal text, for example 3 becomes "3", so that
			// loadRes can parse it back with Short.parseShort.
			String qh = String.valueOf(qu.getQuhao());
			rms.OpenAndroidRecord("QuhaoName", qh.getBytes());
			rms.OpenAndroidRecord("url", HttpRun.mainIp.getBytes());
			rms.OpenAndroidRecord("Name", name.getBytes());
			if(type == BINDING)
			{
				setIntentScreen(new BindingScreen());
			}else if(type == ONICKSTART)
			{
				newAction1001();
			}
			
		}
		
	}
	
	private void newAction1001()
	{
		BaseAction work = new Action1001();
		addAction(work);
	}
	private void newAction21005() 
	{
		BaseAction work = new Action21005((byte) 1);
		addAction(work);
	}
	/**
	 * Draws back to front: background, role picture, both button groups, logo, sound icon, then
	 * the prompt and hint overlays so that they cover the menu.
	 */
	public void drawScreen(Graphics g) 
	{
		if(bgFrame != null)
		{
			// Passes a 10 by 10 area centred in bgFrame, starting at half its width and height
			// minus 5, together with the full screen size.
			ScaleImage.ScaleImage(g, bgFrame, 0, 0, (bgFrame.getWidth()>>1) - 5,(bgFrame.getHeight()>>1) - 5,10,10,gm.getScreenWidth(), gm.getScreenHeight());
		}
		
		if(menuRole != null)
		{
			// Bottom-centre anchor places the picture's lower edge 22 pixels above the bottom of
			// the screen.
			g.drawImage(menuRole, getScreenWidth() >> 1, getScreenHeight() - 22, Graphics.BOTTOM|Graphics.HCENTER);
		}
		
		if(boBase != null)
		{	
			for(int i=0;i<boBase.length;i++)
			{
				if(boBase[i] != null)
				{
					boBase[i].drawScreen(g);
				}
			}
		}

		if(boBase2 != null)
		{	
			for(int i=0;i<boBase2.length;i++)
			{
				if(boBase2[i] != null)
				{
					boBase2[i].drawScreen(g);
				}
			}
		}
		
		if(logo != null)
			g.drawImage(logo, Position.leftWidth + 10, Position.upHeight, Graphics.LEFT | Graphics.TOP);
		
		if(soundAct != null)
		{
			soundAct.drawScreen(g);
		}
		
		
		if(promptLayer != null)
		{
			promptLayer.drawScreen(g);
		}
		if(hintLayer != null)
		{
			hintLayer.drawScreen(g);
		}
		
		super.drawScreen(g);
	}


	public void loadRes()
	{
		super.loadRes();
		if(bgFrame == null)
		{
			bgFrame = CreateImage.newImage("/bgframe2.png");
		}
		if(menuRole == null)
		{
			menuRole = CreateImage.newImage("/menurole.png");
		}
		int w = gm.getScreenWidth() - 58;
		// Scales the picture to the screen width minus 58 and keeps its aspect ratio. For example,
		// a 480 wide screen and a 300x200 image give w 422 and height 200*422/300 = 281;
		// multiplying before dividing keeps integer precision.
		menuRole = ImageUtil.ZoomImage(menuRole, w, menuRole.getHeight() * w/menuRole.getWidth());

		
	    String[] imgName00 = new String[2];
	    imgName00[0] = "tw_start_0001.png";
	    imgName00[1] = "tw_start_0002.png";
	    
	    String[] s_mainName = new String[2];
	    byte[] mainType = new byte[2];
	    s_mainName[0] = "tw_word_1001_1.png";
	    mainType[0] = START;
	    
	    s_mainName[1] = "tw_word_1001_2.png";
	    mainType[1] = ONICKSTART;
	    
	    Image bgImg1 = CreateImage.newImage("/" + imgName00[0]);
	    // The top of the first large button sits five background heights above the screen bottom,
	    // for example 800 - 5*60 = 500.
	    int height1 = gm.getScreenHeight() - bgImg1.getHeight()*5;
	    int dis = 0;
	    
	    boBase = new BottomBase[s_mainName.length];
	    for(int i=0;i<boBase.length;i++)
	    {
	    	boBase[i] = new BottomBase(imgName00, s_mainName[i], gm.getScreenWidth() >> 1, height1 + dis);
	    	boBase[i].setBottomType(mainType[i]);
	    	// dis grows by each button's height plus a 5 pixel gap. After the loop it holds the
	    	// height of the whole column, and the small-button rows below use it.
	    	dis += boBase[i].getHeight() + 5;
	    }
	    
	    String[] imgName01 = new String[2];
	    imgName01[0] = "tw_start_0003.png";
	    imgName01[1] = "tw_start_0004.png";
	    
	    String[] s_mainName1 = new String[5];
	    byte[] mainType1 = new byte[5];
	    s_mainName1[0] = "tw_word_1001_3.png";
	    mainType1[0] = WWW;
	    
	    s_mainName1[1] = "tw_word_1001_4.png";
	    mainType1[1] = CLEAR;
	    
	    s_mainName1[2] = "tw_word_1001_5.png";
	    mainType1[2] = BINDING;
	    
	    s_mainName1[3] = "tw_word_1001_6.png";
	    mainType1[3] = HELP;
	    
	    s_mainName1[4] = "tw_word_1001_7.png";
	    mainType1[4] = EMAIL;
	    
	    boBase2 = new BottomBase[s_mainName1.length];
	    Image bgImg2 = CreateImage.newImage("/" + imgName01[0]);
	    // Usable width between the side margins, less 20. The first row splits it into thirds and
	    // centres each button in its third: a 480 wide screen with leftWidth 20 gives wid 420,
	    // wid2 140 and x values 100, 240 and 380.
	    int wid = (gm.getScreenWidth() - Position.leftWidth*2 - 20);
	    int wid2 = wid/3;
	    for(int i=0;i<3;i++)
	    {
	    	boBase2[i] = new BottomBase(imgName01, s_mainName1[i], 
	    			Position.leftWidth + 10+ wid2*i + wid2/2, height1 + dis + 10);
	    	boBase2[i].setBottomType(mainType1[i]);
	    }
	    // The second row splits the same width in halves, giving x values 135 and 345 in that
	    // example. It sits one small background height plus 10 pixels below the first row.
	    wid2 = wid/2;
	    for(int i=3;i<boBase2.length;i++)
	    {
	    	boBase2[i] = new BottomBase(imgName01, s_mainName1[i], 
	    			Position.leftWidth + 10+ wid2*(i-3) + wid2/2, height1 + dis + bgImg2.getHeight() + 20);
	    	boBase2[i].setBottomType(mainType1[i]);
	    }
	    
	    if(logo == null)
	    {
	    	logo = CreateImage.newImage("/tw_logo.png");
	    }
	    
		saveString = rms.getAndroidRecord(soundString);
		url = rms.getAndroidRecord("url");
		if (saveString != null) 
		{   
			// The stored text is a frame number, and "0" means sound is on, matching what refresh
			// writes. Text that is not a number makes parseShort throw NumberFormatException.
			short soundido = Short.parseShort(saveString);
			MyData.getInstance().setIsOpenSound(soundido==0);
		} 

		    
	    Image soundimg = CreateImage.newImage("/music_1001.png");
	    // Sound icon near the top right. Frame 0 is shown when sound is on and frame 1 when it is
	    // off.
	    soundAct = new PlayAnimationLayer((short)0,1,1,(short)2,soundimg,
	    		gm.getScreenWidth() - Position.leftWidth*2 - soundimg.getWidth()/2, Position.upHeight - soundimg.getHeight()/2);
	    soundAct.loadRes();
	    if(MyData.getInstance().getIsOpenSound())
	    {
	    	soundAct.setFrame(0);
	    }else{
	    	soundAct.setFrame(1);
	    }
		
		// With a saved server, its address, name and area number go back into MyData. If the
		// "QuhaoName" record is missing, quhao keeps its current value, which is 0 on a new
		// screen.
		if(url != null)
		{
			HttpRun.mainIp = url;
			
			name = rms.getAndroidRecord("Name");
			String quhaoid = rms.getAndroidRecord("QuhaoName");
			if(quhaoid != null)
			{
				quhao = Short.parseShort(quhaoid);
			}
			MyData.getInstance().setFuwuqiMingCheng(name);
			MyData.getInstance().setQuhaoid(quhao);
		   LoigInfo[] loidd = rms.RMSReadLoigInfo();
		   if(loidd != null && loidd.length > 0)
		   {
			   if(loidd[0].getIsBrainpower() == 1)
			   {
				   MyData.getInstance().setClear(true);
			   }
		   }
		}else{
			// Without a saved server, requests go to the address from ConfigurationInfo.
			HttpRun.mainIp = ConfigurationInfo.getInstance().getUrl();
		}
	}


	/**
	 * While a hint overlay exists it takes every press; otherwise the sound icon and every button
	 * get the press.
	 */
	public void pointerPressed(int x, int y) 
	{
		if(hintLayer != null)
		{
			hintLayer.pointerPressed(x, y);
		}else{
			if(soundAct != null)
			{
				soundAct.pointerPressed(x, y);
			}
			if(boBase != null)
			{
				for(int i=0;i<boBase.length;i++)
				{
					if(boBase[i] != null)
					{
						boBase[i].pointerPressed(x, y);
					}
				}
			}
			
			if(boBase2 != null)
			{	
				for(int i=0;i<boBase2.length;i++)
				{
					if(boBase2[i] != null)
					{
						boBase2[i].pointerPressed(x, y);
					}
				}
			}
		}
	}

	/**
	 * On release the prompt overlay comes first, then the hint overlay, and only when neither
	 * exists do the menu controls receive the release.
	 */
	public void pointerReleased(int x, int y)
	{

		if(promptLayer != null)
		{
			promptLayer.pointerReleased(x, y);
		}else if(hintLayer != null)
		{
			hintLayer.pointerReleased(x, y);
		}else{
			if(soundAct != null)
			{
				soundAct.pointerReleased(x, y);
			}
			if(boBase != null)
			{
				for(int i=0;i<boBase.length;i++)
				{
					if(boBase[i] != null)
					{
						boBase[i].pointerReleased(x, y);
					}
				}
			}
			if(boBase2 != null)
			{
				for(int i=0;i<boBase2.length;i++)
				{
					if(boBase2[i] != null)
					{
						boBase2[i].pointerReleased(x, y);
					}
				}
			}
		
		}
	}


	/**
	 * A finished request is handled before input. A failed request replaces the prompt with its
	 * error message. The buttons and sound icon are polled only while no prompt or hint overlay is
	 * open.
	 */
	public void refresh() 
	{
		super.refresh();
		// 获取链接协议返回的数据
		BaseAction work = doAction();

	
		if (work != null)
		{
			if(work.NoError())
			{
				if (work instanceof Action21005)
				{
					doAction21005(work);
				}else if (work instanceof Action1001)
				{	//自动登陆
					doAction1001();
				}else if (work instanceof Action15000) 
				{
					
				}
			}else{
				promptLayer = new PromptLayer(work.getErrorMessage(), (byte) 1);
			}
		}
		
		if(promptLayer != null)
		{
			if(promptLayer.isShowOver())
			{
				promptLayer.releaseRes();
				// The prompt is released and dropped once its display is over, which gives input
				// back to the menu.
				promptLayer = null;
			}
		}else if(hintLayer != null)
		{
			hintLayer.refresh();
			boolean key_left = hintLayer.isKeyLeft();
			if(key_left)
			{
				// The left key exits the application only for hint type 4; for other types the
				// hint stays open.
				if(hintLayer.getType() == 4)
				{
					GameCanvas.gamecan.exitApp();
				}
				
			}else{
				boolean key_right = hintLayer.isKeyRight();
				if(key_right)
				{
					hintLayer.loadRes();
					hintLayer = null;
				}
			}
		}else{
			
			if(boBase != null)
			{
				for(int i=0;i<boBase.length;i++)
				{
					if(boBase[i] != null)
					{
						boBase[i].refresh();
						if(boBase[i].isClick())
						{
							// Clearing the click flag makes one tap trigger only one action.
							boBase[i].setClick(false);
							
							type = boBase[i].getBottomType();
							DoBottomTYpe();
						}
					}
				}
			}
			
			if(boBase2 != null)
			{	
				for(int i=0;i<boBase2.length;i++)
				{
					if(boBase2[i] != null)
					{
						boBase2[i].refresh();
						
						if(boBase2[i].isClick())
						{
							boBase2[i].setClick(false);
							
							type = boBase2[i].getBottomType();
							DoBottomTYpe();
						}
					}
				}
			}
			
			if(soundAct != null)
			{
				if(soundAct.isClick())
				{
					soundAct.setClick(false);
					
					// Toggles sound and saves the new frame number, 0 for on and 1 for off, under
					// the "sound" key so that loadRes restores it.
					MyData.getInstance().setIsOpenSound(!MyData.getInstance().getIsOpenSound());
					if(MyData.getInstance().getIsOpenSound())
					{
						soundAct.setFrame(0);
					}else{
						soundAct.setFrame(1);
					}
					
					saveString ="" + soundAct.getFrame();
					rms.OpenAndroidRecord(soundString, saveString.getBytes());
				}
			}
		
		
		}
	}

	/**
	 * Drops the image references and releases the prompt and hint overlays; the buttons and sound
	 * icon are not touched here.
	 */
	public void releaseRes()
	{
		if(bgFrame != null)
		{
			bgFrame = null;
		}
		if(logo != null)
		{
			logo = null;
		}
		
		if (menu != null)
		{
			menu = null;
		}
		if (frame != null) 
		{
			frame = null;
		}
	
		if(promptLayer != null)
		{
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if(hintLayer != null)
		{
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}

}
