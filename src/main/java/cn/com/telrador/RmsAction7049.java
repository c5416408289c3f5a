/*
 * Decodes action 7049 into three lists: screen modules, building types that each carry a nested
 * list of plot entries, and building instances. The module array is stored in HandleRmsData as
 * soon as it is read. Building types and instances are stored only after parsing ends. Module and
 * plot ids are single bytes, while building ids are shorts.
 */
package cn.com.telrador;

import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.BuildListInfo;
import cn.com.jalnenex.ModelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ScreenInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：模块与建筑相关
 */
public class RmsAction7049 extends RMSInfoAction {

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7049";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        ModelInfo[] ModelInfo = new ModelInfo[toShort()];
        for (int i = 0; i < ModelInfo.length; i++) {
            ModelInfo[i] = new ModelInfo();
            ModelInfo[i].setScreenID(getByte());//模块id
            ModelInfo[i].setScreenName(toString());//模块名称
            ModelInfo[i].setScreenHeadID(toString());//模块头像ID
            ModelInfo[i].setDirectLayer(getByte());//所处层
            ModelInfo[i].setIsHidden(getByte());//是否隐藏	0不隐藏，
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        HandleRmsData.getInstance().setCropModelInfo(ModelInfo);//模块
        BuildInfo[] BuildInfo = new BuildInfo[toShort()];
        for (int i = 0; i < BuildInfo.length; i++) {
            BuildInfo[i] = new BuildInfo();
            BuildInfo[i].setBuildTypeId(toShort());//建筑类型ID
            BuildInfo[i].setBuildTypeName(toString());//建筑名称
            BuildInfo[i].setHeadID(toString());//建筑头像ID
            BuildInfo[i].setBuildDesc(toString());//建筑描述
            // Each building type carries its own plot count. The plots are read after the
            // description and before the type's trailing skip block.
            ScreenInfo[] ScreenInfo = new ScreenInfo[toShort()];
            for (int m = 0; m < ScreenInfo.length; m++) {
                ScreenInfo[m] = new ScreenInfo();
                ScreenInfo[m].setScreenID(getByte());//地块编号
                short destLength = toShort();
                if (destLength > 0) {
                    skipBytes(destLength);
                }
            }
            // This length closes the building-type record. It is read only after every nested
            // plot, each with its own skip block.
            short destLengths = toShort();
            if (destLengths > 0) {
                skipBytes(destLengths);
            }
            BuildInfo[i].setScreenInfo(ScreenInfo);
        }
        BuildListInfo[] BuildListInfo = new BuildListInfo[toShort()];
        for (int i = 0; i < BuildListInfo.length; i++) {
            BuildListInfo[i] = new BuildListInfo();
            BuildListInfo[i].setBuildID(toShort());//建筑ID	  
            BuildListInfo[i].setBuildName(toString());//建筑体名称	  
            BuildListInfo[i].setBuildTypeID(toShort());//建筑类型	  
            BuildListInfo[i].setPotId(toShort());
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }

        // If reading building types or instances fails, the module array is already stored but
        // these two are not set.
        HandleRmsData.getInstance().setCropBuildInfo(BuildInfo);//建筑体
        HandleRmsData.getInstance().setCropBuildListInfo(BuildListInfo);
    }
}
