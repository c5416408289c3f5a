/*
 * Presents a paged grid of heroes taken from local store data so the player can pick one. It also
 * shows a title bar, an intro text and, below the grid, a stat description of the selected hero.
 * loadRes fetches the data and must run first: it sets the helper that loadGoods and countAllRow
 * query, loads the images and names of the current page and wraps a description for every hero.
 * refresh moves the selection, reloads the page when it changes and, on the left soft key, opens a
 * confirming HintLayer. While that layer exists it takes all input; confirming makes refresh
 * return -103, and getGeneralId then gives the chosen hero.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.SoldierInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ChooseHero extends ShowBase {
    /**
     * Wrapped description per hero index, built once in countAllRow; entries stay null for null
     * heroes.
     */
    private Vector[] decVec;
    /**
     * Top of the description area, just below the grid rows.
     */
    private int decY;
    /**
     * Extra note drawn in red after the selected hero's description.
     */
    private Vector des;
    private HeroInfo[] heroInfo;
    /**
     * Confirmation dialog; while non-null it gets every pointer event and refresh.
     */
    HintLayer hintLayer;
    HandleRmsData hr;
    private LogLayer logLayer;
    /**
     * Wrap width for text: the screen width minus a left margin on each side.
     */
    private int showW;
    private String strTitle;
    /**
     * Wrapped intro text from the third novice info string, drawn from the top margin down.
     */
    private Vector strVec;
    private int strX;

    public ChooseHero(int x, int y, int width, int height, int imgW, int imgH, int disW, int disH, int num, int _row) {
        super(x, y, width, height, imgW, imgH, disW, disH, num, _row);
    }

    /**
     * Always returns 0; what counts is that decVec is filled for every hero, not only the visible
     * page.
     */
    private short countAllRow() {
        if (this.heroInfo != null && this.heroInfo.length > 0) {
            this.decVec = new Vector[this.heroInfo.length];
            for (int i = 0; i < this.heroInfo.length; i++) {
                if (this.heroInfo[i] != null) {
                    String shu = createShow(this.heroInfo[i]);
                    if (shu != null) {
                        this.decVec[i] = Tools.paiHang(shu, this.showW, gm.getGameFont());
                    }
                }
            }
        }
        return (short) 0;
    }

    private String createShow(HeroInfo hero) {
        // The chosen entry carries only an id and stats; the name and the soldier and method ids
        // come from the full record found by general id, and when that lookup fails the
        // description is empty.
        HeroInfo info = this.hr.sreachHeroInfoToGeneralId(hero.getGeneralId());
        StringBuffer sb = new StringBuffer();
        if (info != null) {
            sb.append(String.valueOf(Constant.replace(MyString.getInstance().name_chooseText2, "%%", info.getGeneralName())) + "\n");
            // The second line lists the three stats of the chosen entry with their labels.
            sb.append(String.valueOf(MyString.getInstance().name_chooseText3) + ((int) hero.getTong()) + MyString.getInstance().name_chooseText4 + ((int) hero.getYong()) + MyString.getInstance().name_chooseText5 + ((int) hero.getZhi()) + "\n");
            SoldierInfo si = this.hr.creachSoldierInfoToSoldierId(info.getSoldierId());
            // Placeholder kept when the soldier or method lookup finds nothing.
            String soldierName = MyString.getInstance().name_nil;
            if (si != null) {
                soldierName = String.valueOf(si.getSoldierName()) + "(" + si.getSoldierDetail() + ")";
            }
            sb.append(String.valueOf(MyString.getInstance().name_chooseText6) + soldierName + "\n");
            MethodInfo mi = this.hr.creachMethodInfoToMethodId(info.getMethodId());
            String methodName = MyString.getInstance().name_nil;
            if (mi != null) {
                methodName = String.valueOf(mi.getMethodName()) + "(" + mi.getMethodDetail() + ")";
            }
            sb.append(String.valueOf(MyString.getInstance().name_chooseText7) + methodName + "\n");
        }
        return sb.toString();
    }

    private void loadGoods() {
        int length;
        if (this.heroInfo != null && (length = this.heroInfo.length) > 0) {
            addItmeRect(length);
            // These arrays hold one page only and are replaced on each page change; slots for
            // missing heroes stay null.
            this.images = new Image[this.pageSize];
            this.names = new String[this.pageSize];
            // Example: pageSize 6 and componentIndex 8 give page 1, so heroes 6 to 11, capped at
            // the array length, fill slots 0 to 5.
            int p = this.componentIndex / this.pageSize;
            for (int i = this.pageSize * p; i < length && i < (p + 1) * this.pageSize; i++) {
                if (this.heroInfo[i] != null) {
                    HeroInfo hero = this.hr.sreachHeroInfoToGeneralId(this.heroInfo[i].getGeneralId());
                    int index = i % this.pageSize;
                    if (hero != null) {
                        this.images[index] = CreateImage.newImage("/" + hero.getHeadId() + ".png");
                        this.names[index] = hero.getGeneralName();
                        // Names are shortened to fit the image width.
                        this.names[index] = Tools.checkShowString(this.names[index], this.imgW, gm.getGameFont());
                    }
                }
            }
        }
    }

    @Override
    public void drawScreen(Graphics g) {
        // The title layer is drawn first so the rest lies on top of it.
        if (this.logLayer != null) {
            this.logLayer.drawScreen(g);
        }
        // Errors while drawing the body are caught and ignored, so the bottom bar and dialog after
        // the try still draw.
        try {
            g.setColor(0);
            if (this.strVec != null) {
                for (int i = 0; i < this.strVec.size(); i++) {
                    g.drawString(this.strVec.elementAt(i).toString(), this.strX, Position.upHeight + (gm.getFontHeight() * i), 20);
                }
            }
            // Only the current page's cells are drawn, using the same page arithmetic as
            // loadGoods.
            if (this.heroInfo != null && this.heroInfo.length > 0 && this.images != null && this.names != null) {
                int p = this.componentIndex / this.pageSize;
                for (int i2 = this.pageSize * p; i2 < this.heroInfo.length && i2 < (p + 1) * this.pageSize; i2++) {
                    drawCommon(g, null, i2, p);
                }
            }
            // The description follows componentIndex itself, not the page slot, because decVec is
            // indexed by hero.
            if (this.decVec != null && this.decVec[this.componentIndex] != null) {
                g.setColor(0);
                for (int i3 = 0; i3 < this.decVec[this.componentIndex].size(); i3++) {
                    g.drawString(this.decVec[this.componentIndex].elementAt(i3).toString(), this.strX, this.decY + (gm.getFontHeight() * i3), 20);
                }
                // 0xFF0000 (red) for the note; MIDP Graphics treats anchor 0 as TOP|LEFT.
                g.setColor(16711680);
                if (this.des != null) {
                    for (int i4 = 0; i4 < this.des.size(); i4++) {
                        g.drawString(this.des.elementAt(i4).toString(), this.strX, this.decY + (gm.getFontHeight() * (this.decVec[this.componentIndex].size() + i4)), 0);
                    }
                }
            }
        } catch (Exception e) {
        }
        drawBottomBar(g);
        drawBottomBarLayer(g);
        if (this.hintLayer != null) {
            this.hintLayer.drawScreen(g);
        }
    }

    public short getGeneralId() {
        // Indexes heroInfo with the current selection, so it is meaningful only between loadRes
        // and releaseRes.
        return this.heroInfo[this.componentIndex].getGeneralId();
    }

    @Override
    public void loadRes() {
        super.loadRes();
        // The helper is stored before loadGoods and countAllRow, which both query it.
        this.hr = HandleRmsData.getInstance();
        this.heroInfo = this.hr.getChooseHero();
        this.strX = Position.leftWidth;
        this.strTitle = MyString.getInstance().name_chooseText1;
        this.logLayer = new LogLayer(this.strTitle);
        String[] noTeach = this.hr.getNoviceInfo();
        this.showW = getScreenWidth() - (this.strX * 2);
        // Only the third novice string is used, and only when present.
        if (noTeach != null && noTeach[2] != null) {
            String str = noTeach[2];
            this.strVec = Tools.paiHang(str, this.showW, gm.getGameFont());
        }
        this.bottomBar = new BottomBar(MyString.getInstance().bottom_ok, null);
        if (this.bottomBar != null && this.bbl == null) {
            // The bottom bar layer is created once and spans the screen width at the bar's top.
            this.bbl = new BottomBarLayer(0, this.bottomBar.getStartY(), getScreenWidth(), this.bottomBar.getBottomImgH(), new Page());
        }
        // Example: startY 40, imgH 50, disH 10 and two rows put the description at 160.
        this.decY = this.startY + ((this.imgH + this.disH) * this.row);
        loadGoods();
        countAllRow();
        // The note wraps to the component width rather than showW.
        this.des = Tools.paiHang(MyString.getInstance().text513, this.width, gm.getGameFont());
    }

    @Override
    public int pointerPressed(int x_int, int y_int) {
        // While the dialog is open it gets the press and the grid does not.
        if (this.hintLayer != null) {
            this.hintLayer.pointerPressed(x_int, y_int);
            return -1;
        }
        super.pointerPressed(x_int, y_int);
        return -1;
    }

    @Override
    public int pointerReleased(int x_int, int y_int) {
        if (this.hintLayer != null) {
            this.hintLayer.pointerReleased(x_int, y_int);
            return -1;
        }
        super.pointerReleased(x_int, y_int);
        return -1;
    }

    @Override
    public int refresh() {
        if (this.hintLayer != null) {
            this.hintLayer.refresh();
            // The left key on the dialog confirms: the dialog is released and -103 tells the host
            // the choice is made.
            if (this.hintLayer.isKeyLeft()) {
                this.hintLayer.setKeyLeft(false);
                this.hintLayer.releaseRes();
                this.hintLayer = null;
                return -103;
            } else if (this.hintLayer.isKeyRight()) {
                this.hintLayer.setKeyRight(false);
                this.hintLayer.releaseRes();
                this.hintLayer = null;
                return -1;
            } else {
                return -1;
            }
        } else if (this.heroInfo == null) {
            return -1;
        } else {
            // keyRefresh updates the selection and pIsChange for the given item count; a page
            // change reloads page data and ends this call.
            keyRefresh(this.heroInfo.length);
            if (this.pIsChange) {
                loadGoods();
                this.pIsChange = false;
                return -1;
            } else if (this.bottomBar.isKeyLeft()) {
                this.bottomBar.setKeyLeft(false);
                // No dialog opens without a name in the selected slot, as when the hero record was
                // not found.
                if (this.names == null || this.names[this.componentIndex % this.pageSize] == null) {
                    return -1;
                }
                // The dialog text replaces %% in the template with the selected name.
                String note = Constant.replace(MyString.getInstance().tyroText2, "%%", this.names[this.componentIndex % this.pageSize]);
                this.hintLayer = new HintLayer(note, MyString.getInstance().bottom_ok);
                this.hintLayer.loadRes();
                return -1;
            } else if (this.bottomBar.isKeyRight()) {
                // The right soft key is consumed with no other action.
                this.bottomBar.setKeyRight(false);
                return -1;
            } else {
                return -1;
            }
        }
    }

    @Override
    public void releaseRes() {
        // Page images are dropped slot by slot before the array itself.
        if (this.images != null) {
            for (int i = 0; i < this.images.length; i++) {
                if (this.images[i] != null) {
                    this.images[i] = null;
                }
            }
            this.images = null;
        }
        this.heroInfo = null;
        this.strVec = null;
        this.strTitle = null;
        this.decVec = null;
        this.hr = null;
        if (this.logLayer != null) {
            this.logLayer.releaseRes();
            this.logLayer = null;
        }
    }
}
