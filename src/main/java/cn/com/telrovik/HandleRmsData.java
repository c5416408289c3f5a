/*
 * Holds many tables of game records as typed arrays on one shared instance, and finds single
 * records or filtered subsets in them by id. Callers fill each array through its setter. The
 * creach, creath, search and sreach methods then read that array back through its getter, or the
 * field itself, and scan it from index 0. They return the first record whose id matches, or a
 * default when the array is unset or nothing matches. Two methods count matches first and then
 * fill an array of exactly that size. getObject and putObject route generic key/value storage to
 * the inherited get and put, and clean empties that storage through clear.
 */
package cn.com.telrovik;

import base.Hashtables;

import cn.com.jalnenex.ActivityAreaInfo;
import cn.com.jalnenex.AppointInfo;
import cn.com.jalnenex.AppointTypeInfo;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.ArtInfo;
import cn.com.jalnenex.ArtModelInfo;
import cn.com.jalnenex.AttackInfo;
import cn.com.jalnenex.BadgeInfo;
import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.BuildListInfo;
import cn.com.jalnenex.BusinessInfo;
import cn.com.jalnenex.ChatUserInfo;
import cn.com.jalnenex.ClothInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.CorpLeiSaiInfo;
import cn.com.jalnenex.CorpsKejiInfo;
import cn.com.jalnenex.CorpsOfficeInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.CropRewardInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.DesInfo;
import cn.com.jalnenex.EmperorCityInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.FillInfo;
import cn.com.jalnenex.ForceInfo;
import cn.com.jalnenex.FosterInfo;
import cn.com.jalnenex.HandInfo;
import cn.com.jalnenex.HatredInfo;
import cn.com.jalnenex.HelpInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.KeJiInfo;
import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.LeiTaiInfo;
import cn.com.jalnenex.LengthInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MagicInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.ModelInfo;
import cn.com.jalnenex.NoviceInfo;
import cn.com.jalnenex.OfficialInfo;
import cn.com.jalnenex.PayInfo;
import cn.com.jalnenex.PayProduct;
import cn.com.jalnenex.PropInfo;
import cn.com.jalnenex.QuestionInfo;
import cn.com.jalnenex.RankInfo;
import cn.com.jalnenex.RatioInfo;
import cn.com.jalnenex.SECLevelInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.SmeltingInfo;
import cn.com.jalnenex.SoldierInfo;
import cn.com.jalnenex.StateInfo;
import cn.com.jalnenex.TabInfo;
import cn.com.jalnenex.TabSort;
import cn.com.jalnenex.TrainModel;
import cn.com.jalnenex.TrainTime;
import cn.com.jalnenex.TrainerInfo;
import cn.com.jalnenex.WorkerHeadIdInfo;
import cn.com.jalnenex.WorkerInfo;
import cn.com.jalnenex.WorkersSkillInfo;

import java.util.Hashtable;

/**
 * Extends Hashtables, so the generic key/value calls below go to inherited storage. The typed
 * arrays live in plain fields beside it and are shared by every caller that goes through
 * getInstance.
 */
public class HandleRmsData extends Hashtables{
	/**
	 * The one instance handed out by getInstance; it stays null until the first call.
	 */
	static HandleRmsData hr;
	String ArenaCorpHelpInfo;
	String ArenaHelpInfo;
	String AttackGetStr;
	String BusinessDesces;
	String CorpLeiSaiHelpCont;
	String CorpOrderBattleHelpInfo;
	/**
	 * The Crop-prefixed arrays form a second set beside buildInfo, buildListInfo, modelInfo,
	 * fightInfo, equipInfo and equipType. They have the same element types, and the methods with
	 * Crop or Corps in their names read these instead of the plain ones.
	 */
	BuildInfo[] CropbuildInfo;
	BuildListInfo[] CropbuildListInfo;
	ModelInfo[] CropmodelInfo;
	FightInfo[] CropsFightInfo;
	EquipInfo[] CropsequipInfo;
	EquipInfo[] CropsequipType;
	CropsFramInfo[] CropsframInfo;
	String FarmWarRuleDesc;
	String LeiTaiHelpCont;
	String LianHuaTips;
	String Refining_HelpInfo;
	/**
	 * A plain int, so it reads 0 until setStorageNumChipCap is called.
	 */
	int StorageNumChipCap;
	ActivityAreaInfo[] activity;
	AppointTypeInfo[] appointTypeInfo;
	AreaInfo[] areaInfo;
	ArtInfo[] artInfo;
	ArtModelInfo[] artModelInfo;
	AttackInfo[] attackInfo;
	BadgeInfo[] badge;
	BuildInfo[] buildInfo;
	BuildListInfo[] buildListInfo;
	BusinessInfo[] businessInfo;
	/**
	 * chatInfo, giftInfo and pillInfo all hold PropInfo records. Each is searched by propID
	 * through its own search method, so the same propID may name different records in each.
	 */
	PropInfo[] chatInfo;
	ChatUserInfo[] chatUserInfo;
	HeroInfo[] chooseEnemy;
	HeroInfo[] chooseHero;
	ClothInfo[] clothInfo;
	/**
	 * Holds LimitInfo records, like limitInfo, but is a separate array;
	 * creathClothModelInfoToModelId matches its entries on limitID.
	 */
	LimitInfo[] clothModelInfo;
	ColdInfo[] coldInfo;
	ColorInfo[] colorInfo;
	/**
	 * Holds the same type as methodInfo. creachComMonInfoToMethodId searches this array and
	 * creachMethodInfoToMethodId searches methodInfo, so one id can resolve differently in each.
	 */
	MethodInfo[] commonAct;
	CorpLeiSaiInfo[] corpleiTaiInfo;
	CorpsKejiInfo[] corpskejiInfo;
	CountryInfo[] countryInfo;
	CropRewardInfo[] cropRewardInfo;
	DesInfo[] desInfo;
	/**
	 * A single record rather than an array, so no lookup method scans it.
	 */
	EmperorCityInfo emperorCityInfo;
	/**
	 * equipInfo is searched by sreachEquipInfoToEquipId, which skips null slots. equipType is
	 * searched by creathEquipType, which does not skip null slots.
	 */
	EquipInfo[] equipInfo;
	EquipInfo[] equipType;
	FightInfo[] fightInfo;
	FillInfo[] fillInfo;
	String fillMessage;
	ForceInfo[] forceInfo;
	FosterInfo[] fosterInfo;
	PropInfo[] giftInfo;
	HandInfo[] handInfo;
	HatredInfo[] hatredInfo;
	HelpInfo[] helpHint;
	HelpInfo[] helpInfo;
	HeroInfo[] heroInfo;
	KeJiInfo[] kejiInfo;
	LandInfo[] landInfo;
	LeiTaiInfo[] leiTaiInfo;
	LengthInfo[] lengthInfo;
	LimitInfo[] limitInfo;
	LevelInfo[] lvInfo;
	MagicInfo[] magic;
	MethodInfo[] methodInfo;
	/**
	 * Holds LandInfo records like landInfo, but creathMineInfoToAreaId reads this array instead.
	 */
	LandInfo[] mineInfo;
	ModelInfo[] modelInfo;
	/**
	 * getNovice returns this NoviceInfo array. getNoviceInfo returns the String array on the next
	 * line, so the getter names do not follow the field names.
	 */
	NoviceInfo[] novice;
	String noviceInfo[];
	CorpsOfficeInfo[] office;
	OfficialInfo[] officialInfo;
	PayInfo[] payInfo;
	PayProduct[] payProduct;
	String payUrlDesc;
	PropInfo[] pillInfo;
	QuestionInfo[] questionInfo;
	RankInfo[] rankInfo;
	RatioInfo[] ratioInfo;
	SECLevelInfo[] secLevelInfo;
	ShopInfo[] shopInfo;
	SmeltingInfo[] smelting;
	SoldierInfo[] soldierInfo;
	StateInfo[] stateInfo;
	TabInfo[] tabInfo;
	TabSort[] tabSort;
	TrainModel[] trainModel;
	TrainTime[] trainTime;
	TrainerInfo[] trainerInfo;
	WorkerHeadIdInfo[] workerHeadIdInfos;
	WorkerInfo[] workerInfo;
	WorkersSkillInfo[] workersSkillInfo;
	/**
	 * A separate java.util.Hashtable exposed only through getHashtable and setHashtable.
	 * getObject, putObject and clean use the inherited storage and never touch it.
	 */
	Hashtable hashtable=new Hashtable();
	/**
	  *得到 HandleRmsData对象
	 */
	public static HandleRmsData getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object. The constructor is public, so an object made with new does not share these
		// arrays.
		if(hr==null){
			hr=new HandleRmsData();
		}
		return hr;
	}
	/**
	 * 清空数据
	 */
	@Override
	public void clean() {
		// Only the inherited storage is emptied here. None of the array fields or the hashtable
		// field is reset, so lookups after clean still see the arrays set earlier.
		clear();
	}
	
	
	
	/*------------------------------------------------------*/
	/**
	 * 根据buildID查找BuildListInfo
	 */
	public BuildListInfo creachBuildIdToBuildListInfo(int buildID){
		// Keeps the match in a local and breaks out, which gives the same result as an early
		// return. The result is null when the array is unset, empty, or has no entry with this
		// buildID.
		BuildListInfo buildListInfo=null;
		BuildListInfo[] buildListInfos=this.getBuildListInfo();
		if(buildListInfos!=null){
			for(int i=0;i<buildListInfos.length;i++){
				if(buildListInfos[i]!=null){
					if(buildID==buildListInfos[i].getBuildID()){
						buildListInfo=buildListInfos[i];
						break;
					}
				}
			}
		}
		return buildListInfo;
	
	}
	/**
	 *农场———创建buildlist
	 * @param buildID
	 */
	public BuildListInfo creachBuildIdToCropBuildListInfo(int buildID){
		// Same scan as the method above, but over CropbuildListInfo; null slots are skipped, and
		// null comes back when nothing matches.
		BuildListInfo buildListInfo=null;
		BuildListInfo[] buildListInfos=this.getCropBuildListInfo();
		if(buildListInfos!=null){
			for(int i=0;i<buildListInfos.length;i++){				
				if(buildListInfos[i]!=null){
					if(buildID==buildListInfos[i].getBuildID()){
						buildListInfo=buildListInfos[i];
						break;
					}
				}
			}
		}
		return buildListInfo;
	}
	/**
	 * 创建commonAct
	 * @return methodinfo
	 */
	public MethodInfo creachComMonInfoToMethodId(short MethodID){
		// Scans commonAct, not methodInfo, and returns the first entry whose methodID equals the
		// argument, skipping null slots.
		MethodInfo methodInfo[]=this.getCommonAct();
		if(methodInfo!=null){
			for(int i=0;i<methodInfo.length;i++){
				if(methodInfo[i]!=null){
					if(methodInfo[i].getMethodID()==MethodID){
						return methodInfo[i];
					}
				}
			}
		}
		return null;
	}
	// 农场创建   ModelInfo
		public ModelInfo creachCropScreenId(byte ScreenID){
			// Scans CropmodelInfo for the first ScreenID equal to the byte argument; null when the
			// array is unset or nothing matches.
			ModelInfo[] modelInfo=this.getCropModelInfo();
			if(modelInfo!=null){
				for(int i=0;i<modelInfo.length;i++){
					if(modelInfo[i]!=null){
						if(ScreenID==modelInfo[i].getScreenID()){
							return modelInfo[i];
						}
					}
				}
			}
			return null;
		
		}
	/**
	 * 创建lenghtinfo
	 * @param limitID
	 */
	public short creachLenghtInfoToLimitId(short limitID){
		// Returns the limit length of the first entry with this limitID, not the entry itself.
		LengthInfo lengthInfo[]=this.getLengthInfo();
		if(lengthInfo!=null){
			for(int i=0;i<lengthInfo.length;i++){
				if(lengthInfo[i]!=null){
					if(lengthInfo[i].getLimitId()==limitID){
						return lengthInfo[i].getLimitLength();
					}
				}
			}
		}
		// Fallback when lengthInfo is unset or has no match. For example, limitID 7 with no entry
		// yields 100, which callers cannot tell apart from an entry whose stored length really is
		// 100.
		return 100;
	}
	/**
	 * 创建LevelInfo
	 * @return leveginfo
	 */
	public LevelInfo creachLevelInfoToLevel(short Lv){
		// Reads the lvInfo field through getLevelInfo and returns the first record whose lv equals
		// the argument, or null.
		LevelInfo lvInfo[]=this.getLevelInfo();
		if(lvInfo!=null){
			for(int i=0;i<lvInfo.length;i++){
				if(lvInfo[i]!=null){
					if(lvInfo[i].getLv()==Lv){
						return lvInfo[i];
					}
				}
			}
		}
		return null;
	}
	/**
	 * 创建MethodInfo
	 * @return methodinfo
	 */
	public MethodInfo creachMethodInfoToMethodId(short MethodID){
		// Scans methodInfo, not commonAct, skipping null slots; null comes back when no methodID
		// matches.
		MethodInfo methodInfo[]=this.getMethodInfo();
		if(methodInfo!=null){
			for(int i=0;i<methodInfo.length;i++){
				if(methodInfo[i]!=null){
					if(methodInfo[i].getMethodID()==MethodID){
						return methodInfo[i];
					}
				}
			}
		}
		return null;
	}
	
	
	
	
	/**
	 * 创建ModelInfo
	 * @return ModelInfo
	 */
	public ModelInfo creachScreenId(byte ScreenID){
		// Scans the plain modelInfo array, not the Crop one, for the first ScreenID equal to the
		// argument.
		ModelInfo[] modelInfo=this.getModelInfo();
		if(modelInfo!=null){
			for(int i=0;i<modelInfo.length;i++){
				if(modelInfo[i]!=null){
					if(ScreenID==modelInfo[i].getScreenID()){
						return modelInfo[i];
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 创建兵种
	 */
	public SoldierInfo creachSoldierInfoToSoldierId(short soldierID){
		// Returns the first SoldierInfo whose soldierId matches, skipping null slots, or null when
		// there is none.
		SoldierInfo[] soldierInfo=this.getSoldierInfo();
		if(soldierInfo!=null){
			for(int i=0;i<soldierInfo.length;i++){
				if(soldierInfo[i]!=null){
					if(soldierInfo[i].getSoldierId()==soldierID){
						return soldierInfo[i];
					}
				}
				}
			}
		return null;
	}
	
	/**
	 * 创建StateInfo
	 */
	public String creachStateInfoToStatusID(short StatusID){
		// Returns the matched record's statusHendID string rather than the StateInfo. The local
		// stays null, so no match, or an unset array, yields null.
		String handId = null;
		StateInfo[] stateInfo=this.getStateInfo();
		if(stateInfo!=null){
			for(int i=0;i<stateInfo.length;i++){
				if(stateInfo[i]!=null){
					if(stateInfo[i].getStatusID()==StatusID){
						return stateInfo[i].getStatusHendID();
					}
				}
			}
		}
		return handId;
	}
	/**
	 * 创建buildinfo
	 * @return buildinfo
	 */
	public BuildInfo creachTypeIdToBuildInfo(int buildTypeId){
		// Matches on buildTypeId in buildInfo; the first match wins when ids repeat.
		BuildInfo[] buildInfo=this.getBuildInfo();
		if(buildInfo!=null){
			for(int i=0;i<buildInfo.length;i++){
				if(buildInfo[i]!=null){
					if(buildTypeId==buildInfo[i].getBuildTypeId()){
						return buildInfo[i];
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 农场————创建BUILDifo
	 * @param buildTypeId
	 */
	public BuildInfo creachTypeIdToCropBuildInfo(int buildTypeId){
		
		// Same as creachTypeIdToBuildInfo, but over CropbuildInfo.
		BuildInfo[] buildInfo=this.getCropBuildInfo();
		if(buildInfo!=null){
			for(int i=0;i<buildInfo.length;i++){
				if(buildInfo[i]!=null){
					if(buildTypeId==buildInfo[i].getBuildTypeId()){
						return buildInfo[i];
					}
				}
			}
		}
		return null;
	}
	/**
	 * 当前虚拟交易所————创建交易所信息
	 * @param TraderNpcId
	 */
	public AppointInfo creathAppointTypeInfoToAppointInfo(short TraderNpcId){
		// Searches two levels: every AppointTypeInfo group, then each group's AppointInfo array.
		// It returns the first entry across all groups whose TraderNpcId matches, skipping null
		// groups, null inner arrays and null entries. The local appointInfo is never reassigned,
		// so it supplies the null result when nothing matches.
		AppointInfo appointInfo=null;
		AppointTypeInfo[] appointTypeInfo=this.getAppointTypeInfo();
		if(appointTypeInfo!=null){
			for(int i=0;i<appointTypeInfo.length;i++){
				if(appointTypeInfo[i]!=null){
					AppointInfo[] getAppointInfo=appointTypeInfo[i].getAppointInfo();
					if(getAppointInfo!=null){
					for(int j=0;j<getAppointInfo.length;j++){
						if(getAppointInfo[j]!=null){
							if(TraderNpcId==getAppointInfo[j].getTraderNpcId()){	
								return getAppointInfo[j];
							}
						}
					}
				  }
				}
			}
		}
		return appointInfo;
	}
	/**
	 * 创建AreaInfo
	 */
	public AreaInfo creathAreaInfotoAreaId(short areaId){
		// First AreaInfo with this areaId, or null when the array is unset or nothing matches.
		AreaInfo[] areaInfo=this.getAreaInfo();
		if(areaInfo!=null){
			for(int i=0;i<areaInfo.length;i++){
				if(areaInfo[i]!=null){
					if(areaInfo[i].getAreaId()==areaId){
						return areaInfo[i];
					}
				}
			}
		}
		return null;
	}
	/**
	 * 创建artInfo
	 */
	
	public ArtInfo creathArtInfoToArtId(short artId){
		// First ArtInfo whose artID equals the argument, skipping null slots.
		ArtInfo[] artInfo=this.getArtInfo();
		if(artInfo!=null){
			for(int i=0;i<artInfo.length;i++){
				if(artInfo[i]!=null){
					if(artInfo[i].getArtID()==artId){
						return artInfo[i];
					}
				}
			}
		}
		return null;
	}
	/**
	 * 根据专业等级，重新创建数组
	 */
	public ArtModelInfo[] creathArtModelInfoToAreLevel(int level){
		// Filters artModelInfo down to the entries whose SECLevel equals level, in their original
		// order. For example, levels [1, 2, null, 1] with level 1 give a 2-element array holding
		// the first and fourth entries.
		ArtModelInfo[] artModelInfo=this.getArtModelInfo();
		ArtModelInfo[] NewArtModelInfo=null;
		int count=0;
		if(artModelInfo!=null){
			for(int i=0;i<artModelInfo.length;i++){
				if(artModelInfo[i]!=null){
					if(artModelInfo[i].getSECLevel()==level){
						count++;
					}
				}
			}
			// The result is only created when the source array exists. An unset source therefore
			// yields null, while a source with no matching level yields an empty array.
			NewArtModelInfo=new ArtModelInfo[count];
			int y=0;
			for(int j=0;j<artModelInfo.length;j++){
				if(artModelInfo[j]!=null){
					if(artModelInfo[j].getSECLevel()==level){
						// Both passes apply the same test to the same array, so y ends equal to
						// count and never runs past the end.
						NewArtModelInfo[y]=artModelInfo[j];
						y++;
					}
				}
			}
		}
		return NewArtModelInfo;
	}
	
	/**
	 * 创建ArtModelInfo
	 */
	public ArtModelInfo creathArtModelInfoToModelId(int ModuleId){
		// Matches on moduleId rather than level, and returns the first hit or null.
		ArtModelInfo[] artModelInfo=this.getArtModelInfo();
		if(artModelInfo!=null){
			for(int i=0;i<artModelInfo.length;i++){
				if(artModelInfo[i]!=null){
					if(artModelInfo[i].getModuleId()==ModuleId){
						return artModelInfo[i];
					}
				}
			}
		}
		return null;
	}
	/**
	 * 商业模块,创建businessInfo
	 * @param busiid
	 * @return businessinfo;
	 */
	public BusinessInfo creathBusinessInfoTobusinessId(short busiid){
		// This loop does not skip null slots, so every element of businessInfo must be non-null
		// for the scan to reach a match.
		BusinessInfo[] businessInfo=this.getBusinessInfo();
		if(businessInfo!=null){
			for(int i=0;i<businessInfo.length;i++){
				if(businessInfo[i].getBusinessId()==busiid){
					return businessInfo[i];
				}
			}
		}
		return null;
	}
	/**
	 * 创建ChatUserInfo
	 */
	
	public ChatUserInfo creathCHatUserInfoToUserId(String passportId){
		// Compares passport ids ignoring case, so "Ab" finds an entry stored as "aB". A null
		// argument never matches under String.equalsIgnoreCase, so it yields null. Each non-null
		// entry's stored passportId must itself be non-null.
		ChatUserInfo[] chatUserInfo=this.getChatUserInfo();
		if(chatUserInfo!=null){
			for(int i=0;i<chatUserInfo.length;i++){
				if(chatUserInfo[i]!=null){
					if(chatUserInfo[i].getPassportId().equalsIgnoreCase(passportId)){
						return chatUserInfo[i];
					}
				}
			}
		}
		return null;
	}
	/**
	 * 服饰模块，服饰
	 * @param clothId
	 */
	public ClothInfo creathClothInfoToClothId(short clothId){
		// First ClothInfo with this clothId, skipping null slots, or null.
		ClothInfo[] clothInfo=this.getClothInfo();
		if(clothInfo!=null){
			for(int i=0;i<clothInfo.length;i++){
				if(clothInfo[i]!=null){
					if(clothInfo[i].getClothId()==clothId){
						return clothInfo[i];
					}
				}
				
			}
		}
		return null;
	}
	/**
	 * modelid
	 * @param ModelID
	 */
	public LimitInfo creathClothModelInfoToModelId(int ModelID){
		// Looks in clothModelInfo, not limitInfo, matching the given ModelID against each entry's
		// limitID.
		LimitInfo[] clothModelInfo=this.getClothModelInfo();
		if(clothModelInfo!=null){
			for(int i=0;i<clothModelInfo.length;i++){
				if(clothModelInfo[i]!=null){
					if(clothModelInfo[i].getLimitID()==ModelID){
						return clothModelInfo[i];
					}
				}			
			}
		}
		return null;
	}
	/**
	 * 创建军团官职
	 */	
	public CorpsOfficeInfo creathCorpsOfficeInfoToId(short id){
		// Reads the office field through getOfficeInfo and returns the first entry whose officeId
		// equals id.
		CorpsOfficeInfo[] corpsOfficeInfo=this.getOfficeInfo();
			if(corpsOfficeInfo!=null){
				for(int i=0;i<corpsOfficeInfo.length;i++){
					if(corpsOfficeInfo[i]!=null){
						if(corpsOfficeInfo[i].getOfficeId()==id){
							return corpsOfficeInfo[i];
						}
					}
				}
			}
		return null;
	}
	
	/**
	 * 创建countryinfo
	 * @param countryId
	 * @return countryinfo
	 */
	public CountryInfo creathCountryInfotoCountryId(short countryId){
		// First CountryInfo whose countryId matches, or null when the array is unset or nothing
		// matches.
		CountryInfo[] countryInfo=this.getCountryInfo();
		if(countryInfo!=null){
			for(int i=0;i<countryInfo.length;i++){
				if(countryInfo[i]!=null){
					if(countryInfo[i].getCountryId()==countryId){
						return countryInfo[i];
					}
				}
			}
		}
		return null;
	}
	/**
	 * 农场————创建装备 type
	 * @param equipID
	 * @return EquipInfo
	 */
	public EquipInfo creathCropsEquipType(short equipID){
		// Scans CropsequipType without skipping null slots, so a null element before the match
		// would stop the scan with an exception. Compare sreachCropsEquipInfoToEquipId, which
		// reads CropsequipInfo and does skip nulls.
		EquipInfo[] equipInfo=this.getCropsEquipType();
		if(equipInfo!=null){
			for(int i=0;i<equipInfo.length;i++){
				if(equipInfo[i].getEquipID()==equipID){
					return equipInfo[i];
				}
			}
		}
		return null;
	}
	/**
	 * 装备，根据equipID查找装备类型
	 * @param equipID
	 */
	
	public EquipInfo creathEquipType(short equipID){
		// Scans equipType, not equipInfo, and like the Crop version it requires every element to
		// be non-null.
		EquipInfo[] equipInfo=this.getEquipType();
		if(equipInfo!=null){
			for(int i=0;i<equipInfo.length;i++){
				if(equipInfo[i].getEquipID()==equipID){
					return equipInfo[i];
				}
			}
		}
		return null;
	}
	/**
	 * @param forceId
	 */
	public ForceInfo creathForceInfoToForceId(short forceId){
		// First ForceInfo whose forceID equals the argument, skipping null slots.
		ForceInfo[] forceInfo=this.getForceInfo();
		if(forceInfo!=null){
			for(int i=0;i<forceInfo.length;i++){
				if(forceInfo[i]!=null){
					if(forceInfo[i].getForceID()==forceId){
						return forceInfo[i];
					}
				}				
			}
		}
		return null;
	}
	/**
	 * 创建讨伐类型
	 * @param hatredId
	 * @return HatredInfo
	 */
	public HatredInfo creathHatredInfoToHatredId(short hatredId){
		// Every element of hatredInfo must be non-null, since this loop calls getHatredID on each
		// slot without checking.
		HatredInfo[] hatredInfo=this.getHatredInfo();
		if(hatredInfo!=null){
			for(int i=0;i<hatredInfo.length;i++){
				if(hatredInfo[i].getHatredID()==hatredId){
					return hatredInfo[i];
				}
			}
		}
		return null;
	}
	/**
	 * 创建农场
	 * @param handId
	 * @return handInfo
	 */
	public HandInfo creathHandInfoToHandId(short handId){
		// First HandInfo with this handId, skipping null slots, or null.
		HandInfo[] handInfo=this.getHandInfo();
		if(handInfo!=null){
			for(int i=0;i<handInfo.length;i++){
				if(handInfo[i]!=null){
					if(handInfo[i].getHandId()==handId){
						return handInfo[i];
					}
				}
				
			}
		}
		return null;
	}
	
	/**
	 * 文官系统领地管理，创建领地信息
	 */
	public LandInfo[] creathLandInfoToAreaId(short AreaId){
		// landinfo, lower-case i, is the result built here, while landInfo is the stored source
		// array. The result stays null when the source is unset.
		LandInfo[] landinfo=null;
		int y=0;
		LandInfo[] landInfo=this.getLandInfo();
		if(landInfo!=null){
			for(int i=0;i<landInfo.length;i++){				
				if(landInfo[i]!=null){
					if(landInfo[i].getAreaId()==AreaId){					
						y++;
					}
				}
			}
			// Sized from the count of the first pass, so a source with no entries in this area
			// gives an empty array.
			landinfo=new LandInfo[y];
			int j=0;
			for(int i=0;i<landInfo.length;i++){					
				if(landInfo[i]!=null){
					if(landInfo[i].getAreaId()==AreaId){
						// Stores what copyLandInfo returns for each match, rather than the stored
						// element itself.
						landinfo[j]=landInfo[i].copyLandInfo();
						j++;
					}
				}
			}
		}
		return landinfo;
	}
	
	/**
	 * 创建雷塔
	 * @param leitaiId
	 */
	public LeiTaiInfo creathLeiTaiInfoToLeiTaiId(short leitaiId){
		// Does not skip null slots, so leiTaiInfo must contain no null entries before the matching
		// one.
		LeiTaiInfo[] leitaiInfos=this.getLeiTaiInfo();
		if(leitaiInfos!=null){
			for(int i=0;i<leitaiInfos.length;i++){
				if(leitaiInfos[i].getLeiTaiId()==leitaiId){
					return leitaiInfos[i];
				}
			}
		}
		return null;
	}
	/**
	 * 军团雷塔
	 * @param leiTaiId
	 */
	public CorpLeiSaiInfo creathcorpleiTaiInfoToLeiTaiId(short leiTaiId){
		// Reads the corps arena array through getcorpleiTaiInfo. Like the arena lookup above, it
		// does not skip null slots.
		CorpLeiSaiInfo[] corpleiTaiInfo=this.getcorpleiTaiInfo();
		if(corpleiTaiInfo!=null){
			for(int i=0;i<corpleiTaiInfo.length;i++){
				if(corpleiTaiInfo[i].getLeiTaiId()==leiTaiId){
					return corpleiTaiInfo[i];
				}
			}
		}
		return null;
	}
	
	
	/**
	 * 矿区
	 */
	public LandInfo[] creathMineInfoToAreaId(short AreaId){
		// The same count-then-fill filter as creathLandInfoToAreaId, applied to mineInfo. It also
		// returns the results of copyLandInfo, null for an unset array and an empty array when
		// nothing matches.
		LandInfo[] landinfo=null;
		int y=0;
		LandInfo[] mineInfo=this.getMineInfo();
		if(mineInfo!=null){
			for(int i=0;i<mineInfo.length;i++){				
				if(mineInfo[i]!=null){
					if(mineInfo[i].getAreaId()==AreaId){					
						y++;
					}
				}
			}
			landinfo=new LandInfo[y];
			int j=0;
			for(int i=0;i<mineInfo.length;i++){					
				if(mineInfo[i]!=null){
					if(mineInfo[i].getAreaId()==AreaId){
						landinfo[j]=mineInfo[i].copyLandInfo();
						j++;
					}
				}
			}
		}
		return landinfo;

	}
	
	/**
	 * 创建NoviceInfo
	 */
	public NoviceInfo creathNoviceInfoToNoviceGuideId(short guideId){
		// Reads the novice array, not the String array noviceInfo, and matches on noviceGuideId.
		NoviceInfo[] noviceInfo=this.getNovice();
		if(noviceInfo!=null){
			for(int i=0;i<noviceInfo.length;i++){
				if(noviceInfo[i]!=null){
					if(noviceInfo[i].getNoviceGuideId()==guideId){
						return noviceInfo[i];					
					}					
				}								
			}
		}
		
		return null;
	}
	/**
	 * 官职排名
	 * @param officialID
	 */
	public OfficialInfo creathOfficialInfoToOfficialId(short officialID){
		// First OfficialInfo whose officialID matches, skipping null slots.
		OfficialInfo[] officialInfo=this.getOfficialInfo();
		if(officialInfo!=null){
			for(int i=0;i<officialInfo.length;i++){
				if(officialInfo[i]!=null){
					if(officialInfo[i].getOfficialID()==officialID){
						return officialInfo[i];
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 题库
	 * @param typeID
	 */
	public QuestionInfo creathQuestionInfoToId(short typeID){
		// The argument named typeID is compared against each entry's questionId, not against any
		// type field.
		QuestionInfo[] questionInfo=this.getQuestionInfo();
		if(questionInfo!=null){
			for(int i=0;i<questionInfo.length;i++){
				if(questionInfo[i]!=null){
					if(questionInfo[i].getQuestionId()==typeID){
						return questionInfo[i];
					}
				}
			}
		}
		return null;		
	}
	/**
	 * 创建rankInfo
	 * @param positionID
	 * @return rankInfo;
	 */
	public RankInfo creathRankInfoToPositionId(short positionID){
		// First RankInfo whose positionID equals the argument, or null.
		RankInfo[] rankInfo=this.getRankInfo();
		if(rankInfo!=null){
			for(int i=0;i<rankInfo.length;i++){
				if(rankInfo[i]!=null){
					if(rankInfo[i].getPositionID()==positionID){
						return rankInfo[i];
					}
				}
			}
		}
		return null;
	}
	/**
	 * 职别排名
	 * @param secLevelValue
	 */
	public SECLevelInfo creathSecLevelInfo(short secLevelValue){
		// Matches the argument against each entry's SEC_LevelValue, skipping null slots.
		SECLevelInfo[] secLevelInfo=this.getSecLevelInfo();
		if(secLevelInfo!=null){
			for(int i=0;i<secLevelInfo.length;i++){
				if(secLevelInfo[i]!=null){
					if(secLevelInfo[i].getSEC_LevelValue()==secLevelValue){
						return secLevelInfo[i];
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 纺织车间
	 * @param id
	 */
	public WorkerHeadIdInfo creathWorkerHeadIdInfoToWorkerId(short id){
		// Matches on workerId without null checks on the elements.
		WorkerHeadIdInfo[] workerHeadIdInfos=this.getWorkerHeadIdInfos();
		if(workerHeadIdInfos!=null){
			for(int i=0;i<workerHeadIdInfos.length;i++){
				if(workerHeadIdInfos[i].getWorkerId()==id){
					return workerHeadIdInfos[i];
				}
			}
		}
		return null;
	}
	/**
	 * Matches the argument against each WorkerInfo's textileWorkersLv, so id here is a level
	 * value. Elements are not null-checked.
	 */
	public WorkerInfo creathWorkerInfoToWorkerLv(short id){
		WorkerInfo[] workerInfos=this.getWorkerInfo();
		if(workerInfos!=null){
			for(int i=0;i<workerInfos.length;i++){
				if(workerInfos[i].getTextileWorkersLv()==id){
					return workerInfos[i];
				}
			}
		}
		return null;
	}
	/**
	 * Matches on textileWorkerSkillsId. Every element must be non-null, since the loop does not
	 * check.
	 */
	public WorkersSkillInfo creathWorkersSkillInfoToWorkersSkillId(short id){
		WorkersSkillInfo[] workersSkillInfo=this.getWorkersSkillInfo();
		if(workersSkillInfo!=null){
			for(int i=0;i<workersSkillInfo.length;i++){
				if(workersSkillInfo[i].getTextileWorkerSkillsId()==id){
					return workersSkillInfo[i];
				}
			}
		}
		return null;
	}

	/*------------------------------------------------------*/
	
	
	
	
	public HandleRmsData(){
		
	}

	/**
	 * The getters from here on return the stored array reference itself, so a caller that changes
	 * elements changes what every later lookup sees.
	 */
	public ActivityAreaInfo[] getActivityAreaInfo() {
		return activity;
	}

	public AppointTypeInfo[] getAppointTypeInfo() {
		return appointTypeInfo;
	}

	public AreaInfo[] getAreaInfo() {
		return areaInfo;
	}

	public String getArenaCorpHelpInfo() {
		return ArenaCorpHelpInfo;
	}

	public String getArenaHelpInfo() {
		return ArenaHelpInfo;
	}

	public ArtInfo[] getArtInfo() {
		return artInfo;
	}

	public ArtModelInfo[] getArtModelInfo() {
		return artModelInfo;
	}

	public String getAttackGetStr() {
		return AttackGetStr;
	}

	public AttackInfo[] getAttackInfo() {
		return attackInfo;
	}

	/**
	 * Returns the field named badge.
	 */
	public BadgeInfo[] getBadgeInfo() {
		return badge;
	}

	public BuildInfo[] getBuildInfo() {
		return buildInfo;
	}

	public BuildListInfo[] getBuildListInfo() {
		return buildListInfo;
	}

	public String getBusinessDesces() {
		return BusinessDesces;
	}

	public BusinessInfo[] getBusinessInfo() {
		return businessInfo;
	}

	public PropInfo[] getChatInfo() {
		return chatInfo;
	}

	public ChatUserInfo[] getChatUserInfo() {
		return chatUserInfo;
	}

	public HeroInfo[] getChooseEnemy() {
		return chooseEnemy;
	}

	public HeroInfo[] getChooseHero() {
		return chooseHero;
	}

	public ClothInfo[] getClothInfo() {
		return clothInfo;
	}

	public LimitInfo[] getClothModelInfo() {
		return clothModelInfo;
	}

	public ColdInfo[] getColdInfo() {
		return coldInfo;
	}

	public ColorInfo[] getColorInfo() {
		return colorInfo;
	}

	public MethodInfo[] getCommonAct() {
		return commonAct;
	}

	public String getCorpLeiSaiHelpCont() {
		return CorpLeiSaiHelpCont;
	}

	/**
	 * Returns the CorpOrderBattleHelpInfo field.
	 */
	public String getCorpOrderBattleHelp() {
		return CorpOrderBattleHelpInfo;
	}

	/**
	 * Returns the CropsFightInfo field, the same one setCorpsFightInfo writes.
	 */
	public FightInfo[] getCorpsFightInfo() {
		return CropsFightInfo;
	}
	public CorpsKejiInfo[] getCorpsKeJiInfo() {
		return corpskejiInfo;
	}

	public CountryInfo[] getCountryInfo() {
		return countryInfo;
	}

	public BuildInfo[] getCropBuildInfo() {
		return CropbuildInfo;
	}

	public BuildListInfo[] getCropBuildListInfo() {
		return CropbuildListInfo;
	}

	public ModelInfo[] getCropModelInfo() {
		return CropmodelInfo;
	}
	

	public CropRewardInfo[] getCropRewardInfo() {
		return cropRewardInfo;
	}
	public EquipInfo[] getCropsEquipInfo() {
		return CropsequipInfo;
	}

	public EquipInfo[] getCropsEquipType() {
		return CropsequipType;
	}
 

	public CropsFramInfo[] getCropsFramInfo() {
		return CropsframInfo;
	}

	public DesInfo[] getDesInfo() {
		return desInfo;
	}

	public EmperorCityInfo getEmperorCityInfo() {
		return emperorCityInfo;
	}

	public EquipInfo[] getEquipInfo() {
		return equipInfo;
	}

	public EquipInfo[] getEquipType() {
		return equipType;
	}

	public String getFarmWarRuleDesc() {
		return FarmWarRuleDesc;
	}
	public FightInfo[] getFightInfo() {
		return fightInfo;
	}

	public FillInfo[] getFillInfo() {
		return fillInfo;
	}
	public String getFillMessage() {
		return fillMessage;
	}

	public ForceInfo[] getForceInfo() {
		return forceInfo;
	}

	public FosterInfo[] getFosterInfo() {
		return fosterInfo;
	}

	public PropInfo[] getGiftInfo() {
		return giftInfo;
	}

	public HandInfo[] getHandInfo() {
		return handInfo;
	}

	/**
	 * Returns the separate Hashtable field, not the inherited storage used by getObject.
	 */
	public Hashtable getHashtable() {
		return hashtable;
	}

	public HatredInfo[] getHatredInfo() {
		return hatredInfo;
	}

	public HelpInfo[] getHelpHint() {
		return helpHint;
	}

	public HelpInfo[] getHelpInfo() {
		return helpInfo;
	}

	public HeroInfo[] getHeroInfo() {
		return heroInfo;
	}

	public KeJiInfo[] getKeJiInfo() {
		return kejiInfo;
	}

	public LandInfo[] getLandInfo() {
		return landInfo;
	}

	public String getLeiTaiHelpCont() {
		return LeiTaiHelpCont;
	}

	public LeiTaiInfo[] getLeiTaiInfo() {
		return leiTaiInfo;
	}

	public LengthInfo[] getLengthInfo() {
		return lengthInfo;
	}

	/**
	 * Returns the lvInfo field that creachLevelInfoToLevel scans.
	 */
	public LevelInfo[] getLevelInfo() {
		return lvInfo;
	}

	public String getLianHuaTips() {
		return LianHuaTips;
	}

	public LimitInfo[] getLimitInfo() {
		return limitInfo;
	}

	/**
	 * Returns the field named magic.
	 */
	public MagicInfo[] getMagicInfo() {
		return magic;
	}

	public MethodInfo[] getMethodInfo() {
		return methodInfo;
	}

	public LandInfo[] getMineInfo() {
		return mineInfo;
	}

	public ModelInfo[] getModelInfo() {
		return modelInfo;
	}

	/**
	 * Returns the NoviceInfo array; the String array is returned by getNoviceInfo below.
	 */
	public NoviceInfo[] getNovice() {
		return novice;
	}

	public String[] getNoviceInfo() {
		return noviceInfo;
	}

	@Override
	public Object getObject(Object key) {
		// Reads from the inherited storage that putObject writes and clean empties, not from the
		// hashtable field.
		return get(key);
	}

	/**
	 * Returns the field named office, which creathCorpsOfficeInfoToId scans.
	 */
	public CorpsOfficeInfo[] getOfficeInfo() {
		return office;
	}

	public OfficialInfo[] getOfficialInfo() {
		return officialInfo;
	}

	public PayInfo[] getPayInfo() {
		return payInfo;
	}

	public PayProduct[] getPayProduct() {
		return payProduct;
	}

	public String getPayUrlDesc() {
		return payUrlDesc;
	}

	public PropInfo[] getPillInfo() {
		return pillInfo;
	}

	public QuestionInfo[] getQuestionInfo() {
		return questionInfo;
	}

	public RankInfo[] getRankInfo() {
		return rankInfo;
	}

	public RatioInfo[] getRatioInfo() {
		return ratioInfo;
	}

	public String getRefining_HelpInfo() {
		return Refining_HelpInfo;
	}

	public SECLevelInfo[] getSecLevelInfo() {
		return secLevelInfo;
	}

	public ShopInfo[] getShopInfo() {
		return shopInfo;
	}

	/**
	 * Returns the field named smelting.
	 */
	public SmeltingInfo[] getSmeltingInfo() {
		return smelting;
	}

	public SoldierInfo[] getSoldierInfo() {
		return soldierInfo;
	}

	public StateInfo[] getStateInfo() {
		return stateInfo;
	}

	public int getStorageNumChipCap() {
		return StorageNumChipCap;
	}

	public TabInfo[] getTabInfo() {
		return tabInfo;
	}

	public TabSort[] getTabSort() {
		return tabSort;
	}

	public TrainModel[] getTrainModel() {
		return trainModel;
	}

	public TrainerInfo[] getTrainerInfo() {
		return trainerInfo;
	}

	public WorkerHeadIdInfo[] getWorkerHeadIdInfos() {
		return workerHeadIdInfos;
	}

	public WorkerInfo[] getWorkerInfo() {
		return workerInfo;
	}

	public WorkersSkillInfo[] getWorkersSkillInfo() {
		return workersSkillInfo;
	}

	public CorpLeiSaiInfo[] getcorpleiTaiInfo() {
		return corpleiTaiInfo;
	}

	@Override
	public void putObject(Object key, Object value) {
		// Writes into the inherited storage, so the value is seen by getObject and removed by
		// clean. It does not reach getHashtable.
		put(key, value);
	}

	public PropInfo searchChatInfoById(int propID) {
		// Reads the field directly rather than through getChatInfo, which returns the same
		// reference. The first entry with this propID wins.
		PropInfo[] chatInfo = this.chatInfo;
		if(chatInfo!=null){
			for (int i = 0; i < chatInfo.length; i++) {
				if(chatInfo[i]!=null){
					if(chatInfo[i].getPropID()==propID){
						return chatInfo[i];
					}
				}
			}
		}
		return null;
	}

	public PropInfo searchGiftInfoById(int propID) {
		// Same scan as searchChatInfoById, but over the giftInfo array.
		PropInfo[] giftInfo = this.giftInfo;
		if(giftInfo!=null){
			for (int i = 0; i < giftInfo.length; i++) {
				if(giftInfo[i]!=null){
					if(giftInfo[i].getPropID()==propID){
						return giftInfo[i];
					}
				}
			}
		}
		return null;
	}

	public PropInfo searchPillInfoById(int propID) {
		// Same scan again, over pillInfo; null slots are skipped and null means no match.
		PropInfo[] pillInfo = this.pillInfo;
		if(pillInfo!=null){
			for (int i = 0; i < pillInfo.length; i++) {
				if(pillInfo[i]!=null){
					if(pillInfo[i].getPropID()==propID){
						return pillInfo[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Setters store the reference they are given. Passing null makes the matching lookups fall
	 * back to null, or to 100 for the length lookup.
	 */
	public void setActivityAreaInfo(ActivityAreaInfo[] activityAreaInfo) {
		this.activity = activityAreaInfo;
	}

	public void setAppointTypeInfo(AppointTypeInfo[] appointTypeInfo) {
		this.appointTypeInfo = appointTypeInfo;
	}

	public void setAreaInfo(AreaInfo[] areaInfo) {
		this.areaInfo = areaInfo;
	}

	public void setArenaCorpHelpInfo(String arenaCorpHelpInfo) {
		ArenaCorpHelpInfo = arenaCorpHelpInfo;
	}

	public void setArenaHelpInfo(String arenaHelpInfo) {
		ArenaHelpInfo = arenaHelpInfo;
	}

	public void setArtInfo(ArtInfo[] artInfo) {
		this.artInfo = artInfo;
	}

	public void setArtModelInfo(ArtModelInfo[] artModelInfo) {
		this.artModelInfo = artModelInfo;
	}

	public void setAttackGetStr(String attackGetStr) {
		AttackGetStr = attackGetStr;
	}

	public void setAttackInfo(AttackInfo[] attackInfo) {
		this.attackInfo = attackInfo;
	}

	/**
	 * Stores into the field named badge.
	 */
	public void setBadgeInfo(BadgeInfo[] badge) {
		this.badge = badge;
	}

	public void setBuildInfo(BuildInfo[] buildInfo) {
		this.buildInfo = buildInfo;
	}

	public void setBuildListInfo(BuildListInfo[] buildListInfo) {
		this.buildListInfo = buildListInfo;
	}

	public void setBusinessDesces(String businessDesces) {
		BusinessDesces = businessDesces;
	}

	public void setBusinessInfo(BusinessInfo[] businessInfo) {
		this.businessInfo = businessInfo;
	}

	public void setChatInfo(PropInfo[] chatInfo) {
		this.chatInfo = chatInfo;
	}

	public void setChatUserInfo(ChatUserInfo[] chatUserInfo) {
		this.chatUserInfo = chatUserInfo;
	}

	public void setChooseEnemy(HeroInfo[] chooseEnemy) {
		this.chooseEnemy = chooseEnemy;
	}

	public void setChooseHero(HeroInfo[] chooseHero) {
		this.chooseHero = chooseHero;
	}

	public void setClothInfo(ClothInfo[] clothInfo) {
		this.clothInfo = clothInfo;
	}

	public void setClothModelInfo(LimitInfo[] clothModelInfo) {
		this.clothModelInfo = clothModelInfo;
	}

	public void setColdInfo(ColdInfo[] coldInfo) {
		this.coldInfo = coldInfo;
	}

	public void setColorInfo(ColorInfo[] colorInfo) {
		this.colorInfo = colorInfo;
	}

	public void setCommonAct(MethodInfo[] commonAct) {
		this.commonAct = commonAct;
	}

	public void setCorpLeiSaiHelpCont(String corpLeiSaiHelpCont) {
		CorpLeiSaiHelpCont = corpLeiSaiHelpCont;
	}

	public void setCorpOrderBattleHelp(String corpOrderBattleHelp) {
		this.CorpOrderBattleHelpInfo = corpOrderBattleHelp;
	}

	/**
	 * Writes CropsFightInfo, the array getCorpsFightInfo returns.
	 */
	public void setCorpsFightInfo(FightInfo[] fightInfoC) {
		CropsFightInfo = fightInfoC;
	}
	public void setCorpsKeJiInfo(CorpsKejiInfo[] corpskejiInfo) {
		this.corpskejiInfo = corpskejiInfo;
	}

	public void setCountryInfo(CountryInfo[] countryInfo) {
		this.countryInfo = countryInfo;
	}

	public void setCropBuildInfo(BuildInfo[] cropbuildInfo) {
		CropbuildInfo = cropbuildInfo;
	}

	public void setCropBuildListInfo(BuildListInfo[] cropbuildListInfo) {
		CropbuildListInfo = cropbuildListInfo;
	}

	public void setCropModelInfo(ModelInfo[] cropmodelInfo) {
		CropmodelInfo = cropmodelInfo;
	}

	public void setCropRewardInfo(CropRewardInfo[] cropRewardInfo) {
		this.cropRewardInfo = cropRewardInfo;
	}
	public void setCropsEquipInfo(EquipInfo[] cropsequipInfo) {
		CropsequipInfo = cropsequipInfo;
	}

	public void setCropsEquipType(EquipInfo[] cropsequipType) {
		CropsequipType = cropsequipType;
	}


	public void setCropsFramInfo(CropsFramInfo[] cropsframInfo) {
		CropsframInfo = cropsframInfo;
	}

	public void setDesInfo(DesInfo[] desInfo) {
		this.desInfo = desInfo;
	}

	public void setEmperorCityInfo(EmperorCityInfo emperorCityInfo) {
		this.emperorCityInfo = emperorCityInfo;
	}

	public void setEquipInfo(EquipInfo[] equipInfo) {
		this.equipInfo = equipInfo;
	}

	public void setEquipType(EquipInfo[] equipType) {
		this.equipType = equipType;
	}

	public void setFarmWarRuleDesc(String farmWarRuleDesc) {
		this.FarmWarRuleDesc = farmWarRuleDesc;
	}
	public void setFightInfo(FightInfo[] fightInfo) {
		this.fightInfo = fightInfo;
	}
	public void setFillInfo(FillInfo[] fillInfo) {
		this.fillInfo = fillInfo;
	}
	public void setFillMessage(String fillMessage) {
		this.fillMessage = fillMessage;
	}

	public void setForceInfo(ForceInfo[] forceInfo) {
		this.forceInfo = forceInfo;
	}

	public void setFosterInfo(FosterInfo[] fosterInfo) {
		this.fosterInfo = fosterInfo;
	}

	public void setGiftInfo(PropInfo[] giftInfo) {
		this.giftInfo = giftInfo;
	}

	public void setHandInfo(HandInfo[] handInfo) {
		this.handInfo = handInfo;
	}

	/**
	 * Replacing this table does not change where getObject and putObject store data.
	 */
	public void setHashtable(Hashtable hashtable) {
		this.hashtable = hashtable;
	}

	public void setHatredInfo(HatredInfo[] hatredInfo) {
		this.hatredInfo = hatredInfo;
	}

	public void setHelpHint(HelpInfo[] helpHint) {
		this.helpHint = helpHint;
	}

	public void setHelpInfo(HelpInfo[] helpInfo) {
		this.helpInfo = helpInfo;
	}

	public void setHeroInfo(HeroInfo[] heroInfo) {
		this.heroInfo = heroInfo;
	}

	public void setKeJiInfo(KeJiInfo[] kejiInfo) {
		this.kejiInfo = kejiInfo;
	}

	public void setLandInfo(LandInfo[] landInfo) {
		this.landInfo = landInfo;
	}

	public void setLeiTaiHelpCont(String leiTaiHelpCont) {
		LeiTaiHelpCont = leiTaiHelpCont;
	}

	public void setLeiTaiInfo(LeiTaiInfo[] leiTaiInfo) {
		this.leiTaiInfo = leiTaiInfo;
	}

	public void setLengthInfo(LengthInfo[] lengthInfo) {
		this.lengthInfo = lengthInfo;
	}

	/**
	 * Stores into lvInfo, the array used by creachLevelInfoToLevel.
	 */
	public void setLevelInfo(LevelInfo[] levelInfo) {
		this.lvInfo = levelInfo;
	}

	public void setLianHuaTips(String lianHuaTips) {
		LianHuaTips = lianHuaTips;
	}

	public void setLimitInfo(LimitInfo[] limitInfo) {
		this.limitInfo = limitInfo;
	}

	public void setMagicInfo(MagicInfo[] magic) {
		this.magic = magic;
	}

	public void setMethodInfo(MethodInfo[] methodInfo) {
		this.methodInfo = methodInfo;
	}

	public void setMineInfo(LandInfo[] mineInfo) {
		this.mineInfo = mineInfo;
	}

	public void setModelInfo(ModelInfo[] modelInfo) {
		this.modelInfo = modelInfo;
	}

	public void setNovice(NoviceInfo[] novice) {
		this.novice = novice;
	}

	/**
	 * Sets the String array, not the NoviceInfo records that setNovice stores.
	 */
	public void setNoviceInfo(String[] noviceInfo) {
		this.noviceInfo = noviceInfo;
	}

	/**
	 * Stores into office, which creathCorpsOfficeInfoToId searches.
	 */
	public void setOfficeInfo(CorpsOfficeInfo[] office) {
		this.office = office;
	}

	public void setOfficialInfo(OfficialInfo[] officialInfo) {
		this.officialInfo = officialInfo;
	}
	
	public void setPayInfo(PayInfo[] payInfo) {
		this.payInfo = payInfo;
	}


	public void setPayProduct(PayProduct[] payProduct) {
		this.payProduct = payProduct;
	}

	public void setPayUrlDesc(String payUrlDesc) {
		this.payUrlDesc = payUrlDesc;
	}

	public void setPillInfo(PropInfo[] pillInfo) {
		this.pillInfo = pillInfo;
	}

	public void setQuestionInfo(QuestionInfo[] questionInfo) {
		this.questionInfo = questionInfo;
	}

	public void setRankInfo(RankInfo[] rankInfo) {
		this.rankInfo = rankInfo;
	}

	public void setRatioInfo(RatioInfo[] ratioInfo) {
		this.ratioInfo = ratioInfo;
	}

	public void setRefining_HelpInfo(String refining_HelpInfo) {
		Refining_HelpInfo = refining_HelpInfo;
	}

	public void setSecLevelInfo(SECLevelInfo[] secLevelInfo) {
		this.secLevelInfo = secLevelInfo;
	}

	public void setShopInfo(ShopInfo[] shopInfo) {
		this.shopInfo = shopInfo;
	}

	public void setSmeltingInfo(SmeltingInfo[] smelting) {
		this.smelting = smelting;
	}

	public void setSoldierInfo(SoldierInfo[] soldierInfo) {
		this.soldierInfo = soldierInfo;
	}

	public void setStateInfo(StateInfo[] stateInfo) {
		this.stateInfo = stateInfo;
	}

	public void setStorageNumChipCap(int storageNumChipCap) {
		StorageNumChipCap = storageNumChipCap;
	}

	public void setTabInfo(TabInfo[] tabInfo) {
		this.tabInfo = tabInfo;
	}

	public void setTabSort(TabSort[] tabSort) {
		this.tabSort = tabSort;
	}

	public void setTrainModel(TrainModel[] trainModel) {
		this.trainModel = trainModel;
	}

	public void setTrainerInfo(TrainerInfo[] trainerInfo) {
		this.trainerInfo = trainerInfo;
	}

	public void setWorkerHeadIdInfos(WorkerHeadIdInfo[] workerHeadIdInfos) {
		this.workerHeadIdInfos = workerHeadIdInfos;
	}

	public void setWorkerInfo(WorkerInfo[] workerInfo) {
		this.workerInfo = workerInfo;
	}

	public void setWorkersSkillInfo(WorkersSkillInfo[] workersSkillInfo) {
		this.workersSkillInfo = workersSkillInfo;
	}

	public void setcorpleiTaiInfo(CorpLeiSaiInfo[] corpleiTaiInfo) {
		this.corpleiTaiInfo = corpleiTaiInfo;
	}
	public ColorInfo sreachColorInfoToColorId(byte ColorID){
		// Compares the byte argument with each entry's colorId, skipping null slots, and returns
		// the first match or null.
		ColorInfo[] colorInfo=this.getColorInfo();
		if(colorInfo!=null){
			for(int i=0;i<colorInfo.length;i++){
				if(colorInfo[i]!=null){
					if(colorInfo[i].getColorId()==ColorID){
						return colorInfo[i];
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 农场————搜索装备
	 * @param equipID
	 */
	public EquipInfo sreachCropsEquipInfoToEquipId(short equipID){
		// Reads CropsequipInfo and skips null slots, unlike creathCropsEquipType, which reads
		// CropsequipType.
		EquipInfo[] equipInfo=this.getCropsEquipInfo();
		if(equipInfo!=null){
			for(int i=0;i<equipInfo.length;i++){
				if(equipInfo[i]!=null){
					if(equipInfo[i].getEquipID()==equipID){
						return equipInfo[i];
					}
				}
			}
		}
		return null;
	}
	
	
	/**
	 * 装备，根据ID搜索装备
	 * @param equipID
	 */
	public EquipInfo sreachEquipInfoToEquipId(short equipID){
		// Reads equipInfo and skips null slots, returning the first entry whose equipID matches.
		EquipInfo[] equipInfo=this.getEquipInfo();
		if(equipInfo!=null){
			for(int i=0;i<equipInfo.length;i++){
				if(equipInfo[i]!=null){
					if(equipInfo[i].getEquipID()==equipID){
						return equipInfo[i];
					}
				}
			}
		}
		return null;
	}
	
	
	/**
	 * 敌我玩家——搜索fight
	 * @param fightId
	 */
	public FightInfo sreachFightInfoToFightId(short fightId){
		// First FightInfo whose fightId matches, or null when the array is unset or nothing
		// matches.
		FightInfo[] fightInfo=this.getFightInfo();
		if(fightInfo!=null){
			for(int i=0;i<fightInfo.length;i++){
				if(fightInfo[i]!=null){
					if(fightInfo[i].getFightId()==fightId){
						return fightInfo[i];
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Scans heroInfo only, not chooseHero or chooseEnemy, matching on generalId.
	 */
	public HeroInfo sreachHeroInfoToGeneralId(short generalId){
		HeroInfo[] heroInfo=this.getHeroInfo();
		if(heroInfo!=null){
			for(int i=0;i<heroInfo.length;i++){
				if(heroInfo[i]!=null){
					if(heroInfo[i].getGeneralId()==generalId){
						return heroInfo[i];
					}
				}
			}
		}
		return null;
	}
	/**
	 * First ShopInfo whose shopId equals the argument, skipping null slots, or null.
	 */
	public ShopInfo sreachShopInfoToShopId(short shopId){
		ShopInfo[] shopInfo=this.getShopInfo();
		if(shopInfo!=null){
			for(int i=0;i<shopInfo.length;i++){
				if(shopInfo[i]!=null){
					if(shopInfo[i].getShopId()==shopId){
						return shopInfo[i];
					}
				}
			}
		}
		return null;
	}
}
