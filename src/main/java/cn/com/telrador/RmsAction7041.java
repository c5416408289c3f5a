/*
 * Fetches and decodes the textile reference data for action 7041. buildUrl produces a query string
 * carrying the current session id. internParseResult decodes six back-to-back counted lists of
 * records, plus one trailing description string, then hands every result to the HandleRmsData
 * singleton. Each list opens with a short count that sizes its array, and each record ends with a
 * short length of extra bytes to skip. Reads follow call order, so the sequence of setters mirrors
 * the response layout exactly.
 */
package cn.com.telrador;

import cn.com.jalnenex.BusinessInfo;
import cn.com.jalnenex.ClothInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.WorkerHeadIdInfo;
import cn.com.jalnenex.WorkerInfo;
import cn.com.jalnenex.WorkersSkillInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：纺织系统相关资料
 */
public class RmsAction7041 extends RMSInfoAction {

    public String buildUrl() {
        // The path is written to the inherited field before getPath() is called, so these two
        // steps must stay in this order.
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7041";
        return getPath();
    }

    protected void internParseResult(byte[] data) {

        // The count is a signed short. Zero gives an empty array that is still stored below, and a
        // negative value makes the allocation throw NegativeArraySizeException.
        ClothInfo[] ClothInfo = new ClothInfo[toShort()];
        for (int i = 0; i < ClothInfo.length; i++) {
            ClothInfo[i] = new ClothInfo();
            ClothInfo[i].setClothId(toShort());//服装id
            ClothInfo[i].setClothLv(toShort());//服装等级
            ClothInfo[i].setClothName(toString());//服装名字
            ClothInfo[i].setClothDesc(toString());//服装描述
            ClothInfo[i].setHeadId(toString());//服装头像ID
            ClothInfo[i].setTextileWorkerLv(toShort());//纺织工人等级
            // Cost and sale price are read as ints while ids and levels are shorts; changing any
            // width here shifts every later field.
            ClothInfo[i].setClothCost(toInt());//材料费
            ClothInfo[i].setClothSalePrice(toInt());//服装出售价格
            ClothInfo[i].setClothSuccess(toString());//服装制造成功率
            ClothInfo[i].setClothCrit(toString());//服装制造暴击率
            // A positive trailing length skips that many bytes so the next record starts aligned.
            // Zero or a negative value skips nothing.
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }

        LimitInfo[] LimitInfo = new LimitInfo[toShort()];
        for (int i = 0; i < LimitInfo.length; i++) {
            LimitInfo[i] = new LimitInfo();
            LimitInfo[i].setLimitID(toShort());//限量款ID
            LimitInfo[i].setLimitName(toString());//限量款名称
            LimitInfo[i].setLimiDesc(toString());//限量款描述
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }

        WorkerInfo[] WorkerInfo = new WorkerInfo[toShort()];
        for (int i = 0; i < WorkerInfo.length; i++) {
            WorkerInfo[i] = new WorkerInfo();
            WorkerInfo[i].setTextileWorkersLv(toShort());//工人等级
            WorkerInfo[i].setTextileWorkersName(toString());//工人名字
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }

        WorkerHeadIdInfo[] WorkerHeadIdInfo = new WorkerHeadIdInfo[toShort()];
        for (int i = 0; i < WorkerHeadIdInfo.length; i++) {
            WorkerHeadIdInfo[i] = new WorkerHeadIdInfo();
            WorkerHeadIdInfo[i].setWorkerId(toShort());//工人ID
            WorkerHeadIdInfo[i].setHeadId(toString());//头像ID
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }

        WorkersSkillInfo[] WorkersSkillInfo = new WorkersSkillInfo[toShort()];
        for (int i = 0; i < WorkersSkillInfo.length; i++) {
            WorkersSkillInfo[i] = new WorkersSkillInfo();
            WorkersSkillInfo[i].setTextileWorkerSkillsId(toShort());//工人技能id
            WorkersSkillInfo[i].setTextileWorkerSkillsName(toString());//工人技能名称
            WorkersSkillInfo[i].setTextileWorkerSkillsDesc(toString());//工人技能描述
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        //主营业务，雇佣工人，招聘需要的金钱
        BusinessInfo[] BusinessInfo = new BusinessInfo[toShort()];
        for (int i = 0; i < BusinessInfo.length; i++) {
            BusinessInfo[i] = new BusinessInfo();
            BusinessInfo[i].setBusinessId(toShort());//工人主营业务ID
            BusinessInfo[i].setBusinesName(toString());//工人主营业务名称
            BusinessInfo[i].setBusinesDesc(toString());//工人主营业务描述
            BusinessInfo[i].setBusinesHeadId(toString());//工人主营业务头像ID
            BusinessInfo[i].setBusinesIcon(toString());//工人服饰
            BusinessInfo[i].setPriceValue(toInt());//招聘工人所需要的金钱
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        HandleRmsData.getInstance().setBusinessDesces(toString());//主营业务说明

        // Nothing is handed over until the whole response is decoded, so a read that throws
        // partway leaves HandleRmsData untouched. Note that the LimitInfo array goes to
        // setClothModelInfo.
        HandleRmsData.getInstance().setClothInfo(ClothInfo);
        HandleRmsData.getInstance().setClothModelInfo(LimitInfo);
        HandleRmsData.getInstance().setWorkerInfo(WorkerInfo);
        HandleRmsData.getInstance().setWorkerHeadIdInfos(WorkerHeadIdInfo);
        HandleRmsData.getInstance().setWorkersSkillInfo(WorkersSkillInfo);
        HandleRmsData.getInstance().setBusinessInfo(BusinessInfo);
    }
}
