/*
 * Draws a map marker for two competing alliances: a type picture with national flags, each on a
 * round badge. The constructor only stores the position and the two alliance ids. loadRes chooses
 * the pictures and moves x and y, and it has to run before drawScreen, which draws nothing while
 * typeImg is null. Touch input, refresh and releaseRes do no work.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.CountryInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * description:大地图找到竞争者
 */
public class MapStateLayer extends BaseComponent {
	
	Image [] flagImg;//[0]左- [1]右- [2]上
	Image typeImg;//远古 和神权
	Image roundImg; //圆图
	byte AllianceOne;//竞争着的ID
	byte AllianceTwo;
	
	public MapStateLayer(int x ,int y , byte AllianceOne ,byte AllianceTwo)
	{
		this.x = x;
		this.y = y ;
		this.AllianceOne = AllianceOne;
		this.AllianceTwo = AllianceTwo;
	}
	@Override
	public void drawScreen(Graphics g) {
		
		if(typeImg != null )
		{
			g.drawImage(typeImg, x, y , Graphics.TOP | Graphics.LEFT);
			
			// Alliance id 0 uses three fixed flags, with a badge centred on the bottom-left,
			// bottom-right and top-middle points of the type picture.
			if(AllianceOne == 0 ){
				if(roundImg != null && flagImg != null)
				{
					
					g.drawImage(roundImg, x , y + typeImg.getHeight() , Graphics.HCENTER |Graphics.VCENTER );
					g.drawImage(roundImg, x + typeImg.getWidth(), y + typeImg.getHeight() , Graphics.HCENTER |Graphics.VCENTER );
					g.drawImage(roundImg, x+typeImg.getWidth()/2, y , Graphics.HCENTER |Graphics.VCENTER);
					
					// Each flag is placed so that its bottom edge sits on the badge point, for
					// example the top flag is drawn one flag height above y.
					if(flagImg[2] != null )
					g.drawImage(flagImg[2], x+typeImg.getWidth()/2, y - flagImg[2].getHeight() , Graphics.TOP | Graphics.LEFT );
					
					if(flagImg[0] != null )
					g.drawImage(flagImg[0], x, y+typeImg.getHeight() - flagImg[0].getHeight() , Graphics.TOP | Graphics.LEFT );
					
					if(flagImg[1] != null )
					g.drawImage(flagImg[1], x+typeImg.getWidth(), y+typeImg.getHeight() - flagImg[1].getHeight() , Graphics.TOP | Graphics.LEFT );
					
				}
				
					
			}else{
				// For any other id the three flags stand in a row on the bottom edge: flag 1 half
				// its own width left of x, flag 0 at x, and the third flag at the right edge.
				if( flagImg[1] != null ){
					g.drawImage(roundImg, x -flagImg[1].getWidth()/2 , y + typeImg.getHeight() , Graphics.HCENTER |Graphics.VCENTER );
					g.drawImage(flagImg[1], x -flagImg[1].getWidth()/2 , y + typeImg.getHeight() -flagImg[1].getHeight() , Graphics.TOP | Graphics.LEFT );
				}
				
				if( flagImg[0] !=null ){
					g.drawImage(roundImg, x, y + typeImg.getHeight() , Graphics.HCENTER |Graphics.VCENTER );
					g.drawImage(flagImg[0], x, y + typeImg.getHeight() -flagImg[0].getHeight() , Graphics.TOP | Graphics.LEFT );
				}
				
				if( flagImg[2] !=null ){
					g.drawImage(roundImg, x + typeImg.getWidth() , y + typeImg.getHeight() , Graphics.HCENTER |Graphics.VCENTER );
					g.drawImage(flagImg[2], x + typeImg.getWidth() , y + typeImg.getHeight() - flagImg[2].getHeight() , Graphics.TOP | Graphics.LEFT );
				}
				
			}
		}
		
		
	}
	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		return -1;
	}

	@Override
	public void loadRes() {
		
		// The round badge is loaded for both layouts.
		roundImg = CreateImage.newCommandImage("/jiemeng_3.png");
		flagImg = new Image[3];
		if(AllianceOne == 0)
		{
			
			flagImg[2] = CreateImage.newCommandImage("/country_01.png");
			flagImg[0] = CreateImage.newCommandImage("/country_02.png");
			flagImg[1] = CreateImage.newCommandImage("/country_03.png");
			typeImg = CreateImage.newCommandImage("/jiemeng_1.png");
			
		}else{
			
			typeImg = CreateImage.newCommandImage("/jiemeng_2.png");
			
			// Flags 0 and 1 come from the two competitors' country records; if a record is
			// missing, that flag stays null and is not drawn.
			CountryInfo info1 = HandleRmsData.getInstance().creathCountryInfotoCountryId((short)AllianceOne);
			if(info1 != null )
				flagImg[0] = CreateImage.newCommandImage("/"+info1.getFlagHeadId()+".png");
			CountryInfo info2 = HandleRmsData.getInstance().creathCountryInfotoCountryId((short)AllianceTwo);
			if(info2 != null )
				flagImg[1] = CreateImage.newCommandImage("/"+info2.getFlagHeadId()+".png");
			
			//下面找三国图标
			CountryInfo info[] = HandleRmsData.getInstance().getCountryInfo();
			if(info != null)
			{
				for(int i=0; i<info.length;i++)
				{
					// The third flag belongs to a country that is neither competitor and not id 4;
					// if several qualify, the last in the list wins.
					if((info[i].getCountryId() != AllianceOne) && (info[i].getCountryId() != AllianceTwo)&&(info[i].getCountryId() != 4))
					{
						flagImg[2] = CreateImage.newCommandImage("/"+info[i].getFlagHeadId()+".png");
					}
				}
			}
			
			
		}
		
		
		// typeImg must have loaded by here; a missing flagImg[0] counts as zero size. This moves
		// the anchor left by both widths and down by half a flag height. For example, x 200, type
		// width 60 and flag width 30 give 110.
		x = x - typeImg.getWidth() - (flagImg[0] != null ? flagImg[0].getWidth() : 0);
		y = y + (flagImg[0] != null ? flagImg[0].getHeight()/2 : 0);
		
	}

	@Override
	public int refresh() {
		// refresh returns 0, unlike the pointer methods, which return -1.
		return 0;
	}

	@Override
	public void releaseRes() {
	}

}
