/*
 * Lets the user pick a game zone. Two checkbox boxes choose one of two server URLs from
 * ConfigurationInfo. The chosen network type sets HttpRun.mainIp and queues an Action21005 request
 * for the zone list. Replies fill vector, with the last-used zone first, and paging through Page
 * shows each slice in a FenquList. Choosing a zone (-103) stores the zone number, URL, name and
 * network type in records and opens LoginScreen. Back (-102), or the bottom bar's right key when
 * no list is shown, opens MenuScreen. loadRes reads the stored zone number and type, so the
 * previous choice comes back on the next visit.
 */
package cn.com.dramevia.screen;

import base.Page;
import base.Rect;

import cn.com.telrador.Action21005;
import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.FenQu;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.FenquList;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;
import http.HttpRun;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FenQuScreen extends Screen {
    Page page = new Page();
    Vector vector = new Vector();
    LogLayer logLayer;
    /**
     * Active network type, 1 or 2; url[nettype - 1] is its host.
     */
    byte nettype = 1;
    Image fxk1Img, fxk2Img;
    Rect[] rect = new Rect[2];
    BottomBar bottomBar;
    public static final String netType = "nettype";
    public static final String Name = "Name";
    public static final String QuhaoName = "QuhaoName";
    public static final String Url = "url";
    /**
     * Last chosen zone number; -1 when none is stored.
     */
    short Quhao = -1;
    String quhaoString;
    private DealRms rms = DealRms.getInstance();
    /**
     * Pending type set by taps and applied in refresh, so the switch happens between frames rather
     * than inside the touch handler.
     */
    byte newNettype;
    String[] url = new String[2];

    @Override
    public void drawScreen(Graphics g) {
        g.setColor(15527650);
        g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
        if (logLayer != null) {
            logLayer.drawScreen(g);
        }
        // The label and box positions repeat the arithmetic in loadRes, so the text lines up with
        // rect[0] and rect[1].
        if (fxk1Img != null && rect != null) {
            g.drawString(MyString.getInstance().text235, Position.listX, Position.upHeight, 0);
            g.setColor(0);
            int n = Position.listX + gm.getGameFont().stringWidth(MyString.getInstance().text235);
            g.drawString(MyString.getInstance().text236, n, Position.upHeight, 0);
            n = n + gm.getCharWidth() * 2 + 5;
            if (rect[0] != null) {
                g.drawImage(fxk1Img, rect[0].X, rect[0].Y, 0);
                if (nettype == 1 && fxk2Img != null) {
                    // The check mark is centred in the box: a 20-pixel box with a 12-pixel mark is
                    // offset by (20 - 12) / 2 = 4.
                    g.drawImage(fxk2Img, rect[0].X + (fxk1Img.getWidth() - fxk2Img.getWidth()) / 2,
                            rect[0].Y + (fxk1Img.getHeight() - fxk2Img.getHeight()) / 2, 0);
                }
            }
            n = n + fxk1Img.getWidth() + gm.getCharWidth();
            g.setColor(0);
            g.drawString(MyString.getInstance().text237, n, Position.upHeight, 0);
            if (rect[1] != null) {
                g.drawImage(fxk1Img, rect[1].X, rect[1].Y, 0);
                if (nettype == 2 && fxk2Img != null) {
                    g.drawImage(fxk2Img, rect[1].X + (fxk1Img.getWidth() - fxk2Img.getWidth()) / 2,
                            rect[1].Y + (fxk1Img.getHeight() - fxk2Img.getHeight()) / 2, 0);
                }
            }

        }
        g.setColor(0);
        g.drawString(MyString.getInstance().text80, Position.listX, Position.upHeight + gm.getFontHeight(), 0);
        if (bottomBar != null) {
            bottomBar.drawScreen(g);
        }
        if (basecomponent != null) {
            basecomponent.drawScreen(g);
        }
        super.drawScreen(g);
    }

    @Override
    public void loadRes() {
        super.loadRes();
        if (fxk1Img == null) {
            fxk1Img = CreateImage.newCommandImage("/fxk_1.png");
        }
        if (fxk2Img == null) {
            fxk2Img = CreateImage.newCommandImage("/fxk_2.png");
        }
        nettype = 1;
        // Vertical offset that centres the box on the text line: with a 24-pixel box and 16-pixel
        // font, the box starts 4 pixels above the text top.
        int dx = (fxk1Img.getHeight() - gm.getFontHeight()) / 2;
        int n = Position.listX + gm.getGameFont().stringWidth(MyString.getInstance().text235);
        n = n + gm.getCharWidth() * 2 + 5;
        rect[0] = new Rect(n, Position.upHeight - dx, fxk1Img.getWidth(), fxk1Img.getHeight());
        // The second box sits after the first box, one character of gap, the second label (assumed
        // two characters wide) and 5 pixels.
        n = n + fxk1Img.getWidth() + gm.getCharWidth() + gm.getCharWidth() * 2 + 5;
        rect[1] = new Rect(n, Position.upHeight - dx, fxk1Img.getWidth(), fxk1Img.getHeight());
        url[0] = ConfigurationInfo.getInstance().getUrl();
        url[1] = ConfigurationInfo.getInstance().getUrl2();
        quhaoString = rms.getAndroidRecord(QuhaoName);
        String nt = rms.getAndroidRecord(netType);
        if (nt != null) {
            // Stored values outside 1..2 are clamped, keeping url[nettype - 1] in range; a stored
            // "3" becomes 2.
            nettype = Byte.parseByte(nt);
            if (nettype < 1) nettype = 1;
            if (nettype > 2) nettype = 2;
        }
        newNettype = nettype;
        HttpRun.mainIp = url[nettype - 1];
        if (quhaoString != null && !quhaoString.equals("")) {
            Quhao = Short.parseShort(quhaoString);
        }
        logLayer = new LogLayer(MyString.getInstance().text79);
        // The first zone-list request goes to the host selected just above.
        newAction21005(nettype);
        Image img = CreateImage.newCommandImage("/word_1002_6.png");
        bottomBar = new BottomBar(null, null, img);
    }

    @Override
    public void pointerDragged(int x, int y) {
        if (basecomponent != null) {
            basecomponent.pointerDragged(x, y);
        } else if (bottomBar != null) {
            bottomBar.pointerDragged(x, y);
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
        if (basecomponent != null) {
            basecomponent.pointerPressed(x, y);
        } else if (bottomBar != null) {
            bottomBar.pointerPressed(x, y);
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        if (rect != null) {
            for (int i = 0; i < rect.length; i++) {
                if (rect[i] != null && rect[i].checkPoint(x, y)) {
                    // A tap on either box only records the pending type; the release is still
                    // passed on to the list or bottom bar below.
                    newNettype = (byte) (i + 1);
                }
            }
        }
        if (basecomponent != null) {
            basecomponent.pointerReleased(x, y);
        } else if (bottomBar != null) {
            bottomBar.pointerReleased(x, y);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // On timeout, an Action21005 is parsed with null input; if it reports no error and no list
        // is shown yet, its zones are used.
        if (isTimeOut()) {
            Action21005 action = new Action21005(nettype);
            action.parseResult(null);
            if (action.NoError()) {
                if (basecomponent == null)
                    doAction21005(action);
            }
        }

        if (newNettype != nettype) {
            nettype = newNettype;
            // mainIp is switched before the new request is queued, so the zone list is fetched for
            // the newly chosen type.
            HttpRun.mainIp = url[nettype - 1];
            newAction21005(nettype);
        }
        BaseAction action = doAction();
        if (action != null && action.NoError()) {
            if (action instanceof Action21005) {
                doAction21005(action);
            }
        }

        if (basecomponent != null) {
            // Page keys are handled before the list refreshes, so a page flip replaces the list
            // before it reads this frame's input.
            changPage();
            int childScr = basecomponent.refresh();
            // -102: back, -103: zone chosen
            if (childScr == -102) {
                basecomponent.releaseRes();
                basecomponent = null;
                setIntentScreen(new MenuScreen());
            } else if (childScr == -103 && basecomponent instanceof FenquList) {
                FenquList fq = (FenquList) basecomponent;
                HttpRun.mainIp = fq.getUrl();
                String name = fq.getName();
                quhaoString = String.valueOf(fq.getQuHao());
                MyData.getInstance().setFuwuqiMingCheng(name);
                MyData.getInstance().setQuhaoid(fq.getQuHao());

                // These keys match the ones read in loadRes, so the next visit restores this zone
                // and network type.
                rms.OpenAndroidRecord(QuhaoName, quhaoString.getBytes());
                rms.OpenAndroidRecord(Url, HttpRun.mainIp.getBytes());
                rms.OpenAndroidRecord(Name, name.getBytes());
                rms.OpenAndroidRecord(netType, String.valueOf(nettype).getBytes());
                setIntentScreen(new LoginScreen());
            }
        } else if (bottomBar != null) {
            if (bottomBar.isKeyRight()) {
                bottomBar.setKeyRight(false);
                setIntentScreen(new MenuScreen());
            }
        }
    }

    @Override
    public void releaseRes() {
        bottomBar = null;
        logLayer = null;
        page = null;
        vector = null;
        rms = null;
    }

    private void changPage() {
        // Star or left goes back a page and pound or right goes forward; the index stays within
        // 0..pageNum-1, and each flip builds a new list.
        if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
            if (page != null && page.getPageIndex() > 0) {
                page.setPageIndex((short) (page.getPageIndex() - 1));
                newFenquList();
            }
        } else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
            if (page != null && page.getPageIndex() < page.getPageNum() - 1) {
                page.setPageIndex((short) (page.getPageIndex() + 1));
                newFenquList();
            }

        }
    }

    private void doAction21005(BaseAction baseaction) {
        Action21005 action = (Action21005) baseaction;
        FenQu[] fq = action.getFenQus();
        // A reply replaces the whole zone vector; with a null zone array, paging and the shown
        // list are left as they were.
        vector = new Vector();
        if (fq != null) {
            // the last used zone goes first, then the others
            for (int i = 0; i < fq.length; i++) {
                // Every zone whose number equals Quhao is placed first, then all the others in
                // reply order; with Quhao -1 the first pass normally adds nothing.
                if (fq[i].getQuhao() == Quhao) {
                    vector.addElement(fq[i]);
                }
            }
            for (int i = 0; i < fq.length; i++) {
                if (fq[i].getQuhao() != Quhao) {
                    vector.addElement(fq[i]);
                }
            }
            // Ceiling division: 13 zones with page size 5 give 13 / 5 = 2, plus 1 for the
            // remainder 3, so 3 pages.
            short mpageNum = (short) (vector.size() / page.getPageSize());
            if (vector.size() % page.getPageSize() != 0) {
                mpageNum++;
            }
            page.setPageNum(mpageNum);
            page.setPageIndex((short) 0);
            page.setCurRecNum((short) vector.size());
            newFenquList();
        }
    }

    private void newAction21005(byte record) {
        BaseAction action = new Action21005(record);
        addAction(action);
    }

    /**
     * Takes the slice from pageIndex * pageSize up to the next page start or the vector end; page
     * 2 of 13 zones at size 5 holds indices 10 to 12.
     */
    private void newFenquList() {
        Vector v2 = new Vector();
        for (int i = page.getPageIndex() * page.getPageSize(); i < vector.size() && i < ((page.getPageIndex() + 1) * page.getPageSize()); i++) {
            v2.addElement(vector.elementAt(i));
        }
        basecomponent = new FenquList(Quhao, Position.listX, Position.upHeight + gm.getFontHeight() * 2 + 5,
                gm.getScreenWidth() - Position.listX * 2, gm.getScreenHeight() - Position.upHeight - Position.downHeight - gm.getFontHeight() * 2 - 5, v2.size(), v2, page);
        basecomponent.loadRes();
    }
}
