/*
 * Plays back a team battle from an AttackStat over a map background. loadRes loads the images,
 * records each side's maximum participant count and calls newStart, which builds five
 * BattleSortLayer slots and takes fresh arrays of the attackers, defenders and pending battle
 * entries. Each refresh first counts down a start delay, then runs the active layers; when an idle
 * layer's timer ends, it logs that entry's report and either takes the next pending entry for its
 * area or marks itself over. When every layer is over, or the exit button is clicked, an
 * AttackHint is created; it then takes all pointer input, and its refresh result either restarts
 * playback or picks the next screen.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.AttackUserInfo;
import cn.com.jalnenex.BattleSortInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.AttackHint;
import cn.com.dramevia.component.BattleSortLayer;
import cn.com.dramevia.map.Map;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TeamAttackScreen extends Screen {
    /**
     * View offset passed to the map and layers when drawing; setViewPoint is the only method that
     * assigns it, and it clamps the value to the map bounds.
     */
    protected int excursionX, excursionY;
    protected int MAPWIDTH, MAPHEIGHT;
    /**
     * Compared against type: in JUNTUAN mode newStart creates the exit button at once, while in
     * QUZHAN mode refresh creates it only after displayBottomTime ticks.
     */
    public static byte JUNTUAN = 0;
    public static byte QUZHAN = 1;
    /**
     * Static, so it is shared by every instance; the constructor clears it, so setOnlist only has
     * an effect if called after construction, and refresh reads it when choosing the next screen.
     */
    public static boolean isonlist = false;

    AttackStat attackStat;
    Map pkbackImg;
    Image startImg, exitImg;
    /**
     * Start delay in refresh ticks; while it is above zero, startImg is drawn and neither the
     * layers nor the hint advance.
     */
    int time;

    /**
     * Pending battle entries that no layer has taken yet; updateBattleSortInfo removes each entry
     * as a layer takes it, so the array shrinks over the battle.
     */
    BattleSortInfo[] battleSortInfo;
    /**
     * Per-side name lists drawn at the top corners; updateUserInfo removes a user once that user's
     * entry is handed to a layer.
     */
    AttackUserInfo[] attackUserInfo, defendUserInfo;

    BottomBase bottomBase;
    /**
     * Counted down once per refresh in QUZHAN mode while no exit button exists; newStart does not
     * reset it.
     */
    int displayBottomTime = 1000;
    /**
     * One layer per battle area, with area ids 1 to 5; removeBattleSortLayer sets it to null, and
     * both drawScreen and refresh check for that.
     */
    BattleSortLayer[] battleSortLayer = new BattleSortLayer[5];
    /**
     * Header counts drawn as current/max; the current values are assigned only in updateUserInfo,
     * and the max values only in loadRes from the stat's array lengths.
     */
    int AttUserNum, DefUserNum, MaxAttUserNum, MaxDefUserNum;
    /**
     * Finished battle reports, drawn bottom-up; refresh drops the oldest entry, one per tick,
     * while there are more than five.
     */
    Vector BattleReportV = new Vector();
    /**
     * Number of layers marked over; when it equals the layer count, refresh creates the
     * AttackHint.
     */
    int layerIndex;

    AttackHint attackHint;

    byte type;

    /**
     * Press position, used by pointerDragged to decide when movement passes the 10-pixel
     * threshold.
     */
    protected int sx, sy;
    boolean dragged, isMove;

    /**
     * Only stores the inputs; images, layers and copies are built later, in loadRes.
     */
    public TeamAttackScreen(AttackStat attackStat, byte type) {
        this.attackStat = attackStat;
        this.type = type;
        time = 30;
        isonlist = false;
    }

    /**
     * For each battle entry, finds the user with the same ID in the side's list and copies the
     * name, max soldier number and soldier id onto the entry's own user info; null users, null
     * entries and null sides are skipped. The loops are nested, so every user is compared with
     * every entry.
     */
    private void copuUserInfo() {
        if (battleSortInfo != null) {
            if (attackUserInfo != null) {
                for (int i = 0; i < attackUserInfo.length; i++) {
                    for (int j = 0; j < battleSortInfo.length; j++) {
                        if (attackUserInfo[i] != null && battleSortInfo[j] != null
                                && battleSortInfo[j].getAttackUserInfo() != null) {
                            if (attackUserInfo[i].getAttactUserID() == battleSortInfo[j].getAttackUserInfo()
                                    .getAttactUserID()) {
                                battleSortInfo[j].getAttackUserInfo().setAttactUserName(
                                        attackUserInfo[i].getAttactUserName());
                                battleSortInfo[j].getAttackUserInfo().setMaxSoldierNum(
                                        attackUserInfo[i].getMaxSoldierNum());
                                battleSortInfo[j].getAttackUserInfo().setSoldierId(attackUserInfo[i].getSoldierId());
                            }
                        }
                    }
                }
            }
            // Same matching for defenders, against each entry's defend user info.
            if (defendUserInfo != null) {
                for (int i = 0; i < defendUserInfo.length; i++) {
                    for (int j = 0; j < battleSortInfo.length; j++) {
                        if (defendUserInfo[i] != null && battleSortInfo[j] != null
                                && battleSortInfo[j].getDefendUserInfo() != null) {
                            if (defendUserInfo[i].getAttactUserID() == battleSortInfo[j].getDefendUserInfo()
                                    .getAttactUserID()) {
                                battleSortInfo[j].getDefendUserInfo().setAttactUserName(
                                        defendUserInfo[i].getAttactUserName());
                                battleSortInfo[j].getDefendUserInfo().setMaxSoldierNum(
                                        defendUserInfo[i].getMaxSoldierNum());
                                battleSortInfo[j].getDefendUserInfo().setSoldierId(defendUserInfo[i].getSoldierId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the exit button only once, placed 10 pixels in from the bottom-right corner using
     * exitImg's size, so exitImg must already be loaded by loadRes.
     */
    private void newBottom() {
        if (bottomBase == null) {
            bottomBase = new BottomBase(exitImg, gm.getScreenWidth() - exitImg.getWidth() - 10, gm.getScreenHeight()
                    - exitImg.getHeight() - 10);
        }

    }

    /**
     * Resets playback to its starting state; loadRes calls it, and refresh calls it again when the
     * hint returns -103.
     */
    private void newStart() {
        layerIndex = 0;
        time = 30;
        BattleReportV.removeAllElements();
        if (type == JUNTUAN) {
            newBottom();
        }
        // Layers are rebuilt on every start because the exit path and releaseRes set the array to
        // null.
        battleSortLayer = new BattleSortLayer[5];
        for (int i = 0; i < battleSortLayer.length; i++) {
            battleSortLayer[i] = new BattleSortLayer(i + 1);
            battleSortLayer[i].loadRes();
        }

        // New arrays are allocated here because updateBattleSortInfo and updateUserInfo null out
        // and compact these arrays as the battle proceeds, while the stat's own arrays are only
        // read.
        if (attackStat != null) {
            AttackUserInfo[] attackInfos = attackStat.getAttackUserInfos();
            if (attackInfos != null) {
                attackUserInfo = new AttackUserInfo[attackInfos.length];
                for (int i = 0; i < attackInfos.length; i++) {
                    if (attackInfos[i] != null) {
                        attackUserInfo[i] = attackInfos[i].copyInfo();
                    }
                }
            }
            AttackUserInfo[] defendInfos = attackStat.getDefendUserInfos();
            if (defendInfos != null) {
                defendUserInfo = new AttackUserInfo[defendInfos.length];
                for (int i = 0; i < defendInfos.length; i++) {
                    if (defendInfos[i] != null) {
                        defendUserInfo[i] = defendInfos[i].copyInfo();
                    }
                }
            }
            BattleSortInfo[] sortInfo = attackStat.getBattleSortInfo();
            if (sortInfo != null) {
                battleSortInfo = new BattleSortInfo[sortInfo.length];
                for (int i = 0; i < sortInfo.length; i++) {
                    if (sortInfo[i] != null) {
                        battleSortInfo[i] = sortInfo[i].copyInfo();
                    }
                }
            }
            // Runs last, because it matches against the arrays built just above.
            copuUserInfo();
        }
    }

    /**
     * Releases each layer's resources and then drops the whole array.
     */
    private void removeBattleSortLayer() {
        if (battleSortLayer != null) {
            for (int i = 0; i < battleSortLayer.length; i++) {
                if (battleSortLayer[i] != null) {
                    battleSortLayer[i].releaseRes();
                    battleSortLayer[i] = null;
                }
            }
            battleSortLayer = null;
        }
    }

    public static void setOnlist(boolean onlist) {
        isonlist = onlist;
    }

    /**
     * Scans the pending entries for the first one in layer i's area whose attacker ID and defender
     * ID are not held by any active layer. That entry goes to layer i, both of its users leave the
     * name lists, and the entry leaves the pending array. When a matching entry has a busy user,
     * layer i restarts its timer and the scan goes on. Example: area 2 holds A-vs-X then B-vs-Y,
     * and A is fighting in area 1; layer 2 restarts its timer for the first entry, then takes
     * B-vs-Y if both of its users are free.
     */
    private void updateBattleSortInfo(int i) {

        if (battleSortInfo != null && battleSortInfo.length > 0) {
            boolean des = false;
            for (int j = 0; j < battleSortInfo.length; j++) {
                if (battleSortInfo[j].getBattleArea() == battleSortLayer[i].getAreaId()) {
                    boolean act = false;
                    for (int k = 0; k < battleSortLayer.length; k++) {
                        if (battleSortLayer[k].isAct()) {
                            if (battleSortLayer[k].getAttUserId() == battleSortInfo[j].getAttUserId()
                                    || battleSortLayer[k].getdefUserId() == battleSortInfo[j].getdefUserId()) {
                                act = true;
                                break;
                            }
                        }
                    }
                    if (!act) {
                        // Idle layers whose last attacker or defender ID matches the chosen entry
                        // have their sprites removed before layer i takes the entry.
                        for (int k = 0; k < battleSortLayer.length; k++) {
                            if (!battleSortLayer[k].isAct()) {
                                if (battleSortLayer[k].getAttUserId() == battleSortInfo[j].getAttUserId()
                                        || battleSortLayer[k].getdefUserId() == battleSortInfo[j].getdefUserId()) {
                                    battleSortLayer[k].removeSprite();
                                }
                            }
                        }
                        battleSortLayer[i].addSprite(battleSortInfo[j]);
                        // Must run before the entry is nulled on the next line, since
                        // updateUserInfo reads battleSortInfo[j].
                        updateUserInfo(j);
                        battleSortInfo[j] = null;
                        des = true;
                        break;
                    } else {
                        battleSortLayer[i].StarTime();
                    }
                }
            }
            // Compaction keeps order: with 4 entries and index 1 taken, the new array has length 3
            // and holds old entries 0, 2 and 3.
            if (des) {
                int num = 0;
                for (int k = 0; k < battleSortInfo.length; k++) {
                    if (battleSortInfo[k] != null) {
                        num++;
                    }
                }
                BattleSortInfo[] tp = new BattleSortInfo[num];
                int k = 0;
                for (int j = 0; j < battleSortInfo.length; j++) {
                    if (battleSortInfo[j] != null) {
                        tp[k] = battleSortInfo[j];
                        k++;
                    }
                }
                battleSortInfo = tp;
            }

        }
    }

    /**
     * Removes from attackUserInfo every user whose ID equals entry j's attacker ID, compacts the
     * array and stores its new length in AttUserNum; then does the same for defenders and
     * DefUserNum. Example: 5 attackers, one matched, gives length 4, so the header reads 4/5. The
     * counts change only when something is removed.
     */
    private void updateUserInfo(int j) {
        if (attackUserInfo != null) {
            boolean des = false;
            AttackUserInfo attack = battleSortInfo[j].getAttackUserInfo();
            for (int i = 0; i < attackUserInfo.length; i++) {
                if (attackUserInfo[i] != null) {
                    if (attackUserInfo[i].getAttactUserID() == attack.getAttactUserID()) {
                        attackUserInfo[i] = null;
                        des = true;
                    }
                }
            }
            if (des) {
                int num = 0;
                for (int k = 0; k < attackUserInfo.length; k++) {
                    if (attackUserInfo[k] != null) {
                        num++;
                    }
                }
                AttackUserInfo[] attackInfos = new AttackUserInfo[num];
                int k = 0;
                for (int i = 0; i < attackUserInfo.length; i++) {
                    if (attackUserInfo[i] != null) {
                        attackInfos[k] = attackUserInfo[i];
                        k++;
                    }
                }
                attackUserInfo = attackInfos;
                AttUserNum = attackUserInfo.length;
            }
        }
        if (defendUserInfo != null) {
            boolean des = false;
            AttackUserInfo defend = battleSortInfo[j].getDefendUserInfo();
            for (int i = 0; i < defendUserInfo.length; i++) {
                if (defendUserInfo[i] != null) {
                    if (defendUserInfo[i].getAttactUserID() == defend.getAttactUserID()) {
                        defendUserInfo[i] = null;
                        des = true;
                    }
                }
            }
            if (des) {
                int num = 0;
                for (int k = 0; k < defendUserInfo.length; k++) {
                    if (defendUserInfo[k] != null) {
                        num++;
                    }
                }
                AttackUserInfo[] defendInfos = new AttackUserInfo[num];
                int k = 0;
                for (int i = 0; i < defendUserInfo.length; i++) {
                    if (defendUserInfo[i] != null) {
                        defendInfos[k] = defendUserInfo[i];
                        k++;
                    }
                }
                defendUserInfo = defendInfos;
                DefUserNum = defendUserInfo.length;
            }
        }
    }

    /**
     * Draws nothing but the base screen until loadRes has created the map.
     */
    @Override
    public void drawScreen(Graphics g) {
        if (pkbackImg != null) {
            pkbackImg.drawScreen(g, excursionX, excursionY);
            if (battleSortLayer != null) {
                for (int i = 0; i < battleSortLayer.length; i++) {
                    if (battleSortLayer[i] != null) {
                        battleSortLayer[i].drawScreen(g, excursionX, excursionY);
                    }
                }
                // Strings are drawn in a second pass, so every layer's text sits above all layer
                // sprites.
                for (int i = 0; i < battleSortLayer.length; i++) {
                    if (battleSortLayer[i] != null) {
                        battleSortLayer[i].drawString(g, excursionX, excursionY);
                    }
                }
            }
            g.setColor(0);
            // Row 0 holds the header counts: attackers on the left, defenders right-aligned.
            g.drawString(MyString.getInstance().text249 + AttUserNum + "/" + MaxAttUserNum, 10, 0, 0);
            g.drawString(MyString.getInstance().text249 + DefUserNum + "/" + MaxDefUserNum, gm.getScreenWidth() - 10,
                    0, Graphics.TOP | Graphics.RIGHT);
            // Names fill rows 1 to 5; once i reaches 5 the loop breaks, and "......" goes on row 6
            // when the list has more than five entries.
            if (attackUserInfo != null) {
                for (int i = 0; i < attackUserInfo.length; i++) {
                    if (i < 5) {
                        if (attackUserInfo[i] != null) {
                            g.drawString(attackUserInfo[i].getAttactUserName(), 10, (i + 1) * gm.getFontHeight(),
                                    0);
                        }
                        if (i + 5 < attackUserInfo.length) {
                            g.drawString("......", 10, gm.getFontHeight() * 6, 0);
                        }
                    } else {
                        break;
                    }
                }
            }
            if (defendUserInfo != null) {
                for (int i = 0; i < defendUserInfo.length; i++) {
                    if (i < 5) {
                        if (defendUserInfo[i] != null) {
                            g.drawString(defendUserInfo[i].getAttactUserName(), gm.getScreenWidth() - 10,
                                    (i + 1) * gm.getFontHeight(), Graphics.RIGHT | Graphics.TOP);
                        }
                        if (i + 5 < defendUserInfo.length) {
                            g
                                    .drawString("......", gm.getScreenWidth() - 10, gm.getFontHeight() * 6,
                                            Graphics.RIGHT | Graphics.TOP);
                        }
                    } else {
                        break;
                    }
                }
            }
            if (BattleReportV != null) {
                g.setColor(0x86ba4e);
                // The last report sits on the bottom line, with earlier ones above it: with 3
                // reports, index 2 is drawn at height minus one font height, and index 0 at height
                // minus three.
                for (int i = 0; i < BattleReportV.size(); i++) {
                    g.drawString(BattleReportV.elementAt(i).toString(), 10, gm.getScreenHeight()
                            - (BattleReportV.size() - i) * gm.getFontHeight(), 0);
                }
            }
            if (time > 0 && startImg != null) {
                g.drawImage(startImg, gm.getScreenWidth() >> 1, gm.getScreenHeight() >> 1, Graphics.VCENTER
                        | Graphics.HCENTER);
            }
            // The hint and the exit button are drawn after the battle content, so they appear on
            // top.
            if (attackHint != null) {
                attackHint.drawScreen(g);
            }
            if (bottomBase != null) {
                bottomBase.drawScreen(g);
            }
        }

        super.drawScreen(g);
    }

    /**
     * Must run before the first drawScreen or refresh. The max counts use array lengths, so null
     * slots in the stat's arrays are counted too.
     */
    @Override
    public void loadRes() {
        super.loadRes();
        pkbackImg = new Map((byte) 5, "ground_1001_5");
        pkbackImg.loadRes();
        MAPWIDTH = pkbackImg.getWidth();
        MAPHEIGHT = pkbackImg.getHeight();
        startImg = CreateImage.newImage("/word_2001_33.png");
        exitImg = CreateImage.newImage("/menu_4001_26.png");
        if (attackStat != null) {
            AttackUserInfo[] attackInfos = attackStat.getAttackUserInfos();
            if (attackInfos != null) {
                MaxAttUserNum = attackInfos.length;
            }
            AttackUserInfo[] defendInfos = attackStat.getDefendUserInfos();
            if (defendInfos != null) {
                MaxDefUserNum = defendInfos.length;
            }
        }
        newStart();
    }

    /**
     * Ignored while the hint is shown. The first drag beyond 10 pixels on either axis from the
     * press point sets isMove, and the next drag event sets dragged. Example: press at (100,100),
     * drag to (105,112); dy is 12, so isMove is set.
     */
    @Override
    public void pointerDragged(int x, int y) {
        if (attackHint == null) {
            super.pointerDragged(x, y);
            if (!isMove) {
                if (Math.abs(sx - x) > 10 || Math.abs(sy - y) > 10) {
                    isMove = true;
                }
            } else if (!dragged) {
                dragged = true;
            }
        }
    }

    /**
     * While the hint exists it receives the press; otherwise the base screen and the exit button
     * get it, and the start point is recorded.
     */
    @Override
    public void pointerPressed(int x, int y) {
        if (attackHint != null) {
            attackHint.pointerPressed(x, y);
        } else {
            super.pointerPressed(x, y);
            if (bottomBase != null) {
                bottomBase.pointerPressed(x, y);
            }
            sx = x;
            sy = y;
        }
    }

    /**
     * After a drag, the release is swallowed: neither the base screen nor the exit button sees it,
     * so a drag ending on the button does not click it.
     */
    @Override
    public void pointerReleased(int x, int y) {
        if (attackHint != null) {
            attackHint.pointerReleased(x, y);
        } else {
            if (!dragged) {
                super.pointerReleased(x, y);
                if (bottomBase != null) {
                    bottomBase.pointerReleased(x, y);
                }
            } else {
                dragged = false;
            }
            if (isMove) {
                isMove = false;
            }
        }
    }

    /**
     * Each tick runs in this order: trim the reports, handle the exit button, count down the start
     * delay, then advance either the hint or the layers.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (BattleReportV != null && BattleReportV.size() > 5) {
            BattleReportV.removeElementAt(0);
        }
        if (bottomBase != null) {
            // Clicking exit stops playback early: the layers are released and the hint replaces
            // the button.
            if (bottomBase.isClick()) {
                bottomBase.setClick(false);
                bottomBase.releaseRes();
                removeBattleSortLayer();
                bottomBase = null;
                attackHint = new AttackHint(attackStat, 1);
                attackHint.loadRes();
            }
        } else if (type == QUZHAN) {
            // the exit button only appears after a delay in this mode
            if (displayBottomTime-- <= 0) {
                newBottom();
            }
        }
        // Nothing below runs until the start delay reaches zero.
        if (time > 0) {
            time--;
        } else {
            if (attackHint != null) {
                // Only -103 and -102 are acted on: -103 rebuilds playback through newStart, and
                // -102 leaves the screen; any other value leaves the hint running.
                int num = attackHint.refresh();
                if (num == -103) {
                    attackHint.releaseRes();
                    attackHint = null;
                    newStart();
                } else if (num == -102) {
                    attackHint.releaseRes();
                    attackHint = null;
                    // The next screen is chosen from the class of the screen returned by
                    // gm.getCurScreen(): TeamScreen leads to ForceMapScreen, and the other listed
                    // classes get a fresh instance of the same class; otherwise isonlist, then
                    // type, decides.
                    BaseScreen bs = gm.getCurScreen();
                    if (bs instanceof TeamScreen) {
                        setIntentScreen(new ForceMapScreen());
                    } else if (bs instanceof NewMap) {
                        setIntentScreen(new NewMap());
                    } else if (bs instanceof LeiTaiScreen) {
                        setIntentScreen(new LeiTaiScreen());
                    } else if (bs instanceof CropZhengzhanScreen) {
                        setIntentScreen(new CropZhengzhanScreen());
                    } else if (bs instanceof ActivityScreen) {
                        setIntentScreen(new ActivityScreen());
                    } else if (isonlist) {
                        setIntentScreen(new ActivityScreen());
                    } else if (type == JUNTUAN) {
                        setIntentScreen(new CropScreen());
                    } else {
                        setIntentScreen(new CityScreen());
                    }
                }
            } else {
                // For each layer not yet over: an active layer refreshes; an idle layer whose
                // timer has ended logs its report and then either takes more work or finishes.
                if (battleSortLayer != null) {
                    for (int i = 0; i < battleSortLayer.length; i++) {
                        if (battleSortLayer[i] != null) {
                            if (!battleSortLayer[i].isOver()) {
                                if (battleSortLayer[i].isAct()) {
                                    battleSortLayer[i].refresh();
                                } else {
                                    if (battleSortLayer[i].timeOver()) {
                                        BattleSortInfo sortInfo = battleSortLayer[i].getBattleSortInfo();
                                        if (sortInfo != null) {
                                            String report = sortInfo.getBattleReport();
                                            if (report != null) {
                                                BattleReportV.addElement(report);
                                                // The report is cleared after it is queued, so the
                                                // same entry is never logged twice.
                                                sortInfo.setBattleReport(null);
                                            }
                                        }

                                        boolean des = false;
                                        if (battleSortInfo != null && battleSortInfo.length > 0) {
                                            for (int j = 0; j < battleSortInfo.length; j++) {
                                                if (battleSortInfo[j] != null
                                                        && battleSortInfo[j].getBattleArea() == battleSortLayer[i]
                                                                .getAreaId()) {
                                                    des = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (des) {
                                            updateBattleSortInfo(i);
                                            // The break means at most one layer takes new work per
                                            // tick, and the layers after it wait for the next
                                            // tick.
                                            break;
                                        } else {
                                            // Each layer is marked over at most once, since over
                                            // layers are skipped above, so layerIndex can reach
                                            // the layer count exactly.
                                            battleSortLayer[i].setOver(true);
                                            layerIndex++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (layerIndex == battleSortLayer.length) {
                        if (attackHint == null) {
                            attackHint = new AttackHint(attackStat, 1);
                            attackHint.loadRes();
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the battle data and releases the exit button, the hint and the layers.
     */
    @Override
    public void releaseRes() {
        attackStat = null;
        startImg = null;
        pkbackImg = null;
        battleSortInfo = null;
        defendUserInfo = null;
        attackUserInfo = null;
        if (bottomBase != null) {
            bottomBase.releaseRes();
            bottomBase = null;
        }
        if (attackHint != null) {
            attackHint.releaseRes();
            attackHint = null;
        }
        removeBattleSortLayer();
    }

    /**
     * Clamps the offset to the range from 0 to map size minus screen size. Example: map 480 wide,
     * screen 240: ex 300 becomes 240, and -5 becomes 0. If the map is narrower than the screen,
     * the upper bound is negative and the lower check then forces 0.
     */
    protected void setViewPoint(int ex, int ey) {
        if (ex > MAPWIDTH - getScreenWidth()) {
            ex = MAPWIDTH - getScreenWidth();
        }
        if (ex < 0) {
            ex = 0;
        }
        if (ey > MAPHEIGHT - getScreenHeight()) {
            ey = MAPHEIGHT - getScreenHeight();
        }
        if (ey < 0) {
            ey = 0;
        }
        excursionX = ex;
        excursionY = ey;
    }
}
