/*
 * Opens the corps equipment screen: loadRes requests Action8105, and its reply supplies the
 * equipped and unequipped lists for a CropEquipLayer. While that layer exists it is drawn instead
 * of the base screen and receives pointer input, and its -102 code is passed up to close this
 * layer. Server errors appear in a PromptLayer, and action replies are only polled after it ends.
 */
package cn.com.dramevia.layer;

import cn.com.telrador.Action8105;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.CropEquipLayer;
import cn.com.dramevia.component.PromptLayer;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

public class Layer25 extends ShowBase {
	CropEquipLayer cropEquipLayer;

	private EquipInfo[] nowEquipInfo;
	PromptLayer promptLayer;
	private EquipInfo[] unEquipInfo;

	/**
	 * Opens the equipment layer unless the novice guide id is 5, which returns 5 without opening
	 * it.
	 */
	private int doAction8105(BaseAction ba) {
		Action8105 action = (Action8105) ba;
		this.nowEquipInfo = action.getEquipInfo();
		this.unEquipInfo = action.getUnEquipInfo();

		if (MyData.getInstance().getMyUser().getNoviceGuideId() == 5) {
			return 5;
		} else {

			newHeroEquipLayer();
		}
		return -1;
	}

	private void newAction8105() {
		addAction(new Action8105());
	}

	public void drawScreen(Graphics g) {
		if (cropEquipLayer != null) {
			cropEquipLayer.drawScreen(g);
		} else {
			super.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

	}

	public void loadRes() {
		super.loadRes();
		newAction8105();
	}

	public void newHeroEquipLayer() {
		cropEquipLayer = new CropEquipLayer(nowEquipInfo, unEquipInfo);

		cropEquipLayer.loadRes();
	}

	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);

		if (cropEquipLayer != null) {

			cropEquipLayer.pointerPressed(x, y);
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (cropEquipLayer != null) {
			cropEquipLayer.pointerReleased(x, y);

		}
		return -1;
	}

	/**
	 * Returns -102 when the equipment layer backs out and -1 otherwise.
	 */
	public int refresh() {
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}


		} else {
			BaseAction ba = doAction();
			if (ba != null) {
				if (ba.NoError()) {

					if (ba instanceof Action8105) {
						doAction8105(ba);
					}
				} else {
					promptLayer = new PromptLayer(ba.getErrorMessage(),
							(byte) 1);
				}
			}

			if (cropEquipLayer != null) {
				int num = cropEquipLayer.refresh();
				if (num == -102) {
					return -102;
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		if (cropEquipLayer != null) {
			cropEquipLayer.releaseRes();
			cropEquipLayer = null;
		}

		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}

	}

}
