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
 * one of those values. "include NAME" stands for the lines of NAME.txt (a part several replies
 * share, such as a battle).
 */
public class GameServer {
	/** The key the client's DES password encoding uses (the first 8 bytes of BaseParse.Key). */
	private static final byte[] DES_KEY = "YOUR_SIG".getBytes(StandardCharsets.US_ASCII);
	private static final Pattern VAR = Pattern.compile("\\{(\\w+)\\}");

	/**
	 * What an account starts with where replies depend on what it did: force 1's main troop not
	 * beaten ({beat3}), its clear reward not due ({reward}), the boss not encouraged ({encourage});
	 * home area and country ({area} 1, {country} 1; country 4 群雄 may still choose one), the world
	 * map shown ({world} 1: NewMap, 0: MapScreen), the wars under way (area war {areaFight} 1:
	 * targets open, 2: launched on {areaFightTarget}; emperor-city war {emperorWar} 1 and its stage
	 * {emperorStat} 1: sign-up, 2: fighting; barbarian dungeon {barbarian}), the national
	 * treasury's reward ({treasury} 1 due, 2 taken), the day's salary ({bread}), the policies set
	 * ({policy1}-{policy3}, 3 set already), the arena prizes due ({arenaPrize}, {corpArenaPrize}),
	 * the ring generals picked ({embattle}), ring 3 taken ({ring3}). accounts.txt may give any of
	 * them.
	 */
	private static final String[][] STATE = { { "beat3", "0" }, { "reward", "0" }, { "encourage", "0" },
			{ "area", "1" }, { "country", "1" }, { "world", "1" }, { "areaFight", "0" }, { "areaFightTarget", "2" },
			{ "emperorWar", "0" }, { "emperorStat", "1" }, { "barbarian", "0" }, { "treasury", "1" }, { "bread", "0" },
			{ "policy1", "0" }, { "policy2", "0" }, { "policy3", "1" }, { "arenaPrize", "1" }, { "corpArenaPrize", "1" },
			{ "embattle", "0" }, { "ring3", "0" } };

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
				long now = System.currentTimeMillis();
				if (action != 3302)
					account.remove("activityEntered");
				else
					account.putIfAbsent("activityEntered", String.valueOf(now));
				long entered = Long.parseLong(account.getOrDefault("activityEntered", String.valueOf(now)));
				vars.put("countDown", String.valueOf(Math.max(0, 25 - (now - entered) / 1000)));
			}
			break;
		case 3024: // launch the area war on a city: while the targets are open (1), never on the own
			// country's city (area id = country id)
			if (account != null) {
				if (!"1".equals(account.get("areaFight")))
					return error("本国已发动区战，请等待区战开始");
				if (q.get("AreaId").equals(account.get("country")))
					return error("不能对本国城市发动区战");
				account.put("areaFight", "2");
				account.put("areaFightTarget", q.get("AreaId"));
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
				if ("1".equals(account.get("bread")))
					return error("今日俸禄已领取");
				account.put("bread", "1");
			}
			break;
		case 9024: // the policies set for these countries
			if (account != null)
				for (String id : q.get("CountryIds").split(","))
					account.put("policy" + id.trim(), "1");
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
		case 1040: // the world map offers a choice of country while the player has none (4 群雄)
			if (account != null)
				vars.put("chooseCountry", "4".equals(account.get("country")) ? "1" : "0");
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
		}
		if (account != null)
			for (Map.Entry<String, String> e : account.entrySet())
				vars.putIfAbsent(e.getKey(), e.getValue());
		File f = new File(data, action + ".txt");
		if (!f.exists())
			return error("未知协议 " + action);
		return reply(action, lines(f), vars);
	}

	/** The data file's lines, a line "include NAME" giving way to the lines of NAME.txt beside it. */
	static List<String> lines(File f) throws IOException {
		List<String> lines = new java.util.ArrayList<String>();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("include "))
				lines.addAll(lines(new File(f.getParentFile(), line.substring(8).trim() + ".txt")));
			else
				lines.add(line);
		}
		return lines;
	}

	/** Builds the reply from the data file's field lines, with {Name} replaced from vars. */
	static byte[] reply(int action, List<String> lines, Map<String, String> vars) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String line : lines) {
			if (line.startsWith("[")) {
				int end = line.indexOf(']');
				if (!holds(line.substring(1, end), vars))
					continue;
				line = line.substring(end + 1).trim();
			}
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
