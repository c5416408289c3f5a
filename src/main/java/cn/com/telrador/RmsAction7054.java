/*
 * Decodes the trainer list for action 7054 and stores it in HandleRmsData. Each record mixes
 * shorts, strings and one int, so the setter order must match the response layout exactly.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TrainerInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：训练师信息
 */
public class RmsAction7054 extends RMSInfoAction {

    /**
     * Keeps the most recently parsed trainer array on the action; it is replaced on each parse.
     */
    TrainerInfo[] trainerInfo;

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7054";
        return getPath();
    }

    protected void internParseResult(byte[] data) {

        trainerInfo = new TrainerInfo[toShort()];
        for (int i = 0; i < trainerInfo.length; i++) {
            trainerInfo[i] = new TrainerInfo();
            trainerInfo[i].setTrainerId(toShort());//训练者ID
            trainerInfo[i].setTrainerName(toString());//训练者名字
            trainerInfo[i].setTrainerHeadid(toString());//头像ID
            trainerInfo[i].setTrainerkilstype(toShort());//技能类型
            trainerInfo[i].setTrainerskilsvalue(toString());//技能数值
            trainerInfo[i].setTrainerDesc(toString());//训练者描述
            trainerInfo[i].setMinlever(toShort());//所需最小等级
            trainerInfo[i].setSoulnumber(toShort());//所需兵魂数量
            trainerInfo[i].setMibinumber(toShort());//消耗密币数量
            // The effective count is the only int in the record; the soul and coin counts before
            // it are shorts.
            trainerInfo[i].setEffectivenumber(toInt());//有效数量
            trainerInfo[i].setRemark(toString());//备注
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }

        HandleRmsData.getInstance().setTrainerInfo(trainerInfo);//训练师信息
    }
}
