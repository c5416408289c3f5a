/*
 * Stretches images in one of two ways: nearest-neighbour resampling into a new image, or tiling
 * slices while keeping the borders, drawn either into a new image or straight onto a caller's
 * Graphics. Every path narrows the clip and draws the whole source shifted, so that only the
 * wanted rows or columns land in each slot. Methods that build a new image finish through
 * createAlphaImage with key 0x00ff0000, which makes pure red pixels transparent. The Graphics
 * variants leave the clip set to the area they drew.
 */
package tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片的伸缩画法
 */
public class ScaleImage 
{
	/**
	 * When true, each new canvas is first filled with 0x00ff0000, whose RGB equals the
	 * transparency key, so any area left unpainted ends up transparent.
	 */
	private static boolean needFill = false;
	   /**
	    * 图片缩放
	    * 
	    * @return Image
	    */
	   public static Image ImageScale(Image srcImage, final int type,
	         final int width, final int height) throws Exception
	   {
	      Image destImage = null;
	 
	      Graphics g;
	 
	      final int srcWidth = srcImage.getWidth();
	      final int srcHeight = srcImage.getHeight();
	 
	      int iwidth;
	      int iheight;
	 
	      /** 用于计算 */
	      int widthStep = 0;
	      int heightStep = 0;
	      /** 计算之后的误差,整型处理之后所产生的误差 */
	      int widthOffset = 0;
	      int heightOffset = 0;
	              
	      // 16.16 fixed-point count of source columns per output column. It is computed for every
	      // type, so width must be nonzero even for type 1 or an unknown type. Example: srcWidth
	      // 100 and width 200 give 32768, half a column.
	      widthStep = (srcWidth << 16) / width;
	      // 避免整型导致的误差，更改细节部分,这时的误差靠近一半的像素尺寸
	      
	      widthOffset = widthStep/2 ;
	      
	      // Type 0 scales width only, 1 height only, and 2 both (width into an intermediate image,
	      // then height from it); any other value keeps the source.
	      switch (type)
	      {
	         case 0:
	          
	            iwidth = width;
	            // 创建缩放画布
	            destImage = Image.createImage(iwidth,  srcHeight);
	            g = destImage.getGraphics();
	            if (needFill)
	            {
	               // for 测试
	               g.setColor(0x00ff0000);
	               g.fillRect(0, 0, width, height);
	            }
	            
	            // 将图片缩放至画布上
	            for (int i = 0; i < width; i++)
	            {
	               g.setClip(i, 0, 1,  srcHeight);
	               
	               // Under the one-column clip, shifting the source left by widthOffset>>16 puts
	               // that source column on column i. With step 32768 the offsets start at 16384
	               // and pick columns 0,0,1,1,2..., doubling each one. Anchor 4|16 is LEFT|TOP.
	               g.drawImage( srcImage, i  - (widthOffset >> 16), 0, 4 | 16);
	               // 更新画布起始位置
	               widthOffset += widthStep;
	            }
	            
	            break;
	         case 1:
	          
	            iheight = height;
	            // 创建缩放画布
	            destImage = Image.createImage( srcWidth, iheight);
	            g = destImage.getGraphics();
	            if (needFill)
	            {
	               // for 测试
	               g.setColor(0x00ff0000);
	               g.fillRect(0, 0, width, height);
	            }
	            
	            heightStep = (srcHeight << 16) / iheight;
	            // 避免整型导致的误差，更改细节部分,这时的误差靠近一半的像素尺寸
	            
	            heightOffset = heightStep/2 ;
	            // 将图片缩放至画布上
	            for (int i = 0; i < iheight; i++)
	            {
	               g.setClip(0, i, srcWidth, 1);
	               
	               // Same sampling as the column loop, applied to rows with heightStep and its
	               // half-step start.
	               g.drawImage( srcImage, 0, i - (heightOffset >> 16), 4 | 16);
	               // 更新画布起始位置
	               heightOffset += heightStep;
	            }
	          
	            break;
	         case 2:
	           
	            Image mid;

	            iwidth = width;
	            iheight = height;
	            // 创建缩放画布
	            mid = Image.createImage(iwidth,  srcHeight);

	            // The intermediate image is already the target width, so the vertical pass below
	            // clips width pixels per row.
	            g = mid.getGraphics();
	            if (needFill)
	            {
	               // for 测试
	               g.setColor(0x00ff0000);
	               g.fillRect(0, 0, width, srcHeight);
	            }

	            // 将图片缩放至画布上
	            for (int i = 0; i < width; i++)
	            {
	               g.setClip(i, 0, 1,  srcHeight);
	               
	               g.drawImage( srcImage, i  - (widthOffset >> 16), 0, 4 | 16);
	             // 更新画布起始位置
	               widthOffset += widthStep;
	            }

	            // 创建缩放画布
	            destImage = Image.createImage(iwidth,
	                  iheight);
	            g = destImage.getGraphics();
	            if (needFill)
	            {
	               // for 测试
	               g.setColor(0x00ff0000);
	               g.fillRect(0, 0, width, height);
	            } 

	            heightStep = (srcHeight << 16) / iheight;
	            // 避免整型导致的误差，更改细节部分,这时的误差靠近一半的像素尺寸
	            heightOffset = heightStep/2 ;

	            // 将图片缩放至画布上
	            for (int i = 0; i < iheight; i++)
	            {
	               g.setClip(0, i, width, 1);
	               
	               g.drawImage(mid, 0, i - (heightOffset >> 16), 4 | 16);
	               // 更新画布起始位置
	               heightOffset += heightStep;
	            }
	            
	            break;
	         default:
	            destImage = srcImage;
	            break;
	      }

	      // The default case's unchanged source also passes through the key pass, so every return
	      // is a new image.
	      return createAlphaImage(destImage, 0x00ff0000);
	   }


		/**
		 * Each step returns its input untouched when that axis is already large enough, so only
		 * axes that grow are tiled.
		 */
		public static Image ImageScale(Image sourceImage, final int topheight,
			final int downheight, final int leftwidth, final int rightwidth,
			final int width, final int height) throws Exception
	{

		// Widens first, passing leftwidth/rightwidth as the kept-left width and tile width. It
		// then heightens using topheight/downheight as the top and tile heights.
		return ScaleHeight(ScaleWidth(sourceImage, leftwidth,
				rightwidth, width), topheight, downheight,
				height);
	}


	/**
	 * 图片高度方向的放大
	 * 
	 * @param srcImage
	 * 源图片
	 * @param topheight
	 * 顶部高度
	 * @param downheight
	 * 丢弃高度，用于纵向的填充
	 * @param height
	 * 缩放的高度
	 */
	public static Image ScaleHeight(final Image srcImage,
	 		final int topheight,final int downheight, final int height)throws Exception
	{
		Image destImage = null;
		Graphics g;

		final int srcWidth = srcImage.getWidth();
		final int srcHeight = srcImage.getHeight();
		/**
		 * 判断缩放的高度是否大于原高度，若是则不作处理
		 */
		if (srcHeight >= height)
		{
			// An image already at least height tall comes back as the same object, without the
			// alpha pass.
			return srcImage;
		}
		/**
		 * 可以收到的纵向距离，在纵向边框粗一点的情况下此数值必须大于0，否则从底层向上面补齐，这是一个特例
		 * 
		 */
		int _canReceiveStretchingHeight = height - srcHeight + downheight;
		// The band is the output rows between the kept top and the kept bottom. Example: source 30
		// tall, topheight 10, downheight 5, height 50 gives 25, so rows 10-34 are tiled and the
		// last 15 source rows fill 35-49.
		if (_canReceiveStretchingHeight <= 0)
			_canReceiveStretchingHeight = height;
		
		// 创建缩放画布
		destImage = Image.createImage(srcWidth, height);
		g = destImage.getGraphics();

		if (needFill)
		{
			// for 测试
			g.setColor(0x00ff0000);
			g.fillRect(0, 0, srcWidth, height);
		}
		
		// 将图片缩放至画布上
		g.setClip(0,0,srcWidth,topheight);
        g.drawImage(srcImage,0,0,0);
		
		// 绘制中间部分
        
        g.setClip(0, topheight, srcWidth, _canReceiveStretchingHeight);
        // One extra tile spills past the band (with 25 and 5, six tiles, the sixth at 35-39). The
        // bottom slice drawn afterwards covers it, so that slice must stay after this loop. Each
        // tile shows source rows topheight to topheight+downheight.
        int high = _canReceiveStretchingHeight / downheight + 1;
        for (int i = 0; i < high; i++) {
            g.setClip(0, i * downheight + topheight, srcWidth, downheight);
            g.drawImage(srcImage, 0, i * downheight,0);
        }
		
		g.setClip(0, topheight+_canReceiveStretchingHeight, srcWidth,
				srcHeight-topheight-downheight);
		
		// Drawing at band minus downheight aligns source row topheight+downheight with the band's
		// end, so the remaining rows keep their size.
		g.drawImage(srcImage, 0,
				_canReceiveStretchingHeight - downheight,
				0);
		
		g.setClip(0, 0, srcWidth,
				 height);
		return createAlphaImage(destImage,
				 0x00ff0000);
		}

	/**
	 * 图片高度方向的放大
	 * 
	 * @param graph
	 * 图片画笔
	 
	 */
	public static void ScaleHeight(Graphics graph, Image srcImage,int x, int y,
		final int topheight, final int downheight, final int height)
	{
		// There is no size check here, and unlike the image version a band of exactly zero is
		// kept.
		final int srcWidth = srcImage.getWidth();
		final int srcHeight = srcImage.getHeight();
		/**
		 * 可以收到的纵向距离，在纵向边框粗一点的情况下此数值必须大于0，否则从底层向上面补齐，这是一个特例
		 * 
		 */
		int _canReceiveStretchingHeight = height - srcHeight + downheight;
		if (_canReceiveStretchingHeight < 0)
			_canReceiveStretchingHeight = height;

		graph.setClip(x, y, srcWidth, topheight);
		
		graph.drawImage(srcImage, x, y, 0);
		
		graph.setClip(x, y+topheight, srcWidth, _canReceiveStretchingHeight);
		
        
		int startX = 0;
		
		// The tile count rounds up and only the last tile is cut to mod rows, so nothing spills.
		// Example: band 25 and downheight 10 give 3 tiles, the last 5 rows high.
		int high = _canReceiveStretchingHeight / downheight;
		int mod=_canReceiveStretchingHeight%downheight;
		if(mod>0)
			high=high+1;

		// 填充中央部分，这部分收缩到哪里了哪里就显示上一次图片的相对位置
		for(int i=0;i<high;i++)
		{
			if(i==high-1&&mod>0)
			{
				graph.setClip(startX+x, y+topheight+i*downheight,
						srcWidth, mod);
			}
			else
			{
				graph.setClip(startX+x, y+topheight+i*downheight,
						srcWidth, downheight);
			}
				graph.drawImage(srcImage, startX+x, i*downheight+y,0);

		}
		
		graph.setClip(startX+x, y+topheight+_canReceiveStretchingHeight, srcWidth,
				srcHeight-topheight-downheight);
		
		graph.drawImage(srcImage,startX+x ,y+
				_canReceiveStretchingHeight - downheight,
				0);
		
		
		graph.setClip(x, y, srcWidth, height);
	}
	/**
	 * Nine-slice draw: topwide and topheight are the kept corner width and height, and leftwide
	 * and leftheight are the tile sizes. Example: a 30x30 source with all four at 10, drawn at
	 * 75x50, gives 6 horizontal tiles (the last 5 wide) and 3 vertical tiles, with the right edge
	 * at x+65 and the bottom edge at y+40.
	 */
	public static void ScaleImage(Graphics graph, Image srcImage,final int x,final int y,
			final int topwide, final int topheight, final int leftwide,
			final int leftheight, final int wide, final int height)
	{
		if(wide==0||height==0)
			return;
		try
		{
		final int srcWidth = srcImage.getWidth();
		final int srcHeight = srcImage.getHeight();
		 
		 /**
			 * 可以收到的纵向距离，在纵向边框粗一点的情况下此数值必须大于0，否则从底层向上面补齐，这是一个特例
			 * 
			 */

		int high = height - srcHeight + leftheight;
		// high is the middle band's height and k its tile count, rounded up, with mod rows in the
		// last tile.
		if (high <= 0)
			high = height;

		int k = high / leftheight;
		int mod=high%leftheight;
		if(mod>0)
			k=k+1;

		/**
		 * 可以收到的横向距离，对于横向边框细的图片此距离必须大于0，否则从底层向左边补齐，这是一个特例
		 * 
		 */
		int wides = wide - srcWidth + leftwide;
		// wides and w do the same across; an empty or negative band falls back to half the output
		// width.
		if (wides <= 0)
			wides = wide >> 1;
		
		int w = wides / leftwide;
		int wm=wides%leftwide;
		if(wm>0)
			w=w+1;
		
			
		graph.setClip(x, y, topwide, topheight);
		graph.drawImage(srcImage, x,y,0);
	
		// Drawing the source at x+i*leftwide shows source columns topwide to topwide+leftwide in
		// each tile's clip.
		for (int i = 0; i < w; i++)
		{
			if(i==w-1&&wm>0)
			{
				graph.setClip((x+topwide+i*leftwide), y, wm, topheight);
			}
			else
			{
				graph.setClip((x+topwide+i*leftwide), y, leftwide, topheight);
			}
        

			graph.drawImage(srcImage, (i*leftwide+x)
					,y,0);
		}
		graph.setClip((x+topwide+wides),y, srcWidth-topwide
				-leftwide, topheight);
		// The right corner starts at source column topwide+leftwide, aligned to where the band
		// ends.
		graph.drawImage(srcImage, (x+wides-
				leftwide),y, 0);
        
		graph.setClip(x, (topheight+y), wide, high);
		// Each band row repeats the left edge, the tiles and the right edge from source rows
		// topheight to topheight+leftheight; ht trims the last row to mod.
		for (int i = 0; i < k; i++)
		{
			 int ht;
			if(i==k-1&&mod>0)
			{
				 graph.setClip(x, (y+topheight+i*leftheight), topwide
				 			,mod);
		         ht=mod;
			}
			else
			{
				 graph.setClip(x, (y+topheight+i*leftheight), topwide
				 						,leftheight);
				  ht=leftheight;
			}
           graph.drawImage(srcImage,x ,y+i*leftheight
							  ,0);

			for(int j=0;j<w;j++)
			{
				if(j==w-1&&wm>0)
				{
					 graph.setClip(x+topwide+j*leftwide, y+topheight
							 +i*leftheight, wm,ht);
				}
				else
				{
					 graph.setClip(x+topwide+j*leftwide, y+topheight
							 	+i*leftheight, leftwide,ht);
				}
				graph.drawImage(srcImage, x+j*leftwide
						, y+i*leftheight, 0);
				
			}
			graph.setClip((x+topwide+wides), y+
					(topheight+i*leftheight)
								, srcWidth-topwide-leftwide, ht);
			
			
			graph.drawImage(srcImage, x+(wides-
					leftwide), y+i*leftheight
						, 0);
			
			
		}
		
		// The bottom row aligns source row topheight+leftheight with y+topheight+high, mirroring
		// the right-edge shift.
		graph.setClip(x, y+(topheight+high), topwide,
				srcHeight-topheight);
		graph.drawImage(srcImage, x, y+(high-
				leftheight), 0);
		
		
		for(int i=0;i<w;i++)
		{
			
			if(i==w-1&&wm>0)
			{
			graph.setClip(x+topwide+i*leftwide,
					y+topheight+high,
					wm, srcHeight-topheight-leftheight);
			}
			else
			{
			graph.setClip(x+topwide+i*leftwide,
					y+topheight+high,
					leftwide, srcHeight-topheight-leftheight);
			}
			graph.drawImage(srcImage,x+(i*leftwide),
					y+(high-leftheight), 0);
		}
		graph.setClip(x+topwide+wides,
				y+(topheight+high), srcWidth-topwide-leftwide,
				srcHeight-topheight-leftheight);
		graph.drawImage(srcImage, x+(wides-
				leftwide),y+( high-leftheight),
				0);
		// If drawing throws, the exception is only printed and this reset is skipped.
		graph.setClip(x, y, wide,height);
		
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
	}
/**
 * 图片宽度方向的放大
 * @param srcImage 源图片
   @param leftwide 左边宽度
   @param rightwide 丢弃宽度，用于横向的填充
   @param width 缩放的宽度
 * @return 新图片
 * @throws Exception if something is wrong
 */
public static Image ScaleWidth(final Image srcImage,
		final int leftwide,	final int rightwide, final int width)throws Exception
	{
		Image destImage = null;
		Graphics g;

		int _canReceiveStretchingWidth = 0;
		final int srcWidth = srcImage.getWidth();
		final int srcHeight = srcImage.getHeight();

		//判断缩放的宽度是否大于原宽度，若是则不作处理 
		if (srcWidth >= width)
		{
			return srcImage;
		}

		/**
		 * 可以收到的横向距离，对于横向边框细的图片此距离必须大于0，否则从底层向左边补齐，这是一个特例
		 * 
		 */
		_canReceiveStretchingWidth = width - srcWidth + rightwide;
		// Unlike the height version, which falls back to the full height, an empty band falls back
		// to half the width.
		if (_canReceiveStretchingWidth <= 0)
			_canReceiveStretchingWidth = width >> 1;
		// 创建缩放画布
		destImage = Image.createImage(width, srcHeight);
		g = destImage.getGraphics();

		if (needFill)
		{
			// for 测试
			g.setColor(0x00ff0000);
			g.fillRect(0, 0, width, srcHeight);
		} 

		// 将图片缩放至画布上
		// 填充左边部分
		g.setClip(0,0 ,leftwide,srcHeight);
		
		g.drawImage(srcImage, 0, 0, 0);
		

		// 填充中央部分，这部分收缩到哪里了哪里就显示
		// 上一次图片的相对位置
			g.setClip(leftwide,0 ,_canReceiveStretchingWidth,srcHeight);
        
        // One extra tile overruns the band, and the right slice drawn after it covers the excess.
        // Example: srcWidth 40, leftwide 10, rightwide 8, width 100 gives band 68 and 9 tiles over
        // x 10-81; the last 22 source columns then fill 78-99.
        int wide=_canReceiveStretchingWidth/rightwide+1;
		for(int j=0;j<wide;j++)
		{
					g.setClip(j*rightwide+leftwide,0
					,rightwide,srcHeight);
		
					g.drawImage(srcImage, j*rightwide, 0, 0);
			
		}
        
		g.setClip(leftwide+_canReceiveStretchingWidth,0,srcWidth-
				leftwide-rightwide,srcHeight);
		
		g.drawImage(srcImage, _canReceiveStretchingWidth -
				rightwide, 0, 0);
		g.setClip(0, 0, width ,srcHeight);
		return createAlphaImage(destImage, 0x00ff0000);
	}


	/**
	 * 图片宽度方向的放大
	 * @param graph 图片画笔
	   @param leftwide 左边宽度
	   @param rightwide 丢弃宽度，用于横向的填充
	   @param width 缩放的宽度
	 */
	public static void ScaleWidth(Graphics graph, Image srcImage, int x, int y,
		final int leftwide, final int rightwide, final int width)
	{
		final int srcWidth = srcImage.getWidth();
		final int srcHeight = srcImage.getHeight();
		/**
		 * 可以收到的横向距离，对于横向边框细的图片此距离必须大于0，否则从底层向左边补齐，这是一个特例
		 * 
		 */
		int _canReceiveStretchingWidth = width - srcWidth + rightwide;
		if (_canReceiveStretchingWidth <= 0)
			_canReceiveStretchingWidth = width >> 1;

		// Rounded-up tile count with the last tile cut to mod columns, as in the Graphics height
		// version.
		int wide=_canReceiveStretchingWidth/rightwide;
		int mod=_canReceiveStretchingWidth%rightwide;

		if(mod>0)
			wide=wide+1;
		
		graph.setClip(x, y, leftwide,srcHeight);
		graph.drawImage(srcImage, x, y, 0);
		
		graph.setClip(leftwide+x, y, _canReceiveStretchingWidth,srcHeight);
		for(int i=0;i<wide;i++)
		{
			if(i==wide-1&&mod>0)
			{
				graph.setClip((i*rightwide)+leftwide+x ,y
						,mod,srcHeight);
				graph.drawImage(srcImage, i*rightwide+x, y,0);
			}
			else
			{
				graph.setClip((i*rightwide)+leftwide+x ,y
						,rightwide,srcHeight);
				graph.drawImage(srcImage, i*rightwide+x, y,0);
			
			}
		}
		
		graph.setClip(leftwide+x+_canReceiveStretchingWidth,y,
				srcWidth-leftwide-rightwide,srcHeight);
		graph.drawImage(srcImage,_canReceiveStretchingWidth -
				rightwide+x ,y, 0);
		
		graph.setClip(x, y, width, srcHeight);
	}

  
	public static Image createAlphaData(int[]img, int width, int height, int alpha)
	  {
	    byte rt=(byte)((255 & (alpha>>16))); 
	    byte gt=(byte)((255 & (alpha >> 8))); 
	    byte bt=(byte)((255 & alpha));
	    
		// set the alpha of each pixel
	    for (int i = 0; i < img.length; i++) {
	    	
	    	byte rts=(byte)((255 & (img[i]>>16)));
	    	byte gts=(byte)((255 & (img[i]>> 8))); 
	    	byte bts=(byte)((255 & img[i]));
	    	
	    
	    	// & joins the three comparisons. A pixel whose RGB matches alpha's is ANDed with
	    	// alpha, so its RGB stays and its alpha drops to its own AND alpha's top byte: with
	    	// key 0x00ff0000, 0xFFFF0000 becomes transparent 0x00FF0000. The caller's array is
	    	// changed in place.
	    	if(rt==rts&gt==gts&bt==bts)
	    		img[i] &= alpha;
	     }
	     
	     // return an image
	     return Image.createRGBImage(img, width, height, true);
	  }
 
	
	
	

	public static Image createAlphaImage(int clr, int width, int height,
			int perc) {
		int i[];

		Graphics g = null;
		int le = height * width;
		Image im2 = Image.createImage(width, height);

		i = new int[le];

		// The mask keeps RGB and ANDs alpha with perc's low byte, so an opaque 0xFF336699 with
		// perc 0x80 becomes 0x80336699.
		int p1 = perc << 24;

		int p4 = 0xFFFFFF;

		g = im2.getGraphics();

		g.setColor(clr);

		// Only the rounded rectangle takes clr; its corners keep the image's initial colour before
		// the mask is applied.
		g.fillRoundRect(0, 0, width, height, 15, 15);

		im2.getRGB(i, 0, width, 0, 0, width, height);

		for (int l = 0; l < i.length; l++)
			i[l] &= (p1 | p4);

		// return the image
		return Image.createRGBImage(i, width, height, true);

	}
	
	

	/**
	 * 创建一幅图片，每个隶属色彩和传送来的相应颜色相同的像素，都会通过透明度的设置变成透明的。这样就可以用来制作透明图片了
	 * 
	 * @param img原图片
	 *            source Immutable image
	 * @param css_color 要查找的颜色
	 * @return 带有透明信息的图片
	 *         an image
	 */

	public static Image createAlphaImage(Image img, int css_color) {
		short w = (short) img.getWidth();
		short h = (short) img.getHeight();
		int[] imgRGB;
		imgRGB = new int[w * h];

		img.getRGB(imgRGB, 0, (int) w, 0, 0, (int) w, (int) h);

		byte rt = (byte) ((255 & (css_color >> 16)));
		byte gt = (byte) ((255 & (css_color >> 8)));
		byte bt = (byte) ((255 & css_color));

		for (int i = 0; i < imgRGB.length; i++) {

			byte rts = (byte) ((255 & (imgRGB[i] >> 16)));
			byte gts = (byte) ((255 & (imgRGB[i] >> 8)));
			byte bts = (byte) ((255 & imgRGB[i]));

			// Same key test and mask as createAlphaData, applied to a copy of the image's pixels
			// read by getRGB.
			if (rt == rts & gt == gts & bt == bts)
				imgRGB[i] &= css_color;
		}
		return Image.createRGBImage(imgRGB, (int) w, (int) h, true);
	}
	
}
