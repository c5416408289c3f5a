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
 * or by a value the server keeps for the account ({guide}, {novice}, {nick}), or by the port the
 * stand-in listens on ({port}). A file whose first
 * field line is "error text" answers with an error: actionId 0 and the text. A line that starts
 * with a condition, "[Name=a|b] h 2" or "[Name!=a] h 2", counts only where {Name} is (or is not)
 * one of those values; a line may start with several. "include NAME" stands for the lines of NAME.txt (a part several replies
 * share, such as a battle).
 */
public class GameServer {
	/** The key the client's DES password encoding uses (the first 8 bytes of BaseParse.Key). */
	private static final byte[] DES_KEY = "YOUR_SIG".getBytes(StandardCharsets.US_ASCII);
	private static final Pattern VAR = Pattern.compile("\\{(\\w+)\\}");

	/**
	 * What an account starts with where replies depend on what it did: force 1's main troop not
	 * beaten ({beat3}), its clear reward not due ({reward}), the boss not encouraged ({encourage}),
	 * in no campaign team ({team}: own, t1 or t3; {teamMax}, the others in its own team {mates}),
	 * joining no team of itself ({autoBudui}, {autoNum}, {autoForce}), the campaign not cooling
	 * down (campEnd, ms); home area and country ({area} 1, {country} 1; country 4 群雄 may still
	 * choose one), the world map shown ({world} 1: NewMap, 0: MapScreen), the area war
	 * ({areaFight} 1: targets open, 2: launched on {areaFightTarget}), the emperor-city war
	 * ({emperorWar}), not invested today ({invested}), the legion farm not cooling down (farmEnd,
	 * ms), no way to the other world ({canMove}), holding farmland 1 and mine 101 (lands), none
	 * of them sped up (rushed). accounts.txt may give any of them.
	 */
	private static final String[][] STATE = { { "beat3", "0" }, { "reward", "0" }, { "encourage", "0" },
			{ "team", "" }, { "teamMax", "3" }, { "mates", "" }, { "autoBudui", "0" }, { "autoNum", "0" },
			{ "autoForce", "0" }, { "campEnd", "0" }, { "area", "1" }, { "country", "1" }, { "world", "1" },
			{ "areaFight", "0" }, { "areaFightTarget", "2" }, { "emperorWar", "0" }, { "invested", "0" },
			{ "farmEnd", "0" }, { "canMove", "0" }, { "lands", ",1,101," }, { "rushed", "," } };
	/**
	 * The other players of area 1 (1041, 1057, 1066), as a campaign team holds them: UserId,
	 * NickName, ExpLevel, HeadId, EmptySoldier, Quhao, AutoJoinMark. sun leads team t1, zhou the 强军
	 * team t3; sun and cao join the account's own team of themselves.
	 */
	private static final Map<String, String[]> MATES = new HashMap<String, String[]>();
	static {
		MATES.put("sun", new String[] { "2001", "孙仲谋", "15", "head_1001_2", "0", "1", "1" });
		MATES.put("cao", new String[] { "2002", "曹孟德", "18", "head_1001_3", "1", "2", "0" });
		MATES.put("zhou", new String[] { "2003", "周公瑾", "20", "head_1001_4", "0", "1", "0" });
		MATES.put("liu", new String[] { "2004", "刘玄德", "16", "head_1001_5", "0", "1", "0" });
		MATES.put("lv", new String[] { "2005", "吕奉先", "25", "head_1001_6", "0", "1", "0" });
	}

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
		// Accounts known before the run: passport id, password, nickname, GuideId, NoviceGuideId,
		// then any state (STATE) as name=value.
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
		if (account != null) {
			for (String[] d : STATE)
				account.putIfAbsent(d[0], d[1]);
			account.putIfAbsent("pid", sessions.get(sid));
		}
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
				account.put("campEnd", String.valueOf(System.currentTimeMillis() + 30 * 60 * 1000L));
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
				vars.put("farmCold", String.valueOf(Math.max(0, (Long.parseLong(account.get("farmEnd")) - System.currentTimeMillis() + 999) / 1000)));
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
		case 8057: // taking the farm: it cools down for 30 minutes
			if (account != null)
				account.put("farmEnd", String.valueOf(System.currentTimeMillis() + 30 * 60 * 1000L));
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
		case 1041: // an area's players: the account's own city is in its home area
			if (account != null)
				vars.put("home", String.valueOf(q.get("AreaId")).equals(account.get("area")) ? "1" : "0");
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
				vars.put("campCold", String.valueOf(Math.max(0, (Long.parseLong(account.get("campEnd")) - System.currentTimeMillis() + 999) / 1000)));
			break;
		case 1017: // clearing the campaign's cooldown (type 3, list 1) or the legion farm's (type 3, list 2)
			if (account != null && "2".equals(q.get("Optype")) && "3".equals(q.get("ColdTimeType")))
				account.put("2".equals(q.get("ColdListId")) ? "farmEnd" : "campEnd", "0");
			break;
		case 3061: // encouraging the boss, at most 5 times
			if (account != null) {
				int n = Integer.parseInt(account.get("encourage"));
				if (n >= 5)
					return error("鼓舞次数已用完");
				account.put("encourage", String.valueOf(n + 1));
			}
			break;
		}
		if (account != null)
			for (Map.Entry<String, String> e : account.entrySet())
				vars.putIfAbsent(e.getKey(), e.getValue());
		File f = new File(data, action + ".txt");
		if (!f.exists())
			return error("未知协议 " + action);
		return reply(action, lines(f), vars);
	}

	/**
	 * The data file's lines, a line "include NAME" giving way to the lines of NAME.txt beside it (under
	 * the include line's conditions).
	 */
	static List<String> lines(File f) throws IOException {
		List<String> lines = new java.util.ArrayList<String>();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			String rest = line.replaceFirst("^(\\[[^\\]]*\\])*\\s*", ""), conditions = line.substring(0, line.length() - rest.length());
			if (rest.startsWith("include "))
				for (String part : lines(new File(f.getParentFile(), rest.substring(8).trim() + ".txt")))
					lines.add(conditions + part);
			else
				lines.add(line);
		}
		return lines;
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
