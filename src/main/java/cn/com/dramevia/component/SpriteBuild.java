/*
 * Draws and hit-tests one map sprite whose picture and position come from whichever source it was
 * built with: a build, land, budui, area, user, activity area, crop field or emperor city object,
 * or a CanMoveNewWorld flag with coordinates. loadRes reads that source, loads the images and sets
 * x, y, width, height and the flag, arrow, name and select overlays. The draw methods then paint
 * these layers offset by the camera, each picking its case by which source field is non-null.
 * newPlay starts an upgrade animation that refresh advances and drops, and a press followed by a
 * release on the sprite sets the click flag for the caller to read and reset.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.ActivityAreaInfo;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.EmperorCityInfo;
import cn.com.jalnenex.HatredInfo;
import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class SpriteBuild extends BaseComponent {

	Image image;
	/**
	 * Frame counter for drawArrowImg. It counts up to 6 and then wraps, so that arrowOffy flips
	 * between 0 and 10 once every seven draws and makes the arrow bounce.
	 */
	int time;
	Image flagImg, arrowImg, mianzhanImg, nameImage, alphaImage,
			selectImg;
	int arrowOffy;

	/**
	 * Used only by the user branch of loadRes: any non-zero value gives the sprite the pk.png
	 * arrow.
	 */
	int UserID;

	/**
	 * Set by pointerReleased and kept true until setClick(false) clears it.
	 */
	boolean click;

	BuildInfo buildInfo;
	LandInfo landInfo;
	String nickName;
	BuduiInfo buduiInfo;
	AreaInfo areaInfo;
	/**
	 * Holds the sprite image between a press inside the sprite and the next release;
	 * pointerReleased uses it only as a marker that the press started here.
	 */
	Image oldImg;
	User user;

	PlayAnimationLayer playAnimationLayer;

	/**
	 * Vertical offset of the upgrade image. refresh lowers it by 4 on each tick while the
	 * animation runs and resets it to 0 when the animation ends.
	 */
	int upGradeY;
	Image upGradeImg;
	/**
	 * Stroke fill colour for a user's nickname. It stays 0 (black) when no hatred colour is found.
	 */
	int nameColor;

	CropsFramInfo framInfo;
	EmperorCityInfo emperorCityInfo;

	/**
	 * Map position of the flag image. Each branch that sets it puts the flag's bottom edge at the
	 * sprite's vertical middle.
	 */
	int flagx, flagy;
	String flagStr;

	/**
	 * Map position of flagStr, derived from flagx/flagy through Constant.getWidth with the screen
	 * width.
	 */
	int strx, stry;
	
	ActivityAreaInfo activity;

	/**
	 * Only the value 1 has an effect: it selects the xsj_cj_03 image in loadRes and shows the
	 * select marker in drawSelect.
	 */
	byte CanMoveNewWorld;
	
	String buildLv;
	String Cropbuildname;
	
	/**
	 * Unlike the other constructors, this one sets the position directly. loadRes later moves x
	 * right by half the image width.
	 */
	public SpriteBuild(byte b,int x,int y)
	{
		CanMoveNewWorld = b;
		this.x = x;
		this.y = y;
	}
	
	public SpriteBuild(CropsFramInfo info)
	{
		framInfo = info;
	}
	
	public SpriteBuild(EmperorCityInfo emperorCityInfo)
	{
		this.emperorCityInfo = emperorCityInfo;
	}
	
	public SpriteBuild(ActivityAreaInfo info)
	{
		activity = info;
	}

	public SpriteBuild(BuduiInfo buduiInfo) {
		this.buduiInfo = buduiInfo;
	}

	public SpriteBuild(AreaInfo areaInfo) {
		this.areaInfo = areaInfo;
	}

	public SpriteBuild(User user, int UserID) {
		this.user = user;
		this.UserID = UserID;
	}

	public SpriteBuild(LandInfo landInfo) {
		this.landInfo = landInfo;

	}

	public SpriteBuild(BuildInfo buildInfo) {
		this.buildInfo = buildInfo;
	}

	public CropsFramInfo getFramInfo() {
		return framInfo;
	}

	public EmperorCityInfo getEmperorCityInfo() {
		return emperorCityInfo;
	}

	public Image getOldImg() {
		return oldImg;
	}

	public User getUser() {
		return user;
	}

	public ActivityAreaInfo getActivityAreaInfo(){
		return activity;
	}
	
	public AreaInfo getAreaInfo() {
		return areaInfo;
	}

	public BuduiInfo getBuduiInfo() {
		return buduiInfo;
	}

	public BuildInfo getBuildInfo() {
		return buildInfo;
	}

	public LandInfo getLandInfo() {
		return landInfo;
	}
	/**
	 * Needs buildInfo to be set. The level is cast to int before name_buildText1 is appended, so
	 * the text is a whole number plus that suffix.
	 */
	private void changeBuildLv()
	{
		buildLv = (int)buildInfo.getBuildLv() + MyString.getInstance().name_buildText1;
	};

	/**
	 * Left empty. Drawing goes through the camera-aware drawScreen(Graphics, int, int) overload.
	 */
	@Override
	public void drawScreen(Graphics g) {

	}

	/**
	 * The arrow is centred horizontally over the sprite, since (width - arrowWidth) >> 1 is
	 * evaluated as a whole because shift binds looser than minus. Its bottom edge sits at the
	 * sprite's vertical middle and is raised 10 pixels on alternate phases.
	 */
	private void drawArrowImg(Graphics g, int cameraX, int cameraY) {
		if (arrowImg != null) {
			if (time++ > 5) {
				time = 0;
				if (arrowOffy == 0) {
					arrowOffy = 10;
				} else {
					arrowOffy = 0;
				}
			}
			g.drawImage(arrowImg, x + (width - arrowImg.getWidth() >> 1)
					- cameraX, y - arrowOffy + (height >> 1)
					- arrowImg.getHeight() - cameraY, 0);
		}
	}

	/**
	 * Depends on image being loaded, because the x position uses the image's half width.
	 */
	public void drawCropName(Graphics g,int cameraX,int cameraY)
	{
		if(Cropbuildname != null)
		{
			Tools.drawStroke(g, Cropbuildname, 0xffffff, 0x000000,
					x-cameraX + (image.getWidth() >> 1), y-cameraY);
		}
	}
	/**
	 * Each source type has its own case. Land, user and crop-field sprites also draw flagStr in
	 * black, and every type except budui also draws the bouncing arrow.
	 */
	public void drawFlag(Graphics g, int cameraX, int cameraY) {
		if (landInfo != null) {
			if (flagImg != null) {
				g.drawImage(flagImg, flagx - cameraX, flagy - cameraY, 0);
				g.setColor(0X000000);
				if (flagStr != null) {
					g.drawString(flagStr, strx - cameraX, stry - cameraY, 0);
				}
				g.setColor(0xffffff);
			}
			drawArrowImg(g, cameraX, cameraY);
		} else if (buduiInfo != null) {
			if (flagImg != null) {
				g.drawImage(flagImg, flagx - cameraX, flagy - cameraY, 0);
			}
		} else if (areaInfo != null) {
			if (flagImg != null) {
				g.drawImage(flagImg, flagx - cameraX, flagy - cameraY, 0);
			}
			drawArrowImg(g, cameraX, cameraY);
		} else if(activity != null){
			drawArrowImg(g, cameraX, cameraY);
		} else if (user != null) {
			if (flagImg != null) {
				g.drawImage(flagImg, flagx - cameraX, flagy - cameraY, 0);
				if (flagStr != null) {
					g.setColor(0x000000);
					g.drawString(flagStr, strx - cameraX, stry - cameraY, 0);
				}
			}
			drawArrowImg(g, cameraX, cameraY);
		}else if (framInfo != null) {
			if (flagImg != null) {
				g.drawImage(flagImg, flagx - cameraX, flagy - cameraY, 0);
				g.setColor(0X000000);
				if (flagStr != null) {
					g.drawString(flagStr, strx - cameraX, stry - cameraY, 0);
				}
				g.setColor(0xffffff);
			}
			drawArrowImg(g, cameraX, cameraY);
		}

	}

	/**
	 * Like drawCropName, this draws at the same top-centre spot and needs image to be non-null.
	 */
	public void drawLevel(Graphics g, int cameraX, int cameraY) {
		if(buildLv != null)
		{
			 Tools.drawStroke(g, buildLv, 0xffffff, 0x000000,x-cameraX + (image.getWidth() >> 1), y-cameraY);
		}
		
	}

	public void drawPlay(Graphics g, int cameraX, int cameraY) {
		if (playAnimationLayer != null) {
			playAnimationLayer.drawScreen(g, x + (width >> 1) - cameraX, y
					+ (height >> 1) - cameraY);
		}

	}

	/**
	 * The image is anchored bottom-centre at (x + width/2, y + height). With a 64x48 build image
	 * at build point (200, 300), loadRes set x=168 and y=252, so it is drawn back at (200, 300).
	 * Only half the upgrade image's height is passed to drawClip. Build type 101 offsets it from
	 * the sprite's vertical middle, while other types offset it from half the upgrade image
	 * height, and both shift by upGradeY.
	 */
	public void drawScreen(Graphics g, int cameraX, int cameraY) {
		if (image != null) {
			g.drawImage(image, x + this.width / 2 - cameraX, y + height
					- cameraY, Graphics.BOTTOM | Graphics.HCENTER);
		}
		drawStr(g, cameraX, cameraY);
		if ((buildInfo != null) && (upGradeImg != null)) {
			if (buildInfo.getBuildTypeId() == 101) {
				CreateImage.drawClip(g, upGradeImg, x - cameraX
						+ (this.width - upGradeImg.getWidth() >> 1), y
						- cameraY + upGradeY + (height >> 1), upGradeImg
						.getWidth(), upGradeImg.getHeight()>>1, x - cameraX
						+ (this.width - upGradeImg.getWidth() >> 1), y
						- cameraY + (height >> 1) + upGradeY, getScreenWidth(),
						getScreenHeight());
			} else {
				CreateImage.drawClip(g, upGradeImg, x - cameraX
						+ (this.width - upGradeImg.getWidth() >> 1), y
						- cameraY + upGradeY + (upGradeImg.getHeight() >> 1),
						upGradeImg.getWidth(), upGradeImg.getHeight()>>1, x
								- cameraX
								+ (this.width - upGradeImg.getWidth() >> 1), y
								- cameraY + upGradeY, getScreenWidth(),
						getScreenHeight());
			}

		}
	}

	/**
	 * Anchor 33 is Graphics.BOTTOM | Graphics.HCENTER, so the marker's bottom sits 5 pixels below
	 * the sprite's bottom edge, centred.
	 */
	public void drawSelect(Graphics g,int cameraX,int cameraY) {
		
		if (areaInfo != null || CanMoveNewWorld == 1 || activity != null) {
			if (selectImg != null) {
				g.drawImage(selectImg, x + width/2 - cameraX, y + height + 5 - cameraY, 33);
			}
		}
		
	}

	/**
	 * Land sprites show the nickname unless RushHarvestMark is 1. In that case they show the
	 * rush-harvest text with name_qiangshou one font height below it. Users get the background
	 * image, the optional mianzhan badge and a stroked nickname, while the remaining types show
	 * only nameImage.
	 */
	public void drawStr(Graphics g, int cameraX, int cameraY) {
		if ((landInfo != null) && (nickName != null)) {
			g.setColor(0xffffff);
			if (landInfo.getRushHarvestMark() != 1) {
				g.drawString(nickName, x + (width >> 1) - cameraX, y
						+ (height >> 1) - cameraY, 33);
			} else if (landInfo.getRushHarvestMark() == 1) {
				g.setColor(0xffffff);
				g.drawString(landInfo.getRushHarvestDesc(), x + (width >> 1)
						- cameraX, y + (height >> 1) - cameraY,
						Graphics.TOP | Graphics.HCENTER);
				g.drawString(MyString.getInstance().name_qiangshou, x
						+ (width >> 1) - cameraX, y + (height >> 1) - cameraY
						+ gm.getFontHeight(), Graphics.TOP | Graphics.HCENTER);
			}

		} else if ((user != null) && (nickName != null)) {
			if (alphaImage != null) {
				g.drawImage(alphaImage, x + (width >> 1) - cameraX, y
						+ (height >> 1) - cameraY, Graphics.TOP
						| Graphics.HCENTER);
				if (mianzhanImg != null) {
					g.drawImage(mianzhanImg, x + alphaImage.getWidth()
							- cameraX, y + (height >> 1) - cameraY,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
			}

			Tools.drawStroke(g, nickName, nameColor, 0x000000, x
					+ ((width - gm.getGameFont().stringWidth(nickName)) >> 1)
					- cameraX, y + (height >> 1) - cameraY);
		} else if ((areaInfo != null)||(activity != null)) {
			if (nameImage != null) {
				g.drawImage(nameImage, x + (width >> 1) - cameraX, y + height
						- ((nameImage.getHeight() / 2)) - cameraY,
						Graphics.TOP | Graphics.HCENTER);
			}
		}else if (framInfo != null) {
			if (nameImage != null) {
				g.drawImage(nameImage, x + (width >> 1) - cameraX, y + height
						- ((nameImage.getHeight() / 2)) - cameraY,
						Graphics.TOP | Graphics.HCENTER);
			}
		}else if (emperorCityInfo != null) {
			if (nameImage != null) {
				g.drawImage(nameImage, x + (width >> 1) - cameraX, y + height
						- ((nameImage.getHeight() / 2)) - cameraY,
						Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	public boolean isClick() {
		return click;
	}

	/**
	 * The branches are tested in a fixed order, and only the first non-null source is used. Note
	 * that CanMoveNewWorld is checked before emperorCityInfo.
	 */
	@Override
	public void loadRes() {
		if (buildInfo != null) {
			image = CreateImage
					.newCommandImage("/" + buildInfo.getHeadID() + ".png");
			width = image.getWidth();
			height = image.getHeight();
			// Converts the build point into the top-left corner. With a 64x48 image at (200, 300)
			// this gives x=168 and y=252, so the point is the image's bottom centre.
			x = buildInfo.getX() - (width >> 1);
			y = buildInfo.getY() - height;
			
			changeBuildLv();
			Cropbuildname = buildInfo.getBuildTypeName();
			
			
			
		} else if (landInfo != null) {
			image = CreateImage
					.newCommandImage("/" + landInfo.getHeadId() + ".png");
			width = image.getWidth();
			height = image.getHeight();
			x = landInfo.getX() - (width >> 1);
			y = landInfo.getY() - height;

		} else if (buduiInfo != null) {

			// Type 1 and the default branch run identical code. The image depends on the stat
			// value (0 or 1) combined with the budui type, and on IsBeat, which picks flag_1 or
			// flag_2.
			switch (buduiInfo.getBuduiType()) {
			case 1:
				short stat = (short) buduiInfo.getBuduiStat();
				if (stat == 0) {
					switch (buduiInfo.getBuduiType()) {
					case 4:
					case 6:
						image = CreateImage.newCommandImage("/budui_5.png");
						break;
					default:
						image = CreateImage.newCommandImage("/budui_4.png");
					}
				} else if (stat == 1) {
					switch (buduiInfo.getBuduiType()) {
					case 1:
						image = CreateImage.newCommandImage("/budui_1.png");
						break;
					case 2:
						image = CreateImage.newCommandImage("/budui_2.png");
						break;
					case 5:
						image = CreateImage.newCommandImage("/budui_2.png");
						break;
					case 4:
					case 6:
						image = CreateImage.newCommandImage("/budui_5.png");
						break;
					case 3:
						image = CreateImage.newCommandImage("/budui_3.png");
						break;
					}
				}

				if (buduiInfo.getIsBeat() == 0) {
					flagImg = CreateImage.newCommandImage("/flag_1.png");
				} else {
					flagImg = CreateImage.newCommandImage("/flag_2.png");
				}
				break;

			default:
				stat = (short) buduiInfo.getBuduiStat();
				if (stat == 0) {
					switch (buduiInfo.getBuduiType()) {
					case 4:
					case 6:
						image = CreateImage.newCommandImage("/budui_5.png");
						break;
					default:
						image = CreateImage.newCommandImage("/budui_4.png");
					}
				} else if (stat == 1) {
					switch (buduiInfo.getBuduiType()) {
					case 1:
						image = CreateImage.newCommandImage("/budui_1.png");
						break;
					case 2:
						image = CreateImage.newCommandImage("/budui_2.png");
						break;
					case 5:
						image = CreateImage.newCommandImage("/budui_2.png");
						break;
					case 4:
					case 6:
						image = CreateImage.newCommandImage("/budui_5.png");
						break;
					case 3:
						image = CreateImage.newCommandImage("/budui_3.png");
						break;
					}
				}

				if (buduiInfo.getIsBeat() == 0) {
					flagImg = CreateImage.newCommandImage("/flag_1.png");
				} else {
					flagImg = CreateImage.newCommandImage("/flag_2.png");
				}

				break;
			}

			// Reached only if one of the switches assigned image. For stat values other than 0 or
			// 1, or for unlisted types under stat 1, image keeps its previous value.
			width = image.getWidth();
			height = image.getHeight();
			x = buduiInfo.getPosX();
			y = buduiInfo.getPosY();
			flagx = x + (width >> 1);
			flagy = y + (height >> 1) - flagImg.getHeight();
		} else if (user != null) {
			image = CreateImage
					.newCommandImage("/" + user.getCityHeadId() + ".png");
			width = image.getWidth();
			height = image.getHeight();
			x = user.getX();
			y = user.getY();
			nickName = user.getNickName();
			if ((nickName != null) && !nickName.equals("")) {
				// The nickname is limited to the width of six game-font characters, and the
				// background image is loaded only for a non-empty name.
				nickName = Tools.checkShowString(nickName, 6 * gm
						.getCharWidth(), gm.getGameFont());
				alphaImage = CreateImage.newCommandImage("/dqbj.png");
			}
			if (user.getMianZhan() == 1) {
				mianzhanImg = CreateImage.newCommandImage("/mz.png");
			}
			if (UserID != 0) {
				arrowImg = CreateImage.newCommandImage("/pk.png");
			}
			
			// This runs after the UserID check, so for the player's own user (same id and same
			// quhao) arrowhead.png replaces pk.png.
			if(user.getUserId() == MyData.getInstance().getMyUser().getUserId() && (user.getUserQuhao() == MyData.getInstance().getMyUser().getUserQuhao()))
			{
				arrowImg = CreateImage.newCommandImage("/arrowhead.png");
			}
			flagImg = CreateImage.newCommandImage("/flag_0.png");
			flagStr = user.getBanner();
			flagx = x + 20;
			flagy = y + (height >> 1) - flagImg.getHeight();
			strx = flagx + Constant.getWidth(getScreenWidth(), 25);
			stry = flagy + Constant.getWidth(getScreenWidth(), 20);
			// Looks up the user's hatred entry and then its linked colour. If either lookup
			// returns null, nameColor keeps its current value.
			HatredInfo h = HandleRmsData.getInstance()
					.creathHatredInfoToHatredId(user.getHatredID());
			if (h != null) {
				ColorInfo c = HandleRmsData.getInstance()
						.sreachColorInfoToColorId(h.getLinkColorId());
				if (c != null) {
					nameColor = c.getColorValue();
				}
			}
		} else if (areaInfo != null) {
			image = CreateImage.newCommandImage("/"
				+ areaInfo.getAreaHead() + ".png");
			width = image.getWidth();
			height = image.getHeight();
			x = areaInfo.getPosX();
			y = areaInfo.getPosY();
			CountryInfo country = areaInfo.getCountryInfo();
			if ((country != null) && (country.getFlagHeadId() != null)
					&& (country.getFlagHeadId().length() > 0)) {
				flagImg = CreateImage.newCommandImage("/"
						+ country.getFlagHeadId() + ".png");
				flagx = x + Constant.getheight(gm.getScreenWidth(), 15);
				flagy = y + (height >> 1) - flagImg.getHeight();
			}
			if(areaInfo.getOnWorldType() == 0)
			{
				
				nameImage = CreateImage.newCommandImage("/sjword_3_"
					+ (areaInfo.getNameIndex() + 1) + ".png");
			}else if(areaInfo.getOnWorldType() == 1)
			{
				// The sheet is cut into 4 equal rows and the row is picked by nameIndex. For
				// example, a 200-pixel-high sheet gives 50-pixel rows, and nameIndex 2 takes rows
				// 100 to 149.
				if(areaInfo.getNameIndex() < 4)
				{
					nameImage = CreateImage
					.newCommandImage("/xsj_cc_04.png");
					int imageH  = nameImage.getHeight()/4;
					nameImage = Image.createImage(nameImage, 0, areaInfo.getNameIndex() * imageH , nameImage.getWidth(), imageH, 0);
				}
			}
			
			// Mark areas whose max build level matches that of the player's own area
			AreaInfo myArea = HandleRmsData.getInstance()
					.creathAreaInfotoAreaId(MyData.getInstance().getAreaId());
			if((myArea != null) && (myArea.getBuildMaxLv() == areaInfo.getBuildMaxLv()))
			{
				selectImg = CreateImage
					.newImage("/select.png");
			}
			if (areaInfo.getAreaId() == MyData.getInstance().getAreaId()) {
				arrowImg = CreateImage.newCommandImage("/arrowhead.png");
			}
		} else if(activity != null) {
			image = CreateImage
				.newCommandImage("/"
						+ activity.getAreaHeadId() + ".png");
			width = image.getWidth();
			height = image.getHeight();
			x = activity.getXAxis();
			y = activity.getYAxis();
			
			if(activity.getAreaID() == MyData.getInstance().getMyAreaID())
			{
				arrowImg = CreateImage.newCommandImage("/arrowhead.png");
			}
			
			// This sheet is split into 3 rows, and the row is nameIndex - 1. For example,
			// nameIndex 2 selects the second row, starting at imageH.
			if(activity.getNameIndex() < 4)
			{
				nameImage = CreateImage
				.newCommandImage("/new_word_01.png");
				int imageH  = nameImage.getHeight()/3;
				nameImage = Image.createImage(nameImage, 0, (activity.getNameIndex() - 1)* imageH , nameImage.getWidth(), imageH, 0);
			}
		}else if(framInfo != null) {
			image = CreateImage
				.newCommandImage("/"
						+ framInfo.getFieldHeadId() + ".png");
			width = image.getWidth();
			height = image.getHeight();
			x = framInfo.getPosX();
			y = framInfo.getPosY();
			if(framInfo.getNameIndex() < 10)
			{
				nameImage = CreateImage
				.newCommandImage("/sjword_2_" + (framInfo.getNameIndex() + 1) + ".png");
			}
			// The flag and banner are set only when IsCorpOccupy is 1, using the same offsets as
			// the user branch.
			if(framInfo.getIsCorpOccupy() == 1)
			{
				flagImg = CreateImage.newCommandImage("/flag_0.png");
				flagStr = framInfo.getBanner();
				flagx = x + 20;
				flagy = y + (height >> 1) - flagImg.getHeight();
				strx = flagx + Constant.getWidth(getScreenWidth(), 25);
				stry = flagy + Constant.getWidth(getScreenWidth(), 20);
			}
		} else if(CanMoveNewWorld == 1){
			image = CreateImage.newCommandImage("/xsj_cj_03.png");
			width = image.getWidth();
			height = image.getHeight();
			x += width/2;
		} else if(emperorCityInfo != null){
			image = CreateImage.newCommandImage("/" + emperorCityInfo.getEmperorCityHeadId() + ".png");
			width = image.getWidth();
			height = image.getHeight();
			
			// Always takes the top quarter (row 0) of the same four-row name sheet used for areas.
			nameImage = CreateImage.newCommandImage("/xsj_cc_04.png");
			int imageH  = nameImage.getHeight()/4;
			nameImage = Image.createImage(nameImage, 0, 0 , nameImage.getWidth(), imageH, 0);
			
			// Both coordinates are scaled through Constant.getWidth with the screen width, so they
			// depend on the device's screen size.
			x = Constant.getWidth(getScreenWidth(), emperorCityInfo.getEmperorCityPosX());
			y = Constant.getWidth(getScreenWidth(), emperorCityInfo.getEmperorCityPosY());
		}
	}

	/**
	 * Only build sprites animate. It also reloads the level text, so a level changed through
	 * setBuildInfo shows up in the text.
	 */
	public void newPlay() {
		if (buildInfo != null) {
			if (buildInfo.getBuildTypeId() == 101) {
				playAnimationLayer = new PlayAnimationLayer((short) 0, 1, 3, (short) 3,
						"/upgrade_02.png");
			} else {
				playAnimationLayer = new PlayAnimationLayer((short) 0, 1, 3, (short) 3,
						"/upgrade_01.png");
			}
			playAnimationLayer.loadRes();
			
			upGradeImg = CreateImage.newCommandImage("/word_2001_32.png");
			changeBuildLv();
		}

	}

	@Override
	public int pointerDragged(int pointerX, int pointerY) {
		return -1;
	}

	/**
	 * Remembers the press only when it lands on the sprite, and always returns -1.
	 */
	@Override
	public int pointerPressed(int pointerX, int pointerY) {
		if (image != null) {
			if (beeLine(pointerX, pointerY)) {
				oldImg = image;
			}
		}
		return -1;
	}

	@Override
	public int pointerReleased(int pointerX, int pointerY) {
		// A click needs both a press and a release on the sprite. Pressing elsewhere and releasing
		// on it does not count.
		if (oldImg != null) {
			oldImg = null;
			if (beeLine(pointerX, pointerY)) {
				click = true;
			}
		}
		return -1;
	}

	/**
	 * When the layer returns -102, the animation is released and the upgrade image and offset are
	 * cleared. Until then upGradeY falls by 4 per tick, so after 10 ticks it is -40.
	 */
	@Override
	public int refresh() {
		if (playAnimationLayer != null) {
			int temp = playAnimationLayer.refresh();
			upGradeY -= 4;
			if (temp == -102) {
				playAnimationLayer.releaseRes();
				playAnimationLayer = null;
				upGradeY = 0;
				upGradeImg = null;
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		if (image != null) {
			image = null;

		}
		if (upGradeImg != null) {
			upGradeImg = null;
		}
		if (flagImg != null) {
			flagImg = null;
		}

		if (arrowImg != null) {
			arrowImg = null;
		}
		if (oldImg != null) {
			oldImg = null;
		}
		if (mianzhanImg != null) {
			mianzhanImg = null;
		}

		if (nameImage != null) {
			nameImage = null;
		}

		if(selectImg != null){
			selectImg = null;
		}
		
		if (alphaImage != null) {
			alphaImage = null;
		}
		if (playAnimationLayer != null) {
			playAnimationLayer.releaseRes();
			playAnimationLayer = null;
		}
		buildInfo = null;
		landInfo = null;
		buduiInfo = null;
		flagStr = null;
		buildLv = null;
		nickName = null;
		Cropbuildname = null;
	}

	public void setBuildInfo(BuildInfo buildInfo) {
		this.buildInfo = buildInfo;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public void setRushHarvestMark() {
		if (landInfo != null) {
		}
	}

	public void updataUser(User user) {
	}

	// 更新地块信息
	public void updateLandInfo(LandInfo land) {
		landInfo.setUserId(land.getUserId());

		if ((land.getNickName() != null) && !land.getNickName().equals("")) {

			landInfo.setNickName(land.getNickName());
		} else {
			LandInfo[] landArray = HandleRmsData.getInstance()
					.creathLandInfoToAreaId(MyData.getInstance().getAreaId());
			if ((landArray != null) && (landArray.length > 0)) {

				landInfo.setNickName(MyString.getInstance().text12 + " Lv"
						+ (int) landArray[0].getForcesLV());
			}
		}

		landInfo.setBanner(land.getBanner());
		landInfo.setOccupedRemainTime(land.getOccupedRemainTime());
		landInfo.setRushHarvestMark(land.getRushHarvestMark());
		landInfo.setRushHarvestDesc(land.getRushHarvestDesc());

		// A UserId of 0 clears the flag, banner and nickname. Any other value rebuilds them at the
		// same offsets as loadRes, using the update's own nickname.
		if (land.getUserId() != 0) {
			nickName = land.getNickName();
			nickName = Tools.checkShowString(nickName, 6 * gm.getCharWidth(),
					gm.getGameFont());
			flagImg = CreateImage.newCommandImage("/flag_0.png");
			flagStr = land.getBanner();
			flagx = x + 20;
			flagy = y + (height >> 1) - flagImg.getHeight();
			strx = flagx + Constant.getWidth(getScreenWidth(), 25);
			stry = flagy + Constant.getWidth(getScreenWidth(), 20);
		} else {
			flagImg = null;
			flagStr = null;
			nickName = null;
		}

		// Shows the arrow only when the land belongs to the player's user, and removes it
		// otherwise.
		if (land.getUserId() == MyData.getInstance().getMyUser().getUserId()) {
			arrowImg = CreateImage.newCommandImage("/arrowhead.png");
		} else {
			arrowImg = null;
		}
	}

}
