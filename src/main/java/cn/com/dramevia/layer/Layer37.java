/*
 * Shows a paged grid of trainer entries loaded from local storage, with a soul counter, a coin
 * counter and a bottom bar. loadRes copies the stored entries and queues an Action5031 request.
 * Its reply updates each entry's current count and rebuilds the visible page. Confirming an
 * unlocked cell opens a TrainerTwoLayer overlay, whose -103 result sends an Action5032. A
 * successful Action5032 refreshes coins and requests Action5031 again. While an overlay is held in
 * baseComponent, it receives all refresh, drawing-on-top and pointer input.
 */
package cn.com.dramevia.layer;

import base.BaseComponent;
import base.Page;

import cn.com.telrador.Action5031;
import cn.com.telrador.Action5032;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TrainerInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TrainerTwoLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Layer37 extends ShowBase {
    /**
     * Working copies of the stored entries; doAction5031 overwrites their current counts by
     * trainer id.
     */
    TrainerInfo[] trainerInfo;

    /**
     * 共用组件
     */
    BaseComponent baseComponent;

    ImageNum soulImageNum;

    ImageNum CoinImageNum;

    /**
     * Shared y position for the soul and coin counters, set in loadRes.
     */
    int coldTimeY;

    Image groundImg;// 灰色地2001_5

    Image ApImg;// 隐藏层

    /**
     * Per-slot flag on the current page; true means the user's level is below the entry's minimum,
     * so the slot is shown locked.
     */
    boolean[] disPlay;

    public void releaseRes() {
        super.releaseRes();
    }

    /**
     * 界面更新
     */
    private void PageUpdata() {
        // Rebuilds slot arrays for the page holding componentIndex; with pageSize 9 and
        // componentIndex 11, page is 1 and i runs 9..17 into slots 0..8, with i also capped at
        // length. Slots past the end keep null images and false flags.
        if (trainerInfo != null) {
            int length = trainerInfo.length;
            disPlay = new boolean[pageSize];
            images = new Image[pageSize];
            names = new String[pageSize];
            int page = componentIndex / pageSize;
            int startPos = pageSize * page;
            int endPos = (page + 1) * pageSize;
            for (int i = startPos; i < length && i < endPos; i++) {
                int Idx = i % pageSize;
                if (trainerInfo[i] != null) {
                    if (trainerInfo[i].getMinlever() > MyData.getInstance().getMyUser().getExp().getExpLevel()) {// 判断并显示将灵等级是否达到
                        images[Idx] = groundImg;
                        names[Idx] = MyString.getInstance().text493;
                        disPlay[Idx] = true;
                    } else {
                        images[Idx] = CreateImage.newImage("/" + trainerInfo[i].getTrainerHeadid() + ".png");
                        // ApImg is made once, sized from the first unlocked zero-count head image
                        // met, and reused for every zero-count cell.
                        if (trainerInfo[i].getCurrentNum() == 0 && ApImg == null) {
                            ApImg = ImageUtil.createAlphaImage(0, images[Idx].getWidth(), images[Idx].getHeight(), 150);
                        }
                        names[Idx] = trainerInfo[i].getTrainerName();
                    }
                }

            }
        }
    }

    /**
     * 生成当前选择的人灵信息
     */
    public String[] getTexts() {
        // Only indices 0 to 6 are filled and 2 is left null; the array feeds TrainerTwoLayer. If
        // trainerInfo is null every element is null. componentIndex must be a valid index into
        // trainerInfo.
        String[] pointTexts = new String[27];
        if (trainerInfo != null) {
            pointTexts[0] = trainerInfo[componentIndex].getTrainerName();
            pointTexts[1] = trainerInfo[componentIndex].getTrainerHeadid();
            pointTexts[2] = null;
            pointTexts[3] = MyString.getInstance().text495 + (int) trainerInfo[componentIndex].getMinlever() + "\n"
                    + MyString.getInstance().text496 + trainerInfo[componentIndex].getCurrentNum() + "\n"
                    + MyString.getInstance().text497 + trainerInfo[componentIndex].getTrainerDesc() + "\n";
            pointTexts[4] = MyString.getInstance().text498;
            pointTexts[5] = (int) trainerInfo[componentIndex].getSoulnumber() + MyString.getInstance().text499
                    + trainerInfo[componentIndex].getEffectivenumber() + MyString.getInstance().text501;
            pointTexts[6] = (int) trainerInfo[componentIndex].getMibinumber() + MyString.getInstance().text500
                    + trainerInfo[componentIndex].getEffectivenumber() + MyString.getInstance().text501;
        }
        return pointTexts;
    }

    private void doAction5031(BaseAction baseAction) {
        Action5031 action = (Action5031) baseAction;
        // 灵魂数量
        int soulNumber = action.getSoulNumber();
        Image image = CreateImage.newImage("/trainer_2000_01.png");
        // The soul counter sits at the layer's x; the coin counter shares coldTimeY at x + width /
        // 2.
        soulImageNum = new ImageNum(image, soulNumber, x, coldTimeY);

        TrainerInfo[] trainerInfoArr = action.getTrainerInfo();
        // Matching is by trainer id over every pair, so a reply entry updates all local entries
        // with the same id and unmatched ids are ignored.
        if (trainerInfoArr != null && this.trainerInfo != null) {
            for (int i = 0; i < trainerInfoArr.length; i++) {
                for (int j = 0; j < this.trainerInfo.length; j++) {
                    if (trainerInfoArr[i].getTrainerId() == this.trainerInfo[j].getTrainerId()) {
                        this.trainerInfo[j].setCurrentNum(trainerInfoArr[i].getCurrentNum());
                    }
                }
            }
        }
        // Rebuilt so cells reflect the new counts, such as switching to or from the zero-count
        // overlay.
        PageUpdata();
    }

    private void newAction5031() {
        addAction(new Action5031());
    }

    private void newMiqCoin() {
        int coinNum = MyData.getInstance().getMyUser().getMiqCoin();
        CoinImageNum = new ImageNum(1, coinNum, 0, x + width / 2, coldTimeY);
    }

    public void drawScreen(Graphics g) {
        super.drawScreen(g);

        if (trainerInfo != null && trainerInfo.length > 0) {
            // images and disPlay are both allocated in PageUpdata, which must have run before
            // disPlay is read here.
            if (images != null) {
                int page = componentIndex / pageSize;
                int startPos = pageSize * page;
                int endPos = (page + 1) * pageSize;
                for (int i = startPos; i < trainerInfo.length && i < endPos; i++) {
                    int Idx = i % pageSize;
                    drawGrid(g, Idx, null, null, disPlay[Idx], null);
                    int tx = startX + (imgW + disW) * (i % col);
                    // Row within the page is the global row minus the rows on earlier pages; with
                    // col 3, pageSize 9 and i 13, the row is 13 / 3 - 3 * 1 = 1 and the column is
                    // 13 % 3 = 1.
                    int ty = startY + (imgH + disH) * ((i / col) - ((pageSize / col) * page));
                    // Locked cells get neither the overlay nor a count; unlocked cells show the
                    // ApImg overlay at zero, otherwise the count in white at the cell's top-left.
                    if (!disPlay[Idx]) {
                        if (trainerInfo[i].getCurrentNum() == 0) {
                            if (ApImg != null) {
                                g.drawImage(ApImg, tx + (imgW >> 1), ty + (imgH >> 1), Graphics.HCENTER | Graphics.VCENTER);
                            }
                        } else {
                            g.setColor(0xffffff);
                            g.drawString(String.valueOf(trainerInfo[i].getCurrentNum()), tx, ty, 0);
                        }
                    }
                    drawChoose(g, i, tx, ty);
                }
            }
        }

        // 显示物品信息
        if (soulImageNum != null) {
            soulImageNum.drawScreen(g);
        }
        if (CoinImageNum != null) {
            CoinImageNum.drawScreen(g);
        }

        drawBottomBarLayer(g);

        /* 选择滚动条绘制 */
        drawBottomBar(g);

        // 组件全屏显示
        if (baseComponent != null) {
            baseComponent.drawScreen(g);
        }
    }

    public void loadRes() {
        super.loadRes();
        bottomBar = new BottomBar(MyString.getInstance().text492, MyString.getInstance().bottom_back);

        if (bbl == null) {
            bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(), bottomBar.getBottomImgH(),
                    new Page());
        }

        groundImg = CreateImage.newImage("/ground_2001_5.png");
        // Keeps the right half of the image with transform 1, which is Sprite.TRANS_MIRROR_ROT180
        // in MIDP, a vertical flip.
        groundImg = Image.createImage(groundImg, groundImg.getWidth() / 2, 0, groundImg.getWidth() / 2,
                groundImg.getHeight(), 1);

        coldTimeY = Position.upHeight - Constant.getWidth(getScreenWidth(), 25);
        newMiqCoin();

        // 初始化本地保存的灵体信息
        TrainerInfo[] trainerInfoTmp = HandleRmsData.getInstance().getTrainerInfo();
        if (trainerInfoTmp != null) {
            // Built from copy() of each entry before the request is queued, because doAction5031
            // only merges counts when trainerInfo is non-null.
            trainerInfo = new TrainerInfo[trainerInfoTmp.length];
            for (int j = 0; j < trainerInfoTmp.length; j++) {
                this.trainerInfo[j] = trainerInfoTmp[j].copy();
            }

            addItmeRect(trainerInfo.length);
        }

        // 发信
        newAction5031();

    }

    public int pointerDragged(int x, int y) {
        if (baseComponent != null) {
            baseComponent.pointerDragged(x, y);
        } else {
            super.pointerDragged(x, y);
        }

        // Pointer handlers always return -1 whether or not an overlay took the event.
        return -1;
    }

    public int pointerPressed(int x, int y) {
        if (baseComponent != null) {
            baseComponent.pointerPressed(x, y);
        } else {
            super.pointerPressed(x, y);
        }
        return -1;
    }

    public int pointerReleased(int x, int y) {
        if (baseComponent != null) {
            baseComponent.pointerReleased(x, y);
        } else {
            super.pointerReleased(x, y);
        }
        return -1;
    }

    public int refresh() {
        int ret = -1;

        // With an overlay open, this layer returns -1 at once, so super.refresh, action polling
        // and key handling all wait until the overlay is closed.
        if (baseComponent != null) {
            int b = baseComponent.refresh();
            if (baseComponent instanceof TrainerTwoLayer) {
                // -102 closes the trainer overlay without sending anything; -103 sends Action5032
                // with the current entry's id and the overlay's selection cast to a byte.
                if (b == -102) {
                    baseComponent.releaseRes();
                    baseComponent = null;
                } else if (b == -103) {
                    TrainerTwoLayer baseLayer = (TrainerTwoLayer) baseComponent;
                    this.addAction(new Action5032(trainerInfo[componentIndex].getTrainerId(), (byte) baseLayer
                            .getSelectIndex()));
                    baseComponent.releaseRes();
                    baseComponent = null;
                }
            } else if (baseComponent instanceof PromptLayer) {
                PromptLayer prompt = (PromptLayer) baseComponent;
                if (prompt.isShowOver()) {
                    baseComponent.releaseRes();
                    baseComponent = null;
                }
            }
            return ret;
        }

        ret = super.refresh();

        BaseAction action = doAction();
        if (action != null) {
            // Any failed reply, of either action type, is shown as a prompt with its error
            // message.
            if (action.NoError()) {
                if (action instanceof Action5031) {
                    doAction5031(action);
                } else if (action instanceof Action5032) {
                    Action5032 action5032 = (Action5032) action;
                    // The server message is always prompted; only stat 0 refreshes coins and
                    // re-requests counts.
                    baseComponent = new PromptLayer(action5032.getMessage(), (byte) 1);
                    if (action5032.getStat() == 0) {// 升级成功刷新界面
                        newMiqCoin();
                        newAction5031();
                    }
                }
            } else {
                baseComponent = new PromptLayer(action.getErrorMessage(), (byte) 1);
            }
        }

        if (trainerInfo != null) {
            keyRefresh(trainerInfo.length);

            // A page change from keyRefresh rebuilds the slots, and confirm is ignored on that
            // same refresh.
            if (pIsChange) {
                PageUpdata();
                pIsChange = false;
            } else {
                if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {// 按下OK键
                    if (trainerInfo == null) return ret;
                    // Same slot mapping as PageUpdata, so disPlay tells whether the focused entry
                    // is locked.
                    int selectIndex = componentIndex % pageSize;
                    if (!disPlay[selectIndex]) {
                        baseComponent = new TrainerTwoLayer(getTexts(), 0, 0, gm.getScreenWidth(), gm.getScreenHeight());
                        baseComponent.loadRes();
                    } else {
                        // Locked entries get a prompt built from text494, the entry's minimum
                        // level and name_buildText1 instead of the detail overlay.
                        baseComponent = new PromptLayer(MyString.getInstance().text494 + (int) trainerInfo[componentIndex].getMinlever() + MyString.getInstance().name_buildText1, (byte) 1);// 将灵等级不足x级
                    }
                }
            }
        }
        if (bottomBar != null) {
            // The left key only clears its flag here, because opening details is handled through
            // the confirm key above. The right key returns -102 to the caller.
            if (bottomBar.isKeyLeft()) {
                bottomBar.setKeyLeft(false);
            } else if (bottomBar.isKeyRight()) {
                ret = -102;
            }
        }

        return ret;
    }

}
