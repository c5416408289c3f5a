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
 * or by a value the server keeps for the account ({pid}, {guide}, {novice}, {nick}, and any name=value
 * given after an account in accounts.txt); {Name:v} gives v where there is none. A file whose first
 * field line is "error text" answers with an error: actionId 0 and the text. A request one of whose
 * values is V is answered from <ActionID>-V.txt where that file exists (e.g. 8002-C1002.txt).
 */
public class GameServer {
	/** The key the client's DES password encoding uses (the first 8 bytes of BaseParse.Key). */
	private static final byte[] DES_KEY = "YOUR_SIG".getBytes(StandardCharsets.US_ASCII);
	private static final Pattern VAR = Pattern.compile("\\{(\\w+)(?::([^}]*))?\\}");

	private final HttpServer http;
	private final File data;
	/** Accounts by passport id: password, nickname, tutorial state. */
	private final Map<String, Map<String, String>> accounts = new HashMap<String, Map<String, String>>();
	/** The account each session id belongs to. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	private int nextPassport = 100001;
	/** The id the next legion a player creates gets (those in the data files are C1001-C1003). */
	private int nextLegion = 2001;

	public GameServer(int port, File data) throws IOException {
		this.data = data;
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
			for (int i = 5; i < f.length; i++)
				account.put(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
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
		// Zone addresses name this server's own port ({port}), which each checkout sets in raw/read.
		vars.put("port", String.valueOf(http.getAddress().getPort()));
		String sid = q.containsKey("Sid") ? q.get("Sid") : q.get("sid");
		Map<String, String> account = accounts.get(sessions.get(sid));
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
		case 1071: // a guided step done
			if (account != null)
				account.put("novice", q.get("NoviceGuideId"));
			break;
		}
		if (account != null) {
			vars.putIfAbsent("pid", sessions.get(sid));
			for (Map.Entry<String, String> e : account.entrySet())
				vars.putIfAbsent(e.getKey(), e.getValue());
		}
		File f = new File(data, action + ".txt");
		for (String v : q.values())
			if (v.matches("\\w+") && new File(data, action + "-" + v + ".txt").exists())
				f = new File(data, action + "-" + v + ".txt");
		if (!f.exists())
			return error("未知协议 " + action);
		return reply(action, Files.readAllLines(f.toPath(), StandardCharsets.UTF_8), vars);
	}

	/** Builds the reply from the data file's field lines, with {Name} replaced from vars. */
	static byte[] reply(int action, List<String> lines, Map<String, String> vars) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String line : lines) {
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
