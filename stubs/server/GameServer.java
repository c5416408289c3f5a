// Stand-in for the game server, for runs and tests on this machine only: a small HTTP server on
// loopback that answers each ActionID from a plain data file, server/data/<ActionID>.txt, in the
// reply form the client's internParseResult reads. It is not the game's server and keeps no rules.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A data file holds one field a line, in the order the parser reads them: "b 1" byte, "h 2"
 * short, "i 3" int, "s text" string (int16 byte count, UTF-16LE), "d 2012 5 1 8 30" date (five
 * shorts). Lines starting with # are comments. {Name} is replaced by the request's value of Name,
 * or by a value the server keeps for the account ({guide}, {novice}, {nick}), or by the port the
 * stand-in listens on ({port}); {Name|v} gives v where Name has no value. A line "!Name field" is
 * a field only while Name has no value. A file whose first field line is "error text" answers
 * with an error: actionId 0 and the text. A new account has a phone bound ({mobile}); the
 * verification code the stand-in "sends" to it is always VCODE. Lines "each NAME field" stand for
 * a list: they give their fields once per record of NAME (see each and Social). A request that
 * names a general, tech or war soul also gets the Name=value pairs of its line in generals.txt,
 * techs.txt or trainers.txt. A line that starts
 * with a condition, "[Name=a|b] h 2" or "[Name!=a] h 2", counts only where {Name} is (or is not)
 * one of those values; a line may start with several. "include NAME" stands for the lines of NAME.txt
 * (a part several replies share). {pid} is the account's passport id.
 * Any name=value given after an account in accounts.txt is kept for it. A request one of whose values
 * is V is answered from <ActionID>-V.txt where that file exists (e.g. 8002-C1002.txt).
 */
public class GameServer {
	/** The key the client's DES password encoding uses (the first 8 bytes of BaseParse.Key). */
	private static final byte[] DES_KEY = "YOUR_SIG".getBytes(StandardCharsets.US_ASCII);
	private static final Pattern VAR = Pattern.compile("\\{(\\w+)(?:\\|([^}]*))?\\}");
	public static final String VCODE = "246810";

	/**
	 * What an account starts with where replies depend on what it did: its gold and 米币 as the
	 * replies that name them leave them ({gold}, {miq}), warehouse slots ({pots}),
	 * the stat of each warehouse item ({st1001}: 0 new, 1 bound, 2 unbinding, 3 not claimed, gone), what the mall has left of 新手礼包 today ({stock8})
	 * and of 大力丸 ({stock11}), the traders the account has (traders), weavings left today ({weaves}),
	 * whether one more is paid for (weavePaid), the businesses the account has joined (businesses),
	 * how many of each item the bag holds ({bag5} ...), the marks of the tasks ({m201}: 0 not taken,
	 * 1 taken, 2 done) and activities ({mA1}, whether A1's score is short {stdA1}, whether A2's reward
	 * was taken {recA2}), the tasks whose reward was taken ({done201}) and how many daily tasks may
	 * still be finished ({dailyleft}), the secretary's level and portrait ({secLv}, {secArt}), military
	 * orders left today ({junling}), the modules trusted to the secretary (trusts) and their stat
	 * ({ts2003}). The mall's (ColdTimeType 8), appoint (9), weaving (10), military-order (11) and crop
	 * (12) cooldowns, and the campaign's (3) run as the city's do (see cool). Then: force 1's main troop not
	 * beaten ({beat3}), its clear reward not due ({reward}), the boss not encouraged ({encourage}),
	 * in no campaign team ({team}: own, t1 or t3; {teamMax}, the others in its own team {mates}),
	 * joining no team of itself ({autoBudui}, {autoNum}, {autoForce}), home area and country ({area} 1, {country} 1; country 4 群雄 may still
	 * choose one), the world map shown ({world} 1: NewMap, 0: MapScreen), the area war
	 * ({areaFight} 1: targets open, 2: launched on {areaFightTarget}), the emperor-city war
	 * ({emperorWar}), not invested today ({invested}), no way to the other world ({canMove}), holding farmland 1 and mine 101 (lands), none
	 * of them sped up (rushed); the emperor-city war's
	 * stage ({emperorStat} 1: sign-up, 2: fighting), the barbarian dungeon ({barbarian}), the national
	 * treasury's reward ({treasury} 1 due, 2 taken), the rank's day's salary ({rankBread}), the policies set
	 * ({policy1}-{policy3}, 3 set already), the arena prizes due ({arenaPrize}, {corpArenaPrize}),
	 * the ring generals picked ({embattle}), ring 3 taken ({ring3}). accounts.txt may give any of them.
	 */
	private static final String[][] STATE = { { "gold", "86000" }, { "miq", "5000" }, { "pots", "20" }, { "st1001", "0" }, { "st1002", "1" }, { "st1003", "2" },
			{ "st1004", "0" }, { "st1005", "0" }, { "st1006", "3" }, { "stock8", "1" },
			{ "stock11", "20" }, { "traders", ",1,2,5," }, { "weaves", "3" },
			{ "weavePaid", "0" }, { "businesses", ",1," }, { "bag5", "3" }, { "bag6", "1" }, { "bag8", "2" },
			{ "bag9", "1" }, { "bag10", "1" }, { "bag11", "5" }, { "bag12", "2" }, { "bag1", "1" }, { "bag13", "3" }, { "m101", "1" },
			{ "m201", "0" }, { "m202", "1" }, { "m203", "2" }, { "mG1", "1" }, { "mG2", "0" }, { "mA1", "0" }, { "mA2", "2" }, { "stdA1", "1" },
			{ "recA2", "0" }, { "dailyleft", "3" }, { "secLv", "1" }, { "secArt", "1" }, { "junling", "3" },
			{ "trusts", ",2003," }, { "ts2003", "1" },
			{ "beat3", "0" }, { "reward", "0" }, { "encourage", "0" },
			{ "team", "" }, { "teamMax", "3" }, { "mates", "" }, { "autoBudui", "0" }, { "autoNum", "0" },
			{ "autoForce", "0" }, { "area", "1" }, { "country", "1" }, { "world", "1" },
			{ "areaFight", "0" }, { "areaFightTarget", "2" }, { "emperorWar", "0" }, { "invested", "0" },
			{ "canMove", "0" }, { "lands", ",1,101," }, { "rushed", "," },
			{ "emperorStat", "1" }, { "barbarian", "0" }, { "treasury", "1" }, { "rankBread", "0" },
			{ "policy1", "0" }, { "policy2", "0" }, { "policy3", "1" }, { "arenaPrize", "1" }, { "corpArenaPrize", "1" },
			{ "embattle", "0" }, { "ring3", "0" } };
	/** The tasks of each list (1018 GetType 1 main line, 2 daily, 5 guide), as their marks are named. */
	private static final String[][] TASKS = { { "101" }, { "201", "202", "203" }, {}, {}, { "G1", "G2" } };
	/** The bag's items: ShopId and its ItemSort (7009). */
	private static final int[][] BAG = { { 5, 101 }, { 8, 102 }, { 9, 103 }, { 10, 110 }, { 11, 104 }, { 12, 104 },
			{ 1, 201 }, { 13, 202 }, { 6, 101 } };
	/** Prices of the goods the shop and the mall sell, by ShopId (7009 BuyOriginalPrice; 1-4 in gold). */
	private static final int[] PRICE = { 0, 800, 1200, 3000, 1000, 2, 1, 1, 10, 20, 20, 5, 5 };
	/** What the traders cost, by TraderNpcId (7039): TraderPrice in gold, BuyMiqCoinPrice in 米币. */
	private static final int[] TRADER_GOLD = { 0, 1000, 3000, 8000, 0, 1500, 4000, 10000 },
			TRADER_MIQ = { 0, 0, 10, 30, 0, 0, 15, 40 };

	/**
	 * The other players of area 1 (1041, 1057, 1066), as a campaign team holds them: UserId,
	 * NickName, ExpLevel, HeadId, EmptySoldier, Quhao, AutoJoinMark. sun leads team t1, zhou the 强军
	 * team t3; sun and cao join the account's own team of themselves.
	 */
	private static final Map<String, String[]> MATES = new HashMap<String, String[]>();
	static {
		MATES.put("sun", new String[] { "1002001", "孙仲谋", "15", "head_1001_2", "0", "1", "1" });
		MATES.put("cao", new String[] { "1002002", "曹孟德", "18", "head_1001_3", "1", "2", "0" });
		MATES.put("zhou", new String[] { "1002003", "周公瑾", "20", "head_1001_4", "0", "1", "0" });
		MATES.put("liu", new String[] { "1002004", "刘玄德", "16", "head_1001_5", "0", "1", "0" });
		MATES.put("lv", new String[] { "1002005", "吕奉先", "25", "head_1001_6", "0", "1", "0" });
	}


	private final HttpServer http;
	private final File data;
	private final int port;
	/** Accounts by passport id: password, nickname, tutorial state, bound phone. */
	private final Map<String, Map<String, String>> accounts = new HashMap<String, Map<String, String>>();
	/** The account each session id belongs to. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	private int nextPassport = 100001;
	/** The level each city building starts at, from 1006.txt's {lvBuildID|level} fields. */
	private final Map<String, Integer> levels = new HashMap<String, Integer>();
	private final Social social;
	/** The id the next legion a player creates gets (those in the data files are C1001-C1003). */
	private int nextLegion = 2001;

	public GameServer(int port, File data) throws IOException {
		this.data = data;
		this.port = port;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		// Accounts known before the run: passport id, password, nickname, GuideId, NoviceGuideId,
		// then any state (STATE; the message box, unread, corp) as name=value.
		for (String line : Files.readAllLines(new File(data, "accounts.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\s+");
			if (line.startsWith("#") || f.length < 5)
				continue;
			Map<String, String> account = new HashMap<String, String>();
			account.put("pwd", f[1]);
			account.put("nick", f[2]);
			account.put("guide", f[3]);
			account.put("novice", f[4]);
			for (int i = 5; i < f.length; i++)
				account.put(f[i].split("=", 2)[0], f[i].split("=", 2)[1]);
			accounts.put(f[0], account);
		}
		Matcher lv = Pattern.compile("\\{lv(\\d+)\\|(\\d+)\\}").matcher(
				new String(Files.readAllBytes(new File(data, "1006.txt").toPath()), StandardCharsets.UTF_8));
		while (lv.find())
			levels.put(lv.group(1), Integer.parseInt(lv.group(2)));
		social = new Social(data, accounts);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		byte[] body;
		String type = "application/octet-stream";
		String action = q.get("ActionID");
		if (action == null) {
			body = ("<html><body><p>" + ex.getRequestURI().getPath() + "</p></body></html>")
					.getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			body = answer(Integer.parseInt(action), q);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	synchronized byte[] answer(int action, Map<String, String> q) throws IOException {
		Map<String, String> vars = new HashMap<String, String>(q);
		vars.put("port", String.valueOf(port));
		String sid = q.containsKey("Sid") ? q.get("Sid") : q.get("sid");
		Map<String, String> account = accounts.get(sessions.get(sid));
		if (account == null && q.containsKey("PassportId")) // the menu's phone screens name the account
			account = accounts.get(q.get("PassportId"));
		// A request that names one of the player's generals, a tech or a trainer gets its values.
		boolean owned = row("generals.txt", "GeneralId", q.getOrDefault("GeneralId", q.getOrDefault("GernalId",
				q.getOrDefault("GeneralID", q.get("GernalID")))), vars);
		row("techs.txt", "KJID", q.get("KJID"), vars);
		row("trainers.txt", "TrainerId", q.get("TrainerId"), vars);
		if (account != null) {
			for (String[] d : STATE)
				account.putIfAbsent(d[0], d[1]);
			account.putIfAbsent("pid", sessions.get(sid));
		}
		switch (action) {
		case 1002: // a new passport id for registration
			while (accounts.containsKey(String.valueOf(nextPassport)))
				nextPassport++;
			vars.put("Pid", String.valueOf(nextPassport++));
			break;
		case 1003: // register
		case 1004: // log in
			String pid = q.get("Pid"), pwd = password(q.get("Pwd"));
			account = accounts.get(pid);
			if (action == 1003) {
				if (account != null)
					return error("帐号已存在");
				if (!pwd.matches("[0-9A-Za-z]{4,12}"))
					return error("密码须为4-12位数字或字母");
				account = new HashMap<String, String>();
				account.put("pid", pid);
				account.put("mobile", "13812345678");
				account.put("bound", "1");
				account.put("pwd", pwd);
				account.put("nick", pid);
				account.put("guide", "1");
				account.put("novice", "10");
				accounts.put(pid, account);
			} else if (account == null || !account.get("pwd").equals(pwd)) {
				return error("帐号或密码错误");
			}
			String session = "S" + pid;
			sessions.put(session, pid);
			vars.put("Sid", session);
			break;
		case 1050: // tutorial: 1 rename, then the hero is chosen and the game starts
			if (account != null) {
				if ("1".equals(q.get("TaskID")) && named(q.get("TaskStr"))) {
					vars.put("OpStat", "1");
					vars.put("OpMessage", "该名字已被使用，请换一个");
					break;
				}
				if ("1".equals(q.get("TaskID")))
					account.put("nick", q.get("TaskStr"));
				account.put("guide", "1".equals(q.get("TaskID")) ? "2" : "4");
			}
			break;
		case 1079: // phone binding state
		case 1080: // a verification code
			if (account == null)
				return error("帐号不存在");
			break;
		case 1081: // Oid n001 sends a code, n002 checks it: 1002 binds the phone, 2002 unbinds it, 3002 sets a new password
			if (account == null)
				return error("帐号不存在");
			String oid = q.get("Oid"), expand = q.get("Expand");
			String message = "验证码已发送至" + (oid.equals("1001") ? json(expand, "mobile") : account.get("mobile")), failed = null;
			if (oid.endsWith("1")) {
				account.put("newmobile", json(expand, "mobile"));
			} else if (!VCODE.equals(json(expand, "vcode"))) {
				failed = "验证码错误";
			} else if (oid.equals("3002")) {
				String newPwd = password(json(expand, "newpwd"));
				if (newPwd.equals(password(json(expand, "newcfmpwd")))) {
					account.put("pwd", newPwd);
					message = "密码已重置";
				} else {
					failed = "两次密码输入不一致";
				}
			} else if (oid.equals("1002")) {
				account.put("mobile", account.get("newmobile"));
				account.put("bound", "1");
				message = "手机已绑定";
			} else {
				account.put("bound", "0");
				message = "手机已解绑";
			}
			vars.put("Estat", failed == null ? "0" : "1");
			vars.put("Message", failed == null ? message : failed);
			break;
		case 1078: // verifying a mobile number: a right code (OpType 2) verifies it, and 1005 shows no icon for it from then on
			vars.put("codeOk", VCODE.equals(q.get("OpValue")) ? "1" : "0");
			if (account != null && "2".equals(q.get("OpType")) && VCODE.equals(q.get("OpValue")))
				account.put("mobileBtn", "0");
			break;
		case 1028: // the generals in training and the training slots bought so far
		case 1034: // buy one more training slot, up to six
			int pots = account != null && account.containsKey("trainPots") ? Integer.parseInt(account.get("trainPots")) : 3;
			if (action == 1034) {
				if (pots >= 6)
					return error("训练位已达上限");
				if (account != null)
					account.put("trainPots", String.valueOf(++pots));
			}
			vars.put("pots", String.valueOf(pots));
			break;
		case 1029: // start (ActionType 0), end (1) or change (2) a general's training
		case 1030: // speed up a general in training
		case 1044: // foster (OpType 1), keep (2, Gettype 1) or take (2, Gettype 2) the new values, rebirth (3)
		case 1046: // equip or take off
		case 1068: // automatic rebirth on or off
			if (!owned)
				return error("没有这个武将");
			String type = q.get("ActionType");
			vars.put("TrainingTime", "1".equals(type) ? "0" // 7027: models 1, 2 train 8 hours, 3, 4 24 hours
					: q.getOrDefault("TrainingID", "1").compareTo("3") >= 0 ? "86400" : "28800");
			vars.put("Done", "1".equals(type) ? "训练已结束" : "2".equals(type) ? "训练模式已变更" : "开始训练");
			String op = q.get("OpType");
			vars.put("Changing", "1".equals(op) ? "1" : "0");
			if ("2".equals(op) && "2".equals(q.get("Gettype")))
				for (String k : new String[] { "Tong", "Yong", "Zhi", "AddTong", "AddYong", "AddZhi" })
					vars.put(k, vars.get("New" + k));
			if ("3".equals(op)) {
				vars.put("Lv", vars.get("ZsNewLv"));
				vars.put("CanZs", "0");
			}
			vars.put("Equipped", "1".equals(op) ? "装备成功" : "2".equals(op) ? "装备已卸下" : "装备已全部卸下");
			vars.put("Fostered", "3".equals(op) ? "转生成功" : "2".equals(op) ? "属性已保存" : "培养完成");
			break;
		case 1027: // recruit (ActionType 1) or dismiss (2) a general
			vars.put("Done", "2".equals(q.get("ActionType")) ? "武将已解雇" : "招募成功");
			break;
		case 1048: // put a general on a formation (Optype 1), take one off (2) or move one (3)
		case 3204:
		case 8031:
			if (action != 8031 && "1".equals(q.get("Optype")) && !owned)
				return error("没有这个武将");
			vars.put("Done", "2".equals(q.get("Optype")) ? "武将已下阵" : "3".equals(q.get("Optype")) ? "" : "武将已上阵");
			break;
		case 5031: // the war souls hired: the account keeps its war souls, 米币 and each war soul's boosts
		case 5032: // hire a war soul for war souls (EmployType 0) or for 米币 (1)
			Map<String, String> kept = account != null ? account : new HashMap<String, String>();
			for (String k : new String[] { "souls=15", "coins=5000", "boost1=3", "boost2=0", "boost3=0", "boost4=0" })
				kept.putIfAbsent(k.substring(0, k.indexOf('=')), k.substring(k.indexOf('=') + 1));
			if (action == 5032) {
				boolean coins = "1".equals(q.get("EmployType"));
				int left = Integer.parseInt(kept.get(coins ? "coins" : "souls"))
						- Integer.parseInt(vars.get(coins ? "Mibi" : "Souls"));
				if (left < 0)
					return error(coins ? "米币不足" : "武魂不足");
				kept.put(coins ? "coins" : "souls", String.valueOf(left));
				String boost = "boost" + q.get("TrainerId");
				kept.put(boost, String.valueOf(Integer.parseInt(kept.get(boost)) + Integer.parseInt(vars.get("Boosts"))));
			}
			vars.putAll(kept);
			break;
		case 8001: // the legion list offers to create one only to a player in none
			vars.put("CanCreat", account == null || account.getOrDefault("corp", "").isEmpty() ? "1" : "0");
			break;
		case 8003: // create a legion: from now on 1005 gives the player its CorpGuid
			if (account != null) {
				if (!account.getOrDefault("corp", "").isEmpty())
					return error("你已经加入了军团");
				if (q.getOrDefault("CorpsName", "").trim().isEmpty())
					return error("请输入军团名称");
				account.put("corp", "C" + nextLegion++);
				vars.put("newcorp", account.get("corp"));
			}
			break;
		case 8006: // an application is answered once: agreed (OpType 1) or refused
			if (account != null && account.put("answered" + q.get("ApplyUserId"), "1") != null)
				return error("该申请已经处理过了");
			vars.put("verdict", "1".equals(q.get("OpType")) ? "同意" : "拒绝");
			break;
		case 8012: // leave the legion
			if (account != null)
				account.put("corp", "");
			break;
		case 8016: // dissolve the legion (8040 shows it dissolving until 8041 calls it off)
		case 8041:
			if (account != null)
				account.put("dissolving", action == 8016 ? "1" : "0");
			break;
		case 8051: // signed up for the farm war: the war is under way from the next 1005 on
			if (account != null)
				account.put("farmwar", "2");
			break;
		case 8122: // a drill notice is answered once: agreed (OpType 1), refused (2) or force-cancelled (3)
			if (account != null && account.put("answered" + q.get("MessageId"), "1") != null)
				return error("该演武消息已经处理过了");
			vars.put("answer", "1".equals(q.get("OpType")) ? "同意" : "2".equals(q.get("OpType")) ? "拒绝" : "强制撤销");
			break;
		case 8081: // the legion's edict: 8009 shows the last one posted
			if (account != null) {
				if (q.getOrDefault("Cont", "").length() > 60)
					return error("军令不能超过60个字");
				account.put("edict", q.get("Cont"));
			}
			break;
		case 8082: // the legion's pay, once
			if (account != null && account.put("paid", "1") != null)
				return error("今日俸禄已经领取过了");
			break;
		case 1071: // a guided step done: the next guide (100, 1 ... 16, then none), or none when skipped
			int done = Integer.parseInt(q.get("NoviceGuideId"));
			String next = "2".equals(q.get("NoviceType")) || done == 16 ? "-1" : done == 100 ? "1" : String.valueOf(done + 1);
			vars.put("NoviceGuideId", next);
			if (account != null)
				account.put("novice", next);
			break;
		case 1008: // a warehouse item: 1 sell, 2 claim, 3 bind, 4 unbind, 5 cancel unbinding; the stat each
			// needs and leaves (items of other screens, 2001-2003 and 3001-3002, are not kept)
			String item = "st" + q.get("StorageID"), itemStat = account == null ? null : account.get(item);
			int operation = Integer.parseInt(q.get("OpType"));
			String[] needs = { "", "0|3", "3", "0", "1", "2" }, leaves = { "", "gone", "0", "1", "2", "1" };
			if (itemStat != null && operation == 1 && !needs[1].contains(itemStat))
				return error("绑定的物品不能出售，请先解除绑定");
			if (itemStat != null && (operation < 1 || operation > 5 || !needs[operation].contains(itemStat)))
				return error("该物品不能这样处理");
			if (itemStat != null)
				account.put(item, leaves[operation]);
			if (account != null && operation == 1)
				pay(account, "gold", "1001".equals(q.get("StorageID")) ? 400 : "1004".equals(q.get("StorageID")) ? 150
						: "1005".equals(q.get("StorageID")) ? 50 : "3001".equals(q.get("StorageID")) ? 500
								: "3002".equals(q.get("StorageID")) ? 1500 : 0);
			break;
		case 1007: // one more warehouse slot, up to 22
			if (account != null && Integer.parseInt(account.get("pots")) < 22) {
				account.put("pots", String.valueOf(Integer.parseInt(account.get("pots")) + 1));
				pay(account, "miq", -10);
				vars.put("stat", "0");
				vars.put("message", "仓库增加了一个位置");
			} else {
				vars.put("stat", "1");
				vars.put("message", "仓库已达上限");
			}
			// fall through: the reply names the new capacity and the next slot's price
		case 1010: // the warehouse: the items left; a slot costs 10 米币 up to 22 slots
			int left = 0;
			for (int n = 1001; n <= 1006; n++)
				if (account != null && !"gone".equals(account.get("st" + n)))
					left++;
			vars.put("itemcount", String.valueOf(left));
			if (account != null)
				vars.put("potprice", Integer.parseInt(account.get("pots")) < 22 ? "10" : "0");
			break;
		case 5001: // buy: the mall has a few 新手礼包 and 大力丸; 大力丸 cools the mall for 30 minutes
			int shop = Integer.parseInt(q.get("ShopId")), num = Integer.parseInt(q.get("Num"));
			if (account == null || shop >= PRICE.length || num < 1)
				return error("无法购买该物品");
			String stock = account.get("stock" + shop);
			if (stock != null && num > Integer.parseInt(stock))
				return error("限购数量已用完");
			if (shop == 11 && left(account, "8") > 0)
				return error("购买冷却中，请稍后再试");
			if (stock != null)
				account.put("stock" + shop, String.valueOf(Integer.parseInt(stock) - num));
			if (shop == 11)
				cool(account, "8", 30 * 60);
			vars.put("cost", String.valueOf(PRICE[shop] * num));
			pay(account, shop <= 4 ? "gold" : "miq", -PRICE[shop] * num);
			// fall through: the reply names the mall's cooldown
		case 5008: // the mall: its cooldown in seconds
			if (account != null)
				vars.put("mallcold", String.valueOf(left(account, "8")));
			break;
		case 5011: // found or join a weaving team; ForceTextile 1 pays for a weaving when none is left
		case 5015:
			if (account != null && "1".equals(q.get("ForceTextile")))
				account.put("weavePaid", "1");
			break;
		case 5018: // weave: a free weaving, else a paid one (10 米币); 5 minutes' cooldown
			vars.put("weaved", "0");
			if (account != null && !"0".equals(account.get("weaves")))
				account.put("weaves", String.valueOf(Integer.parseInt(account.get("weaves")) - 1));
			else if (account != null && "1".equals(account.get("weavePaid"))) {
				account.put("weavePaid", "0");
				pay(account, "miq", -10);
			} else
				break;
			vars.put("weaved", "1");
			cool(account, "10", 5 * 60);
			break;
		case 5009: // weaving: what is left today, the cooldown
			if (account != null)
				vars.put("weavecold", String.valueOf(left(account, "10")));
			break;
		case 5022: // join a business: not one the account has, at most two
			if (account == null || account.get("businesses").contains("," + q.get("BusinessId") + ","))
				return error("您已聘请该商盟");
			if (account.get("businesses").split(",").length > 2)
				return error("最多只能聘请两个商盟");
			account.put("businesses", account.get("businesses") + q.get("BusinessId") + ",");
			pay(account, "miq", "2".equals(q.get("BusinessId")) ? -200 : -300);
			// fall through: the reply names the businesses
		case 5021: // the businesses the account has joined
			if (account != null) {
				vars.put("businesscount", String.valueOf(account.get("businesses").split(",").length - 1));
				for (int n = 2; n <= 3; n++)
					if (account.get("businesses").contains("," + n + ","))
						vars.put("has_b" + n, "1");
			}
			break;
		case 4002: // use an item: not more than the bag holds, no equipment or fragment; a gift holds 2 大力丸
			String bag = "bag" + q.get("ShopId"), name = q.get("PropsStr");
			int use = Integer.parseInt(q.get("Num"));
			if (account == null || !account.containsKey(bag) || use < 1 || use > Integer.parseInt(account.get(bag)))
				return error("物品数量不足");
			if ("1".equals(q.get("ShopId")))
				return error("装备请在武将界面穿戴");
			if ("13".equals(q.get("ShopId")))
				return error("碎片数量不足，集齐10片才能合成");
			if ("10".equals(q.get("ShopId")) && (name == null || name.trim().isEmpty() || name.length() > 8))
				return error("昵称须为1到8个字");
			account.put(bag, String.valueOf(Integer.parseInt(account.get(bag)) - use));
			if ("10".equals(q.get("ShopId")))
				account.put("nick", name);
			if ("8".equals(q.get("ShopId"))) {
				account.put("bag11", String.valueOf(Integer.parseInt(account.get("bag11")) + 2 * use));
				pay(account, "gold", 5000 * use);
			}
			break;
		case 4001: // the bag: the items of the asked sorts (all where none is asked) that are left
			int items = 0;
			for (int[] b : BAG)
				if (account != null && (q.get("ItemSort") == null || ("," + q.get("ItemSort") + ",").contains("," + b[1] + ","))
						&& !"0".equals(account.get("bag" + b[0]))) {
					vars.put("in" + b[0], "1");
					items++;
				}
			vars.put("bagcount", String.valueOf(items));
			break;
		case 1019: // take, drop or finish a task (T...) or an activity (A...)
			if (account != null && account.get("box") != null) { // the server's message box answered (see city)
				vars.put("kind", "box");
				break;
			}
			String id = q.get("TaskID"), taskOp = q.get("OpType");
			if (account == null || id == null || !account.containsKey("m" + id.substring(1)) && !account.containsKey("m" + id))
				return error("没有这个任务");
			boolean activity = id.startsWith("A");
			String mark = activity ? "m" + id : "m" + id.substring(1);
			String now = account.get(mark);
			vars.put("kind", activity ? "1" : "0");
			if (!activity && id.startsWith("T"))
				vars.put("list", id.substring(1, 2));
			if (id.startsWith("G"))
				vars.put("list", "5");
			if ("Accept".equals(taskOp) && "0".equals(now))
				account.put(mark, activity ? "2" : "1");
			else if ("Cancel".equals(taskOp) && "1".equals(now) && !activity)
				account.put(mark, "0");
			else if ("DirectComplete".equals(taskOp) && "1".equals(now) && !activity)
				account.put("done" + id.substring(1), "1");
			else if ("Complete".equals(taskOp) && "2".equals(now) && !activity)
				account.put("done" + id.substring(1), "1");
			else if ("Complete".equals(taskOp) && "A2".equals(id) && "0".equals(account.get("recA2")))
				account.put("recA2", "1");
			else
				return error("Complete".equals(taskOp) ? "尚未达到领奖条件" : "Accept".equals(taskOp) ? "已经接受了" : "无法执行该操作");
			if (!activity && vars.get("list").equals("2") && !"Accept".equals(taskOp) && !"Cancel".equals(taskOp))
				account.put("dailyleft", String.valueOf(Integer.parseInt(account.get("dailyleft")) - 1));
			// fall through: the reply names the tasks left in the list
		case 1018: // a task list: 1 main line, 2 daily, 5 guide
			if (action == 1018)
				vars.put("list", q.get("GetType"));
			if (account != null && vars.get("list") != null) {
				int open = 0;
				for (String t : TASKS[Integer.parseInt(vars.get("list")) - 1])
					if (!"1".equals(account.get("done" + t)))
						open++;
				vars.put("taskcount", String.valueOf(open));
			}
			break;
		case 8022: // the legion wage: 1000 gold
			if (account != null)
				pay(account, "gold", 1000);
			break;
		case 1013: // strengthen: 2001 and 2002 go up a level for gold; 2003 is at the top
			if (account != null && "2001".equals(q.get("StorageID")))
				pay(account, "gold", -500);
			if (account != null && "2002".equals(q.get("StorageID")))
				pay(account, "gold", -1200);
			break;
		case 1064: // fill the strengthening success rate: 20 米币
			if (account != null)
				pay(account, "miq", -20);
			break;
		case 5020: // a worker's new skill: 10 米币
			if (account != null && !"0".equals(q.get("TextileWorkerSkillsId"))
					&& !(q.get("TextileWorkersId") + "-" + q.get("TextileWorkerSkillsId")).matches("1-1|2-2"))
				pay(account, "miq", -10);
			break;
		case 4025: // the secretary's next level, with a portrait of that level (7042: 3, 4 for 2; 5, 6 for 3),
			// for 米币 (7042 UpgradePrice)
			int level = Integer.parseInt(q.get("NewLevel")), art = Integer.parseInt(q.get("ArtId"));
			if (account == null || level != Integer.parseInt(account.get("secLv")) + 1 || level > 3 || (art + 1) / 2 != level)
				return error("无法升级到该等级");
			if (Integer.parseInt(account.get("miq")) < (level == 2 ? 50000 : 200000))
				return error("米币不足，无法升级秘书");
			pay(account, "miq", level == 2 ? -50000 : -200000);
			account.put("secLv", String.valueOf(level));
			account.put("secArt", String.valueOf(art));
			break;
		case 4026: // a free military order: 3 a day, 30 minutes apart
			if (account != null && "0".equals(account.get("junling"))) {
				vars.put("stat", "1");
				vars.put("message", "今日军令已领完");
			} else if (account != null && left(account, "11") > 0) {
				vars.put("stat", "1");
				vars.put("message", "领取冷却中，请稍后再来");
			} else if (account != null) {
				account.put("junling", String.valueOf(Integer.parseInt(account.get("junling")) - 1));
				cool(account, "11", 30 * 60);
				vars.put("stat", "0");
				vars.put("message", "领取军令1个");
			}
			break;
		case 8057: // harvest (the advisor's crop, a farm of the map or the legion): ripe once the 2 hours of growing are over
			if (account != null && left(account, "12") == 0) {
				cool(account, "12", 2 * 3600);
				vars.put("harvested", "1");
			} else
				vars.put("harvested", "0");
			// fall through: the reply names the crop's cooldown
		case 4020: // the secretary and the daily reminders
			if (account != null) {
				vars.put("juncold", String.valueOf(left(account, "11")));
				vars.put("harvestcold", String.valueOf(left(account, "12")));
			}
			break;
		case 4021: // trust one more module: not twice, not more than the level allows
		case 4022: // pause or resume a trusted module
			String mid = "," + q.get("Mid") + ",", trusts = account == null ? "" : account.get("trusts");
			int max = account == null ? 0 : Integer.parseInt(account.get("secLv")) + 1;
			vars.put("stat", "1");
			if (action == 4021 && trusts.contains(mid))
				vars.put("message", "该功能已经委托");
			else if (action == 4021 && trusts.split(",").length - 1 >= max)
				vars.put("message", "委托数量已满，请升级秘书");
			else if (action == 4022 && !trusts.contains(mid))
				vars.put("message", "尚未委托该功能");
			else if (account != null) {
				vars.put("stat", "0");
				String stat = "ts" + q.get("Mid");
				if (action == 4021) {
					account.put("trusts", trusts + q.get("Mid") + ",");
					account.put(stat, "1");
					vars.put("message", "委托成功");
				} else {
					account.put(stat, "1".equals(account.get(stat)) ? "0" : "1");
					vars.put("message", "1".equals(account.get(stat)) ? "已恢复委托" : "已暂停委托");
				}
			}
			// fall through: the reply names the trusted modules
		case 4024: // the modules trusted to the secretary
			if (account != null) {
				String[] trusted = account.get("trusts").split(",");
				vars.put("trustcount", String.valueOf(trusted.length - 1));
				vars.put("trustmax", String.valueOf(Integer.parseInt(account.get("secLv")) + 1));
				for (String t : trusted)
					if (!t.isEmpty())
						vars.put("has_t" + t, "1");
			}
			break;
		case 5003: // appoint a trader: one the account has, not while the cooldown runs; 10 minutes' cooldown
		case 5004: // hire a trader the account has not met, not a locked one (4, 8)
			String npc = "," + q.get("NpcId") + ",";
			if (account == null || "4".equals(q.get("NpcId")) || "8".equals(q.get("NpcId")))
				return error("该商人尚未开放");
			if (action == 5003 && !account.get("traders").contains(npc))
				return error("您还没有聘请该商人");
			if (action == 5004 && account.get("traders").contains(npc))
				return error("您已经聘请了该商人");
			if (action == 5003 && left(account, "9") > 0)
				return error("委派冷却中，请稍后再试");
			if (action == 5003)
				cool(account, "9", 10 * 60);
			int npcId = Integer.parseInt(q.get("NpcId"));
			if (npcId < TRADER_GOLD.length)
				pay(account, action == 5003 ? "gold" : "miq", action == 5003 ? -TRADER_GOLD[npcId] : -TRADER_MIQ[npcId]);
			if (action == 5004 || "2".equals(q.get("NpcId")) && !account.get("traders").contains(",3,"))
				account.put("traders", account.get("traders") + (action == 5004 ? q.get("NpcId") : "3") + ",");
			// fall through: the reply names the traders and the cooldown
		case 5002: // the traders the account has, the appoint cooldown
			if (account != null) {
				int count = 0;
				for (int n = 1; n <= 7; n++)
					if (account.get("traders").contains("," + n + ",")) {
						vars.put("has" + n, "1");
						count++;
					}
				vars.put("tradercount", String.valueOf(count));
				vars.put("tradecold", String.valueOf(left(account, "9")));
			}
			break;
		case 3002: // beating budui 3 clears force 1: its reward waits (3020)
			if (account != null && "3".equals(q.get("BuduiID")) && "0".equals(account.get("beat3"))) {
				account.put("beat3", "1");
				account.put("reward", "1");
			}
			break;
		case 3020: // the clear reward, once
			if (account != null && "1".equals(account.get("reward"))) {
				account.put("reward", "2");
				vars.put("reward", "1");
			}
			break;
		case 3013: // create a team of LimitID members: sun and cao join it
		case 3018: // join team t1 (sun's) or t3 (zhou's, 强军); t2 is full
		case 3014: // the leader disbands the team
		case 3015: // a member leaves it
		case 3016: // the leader sends a member away
		case 3017: // the leader moves a member up (AdjustType 0) or down (1)
		case 3019: // the team as it is now: t1's leader sets off at once
		case 3006: // the team's battle: the team is gone afterwards
			if (account == null)
				break;
			String team = account.get("team"), err = team(action, q, account);
			if (err != null)
				return error(err);
			vars.put("TeamStat", team.isEmpty() ? "2" : "t1".equals(team) ? "1" : "0");
			members(account, vars);
			if (action == 3006) {
				account.put("team", "");
				cool(account, "3", 30 * 60);
			}
			break;
		case 3070: // joining teams of itself: OpType 1 sets it (at most 5 times), 2 stops it
			if (account == null)
				break;
			if ("1".equals(q.get("OpType")) && Integer.parseInt(q.get("Num")) > 5)
				return error("自动参战次数不能超过5次");
			boolean set = "1".equals(q.get("OpType"));
			account.put("autoBudui", set ? q.get("BuduiID") : "0");
			account.put("autoNum", set ? q.get("Num") : "0");
			account.put("autoForce", set ? q.get("JoinForce") : "0");
			break;
		case 3024: // launch the area war on a city: while the targets are open (1), never on one's own country's city (area id = country id)
			if (account != null) {
				if (!"1".equals(account.get("areaFight")))
					return error("本国已发动区战，请等待区战开始");
				if (q.get("AreaId").equals(account.get("country")))
					return error("不能对本国城市发动区战");
				account.put("areaFight", "2");
				account.put("areaFightTarget", q.get("AreaId"));
			}
			break;
		case 1040: // the world map offers a choice of country while the player has none (4 群雄)
			if (account != null) {
				vars.put("chooseCountry", "4".equals(account.get("country")) ? "1" : "0");
				vars.put("farmCold", String.valueOf(left(account, "12")));
			}
			break;
		case 1039: // investing, once a day
			if (account != null && "0".equals(account.get("invested"))) {
				account.put("invested", "1");
				vars.put("invested", "0");
			}
			break;
		case 9000: // going to the other world
			if (account != null)
				account.put("world", "0".equals(q.get("Optype")) ? "0" : "1");
			break;
		case 1038: // join a country (AreaId 0: its capital, the area of the same id; CountryId 0: any) or migrate
			if (account != null) {
				String country = "0".equals(q.get("CountryId")) ? "3" : q.get("CountryId");
				if ("0".equals(q.get("AreaId")) && !"4".equals(account.get("country")))
					return error("你已加入国家");
				String area = "0".equals(q.get("AreaId")) ? country : q.get("AreaId");
				account.put("country", country);
				account.put("area", area);
				vars.put("joined", "0".equals(q.get("AreaId")) ? "1" : "0");
				vars.put("AreaId", area);
			}
			break;
		case 1041: // an area's players (AreaId 0, a visit to one of them, their area 1): the account's own city is in its home area
			if ("0".equals(q.get("AreaId")))
				vars.put("AreaId", "1");
			if (account != null)
				vars.put("home", String.valueOf(vars.get("AreaId")).equals(account.get("area")) ? "1" : "0");
			break;
		case 1057: // a profile: the account's own tells its rank
			if (account != null)
				vars.put("self", String.valueOf(q.get("UserID")).equals(account.get("pid")) ? "1" : "0");
			break;
		case 1066: // a search names one of the area's players, or none
			String sought = q.get("SouSuo");
			if (sought != null && account != null) {
				vars.put("found", "none");
				for (Map.Entry<String, String[]> e : MATES.entrySet())
					if (e.getValue()[1].equals(sought))
						vars.put("found", e.getKey());
				if (sought.equals(account.get("nick")))
					vars.put("found", "me");
			}
			break;
		case 2008: // a letter reaches one of the area's players
			if (!vars.containsKey("Stat")) {
				boolean known = account != null && String.valueOf(q.get("FriendID")).equals(account.get("pid"));
				for (String[] m : MATES.values())
					known |= m[0].equals(q.get("FriendID"));
				vars.put("Stat", known || !"0".equals(q.get("ChannelID")) ? "0" : "1");
			}
			break;
		case 1042: // the fields: the account's own, sped up or not
		case 3011: // taking a field: two of each kind at most
		case 1067: // scouting a field
		case 1051: // giving up a field (ISOccup 1) or speeding its harvest (2)
			if (account != null)
				lands(action, q, account, vars);
			break;
		case 1005: // the campaign's cooldown in seconds
			if (account != null)
				vars.put("campCold", String.valueOf(left(account, "3")));
			break;
		case 3061: // encouraging the boss, at most 5 times
			if (account != null) {
				int n = Integer.parseInt(account.get("encourage"));
				if (n >= 5)
					return error("鼓舞次数已用完");
				account.put("encourage", String.valueOf(n + 1));
			}
			break;
		case 3302: // an activity area's waiting room: the fight starts 25 s after the player first enters
		case 3304:
		case 3305:
			if (account != null) {
				long time = System.currentTimeMillis();
				if (action != 3302)
					account.remove("activityEntered");
				else
					account.putIfAbsent("activityEntered", String.valueOf(time));
				long entered = Long.parseLong(account.getOrDefault("activityEntered", String.valueOf(time)));
				vars.put("countDown", String.valueOf(Math.max(0, 25 - (time - entered) / 1000)));
			}
			break;
		case 3029: // the area war is fought: it is over
			if (account != null)
				account.put("areaFight", "0");
			break;
		case 9011: // signed up for the emperor-city war: it is fought from now on
			if (account != null)
				account.put("emperorStat", "2");
			break;
		case 9013: // the battle's news: all of it comes with the first request of each kind (Index 0)
			vars.put("news", "0".equals(q.get("Index")) ? q.get("GetType") : "-");
			break;
		case 9022: // the rank's salary, once a day
			if (account != null) {
				if ("1".equals(account.get("rankBread")))
					return error("今日俸禄已领取");
				account.put("rankBread", "1");
			}
			break;
		case 9024: // the policies set for these countries
			if (account != null)
				for (String countryId : q.get("CountryIds").split(","))
					account.put("policy" + countryId.trim(), "1");
			break;
		case 9026: // the treasury's reward, once
			if (account != null) {
				if (!"1".equals(account.get("treasury")))
					return error("本期封赏已领取");
				account.put("treasury", "2");
			}
			break;
		case 3054: // the arena's ranking prize, once
		case 8067: // the legion arena's, once
			String prize = action == 3054 ? "arenaPrize" : "corpArenaPrize";
			if (account != null) {
				if (!"1".equals(account.get(prize)))
					return error("奖励已领取");
				account.put(prize, "0");
			}
			break;
		case 3201: // generals picked for the rings: the formation list from now on
			if (account != null && !"".equals(q.get("GeneralIDList")))
				account.put("embattle", "1");
			break;
		case 3205: // ring 3 has no master: challenging takes it
			vars.put("fee", q.get("LeiTaiId") + "/" + q.get("LeiXing"));
			if (account != null && "3".equals(q.get("LeiTaiId"))) {
				if ("1".equals(account.get("ring3")))
					return error("你已是该擂台的擂主");
				account.put("ring3", "1");
			}
			break;
		}
		byte[] refused = city(action, q, account, vars);
		if (refused == null)
			refused = social.answer(action, q, sessions.get(sid), account, vars);
		if (refused != null)
			return refused;
		if (account != null)
			for (Map.Entry<String, String> e : account.entrySet())
				vars.putIfAbsent(e.getKey(), e.getValue());
		File f = new File(data, action + ".txt");
		for (String v : q.values())
			if (v.matches("\\w+") && new File(data, action + "-" + v + ".txt").exists())
				f = new File(data, action + "-" + v + ".txt");
		if (!f.exists())
			return error("未知协议 " + action);
		return reply(action, lines(f), vars);
	}

	/**
	 * The data file's lines, a line "include NAME" giving way to the lines of NAME.txt beside it
	 * (each under the conditions the include line starts with).
	 */
	static List<String> lines(File f) throws IOException {
		List<String> lines = new java.util.ArrayList<String>();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			String body = line, conditions = "";
			while (body.startsWith("[")) {
				conditions += body.substring(0, body.indexOf(']') + 1) + " ";
				body = body.substring(body.indexOf(']') + 1).trim();
			}
			if (body.startsWith("include "))
				for (String part : lines(new File(f.getParentFile(), body.substring(8).trim() + ".txt")))
					lines.add(conditions + part);
			else
				lines.add(line);
		}
		return lines;
	}

	/** Whether an account already goes by that nickname. */
	private boolean named(String nick) {
		for (Map<String, String> a : accounts.values())
			if (a.get("nick").equals(nick))
				return true;
		return false;
	}

	private static int num(Map<String, String> a, String key, int dflt) {
		String v = a.get(key);
		return v == null ? dflt : Integer.parseInt(v);
	}

	/** Seconds left of the account's cooldown of that ColdTimeType (7056). */
	private static int left(Map<String, String> a, String type) {
		String end = a.get("end" + type);
		return end == null ? 0 : (int) Math.max(0, (Long.parseLong(end) - System.currentTimeMillis() + 999) / 1000);
	}

	/** Adds seconds to that cooldown; 0 clears it. */
	private static void cool(Map<String, String> a, String type, int seconds) {
		long end = System.currentTimeMillis() + left(a, type) * 1000L;
		a.put("end" + type, String.valueOf(seconds <= 0 ? 0 : end + seconds * 1000L));
	}

	/**
	 * The city for a logged-in account: gold, 米币, food and soldiers, the levy (type 1), build
	 * (5), volunteer (7) and donation (8) cooldowns, building levels, levies and questions,
	 * vassals, salary, donation and rank, the food market, conscription and the server's message
	 * box. Puts what the replies show into vars, with {Stat} (1 where the reply's own status
	 * refuses) and {Message}. Returns an error reply where the request can't be served at all.
	 */
	private byte[] city(int action, Map<String, String> q, Map<String, String> a, Map<String, String> vars) {
		if (a == null)
			return null;
		if (!a.containsKey("end1")) // every player starts with a levy cooling down and 3 levies left today
			cool(a, "1", 1200);
		int gold = num(a, "gold", 86000), miq = num(a, "miq", 5000), food = num(a, "food", 24000);
		int soldiers = num(a, "soldiers", 1500), loyalty = num(a, "loyalty", 80), levies = num(a, "levies", 3);
		int prestige = num(a, "prestige", 990), official = prestige >= 1000 ? 2 : 1;
		String status = null, message = null;
		switch (action) {
		case 1011: { // upgrade: 1500 gold and 10 minutes of the builders' time per level, refused while they are busy
			String id = q.get("BuildId");
			int lv = num(a, "lv" + id, levels.containsKey(id) ? levels.get(id) : 1);
			if (limited(a, "5") == 1) {
				status = "1";
				message = "建造队伍冷却中，请等待冷却或使用米币加速";
			} else if (gold < 1500 * lv) {
				status = "1";
				message = "金币不足，无法升级";
			} else {
				gold -= 1500 * lv;
				cool(a, "5", 600 * lv);
				lv++;
				a.put("lv" + id, String.valueOf(lv));
				a.put("cost" + id, String.valueOf(1500 * lv));
				a.put("time" + id, String.valueOf(600 * lv));
				message = "升级成功，建筑提升到" + lv + "级";
			}
			vars.put("Lv", String.valueOf(lv));
			vars.put("NextLvGold", String.valueOf(1500 * lv));
			vars.put("NextLvColdTime", String.valueOf(600 * lv));
			break;
		}
		case 1017: { // cooldown price (Optype 1: 1 米币 a minute begun, 5 for one a reply names but the account does not keep) or clearing it (2)
			String type = q.get("ColdTimeType");
			int price = a.containsKey("end" + type) ? (left(a, type) + 59) / 60 : 5; // 5 for one the stand-in does not keep
			if ("2".equals(q.get("Optype"))) {
				if (price == 0) {
					status = "1";
					message = "当前没有需要加速的冷却";
				} else if (miq < price) {
					status = "1";
					message = "米币不足";
				} else {
					miq -= price;
					cool(a, type, 0);
					if (type.equals("8"))
						a.put("donate", "1");
					message = "加速成功，花费" + price + "米币";
					price = 0;
				}
			}
			vars.put("ColdRemainSec", String.valueOf(left(a, type)));
			vars.put("IsLimit", String.valueOf(limited(a, type)));
			vars.put("ClearColdPrice", String.valueOf(price));
			break;
		}
		case 1019: // the message box answered: accepted, or its reward taken
		case 1063: // the message box refused
			if (a.get("box") == null) {
				if (action == 1063)
					return error("没有待处理的消息");
				break;
			}
			message = action == 1063 ? "您已跳过" + a.get("boxtask") : "您已接受" + a.get("boxtask") + "，请到任务界面查看";
			vars.put("TaskName", a.get("boxtask"));
			a.remove("box");
			break;
		case 1021: // the levy: 0 shows it, 1 levies (a levy and 10 minutes of cooldown), 2 forces one for 10 米币
		case 1033: // the levy's question answered: answer 1 pleases the people
		case 1065: { // 满钟: loyalty to 100 for 1 米币 a point
			int income = 15 * loyalty;
			String type = action == 1021 ? q.get("ActionType") : "";
			if (type.equals("1") || type.equals("2")) {
				if (levies == 0) {
					status = "1";
					message = "今日征收次数已用完";
				} else if (type.equals("1") && limited(a, "1") == 1) {
					status = "1";
					message = "征收冷却中";
				} else {
					levies--;
					gold += income;
					if (type.equals("1")) {
						cool(a, "1", 600);
						vars.put("QuestionId", "1");
						message = "征收成功，获得" + income + "金币";
					} else {
						miq -= 10;
						message = "强征成功，花费10米币，获得" + income + "金币";
					}
				}
			} else if (action == 1033) {
				boolean pleased = "1".equals(q.get("AnswerId"));
				loyalty = Math.max(0, Math.min(100, loyalty + (pleased ? 10 : -5)));
				a.put("obtain", String.valueOf(num(a, "obtain", 40) + (pleased ? 5 : 0)));
				message = pleased ? "百姓拥戴，民忠+10，功勋+5" : "百姓不满，民忠-5";
			} else if (action == 1065) {
				if (loyalty >= 100) {
					status = "1";
					message = "民忠已满，无需增加";
				} else {
					miq -= 100 - loyalty;
					vars.put("ConsumePrice", String.valueOf(100 - loyalty));
					loyalty = 100;
					message = "民忠已达100";
				}
			}
			vars.put("FullPrice", String.valueOf(100 - loyalty));
			vars.put("Income", String.valueOf(15 * loyalty));
			break;
		}
		case 1025: { // a vassal let go
			String id = q.get("ToUserId");
			if (a.containsKey("gone" + id))
				return error("该玩家已不是您的属臣");
			a.put("gone" + id, "1");
			a.put("vassals", String.valueOf(num(a, "vassals", 3) - 1));
			message = "您已放弃属臣";
			break;
		}
		case 1036: { // the food market: Optype 2 buys, 1 sells, 3 buys at the black market at double price
			int num = Integer.parseInt(q.get("BuyNum")), traded = num(a, "traded", 0);
			String type = q.get("Optype");
			int cost = num * 50 / 100 * (type.equals("3") ? 2 : 1);
			if (!q.get("CurPrice").equals("50")) {
				status = "1";
				message = "粮价已变动，请重新交易";
			} else if (num <= 0) {
				status = "1";
				message = "请输入交易数量";
			} else if (!type.equals("3") && traded + num > 20000) {
				status = "1";
				message = "超过今日交易上限";
			} else if (type.equals("1") ? food < num : gold < cost) {
				status = "1";
				message = type.equals("1") ? "粮草不足" : "金币不足";
			} else if (!type.equals("1") && food + num > 80000) {
				status = "1";
				message = "粮仓容量不足";
			} else {
				gold += type.equals("1") ? cost : -cost;
				food += type.equals("1") ? -num : num;
				if (!type.equals("3"))
					a.put("traded", String.valueOf(traded + num));
				message = (type.equals("1") ? "卖出粮草" + num + "，获得" : "买入粮草" + num + "，花费") + cost + "金币";
			}
			break;
		}
		case 1031: { // conscription: 50 food per 100 soldiers, into the barracks' room
			int num = Integer.parseInt(q.get("Num")), used = num / 2;
			if (num <= 0 || soldiers + num > 5000) {
				status = "1";
				message = "兵营容量不足";
			} else if (food < used) {
				status = "1";
				message = "粮草不足";
			} else {
				soldiers += num;
				food -= used;
				message = "征召士兵" + num + "名，消耗粮草" + used;
			}
			vars.put("FoodUsed", status == null ? String.valueOf(used) : "0");
			break;
		}
		case 1032: { // volunteers: 200 soldiers, 3 times a day, 10 minutes apart
			int free = num(a, "free", 3);
			if (free == 0 || left(a, "7") > 0) {
				status = "1";
				message = free == 0 ? "今日义兵已招募完" : "义兵尚未集结，请稍后再来";
			} else {
				soldiers += 200;
				a.put("free", String.valueOf(free - 1));
				cool(a, "7", 600);
				message = "招募义兵200名";
			}
			break;
		}
		case 1059: // donation: 100 military for 10 prestige, then 30 minutes' cooldown; 1000 prestige makes a 太守
			if (!"1".equals(a.getOrDefault("donate", "1")) || num(a, "military", 320) < 100) {
				status = "1";
				message = left(a, "8") > 0 ? "军功捐献冷却中" : "您的军功不足，不能捐献";
			} else {
				a.put("military", String.valueOf(num(a, "military", 320) - 100));
				prestige += 10;
				a.put("donate", "0");
				cool(a, "8", 1800);
				message = "捐献成功，威望+10" + (official == 1 && prestige >= 1000 ? "，恭喜您升任太守" : "");
				official = prestige >= 1000 ? 2 : 1;
			}
			break;
		case 1060: // the day's salary
			if ("0".equals(a.get("bread"))) {
				status = "1";
				message = "你已领取过俸禄";
			} else {
				gold += official == 1 ? 100 : 300;
				a.put("bread", "0");
				message = "领取俸禄" + (official == 1 ? 100 : 300) + "金币";
			}
			break;
		}
		a.put("gold", String.valueOf(gold));
		a.put("miq", String.valueOf(miq));
		a.put("food", String.valueOf(food));
		a.put("soldiers", String.valueOf(soldiers));
		a.put("loyalty", String.valueOf(loyalty));
		a.put("levies", String.valueOf(levies));
		a.put("prestige", String.valueOf(prestige));
		if (status != null)
			vars.put("Stat", status);
		if (message != null)
			vars.put("Message", message);
		vars.put("Levied", levies == 0 ? "1" : "0");
		vars.put("CanDonate", "1".equals(a.getOrDefault("donate", "1")) && num(a, "military", 320) >= 100 ? "1" : "0");
		vars.put("Official", String.valueOf(official));
		vars.put("NextOfficial", String.valueOf(official + 1));
		for (String type : new String[] { "1", "5", "7", "8" }) {
			vars.put("left" + type, String.valueOf(left(a, type)));
			vars.put("limit" + type, String.valueOf(limited(a, type)));
		}
		return null;
	}

	/** A levy cooldown past 30 minutes or a build cooldown past an hour stops the next one. */
	private static int limited(Map<String, String> a, String type) {
		return type.equals("1") && left(a, type) > 1800 || type.equals("5") && left(a, type) > 3600 ? 1 : 0;
	}

	/**
	 * Puts the Name=value pairs of the file's line "key=id ..." into vars (a request value of that
	 * name wins); false if there is none.
	 */
	private boolean row(String file, String key, String id, Map<String, String> vars) throws IOException {
		if (id != null)
			for (String line : Files.readAllLines(new File(data, file).toPath(), StandardCharsets.UTF_8))
				if (line.startsWith(key + "=" + id + " ")) {
					for (String kv : line.trim().split("\\s+"))
						vars.putIfAbsent(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
					return true;
				}
		return false;
	}

	/**
	 * The account's fields (7036 AutoID; 1-99 farmland, 100 up mines) for 1042 ({ownN}, {rushN}),
	 * and what a request on one field ({mine} 1: the account's, {full} 1: two of its kind held)
	 * changes.
	 */
	private static void lands(int action, Map<String, String> q, Map<String, String> account, Map<String, String> vars) {
		String lands = account.get("lands"), rushed = account.get("rushed");
		String field = q.containsKey("FieldID") ? q.get("FieldID") : q.get("Field");
		boolean mine = field != null && lands.contains("," + field + ",");
		int held = 0;
		for (String l : lands.split(","))
			if (!l.isEmpty() && (Integer.parseInt(l) >= 100) == "1".equals(q.get("ISGrain")))
				held++;
		vars.put("mine", mine ? "1" : "0");
		vars.put("full", held >= 2 ? "1" : "0");
		if (action == 3011 && !mine && held < 2)
			account.put("lands", lands + field + ",");
		if (action == 1051 && mine && "1".equals(q.get("ISOccup"))) {
			account.put("lands", lands.replace("," + field + ",", ","));
			account.put("rushed", rushed.replace("," + field + ",", ","));
		}
		if (action == 1051 && mine && "2".equals(q.get("ISOccup")) && !rushed.contains("," + field + ","))
			account.put("rushed", rushed + field + ",");
		for (String l : account.get("lands").split(","))
			if (!l.isEmpty())
				vars.put("own" + l, "1");
		for (int id = 1; id <= 106; id++)
			vars.put("rush" + id, account.get("rushed").contains("," + id + ",") ? "1" : "0");
	}

	/** Changes the account's campaign team as the request asks; the reason where it can't. */
	private static String team(int action, Map<String, String> q, Map<String, String> account) {
		String team = account.get("team"), mates = account.get("mates"), who = null;
		for (Map.Entry<String, String[]> e : MATES.entrySet())
			if (e.getValue()[0].equals(q.get(action == 3016 ? "KickUserId" : "AdjustUserId")))
				who = e.getKey();
		switch (action) {
		case 3013:
			if (!team.isEmpty())
				return "你已在队伍中";
			int max = Integer.parseInt(q.get("LimitID"));
			account.put("team", "own");
			account.put("teamMax", String.valueOf(max));
			account.put("mates", max > 2 ? "sun,cao" : "sun");
			break;
		case 3018:
			if (!team.isEmpty())
				return "你已在队伍中";
			if ("t2".equals(q.get("TeamGuid")))
				return "队伍人数已满";
			if (!"t1".equals(q.get("TeamGuid")) && !"t3".equals(q.get("TeamGuid")))
				return "队伍已解散";
			account.put("team", q.get("TeamGuid"));
			break;
		case 3014:
		case 3015:
			if (team.isEmpty())
				return "你不在队伍中";
			account.put("team", "");
			break;
		case 3016:
		case 3017:
			if (!"own".equals(team) || who == null || !("," + mates + ",").contains("," + who + ","))
				return "该玩家不在队伍中";
			List<String> list = new java.util.ArrayList<String>(java.util.Arrays.asList(mates.split(",")));
			int i = list.indexOf(who);
			if (action == 3016)
				list.remove(i);
			else if ("0".equals(q.get("AdjustType")) && i > 0)
				list.add(i - 1, list.remove(i));
			else if ("1".equals(q.get("AdjustType")) && i < list.size() - 1)
				list.add(i + 1, list.remove(i));
			account.put("mates", String.join(",", list));
			break;
		case 3006:
			if (team.isEmpty())
				return "你不在队伍中";
			if ("own".equals(team) && mates.isEmpty())
				return "队伍人数不足，无法出征";
			break;
		}
		return null;
	}

	/**
	 * The account's team for team.txt: {TeamGuid}, {MaxNum}, {n} members and per member k (0 the
	 * leader) {uKid}, {uKnick}, {uKlv}, {uKhead}, {uKlack}, {uKqh}, {uKauto}, {uKlead}.
	 */
	private static void members(Map<String, String> account, Map<String, String> vars) {
		String team = account.get("team");
		String[] me = { account.get("pid"), account.get("nick"), "12", "head_1001_1", "0", "1", "0" };
		List<String[]> users = new java.util.ArrayList<String[]>();
		if ("own".equals(team)) {
			users.add(me);
			if (!account.get("mates").isEmpty())
				for (String m : account.get("mates").split(","))
					users.add(MATES.get(m));
		} else if (!team.isEmpty()) {
			users.add(MATES.get("t1".equals(team) ? "sun" : "zhou"));
			users.add(me);
		}
		vars.put("TeamGuid", "own".equals(team) ? "T" + account.get("pid") : team);
		vars.put("MaxNum", "own".equals(team) ? account.get("teamMax") : "3");
		vars.put("ForceMark", "t3".equals(team) ? "1" : "0");
		vars.put("n", String.valueOf(users.size()));
		String[] names = { "id", "nick", "lv", "head", "lack", "qh", "auto" };
		for (int k = 0; k < users.size(); k++) {
			for (int j = 0; j < names.length; j++)
				vars.put("u" + k + names[j], users.get(k)[j]);
			vars.put("u" + k + "lead", k == 0 ? "1" : "0");
		}
	}

	/** Builds the reply from the data file's field lines, with {Name} replaced from vars. */
	static byte[] reply(int action, List<String> lines, Map<String, String> vars) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String line : each(lines, vars)) {
			while (line.startsWith("[") && holds(line.substring(1, line.indexOf(']')), vars))
				line = line.substring(line.indexOf(']') + 1).trim();
			if (line.startsWith("["))
				continue;
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			if (line.startsWith("!")) {
				String name = line.substring(1, line.indexOf(' '));
				if (vars.get(name) != null && !vars.get(name).isEmpty())
					continue;
				line = line.substring(name.length() + 2);
			}
			int sp = line.indexOf(' ');
			String kind = sp < 0 ? line : line.substring(0, sp);
			String value = sp < 0 ? "" : substitute(line.substring(sp + 1), vars);
			switch (kind) {
			case "error":
				return error(value);
			case "b":
				out.write(Integer.parseInt(value.trim()));
				break;
			case "h":
				writeShort(out, Integer.parseInt(value.trim()));
				break;
			case "i":
				int v = Integer.parseInt(value.trim());
				writeShort(out, v);
				writeShort(out, v >> 16);
				break;
			case "s":
				writeString(out, value);
				break;
			case "d":
				for (String n : value.trim().split("\\s+"))
					writeShort(out, Integer.parseInt(n));
				break;
			default:
				throw new IllegalArgumentException("action " + action + ": bad line " + line);
			}
		}
		byte[] fields = out.toByteArray();
		ByteArrayOutputStream whole = new ByteArrayOutputStream();
		writeShort(whole, action);
		writeShort(whole, fields.length);
		whole.write(fields, 0, fields.length);
		return whole.toByteArray();
	}

	/**
	 * The lines with each run of "each NAME field" lines given once per record of NAME: {NAME}
	 * records, whose values {NAME.i.Field} stand for {Field} in the run's i-th copy.
	 */
	static List<String> each(List<String> lines, Map<String, String> vars) {
		List<String> out = new ArrayList<String>();
		for (int i = 0, end; i < lines.size(); i = end) {
			String[] w = lines.get(i).split(" ", 3);
			end = i + 1;
			if (!w[0].equals("each")) {
				out.add(lines.get(i));
				continue;
			}
			String run = "each " + w[1] + " ";
			while (end < lines.size() && lines.get(end).startsWith(run))
				end++;
			int n = vars.containsKey(w[1]) ? Integer.parseInt(vars.get(w[1])) : 0;
			for (int r = 0; r < n; r++)
				for (int j = i; j < end; j++) {
					Matcher m = VAR.matcher(lines.get(j).substring(run.length()));
					StringBuffer sb = new StringBuffer();
					while (m.find()) {
						String v = vars.get(w[1] + "." + r + "." + m.group(1));
						m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v));
					}
					out.add(m.appendTail(sb).toString());
				}
		}
		return out;
	}

	/** An error reply: actionId 0, then the message as a string where the length field stands. */
	static byte[] error(String message) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeShort(out, 0);
		writeString(out, message);
		return out.toByteArray();
	}

	/** Adds amount (less than 0 to spend) to the account's gold or 米币. */
	private static void pay(Map<String, String> account, String what, int amount) {
		account.put(what, String.valueOf(Integer.parseInt(account.get(what)) + amount));
	}

	/** "Name=a|b" holds where {Name} is a or b, "Name!=a|b" where it is neither. */
	private static boolean holds(String condition, Map<String, String> vars) {
		boolean not = condition.contains("!=");
		String[] nv = condition.split("!?=", 2);
		String v = vars.get(nv[0].trim());
		boolean is = java.util.Arrays.asList(nv[1].trim().split("\\|")).contains(v == null ? "" : v);
		return is != not;
	}

	private static String substitute(String s, Map<String, String> vars) {
		Matcher m = VAR.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String v = vars.get(m.group(1));
			if (v == null)
				v = m.group(2) == null ? "" : m.group(2);
			m.appendReplacement(sb, Matcher.quoteReplacement(v));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private static void writeShort(ByteArrayOutputStream out, int v) {
		out.write(v & 0xFF);
		out.write((v >> 8) & 0xFF);
	}

	private static void writeString(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_16LE);
		writeShort(out, b.length);
		out.write(b, 0, b.length);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null)
			return q;
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0)
				q.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	/** A value of the client's hand-made JSON ({mobile:1} or {"vcode":"1"}), URL-decoded once more. */
	private static String json(String s, String name) {
		Matcher m = Pattern.compile("\"?" + name + "\"?:\"?([^\",}]*)").matcher(s == null ? "" : s);
		return m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : null;
	}

	/** The client sends passwords DES-encoded (ECB, PKCS5) and in Base64. */
	private static String password(String encoded) {
		if (encoded == null)
			return "";
		try {
			Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
			des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
			return new String(des.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return encoded;
		}
	}
}
