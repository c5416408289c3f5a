/*
 * Decodes action 7055 into a magic list and a smelting list read back to back. The magic array is
 * stored in HandleRmsData before the smelting count is read, so it is kept even if the smelting
 * part fails.
 */
package cn.com.telrador;

import cn.com.jalnenex.MagicInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SmeltingInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：魔法与熔炼相关
 */
public class RmsAction7055 extends RMSInfoAction {

    /**
     * Both arrays stay on the action after parsing and are replaced on each call.
     */
    MagicInfo[] magic;
    SmeltingInfo[] smelting;

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7055";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        magic = new MagicInfo[toShort()];
        for (int i = 0; i < magic.length; i++) {
            magic[i] = new MagicInfo();
            magic[i].setMagicTypeID(toShort());//魔法编号
            magic[i].setMagicTypeDesc(toString());//魔法描述
            magic[i].setMagicNeedBowlderNum(toShort());//魔法需要石子数量
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        HandleRmsData.getInstance().setMagicInfo(magic);
        smelting = new SmeltingInfo[toShort()];
        for (int i = 0; i < smelting.length; i++) {
            smelting[i] = new SmeltingInfo();
            smelting[i].setMeltTypeID(toShort());//熔炼编号
            smelting[i].setMeltTypeName(toString());//熔炼物
            smelting[i].setMeltTypeVip(toShort());//VIP等级
            // Price type is one byte between two shorts, so its width decides where the required
            // value is read from.
            smelting[i].setPriceType(getByte());//价格类型
            smelting[i].setMustPriceValue(toShort());//必要值
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        HandleRmsData.getInstance().setSmeltingInfo(smelting);
    }
}
