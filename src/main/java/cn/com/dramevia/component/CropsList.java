/*
 * Shows a paged list of corps (GroupInfo entries) and drives every request and dialog reached from
 * it. Each row has a head image, a name, level, leader and country text. A per-row action button
 * appears only while the user belongs to a corps. refresh() runs once per frame, and its order
 * sets priority: a pending confirmation first, then a prompt, then finished server replies, the
 * bottom bar, the member list and finally the open dialog or the list itself. Server calls are
 * queued with addAction and come back through doAction(); each reply type then opens a dialog,
 * reloads details or hands a result to the caller through a negative return code.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action8002;
import cn.com.telrador.Action8010;
import cn.com.telrador.Action8013;
import cn.com.telrador.Action8042;
import cn.com.telrador.Action8120;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MemberInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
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
 * The entries arrive through the constructor, so creat, isreservation, CanPillage and
 * CanLaunchOrderBattle must be set before load() runs, because the bottom bar and row buttons read
 * them only then.
 */
public class CropsList extends CommonList {
    User user;
    boolean success = false;
    /**
     * Join-application dialog, opened from the detail dialog; it is drawn and refreshed on top of
     * whatever Component shows.
     */
    GroupLayer group;
    GroupInfo[] groupInfo;
    private String[] lvStr, leader, courty;
    /**
     * One action button per entry, indexed like groupInfo; a slot stays null when the user has no
     * corps.
     */
    private BottomBase[] Plunder;
    /**
     * promptLayer shows a server message or error until it finishes; while it exists, refresh()
     * does nothing else.
     */
    PromptLayer promptLayer, loadIng;
    /**
     * Confirmation shown after a row button is clicked; while it exists it takes all key and
     * pointer input.
     */
    private HintLayer hintLayer;
    /**
     * Non-null only after a member-list reply; it then replaces the whole screen in drawing and
     * input.
     */
    CropMemberList memberlist;
    Page page = new Page();
    private Page memberPage;
    private MemberInfo[] CropMemberInfo;
    short pageSize;
    byte to_where = 0;
    byte OpType;
    /**
     * A value of 1 gives the bottom bar a create-corps left key; it is read only in load().
     */
    public byte creat;
    public String croptips;

    /**
     * pageSize is taken from the page here, and loadGoods() uses it as the length of every per-row
     * array.
     */
    public CropsList(int x, int y, int listWidth, int listHeight, GroupInfo[] goods, Page page) {
        super(x,
                y,
                listWidth,
                listHeight,
                goods,
                page);
        this.page = page;
        this.groupInfo = goods;
        this.pageSize = page.getPageSize();
    }

    /**
     * The left soft key depends on mode: create-corps when creat is 1, a settings key in
     * reservation mode, otherwise only the back key. No bottom bar is built when there is no
     * current user.
     */
    protected void load() {
        user = MyData.getInstance().getMyUser();
        if (user != null) {
            if (creat == 1) {
                bottomBar = new BottomBar(MyString.getInstance().bottom_createteam, MyString.getInstance().bottom_back);
            } else if (isreservation) {
                bottomBar = new BottomBar(MyString.getInstance().bottom_shezhi, MyString.getInstance().bottom_back);
            } else {
                bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
            }
        }
        loadGoods();
    }

    Image[] images, biaozhi;

    Image bottomImage;

    int coinnum;

    int goldnum;

    ImageNum CoinImageNum;

    ImageNum goldImageNum;

    String[] names;
    String[] str;

    public static final byte GroupList = 0;
    public static final byte liuyan = 3;
    /**
     * Return code from the detail dialog that asks for a raid or a corps battle; it is a mutable
     * static, so the match uses whatever value it holds when refresh runs.
     */
    public static byte rueduo = 10;

    public byte CurState;

    public String LaunchConfirmTips;// 发起军团战的确认提示

    public byte CanLaunchOrderBattle;// 是否可以发起军团战

    /**
     * Both flags are read when row buttons are first built and copied into the detail dialog each
     * time details arrive; 0 gives a row button the reversed colour.
     */
    public byte CanPillage;// 是否可以原地掠夺

    /**
     * Builds everything drawItem needs for each entry: head image, trimmed name, its first
     * character, the pillaged marker, the level, leader and country lines, and the row button. It
     * also sets eachH, the row height that measureItem returns.
     */
    private void loadGoods() {
        if (groupInfo != null) {
            len = groupInfo.length;
            if (len > 0) {
                addItmeRect(len);
                // The button array is created only once, so a later call keeps buttons already
                // built and only fills empty slots.
                if (Plunder == null) {
                    Plunder = new BottomBase[groupInfo.length];
                }

                // These arrays are sized by pageSize but filled for the first len entries, the
                // index being the entry's position in groupInfo.
                images = new Image[pageSize];
                names = new String[pageSize];
                str = new String[pageSize];
                biaozhi = new Image[pageSize];
                leader = new String[pageSize];
                courty = new String[pageSize];
                lvStr = new String[pageSize];
                for (int i = 0; i < len; i++) {

                    images[i] = CreateImage.newImage("/"
                            + groupInfo[i].getCorpsHeadId() + ".png");
                    names[i] = groupInfo[i].getMingCheng();
                    // The name is cut to fit the head image's width in the game font, because it
                    // is drawn centred beneath that image.
                    int nameLen = images[i].getWidth();
                    if (!names[i].equals("")) {
                        names[i] = Tools.checkShowString(names[i], nameLen, gm
                                .getGameFont());
                    }
                    if (groupInfo[i].getDisplayPillagedMark() == 1) {
                        biaozhi[i] = CreateImage.newImage("/jt_bz_04.png");
                    }
                    
                    if (names[i] != null && names[i].length() > 0) {
                        // The first character of the trimmed name is drawn over the middle of the
                        // head image; an empty name leaves it null and drawItem skips it.
                        str[i] = names[i].substring(0, 1);
                    }

                    if (images != null && images.length > 0) {
                        if (images[0] != null) {
                            // Row height is the first image's height plus one font line plus 5,
                            // e.g. a 40 px image and a 16 px font give 61 px; every row uses this
                            // one value.
                            eachH = images[0].getHeight() + gm.getFontHeight()
                                    + 5;
                        }
                    }

                    // One command image is loaded once and shared by all row buttons.
                    if (bottomImage == null)
                        bottomImage = CreateImage
                                .newCommandImage("menu_3001_6.png");
                    // An empty corps id means the user has no corps, and then no row gets a
                    // button.
                    if (!user.getCorpGuid().equals("")) {
                        String name = "";
                        if (isreservation) {
                            name = MyString.getInstance().text431;
                        } else {
                            name = MyString.getInstance().text374;
                        }
                        if (Plunder[i] == null) {
                            // The button is centred vertically in its row using a third of the
                            // image height, e.g. y 50, list_y_Num 0, eachH 61, row 2 and a 60 px
                            // image give 50 + 122 + (61 - 20) / 2 = 192.
                            Plunder[i] = new BottomBase(
                                    bottomImage,
                                    name,
                                    getScreenWidth()
                                            - Position.listX
                                            - bottomImage.getWidth(),
                                    (y - list_y_Num) + eachH * i
                                            + (eachH - bottomImage.getHeight() / 3) / 2,
                                    3);
                            Plunder[i].setIsBottom(true);
                            // The user's own corps always gets the reversed colour; other rows get
                            // it when the mode's permission flag (CanPillage for raids,
                            // CanLaunchOrderBattle in reservation mode) is 0.
                            if (isreservation == false) {
                                if (user.getCorpGuid().equals(
                                        groupInfo[i].getBangPaiId())) {
                                    Plunder[i].ReveresRGB(true);
                                } else {
                                    if (CanPillage == 0) {
                                        Plunder[i].ReveresRGB(true);
                                    }
                                }
                            } else {
                                if (user.getCorpGuid().equals(
                                        groupInfo[i].getBangPaiId())) {
                                    Plunder[i].ReveresRGB(true);
                                } else {
                                    if (CanLaunchOrderBattle == 0) {
                                        Plunder[i].ReveresRGB(true);
                                    }
                                }
                            }
                        }
                    }
                    lvStr[i] = MyString.getInstance().name_layerText5
                            + groupInfo[i].getCorpLevel()
                            + MyString.getInstance().name_buildText1;
                    leader[i] = MyString.getInstance().text154
                            + MyString.getInstance().punctuation2
                            + groupInfo[i].getNiCheng();
                    // The country name is looked up from stored data by country id; a missing
                    // record leaves only the label text.
                    CountryInfo country = HandleRmsData.getInstance()
                            .creathCountryInfotoCountryId(
                                    (short) groupInfo[i].getGuoJia());
                    courty[i] = MyString.getInstance().text89
                            + (country != null ? country.getCountryName() : "");

                }
            }
        }
    }

    int len = 0;

    /**
     * Sizes the member list to the full width minus both side margins and to the height left
     * between the top and bottom bars, using the members and page from the latest member-list
     * reply.
     */
    public void loadCropMemberList() {
        /**
         * 初始化
         */
        memberlist = new CropMemberList(
                Position.listX,
                Position.upHeight,
                gm.getScreenWidth() - Position.listX * 2,
                gm.getScreenHeight() - Position.upHeight - Position.downHeight,
                CropMemberInfo, memberPage);
        memberlist.loadRes();
    }

    /**
     * Drops the entry data, image slots and each child layer; the child layers release their own
     * resources first.
     */
    public void releaseRes() {
        groupInfo = null;
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                if (images[i] != null) {
                    images[i] = null;
                }
            }
        }
        bottomImage = null;
        if (biaozhi != null) {
            for (int i = 0; i < biaozhi.length; i++) {
                if (biaozhi[i] != null) {
                    biaozhi[i] = null;
                }
            }
        }
        if (Component != null) {
            Component.releaseRes();
            Component = null;
        }
        if (group != null) {
            group.releaseRes();
            group = null;
        }
        if (promptLayer != null) {
            promptLayer.releaseRes();
            promptLayer = null;
        }
        if (loadIng != null) {
            loadIng.releaseRes();
            loadIng = null;
        }
    }

    /**
     * Returns -1 to stay on this screen, -102 to go back, -103 after an attack reply (read it with
     * getAttackStat), -1007 to ask the caller to create a corps, and -10 after a member page
     * request.
     */
    public int refresh() {

        // A confirmation blocks everything else; its left key sends the battle request
        // (reservation mode) or the raid request for the entry at componentIndex, and either key
        // closes it.
        if (hintLayer != null) {// 提交提示
            if (hintLayer.isKeyLeft()) {
                hintLayer.setKeyLeft(false);
                if (isreservation) {
                    newAction8120();
                } else {
                    newAction8042();
                }
                hintLayer.releaseRes();
                hintLayer = null;
            } else if (hintLayer.isKeyRight()) {
                hintLayer.setKeyRight(false);
                hintLayer.releaseRes();
                hintLayer = null;
            }
            isBottomar = false;
            return -1;
        }

        // The prompt is released only once it reports it has finished showing; until then every
        // frame returns here.
        if (promptLayer != null) {// 提示动作

            if (promptLayer.isShowOver())
                if (promptLayer != null) {
                    promptLayer.releaseRes();
                    promptLayer = null;
                }
            return -1;
        }
        // doAction() hands back a finished request, if any; replies are dispatched by their class.
        BaseAction action = doAction();
        if (action != null) {
            if (action.NoError()) {//请求是成功。
                if (action instanceof Action8002) {
                    doAction8002(action);
                } else if (action instanceof Action8013) {
                    Action8013 action13 = (Action8013) action;
                    success = false;
                    // A state of 0 from the message reply triggers a fresh details request, so the
                    // dialog shows the updated message; success is cleared either way so another
                    // message can be sent.
                    if (action13.getState() == 0) {
                        newAction8002();
                    }
                    promptLayer = new PromptLayer(action13
                            .getMessage(), (byte) 1);
                } else if (action instanceof Action8042) {
                    doAction8042(action);
                    // The attack result is kept in attackStat and -103 tells the caller to collect
                    // it.
                    return -103;
                } else if (action instanceof Action8120) {
                    Action8120 action120 = (Action8120) action;
                    promptLayer = new PromptLayer(action120
                            .getMessage(), (byte) 1);
                } else if (action instanceof Action8010) {
                    doAction8010(action);
                }

            } else {
                // On failure, a failed message request also clears success so the user can resend,
                // and the error text is shown as a prompt.
                loadIng = null;
                if (action instanceof Action8013) {
                    success = false;
                }
                promptLayer = new PromptLayer(action.getErrorMessage(),
                        (byte) 1);
            }
        }
        // The left key requests the user's own member list in reservation mode; otherwise it acts
        // only when the user has no corps.
        if (bottomBar != null) {
            if (bottomBar.isKeyLeft()) {
                bottomBar.setKeyLeft(false);
                if (isreservation) {//保留
                    newAction8010();
                } else {
                    if (user.getCorpGuid().equals("")) {
                        // Level 21 or above opens the create-corps dialog with croptips; below
                        // that a hint with a fixed message is shown instead.
                        if (user.getExp().getExpLevel() >= 21) {
                            Component = new GroupLayer();
                            ((GroupLayer) Component).PromptStr = croptips;
                            ((GroupLayer) Component).message = MyString.getInstance().text195;
                            Component.loadRes();
                        } else {
                            Component = new HintLayer(
                                    MyString.getInstance().text194,
                                    MyString.getInstance().bottom_ok);
                            Component.loadRes();
                        }
                    }
                }
            } else if (bottomBar.isKeyRight()) {
                bottomBar.setKeyRight(false);
                // The right key is the back key and leaves the screen at once, before the member
                // list or dialogs are refreshed.
                return -102;
           
            }
        }
        if (loadIng != null) {
            loadIng.isShowOver();
        }

        // The join dialog closes on both its confirm (-103) and back (-102) codes.
        if (group != null) {
            int button = group.refresh();
            if (button == -103) {
                group.releaseRes();
                group = null;
            } else if (button == -102) {
                group.releaseRes();
                group = null;
            }
        }
        // The member list is refreshed, and the page keys move through members one page at a time,
        // each move queueing a new member-list request.
        if (memberlist != null) {
            if (memberlist.refresh() == -102) {
                memberlist = null;
            }
            if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
                if (memberPage != null) {
                    // The page index is kept inside 0 to pageNum - 1, e.g. with 3 pages, index 2
                    // cannot move right and index 0 cannot move left.
                    if (memberPage.getPageIndex() > 0) {
                        memberPage
                                .setPageIndex((short) (memberPage.getPageIndex() - 1));
                        addAction(new Action8010(user.getCorpGuid(), memberPage));
                        return -10;
                    }
                }
            } else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
                if (memberPage != null) {
                    if (memberPage.getPageIndex() < memberPage.getPageNum() - 1) {
                        memberPage
                                .setPageIndex((short) (memberPage.getPageIndex() + 1));
                        addAction(new Action8010(user.getCorpGuid(), memberPage));
                        return -10;
                    }
                }
            }
        } else {
            // Without a member list, an open Component gets the frame; only when none is open does
            // the list itself handle keys.
            if (Component != null) {
                int button = Component.refresh();
                if (Component instanceof BuyOrSaleLayer) {
                    BuyOrSaleLayer dialog = (BuyOrSaleLayer) Component;
                    if (dialog != null) {
                        if (button == -103) { //进行军团的申请页面。
                            group = new GroupLayer();
                            group.SetType((byte) 1);
                            group.teamname = MyString.getInstance().text233
                                    + user.getNickName()
                                    + MyString.getInstance().text234;
                            // The application targets the entry at componentIndex, the row whose
                            // details opened this dialog.
                            group.SetCorpsID(groupInfo[componentIndex]
                                    .getBangPaiId());
                            group.loadRes();
                        } else if (button == -102) {//返回 加入军团的弹出层
                            Component.releaseRes();
                            Component = null;
                        } else if (button == -1005) {// 重新获取军团详情
                            newAction8002();
                        } else if (button == liuyan) {
                            BuyOrSaleLayer bsl = (BuyOrSaleLayer) Component;
                            // The message is sent only while no earlier one is pending; success is
                            // cleared when the reply arrives.
                            if (!success) {//提交。
                                addAction(new Action8013(user.getCorpGuid(),
                                        bsl.liuyan, (byte) 1));
                                success = true;
                            }
                        } else if (button == rueduo) {// 掠夺或发起军团战
                            if (isreservation) {
                                newAction8120();
                            } else {
                                newAction8042();
                            }
                        }
                    }
                } else if (Component instanceof GroupLayer) {//创建帮派所需条件满足
                    GroupLayer dialog = (GroupLayer) Component;
                    if (dialog != null) {
                        if (button == -103) { //发送数据创建帮派
                            // Creating a corps is left to the caller, signalled by -1007.
                            return -1007;
                        } else if (button == -102) {//返回以前的界面
                            // loadRes() rebuilds the screen before the create dialog is released.
                            loadRes();
                            Component.releaseRes();
                            Component = null;
                        }
                    }
                } else if (Component instanceof HintLayer) {
                    HintLayer dialog = (HintLayer) Component;
                    if (dialog != null) {
                        dialog.refresh();
                        if (dialog.isKeyRight()) {
                            dialog.setKeyRight(false);
                            Component.releaseRes();
                            Component = null;
                        } else if (dialog.isKeyLeft()) {
                            dialog.setKeyLeft(false);
                            Component.releaseRes();
                            Component = null;
                        }
                    }
                }
            } else {
                // Plain list navigation; fire or confirm on the selected row requests that corps'
                // details, and the reply opens the detail dialog.
                super.refresh();
                if (groupInfo != null
                        && (key.keyFireShort == 1 || key.keyConfirmShort == 1)) {
                    newAction8002();// 请求选中军团的详情
                }
            }
        }
        // Row buttons are polled every frame; a click opens the confirmation and returns, so only
        // the first clicked button in order is handled.
        if (Plunder != null) {//闯进某一帮派。
            for (int j = 0; j < Plunder.length; j++) {
                if (Plunder[j] != null) {
                    Plunder[j].refresh();
                    if (Plunder[j].isClick()) {
                        Plunder[j].setClick(false);
                        key.keyFireShort = 0;
                        if (isreservation) {
                            hintLayer = new HintLayer(LaunchConfirmTips,
                                    MyString.getInstance().bottom_ok);
                        } else {
                            // In raid mode the confirmation text is a template with "%%" replaced
                            // by the clicked corps' name.
                            hintLayer = new HintLayer(Constant.replace(
                                    MyString.getInstance().text_Plunder,
                                    "%%", groupInfo[j].getMingCheng()),
                                    MyString.getInstance().bottom_ok);

                        }
                        hintLayer.loadRes();
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Layers are drawn in order, so later ones appear on top: the list, then the dialog, join
     * dialog, prompt, loading layer and confirmation last.
     */
    public void drawScreen(Graphics g) {
        if (memberlist != null) {
            memberlist.drawScreen(g);
        } else {
            super.drawScreen(g);
            if (Component != null) {
                Component.drawScreen(g);
            }
            if (group != null) {
                group.drawScreen(g);
            }
            if (promptLayer != null) {
                promptLayer.drawScreen(g);
            }
            if (loadIng != null) {
                loadIng.drawScreen(g);
            }
            if (hintLayer != null) {// 提交信息提示！！
                hintLayer.drawScreen(g);
            }
        }

    }

    String office = MyString.getInstance().text232;

    /**
     * Draws one row: head image at the left with the name under it and the name's first character
     * over its centre, the pillaged marker over the image, three text lines to its right, and the
     * row button.
     */
    protected void drawItem(Graphics g, int index, boolean selected, int itemx,
            int itemy, int itemw, int itemh){
        drawBottom(g);
        drawCommon(g, index, itemx, itemy, itemw, false);
        if (groupInfo != null) {
            if (groupInfo[index] != null) {

                if (images[index] != null) {
                    g.drawImage(images[index], itemx + 5, itemy, 0);
                    if (names[index] != null) {
                        // Centring uses half the spare width, e.g. a 40 px image and a 30 px name
                        // put the text at itemx + 5 + 5.
                        g.drawString(
                                names[index],
                                itemx
                                        + 5
                                        + (images[index].getWidth() - gm
                                                .getGameFont().stringWidth(
                                                        names[index])) / 2,
                                itemy + images[index].getHeight(), 0);
                        if (str[index] != null) {
                            g
                                    .drawString(
                                            str[index],
                                            itemx
                                                    + 5
                                                    + (images[index]
                                                            .getWidth() - gm
                                                            .getGameFont()
                                                            .stringWidth(
                                                                    str[index])) / 2,
                                            itemy
                                                    + (images[index]
                                                            .getHeight() - gm
                                                            .getFontHeight()) / 2,
                                            0);
                        }
                    }
                }
                // The marker shares the head image's origin, so it is drawn over it.
                if (biaozhi[index] != null) {
                    g.drawImage(biaozhi[index], itemx + 5, itemy, 0);
                }
                // The three lines sit 10 px right of the image, at itemy + 2, one font line lower,
                // and two font lines lower.
                g.drawString(lvStr[index], itemx + 10 + images[index].getWidth(),
                        itemy + 2, 0);
                g
                        .drawString(leader[index], itemx + 10
                                + images[index].getWidth(), itemy
                                + gm.getFontHeight() + 2, 0);
                g.drawString(courty[index], itemx + 10
                        + images[index].getWidth(), itemy
                        + gm.getFontHeight() * 2 + 2, 0);
            }
        }
        if (Plunder[index] != null) {
            // Buttons were placed with list_y_Num taken off, and the same offset is passed when
            // drawing, so the button follows the list as it scrolls.
            Plunder[index].drawScreen(g, 0, list_y_Num);
        }
    }

    public boolean isreservation = false;

    /**
     * Input goes to the first of: confirmation, member list, open dialog; without those, row
     * buttons, the list and the bottom bar see the press in that order, and the join dialog also
     * gets it.
     */
    public int pointerPressed(int x, int y) {
        if (hintLayer != null) {// 提交信息提示！！
            hintLayer.pointerPressed(x, y);
            return -1;
        }
        if (memberlist != null) {
            memberlist.pointerPressed(x, y);
            return -1;
        }
        if (Component != null) {
            Component.pointerPressed(x, y);
        } else {
            if (Plunder != null) {
                for (int i = 0; i < Plunder.length; i++) {
                    if (Plunder[i] != null) {
                        // The touch is moved by list_y_Num into the buttons' coordinates, matching
                        // how they are drawn.
                        Plunder[i].pointerPressed(x, y - list_y_Num);
                        if (Plunder[i].isClick()) {
                            isBottomar = true;
                        }
                    }
                }
            }
            // isBottomar is already raised when a row button took the press, before the base list
            // handles the same point.
            int button = super.pointerPressed(x, y);

            if (button != -1) {// 在控件上点击了
                return button;
            }

            if (bottomBar != null) {
                bottomBar.pointerPressed(x, y);
                if (bottomBar.checkComponentFocus(x, y)) {
                    return -1;
                }
            }
        }

        if (group != null) {
            group.pointerPressed(x, y);
        }

        return -1;
    }

    /**
     * Uses the same order as pointerPressed, so a press and its release reach the same layer.
     */
    public int pointerReleased(int x, int y) {

        if (hintLayer != null) {// 提交信息提示！！
            hintLayer.pointerReleased(x, y);
            return -1;
        }
        if (memberlist != null) {
            memberlist.pointerReleased(x, y);
            return -1;
        }
        if (Component != null) {
            Component.pointerReleased(x, y);
        } else {
            if (Plunder != null) {
                for (int i = 0; i < Plunder.length; i++) {
                    if (Plunder[i] != null) {
                        if (Plunder[i] != null) {
                            Plunder[i].pointerReleased(x, y - list_y_Num);
                            if (Plunder[i].isClick()) {
                                isBottomar = true;
                            }
                        }
                    }
                }
            }
            
            int button = super.pointerReleased(x, y);
            // The flag lasts only from press to release, so it is cleared after the base list has
            // seen the release.
            isBottomar = false;
            if (button != -1) {// 在控件上点击了
                return button;
            }

            if (bottomBar != null) {
                bottomBar.pointerReleased(x, y);
                if (bottomBar.checkComponentFocus(x, y)) {
                    return -1;
                }

            }
        }

        if (group != null) {
            group.pointerReleased(x, y);
        }
        return -1;
    }

    /**
     * The confirmation blocks dragging; otherwise the member list gets the drag and the base list
     * also always handles it.
     */
    public int pointerDragged(int x, int y) {
        if (hintLayer != null) {// 提交信息提示！！
            return -1;
        }
        if (memberlist != null) {
            memberlist.pointerDragged(x, y);
        }
        return super.pointerDragged(x, y);
    }

    /**
     * Handles the details reply: the selected entry is updated and a detail dialog opens with the
     * text from createShow() and the row's head image.
     */
    private void doAction8002(BaseAction action) {
        GroupInfo corpsInfo = ((Action8002) action).getCorpsInfo();

        // Only these fields are copied into the existing entry, so its id, head image and leader
        // name keep the values from the list data.
        groupInfo[componentIndex].setMingCheng(corpsInfo.getMingCheng());
        groupInfo[componentIndex].setGuoJia(corpsInfo.getGuoJia());
        groupInfo[componentIndex].setRenShu(corpsInfo.getRenShu());
        groupInfo[componentIndex].setLiuYan(corpsInfo.getLiuYan());
        groupInfo[componentIndex].setCommander(corpsInfo.getCommander());
        groupInfo[componentIndex].setCreateTimeStr(corpsInfo.getCreateTimeStr());
        groupInfo[componentIndex].setGroupLevel(corpsInfo.getGroupLevle());
        groupInfo[componentIndex].setSafeTimeRemain(corpsInfo.getSafeTimeRemain());
        groupInfo[componentIndex].setCanModifyNote(corpsInfo.getCanModifyNote());
        // 调用协议显示军团详情，若点击的是自己的军团，则可以修改留言。
        Component = new BuyOrSaleLayer(createShow(),
                (byte) 11,
                images[componentIndex % pageSize]);
        // The dialog gets the first-character label, the raid and battle flags, the confirmation
        // text and the pillaged-mark flag, which it needs to offer its actions.
        BuyOrSaleLayer g = (BuyOrSaleLayer) Component;
        g.team_name = str[componentIndex % pageSize];
        g.CanPillage = CanPillage;// 是否可以原地掠夺
        g.LaunchConfirmTips = LaunchConfirmTips; // 发起军团战的确认提示
        g.CanLaunchOrderBattle = CanLaunchOrderBattle;// 军团战
        g.isdraw = groupInfo[componentIndex].getDisplayPillagedMark();// 是否显示被掠夺标志
        g.isCorpList = true;
        // In reservation mode only a back key is offered; the user's own corps is marked as such
        // and every other one as a reservation target.
        if (isreservation) {
            if (groupInfo[componentIndex].getBangPaiId().equals(
                    user.getCorpGuid())) {
                g.isCorps = true;
            } else {
                g.isreservation = true;
            }
            g.loadBottomBar(null, MyString.getInstance().bottom_back);
        } else {
            g.isCorpList = true;
            // A user with no corps gets a join key; a user in a corps sees the safe time and
            // message, and may edit the message when the server allows it.
            if (user.getCorpGuid().equals("")) {
                g.loadBottomBar(MyString.getInstance().bottom_jointeam,
                        MyString.getInstance().bottom_back);
            } else {
                if (groupInfo[componentIndex].getCanModifyNote() == 1) {
                    g.isCorps = true;
                }
                g.safetime = groupInfo[componentIndex].getSafeTimeRemain();
                g.liuyan = groupInfo[componentIndex].getLiuYan();
                g.loadBottomBar(null, MyString.getInstance().bottom_back);
            }
        }
    }

    /**
     * The member-list reply supplies both the members and the page, and the stored page is the one
     * the paging keys change later.
     */
    private void doAction8010(BaseAction action) {
        Action8010 action10 = (Action8010) action;
        CropMemberInfo = action10.getMemberInfo();
        memberPage = action10.getPage();
        loadCropMemberList();
    }

    AttackStat attackStat;

    /**
     * Only the attack result is stored; refresh() then returns -103 so the caller can read it.
     */
    private void doAction8042(BaseAction action) {
        Action8042 action42 = (Action8042) action;
        attackStat = action42.getAttackStat();

    }

    public AttackStat getAttackStat() {
        return attackStat;
    }

    /**
     * These request builders act on the entry at componentIndex, so they depend on the list's
     * current selection.
     */
    private void newAction8002() {
        addAction(new Action8002(groupInfo[componentIndex].getBangPaiId()));

    }

    private void newAction8010() {
        // A fresh Page asks for the first page of the user's own corps members.
        addAction(new Action8010(user.getCorpGuid(), new Page()));
    }

    private void newAction8042() {
        addAction(new Action8042(groupInfo[componentIndex].getBangPaiId()));
    }

    private void newAction8120() {
        addAction(new Action8120(groupInfo[componentIndex].getBangPaiId()));
    }

    /**
     * 创建要显示的内容。
     */
    private String[] createShow() {
        // Builds the detail text lines for the selected entry, or returns null when there is no
        // entry data.
        GroupInfo corpsInfo = null;
        if (groupInfo != null) {
            corpsInfo = groupInfo[componentIndex];
        }
        String[] back = null;

        if (groupInfo == null) {
            return back;
        }
        // Seven lines in a fixed order: name, level, member count, country, leader, message, and a
        // closing line from the string table.
        Vector v = new Vector();
        CountryInfo country = HandleRmsData.getInstance().creathCountryInfotoCountryId((short) corpsInfo.getGuoJia());
        v.addElement(MyString.getInstance().text_teamname+ corpsInfo.getMingCheng());
        v.addElement(MyString.getInstance().name_layerText5+ corpsInfo.getGroupLevle()+ MyString.getInstance().name_buildText1);
        v.addElement(MyString.getInstance().text_teamnum+ corpsInfo.getRenShu());
        v.addElement(MyString.getInstance().text89+ (country != null ? country.getCountryName() : ""));
        v.addElement(MyString.getInstance().text_teamleader+ corpsInfo.getNiCheng());
        v.addElement(MyString.getInstance().bottom_leaveword+MyString.getInstance().punctuation2+corpsInfo.getLiuYan());
        v.addElement(MyString.getInstance().text155);
        back = new String[v.size()];
        for (int i = 0; i < back.length; i++) {
            back[i] = (String) v.elementAt(i);
        }
        v = null;
        return back;
    }
    boolean isplus = false;

    /**
     * Every row has the same height, the eachH that loadGoods() derived from the head image and
     * font.
     */
    protected short measureItem(int index) {
        return (short) eachH;
    }
}
