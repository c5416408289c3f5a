/*
 * Drives a hero training screen. It shows a paged grid of hero slots with one extra slot for
 * buying a slot, then opens a detail panel for the chosen hero and sends network actions for
 * training, cooldown and rebirth requests. loadRes sends Action1028 first, and its reply fills
 * heroInfo, the slot count and the header text. refresh then polls each reply, advances the open
 * panel, and walks the grid with keys when no panel is open. The panel kind is kept in type, and
 * componentIndex picks the hero that every panel builder and reply handler reads. The tModel array
 * is rebuilt by the panel builders, and the per-hero select index points into it.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action1028;
import cn.com.telrador.Action1029;
import cn.com.telrador.Action1030;
import cn.com.telrador.Action1034;
import cn.com.telrador.Action1044;
import cn.com.telrador.Action1068;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SoldierInfo;
import cn.com.jalnenex.TrainModel;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TimeBottom;
import cn.com.dramevia.component.TouchLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 将领训练
 */
public class Layer6 extends ShowBase {
    /**
     * Slot frame sheet. drawScreen clips half its width per slot: empty slots show the left half,
     * and the buy slot shifts the clip origin left by half a width to show the right half.
     */
    private Image frameImg;
    private Image bFImg;
    /**
     * 购买格子
     */
    private Image buyImg;
    /**
     * 训练中
     */
    private Image isTrainImg;
    /**
     * 武将信息
     */
    HeroInfo[] heroInfo;
    /**
     * Cached by loadRes from MyData. It is written back whenever the gold or military values shown
     * in the header change.
     */
    User user;
    /**
     * 用户信息-铜钱
     */
    ImageNum goldImageNum;
    /**
     * 用户信息-军功
     */
    ImageNum jgImageNum;
    /**
     * 改变之后的铜钱
     */
    private int ChangeGold;
    /**
     * 改变之后的军功
     */
    private int ChangeJg;
    /**
     * 描述信息
     */
    private String des;

    /**
     * 冷却时间
     */
    ColdInfo coldInfo;

    /**
     * 格子的数量
     */
    private int rectNum;
    /**
     * 训练模型
     */
    TrainModel[] tModel;
    /**
     * 1.不能训练 2:vip 不能训练 3，训练中 4，详情 5，训练的模子 6.改变训练模式
     */
    private final byte NOTRAIN = 1, VIPNOTRAIN = 2, TRAIN = 3, LOOK = 4, MODEL = 5, CHANGEMODEL = 6;
    /**
     * Message popup. refresh releases it once isShowOver reports true. While it is set, pointer
     * input stops at it unless its type is 2.
     */
    private PromptLayer promptLayer;
    /**
     * Loading prompt created in loadRes. doAction1028 clears it when the hero list arrives.
     */
    private PromptLayer loadIng;
    /**
     * Confirmation overlay shown above an open BuyOrSaleLayer. hintType decides what its left key
     * sends, and the right key only closes it.
     */
    private HintLayer hintLayer;
    /**
     * Rebirth button. createSaleLayer creates it only for heroes that can be reborn and do not
     * auto-rebirth, and releases it otherwise.
     */
    private BottomBase bottomBase;
    /**
     * jcLv comes from the 1028 reply and filters models through getTrainModelByLv. trainId is
     * cached by createTrainIng and copied onto the hero objects returned by the 1030 and 1068
     * replies.
     */
    private short jcLv, trainId;
    /**
     * Name cached beside trainId by createTrainIng. It is restored onto the replaced hero in
     * doAction1030 and doAction1068.
     */
    private String trainName;
    /**
     * One chosen option index per hero, sized to heroInfo in doAction1028, so every hero starts at
     * option 0. The value indexes tModel, so it is only meaningful against the tModel built for
     * the same panel.
     */
    private byte[] select;
    /**
     * Both values come from the 1028 reply and are only substituted into the training-panel text
     * by createTrainIng.
     */
    private int militaryNum, tC_PerExp;
    private short remainSuddenNum;
    /**
     * 训练中的武将数量
     */
    private int trainIng;
    /**
     * 训练格子数量
     */
    private int tradePotNum;
    /**
     * 1.购买格子的价格 2.结束训练的价格
     */
    private int buyPriceValue, endPriceValue;

    /**
     * 0.开始训练 1.结束训练 2.更换训练
     */
    private final byte START_TRAIN = 0, END_TRAIN = 1, CHANGE_TRAIN = 2;

    /*
     * 当前界面类型
     */
    private byte type;
    /**
     * 上次查看的武将位置
     */
    private int lastLook;

    /**
     * Three side buttons on the TRAIN panel, labelled from bottomStr in the same order. refresh
     * treats index 0 as change model, 1 as end training (with a cost hint) and 2 as sending
     * Action1030.
     */
    BottomBase[] buybottom;
    private String[] bottomStr;
    /**
     * 训练时间的选择位
     */
    private byte xunlianIndex;
    /**
     * Number of option rows the last panel builder appended. BuyOrSaleLayer.setChooseLen receives
     * it so that selection stays inside the model rows.
     */
    private byte chooseLen;
    /**
     * 训练时间
     */
    private String timeText;
    /**
     * 冷却时间倒计时
     */
    private TimeBottom timeBottom;
    /**
     * 提示的类型
     */
    private byte hintType;
    /**
     * Values of hintType. HINT_TRAIN, HINT_JUMP and HINT_ZHUANSHEN are acted on by the hintLayer
     * overlay, and HINT_BUY by a HintLayer held in Component.
     */
    private final byte HINT_TRAIN = 1, HINT_JUMP = 2, HINT_BUY = 3, HINT_ZHUANSHEN = 4;
    /**
     * 0.默认1.不能训练2、vip 不能训练3、训练中5、模式
     */
    private byte lastType;
    /**
     * 头像触屏
     */
    private TouchLayer touchHead;
    /**
     * Translucent strip built once by createAlphaImg and reused by every later panel. drawAlphaImg
     * lays it over the bottom of the head image with a caption.
     */
    private Image alphaImg;

    /**
     * 按训练时间去重后的可选训练模型
     */
    Vector vector = new Vector();
    /**
     * Lookup source for models, heroes, levels, soldiers and methods. releaseRes clears it, so no
     * builder may run after release.
     */
    HandleRmsData hr = HandleRmsData.getInstance();

    /**
     * Recounts training heroes with getIsTrain and rebuilds the bottom bar. Callers run changDes
     * afterwards, because des embeds trainIng.
     */
    private void countTrainPot() {
        trainIng = 0;
        if (heroInfo != null) {
            for (int i = 0; i < heroInfo.length; i++) {
                if (heroInfo[i] != null) {
                    if (getIsTrain(heroInfo[i])) {
                        // 训练中的武将
                        trainIng++;
                    }
                }
            }
        }
        loadBottomBar();
    }

    /**
     * Passes the grid geometry to ShowBase unchanged. The only extra setup is the TRAIN-panel
     * button labels.
     */
    public Layer6(int lineHeadWidth, int lineHeadHeight, int w, int h,
            int startX, int startY, int imgW, int imgH, int disW, int disH) {
        super(lineHeadWidth, lineHeadHeight, w, h, startX, startY, imgW, imgH,
                disW, disH);
        // Order matters: refresh maps button index 0, 1 and 2 to change, end and cooldown, and
        // buybottom[i] takes bottomStr[i].
        bottomStr = new String[] { MyString.getInstance().name_layerText45,
                MyString.getInstance().name_layerText46,
                MyString.getInstance().name_layerText47 };
    }

    /**
     * 更新本界面描述字符串
     */
    private void changDes() {
        // Example: 2 heroes in training and 5 slots give name_layerText49 followed by "2/5".
        // Callers must set tradePotNum and recount trainIng first.
        des = MyString.getInstance().name_layerText49 + trainIng + "/"
                + tradePotNum;
    }

    /**
     * Polled from refresh while a panel is open. When the head image was tapped, it remembers the
     * current panel kind in lastType so that LOOK can return to it, then opens LOOK. It also drops
     * touchHead, so the next createAlphaImg builds a fresh one over the new head image.
     */
    private void changeTouchHead(byte _lastType) {
        if (touchHead != null && touchHead.isTouch()) {
            touchHead.setTouch(false);
            lastType = _lastType;
            createSaleLayer(LOOK);
            touchHead = null;
        }
    }

    /**
     * 创建头像触屏和半透明提示图
     */
    private void createAlphaImg() {
        // Only works once a BuyOrSaleLayer is in Component, since it reads the image position from
        // that layer. The TouchLayer wraps the head image of the current grid slot, componentIndex
        // % pageSize.
        if (Component != null) {
            BuyOrSaleLayer layer = (BuyOrSaleLayer) Component;
            if (layer != null) {
                if (touchHead == null) {
                    touchHead = new TouchLayer(
                            images[componentIndex % pageSize],
                            layer.getImgLeftX(), layer.getImgTopY());
                    touchHead.loadRes();
                }

                // Built once, at a quarter of the head image's height and its full width, and kept
                // for all later panels.
                if (alphaImg == null) {
                    int h = layer.getImgHeight() / 4;
                    alphaImg = ImageUtil.createAlphaImage(0,
                            layer.getImgWidth(), h, 90);
                }
            }
        }
    }

    /**
     * 更换模式
     * 
     * @return
     */
    private String[] createChangeModel() {
        // Builds the rows of the change-model panel for the selected hero, or returns null when
        // there is no hero. Its rows are des, the current training name (only while training), one
        // row per candidate model and a name-level footer.
        HeroInfo hero = null;
        if (heroInfo != null)
            hero = heroInfo[componentIndex];
        String[] strings = null;
        if (hero == null) {
            return strings;
        } else {
            Vector vector = new Vector();
            vector.addElement(des);

            String str = MyString.getInstance().name_layerText55;
            if (getIsTrain(hero)) {
                vector.addElement(str + hero.getTrainName());
            }

            // ----------------------分割线----------------------
            short trainID = getModelId();
            // A trainID of 0 means the hero has no assigned model. The candidates then come from
            // the training time picked earlier (xunlianIndex into the de-duplicated time list),
            // narrowed by VIP and then by level. Any other ID goes through createNewModel.
            if (trainID == 0) {
                {
                    // 默认可训练模型
                    TrainModel[] tModels = hr.getTrainModel();

                    short vipLv = MyData.getInstance().getMyUser().getVipLv();
                    // Rebuilds the shared vector field with the first model for each distinct
                    // training time that the player's VIP level allows. Example: allowed models
                    // with times 2, 4, 2, 8 leave three entries, for times 2, 4 and 8.
                    this.vector = new Vector();
                    boolean isExist = false;
                    if (tModels != null) {
                        for (int i = 0; i < tModels.length; i++) {
                            if (tModels[i].getTrainingVIP() <= vipLv) {
                                isExist = false;
                                if (this.vector.size() > 0) {
                                    for (int j = 0; j < this.vector.size(); j++) {
                                        if (((TrainModel) this.vector.elementAt(j))
                                                .getTrainingTime() == tModels[i]
                                                .getTrainingTime()) {
                                            isExist = true;
                                            break;

                                        }
                                    }
                                    if (isExist == false) {
                                        this.vector.addElement(tModels[i]);
                                    }
                                } else {
                                    this.vector.addElement(tModels[i]);
                                }
                            }
                        }
                    }
                    // getTrainModelByVIP reads the tModel field and takes no argument. Assigning
                    // the time-filtered array to tModel first is what makes the second filter work
                    // on it.
                    tModel = getTrainModelByTime(((TrainModel) this.vector
                            .elementAt(xunlianIndex)).getTrainingTime());
                    // vip可训练玩家
                    tModel = getTrainModelByVIP();
                    tModel = getTrainModelByLv(tModel, jcLv);
                }
            } else {
                createNewModel(trainID);
            }

            // chooseLen counts only the model rows appended here. The local vector also holds the
            // leading des and name rows, which are not selectable options.
            chooseLen = 0;
            if (tModel != null) {
                for (int i = 0; i < tModel.length; i++) {
                    vector.addElement(getModelStr(tModel[i]));
                    chooseLen++;
                }
            }
            // -------------------分割线--------------------
            HeroInfo hero1 = null;
            // Hero names come from the lookup record matched by general ID, while the level shown
            // is the live level from heroInfo.
            hero1 = hr.sreachHeroInfoToGeneralId(hero.getGeneralId());
            if (hero1 != null) {
                vector.addElement(hero1.getGeneralName()
                        + MyString.getInstance().levelStr
                        + heroInfo[componentIndex].getCurLevel());
            }

            // Flattens the Vector with toString, keeping the insertion order as the display order.
            strings = new String[vector.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = vector.elementAt(i).toString();
            }

        }
        return strings;
    }

    /**
     * 创建提示
     */
    private void createHint(String mes) {
        // Chooses where the message goes. With a BuyOrSaleLayer open, it becomes the hintLayer
        // overlay so the panel stays underneath. With nothing open, the hint itself becomes
        // Component. Any other open Component gets no hint.
        if (Component != null) {
            if (Component instanceof BuyOrSaleLayer) {
                hintLayer = new HintLayer(mes,
                                MyString.getInstance().bottom_ok);
                hintLayer.loadRes();
            }
        } else {
            Component = new HintLayer(mes,
                            MyString.getInstance().bottom_ok);
            Component.loadRes();
        }
    }

    /**
     * 查看
     * 
     * @return
     */
    private String[] createLook() {
        // Builds the read-only detail rows for LOOK. The rows are: quality, rebirth level
        // requirement, troops as current/max, a heading, three personal stats, soldier type, troop
        // level, battle method and a name-level footer. Returns null when heroInfo is null.
        String[] strings = null;
        if (heroInfo == null) {
            return strings;
        }
        HeroInfo hero = heroInfo[componentIndex];
        Vector vector = new Vector();
        // 品质
        LevelInfo info1 = hr.creachLevelInfoToLevel(hero.getBuduiLevel());
        // Falls back to the bare label when no level record matches the hero's troop level.
        vector.addElement(info1 != null ? MyString.getInstance().name_layerText14
                + info1.getLvName()
                : MyString.getInstance().name_layerText14);

        vector.addElement(MyString.getInstance().name_layerText15
                + hero.getZsReqireLv() + MyString.getInstance().name_buildText1);
        // 兵力
        vector.addElement(MyString.getInstance().name_equipText9
                + hero.getCurSolderNum() + "/" + hero.getMaxSolderNum());
        // 战法等级
        vector.addElement(MyString.getInstance().name_equipText10);

        // 个人属性
        vector.addElement(MyString.getInstance().name_chooseText3
                + hero.getTong());
        vector.addElement(MyString.getInstance().name_chooseText4
                + hero.getYong());
        vector.addElement(MyString.getInstance().name_chooseText5
                + hero.getZhi());
        // 通用属性
        HeroInfo info2 = hr.sreachHeroInfoToGeneralId(hero.getGeneralId());
        // The soldier and method records are reached through the lookup hero found by general ID.
        // When they are absent, name_nil is shown in their place.
        SoldierInfo info3 = hr.creachSoldierInfoToSoldierId(info2
                .getSoldierId());
        String str = info3 != null ? info3.getSoldierName()
                + MyString.getInstance().punctuation4
                + info3.getSoldierDetail()
                + MyString.getInstance().punctuation5 : MyString
                .getInstance().name_nil;

        vector.addElement(MyString.getInstance().name_chooseText6 + str);
        // 兵种等级
        info1 = hr.creachLevelInfoToLevel(hero.getBuduiLevel());
        str = info1 != null ? info1.getLvName()
                : MyString.getInstance().name_nil;
        vector.addElement(MyString.getInstance().name_equipText11 + str);

        // Repeats the lookup by general ID so that the method row uses the same record as the
        // soldier row.
        info2 = hr.sreachHeroInfoToGeneralId(hero.getGeneralId());
        MethodInfo methodInfo = hr.creachMethodInfoToMethodId(info2
                .getMethodId());
        str = methodInfo != null ? methodInfo.getMethodName()
                + MyString.getInstance().punctuation4
                + methodInfo.getMethodDetail()
                + MyString.getInstance().punctuation5 : MyString
                .getInstance().name_nil;
        vector.addElement(MyString.getInstance().name_chooseText7 + str);

        HeroInfo hero1 = null;
        hero1 = hr.sreachHeroInfoToGeneralId(hero.getGeneralId());
        if (hero1 != null) {
            vector.addElement(hero1.getGeneralName()
                    + MyString.getInstance().levelStr
                    + heroInfo[componentIndex].getCurLevel());

        }
        strings = new String[vector.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = vector.elementAt(i).toString();
        }
        return strings;
    }

    /**
     * 训练模式
     * 
     * @return
     */
    private String[] createModel() {
        // Builds the start-training model list after a time was picked on the VIP panel.
        // xunlianIndex must already index the vector filled by createVIPNoTrain, because this
        // method reads this.vector without rebuilding it.
        String[] strings = null;
        if (heroInfo == null) {
            return strings;
        } else {
            Vector vector = new Vector();
            vector.addElement(des);
            // ----------------------分割线----------------------
            vector.addElement(MyString.getInstance().name_layerText50);
            // Same branching as in createChangeModel, but it relies on the time list built earlier
            // instead of rebuilding it.
            short trainID = getModelId();
            if (trainID == 0) {
                // 默认可训练模型
                tModel = getTrainModelByTime(((TrainModel) this.vector
                        .elementAt(xunlianIndex)).getTrainingTime());
                // vip可训练玩家
                tModel = getTrainModelByVIP();
                tModel = getTrainModelByLv(tModel, jcLv);
            } else {
                createNewModel(trainID);
            }

            // chooseLen is reset only when models exist. With tModel null, the previous panel's
            // count is kept.
            if (tModel != null) {
                chooseLen = 0;
                for (int i = 0; i < tModel.length; i++) {
                    vector.addElement(getModelStr(tModel[i]));
                    chooseLen++;
                }
            }
            // -------------------分割线--------------------
            vector.addElement(MyString.getInstance().name_layerText51);
            HeroInfo hero1 = null;
            hero1 = hr.sreachHeroInfoToGeneralId(heroInfo[componentIndex]
                    .getGeneralId());
            if (hero1 != null) {
                vector.addElement(hero1.getGeneralName()
                        + MyString.getInstance().levelStr
                        + heroInfo[componentIndex].getCurLevel());

            }

            strings = new String[vector.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = vector.elementAt(i).toString();

            }
        }
        return strings;
    }

    /**
     * Resolves the models for a hero that already has trainID. It finds the matching model, then
     * picks siblings by that model's training time for VIP players, or by level for others. tModel
     * stays unchanged when the ID matches no model.
     */
    private void createNewModel(short trainID) {
        // 返回训练model
        TrainModel[] tModels = hr.getTrainModel();
        TrainModel tModel1 = null;
        if (tModels != null) {
            for (int i = 0; i < tModels.length; i++) {
                if (tModels[i].getTrainingID() == trainID) {
                    tModel1 = tModels[i];
                    break;
                }
            }
        }
        // Both branches end with getTrainModelByVIP on the field, so the result always respects
        // the player's VIP level. They differ only in whether training time or the full table is
        // the starting set.
        if (tModel1 != null) {
            if (isVip()) {
                // vip可训练玩家
                tModel = getTrainModelByTime(tModel1.getTrainingTime());
                if (tModel != null) {
                    tModel = getTrainModelByVIP();
                    tModel = getTrainModelByLv(tModel, jcLv);
                }
            } else {
                // 非vip判断玩家等级
                tModel = getTrainModelByLv(tModels, jcLv);
                // Non-VIP path: the level-filtered table goes into tModel before the VIP filter
                // reads that field.
                tModel = getTrainModelByVIP();
            }
        }
    }

    /**
     * 返回不能操练
     * 
     * @return
     */
    private String[] createNoTrain() {
        // Builds the start-training panel for non-VIP players. Candidates are models whose level
        // range contains jcLv and whose VIP requirement the player meets, with no time grouping.
        // Returns null when there is no selected hero.
        HeroInfo hero = null;
        if (heroInfo != null)
            hero = heroInfo[componentIndex];
        String[] strings = null;
        if (hero == null) {
            return strings;
        } else {
            Vector vector = new Vector();
            // 品质
            LevelInfo info1 = hr.creachLevelInfoToLevel(hero.getBuduiLevel());
            vector.addElement(info1 != null ? MyString.getInstance().name_layerText14
                    + info1.getLvName()
                    : MyString.getInstance().name_layerText14);

            vector.addElement(MyString.getInstance().name_layerText15
                    + hero.getZsReqireLv()
                    + MyString.getInstance().name_buildText1);
            // 训练数量
            vector.addElement(des);

            vector.addElement(MyString.getInstance().name_layerText50);

            // ----------------------分割线----------------------

            short trainID = getModelId();
            // With no assigned model, the whole table is filtered by level and then by VIP. An
            // assigned ID defers to createNewModel.
            if (trainID == 0) {

                // 默认可训练模型
                TrainModel[] tModels = hr.getTrainModel();
                // 非vip判断玩家等级
                tModel = getTrainModelByLv(tModels, jcLv);
                tModel = getTrainModelByVIP();
            } else {
                createNewModel(trainID);
            }

            // Skips null entries while counting, so chooseLen matches the rows actually added.
            if (tModel != null) {
                chooseLen = 0;
                for (int i = 0; i < tModel.length; i++) {
                    if (tModel[i] != null) {
                        vector.addElement(getModelStr(tModel[i]));
                        chooseLen++;
                    }
                }
            }
            // -------------------分割线--------------------
            vector.addElement(MyString.getInstance().name_layerText51);
            HeroInfo hero1 = null;
            hero1 = hr.sreachHeroInfoToGeneralId(hero.getGeneralId());
            if (hero1 != null) {
                vector.addElement(hero1.getGeneralName()
                        + MyString.getInstance().levelStr
                        + heroInfo[componentIndex].getCurLevel());

            }

            strings = new String[vector.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = vector.elementAt(i).toString();
            }
        }
        return strings;
    }

    /**
     * 训练中
     * 
     * @return
     */
    private String[] createTrainIng() {
        // Builds the in-training panel and caches the hero's trainID and name for the 1030 and
        // 1068 replies to restore. It also resets timeText, whose width drawScreen uses to place
        // the live countdown.
        HeroInfo hero = null;
        if (heroInfo != null)
            hero = heroInfo[componentIndex];
        String[] strings = null;
        if (hero == null) {
            return strings;
        } else {
            // Only a label is stored here. drawScreen draws the remaining time string after it,
            // using Clock.
            timeText = MyString.getInstance().name_layerText52;
            Vector vector = new Vector();
            // 品质
            LevelInfo info1 = hr.creachLevelInfoToLevel(hero.getBuduiLevel());
            vector.addElement(info1 != null ? MyString.getInstance().name_layerText14
                    + info1.getLvName()
                    : MyString.getInstance().name_layerText14);

            vector.addElement(MyString.getInstance().name_layerText15
                    + hero.getZsReqireLv()
                    + MyString.getInstance().name_buildText1);
            // 训练数量
            vector.addElement(des);
            // ----------------------分割线----------------------

            String str = MyString.getInstance().name_layerText55;
            // The training row and the cached ID and name are set only when getIsTrain holds, so
            // trainId and trainName keep older values otherwise.
            if (getIsTrain(hero)) {
                trainId = hero.getTrainID();
                trainName = hero.getTrainName();

                vector.addElement(str + hero.getTrainName());
            }

            // 操练时间

            vector.addElement(timeText);

            // 经验值
            vector.addElement(MyString.getInstance().name_layerText56
                    + hero.getCurExpValue() + "/" + hero.getExpValue());
            // The two values fill the "%%" placeholders of name_layerText57 in order: military
            // number first, then experience per unit.
            Vector myVector = new Vector();
            myVector.addElement(militaryNum + "");
            myVector.addElement(tC_PerExp + "");
            str = Constant.replace(
                    MyString.getInstance().name_layerText57, "%%",
                    myVector);
            vector.addElement(MyString.getInstance().name_layerText54 + str);
            // 突然袭击次数
            vector.addElement(Constant.replace(
                    MyString.getInstance().name_layerText58, "%%",
                    remainSuddenNum + ""));
            // The cooldown label row is added only while cooldown seconds remain. createSaleLayer
            // places timeBottom three rows above the last row.
            if (hasColdTime()) {
                vector.addElement(MyString.getInstance().name_layerText62);
            }
            // ----------------------分割线----------------------
            HeroInfo hero1 = null;
            hero1 = hr.sreachHeroInfoToGeneralId(hero.getGeneralId());
            if (hero1 != null) {
                vector.addElement(hero1.getGeneralName()
                        + MyString.getInstance().levelStr
                        + heroInfo[componentIndex].getCurLevel());

            }
            strings = new String[vector.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = vector.elementAt(i).toString();

            }
        }
        return strings;
    }

    /**
     * 刚开始创建的vip不能训练
     * 
     * @return
     */
    private String[] createVIPNoTrain() {
        // First VIP panel: it lists each distinct training time the player's VIP level unlocks,
        // for choosing before the models. Its de-duplicated list in the vector field is what
        // createModel and createChangeModel later index with xunlianIndex.
        HeroInfo hero = null;
        if (heroInfo != null)
            hero = heroInfo[componentIndex];
        String[] strings = null;
        if (hero == null) {
            return strings;
        } else {
            Vector vector = new Vector();
            // 品质
            LevelInfo info1 = hr.creachLevelInfoToLevel(hero.getBuduiLevel());
            vector.addElement(info1 != null ? MyString.getInstance().name_layerText14
                    + info1.getLvName()
                    : MyString.getInstance().name_layerText14);

            vector.addElement(MyString.getInstance().name_layerText15
                    + hero.getZsReqireLv()
                    + MyString.getInstance().name_buildText1);
            // 训练数量
            vector.addElement(des);
            // ----------------------分割线----------------------
            vector.addElement(MyString.getInstance().name_layerText52);

            // 默认可训练模型
            TrainModel[] tModels = hr.getTrainModel();

            short vipLv = MyData.getInstance().getMyUser().getVipLv();
            // Keeps the first model for each training time. Example: allowed times 4, 4, 8 give
            // two rows, each formatted as the time followed by name_time.
            this.vector = new Vector();
            boolean isExist = false;
            if (tModels != null) {
                for (int i = 0; i < tModels.length; i++) {
                    if (tModels[i].getTrainingVIP() <= vipLv) {
                        isExist = false;
                        if (this.vector.size() > 0) {
                            for (int j = 0; j < this.vector.size(); j++) {
                                if (((TrainModel) this.vector.elementAt(j))
                                        .getTrainingTime() == tModels[i]
                                        .getTrainingTime()) {
                                    isExist = true;
                                    break;

                                }
                            }
                            if (isExist == false) {
                                this.vector.addElement(tModels[i]);
                            }
                        } else {
                            this.vector.addElement(tModels[i]);
                        }
                    }
                }
            }

            // chooseLen is reset only when at least one time exists. With no eligible model, the
            // previous count is kept.
            if (this.vector.size() > 0) {
                chooseLen = 0;
                for (int i = 0; i < this.vector.size(); i++) {

                    vector.addElement(((TrainModel) this.vector.elementAt(i))
                            .getTrainingTime()
                            + MyString.getInstance().name_time);
                    chooseLen++;
                }
            }
            // -------------------分割线--------------------
            vector.addElement(MyString.getInstance().name_layerText53);
            HeroInfo hero1 = null;
            hero1 = hr.sreachHeroInfoToGeneralId(hero.getGeneralId());
            if (hero1 != null) {
                vector.addElement(hero1.getGeneralName()
                        + MyString.getInstance().levelStr
                        + heroInfo[componentIndex].getCurLevel());

            }
            strings = new String[vector.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = vector.elementAt(i).toString();
            }
        }
        return strings;
    }

    /**
     * Handles the cooldown action reply. Optype 1 turns the reply's cold info into a
     * spend-confirmation hint, and optype 2 shows the reply message and, on success, zeroes the
     * timer and rebuilds the TRAIN panel.
     */
    private void doAction1017(BaseAction act) {
        Action1017 action1017 = (Action1017) act;
        byte type = action1017.getOptype();
        coldInfo = action1017.getColdInfo();
        if (type == 1) {
            if (coldInfo != null) {
                // 消耗提示
                byte colType = coldInfo.getColdTimeType();
                // Maps cold-time types 1 to 7 to button captions. Any other type yields an empty
                // caption inside the prompt text.
                String btnType = colType == 1 ? MyString.getInstance().bottom_levy
                        : colType == 2 ? MyString.getInstance().text16
                                : colType == 3 ? MyString.getInstance().text17
                                        : colType == 4 ? MyString
                                                .getInstance().text18
                                                : colType == 5 ? MyString
                                                        .getInstance().text19
                                                        : colType == 6 ? MyString
                                                                .getInstance().text20
                                                                : colType == 7 ? MyString
                                                                        .getInstance().text21
                                                                        : "";
                Vector vector = new Vector();
                vector.addElement(coldInfo.getClearColdPrice() + "");
                vector.addElement(btnType);
                String str = Constant.replace(
                        MyString.getInstance().prompt_spend, "%%",
                        vector);
                createHint(str);
                hintType = HINT_JUMP;
            }
        } else if (type == 2) {
            // Type 1 prompts are modal: pointer input stops at them until they expire.
            promptLayer = new PromptLayer(action1017.getEMessage(),
                    (byte) 1);
            // Setting the time to 0 lets refresh release timeBottom on its next pass. The TRAIN
            // panel (3) is then rebuilt so its rows drop the cooldown line.
            if (action1017.getEStat() == 0) {
                // 消除成功
                if (timeBottom != null) {
                    timeBottom.setTime(0);
                }
                createSaleLayer((byte) 3);
            }
        }
    }

    /**
     * Applies the full screen state from the 1028 reply. Order matters: heroes before
     * countTrainPot, tradePotNum before changDes and loadGoods (both use it), and loadGoods last
     * so the slot count and page images match the new list.
     */
    private int doAction1028(BaseAction action) {
        loadIng = null;
        Action1028 action1028 = (Action1028) action;
        // 返回武将信息
        heroInfo = action1028.getHeroInfo();
        coldInfo = action1028.getColdInfo();
        // A fresh zeroed array, so every hero's option choice returns to the first row after each
        // reload.
        select = heroInfo != null ? new byte[heroInfo.length] : null;
        if (heroInfo != null) {
            // The key is general name plus general ID. drawScreen reads the countdown with the
            // same key and releaseRes removes it.
            for (int i = 0; i < heroInfo.length; i++) {
                Clock.getInstance().add(
                        heroInfo[i].getGeneralName()
                                + heroInfo[i].getGeneralId(),
                        heroInfo[i].getTrainingTime());
            }
        }
        // 训练人数
        countTrainPot();
        // Set after countTrainPot, which does not use it. The model builders read it later through
        // getTrainModelByLv.
        jcLv = action1028.getJCLv();
        // 操练武将格子数量
        tradePotNum = action1028.getTradePotNum();
        buyPriceValue = action1028.getBuyPriceValue();
        endPriceValue = action1028.getEndPriceValue();
        militaryNum = action1028.getMilitaryNum();
        // 本日剩余突然袭击次数
        remainSuddenNum = action1028.getRemainSuddenNum();
        tC_PerExp = action1028.getTC_PerExp();
        // 描述
        changDes();
        // 加载图片、名字
        loadGoods();

        // Returns 8 when the novice guide id is 8. refresh returns this code straight to its
        // caller and skips the rest of that frame.
        if (MyData.getInstance().getMyUser().getNoviceGuideId() == 8) {
            return 8;
        }
        return -1;
    }

    /**
     * Handles the train start, change or end reply for the selected hero. On success it replaces
     * the hero, recounts, re-registers its timer and stamps the chosen model's ID and name onto
     * it.
     */
    private int doAction1029(BaseAction action) {
        Action1029 action1029 = (Action1029) action;
        if (action1029.getEStat() == 0) {
            // Replaced before countTrainPot, so the count and des already reflect the new training
            // state.
            heroInfo[componentIndex] = action1029.getHeroInfo();
            countTrainPot();
            changDes();

            Clock.getInstance().add(
                    heroInfo[componentIndex].getGeneralName()
                            + heroInfo[componentIndex].getGeneralId(),
                    heroInfo[componentIndex].getTrainingTime());

            // The model is taken from tModel at the hero's select index, which starNotrain or the
            // MODEL and CHANGEMODEL branches of refresh set before sending. The trainID itself
            // comes from the reply.
            TrainModel tModel = getCurTrainModel();
            heroInfo[componentIndex].setTrainID(action1029.getTrainingID());
            heroInfo[componentIndex].setTrainName(tModel.getTranName());

            // 改变消耗
            if (tModel.getPriceType() == 1) {
                // 铜钱
                ChangeGold -= tModel.getMustPriceValue();
                user.setGoldCoin(ChangeGold);
                goldImageNum.setNum(ChangeGold);
            }
            // In guide step 8, dealHero reopens the panel for the same slot and the method returns
            // 8 without a prompt.
            if (MyData.getInstance().getMyUser().getNoviceGuideId() == 8) {
                dealHero();
                return 8;
            }
        }
        // The reply message is only shown to players who are not in the novice guide (id -1).
        if (MyData.getInstance().getMyUser().getNoviceGuideId() == -1) {
            promptLayer = new PromptLayer(action1029.getEMessage(),
                    (byte) 1);
        }
        return -1;
    }

    /**
     * Set by doAction1030 during guide step 8. When the resulting prompt expires, refresh returns
     * -102.
     */
    boolean isClose;

    /**
     * Handles the Action1030 reply. The prompt type depends on the guide step, and on success the
     * hero, cold info, sudden-attack count and military number are refreshed before the TRAIN
     * panel is rebuilt.
     */
    private void doAction1030(BaseAction action) {
        Action1030 action1030 = (Action1030) action;
        if (MyData.getInstance().getMyUser().getNoviceGuideId() == 8) {
            isClose = true;
            promptLayer = new PromptLayer(action1030.getEMessage(),
                    (byte) 1);
        } else {
            promptLayer = new PromptLayer(action1030.getEMessage(),
                    (byte) 2);
        }

        // The military value is written in four places (ChangeJg, MyData, user and the header
        // number) so that all displays agree.
        if (action1030.getEStat() == 0) {
            // 成功
            heroInfo[componentIndex] = action1030.getHeroInfo();
            coldInfo = action1030.getColdInfo();
            remainSuddenNum = action1030.getRemainSuddenNum();
            ChangeJg = action1030.getMilitaryNum();
            MyData.getInstance().setMilitaryNum(ChangeJg);
            user.setMilitaryNum(ChangeJg);
            jgImageNum.setNum(ChangeJg);

            // Puts back the ID and name that createTrainIng cached from the previous hero object
            // onto the newly received one.
            heroInfo[componentIndex].setTrainID(trainId);
            heroInfo[componentIndex].setTrainName(trainName);
            // 返回一个新的界面paint
            HeroInfo _hero = hr
                    .sreachHeroInfoToGeneralId(heroInfo[componentIndex]
                            .getGeneralId());
            // names is indexed per page slot, not per hero. Example: pageSize 6 and componentIndex
            // 8 write names[2].
            int row = componentIndex % pageSize;
            names[row] = _hero.getGeneralName()
                    + MyString.getInstance().levelStr
                    + heroInfo[componentIndex].getCurLevel();
            createSaleLayer((byte) 3);
        }
    }

    /**
     * On success the whole screen reloads through Action1028, because the slot count changed. The
     * reply message is shown either way.
     */
    private void doAction1034(BaseAction action) {
        Action1034 action1034 = (Action1034) action;
        if (action1034.getEStat() == 0) {
            newAction1028();
        }
        promptLayer = new PromptLayer(action1034.getEMessage(),
                (byte) 1);
    }

    /**
     * Rebirth reply. On success it swaps in the returned hero, refreshes the slot caption and
     * closes the open panel. The message is shown either way.
     */
    private void doAction1044(BaseAction action) {
        Action1044 action1044 = (Action1044) action;
        if (action1044.getEstat() == 0) {
            heroInfo[componentIndex] = action1044.getHeroInfo();
            HeroInfo _hero = hr
                    .sreachHeroInfoToGeneralId(heroInfo[componentIndex]
                            .getGeneralId());
            if (_hero != null) {
                int row = componentIndex % pageSize;
                names[row] = _hero.getGeneralName()
                        + MyString.getInstance().levelStr
                        + heroInfo[componentIndex].getCurLevel();
                // Shortens the caption to the slot width with the game font, as loadGoods does.
                names[row] = Tools.checkShowString(names[row], imgW,
                        gm.getGameFont());
            }
            // Closing Component returns refresh to grid navigation on the next frame.
            if (Component != null) {
                Component.releaseRes();
                Component = null;
            }
        }
        promptLayer = new PromptLayer(action1044.getMessage(),
                (byte) 1);
    }

    /**
     * Auto-rebirth toggle reply. It updates the hero, sudden-attack count, military number and
     * auto-rebirth flag, then rebuilds the panel kind currently in type.
     */
    private void doAction1068(BaseAction action) {
        Action1068 action1068 = (Action1068) action;
        if (action1068.getEstat() == 0) {
            heroInfo[componentIndex] = action1068.getHeroInfo();
            remainSuddenNum = action1068.getSuddenNum();
            ChangeJg = action1068.getMilitaryNum();
            MyData.getInstance().setMilitaryNum(ChangeJg);

            // Set on the new object because createSaleLayer reads getAutoReincar to set the
            // panel's rebirth state and to decide on the rebirth button.
            heroInfo[componentIndex].setAutoReincar(action1068.getAutoReincar());

            heroInfo[componentIndex].setTrainID(trainId);
            heroInfo[componentIndex].setTrainName(trainName);
            // 返回一个新的界面paint
            HeroInfo _hero = hr
                    .sreachHeroInfoToGeneralId(heroInfo[componentIndex]
                            .getGeneralId());
            int row = componentIndex % pageSize;
            names[row] = _hero.getGeneralName()
                    + MyString.getInstance().levelStr
                    + heroInfo[componentIndex].getCurLevel();
            // Rebuilding with type keeps the player on the same kind of panel, now showing the
            // updated flag.
            createSaleLayer(type);
        }
        promptLayer = new PromptLayer(action1068.getMesage(),
                (byte) 1);
    }

    /**
     * Draws only over a BuyOrSaleLayer. The strip and caption are bottom-anchored at the bottom
     * edge of the head image.
     */
    private void drawAlphaImg(Graphics g) {
        if (alphaImg != null && Component != null) {
            if (Component instanceof BuyOrSaleLayer) {
                BuyOrSaleLayer layer = (BuyOrSaleLayer) Component;
                int x = layer.getImgLeftX();
                int y = layer.getImgTopY();
                // topY is the bottom of the head image, so the LEFT|BOTTOM anchor puts strip and
                // text inside the image.
                int topY = y + layer.getImgHeight();
                g.drawImage(alphaImg, x, topY, Graphics.LEFT | Graphics.BOTTOM);
                g.setColor(0xFFFFFF);
                g.drawString(MyString.getInstance().name_layerText48, x, topY,
                        Graphics.LEFT | Graphics.BOTTOM);
            }
        }
    }

    /**
     * Returns the model the player picked for the selected hero, or null when no model list
     * exists. It depends on select and tModel having been filled for the same panel.
     */
    private TrainModel getCurTrainModel() {
        if (tModel != null)
            return tModel[select[componentIndex]];
        return null;
    }

    /**
     * @param _hero 武将
     * @return true ：在训练中，false：不再训练中
     */
    private boolean getIsTrain(HeroInfo _hero) {
        // A hero counts as training when time remains or getIsTrade is 1, so one that has a trade
        // flag but zero time still counts.
        return (_hero.getTrainingTime() > 0 || _hero.getIsTrade() == 1);
    }

    /**
     * Returns 0 when there is no hero list or the slot is empty, the same value the builders treat
     * as "no assigned model".
     */
    private short getModelId() {
        if (heroInfo != null && heroInfo[componentIndex] != null) {
            return heroInfo[componentIndex].getTrainID();
        }
        return 0;
    }

    /**
     * 获取将领当前的选择项位置
     * 
     * @return
     */
    private byte getModelSelect() {
        // Gives the row to preselect on the change panel. With no assigned model this is the
        // stored choice; otherwise it is the position of the assigned ID in tModel, or 0 if
        // absent.
        short trainID = getModelId();
        if (trainID == 0) {
            if (select != null) {
                // 自由选择模式
                return select[componentIndex];
            }
        } else {
            // 已有训练模式
            if (tModel != null) {
                // Null entries are skipped, so the returned index refers to the array as stored,
                // including any gaps.
                for (int i = 0; i < tModel.length; i++) {
                    if (tModel[i] != null) {
                        if (trainID == tModel[i].getTrainingID()) {
                            return (byte) i;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 获取训练模型的字符串
     * 
     * @param modle
     * @return
     */
    private String getModelStr(TrainModel modle) {
        // Price type 1 takes the coin label and every other type the other currency label. The row
        // reads as name, then in fullwidth brackets the price with currency and the experience
        // bonus.
        String price = modle.getPriceType() == 1 ? MyString
                .getInstance().name_coin
                : MyString.getInstance().name_miqCoin;
        String str = modle.getTranName() + "（" + modle.getMustPriceValue()
                + price + "，" + modle.getExpAddition() + "）";
        return str;
    }

    /**
     * Uses two passes over the full model table, one to count the matches for an exact training
     * time and one to copy them, so the result has no nulls. An empty array means no model has
     * that time.
     */
    private TrainModel[] getTrainModelByTime(byte time) {
        TrainModel[] tModels = hr.getTrainModel();
        int len = 0;
        // 获取TrainModel的长度
        for (int j = 0; j < tModels.length; j++) {
            if (tModels[j].getTrainingTime() == time) {
                len++;
            }
        }
        // 为TrainModel向量数组分配内存单元
        TrainModel[] tModels1 = new TrainModel[len];
        // index ends equal to len, because both passes use the same test.
        int index = 0;
        for (int k = 0; k < tModels.length; k++) {
            if (tModels[k].getTrainingTime() == time) {
                tModels1[index] = tModels[k];
                index++;
            }
        }
        return tModels1;
    }

    /**
     * Keeps the entries of the tModel field whose VIP requirement is at most the player's VIP
     * level. It skips nulls and returns null when tModel is null. Callers must assign tModel
     * before calling.
     */
    private TrainModel[] getTrainModelByVIP() {
        // vip可训练玩家
        TrainModel[] tModels1 = null;
        // This reads the field, not a parameter. The filtered result is only reached by assigning
        // the return value back to tModel.
        TrainModel[] tModels = tModel;
        short vipLv = MyData.getInstance().getMyUser().getVipLv();
        if (tModels != null) {
            int len = 0;
            // 获取TrainModel的长度
            for (int j = 0; j < tModels.length; j++) {
                if (tModels[j] != null) {
                    if (vipLv >= tModels[j].getTrainingVIP()) {
                        len++;
                    }
                }
            }
            // 为TrainModel向量数组分配内存单元
            tModels1 = new TrainModel[len];
            int index = 0;
            for (int k = 0; k < tModels.length; k++) {
                if (tModels[k] != null) {
                    if (vipLv >= tModels[k].getTrainingVIP()) {
                        tModels1[index] = tModels[k];
                        index++;
                    }
                }
            }
        }
        return tModels1;
    }

    /**
     * @return 是否在冷却中
     */
    private boolean hasColdTime() {
        // Cooldown is active only with cold info present and a positive remaining-seconds count.
        return coldInfo != null && coldInfo.getColdRemainSec() > 0;
    }

    /**
     * 是否vip
     * 
     * @return true:vip false:非vip
     */
    private boolean isVip() {
        // Any VIP level above 0 counts as VIP and sends dealHero to the time-first VIP panel.
        return MyData.getInstance().getMyUser().getVipLv() > 0;
    }

    /**
     * 重新设置按钮
     */
    private void loadBottomBar() { // 底框
        // 武将购买格子循环时候
        if (componentIndex == rectNum - 1) {
            // The last slot, rectNum - 1, is the buy slot and gets buy/back labels. Other slots
            // get train/back, and one branch also calls LeftReveresRGB on the left label.
            bottomBar = new BottomBar(MyString.getInstance().bottom_buy,
                    MyString.getInstance().bottom_back);
        } else if (heroInfo != null && componentIndex > heroInfo.length) {
            bottomBar = new BottomBar(MyString.getInstance().bottom_train,
                    MyString.getInstance().bottom_back);
            bottomBar.LeftReveresRGB(true);
        } else {
            bottomBar = new BottomBar(MyString.getInstance().bottom_train,
                    MyString.getInstance().bottom_back);
        }
        // The bottom bar layer is created only once, using the height and start row of the first
        // bottom bar.
        if (bbl == null) { // 底框
            bbl = new BottomBarLayer(0, bottomBar.getStartY(),
                    getScreenWidth(), bottomBar.getBottomImgH(), new Page());
        }

    }

    /**
     * 加载图片、名字
     */
    private void loadGoods() {
        // Recomputes rectNum first, then reloads the head images and captions for the page holding
        // componentIndex.
        loadItmeRect();
        if (heroInfo != null) {
            int showNum = heroInfo.length; // 所有将领个数
            // 加载当前页将领头像
            if (showNum > 0) {
                images = new Image[pageSize];
                names = new String[pageSize];
                // Example: pageSize 6 and componentIndex 8 give page 1, so heroes 6 to 11 (capped
                // by the hero count) fill image slots 0 to 5.
                int nowNum = componentIndex / pageSize; // 标识page
                for (int i = pageSize * nowNum; i < showNum
                        && i < (nowNum + 1) * pageSize; i++) {
                    HeroInfo _hero = hr
                            .sreachHeroInfoToGeneralId(heroInfo[i]
                                    .getGeneralId());
                    if (_hero != null) {
                        // The arrays are reallocated on every call, so slots whose lookup fails or
                        // that lie past the last hero stay null.
                        int l = i % pageSize;
                        images[l] = CreateImage.newImage("/" + _hero.getHeadId()
                                + ".png");
                        names[l] = _hero.getGeneralName()
                                + MyString.getInstance().levelStr
                                + heroInfo[i].getCurLevel();

                        names[l] = Tools.checkShowString(names[l], imgW,
                                gm.getGameFont());
                    }
                }
            }
        }
    }

    /**
     * 加载武将格子矩阵
     */
    private void loadItmeRect() {
        // One slot more than the larger of the purchased slot count and the hero count, where the
        // extra one is the buy slot. Example: 4 slots and 2 heroes give 5, with index 4 as buy; 3
        // slots and 5 heroes give 6.
        if (heroInfo == null) {
            rectNum = tradePotNum + 1;
            addItmeRect(rectNum);
        } else {
            if (tradePotNum > heroInfo.length) {
                rectNum = tradePotNum + 1;
            } else {
                rectNum = heroInfo.length + 1;
            }
            addItmeRect(rectNum);
        }
    }

    private void newAction1017(byte uiType) {
        // Needs coldInfo to be non-null, which both callers in refresh ensure. refresh sends 1
        // when a timer button is pressed and 2 when the spend hint is confirmed.
        Action1017 action = new Action1017(uiType, coldInfo.getColdTimeType(),
                coldInfo.getColdListId());
        addAction(action);
    }

    private void newAction1028() {
        // A reload request for the full hero list. Its reply is handled by doAction1028.
        Action1028 action1028 = new Action1028();
        addAction(action1028);
    }

    private void newAction1029(byte ChanageType, short trainID) {
        if (heroInfo != null) {
            // Sends the selected hero's general ID with an operation of START_TRAIN, END_TRAIN or
            // CHANGE_TRAIN. The end operation passes ID 0.
            Action1029 action = new Action1029(
                    heroInfo[componentIndex].getGeneralId(), ChanageType,
                    trainID);
            addAction(action);
        }
    }

    private void newAction1034() {
        // Sent only after the buy hint is confirmed with the left key.
        addAction(new Action1034());
    }

    private void newAction1044(byte operate, byte propNum, byte propType) {
        // Only refresh calls it, with operation 3 and zero counts, after the rebirth hint is
        // confirmed.
        Action1044 action1044 = new Action1044(
                heroInfo[componentIndex].getGeneralId(), operate, propNum,
                propType);
        addAction(action1044);
    }

    private void newAction1068(byte type) {
        // The flag sent is 1 when the panel reports rebirth on and 0 otherwise.
        Action1068 action = new Action1068(type,
                heroInfo[componentIndex].getGeneralId());
        addAction(action);
    }

    /**
     * 创建训练相关界面
     * 
     * @param ComponentType
     */
    public void createSaleLayer(byte ComponentType) {
        // Builds the panel for one kind, sets type to that kind, and afterwards adds or removes
        // the rebirth button. lastLook then records the hero shown, so a later LOOK reopens the
        // same hero.
        switch (ComponentType) {
        case NOTRAIN:
            // Each panel takes the head image of the current page slot, so images must already be
            // loaded for that page.
            Component = new BuyOrSaleLayer(createNoTrain(),
                            (byte) 6,
                            images[componentIndex % pageSize]);
            BuyOrSaleLayer NoTrainComponent = (BuyOrSaleLayer) Component;
            NoTrainComponent.setChooseLen(chooseLen, START_TRAIN);
            NoTrainComponent.loadBottomBar(
                    MyString.getInstance().bottom_train,
                    MyString.getInstance().bottom_back);
            // type mirrors the case constant (1 to 6). drawScreen, the pointer handlers and
            // refresh switch on it.
            type = 1;
            createAlphaImg();
            break;
        case VIPNOTRAIN:
            Component = new BuyOrSaleLayer(createVIPNoTrain(),
                            (byte) 6,
                            images[componentIndex % pageSize]);
            BuyOrSaleLayer VIPNOTrainAClass = (BuyOrSaleLayer) Component;
            // The VIP panel preselects the stored time choice xunlianIndex, which dealHero resets
            // to 0 on entry.
            VIPNOTrainAClass.setChooseLen(chooseLen, xunlianIndex);
            VIPNOTrainAClass.setStartLen((byte) 0);
            VIPNOTrainAClass.loadBottomBar(
                    MyString.getInstance().bottom_train,
                    MyString.getInstance().bottom_back);
            type = 2;
            createAlphaImg();
            break;
        case TRAIN:
            Component = new BuyOrSaleLayer(createTrainIng(),
                            (byte) 7,
                            images[componentIndex % pageSize]);
            BuyOrSaleLayer tClass = (BuyOrSaleLayer) Component;

            // The same image is both the button skin and the width reserved for the side buttons
            // when the text area is narrowed.
            Image buybottomImg = CreateImage.newImage("/menu_3001_6.png");
            tClass.setShowWidth(getScreenWidth() - Position.leftWidth * 2
                    - buybottomImg.getWidth() - gm.getCharWidth());
            // drawScreen reads the first entry of this array as the row number for the live
            // countdown.
            tClass.setMoveIndex(new int[] { 2, 4 });
            tClass.loadBottomBar(null, MyString.getInstance().bottom_back);
            buybottom = new BottomBase[3];
            // The buttons stack downward from the text top. Each step is a third of the button
            // image height plus a screen-width-derived gap.
            for (int i = 0; i < buybottom.length; i++) {
                buybottom[i] = new BottomBase(buybottomImg, bottomStr[i],
                        getScreenWidth() - buybottomImg.getWidth()
                                - Position.leftWidth, tClass.getTextTopY()
                                + (buybottomImg.getHeight() / 3 + Constant
                                        .getWidth(gm.getScreenWidth(), 40)) * i,
                        3);
                buybottom[i].setIsBottom(true);
            }
            if (buybottom[2] != null) {
                // Only the cooldown button is tinted, when the cold info's limit flag is 1.
                // getBottomBase exposes that same button.
                if (coldInfo != null && coldInfo.getIsLimit() == 1) {
                    buybottom[2].ReveresRGB(true);
                }
            }

            if (tClass != null) {
                // The timer sits to the right of the cooldown label and three rows above the
                // panel's last row.
                int x = tClass.getImgLeftX()
                        + gm.getGameFont().stringWidth(
                                MyString.getInstance().name_layerText62);
                int y = tClass.getTextTopY()
                        + gm.getFontHeight() * (tClass.getRow() - 3);

                if (coldInfo != null) {
                    timeBottom = new TimeBottom(coldInfo, x, y);
                    timeBottom.loadRes();
                }
            }
            type = 3;
            createAlphaImg();
            break;
        case LOOK:
            // Restores the hero of the last built panel before building, so the detail view always
            // shows the hero the player came from.
            componentIndex = lastLook;
            Component = new BuyOrSaleLayer(createLook(),
                            (byte) 1,
                            images[componentIndex % pageSize]);
            ((BuyOrSaleLayer) Component).loadBottomBar(null,
                    MyString.getInstance().bottom_back);
            type = 4;
            break;
        case MODEL:
            Component = new BuyOrSaleLayer(createModel(),
                            (byte) 6,
                            images[componentIndex % pageSize]);
            BuyOrSaleLayer NTrainAClass = (BuyOrSaleLayer) Component;
            NTrainAClass.setChooseLen(chooseLen, START_TRAIN);
            NTrainAClass.loadBottomBar(MyString.getInstance().bottom_train,
                    MyString.getInstance().bottom_back);
            type = 5;
            break;
        case CHANGEMODEL:
            Component = new BuyOrSaleLayer(createChangeModel(),
                            (byte) 8,
                            images[componentIndex % pageSize]);
            BuyOrSaleLayer CTrainAClass = (BuyOrSaleLayer) Component;
            // Clamps the preselected row to the last option. Example: with chooseLen 3, a stored
            // index of 5 selects row 2 and an index of 1 selects row 1.
            byte startIndex = getModelSelect();
            if (chooseLen - 1 > startIndex) {
                CTrainAClass.setChooseLen(chooseLen, startIndex);
            } else {
                CTrainAClass.setChooseLen(chooseLen, (byte) (chooseLen - 1));
            }
            CTrainAClass.loadBottomBar(MyString.getInstance().bottom_change,
                    MyString.getInstance().bottom_back);
            type = 6;
            break;
        }
        // The rebirth state and button apply to every panel kind and read heroInfo at
        // componentIndex.
        if (Component != null) {
            BuyOrSaleLayer component = (BuyOrSaleLayer) Component;
            // 是否转生
            component.setZhuanshen(heroInfo[componentIndex].getAutoReincar() == 1);
            // The button appears only when the hero can be reborn and auto-rebirth is off. It is
            // placed right of the head image at five quarters of the image width.
            if (heroInfo[componentIndex].getIsCanZs() == 1
                    && heroInfo[componentIndex].getAutoReincar() == 0) {
                Image zsImgBotton = CreateImage
                        .newImage("/menu_3001_6.png");
                bottomBase = new BottomBase(
                        zsImgBotton,
                        MyString.getInstance().name_layerText12,
                        component.getImgLeftX()
                                + images[componentIndex % pageSize].getWidth()
                                * 5 / 4, component.getImgTopY()
                                + gm.getFontHeight() * 2 + 2,
                        3);
                bottomBase.setIsBottom(true);
            } else {
                if (bottomBase != null) {
                    bottomBase.releaseRes();
                    bottomBase = null;
                }
            }

        }
        // Saved for the LOOK case above.
        lastLook = componentIndex;
    }

    /**
     * 处理武将信息
     */
    public void dealHero() {
        // The buy slot shows one of two hints. With a price of 0 or less, a HintLayer with text33
        // and no left label is shown; otherwise the cost hint is shown. hintType is set to
        // HINT_BUY in both cases.
        if (componentIndex == rectNum - 1) {
            if (buyPriceValue <= 0) {
                Component = new HintLayer(
                        MyString.getInstance().text33, null);
                Component.loadRes();
            } else {
                // 提示购买格子的花费
                String str = Constant.replace(
                        MyString.getInstance().prompt_addTrain, "%%",
                        buyPriceValue + "");
                createHint(str);
            }
            hintType = HINT_BUY;
        }

        // The buy slot index is always at least heroInfo.length, so this block only runs for real
        // heroes. Empty purchased slots between them open nothing.
        if (componentIndex < heroInfo.length) {
            if (getIsTrain(heroInfo[componentIndex])) {
                // 训练中
                createSaleLayer((byte) 3);
            } else {
                // VIP players start on the time-choice panel with the first time preselected;
                // others get the plain model list.
                if (isVip()) {
                    xunlianIndex = 0;
                    createSaleLayer((byte) 2);
                } else {
                    createSaleLayer((byte) 1);
                }
            }
        }
    }

    public void drawScreen(Graphics g) {
        // Paint order is back to front. The grid and bottom bars come first, then the panel and
        // its extras, then hint and prompt, then the header numbers and the loading prompt on top.
        super.drawScreen(g);
        g.setColor(0);
        // 描述信息
        if (des != null) {
            g.drawString(des, getScreenWidth() >> 1, Position.upHeight,
                    Graphics.TOP | Graphics.HCENTER);
        }

        // 武将状态
        if (heroInfo != null && heroInfo.length > 0) {
            // Overlays the training marker on each hero of the current page whose getIsTrain is
            // true.
            if (images != null) {
                int nowNum = componentIndex / pageSize;
                for (int i = pageSize * nowNum; i < heroInfo.length
                        && i < (nowNum + 1) * pageSize; i++) {
                    drawCommon(g, i, nowNum, getIsTrain(heroInfo[i]),
                            isTrainImg, (byte) 3);
                }
            }
        }
        // Slot position example: col 3, pageSize 6 and i 7 on page 1 give column 1 and row 7/3 -
        // 1*2 = 0.
        int nowNum = componentIndex / pageSize;
        // 框、武将、武将名称
        for (int i = pageSize * nowNum; i < rectNum
                && i < (nowNum + 1) * pageSize; i++) {
            // The row subtracts the rows of earlier pages, so each page starts at startY.
            int x = startX + (imgW + disW) * (i % col);
            int y = startY + (imgH + disH)
                    * (i / col - nowNum * (pageSize / col));
            if (heroInfo != null) {
                // The buy slot draws the right half of the frame, with both icons centred in the
                // left quarter of the frame width.
                if (i == rectNum - 1) {
                    if (frameImg != null) {
                        CreateImage.drawClip(g, frameImg, x, y, frameImg.getWidth() >> 1, frameImg.getHeight(), x
                                - (frameImg.getWidth() >> 1), y, getScreenWidth(), getScreenHeight());
                    }
                    g.drawImage(bFImg, (frameImg.getWidth() >> 2) + x,
                            (frameImg.getHeight() >> 1) + y, 3);
                    g.drawImage(buyImg, (frameImg.getWidth() >> 2) + x,
                            (frameImg.getHeight() >> 1) + y, 3);
                } else if (tradePotNum > heroInfo.length && frameImg != null) {
                    // Empty purchased slots exist only when more slots were bought than there are
                    // heroes, and they draw the left frame half.
                    if (i >= heroInfo.length) {
                        // 空格子
                        CreateImage.drawClip(g, frameImg, x, y, frameImg.getWidth() >> 1, frameImg.getHeight(), x,
                                y, getScreenWidth(), getScreenHeight());
                    }
                }
            } else {
                // 空格子
                if (frameImg != null) {
                    CreateImage.drawClip(g, frameImg, x, y, frameImg.getWidth() >> 1, frameImg.getHeight(), x,
                            y, getScreenWidth(), getScreenHeight());
                }
            }
        }

        // Panel extras depend on type. NOTRAIN, VIPNOTRAIN and MODEL get the head strip, and TRAIN
        // adds side buttons, the cooldown timer and the live countdown.
        drawBottomBar(g);
        drawBottomBarLayer(g);
        if (Component != null) {
            Component.drawScreen(g);
            if (Component instanceof BuyOrSaleLayer) {
                BuyOrSaleLayer component = (BuyOrSaleLayer) Component;
                if (bottomBase != null)
                    bottomBase.drawScreen(g);
                // LOOK and CHANGEMODEL draw nothing beyond the panel itself.
                switch (type) {
                case NOTRAIN:
                case VIPNOTRAIN:
                case MODEL:
                    drawAlphaImg(g);
                    break;
                case TRAIN:
                    if (buybottom != null) {
                        for (int i = 0; i < buybottom.length; i++) {
                            if (buybottom[i] != null) {
                                buybottom[i].drawScreen(g);
                            }
                        }
                    }
                    if (timeBottom != null)
                        timeBottom.drawScreen(g);
                    // The countdown string comes from Clock under the name-plus-ID key and is
                    // drawn after the timeText label on the row from getMoveIndex.
                    if (heroInfo != null && heroInfo[componentIndex] != null) {
                        if (component != null) {
                            int[] _int = component.getMoveIndex();
                            if (_int != null && _int.length > 0) {
                                String time = DealTime
                                        .DealComposeTime(Clock
                                                .getInstance()
                                                .get(
                                                        heroInfo[componentIndex]
                                                                .getGeneralName()
                                                                + heroInfo[componentIndex]
                                                                        .getGeneralId()));
                                int x = component.getImgLeftX()
                                        + gm.getGameFont().stringWidth(
                                                timeText);
                                int y = component.getTextTopY()
                                        + _int[0] * gm.getFontHeight();
                                g.setColor(0);
                                g.drawString(time, x, y,
                                        Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                    drawAlphaImg(g);
                    break;
                case LOOK:
                    break;
                case CHANGEMODEL:
                    break;
                }
            }
        }
        // The hint overlay and the prompt draw over the panel so they stay visible while modal.
        if (hintLayer != null) {
            hintLayer.drawScreen(g);
        }
        if (promptLayer != null) {
            promptLayer.drawScreen(g);
        }
        // +--------------标题区--------------
        // 铜钱
        if (goldImageNum != null) {
            goldImageNum.drawScreen(g);
        }
        // 军功
        if (jgImageNum != null) {
            jgImageNum.drawScreen(g);
        }
        if (loadIng != null) {
            loadIng.drawScreen(g);
        }

    }

    public BottomBase getBottomBase() {
        // Returns the cooldown button (index 2) of the TRAIN panel, or null when those buttons do
        // not exist.
        if (buybottom != null) {
            if (buybottom.length > 2) {
                return buybottom[2];
            }
        }

        return null;
    }

    /**
     * @param tModels
     *            训练、TrainModel和可供训练的等级
     * @return 可供训练的model
     */
    public TrainModel[] getTrainModelByLv(TrainModel[] tModels, int _jcLv) {
        // Keeps the models whose inclusive level range holds _jcLv. Example: a range of 10 to 20
        // keeps level 20 and drops 21. A null input returns null; no match returns an empty array.
        TrainModel[] tModels1 = null;
        if (tModels == null)
            return tModels1;
        int len = 0;
        // 获取TrainModel的长度
        for (int j = 0; j < tModels.length; j++) {
            // Both passes use the same inclusive test, so the array is filled exactly.
            if (tModels[j].getMinLV() <= _jcLv
                    && tModels[j].getMaxLV() >= _jcLv) {
                len++;
            }
        }
        // 为TrainModel向量数组分配内存单元
        tModels1 = new TrainModel[len];
        int index = 0;
        for (int k = 0; k < tModels.length; k++) {
            if (tModels[k].getMinLV() <= _jcLv
                    && tModels[k].getMaxLV() >= _jcLv) {
                tModels1[index] = tModels[k];
                index++;
            }
        }
        return tModels1;
    }

    // +------生命周期------
    public void loadRes() {
        // Images load only when absent, so a repeat loadRes reuses them.
        super.loadRes();
        if (frameImg == null)
            frameImg = CreateImage.newImage("/ground_2001_5.png");
        if (bFImg == null) {
            bFImg = CreateImage.newImage("/menu_3001_7.png");
        }

        if (buyImg == null) {
            buyImg = CreateImage.newImage("/gmwz.png");
        }
        // 训练中
        if (isTrainImg == null) {
            isTrainImg = CreateImage.newImage("/task_3.png");
        }
        // ChangeGold and ChangeJg track the displayed values. doAction1029 subtracts training
        // costs from ChangeGold, and the 1030 and 1068 handlers replace ChangeJg.
        user = MyData.getInstance().getMyUser();
        ChangeGold = user.getGoldCoin();
        ChangeJg = MyData.getInstance().getMilitaryNum();
        int goldX = x;
        // The gold and military numbers share a baseline half a font height above
        // Position.upHeight, with military starting half a screen further right.
        goldImageNum = new ImageNum(0, ChangeGold,
                0, goldX, Position.upHeight
                        - (gm.getFontHeight() >> 1));
        int jgX = gm.getScreenWidth() / 2 + x;
        jgImageNum = new ImageNum(3, ChangeJg,
                0, jgX, Position.upHeight
                        - (gm.getFontHeight() >> 1));
        user.setMilitaryNum(ChangeJg);
        // 加载底栏
        loadBottomBar();
        // 加载提示控件
        loadIng = new PromptLayer();
        // The first request. The grid fills only when its reply reaches doAction1028 through
        // refresh.
        newAction1028();
    }

    public void newAction1030() {
        // Sends the selected hero's general ID. It is triggered by the third TRAIN side button.
        if (heroInfo != null) {
            Action1030 action1030 = new Action1030(
                    heroInfo[componentIndex].getGeneralId());
            addAction(action1030);
        }
    }

    public int pointerPressed(int x, int y) {
        // Any prompt other than type 2 swallows the press. A type 2 prompt lets it fall through to
        // the layers below.
        if (promptLayer != null) {
            promptLayer.pointerPressed(x, y);
            if (promptLayer.getType() != 2) {
                return -1;
            }
        }

        // An open hint overlay takes all input, so the panel underneath cannot be pressed.
        if (hintLayer != null) {
            hintLayer.pointerPressed(x, y);// 有弹出层，事件回灌弹出层
        } else {
            if (Component != null) {
                Component.pointerPressed(x, y);
                if (bottomBase != null)
                    bottomBase.pointerPressed(x, y);
                // The head tap is only tracked on panels whose kind can open LOOK from it.
                switch (type) {
                case NOTRAIN:
                case VIPNOTRAIN:
                case TRAIN:
                case MODEL:
                    if (touchHead != null)
                        touchHead.pointerPressed(x, y);
                    break;
                }

                if (buybottom != null) {
                    for (int i = 0; i < buybottom.length; i++) {
                        if (buybottom[i] != null) {
                            buybottom[i].pointerPressed(x, y);
                        }
                    }
                }
                if (timeBottom != null) {
                    timeBottom.pointerPressed(x, y);
                }
            } else {
                super.pointerPressed(x, y);
            }
        }
        return -1;
    }

    public int pointerReleased(int x, int y) {

        // Mirrors pointerPressed so that every layer that saw the press also sees the release.
        if (promptLayer != null) {
            promptLayer.pointerReleased(x, y);
            if (promptLayer.getType() != 2) {
                return -1;
            }
        }

        if (hintLayer != null) {
            hintLayer.pointerReleased(x, y);// 有弹出层，事件回灌弹出层
        } else {
            if (Component != null) {
                Component.pointerReleased(x, y);
                if (bottomBase != null)
                    bottomBase.pointerReleased(x, y);
                switch (type) {
                case NOTRAIN:
                case VIPNOTRAIN:
                case TRAIN:
                case MODEL:
                    if (touchHead != null)
                        touchHead.pointerReleased(x, y);
                    break;
                }

                if (buybottom != null) {
                    for (int i = 0; i < buybottom.length; i++) {
                        if (buybottom[i] != null) {
                            buybottom[i].pointerReleased(x, y);
                        }
                    }
                }
                if (timeBottom != null) {
                    timeBottom.pointerReleased(x, y);
                }
            } else {
                super.pointerReleased(x, y);
            }
        }
        return -1;
    }

    public int refresh() {

        // 自行消失的提示框
        if (promptLayer != null) {
            // When a prompt raised during guide step 8 by doAction1030 expires, -102 is returned
            // at once.
            if (promptLayer.isShowOver()) {
                promptLayer.releaseRes();
                promptLayer = null;
                if (isClose) {
                    return -102;
                }
            }
        }
        // Only isShowOver is called on the loading prompt. It is cleared when doAction1028 runs.
        if (loadIng != null) {
            loadIng.isShowOver();
        }

        // 得到action处理结果 在本对象中
        BaseAction act = doAction();
        // At most one action reply is taken per frame. The 1028 reply, and a non -1 result from
        // 1029, return early and skip the rest of the frame.
        if (act != null) {
            // Action通信无异常
            try {
                // Any exception thrown while handling a reply is caught and ignored, and the frame
                // continues with the timer and panels.
                if (act.NoError()) {
                    if (act instanceof Action1028) {
                        return doAction1028(act);
                    } else if (act instanceof Action1029) {
                        int id = doAction1029(act);
                        if (id != -1) {
                            return id;
                        }
                    } else if (act instanceof Action1030) {
                        doAction1030(act);
                    } else if (act instanceof Action1017) {
                        // 操练冷却时间消除
                        doAction1017(act);

                    } else if (act instanceof Action1034) {
                        doAction1034(act);
                    } else if (act instanceof Action1044) {
                        // 转生
                        doAction1044(act);
                    } else if (act instanceof Action1068) {
                        // 自动转生
                        doAction1068(act);
                    }
                } else {
                    // 有异常，在主界面弹出提示框
                    promptLayer = new PromptLayer(act.getErrorMessage(),
                            (byte) 1);
                }
            } catch (Exception e) {
            }
        }

        // A press on the timer's image or text asks to clear the cooldown, using 1 for a cost
        // query. Both flags are cleared so one press sends one request.
        if (timeBottom != null) {
            timeBottom.refresh();
            if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
                // 消除CD时间

                if (coldInfo != null) {
                    newAction1017((byte) 1);
                }
                timeBottom.setImgbottom(false);
                timeBottom.setStrbottom(false);
            }
            // The timer releases itself once its time hits 0, including after doAction1017 zeroes
            // it.
            if (timeBottom.getTime() == 0) {
                timeBottom.releaseRes();
                timeBottom = null;
            }
        }

        // The overlay is handled before the panel, so the panel does not advance while a hint is
        // open.
        if (hintLayer != null) {
            hintLayer.refresh();
            if (hintLayer.isKeyRight()) {
                hintLayer.setKeyRight(false);
                hintLayer.releaseRes();
                hintLayer = null;
            } else if (hintLayer.isKeyLeft()) {
                // The left key sends the action for hintType: end training, cooldown clearing
                // (optype 2) or rebirth. Other values just close the hint.
                switch (hintType) {
                case HINT_TRAIN:
                    newAction1029(END_TRAIN,
                            (short) 0);
                    // Ending training also closes the panel, so the grid shows until the 1029
                    // reply arrives.
                    if (Component != null && Component instanceof BuyOrSaleLayer)
                        Component = null;
                    break;
                case HINT_JUMP:
                    newAction1017((byte) 2);
                    break;
                case HINT_ZHUANSHEN:
                    newAction1044((byte) 3, (byte) 0, (byte) 0);
                    break;
                }
                hintLayer.setKeyLeft(false);
                hintLayer.releaseRes();
                hintLayer = null;
            }

        } else if (Component != null) {
            // Polls the panel. The auto-rebirth toggle sends Action1068 first, then the panel's
            // refresh code drives the state change for the current type.
            if (Component instanceof BuyOrSaleLayer) {
                BuyOrSaleLayer CurTrainAClass = (BuyOrSaleLayer) Component;
                // setAct(false) runs first so one toggle sends one request.
                if (CurTrainAClass.isAct()) {
                    CurTrainAClass.setAct(false);
                    newAction1068((byte) (CurTrainAClass.isZhuanshen() ? 1
                            : 0));
                }
                if (CurTrainAClass != null) {
                    // The panel reports -101, -102 or -103. Their meaning varies by type below; on
                    // TRAIN, -103 opens LOOK.
                    int change = CurTrainAClass.refresh();
                    switch (type) {
                    case NOTRAIN:
                        // Checked first each frame, so a head tap opens LOOK before the panel's
                        // own code is handled.
                        changeTouchHead(NOTRAIN);
                        if (change == -101) {
                            lastType = NOTRAIN;
                            createSaleLayer(LOOK);
                        } else if (change == -103) {
                            // Records the chosen row, starts training with that model and closes
                            // the panel.
                            starNotrain(CurTrainAClass);

                        } else if (change == -102) {
                            Component = null;
                            type = 0;
                        }
                        break;
                    case VIPNOTRAIN:
                        changeTouchHead(VIPNOTRAIN);
                        if (change == -101) {
                            lastType = VIPNOTRAIN;
                            createSaleLayer(LOOK);
                        } else if (change == -103) {
                            // The chosen time row becomes xunlianIndex, and the MODEL panel lists
                            // that time's models.
                            xunlianIndex = (byte) CurTrainAClass.getComponentIndex();
                            createSaleLayer(MODEL);
                        } else if (change == -102) {
                            Component = null;
                            type = 0;
                        }
                        break;
                    case TRAIN:
                        // Each clicked button is cleared before it is handled. Button 0 replaces
                        // the panel and nulls buybottom, ending the loop.
                        if (buybottom != null) {
                            for (int i = 0; i < buybottom.length; i++) {
                                if (buybottom[i] != null) {
                                    if (buybottom[i].isClick()) {
                                        buybottom[i].setClick(false);
                                        // Button 0 opens CHANGEMODEL, button 1 shows the
                                        // end-training cost hint and button 2 sends Action1030.
                                        if (i == 0) {
                                            createSaleLayer(CHANGEMODEL);
                                            buybottom = null;
                                            break;
                                        } else if (i == 1) {
                                            // 提示结束训练的花费
                                            String str = Constant.replace(
                                                    MyString.getInstance().prompt_train,
                                                    "%%", endPriceValue
                                                            + "");
                                            createHint(str);
                                            hintType = HINT_TRAIN;
                                        } else if (i == 2) {
                                            newAction1030();
                                        }
                                    }
                                }
                            }
                        }

                        // On TRAIN, -103 opens LOOK and -102 closes.
                        changeTouchHead(TRAIN);
                        if (change == -103) {
                            lastType = TRAIN;
                            createSaleLayer(LOOK);
                        } else if (change == -102) {
                            // During any novice guide step, closing returns -102 to the caller
                            // instead of going back to the grid.
                            if (MyData.getInstance().getMyUser()
                                    .getNoviceGuideId() != -1) {
                                return -102;
                            }
                            Component = null;
                            type = 0;
                            loadGoods();
                        }
                        break;
                    case LOOK:
                        // LOOK goes back to the panel kind saved in lastType. Any other value
                        // leaves Component null, which returns to the grid.
                        if (change == -102) {
                            Component = null;
                            switch (lastType) {
                            case NOTRAIN:
                                createSaleLayer(NOTRAIN);
                                break;
                            case VIPNOTRAIN:
                                createSaleLayer(VIPNOTRAIN);
                                break;
                            case TRAIN:
                                createSaleLayer(TRAIN);
                                break;
                            case MODEL:
                                createSaleLayer(MODEL);
                                break;
                            default:
                                break;
                            }

                        }
                        break;
                    case MODEL:
                        // On MODEL, -103 stores the row and starts training, and -102 goes back to
                        // the VIP time panel.
                        changeTouchHead(MODEL);
                        if (change == -101) {
                            lastType = MODEL;
                            createSaleLayer(LOOK);
                        } else if (change == -103) {
                            // The row index is stored in select before getCurTrainModel reads it.
                            select[componentIndex] = (byte) CurTrainAClass.getComponentIndex();
                            // 开始训练
                            TrainModel model = getCurTrainModel();
                            if (model != null) {
                                newAction1029(START_TRAIN,
                                        model.getTrainingID());
                            }
                            Component = null;
                            type = 0;
                        } else if (change == -102) {
                            Component = null;
                            createSaleLayer(VIPNOTRAIN);
                        }
                        break;
                    case CHANGEMODEL:
                        // A change is sent only when the chosen model differs from the hero's
                        // current one. Choosing the same model shows name_layerText61.
                        if (change == -103) {
                            select[componentIndex] = (byte) CurTrainAClass.getComponentIndex();
                            TrainModel model;
                            if (tModel != null) {
                                model = tModel[select[componentIndex]];
                            } else {
                                model = null;
                            }
                            if (model != null) {
                                // Both exits of this branch close the panel, so the grid shows
                                // until a reply arrives.
                                if (model.getTrainingID() != heroInfo[componentIndex]
                                        .getTrainID()) {
                                    newAction1029(CHANGE_TRAIN,
                                            model.getTrainingID());
                                } else {
                                    promptLayer = new PromptLayer(
                                            MyString.getInstance().name_layerText61,
                                            (byte) 1);
                                }
                            }

                            Component = null;
                            type = 0;
                        } else if (change == -102) {
                            Component = null;
                            createSaleLayer(TRAIN);
                        }
                        break;
                    }
                }
                // A press on the rebirth button shows the confirmation with the hero's new level
                // in the text. Its left key later sends Action1044.
                if (bottomBase != null) {
                    if (bottomBase.isClick()) {
                        bottomBase.setClick(false);
                        // 是否转生
                        String str = Constant.replace(
                                MyString.getInstance().name_layerText11,
                                "%%",
                                heroInfo[componentIndex].getZsNewLevel()
                                        + "");
                        createHint(str);
                        hintType = HINT_ZHUANSHEN;
                    }
                }
            } else if (Component instanceof HintLayer) {
                // Standalone hint from the buy slot. Right and fire close it; left sends
                // Action1034 when hintType is HINT_BUY.
                HintLayer CurHintLayer = (HintLayer) Component;
                if (CurHintLayer != null) {
                    CurHintLayer.refresh();
                    if (CurHintLayer.isKeyRight()) {
                        CurHintLayer.setKeyRight(false);
                        Component.releaseRes();
                        Component = null;
                    } else if (CurHintLayer.isKeyFire()) {
                        CurHintLayer.setKeyFire(false);
                        Component.releaseRes();
                        Component = null;
                    } else if (CurHintLayer.isKeyLeft()) {
                        // The hint is released and Component cleared after the left-key action is
                        // queued.
                        switch (hintType) {
                        case HINT_BUY:
                            newAction1034();
                            break;
                        }
                        CurHintLayer.setKeyLeft(false);
                        Component.releaseRes();
                        Component = null;
                    }
                }
            }
        } else {
            // Grid mode: keyRefresh moves across rectNum slots. A page change reloads images, and
            // confirm opens the selected slot.
            if (heroInfo != null) {
                // With heroInfo null, keys only reach the cancel check below, so the grid cannot
                // be moved before the first reply.
                keyRefresh(rectNum);
                if (pIsChange) {
                    // 刷新加载
                    loadGoods();
                    pIsChange = false;
                } else if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
                    // The bottom bar is rebuilt after dealHero, so buy or train labels match the
                    // slot.
                    dealHero();
                    loadBottomBar();
                }
            }
            // Cancel in grid mode returns -102, the same code other close paths return.
            if (key.keyCancelShort == 1) {
                return -102;
            }
        }
        return -1;
    }

    public void releaseRes() {
        // Each hero's Clock key is removed before the array is cleared, because the key is built
        // from the hero's name and ID.
        if (heroInfo != null) {
            for (int i = 0; i < heroInfo.length; i++) {
                if (heroInfo[i] != null) {
                    Clock.getInstance().remove(
                            heroInfo[i].getGeneralName()
                                    + heroInfo[i].getGeneralId());
                    heroInfo[i] = null; // 武将信息
                }
            }
            heroInfo = null;
        }
        if (bottomBase != null) {
            bottomBase.releaseRes();
            bottomBase = null;
        }
        // Many references are nulled here. Another loadRes reloads the images, but hr is cleared
        // and not reassigned by the methods shown.
        coldInfo = null;
        des = null; // 描述信息
        user = null;
        frameImg = null; // 武将框
        bFImg = null; // 武将框
        buyImg = null;
        isTrainImg = null; // 训练中
        hr = null;
        buybottom = null;
        bottomStr = null;
        promptLayer = null;
        Component = null;
        timeBottom = null;
        tModel = null;
        timeText = null;
        hr = null;
        if (touchHead != null) {
            touchHead.releaseRes();
            touchHead = null;
        }

        if (promptLayer != null) {
            promptLayer.releaseRes();
            promptLayer = null;
        }

        if (loadIng != null) {
            loadIng.releaseRes();
            loadIng = null;
        }

        if (timeBottom != null) {
            timeBottom.releaseRes();
            timeBottom = null;
        }

        if (hintLayer != null) {
            hintLayer.releaseRes();
            hintLayer = null;
        }

        if (buybottom != null) {
            for (int i = 0; i < buybottom.length; i++) {
                if (buybottom[i] != null) {
                    buybottom[i].releaseRes();
                    buybottom[i] = null;
                }
            }
            buybottom = null;
        }
    }

    public void starNotrain(BuyOrSaleLayer layer) {
        // 记录选择项
        select[componentIndex] = (byte) layer.getComponentIndex();
        // Takes the model at the stored row. With tModel null, nothing is sent and the panel still
        // closes.
        TrainModel model;
        if (tModel != null) {
            model = tModel[select[componentIndex]];
        } else {
            model = null;
        }
        if (model != null) {
            newAction1029(START_TRAIN,
                    model.getTrainingID());
        }
        Component = null;
        type = 0;
    }
}
