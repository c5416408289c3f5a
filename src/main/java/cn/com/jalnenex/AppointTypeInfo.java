/*
 * Groups AppointInfo entries under a type id and name; copy produces a duplicate whose array and
 * elements are all new objects, built through AppointInfo.copy.
 */
package cn.com.jalnenex;

public class AppointTypeInfo {
    AppointInfo[] appointInfo;
    short TraderTypeId;
    String TraderTypeName;

    public AppointTypeInfo copy() {
        AppointTypeInfo appointTypeInfo = new AppointTypeInfo();
        appointTypeInfo.TraderTypeId = this.TraderTypeId;
        appointTypeInfo.TraderTypeName = this.TraderTypeName;
        // A null array stays null in the copy, an empty array yields a new empty array, and a null
        // element would throw NullPointerException at its copy call.
        if (this.appointInfo != null) {
            AppointInfo[] tmp = new AppointInfo[this.appointInfo.length];
            for (int i = 0; i < tmp.length; i++) {
                tmp[i] = this.appointInfo[i].copy();
            }
            appointTypeInfo.appointInfo = tmp;
        }
        return appointTypeInfo;
    }

    public AppointInfo[] getAppointInfo() {
        return this.appointInfo;
    }

    public short getTraderTypeId() {
        return this.TraderTypeId;
    }

    public String getTraderTypeName() {
        return this.TraderTypeName;
    }

    /**
     * Stores the caller's array reference as is, whereas copy always builds a new array.
     */
    public void setAppointInfo(AppointInfo[] appointInfo) {
        this.appointInfo = appointInfo;
    }

    public void setTraderTypeId(short traderTypeId) {
        this.TraderTypeId = traderTypeId;
    }

    public void setTraderTypeName(String traderTypeName) {
        this.TraderTypeName = traderTypeName;
    }
}
