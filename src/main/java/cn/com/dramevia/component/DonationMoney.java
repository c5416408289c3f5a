/*
 * A modal panel for picking an amount, a donation when state is 0 or a purchase when state is 1,
 * stepped in units of 100 between 0 and maxmoney. loadRes must run before drawing or touch
 * handling, because it places the panel and creates the bars, images and the three touch
 * rectangles that pointerReleased matches against. Touch handlers only record intent in moneynum,
 * isAction and the key flags. The owner then polls refresh each frame. refresh turns a confirm
 * into a dialog (returning -2), applies text typed into the shared input layer, and reports the
 * max button (returning -1007).
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tools.ScaleImage;

public class DonationMoney extends BaseComponent {

	private Image DonationImage;
	private int DonationX,DonationY;
	private boolean keyLeft, isShort, keyRight, KeyFire;
	private int leftImgMargin = Constant.getWidth(gm.getScreenWidth(), 18), leftImgX;
	private Image frameImg, earL, earR;
	private BottomBar bottomBar;
	private BottomBase moneyBar;
	public int moneynum;

	int startY;
	private byte isAction = -1;
	public final byte LEFT_KEY = 105, RIGHT_KEY = 106, FIRE_KEY = 109;

	private short keytime;
	
	/**
	 * Amount added or removed by each left or right tap.
	 */
	private final int eachNum = 100;
	
	private int maxmoney;
	
	public int price;
	 byte state; // 0 捐赠 1 购买

	/**
	 * moneynum starts at 0. price is assigned by the caller and is used only for the total shown
	 * when buying.
	 */
	public DonationMoney( int maxmoney,byte state) {
		this.maxmoney = maxmoney;
		this.state = state;
	}

	private void drawFrame(Graphics graphics) {
		if (frameImg != null) {
			graphics.drawImage(frameImg, leftImgX + earL.getWidth() + 5, DonationY + 33+ startY, 20);
		}
		// The number is centred over the frame plus the 10-pixel gap around it, since anchor 17 is
		// HCENTER|TOP.
		graphics.drawString(moneynum + "", leftImgX + earL.getWidth()
				+ (((frameImg.getWidth() + 10) >> 1) ), DonationY + 35
				+ startY, 17);
		if (earL != null) {
			// Anchor 6 is VCENTER|LEFT, so both ears are vertically centred on the frame's row.
			graphics.drawImage(earL, leftImgX, DonationY + 45 + startY, 6);
		}
		if (earR != null) {
			graphics.drawImage(earR, leftImgX + frameImg.getWidth()
					+ earL.getWidth() + 10, DonationY + 45 + startY, 6);
		}
		// When buying, a line below the ears shows the quantity and the total cost moneynum*price;
		// for example, 300 at price 2 shows 600.
		if(state==1){
			graphics.drawString(  MyString.getInstance().name_buy
					+moneynum	+ MyString.getInstance().text182+moneynum*price
					+  MyString.getInstance().name_coin, leftImgX, DonationY + 60
					+ startY+earR.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		}
	}
	

	public void drawScreen(Graphics g) {

		if (DonationImage != null) {
			ScaleImage.ScaleHeight(g, DonationImage, DonationX, DonationY,
					DonationImage.getHeight() >> 1, 20, height);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (moneyBar != null	) {
			moneyBar.drawScreen(g);
			
		}

		g.setColor(0x00);
		if(state==0){
			g.drawString(MyString.getInstance().bottom_sendmoney, leftImgX,
					 DonationY+startY, Graphics.BOTTOM | Graphics.LEFT);
		}else{
			g.drawString(MyString.getInstance().bottom_buyfood, leftImgX,
					 DonationY+startY, Graphics.BOTTOM | Graphics.LEFT);
		}
		drawFrame(g);
	}

	public boolean isKeyFire() {
		return KeyFire;
	}

	public boolean isKeyLeft() {
		return keyLeft;
	}

	public boolean isKeyRight() {
		return keyRight;
	}

	public void loadRes() {

		if (DonationImage == null) {
			DonationImage = CreateImage.newImage("/hint2.png");

			// The panel keeps the image's width but is at least half the screen tall, and it is
			// centred on both axes.
			this.width = DonationImage.getWidth();
			this.height = DonationImage.getHeight();
			if (height < gm.getScreenHeight() / 2)
				this.height = gm.getScreenHeight() / 2;
			this.x = this.DonationX = (this.getScreenWidth() - this.width) >> 1;
			this.y = this.DonationY = (this.getScreenHeight() - this.height) >> 1;
		}
		// startY and leftImgX depend on DonationX, so they are recomputed on every call, not only
		// when the image is first loaded.
		startY = Constant.getheight(gm.getScreenHeight(), 80);
		leftImgX = DonationX + leftImgMargin;

		if (bottomBar == null) {
			bottomBar = new BottomBar(MyString.getInstance().bottom_ok,
					MyString.getInstance().bottom_back, DonationX
							+ leftImgMargin, DonationX
							+ DonationImage.getWidth()
							- leftImgMargin, DonationY + height
							- leftImgMargin);
		}

		if (frameImg == null) {
			frameImg = CreateImage.newCommandImage("/pane_1.png");
		}

		if (earL == null) {
			earL = CreateImage.newCommandImage("/pane_2.png");
			// The right ear is the left ear image mirrored and rotated 180°, so only one asset is
			// loaded for both.
			earR = Image.createImage(earL, 0, 0, earL.getWidth(),
					earL.getHeight(), Sprite.TRANS_MIRROR_ROT180);
		}
		if (moneyBar == null) {
			moneyBar = new BottomBase(CreateImage
					.newCommandImage("/menu_3001_6.png"),
					MyString.getInstance().bottom_max, leftImgX
							+ frameImg.getWidth() + earL.getWidth() + 50, DonationY + 90,
					3);
		}

		Rect rect;

		
			// 左键
			rect = new Rect(leftImgX, DonationY + 100, earL.getWidth(), earL
					.getHeight());
			// Each touch rectangle is tagged with a key code, so getComponentIndex in the handlers
			// can tell which one was hit.
			rect.setcomponentIndex(LEFT_KEY);
			addRect(rect);

			// 右键
			rect = new Rect(leftImgX + frameImg.getWidth() + earL.getWidth()
					+ 10, DonationY + 100, earL.getWidth(), earL.getHeight());
			rect.setcomponentIndex(RIGHT_KEY);
			addRect(rect);

			rect = new Rect(leftImgX + earL.getWidth() + 5, DonationY + 100,
					frameImg.getWidth(), frameImg.getHeight());
			rect.setcomponentIndex(FIRE_KEY);
			addRect(rect);

		
	}

	public int pointerDragged(int x, int y) {

		return -1;
	}

	public int pointerPressed(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		if (moneyBar != null	) {
			moneyBar.pointerPressed(x, y);
		}
		// Marks a press in progress, so refresh can count frames towards a long press.
		isShort = true;
		checkTouchScreenIndex(x, y);
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
			// Only one of the bottom bar's flags is copied per release, checked in the order left,
			// right, fire.
			if (bottomBar.isKeyLeft()) {
				this.keyLeft = true;
			} else if (bottomBar.isKeyRight()) {
				this.keyRight = true;
			} else if (bottomBar.isKeyFire()) {
				this.KeyFire = true;
			}
		}
		if (moneyBar != null) {
			moneyBar.pointerReleased(x, y);
		}
		if (checkTouchReleased(x, y)) {
			switch (getComponentIndex()) {
			case LEFT_KEY:
				isShort = true;
				isAction = LEFT_KEY;
				
				// Steps down by 100, snaps to 0 when the amount is 100 or less, and wraps from 0
				// to maxmoney: 150 becomes 50, 100 becomes 0, and 0 becomes maxmoney.
				if(moneynum>eachNum){
					moneynum -= eachNum;
				}
				else if(moneynum==0){
					moneynum = maxmoney;
				}
				else
					moneynum=0;
				break;
			case RIGHT_KEY:
				isShort = true;
				isAction = RIGHT_KEY;
				
				// Steps up by 100, snaps to maxmoney near the top, and wraps from maxmoney to 0:
				// with maxmoney 350, 200 becomes 300, 300 becomes 350, and 350 becomes 0.
				if(moneynum<maxmoney-eachNum){
					moneynum += eachNum;
				}
				else if(moneynum==maxmoney){
					moneynum = 0;
				}else
					moneynum=maxmoney;
				break;
			case FIRE_KEY:

				isAction = FIRE_KEY;
				break;
			}
		}
	
		// Cleared after every release, so the long-press counter in refresh stops once the finger
		// lifts.
		isShort = false;
		return -1;
	}

	public int refresh() {
		
		if (isAction == FIRE_KEY) {
			// Reset first, so each confirm tap opens the dialog once.
			isAction = -1 ;
			GameActivity.context.setText( MyString.getInstance().text_donationnum,""+moneynum);
			GameActivity.context.createDialog((byte) 15);
			return -2;
		}
		else{
			// Text typed into the shared input layer replaces moneynum. Text that does not parse
			// leaves moneynum unchanged, and the layer is cleared either way so the same text is
			// applied only once.
			if (GameActivity.context.strInputLayer != null&&GameActivity.context.strInputLayer.getText()!=null) {
				try{
					moneynum = Integer.parseInt(GameActivity.context.strInputLayer.getText());
				}catch (Exception e) {
				
				}
				
				GameActivity.context.strInputLayer = null;
			}
			// 按键响应
			if (isShort) {
				keytime++;
				// After 15 refreshes with a press still held, the touched arrow is reported again
				// through isAction. keytime is then parked at 16 so it stays past the threshold.
				if (keytime >= 15) {
					open = true;
					if (getcheckcomponentEligible()) {
						switch (getComponentIndex()) {
						case LEFT_KEY:
							isAction = LEFT_KEY;
							break;
						case RIGHT_KEY:
							isAction = RIGHT_KEY;
							break;

						}

					} else {
						isShort = false;

					}
					keytime = 16;
				}
			}
			if (moneyBar!= null && moneyBar.isClick()
					) {
				moneyBar.setClick(false);
				// The max button fills in the full amount and returns -1007 to the owner.
				moneynum = maxmoney;
				return -1007;
			}
		}
		return -1;
	}

	/**
	 * Child bars are released before the images are dropped. loadRes must run again before the
	 * next draw.
	 */
	public void releaseRes() {
		if (moneyBar != null) {
			moneyBar.releaseRes();
			moneyBar = null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		DonationImage = null;
		frameImg = null;
		earL = null;
		earR = null;
	}

	public void setKeyFire(boolean keyFire) {
		KeyFire = keyFire;
	}

	public void setKeyLeft(boolean keyLeft) {
		this.keyLeft = keyLeft;
	}

	public void setKeyRight(boolean keyRight) {
		this.keyRight = keyRight;
	}
}
