/*
 * Shows a broadcast panel that polls the server and keeps the newest wrapped lines. refresh takes
 * one finished action and wraps each message to the panel width with Tools.paiHang. It appends
 * those lines, trims the oldest so at most col * 2 remain, and records the reply's last message
 * index for the next request. It then advances the shared actTime counter and queues one of four
 * requests, chosen by ScreenID, iscrops and isArena. drawScreen shows the last col lines, and
 * tapping inside the panel grows it from 5 to 10 rows.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action3023;
import cn.com.telrador.Action3053;
import cn.com.telrador.Action8063;
import cn.com.telrador.Action8066;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

/**
 *
 * 擂台公告
 */
public class LeiTaiLaBaLayer extends BaseComponent {

    /**
     * actTime counts refresh calls between polls. All four request builders share it, so at most
     * one request is queued per interval.
     */
    int actTime;
    final int REFRESHTIME = 500;
    /**
     * col is the number of visible rows and sets the panel height; twice col is the most lines
     * kept in vector.
     */
    int time = 0, col = 5;
    Vector vector = new Vector();
    /**消息开始的下标*/
    int index = 0;
    boolean iscrops = false;
    boolean isArena = false;//判斷是否是競技場的广播
    /**
     * A value of 1 selects 8063 or 3023, by iscrops; any other value selects 3053 or 8066, by
     * isArena.
     */
    public byte ScreenID = 1;

    public LeiTaiLaBaLayer(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        // The height depends on gm's font, so gm must be ready when the layer is built.
        this.height = col * gm.getFontHeight();
    }

    private void newAction3023() {
        if (actTime++ > REFRESHTIME) {
            actTime = 0;
            addAction(new Action3023(index));
        }
    }

    private void newAction3053() {
        if (actTime++ > REFRESHTIME) {
            actTime = 0;
            addAction(new Action3053(index));
        }
    }

    private void newAction8063() {
        if (actTime++ > REFRESHTIME) {
            actTime = 0;
            addAction(new Action8063(index));
        }
    }

    private void newAction8066() {
        if (actTime++ > REFRESHTIME) {
            actTime = 0;
            addAction(new Action8066(index));
        }
    }

    public void drawScreen(Graphics g) {
        g.setColor(11713452);
        g.fillRect(x, y, width, height);
        g.setColor(0);
        g.drawRect(x, y, width, height);
        if (vector != null) {
            g.setColor(0);
            int start = 0;
            if (vector.size() - col < 0) {
                start = 0;
            } else {
                start = vector.size() - col;
            }
            for (int i = start, num = 0; i < vector.size(); i++) {
                g.drawString(vector.elementAt(i).toString(), x + 5, y + num * gm.getFontHeight(), 0);
                num++;
            }
        }
    }

    public void loadRes() {
        // With actTime at 500, the first check fails and raises it to 501, so the first request is
        // queued on the second refresh. Later requests follow every 502 calls.
        actTime = REFRESHTIME;
    }

    public void releaseRes() {
    }

    public int pointerDragged(int x, int y) {
        return -1;
    }

    public int pointerPressed(int x, int y) {
        return -1;
    }

    public int pointerReleased(int x, int y) {
        // Tapping inside the panel shows 10 rows, and tapping anywhere else returns it to 5. The
        // height follows, so the box drawn in drawScreen resizes with it.
        if (checkComponentFocus(x, y)) {
            col = 10;
        } else {
            col = 5;
        }
        height = col * gm.getFontHeight();
        return -1;
    }

    /**
     * Reads one finished action, merges its messages, then schedules the next poll; it always
     * returns 0.
     */
    public int refresh() {
        BaseAction action = doAction();
        if (action != null) {
            if (action.NoError()) {
                if (action instanceof Action3023) {
                    Action3023 action3023 = (Action3023) action;
                    String[] broadCast = action3023.getMessage();
                    int[] newIndex = action3023.getIndexs();
                    if (broadCast != null && broadCast.length > 0) {
                        // This expects the index array to have at least one entry whenever
                        // messages are present; its last entry becomes the next request's start.
                        index = newIndex[newIndex.length - 1];
                        for (int i = 0; i < broadCast.length; i++) {
                            if (broadCast[i] != null) {
                                // Each message is wrapped to the panel width minus 10 px, which
                                // gives the 5 px left margin in drawScreen a matching right
                                // margin. Every wrapped line becomes one vector entry.
                                Vector v = Tools.paiHang(broadCast[i],
                                        width - 10, gm.getGameFont());
                                if (v != null) {
                                    for (int k = 0; k < v.size(); k++) {
                                        vector.addElement(v.elementAt(k).toString());
                                    }
                                }
                            }
                        }
                        //控制广播的数量
                        if (vector != null && vector.size() > col * 2) {
                            // Drops the oldest lines from the front until at most col * 2 remain,
                            // which is up to 20 while the panel shows 10 rows. After the panel
                            // shrinks, the extra lines are trimmed only when the next reply
                            // carries messages.
                            while (vector.size() > col * 2) {
                                vector.removeElementAt(0);
                            }
                        }
                    }

                } else if (action instanceof Action3053) {
                    /**競技場3053接口*/
                    Action3053 action3053 = (Action3053) action;
                    // The 3053, 8063 and 8066 branches repeat the 3023 handling for their own
                    // action types.
                    String[] broadCast = action3053.getMessage();
                    int[] newIndex = action3053.getIndexs();
                    if (broadCast != null && broadCast.length > 0) {
                        index = newIndex[newIndex.length - 1];
                        for (int i = 0; i < broadCast.length; i++) {
                            if (broadCast[i] != null) {
                                Vector v = Tools.paiHang(broadCast[i],
                                        width - 10, gm.getGameFont());
                                if (v != null) {
                                    for (int k = 0; k < v.size(); k++) {
                                        vector.addElement(v.elementAt(k).toString());
                                    }
                                }
                            }
                        }
                        //控制广播的数量
                        if (vector != null && vector.size() > col * 2) {
                            while (vector.size() > col * 2) {
                                vector.removeElementAt(0);
                            }
                        }
                    }
                } else if (action instanceof Action8063) {
                    Action8063 action3023 = (Action8063) action;
                    String[] broadCast = action3023.getMessage();
                    int[] newIndex = action3023.getIndexs();
                    if (broadCast != null && broadCast.length > 0) {
                        index = newIndex[newIndex.length - 1];
                        for (int i = 0; i < broadCast.length; i++) {
                            if (broadCast[i] != null) {
                                Vector v = Tools.paiHang(broadCast[i],
                                        width - 10, gm.getGameFont());
                                if (v != null) {
                                    for (int k = 0; k < v.size(); k++) {
                                        vector.addElement(v.elementAt(k).toString());
                                    }
                                }
                            }
                        }
                        //控制广播的数量
                        if (vector != null && vector.size() > col * 2) {
                            while (vector.size() > col * 2) {
                                vector.removeElementAt(0);
                            }
                        }
                    }
                } else if (action instanceof Action8066) {
                    Action8066 action3023 = (Action8066) action;
                    String[] broadCast = action3023.getMessage();
                    int[] newIndex = action3023.getIndexs();
                    if (broadCast != null && broadCast.length > 0) {
                        index = newIndex[newIndex.length - 1];
                        for (int i = 0; i < broadCast.length; i++) {
                            if (broadCast[i] != null) {
                                Vector v = Tools.paiHang(broadCast[i],
                                        width - 10, gm.getGameFont());
                                if (v != null) {
                                    for (int k = 0; k < v.size(); k++) {
                                        vector.addElement(v.elementAt(k).toString());
                                    }
                                }
                            }
                        }
                        //控制广播的数量
                        if (vector != null && vector.size() > col * 2) {
                            while (vector.size() > col * 2) {
                                vector.removeElementAt(0);
                            }
                        }
                    }
                }
            } else {
                // A failed action is only printed. vector and index stay unchanged, so the next
                // poll asks from the same index.
                System.out.println(action.getErrorMessage());
            }
        }
        // The poll counter advances on every refresh, whether or not a reply arrived.
        if (ScreenID == 1) {
            if (iscrops) {
                newAction8063();
            } else {
                newAction3023();
            }
        } else {
            if (isArena) {
                newAction3053();
            } else {
                newAction8066();
            }
        }
        return 0;
    }

    /**判断列表的类型是否是联盟列表或者是擂台列表*/
    public void setleitalist(boolean iscrops) {
        this.iscrops = iscrops;
    }

    public void setArenaList(boolean isArena) {
        this.isArena = isArena;
    }
}
