/*
 * Shows a three-tab screen. A LogLayer draws the tab bar, and the selected tab decides which
 * component fills basecomponent: the LeiTai layer, a ranking list, or a StringList of help text.
 * The static iscrops flag, set through setCropslist or setleitai, picks the first tab's title, the
 * help text, the ranking layer and the screens opened on leaving. Each refresh first checks the
 * tab bar, rebuilds the component when the tab changes, and then acts on the component's result
 * code to move to another screen.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.CropLeiTaiPaiHangLayer;
import cn.com.dramevia.component.LeiTaiLayer;
import cn.com.dramevia.component.LeiTaiPaiHangLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.StringList;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class LeiTaiScreen extends Screen {
	
	/**
	 * Static, so it is shared by every instance and stays set until the other setter runs; it must
	 * be set before loadRes, which reads it along with loadLayer and doBaseComponent.
	 */
	private static boolean iscrops = false;

	LogLayer logLayer;
	int titleIndex;
	
	String guizeString;

	/**
	 * 构造器
	 */
	public LeiTaiScreen() {

	}

	// -102: 返回上一界面; -103: 进入战斗或查看玩家
	private void doBaseComponent() {
		// The result is read once per frame; the loop body runs once, because every path ends in
		// return or the break below.
		int result = basecomponent.refresh();

		do {
			if (result == -102) {
				// The component is released and the field cleared before switching screens, so
				// later draw or input calls skip it.
				basecomponent.releaseRes();
				basecomponent = null;
				
				if(iscrops)
					setIntentScreen(new CropScreen());
				else
					setIntentScreen(new CityScreen());

				return;
			}
			if (result == -103) {
				if (basecomponent instanceof LeiTaiLayer) {
					// The cast reference is kept so getAttackStat can still be called after the
					// field is cleared.
					LeiTaiLayer leiTaiLayer = ((LeiTaiLayer) basecomponent);
					basecomponent.releaseRes();
					basecomponent = null;

					AttackStat attackStat = leiTaiLayer.getAttackStat();
					if (attackStat != null) {
						if(iscrops)
							setIntentScreen(new TeamAttackScreen(attackStat,TeamAttackScreen.JUNTUAN));
						else
							setIntentScreen(new AttackScreen(attackStat));
					}
					
				} else if (basecomponent instanceof LeiTaiPaiHangLayer) {
					LeiTaiPaiHangLayer paiHangLayer = (LeiTaiPaiHangLayer) basecomponent;
					User temuser = paiHangLayer.getUser();
					// The ids default to 0 when the ranking layer has no selected user, and they
					// are copied out before the layer is released.
					int tempuserid = 0;
					short tempuserquhao = 0;
					if (temuser != null) {
						tempuserid = temuser.getUserId();
						tempuserquhao = temuser.getUserQuhao();
					}

					basecomponent.releaseRes();
					basecomponent = null;

					MyData.getInstance().setOpenMenu(false);
					setIntentScreen(new AreaScreen((short) 1,
							((MyData.getInstance()).getSaveAreaId()),
							0, tempuserid,
							tempuserquhao));
					return;
				}
			}
			break;
		} while (true);

	}

	/**
	 * 加载层
	 */
	private void loadLayer(int index) {
		// Any other index leaves basecomponent as it was.
		switch (index) {
		case 0:
			basecomponent = new LeiTaiLayer();
			if(iscrops)
				((LeiTaiLayer)basecomponent).setleitalist(true);
			basecomponent.loadRes();
			break;

		case 1:
			if(iscrops)
				basecomponent = new CropLeiTaiPaiHangLayer();
			else
				basecomponent = new LeiTaiPaiHangLayer();
			basecomponent.loadRes();

			break;

		case 2:
			// guizeString is filled in loadRes, so this case needs loadRes to have run.
			basecomponent = new StringList(guizeString);
			basecomponent.loadRes();
			break;

		default:
			break;
		}
	}
	
	public static void setCropslist()
	{
		iscrops = true;
	}
	
	public static void setleitai()
	{
		iscrops = false;
	}

	/**
	 * Paint order: the tab backdrop first, then the active component, then the base screen on top.
	 */
	public void drawScreen(Graphics g) {
		if (logLayer != null) {

			logLayer.drawBackScreen(g);
		}
		
		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		}

		super.drawScreen(g);

	}

	public void loadRes() {
		super.loadRes();
		
		if(iscrops)
			guizeString = (HandleRmsData.getInstance()).getCorpLeiSaiHelpCont();
		else
			guizeString = (HandleRmsData.getInstance()).getLeiTaiHelpCont();
		
		// Only the first title depends on iscrops; the other two are shared.
		String titls[] = new String[] { MyString.getInstance().text93,
				MyString.getInstance().text109, MyString.getInstance().text94};
		
		if(iscrops){
			titls = new String[] { MyString.getInstance().text192,
					MyString.getInstance().text109, MyString.getInstance().text94};
		}
				
		logLayer = new LogLayer(titls, (byte) 3);
		// The first component is built for whatever tab the LogLayer reports as selected.
		titleIndex = logLayer.getTitleIndex();
		loadLayer(titleIndex);
	}

	public void pointerDragged(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerDragged(x, y);
		}
	}

	public void pointerPressed(int x, int y) {
		if (logLayer != null) {
			logLayer.pointerPressed(x, y);
		}

		if (basecomponent != null) {
			basecomponent.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (logLayer != null) {
			logLayer.pointerReleased(x, y);
		}
		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
		}
	}

	public void refresh() {
		super.refresh();

		if (logLayer != null) {
			int index = logLayer.refresh();
			// Both -1 and the current index leave the layer alone; for example, moving from tab 0
			// to 2 builds a new StringList.
			if (index != -1) {
				if (index != titleIndex) {
					titleIndex = index;
					loadLayer(titleIndex);
				}

			}
		}
		// This runs after any tab swap, so a newly built layer is refreshed in the same frame.
		if (basecomponent != null) {
			doBaseComponent();
		}

	}

	public void releaseRes() {

		// The component is released before the tab bar, and both fields are nulled so the null
		// checks elsewhere skip them.
		if (basecomponent != null) {
			basecomponent.releaseRes();
			basecomponent = null;
		}
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}

	}

}
