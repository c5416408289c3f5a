// Part of the stand-in game server (see GameServer): what the players say to each other during a
// run, for the replies that must show it. Letters between an account and the players named in
// data/talk.txt (2006-2009), horn messages on the three horn channels (2008, 2010), the friend
// search of the chat screens (15000), and the account's cooldown alert settings (1076).
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists reach the data files as records: {NAME} is the count and {NAME.i.Field} the fields of
 * record i, which GameServer's "each NAME" lines give once per record (see GameServer.each).
 * Lists are paged as the request's PageIndex and PageSize ask: {RecNum}, {PageNum}, {PageSize},
 * {PageIndex}, {CurRecNum}.
 */
class Social {
	/** Players by user id: QuHao, HeadId, VipLv, NickName. */
	private final Map<Integer, String[]> players = new LinkedHashMap<Integer, String[]>();
	/** Letters every account starts with: partner id, MessageType, time, text. */
	private final List<String[]> firstLetters = new ArrayList<String[]>();
	/** Letters by account, then by partner: message id, MessageType (1 from the partner, 2 from the account), time, text. */
	private final Map<String, Map<Integer, List<String[]>>> letters = new HashMap<String, Map<Integer, List<String[]>>>();
	/** Horn messages by channel, newest last: message id, user id, time, text. */
	private final Map<Integer, List<String[]>> horns = new HashMap<Integer, List<String[]>>();
	private final Map<String, Map<String, String>> accounts;
	private int nextId = 1;

	/** Reads data/talk.txt (its format is in its top comment). */
	Social(File data, Map<String, Map<String, String>> accounts) throws IOException {
		this.accounts = accounts;
		for (String line : Files.readAllLines(new File(data, "talk.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\s+", 6);
			if (line.startsWith("player"))
				players.put(Integer.valueOf(f[1]), new String[] { f[2], f[3], f[4], f[5] });
			else if (line.startsWith("letter"))
				firstLetters.add(new String[] { f[1], f[2], f[3] + " " + f[4], f[5] });
			else if (line.startsWith("horn"))
				channel(Integer.parseInt(f[1])).add(new String[] { String.valueOf(nextId++), f[2], f[3] + " " + f[4], f[5] });
		}
	}

	/**
	 * Puts what the reply to action shows into vars, or returns an error reply where the request
	 * can't be served; null otherwise. pid is the account of the request's session, if any.
	 */
	byte[] answer(int action, Map<String, String> q, String pid, Map<String, String> account, Map<String, String> vars) {
		if (account != null) {
			// UnReadMessage of 1005 (bit 1 a war report, bit 3 a world horn ...) and the alert settings
			account.putIfAbsent("unread", "2");
			account.putIfAbsent("cold", "1|3");
		}
		switch (action) {
		case 1076: // cooldown alerts: 1 read, 2 keep the new list
			if (account != null && "2".equals(q.get("OpType"))) {
				account.put("cold", q.get("NewColdTypeList"));
				vars.put("Message", "提醒设置已保存");
			}
			break;
		case 2006: { // the account's letters, one row per partner, latest first
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map.Entry<Integer, List<String[]>> e : letters(pid).entrySet()) {
				String[] player = players.get(e.getKey()), last = e.getValue().get(e.getValue().size() - 1);
				rows.add(0, record("OpTime", last[2], "OpUserID", e.getKey(), "OpNickName", player[3], "OpHeadId",
						player[1], "OpMessage", last[3], "OpMessageID", last[0], "QuhaoId", player[0]));
			}
			page("letters", rows, q, vars);
			break;
		}
		case 2007: { // the letters with one partner, oldest first
			int partner = number(q.get("ToUserId"));
			String[] player = players.get(partner);
			if (player == null)
				return GameServer.error("没有这位玩家");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			List<String[]> talk = letters(pid).get(partner);
			for (String[] m : talk == null ? new ArrayList<String[]>() : talk)
				rows.add(record("LeaveMessageId", m[0], "MessageType", m[1], "LeaveTime", m[2], "LeaveMessage", m[3]));
			page("talk", rows, q, vars);
			vars.putAll(record("OpUserID", partner, "OpNickName", player[3], "OpHeadId", player[1], "OpVIP_LV", player[2]));
			break;
		}
		case 2008: { // a letter (channel 0) or a horn message (1, 15, 16)
			int channel = number(q.get("ChannelID"));
			String text = q.get("Cont"), now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			if (channel == 0) {
				int partner = number(q.get("FriendID"));
				if (!players.containsKey(partner))
					return GameServer.error("没有这位玩家");
				List<String[]> talk = letters(pid).remove(partner);
				if (talk == null)
					talk = new ArrayList<String[]>();
				talk.add(new String[] { String.valueOf(nextId++), "2", now, text });
				letters(pid).put(partner, talk);
			} else if (account != null) {
				players.putIfAbsent(number(pid), new String[] { "1", "head_1001_1", "2", account.get("nick") });
				channel(channel).add(new String[] { String.valueOf(nextId++), pid, now, text });
			}
			vars.put("Stat", "0");
			break;
		}
		case 2009: { // delete one letter (single, by its id) or all letters with a partner (all, by the id of the last)
			boolean all = "all".equals(q.get("DeleteType"));
			String id = q.get("MessageID");
			vars.put("Stat", "1");
			for (Map.Entry<Integer, List<String[]>> e : letters(pid).entrySet()) {
				List<String[]> talk = e.getValue();
				for (int i = 0; i < talk.size(); i++)
					if (talk.get(i)[0].equals(id) && (!all || i == talk.size() - 1)) {
						if (all || talk.size() == 1)
							letters(pid).remove(e.getKey());
						else
							talk.remove(i);
						vars.put("Stat", "0");
						return null;
					}
			}
			break;
		}
		case 2010: { // a horn channel, latest first
			int channel = number(q.get("ChannelID"));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] m : channel(channel)) {
				String[] player = players.get(number(m[1]));
				rows.add(0, record("LeaveMessageId", m[0], "LeaveTime", m[2], "OpUserID", m[1], "OpNickName", player[3],
						"OpHeadId", player[1], "LeaveMessage", m[3], "ChannelID", channel, "OpVIP_LV", player[2]));
			}
			page("chat", rows, q, vars);
			break;
		}
		case 15000: // friend search by nickname or passport id: the chat id of that account
			for (Map.Entry<String, Map<String, String>> e : accounts.entrySet())
				if (e.getKey().equals(q.get("SouSuo")) || e.getValue().get("nick").equals(q.get("SouSuo")))
					vars.put("ChatSysPid", e.getKey());
			if (!vars.containsKey("ChatSysPid"))
				return GameServer.error("查无此人");
			break;
		}
		return null;
	}

	private Map<Integer, List<String[]>> letters(String pid) {
		Map<Integer, List<String[]>> mine = letters.get(pid);
		if (mine == null) {
			mine = new LinkedHashMap<Integer, List<String[]>>();
			for (String[] l : firstLetters) {
				Integer partner = Integer.valueOf(l[0]);
				mine.putIfAbsent(partner, new ArrayList<String[]>());
				mine.get(partner).add(new String[] { String.valueOf(nextId++), l[1], l[2], l[3] });
			}
			letters.put(pid, mine);
		}
		return mine;
	}

	private List<String[]> channel(int channel) {
		return horns.computeIfAbsent(channel, c -> new ArrayList<String[]>());
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static Map<String, String> record(Object... kv) {
		Map<String, String> r = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], String.valueOf(kv[i + 1]));
		return r;
	}

	/** The page of rows the request asks for, as the records NAME, with the page fields. */
	private static void page(String name, List<Map<String, String>> rows, Map<String, String> q, Map<String, String> vars) {
		int size = Math.max(1, number(q.get("PageSize"))), pages = (rows.size() + size - 1) / size;
		int index = Math.max(0, Math.min(number(q.get("PageIndex")), pages - 1));
		List<Map<String, String>> shown = rows.subList(Math.min(rows.size(), index * size), Math.min(rows.size(), (index + 1) * size));
		vars.putAll(record("RecNum", rows.size(), "PageNum", pages, "PageSize", size, "PageIndex", index, "CurRecNum", shown.size(), name, shown.size()));
		for (int i = 0; i < shown.size(); i++)
			for (Map.Entry<String, String> e : shown.get(i).entrySet())
				vars.put(name + "." + i + "." + e.getKey(), e.getValue());
	}
}
