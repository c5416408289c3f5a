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
 * or by a value the server keeps for the account ({guide}, {novice}, {nick}, {uid}), or by the port the
 * stand-in listens on ({port}). A file whose first
 * field line is "error text" answers with an error: actionId 0 and the text. A line that starts
 * with a condition, "[Name=a|b] h 2" or "[Name!=a] h 2", counts only where {Name} is (or is not)
 * one of those values; a line may start with several. "include NAME" stands for the lines of NAME.txt
 * (a part several replies share).
 */
public class GameServer {
	/** The key the client's DES password encoding uses (the first 8 bytes of BaseParse.Key). */
	private static final byte[] DES_KEY = "YOUR_SIG".getBytes(StandardCharsets.US_ASCII);
	private static final Pattern VAR = Pattern.compile("\\{(\\w+)\\}");

	/**
	 * What an account starts with where replies depend on what it did: its gold and 米币 as the
	 * replies that name them leave them ({gold}, {miq}), warehouse slots ({pots}),
	 * the stat of each warehouse item ({st1001}: 0 new, 1 bound, 2 unbinding, 3 not claimed, gone), what the mall has left of 新手礼包 today ({stock8})
	 * and of 大力丸 ({stock11}), when the mall's cooldown ends (mallEnd, ms), the traders the account
	 * has (traders) and when the appoint cooldown ends (tradeEnd, ms), weavings left today ({weaves}),
	 * whether one more is paid for (weavePaid), when the weaving cooldown ends (weaveEnd, ms), the
	 * businesses the account has joined (businesses), how many of each item the bag holds ({bag5} ...),
	 * the marks of the tasks ({m201}: 0 not taken, 1 taken, 2 done) and activities ({mA1}, whether
	 * A1's score is short {stdA1}, whether A2's reward was taken {recA2}), the tasks whose reward
	 * was taken ({done201}) and how many daily tasks may still be finished ({dailyleft}), the
	 * secretary's level and portrait ({secLv}, {secArt}), military orders left today ({junling}) and
	 * when their cooldown ends (junEnd, ms), whether the salary was taken ({salary}), when the crop
	 * ripens (harvestEnd, ms), the modules trusted to the secretary (trusts) and their stat ({ts2003}).
	 */
	private static final String[][] STATE = { { "gold", "86000" }, { "miq", "5000" }, { "pots", "20" }, { "st1001", "0" }, { "st1002", "1" }, { "st1003", "2" },
			{ "st1004", "0" }, { "st1005", "0" }, { "st1006", "3" }, { "stock8", "1" },
			{ "stock11", "20" }, { "mallEnd", "0" }, { "traders", ",1,2,5," }, { "tradeEnd", "0" }, { "weaves", "3" },
			{ "weavePaid", "0" }, { "weaveEnd", "0" }, { "businesses", ",1," }, { "bag5", "3" }, { "bag8", "2" },
			{ "bag9", "1" }, { "bag10", "1" }, { "bag11", "5" }, { "bag12", "2" }, { "bag1", "1" }, { "bag13", "3" }, { "m101", "1" },
			{ "m201", "0" }, { "m202", "1" }, { "m203", "2" }, { "mG1", "1" }, { "mG2", "0" }, { "mA1", "0" }, { "mA2", "2" }, { "stdA1", "1" },
			{ "recA2", "0" }, { "dailyleft", "3" }, { "secLv", "1" }, { "secArt", "1" }, { "junling", "3" },
			{ "junEnd", "0" }, { "salary", "0" }, { "harvestEnd", "0" }, { "trusts", ",2003," }, { "ts2003", "1" } };
	/** The tasks of each list (1018 GetType 1 main line, 2 daily, 5 guide), as their marks are named. */
	private static final String[][] TASKS = { { "101" }, { "201", "202", "203" }, {}, {}, { "G1", "G2" } };
	/** The bag's items: ShopId and its ItemSort (7009). */
	private static final int[][] BAG = { { 5, 101 }, { 8, 102 }, { 9, 103 }, { 10, 110 }, { 11, 104 }, { 12, 104 },
			{ 1, 201 }, { 13, 202 } };
	/** Prices of the goods the shop and the mall sell, by ShopId (7009 BuyOriginalPrice; 1-4 in gold). */
	private static final int[] PRICE = { 0, 800, 1200, 3000, 1000, 2, 1, 1, 10, 20, 20, 5, 5 };
	/** What the traders cost, by TraderNpcId (7039): TraderPrice in gold, BuyMiqCoinPrice in 米币. */
	private static final int[] TRADER_GOLD = { 0, 1000, 3000, 8000, 0, 1500, 4000, 10000 },
			TRADER_MIQ = { 0, 0, 10, 30, 0, 0, 15, 40 };

	private final HttpServer http;
	private final File data;
	private final int port;
	/** Accounts by passport id: password, nickname, tutorial state. */
	private final Map<String, Map<String, String>> accounts = new HashMap<String, Map<String, String>>();
	/** The account each session id belongs to. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	private int nextPassport = 100001;

	public GameServer(int port, File data) throws IOException {
		this.data = data;
		this.port = port;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		// Accounts known before the run: passport id, password, nickname, GuideId, NoviceGuideId.
		for (String line : Files.readAllLines(new File(data, "accounts.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\s+");
			if (line.startsWith("#") || f.length < 5)
				continue;
			Map<String, String> account = new HashMap<String, String>();
			account.put("pwd", f[1]);
			account.put("nick", f[2]);
			account.put("guide", f[3]);
			account.put("novice", f[4]);
			accounts.put(f[0], account);
		}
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
		if (account != null)
			for (String[] d : STATE)
				account.putIfAbsent(d[0], d[1]);
		switch (action) {
		case 1002: // a new passport id for registration
			vars.put("Pid", String.valueOf(nextPassport++));
			break;
		case 1003: // register
		case 1004: // log in
			String pid = q.get("Pid"), pwd = password(q.get("Pwd"));
			account = accounts.get(pid);
			if (action == 1003) {
				if (account != null)
					return error("帐号已存在");
				account = new HashMap<String, String>();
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
				if ("1".equals(q.get("TaskID")))
					account.put("nick", q.get("TaskStr"));
				account.put("guide", "1".equals(q.get("TaskID")) ? "2" : "4");
			}
			break;
		case 1071: // a guided step done
			if (account != null)
				account.put("novice", q.get("NoviceGuideId"));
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
			int kept = 0;
			for (int n = 1001; n <= 1006; n++)
				if (account != null && !"gone".equals(account.get("st" + n)))
					kept++;
			vars.put("itemcount", String.valueOf(kept));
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
			if (shop == 11 && Long.parseLong(account.get("mallEnd")) > System.currentTimeMillis())
				return error("购买冷却中，请稍后再试");
			if (stock != null)
				account.put("stock" + shop, String.valueOf(Integer.parseInt(stock) - num));
			if (shop == 11)
				account.put("mallEnd", String.valueOf(System.currentTimeMillis() + 30 * 60 * 1000L));
			vars.put("cost", String.valueOf(PRICE[shop] * num));
			pay(account, shop <= 4 ? "gold" : "miq", -PRICE[shop] * num);
			// fall through: the reply names the mall's cooldown
		case 5008: // the mall: its cooldown in seconds
			if (account != null)
				vars.put("mallcold", String.valueOf(Math.max(0, (Long.parseLong(account.get("mallEnd")) - System.currentTimeMillis() + 999) / 1000)));
			break;
		case 1017: // clearing the mall's (type 8), the appoint (type 9), the weaving (type 10), the
			// military-order (type 11) or the crop's (type 12) cooldown
			if (account != null && "2".equals(q.get("Optype")) && "11".equals(q.get("ColdTimeType")))
				account.put("junEnd", "0");
			if (account != null && "2".equals(q.get("Optype")) && "12".equals(q.get("ColdTimeType")))
				account.put("harvestEnd", "0");
			if (account != null && "2".equals(q.get("Optype")) && "10".equals(q.get("ColdTimeType")))
				account.put("weaveEnd", "0");
			if (account != null && "2".equals(q.get("Optype")) && "8".equals(q.get("ColdTimeType")))
				account.put("mallEnd", "0");
			if (account != null && "2".equals(q.get("Optype")) && "9".equals(q.get("ColdTimeType")))
				account.put("tradeEnd", "0");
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
			account.put("weaveEnd", String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000L));
			break;
		case 5009: // weaving: what is left today, the cooldown
			if (account != null)
				vars.put("weavecold", String.valueOf(Math.max(0, (Long.parseLong(account.get("weaveEnd")) - System.currentTimeMillis() + 999) / 1000)));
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
		case 4001: // the bag: the items of the asked sorts that are left
			int items = 0;
			for (int[] b : BAG)
				if (account != null && ("," + q.get("ItemSort") + ",").contains("," + b[1] + ",")
						&& !"0".equals(account.get("bag" + b[0]))) {
					vars.put("in" + b[0], "1");
					items++;
				}
			vars.put("bagcount", String.valueOf(items));
			break;
		case 1019: // take, drop or finish a task (T...) or an activity (A...)
			String id = q.get("TaskID"), op = q.get("OpType");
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
			if ("Accept".equals(op) && "0".equals(now))
				account.put(mark, activity ? "2" : "1");
			else if ("Cancel".equals(op) && "1".equals(now) && !activity)
				account.put(mark, "0");
			else if ("DirectComplete".equals(op) && "1".equals(now) && !activity)
				account.put("done" + id.substring(1), "1");
			else if ("Complete".equals(op) && "2".equals(now) && !activity)
				account.put("done" + id.substring(1), "1");
			else if ("Complete".equals(op) && "A2".equals(id) && "0".equals(account.get("recA2")))
				account.put("recA2", "1");
			else
				return error("Complete".equals(op) ? "尚未达到领奖条件" : "Accept".equals(op) ? "已经接受了" : "无法执行该操作");
			if (!activity && vars.get("list").equals("2") && !"Accept".equals(op) && !"Cancel".equals(op))
				account.put("dailyleft", String.valueOf(Integer.parseInt(account.get("dailyleft")) - 1));
			// fall through: the reply names the tasks left in the list
		case 1018: // a task list: 1 main line, 2 daily, 5 guide
			if (action == 1018)
				vars.put("list", q.get("GetType"));
			if (account != null && vars.get("list") != null) {
				int left = 0;
				for (String t : TASKS[Integer.parseInt(vars.get("list")) - 1])
					if (!"1".equals(account.get("done" + t)))
						left++;
				vars.put("taskcount", String.valueOf(left));
			}
			break;
		case 1060: // the day's salary, once: 2000 gold
			if (account != null) {
				vars.put("salary", account.get("salary"));
				if ("0".equals(account.get("salary")))
					pay(account, "gold", 2000);
				account.put("salary", "1");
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
			} else if (account != null && Long.parseLong(account.get("junEnd")) > System.currentTimeMillis()) {
				vars.put("stat", "1");
				vars.put("message", "领取冷却中，请稍后再来");
			} else if (account != null) {
				account.put("junling", String.valueOf(Integer.parseInt(account.get("junling")) - 1));
				account.put("junEnd", String.valueOf(System.currentTimeMillis() + 30 * 60 * 1000L));
				vars.put("stat", "0");
				vars.put("message", "领取军令1个");
			}
			break;
		case 8057: // harvest: ripe once the 2 hours of growing are over
			if (account != null && Long.parseLong(account.get("harvestEnd")) <= System.currentTimeMillis()) {
				account.put("harvestEnd", String.valueOf(System.currentTimeMillis() + 2 * 3600 * 1000L));
				vars.put("harvested", "1");
			} else
				vars.put("harvested", "0");
			// fall through: the reply names the crop's cooldown
		case 4020: // the secretary and the daily reminders
			if (account != null) {
				vars.put("juncold", String.valueOf(Math.max(0, (Long.parseLong(account.get("junEnd")) - System.currentTimeMillis() + 999) / 1000)));
				vars.put("harvestcold", String.valueOf(Math.max(0, (Long.parseLong(account.get("harvestEnd")) - System.currentTimeMillis() + 999) / 1000)));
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
			if (action == 5003 && Long.parseLong(account.get("tradeEnd")) > System.currentTimeMillis())
				return error("委派冷却中，请稍后再试");
			if (action == 5003)
				account.put("tradeEnd", String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000L));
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
				vars.put("tradecold", String.valueOf(Math.max(0, (Long.parseLong(account.get("tradeEnd")) - System.currentTimeMillis() + 999) / 1000)));
			}
			break;
		}
		if (account != null) {
			vars.putIfAbsent("uid", sessions.get(sid));
			for (Map.Entry<String, String> e : account.entrySet())
				vars.putIfAbsent(e.getKey(), e.getValue());
		}
		File f = new File(data, action + ".txt");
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

	/** Builds the reply from the data file's field lines, with {Name} replaced from vars. */
	static byte[] reply(int action, List<String> lines, Map<String, String> vars) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String line : lines) {
			while (line.startsWith("[") && holds(line.substring(1, line.indexOf(']')), vars))
				line = line.substring(line.indexOf(']') + 1).trim();
			if (line.startsWith("["))
				continue;
			if (line.isEmpty() || line.startsWith("#"))
				continue;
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
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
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
