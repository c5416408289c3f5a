/*
 * Decodes corps reference data for action 7043 in this order: tech entries, fight tasks, farm
 * fields, a farm-war text, arena entries and an arena help text. The tech and fight arrays are
 * handed to HandleRmsData as soon as each is decoded. The farm data, the farm text and the arena
 * data are stored only at the end. Several values are read and discarded purely to keep the read
 * position aligned.
 */
package cn.com.telrador;

import cn.com.jalnenex.CorpLeiSaiInfo;
import cn.com.jalnenex.CorpsKejiInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：军团科技、战斗、农田、擂台资料
 */
public class RmsAction7043 extends RMSInfoAction {

    /**
     * Holds the farm-war rule text read after the farm list; it stays on the action after parsing
     * and is stored at the end.
     */
    String desc;

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7043";
        return getPath();
    }

    protected void internParseResult(byte[] data) {

        CorpsKejiInfo[] CorpsKejiInfo = new CorpsKejiInfo[toShort()];
        for (int i = 0; i < CorpsKejiInfo.length; i++) {
            CorpsKejiInfo[i] = new CorpsKejiInfo();
            CorpsKejiInfo[i].setKjSerial(toShort());//科技id
            CorpsKejiInfo[i].setKjName(toString());//科技名称
            CorpsKejiInfo[i].setKjHeadId(toString());//科技头像id
            CorpsKejiInfo[i].setKjDescription(toString());//科技描述
            // A string between the description and the settable flag is read and discarded.
            // Without it the flag would be read from inside that string's bytes.
            toString();
            CorpsKejiInfo[i].setKjCanSet(getByte());//科技是否可设置

            // One more short is discarded before the trailing length, so a tech record's tail is a
            // dropped short followed by the skip block.
            toShort();
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        // Stored before the remaining lists are parsed, so this array reaches HandleRmsData even
        // if a later read fails.
        HandleRmsData.getInstance().setCorpsKeJiInfo(CorpsKejiInfo);//军团科技
        //军团战斗任务
        FightInfo[] FightInfo = new FightInfo[toShort()];
        for (int i = 0; i < FightInfo.length; i++) {
            FightInfo[i] = new FightInfo();
            FightInfo[i].setFightId(toShort());//军团战斗id
            FightInfo[i].setFightName(toString());//军团战斗名称
            FightInfo[i].setFightDesc(toString());//军团战斗任务描述
            FightInfo[i].setHeadId(toString());//头像id
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        HandleRmsData.getInstance().setCorpsFightInfo(FightInfo);//军团战斗任务信息

        //CropsFramInfo
        CropsFramInfo[] CropsFramInfo = new CropsFramInfo[toShort()];
        for (int i = 0; i < CropsFramInfo.length; i++) {
            CropsFramInfo[i] = new CropsFramInfo();
            CropsFramInfo[i].setFarmId(toShort());//作物农田id
            CropsFramInfo[i].setFarmName(toString());//作物农田名称
            CropsFramInfo[i].setFarmHeadId(toString());//作物农田头像id
            CropsFramInfo[i].setBasicIncome(toInt());//农田基本收益
            CropsFramInfo[i].setPosX(toShort());//农田x坐标
            CropsFramInfo[i].setPosY(toShort());//农田y坐标
            CropsFramInfo[i].setNameIndex(toShort());//农田名称序号
            CropsFramInfo[i].setFarmLevel(toShort());//农田等级
            // The short between farm level and row number is read only to pass over it.
            toShort();
            CropsFramInfo[i].setRowNO(toShort());//农田行号
            CropsFramInfo[i].setFieldHeadId(toString());//农田头像id
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }

        // The farm-war text and the short after it sit between the farm list and the arena count.
        // Both reads are needed for the arena count to come from the right place.
        desc = toString();
        toShort();
        //军团擂台

        CorpLeiSaiInfo[] CorpLeiTaiInfo = new CorpLeiSaiInfo[toShort()];
        for (int i = 0; i < CorpLeiTaiInfo.length; i++) {
            CorpLeiTaiInfo[i] = new CorpLeiSaiInfo();
            CorpLeiTaiInfo[i].setLeiTaiId(toShort());//军团擂台ID
            CorpLeiTaiInfo[i].setMingCheng(toString());//军团擂台名称
            CorpLeiTaiInfo[i].setZuiXiaoDengJi(toShort());//最小等级
            CorpLeiTaiInfo[i].setZuiDaDengJi(toShort());//最大等级
            CorpLeiTaiInfo[i].setJinBi(toInt());//金币
            CorpLeiTaiInfo[i].setMiBi(toInt());//密币
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        String GuanQiaIntro = toString();
        toShort();

        HandleRmsData.getInstance().setCorpLeiSaiHelpCont(GuanQiaIntro);//军团擂台帮助说明
        HandleRmsData.getInstance().setcorpleiTaiInfo(CorpLeiTaiInfo);//军团擂台信息
        HandleRmsData.getInstance().setFarmWarRuleDesc(desc);// 农场战介绍文字
        HandleRmsData.getInstance().setCropsFramInfo(CropsFramInfo);//军团农田信息
    }
}
