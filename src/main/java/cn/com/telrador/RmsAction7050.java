/*
 * Reads three consecutive help strings for action 7050 and stores them in HandleRmsData in the
 * same order they arrive.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：竞技场相关介绍
 */
public class RmsAction7050 extends RMSInfoAction {

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7050";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        String ArenaDesc = toString(); //竞技场描述
        String ArenaCorpDesc = toString();//乱战介绍
        String SkyWarInfo = toString();//天域战介绍
        HandleRmsData.getInstance().setArenaHelpInfo(ArenaDesc);//竞技场具体介绍
        HandleRmsData.getInstance().setArenaCorpHelpInfo(ArenaCorpDesc);//乱战介绍
        // The third string goes to setCorpOrderBattleHelp, so swapping any two reads above changes
        // which help text each screen shows.
        HandleRmsData.getInstance().setCorpOrderBattleHelp(SkyWarInfo);//天域战介绍
    }
}
