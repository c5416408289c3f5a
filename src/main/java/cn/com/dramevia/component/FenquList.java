/*
 * Lists zones as rows of a name and a coloured status text, built from a Vector of FenQu entries.
 * load turns the entries into parallel arrays indexed by row and adds a prefix to the zone whose
 * number equals the Quhao passed in. It also sets up a two-button bottom bar. drawItem reads those
 * arrays, while the getters read the selected row through componentIndex. refresh returns -103 for
 * the left button, -102 for the right and -1 otherwise.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.FenQu;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FenquList extends CommonList {
	String name[];
	String stateName[];
	String url[];
	int color[];
	short quhao[];
	
	int headW=80;
	int headH=80;
	
	int dis=30;
	
	short Quhao;
	
	public FenquList(short Quhao,int x, int y, int w, int h, int listCount, Vector v, Page listener) {
		super(x, y, w, h, listCount, v, listener);
		this.Quhao=Quhao;
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean select, int x,int y, int w,int h){
		drawCommon(g, index, x, y, w, false);
		
		// Rows draw only their common part until load has filled the arrays.
		if(name==null || stateName==null || color==null)return;
		
		
		g.setColor(0x000000);
		if(name[index]!=null)
		g.drawString(name[index], x , y+dis/2, 0);
		
		g.setColor(color[index]);
		if(stateName[index]!=null)
		g.drawString(stateName[index], h , y+dis/2, Graphics.RIGHT | Graphics.TOP);
	}

	public String getName() {
		// Reads the name from the FenQu entry, so unlike the drawn name it never carries the
		// current-zone prefix.
		if(vectors!=null&&vectors.size()>componentIndex){
			FenQu fenQu=(FenQu)vectors.elementAt(componentIndex);
			return fenQu.getMingCheng();
		}else{
			return null;
		}
	}
	
	public short getQuHao() {
		// Returns -1 when there are no zones or the selection is outside the list.
		if(quhao!=null&&quhao.length>componentIndex){
			return quhao[componentIndex];
		}else{
			return -1;
		}
	}
	
	public String getUrl() {
		if(url!=null&&url.length>componentIndex){
			return url[componentIndex];
		}else{
			return null;
		}
	}
	
	@Override
	protected void load() {
		Image image[]=new Image[7];
		for(int i=0;i<image.length;i++){
			image[i]=CreateImage.newCommandImage("/word_1002_"+(i+1)+".png");
		}
		
		// Every row has the same height, one font line plus dis, and the name is drawn dis/2 below
		// the row top.
		eachH = gm.getFontHeight() + dis;

		bottomBar = new BottomBar( image[6], null, image[5]);
	
		if(vectors!=null){
			String stateNameValue[]={
					MyString.getInstance().text221,
					MyString.getInstance().text222,
					MyString.getInstance().text223,
					MyString.getInstance().text224,
					MyString.getInstance().text225
			};
			
			int colorValue[]={
					0xffffff,
					0x000000,
					0x1db565,
					0xf28226,
					0xf71f21
			};
			
			name=new String[vectors.size()];
			stateName=new String[vectors.size()];
			url=new String[vectors.size()];
			color=new int[vectors.size()];
			quhao=new short[vectors.size()];
			
			for(int i=0;i<vectors.size();i++){
				FenQu fenQu=(FenQu)vectors.elementAt(i);
				
				quhao[i]=fenQu.getQuhao();
				
				name[i]=fenQu.getMingCheng();
				if(Quhao==quhao[i]){
					name[i]=MyString.getInstance().text81+name[i];
				}
				url[i]=fenQu.getDiZhi();
				
				// The state must be 0 to 4 because it indexes both the status text table and the
				// colour table; any other value throws ArrayIndexOutOfBoundsException.
				short state=fenQu.getStatic();
				stateName[i]=stateNameValue[state];
				color[i]=colorValue[state];
			}
		}
		
	}

	@Override
	protected short measureItem(int index) {
		return (short)eachH;
	}

	@Override
	public int refresh() {
		// The base refresh still runs, but only the bottom-bar keys decide the returned value.
		super.refresh();
		
		if(bottomBar!=null){
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				return -103;
			}else if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		
		return -1;
	}

	@Override
	public void releaseRes() {
	}

}
