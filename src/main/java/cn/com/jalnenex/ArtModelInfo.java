/*
 * Describes one module entry with an id, name, button state and message, and declares ten public
 * short constants. The accessors only store and return fields.
 */
package cn.com.jalnenex;

public class ArtModelInfo {
    /**
     * MODE1 through MODE10 equal 2000 plus the mode number, so MODE10 is 2010; they share
     * ModuleId's short type, but nothing in this class compares them with it.
     */
    public static final short MODE1 = 2001;
    public static final short MODE10 = 2010;
    public static final short MODE2 = 2002;
    public static final short MODE3 = 2003;
    public static final short MODE4 = 2004;
    public static final short MODE5 = 2005;
    public static final short MODE6 = 2006;
    public static final short MODE7 = 2007;
    public static final short MODE8 = 2008;
    public static final short MODE9 = 2009;
    byte ButtonStat;
    String CurMessage;
    short ModuleId;
    String ModuleName;
    /**
     * NeedJoinCorp and ButtonStat are bytes with no checked range, and SECLevel is a short like
     * the one in ArtInfo.
     */
    byte NeedJoinCorp;
    short SECLevel;

    public byte getButtonStat() {
        return this.ButtonStat;
    }

    public String getCurMessage() {
        return this.CurMessage;
    }

    public short getModuleId() {
        return this.ModuleId;
    }

    public String getModuleName() {
        return this.ModuleName;
    }

    public byte getNeedJoinCorp() {
        return this.NeedJoinCorp;
    }

    public short getSECLevel() {
        return this.SECLevel;
    }

    public void setButtonStat(byte buttonStat) {
        this.ButtonStat = buttonStat;
    }

    public void setCurMessage(String curMessage) {
        this.CurMessage = curMessage;
    }

    public void setModuleId(short moduleId) {
        this.ModuleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.ModuleName = moduleName;
    }

    public void setNeedJoinCorp(byte needJoinCorp) {
        this.NeedJoinCorp = needJoinCorp;
    }

    public void setSECLevel(short secLevel) {
        this.SECLevel = secLevel;
    }
}
