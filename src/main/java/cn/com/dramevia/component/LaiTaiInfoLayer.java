/*
 * Shows the detail panel for one arena holder: background, arena title, defence count, head image
 * with name, wrapped country text, and prize rows built as ImageNum. It also shows a main button
 * and, outside alliance mode, a view button. loadRes fixes the layout and buttons, then calls
 * updataInfo, which rebuilds the strings, coordinates and number rows from leiTaiUser. refresh
 * applies a finished 3021 or 8061 reply by swapping in the entry with the same arena id and
 * rebuilding, turns button clicks into return codes, and queues the next poll once per REFRESHTIME
 * interval. setleitalist has to be called before loadRes, because loadRes reads iscrops.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action3021;
import cn.com.telrador.Action8061;
import cn.com.jalnenex.CorpLeiSaiInfo;
import cn.com.jalnenex.LeiTaiInfo;
import cn.com.jalnenex.LeiTaiUser;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 擂台信息
 */
public class LaiTaiInfoLayer extends BaseComponent {

    /**玩家*/
    LeiTaiUser leiTaiUser;
    Image backImage, headImg;
    BottomBase bottomBase, checkBase;
    HintLayer hintLayer;
    String title, str, name, countStr;
    Vector text;
    /**
     * These coordinates are set in loadRes and updataInfo. headY and headH feed textY, and textY
     * plus the wrapped line count feeds goldY.
     */
    int textY, headX, headY, headW, headH, goldY;
    ImageNum goldImg, miqImg, imageNum;
    /**查看战场需要的人民币*/
    public int ViewFightNeedRmb;
    /**查看擂主时的返回值*/
    public static final byte checkLeizhu = 10;
    /**
     * time counts refresh calls, and a poll is sent when its old value exceeds REFRESHTIME.
     * Starting from 0, a request therefore goes out on every 502nd refresh.
     */
    final int REFRESHTIME = 500;
    int time = 0;
    /**
     * In alliance mode the layer polls 8061, looks up the alliance arena record, draws the leading
     * name character on the head and has no view button.
     */
    boolean iscrops = false;

    /**
     * x is taken as the horizontal centre of the panel; loadRes turns it into the left edge.
     */
    public LaiTaiInfoLayer(LeiTaiUser leiTaiUser, int x, int y) {
        this.leiTaiUser = leiTaiUser;
        this.x = x;
        this.y = y;
    }

    /**发送3021*/
    private void newAction3021() {
        if (time++ > REFRESHTIME) {
            time = 0;
            addAction(new Action3021(MyData.getInstance().getMyUser().getUserId()));
        }
    }

    /**
     * This shares the time counter with newAction3021, but only one of the two runs for a given
     * iscrops value.
     */
    private void newAction8061() {
        if (time++ > REFRESHTIME) {
            time = 0;
            addAction(new Action8061(MyData.getInstance().getMyUser().getUserId()));
        }
    }

    private void doAction8061(BaseAction action) {
        Action8061 action8061 = (Action8061) action;
        // This local array shadows the leiTaiUser field, which is still reached through this.
        LeiTaiUser[] leiTaiUser = action8061.getLeiTaiUser();
        //如果不能进攻就只有查看
        if (action8061.getCanAttack() == 0) {
            if (bottomBase != null) {
                bottomBase.setIsBottom(true);
                bottomBase.ReveresRGB(true);
            }
        }
        // Takes the entry with the same arena id as the shown user, reloads the head when
        // getCorpLeizuID differs, then rebuilds every text and number row.
        if (leiTaiUser != null) {
            for (int j = 0; j < leiTaiUser.length; j++) {
                if (leiTaiUser[j].getLeiTaiId() == this.leiTaiUser.getLeiTaiId()) {
                    if (leiTaiUser[j].getCorpLeizuID() != this.leiTaiUser.getCorpLeizuID()) {
                        headImg = CreateImage.newCommandImage("/" + leiTaiUser[j].getHeadId() + ".png");
                    }
                    this.leiTaiUser = leiTaiUser[j];
                    updataInfo();
                    // Returning after the first match means later entries with the same arena id
                    // are ignored.
                    return;
                }
            }
        }
    }

    private void doAction3021(BaseAction action) {
        Action3021 action3021 = (Action3021) action;
        LeiTaiUser[] leiTaiUser = action3021.getLeiTaiUser();
        if (leiTaiUser != null) {
            for (int j = 0; j < leiTaiUser.length; j++) {
                if (leiTaiUser[j].getLeiTaiId() == this.leiTaiUser.getLeiTaiId()) {
                    // Here the holder id from getLeiZuId decides the head reload. updataInfo may
                    // still reload the head whenever the head id is non-empty.
                    if (leiTaiUser[j].getLeiZuId() != this.leiTaiUser.getLeiZuId()) {
                        headImg = CreateImage.newCommandImage("/" + leiTaiUser[j].getHeadId() + ".png");
                    }
                    this.leiTaiUser = leiTaiUser[j];
                    updataInfo();
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds the derived values from leiTaiUser. It needs width, x and headY from loadRes, so it
     * runs only from loadRes and after a matching poll reply.
     */
    private void updataInfo() {
        name = leiTaiUser.getNickName() + MyString.getInstance().levelStr + leiTaiUser.getExpLevel();
        if (iscrops) {
            // Heads whose id starts with "warrior" are drawn without a name character.
            if (leiTaiUser.getHeadId().startsWith("warrior")) {
                headImg = CreateImage.newCommandImage("/" + leiTaiUser.getHeadId() + ".png");
            } else {
                // str holds the first character of the name and is drawn centred over the head
                // image in drawScreen.
                str = name.substring(0, 1);
                headImg = CreateImage.newCommandImage("/" + leiTaiUser.getHeadId() + ".png");
            }
        } else {
            if (!leiTaiUser.getHeadId().equals("")) {
                headImg = CreateImage.newCommandImage("/" + leiTaiUser.getHeadId() + ".png");
            }
        }
        if (headImg != null) {
            // Centres the head in the panel: with width 200 and a 60 px head, headX is x + 70.
            headX = x + (width - headImg.getWidth()) / 2;
            headW = headImg.getWidth();
            headH = headImg.getHeight();
        }

        countStr = Constant.replace(MyString.getInstance().text126, "%%", leiTaiUser.getShouLeiCiShu() + "");

        text = new Vector();
        StringBuffer buf = new StringBuffer();
        // When the head id is empty, text stays an empty Vector, so goldY falls straight after
        // textY and no country line is drawn.
        if (!leiTaiUser.getHeadId().equals("")) {
            text = Tools.paiHang(buf.append(MyString.getInstance().text89 + leiTaiUser.getCountryName() + "\n").toString(), width - Position.listX * 2, gm.getGameFont());
        }
        LeiTaiInfo leiTai = null;
        CorpLeiSaiInfo leiTai2 = null;
        if (iscrops) {
            leiTai2 = HandleRmsData.getInstance().creathcorpleiTaiInfoToLeiTaiId(leiTaiUser.getLeiTaiId());
        } else {
            leiTai = HandleRmsData.getInstance().creathLeiTaiInfoToLeiTaiId(leiTaiUser.getLeiTaiId());
        }
        // The extra font height leaves room for the name line drawn under the head.
        textY = headY + headH + gm.getFontHeight();
        // title keeps its previous value when the lookup finds no arena record.
        if (leiTai != null) {
            title = leiTai.getMingCheng();
        }
        if (leiTai2 != null) {
            title = leiTai2.getMingCheng();
        }
        goldY = textY + text.size() * gm.getFontHeight();

        // The constructor puts the row at Position.upHeight - 10, so setY moves it onto the prize
        // row, centred within two font rows. With font height 16 and an image height of 12, y
        // becomes goldY + 10.
        imageNum = new ImageNum(leiTaiUser.getLeiXing() - 1, leiTaiUser.getJiangJinLeiJi(),
                x + gm.getGameFont().stringWidth(MyString.getInstance().text125) + gm.getCharWidth() + 10, goldY);
        imageNum.setY(goldY + (gm.getFontHeight() * 2 - imageNum.getHeight()) / 2);
        //掉落坐标

        if (leiTai != null) {
            // goldImg and miqImg are replaced only when the amount is positive. Their rows are
            // centred using imageNum's height, not their own.
            if (leiTai.getJinBi() > 0) {
                goldImg = new ImageNum(0, leiTai.getJinBi(),
                        x + gm.getGameFont().stringWidth(MyString.getInstance().text97) + gm.getCharWidth() + 10, goldY + gm.getFontHeight());
                goldImg.setY(goldY + gm.getFontHeight() * 2 + (gm.getFontHeight() - imageNum.getHeight()) / 2);
            }
            if (leiTai.getMiBi() > 0) {
                miqImg = new ImageNum(1, leiTai.getMiBi(),
                        x + gm.getGameFont().stringWidth(MyString.getInstance().text97) + gm.getCharWidth() + 10, goldY + gm.getFontHeight() * 2);
                miqImg.setY(goldY + gm.getFontHeight() * 3 + (gm.getFontHeight() - imageNum.getHeight()) / 2);
            }
        }
        if (leiTai2 != null) {
            if (leiTai2.getJinBi() > 0) {
                goldImg = new ImageNum(0, leiTai2.getJinBi(),
                        x + gm.getGameFont().stringWidth(MyString.getInstance().text97) + gm.getCharWidth() + 10, goldY + gm.getFontHeight());
                goldImg.setY(goldY + gm.getFontHeight() * 2 + (gm.getFontHeight() - imageNum.getHeight()) / 2);
            }
            if (leiTai2.getMiBi() > 0) {
                miqImg = new ImageNum(1, leiTai2.getMiBi(),
                        x + gm.getGameFont().stringWidth(MyString.getInstance().text97) + gm.getCharWidth() + 10, goldY + gm.getFontHeight() * 2);
                miqImg.setY(goldY + gm.getFontHeight() * 3 + (gm.getFontHeight() - imageNum.getHeight()) / 2);
            }
        }
    }

    /**
     * Draws back to front: background, title and count, head and name, text and labels, number
     * rows, then the buttons. The hint comes last so it covers the rest.
     */
    public void drawScreen(Graphics g) {
        if (backImage != null) {
            g.drawImage(backImage, x, y, 0);
        }
        if (title != null) {
            if (!leiTaiUser.getHeadId().equals("")) {
                // Title and count are centred on the head's middle, a tenth of the panel height
                // below its top.
                g.drawString(title, headX + headW / 2, y + height / 10, Graphics.HCENTER | Graphics.TOP);
            }
        }
        if (countStr != null) {
            if (!leiTaiUser.getHeadId().equals("")) {
                g.drawString(countStr, headX + headW / 2, y + height / 10 + gm.getFontHeight(), Graphics.HCENTER | Graphics.TOP);
            }
        }
        if (headImg != null) {
            g.drawImage(headImg, headX, headY, 0);
        }
        if (name != null) {
            if (!leiTaiUser.getHeadId().equals("")) {
                g.drawString(name, headX + headW / 2, headY + headH, Graphics.HCENTER | Graphics.TOP);
            }
            if (str != null) {
                g.drawString(str, headX + (headW - gm.getGameFont().stringWidth(str)) / 2,
                        headY + (headH - gm.getFontHeight()) / 2, 0);
            }

        }
        if (text != null) {
            g.setColor(0);
            for (int i = 0; i < text.size(); i++) {
                g.drawString(text.elementAt(i).toString(), x + Position.listX, textY + i * gm.getFontHeight(), Graphics.LEFT | Graphics.TOP);
            }
            // The labels sit beside the number rows: text125 half a row below goldY, and text97
            // two rows below it.
            g.drawString(MyString.getInstance().text125, x + Position.listX, goldY + gm.getFontHeight() / 2, Graphics.LEFT | Graphics.TOP);
            g.drawString(MyString.getInstance().text97, x + Position.listX, goldY + gm.getFontHeight() * 2, Graphics.LEFT | Graphics.TOP);
        }
        if (imageNum != null) {
            imageNum.drawScreen(g);
        }
        if (goldImg != null) {
            goldImg.drawScreen(g);
        }
        if (miqImg != null) {
            miqImg.drawScreen(g);
        }

        if (bottomBase != null) {
            bottomBase.drawScreen(g);
        }
        if (!iscrops) {
            if (checkBase != null) {
                if (!leiTaiUser.getHeadId().equals("")) {
                    checkBase.drawScreen(g);
                }
            }
        }
        if (hintLayer != null) {
            hintLayer.drawScreen(g);
        }
    }

    public LeiTaiUser getLeiTaiUser() {
        return leiTaiUser;
    }

    /**
     * Alliance mode asks for 8061 at once instead of waiting a full refresh interval.
     */
    public void loadRes() {
        if (iscrops) {
            addAction(new Action8061(MyData.getInstance().getMyUser().getUserId()));
        }
        if (leiTaiUser != null) {
            backImage = CreateImage.newImage("/leitai_1002.png");
            width = backImage.getWidth();
            height = backImage.getHeight();
            // Converts the centre x from the constructor into the left edge; for example, x 120
            // with width 200 gives 20. Each call shifts x again, so this runs once per layer.
            x = x - width / 2;
            Image buttonImg = CreateImage.newImage("/leitai_1003.png");
            int h = Constant.getheight(gm.getScreenHeight(), 30);
            // The button row sits h above the bottom bar inside the panel. It is clamped so it
            // never goes below the screen height minus Position.bottomH.
            int y1 = y + height - Position.bottomH - h;
            //如果最底部的坐标大于屏幕的高度,将情况处理
            if (y1 > gm.getScreenHeight() - Position.bottomH) {
                y1 = gm.getScreenHeight() - Position.bottomH;
            }
            bottomBase = new BottomBase(buttonImg, MyString.getInstance().text103,
                    x + (width - buttonImg.getWidth()) / 2, y1, 2);
            if (!iscrops) {
                // The view button sits half a button height plus 10 px above the main button.
                checkBase = new BottomBase(buttonImg, MyString.getInstance().bottom_look,
                        x + (width - buttonImg.getWidth()) / 2, y1 - buttonImg.getHeight() / 2 - 10, 2);
            }

            headY = y + height / 5 + gm.getFontHeight();
            headX = x;
            updataInfo();
        }
    }

    public void releaseRes() {
    }

    public int pointerDragged(int x, int y) {
        return -1;
    }

    /**
     * Every child gets the event. The layer itself returns -1 and reports clicks from refresh
     * instead.
     */
    public int pointerPressed(int x, int y) {
        if (bottomBase != null) {
            bottomBase.pointerPressed(x, y);
        }
        if (hintLayer != null) {
            hintLayer.pointerPressed(x, y);
        }
        if (checkBase != null) {
            checkBase.pointerPressed(x, y);
        }
        return -1;
    }

    public int pointerReleased(int x, int y) {

        if (bottomBase != null) {
            bottomBase.pointerReleased(x, y);
        }
        if (hintLayer != null) {
            hintLayer.pointerReleased(x, y);
        }
        if (checkBase != null) {
            checkBase.pointerReleased(x, y);
        }
        return -1;
    }

    /**
     * Handles one network reply, then button clicks, then polling. It returns -103 for the main
     * button and checkLeizhu when viewing costs nothing or the hint's left key is taken; otherwise
     * it returns -1. A click return skips that round's poll counter.
     */
    public int refresh() {
        BaseAction action = doAction();
        if (action != null) {
            if (action.NoError()) {
                if (action instanceof Action3021) {
                    doAction3021(action);
                } else if (action instanceof Action8061) {
                    doAction8061(action);
                }
            }
        }
        if (bottomBase != null) {
            // Clearing the click flag before returning stops the same press from being reported on
            // the next refresh.
            if (bottomBase.isClick()) {
                bottomBase.setClick(false);
                return -103;
            }
        }
        if (checkBase != null) {
            if (!leiTaiUser.getHeadId().equals("")) {
                if (checkBase.isClick()) {
                    checkBase.setClick(false);
                    //如果需要的人民币小于1那么直接可以进入
                    if (ViewFightNeedRmb <= 0) {
                        return checkLeizhu;
                    } else {
                        // The required amount replaces %% in text414 and is shown in a HintLayer.
                        // The view code is returned only after the hint's left key.
                        Vector v = new Vector();
                        v.addElement(ViewFightNeedRmb + "");
                        String bb = Constant.replace(MyString.getInstance().text414, "%%", v);
                        hintLayer = new HintLayer(bb, MyString.getInstance().bottom_ok);
                        hintLayer.loadRes();
                    }
                }
            }
        }
        if (hintLayer != null) {
            if (hintLayer.isKeyLeft()) {
                hintLayer.setKeyLeft(false);
                hintLayer.releaseRes();
                hintLayer = null;
                return checkLeizhu;
            } else if (hintLayer.isKeyRight()) {
                hintLayer.setKeyRight(false);
                hintLayer.releaseRes();
                hintLayer = null;
            }
        }
        if (iscrops) {
            newAction8061();
        } else {
            newAction3021();
        }

        return -1;
    }

    /**判断列表的类型是否是联盟列表或者是擂台列表*/
    public void setleitalist(boolean iscrops) {
        this.iscrops = iscrops;
    }
}
