/*
 * Shows one line of chat or system text at a time, sliding right to left across a strip, fed by
 * server replies. setMessage turns a bit mask into pending flags. refresh then does one step per
 * call: it handles a finished request, moves the current line, starts the next queued line, or
 * acts on one pending flag by recording a letter code or sending a new request. The text queue and
 * the channel code queue are shared by the reply handlers and refresh. The host reads getType,
 * getClick and getLetterType to react.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.telrador.Action2005;
import cn.com.telrador.Action2010;
import cn.com.jalnenex.SystemWar;
import cn.com.jalnenex.TalkInfo;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ChatLayer extends BaseComponent {
    /**
     * Channel codes 0 to 3 are queued in chatType and read back through getType; the letter codes
     * 4 to 6 go into letterType instead.
     */
    public static final byte CHAT_AREA = 3;
    public static final byte CHAT_COUNTRY = 2;
    public static final byte CHAT_SERVER = 1;
    public static final byte CHAT_SYSTEM = 0;
    public static final byte LETTER_PLAYER = 6;
    public static final byte LETTER_SYSTEM = 4;
    public static final byte LETTER_WAR = 5;
    /**
     * The line now sliding; null when nothing is on screen, which lets refresh start the next
     * queued line.
     */
    private String chatStr;
    private boolean click;
    /**
     * Six pending flags set by setMessage, each 0 or 1; refresh clears a flag when it acts on it.
     */
    private byte[] messages;
    /**
     * Position and size of chatStr; refresh lowers its X on each call, and it also serves as the
     * tap area.
     */
    private Rect strRect;
    /**
     * Stays -1 until the first line with a queued channel code starts, then keeps the last code
     * popped.
     */
    private byte type = -1;
    /**
     * FIFO of lines waiting to slide; chatType is a parallel FIFO of codes, filled once per reply
     * rather than once per line.
     */
    private Vector chatVec = new Vector();
    private Vector chatType = new Vector();
    private Vector letterType = new Vector();
    /**
     * Trailing spaces added to every queued line, which widen its scroll width.
     */
    private String nullPos = "     ";

    public ChatLayer(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    private void addMessage(String message) {
        this.chatVec.addElement(message);
    }

    private void doAction2005(BaseAction action) {
        Vector vec = ((Action2005) action).getSystemVec();
        if (vec != null) {
            for (int i = 0; i < vec.size(); i++) {
                SystemWar w = (SystemWar) vec.elementAt(i);
                // Each entry becomes a bracketed title followed by its message and the padding.
                addMessage("【" + w.getTitle() + "】" + (String.valueOf(w.getOpMessage()) + this.nullPos));
            }
            // One system code is queued for the whole batch, and only when the list is not null.
            this.chatType.addElement(String.valueOf(0));
        }
    }

    private void doAction2010(BaseAction action) {
        Action2010 a = (Action2010) action;
        Vector vec = a.getChatVec();
        if (vec != null) {
            for (int i = 0; i < vec.size(); i++) {
                TalkInfo l = (TalkInfo) vec.elementAt(i);
                addMessage("【" + l.getOpNickName() + "】" + (String.valueOf(l.getLeaveMessage()) + this.nullPos));
            }
            // Channel 1 maps to server, 16 to country and 15 to area; any other channel queues
            // lines with no code.
            if (a.getChannelID() == 1) {
                this.chatType.addElement(String.valueOf(1));
            } else if (a.getChannelID() == 16) {
                this.chatType.addElement(String.valueOf(2));
            } else if (a.getChannelID() == 15) {
                this.chatType.addElement(String.valueOf(3));
            }
        }
    }

    @Override
    public void drawScreen(Graphics g) {
        if (this.chatStr != null) {
            g.setColor(0);
            // Clips drawing to the strip, starting two pixels above y, so the text is hidden
            // outside it while it slides in.
            g.setClip(this.x, this.y - 2, this.x + this.width, this.height);
            if (this.strRect != null) {
                // Anchor 20 is TOP|LEFT, so the text's top-left corner sits at the moving X.
                g.drawString(this.chatStr, this.strRect.X, this.y, 20);
            }
            // Restores a full-screen clip so later drawing is not cut off.
            g.setClip(0, 0, getScreenWidth(), getScreenHeight());
        }
    }

    public boolean getClick() {
        return this.click;
    }

    public Vector getLetterType() {
        return this.letterType;
    }

    public byte getType() {
        return this.type;
    }

    @Override
    public void loadRes() {
    }

    @Override
    public int pointerDragged(int x_int, int y_int) {
        return -1;
    }

    @Override
    public int pointerPressed(int x_int, int y_int) {
        return -1;
    }

    @Override
    public int pointerReleased(int x_int, int y_int) {
        // A release counts only inside both the component and the current line's rect; the flag
        // stays set until the host calls setClick(false).
        if (checkComponentFocus(x_int, y_int) && this.strRect != null && this.strRect.checkPoint(x_int, y_int)) {
            this.click = true;
            return -1;
        }
        return -1;
    }

    @Override
    public int refresh() {
        // A finished request comes before scrolling; its lines are only queued here and start on a
        // later call.
        BaseAction action = doAction();
        if (action != null) {
            if (action.NoError()) {
                if (action instanceof Action2010) {
                    doAction2010(action);
                } else if (action instanceof Action2005) {
                    doAction2005(action);
                }
            } else {
                // A failed request is shown as a line of its own, with no channel code.
                addMessage(action.getErrorMessage());
            }
        } else if (this.chatStr != null) {
            if (this.strRect != null) {
                // Example: with x 10, width 200 and a 60 pixel line, X starts at 210 and drops by
                // 5 per call; the line is cleared when X reaches -55, the first value where X + 60
                // < 10.
                if (this.strRect.X + this.strRect.Width < this.x) {
                    this.strRect = null;
                    this.chatStr = null;
                } else {
                    Rect rect = this.strRect;
                    rect.X -= 5;
                }
            }
        } else if (this.chatVec.size() > 0) {
            // The next line starts just past the right edge, at x + width, with its width measured
            // in the game font.
            this.chatStr = this.chatVec.elementAt(0).toString();
            this.chatVec.removeElementAt(0);
            int nStrLen = gm.getGameFont().stringWidth(this.chatStr);
            this.strRect = new Rect(this.x + this.width, this.y, nStrLen, gm.getFontHeight());
            // A code is popped with a line only while the code queue still has entries.
            if (this.chatType.size() > 0) {
                this.type = Byte.parseByte((String) this.chatType.elementAt(0));
                this.chatType.removeElementAt(0);
            }
        } else if (this.messages != null) {
            // Bit 0 records a system letter and sends an Action2005 request, whose reply
            // doAction2005 queues.
            if (this.messages[0] == 1) {
                this.letterType.addElement(String.valueOf(4));
                this.messages[0] = 0;
                addAction(new Action2005());
            } else if (this.messages[1] == 1) {
                this.letterType.addElement(String.valueOf(5));
                this.messages[1] = 0;
            } else if (this.messages[2] == 1) {
                this.letterType.addElement(String.valueOf(6));
                this.messages[2] = 0;
            } else if (this.messages[3] == 1) {
                // Bits 3 to 5 request chat for channels 1, 16 and 15, whose replies doAction2010
                // maps to codes 1 to 3.
                this.messages[3] = 0;
                addAction(new Action2010((short) 1, (byte) 1));
            } else if (this.messages[4] == 1) {
                this.messages[4] = 0;
                addAction(new Action2010((short) 16, (byte) 1));
            } else if (this.messages[5] == 1) {
                this.messages[5] = 0;
                addAction(new Action2010((short) 15, (byte) 1));
            }
        }
        return 0;
    }

    @Override
    public void releaseRes() {
        this.strRect = null;
        this.chatVec = null;
        this.chatStr = null;
        this.messages = null;
        this.chatType = null;
        this.letterType = null;
        this.nullPos = null;
    }

    public void removeIndex(byte index) {
        // Removes only the first matching code, so duplicates need one call each; nothing happens
        // once releaseRes has cleared the list.
        if (this.letterType != null && this.letterType.size() > 0) {
            for (int i = 0; i < this.letterType.size(); i++) {
                if (index == Byte.parseByte((String) this.letterType.elementAt(i))) {
                    this.letterType.removeElementAt(i);
                    return;
                }
            }
        }
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setMessage(int systemMessage) {
        // Replaces any flags not yet handled. Example: 41 (binary 101001) sets flags 0, 3 and 5,
        // giving a system letter and requests for channels 1 and 15.
        this.messages = new byte[6];
        this.messages[0] = (byte) (systemMessage & 1);
        this.messages[1] = (byte) ((systemMessage >> 1) & 1);
        this.messages[2] = (byte) ((systemMessage >> 2) & 1);
        this.messages[3] = (byte) ((systemMessage >> 3) & 1);
        this.messages[4] = (byte) ((systemMessage >> 4) & 1);
        this.messages[5] = (byte) ((systemMessage >> 5) & 1);
    }
}
