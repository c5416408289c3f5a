/*
 * Lists GroupInfo records a page at a time. loadRes queues Action8001 with a Page sized to
 * pageSize, and refresh hands a successful reply to updata, which fills the per-slot images and
 * names that drawScreen draws. A failed request shows a prompt, which refresh removes once
 * isShowOver reports it finished. refresh returns 0 in every case.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action8001;
import cn.com.jalnenex.GroupInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer36 extends ShowBase {
	/**
	 * Of the three entries, loadRes creates only element 0.
	 */
	BottomBase[] bottomBase;
	PromptLayer promptLayer;
	/**
	 * Paging state sent with each Action8001; loadRes sets its size before the first request.
	 */
	Page page=new Page();
	private void newAction8001() {
		addAction(new Action8001(page));
	}
	private void updata(GroupInfo[] gi) {
		if (gi != null&&gi.length>0) {
			
			int len = gi.length;
			
			// The arrays are rebuilt on each call. Each record maps to slot index % pageSize, and
			// every slot gets the same bupi_3001 image.
			images = new Image[pageSize];
			names = new String[pageSize];

			int cpage = componentIndex / pageSize;
			for (int i = pageSize * cpage; i < len && i < (cpage + 1) * pageSize; i++) {
				int countIndex=i%pageSize;
				images[countIndex]=CreateImage.newImage("/"+"bupi_3001"+".png");
					names[countIndex] = gi[i]
							.getMingCheng();
					// Names are shortened by Tools.checkShowString to fit imgW in the game font.
					names[countIndex] = Tools.checkShowString(names[countIndex], imgW, gm.getGameFont());

			}

		}

	}
	@Override
	public void drawScreen(Graphics g) {
		if (images != null && images.length>0) {
			int c = componentIndex / pageSize;
			for (int i = pageSize * c; i < images.length && i < (c + 1) * pageSize; i++) {
				drawCommon(g, null, i, c);

			}
		}

		drawBottomBar(g);
		if(bottomBase[0]!=null){
			bottomBase[0].drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		page.setPageSize((short)pageSize);
		
		newAction8001();
		Image bottom = CreateImage.newImage("/menu_3001_6.png");
		
		bottomBase=new BottomBase[3];
		bottomBase[0] = new BottomBase(bottom,MyString.getInstance().bottom_mix,500,100,3);
		bottomBase[0].setBottomType((short)0);
	}

	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		// Touches go to the inherited bottomBar only when it is set; this class does not create
		// one.
		if(bottomBar!=null){
			bottomBar.pointerPressed(x, y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if(bottomBar!=null){
			bottomBar.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh() {
		BaseAction action=doAction();
		if(action!=null){
			if(action.NoError()){
				if(action instanceof Action8001){
					GroupInfo[] temp=((Action8001) action).getGroupInfo();
					updata(temp);
				}
			}else{
				promptLayer=new PromptLayer(action.getErrorMessage(),(byte)1);
			}
		}
		if(promptLayer!=null){
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer=null;
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {

	}

}
