/*
 * Loads a 4 by 4 grid of background tiles and draws them shifted by a caller-given offset; the
 * three-argument drawScreen does the drawing, since the plain one draws nothing.
 */
package cn.com.dramevia.map;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 主界面背景图
 * */
public class Map extends BaseComponent {
	byte type ;
	Image[] mapImg;
	int row ;//图片行数
	int row2 ;//图片列数
	String ImgPath;//图片前主名
	
	public Map(byte type,String path) {
		this.type = type;
		ImgPath =path;
	}

	@Override
	public void drawScreen(Graphics g) {
	}
	
	public void drawScreen(Graphics g,int excursionX,int excursionY) {
		if(mapImg != null){
			for(int i =0;i<mapImg.length;i++){
				if(mapImg[i] != null){
					g.drawImage(mapImg[i], (i%row)*mapImg[i].getWidth()+excursionX, (i/row)*mapImg[i].getHeight()+excursionY, 0);
				}
			}
		}
	}

	@Override
	public void loadRes() {
		row = 4;
		row2 = 4;
		mapImg = new Image[row*row2];
		for(int i =0;i<mapImg.length;i++){
			String str = ImgPath;
			// Tile numbers are padded to two digits: i=8 gives "_09", i=9 gives "_10".
			if(i<9){
				str += "_0"+ (i+1);
			}else{
				str += "_"+ (i+1);
			}
			str = "/"+str+".jpg";
			mapImg[i] = CreateImage.newImage(str);
		}
		// Total size is taken from tile 0 alone.
		width = mapImg[0].getWidth()*row;
		height = mapImg[0].getHeight()*row2;
	}

	@Override
	public int pointerDragged(int x, int y) {
		return 0;
	}

	@Override
	public int pointerPressed(int x, int y) {
		return 0;
	}

	@Override
	public int pointerReleased(int x, int y) {
		return 0;
	}

	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {
		if(mapImg != null){
			for(int i =0;i<mapImg.length;i++){
				mapImg[i] = null;
			}
		}
	}

}
