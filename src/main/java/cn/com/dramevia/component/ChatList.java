/*
 * Renders a scrolling list of chat messages, one item per TalkInfo, each with a head image, a
 * nickname, a time and a message wrapped to a fixed number of lines. load precomputes per-item
 * images, wrapped text and shortened strings, plus the shared text column and line cap, which
 * drawItem and measureItem then read. load therefore has to run before any item is drawn or
 * measured. Tapping a head image selects that item, the next refresh reports it by returning 1
 * once, and getUserId then gives that item's user id.
 */
package cn.com.dramevia.component;

import base.Page;
import base.Rect;

import cn.com.jalnenex.TalkInfo;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;

import java.lang.reflect.Array;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ChatList extends CommonList {
    /**
     * Set by a release on a head image and consumed by refresh.
     */
    boolean Click;
    Rect[] headImgRect;
    /**
     * Largest number of text lines that fit beside any head image; it caps the full lines drawn
     * per item and sets every item's height.
     */
    private int lastIndex;
    /**
     * Left edge of message text shared by all items: the rightmost point past any head image plus
     * two gaps.
     */
    private int textX;
    /**
     * Per item: [0] leave time, [1] nickname shortened to fit.
     */
    private String[][] u_info;
    private int[] userId;
    private Image vipImg;
    private final int distance = 5;
    private String ellipsis = "......";
    /**
     * Wrapped message lines per item, plus an ellipsized copy of the line just past the cap, or
     * null when the message fits.
     */
    private Vector[] strVes;
    private String[] lastStr;

    public ChatList(int x, int y, int imageWidth, int imageHeight, int _total, Vector information, Page Page) {
        super(x, y, imageWidth, imageHeight, _total, information, Page);
        this.strVes = new Vector[_total];
        this.lastStr = new String[_total];
    }

    private String checkText(String strs, int width) {
        String s = strs;
        // When text plus ellipsis is too wide, prefixes grow one character at a time until one is
        // wider than width minus a character width; that prefix, which includes the overflowing
        // character, gets the ellipsis.
        if (gm.getGameFont().stringWidth(strs) + gm.getGameFont().stringWidth(this.ellipsis) > width) {
            s = "";
            for (int i = 0; i < strs.length(); i++) {
                s = strs.substring(0, i);
                if (gm.getGameFont().stringWidth(s) > width - gm.getCharWidth()) {
                    break;
                }
            }
            s = String.valueOf(s) + this.ellipsis;
        }
        return s;
    }

    @Override
    protected void drawItem(Graphics graph, int list_y_EndNum, boolean clipHead, int list_width, int list_y_RealNum, int imgStart, int startX) {
        int nstartX = list_width + this.nickDis;
        int nstartY = list_y_RealNum + 5;
        drawCommon(graph, list_y_EndNum, list_width, list_y_RealNum, imgStart, nstartX, nstartY, this.imgVector);
        if (this.u_info != null && this.u_info.length > list_y_EndNum && this.u_info[list_y_EndNum].length > 1) {
            // The nickname is drawn above the text area with anchor 20 (TOP|LEFT); the time sits
            // at the same height on the right with anchor 24 (TOP|RIGHT).
            graph.drawString(this.u_info[list_y_EndNum][1], nstartX, ((list_y_RealNum + imgStart) - 5) - gm.getFontHeight(), 20);
            int startX2 = (gm.getScreenWidth() - list_width) - Constant.itemW;
            graph.drawString(this.u_info[list_y_EndNum][0], startX2 - this.nickDis, ((list_y_RealNum + imgStart) - 5) - gm.getFontHeight(), 24);
        }
        if (this.strVes[list_y_EndNum] != null) {
            int SIZE = this.strVes[list_y_EndNum].size() > this.lastIndex ? this.lastIndex : this.strVes[list_y_EndNum].size();
            for (int i = 0; i < SIZE; i++) {
                graph.drawString(this.strVes[list_y_EndNum].elementAt(i).toString(), this.textX, gm.getFontHeight() * i + nstartY, 20);
            }
            if (this.lastStr[list_y_EndNum] != null) {
                graph.drawString(this.lastStr[list_y_EndNum], this.textX, gm.getFontHeight() * SIZE + nstartY, 20);
            }
        }
    }

    public int getUserId() {
        // Valid only after load and a selection, because componentIndex indexes userId directly.
        return this.userId[this.componentIndex];
    }

    @Override
    protected void load() {
        this.imgVector = new Vector();
        int i = this.itemHeight.length;
        this.u_info = (String[][]) Array.newInstance(String.class, i, 3);
        this.userId = new int[this.vectors.size()];
        this.headImgRect = new Rect[this.vectors.size()];
        for (int i2 = 0; i2 < i; i2++) {
            TalkInfo vo = (TalkInfo) this.vectors.elementAt(i2);
            this.userId[i2] = vo.getOpUserID();
            this.imgHead = CreateImage.newHeadImage(vo.getOpHeadId());
            // Head rects are in list coordinates, at item index times item height plus 5, so the
            // hit tests subtract the scroll offset list_y_Num.
            this.headImgRect[i2] = new Rect(this.x + this.nickDis, measureItem(i2) * i2 + 5, this.imgHead.getWidth(), this.imgHead.getHeight());
            this.imgVector.addElement(this.imgHead);
            // Example: a 48 pixel head with a 16 pixel font gives 3 lines; the maximum across
            // items is kept.
            int height = this.imgHead.getHeight() / gm.getFontHeight();
            if (this.lastIndex < height) {
                this.lastIndex = height;
            }
            this.u_info[i2][0] = vo.getLeaveTime();
            this.u_info[i2][1] = vo.getOpNickName();
            int x = this.x + this.imgHead.getWidth() + (this.nickDis * 2);
            if (this.textX < x) {
                this.textX = x;
            }
            // Text width is the screen width minus textX, a gap, the item margin and x, using
            // textX as known at this item.
            int textWidth = (((getScreenWidth() - this.textX) - this.nickDis) - Constant.itemW) - this.x;
            this.strVes[i2] = Tools.paiHang(vo.getLeaveMessage(), textWidth, gm.getGameFont());
            if (this.strVes[i2].size() > this.lastIndex) {
                // The line at index lastIndex is cut with room for its own ellipsis.
                this.lastStr[i2] = checkText(this.strVes[i2].elementAt(this.lastIndex).toString(), textWidth - gm.getGameFont().stringWidth(this.ellipsis));
            }
            int time = gm.getGameFont().stringWidth(this.u_info[i2][0]);
            // The nickname may use what remains of the screen after the time's width, both x
            // margins and two gaps.
            int name = ((gm.getScreenWidth() - time) - (this.x * 2)) - (this.nickDis * 2);
            this.u_info[i2][1] = Tools.checkShowString(this.u_info[i2][1], name, gm.getGameFont());
        }
        if (this.vipImg == null) {
            this.vipImg = CreateImage.newCommandImage("/vip.png");
        }
    }

    @Override
    protected short measureItem(int index) {
        // Every item has the same height: lastIndex text lines, two more lines and 10 pixels.
        // Example: font 12 and lastIndex 3 give 70.
        return (short) (gm.getFontHeight() * (this.lastIndex + 2) + 10);
    }

    @Override
    public int pointerDragged(int x_int, int y_int) {
        super.pointerDragged(x_int, y_int);
        return -1;
    }

    @Override
    public int pointerPressed(int x_int, int y_int) {
        // A press on a head image is swallowed so the list ignores it; presses over the bottom bar
        // skip this check.
        if (this.headImgRect != null && this.pageBootm != null && !this.pageBootm.checkComponentFocus(x_int, y_int)) {
            for (int i = 0; i < this.headImgRect.length; i++) {
                if (this.headImgRect[i] != null && this.headImgRect[i].checkPoint(x_int, y_int - this.list_y_Num)) {
                    return -1;
                }
            }
        }
        super.pointerPressed(x_int, y_int);
        return -1;
    }

    @Override
    public int pointerReleased(int x_int, int y_int) {
        if (this.headImgRect != null && this.pageBootm != null && !this.pageBootm.checkComponentFocus(x_int, y_int)) {
            for (int i = 0; i < this.headImgRect.length; i++) {
                if (this.headImgRect[i] != null && this.headImgRect[i].checkPoint(x_int, y_int - this.list_y_Num)) {
                    // Selects the tapped item and marks it for refresh instead of passing the
                    // release to the list.
                    setcomponentIndex(i);
                    this.Click = true;
                    return -1;
                }
            }
        }
        super.pointerReleased(x_int, y_int);
        return -1;
    }

    @Override
    public int refresh() {
        super.refresh();
        // Click is cleared before returning 1, so each tap is reported once.
        if (this.Click) {
            this.Click = false;
            return 1;
        }
        return -1;
    }

    @Override
    public void releaseRes() {
        super.releaseRes();
        this.u_info = null;
        this.strVes = null;
        this.lastStr = null;
        this.ellipsis = null;
        this.vipImg = null;
    }
}
