/*
 * Stand-in for the app's backend: the state and rules of the server stand-in (see StubServer).
 * It keeps users, tokens, codes, works and answers, favourites, notes, words, comments, classes,
 * homework, messages and files in memory, with papers, questions, dictionary, versions and classes
 * read from data.json, and computes every reply from that state and the request.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

public class Store {
	static final Gson G = new Gson();
	static final String[] SUBJECTS = {"R", "L", "S", "W"};
	static final List<String> ABILITIES = Arrays.asList("语言", "语篇", "思维", "语用");
	/** MO methods that need no signed-in user. */
	static final Set<String> MO_OPEN = new HashSet<>(Arrays.asList("user/userLogin", "user/verifyCodeSend",
			"user/verifyCodeCheck", "user/userRegist", "user/userPwdReset", "rest/loginVistor", "rest/checkVer",
			"rest/personValidate"));

	public static class Contact {
		public long id, userId;
		public String contact;
		public int contactType, userStatus = 1, isCheck = 1;
	}

	public static class User {
		public long userId;
		public String pwd;
		public boolean visitor;
		public final Map<String, Object> profile = new LinkedHashMap<>();
		public final Map<String, Object> stu = new LinkedHashMap<>();
		public final List<Contact> contacts = new ArrayList<>();

		public String contact(int type) {
			for (Contact c : contacts) if (c.contactType == type) return c.contact;
			return null;
		}
	}

	public static class Code {
		public String key, account, code, busiType;
		public boolean checked;
	}

	public static class Answer {
		public String ans, time;
		public int secs;
	}

	public static class Work {
		public long wkId, userId, jobId, lastQueId;
		public int wkType;
		public String papCode, timeEnd, score, comment;
		public boolean committed;
		public final List<Long> queIds = new ArrayList<>();
		public final Map<Long, Answer> answers = new LinkedHashMap<>();
		/** Teacher's marks per question: {score, comment}. */
		public final Map<Long, String[]> marks = new HashMap<>();
	}

	public static class Job {
		public long jobId, classId, userId, wkId;
		public String jobName, beginTime, endTime;
		public int jobType, wkType, wtype, lenSec;
	}

	public static class Clazz {
		public long classId;
		public String classCode, className, classTeacher, classOrganization, subjectType, classStartTime;
		public final transient Map<Long, String> members = new LinkedHashMap<>();
		public final transient List<JsonObject> bulletins = new ArrayList<>();
		public final transient List<JsonObject> homework = new ArrayList<>();
	}

	public static class Msg {
		public long id, s;
		public int y, p;
		public String i = "0", t, ti, c, d, u, n, sn;
		public transient long userId;
		public transient boolean read;
		public transient int dealResult;
	}

	public static class Comment {
		public long discussionId, discussionSeq, topicId, idReply;
		public int topicType;
		public String disContent, timeDiscussion;
		public transient long userId, replyUserId;
	}

	public static class Note {
		public long noteId, userId, contentId;
		public String content, timeUpdate;
		public int importLevel;
	}

	public static class Fav {
		public long id, userId, queId;
		public String timeUpdate;
	}

	public static class Word {
		public long userId, queId, wkId;
		public String wid, wordTxt, timeUpdate;
	}

	public final Map<Long, User> users = new LinkedHashMap<>();
	public final Map<String, Long> tokens = new HashMap<>();
	public final List<Code> codes = new ArrayList<>();
	public final Map<Long, Work> works = new LinkedHashMap<>();
	public final List<Job> jobs = new ArrayList<>();
	public final Map<Long, Clazz> classes = new LinkedHashMap<>();
	public final List<Msg> messages = new ArrayList<>();
	public final List<Comment> comments = new ArrayList<>();
	public final List<Note> notes = new ArrayList<>();
	public final List<Fav> favs = new ArrayList<>();
	public final List<Word> words = new ArrayList<>();
	public final List<JsonObject> feedback = new ArrayList<>();
	public final Map<Long, String> pushTokens = new HashMap<>();
	/** Stored files by path (e.g. data/UPLOAD/20240101/9.wav) and photo attIndex to path. */
	public final Map<String, byte[]> files = new HashMap<>();
	public final Map<String, String> photos = new HashMap<>();
	/** Data file parts: questions by queId, reading resources by readId, papers, dictionary, versions. */
	public final Map<Long, JsonObject> questions = new LinkedHashMap<>();
	public final Map<Long, JsonObject> reads = new HashMap<>();
	public final List<JsonObject> papers = new ArrayList<>();
	public final List<JsonObject> dictionary = new ArrayList<>();
	public final List<JsonObject> versions = new ArrayList<>();
	/** The QQ account the stand-in QQ login page signs in. */
	public String qqOpenId = "qq-openid-0001", qqNick = "QQ用户";
	private long seq = 100000;

	public Store() {
		JsonObject d = load();
		for (JsonElement e : d.getAsJsonArray("papers")) papers.add(e.getAsJsonObject());
		for (JsonElement e : d.getAsJsonArray("reads")) reads.put(e.getAsJsonObject().get("readId").getAsLong(), e.getAsJsonObject());
		for (JsonElement e : d.getAsJsonArray("questions")) questions.put(e.getAsJsonObject().get("queId").getAsLong(), e.getAsJsonObject());
		for (JsonElement e : d.getAsJsonArray("words")) dictionary.add(e.getAsJsonObject());
		for (JsonElement e : d.getAsJsonArray("versions")) versions.add(e.getAsJsonObject());
		for (JsonElement e : d.getAsJsonArray("classes")) {
			JsonObject o = e.getAsJsonObject();
			Clazz c = G.fromJson(o, Clazz.class);
			for (JsonElement b : o.getAsJsonArray("bulletins")) c.bulletins.add(b.getAsJsonObject());
			for (JsonElement h : o.getAsJsonArray("homework")) c.homework.add(h.getAsJsonObject());
			classes.put(c.classId, c);
		}
	}

	static JsonObject load() {
		try (InputStream in = Store.class.getResourceAsStream("data.json")) {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("stubs/server/data.json not readable", e);
		}
	}

	// ---- accessors for tests and runs ----

	/** The last verification code sent to an account, or null. */
	public synchronized String lastCode(String account) {
		for (int i = codes.size() - 1; i >= 0; i--) if (codes.get(i).account.equals(account)) return codes.get(i).code;
		return null;
	}

	/** Adds a member with an account (phone or e-mail) and a plain password; returns its userId. */
	public synchronized long addUser(String account, String password, String nameNick) {
		User u = newUser(false);
		u.pwd = md5(password);
		addContact(u, account.contains("@") ? 1 : 2, account);
		u.profile.put("nameNick", nameNick);
		return u.userId;
	}

	public synchronized User user(String account) {
		for (User u : users.values()) for (Contact c : u.contacts) if (c.contact.equals(account)) return u;
		return null;
	}

	public synchronized void addContact(long userId, int type, String contact) {
		addContact(users.get(userId), type, contact);
	}

	/** A new token for a user (as a login gives). */
	public synchronized String login(long userId) {
		String tid = UUID.randomUUID().toString().replace("-", "");
		tokens.put(tid, userId);
		return tid;
	}

	/** Ends every session of a user, so its tid gets HTTP 900 / code "-1". */
	public synchronized void expire(long userId) {
		tokens.values().removeIf(v -> v == userId);
	}

	public synchronized User byTid(String tid) {
		Long id = tid == null ? null : tokens.get(tid);
		return id == null ? null : users.get(id);
	}

	/** The JSON the stand-in QQ login page hands to android.showSource. */
	public synchronized String qqResp() {
		return G.toJson(o("status", 1, "user", o("acQq", qqOpenId, "nameNick", qqNick, "gender", 1,
				"photoUrl30", null, "photoUrl50", null, "photoUrl100", null)));
	}

	public synchronized long addClass(String code, String name, String teacher, String org) {
		Clazz c = new Clazz();
		c.classId = ++seq;
		c.classCode = code;
		c.className = name;
		c.classTeacher = teacher;
		c.classOrganization = org;
		c.subjectType = "TOEFL";
		c.classStartTime = now().substring(0, 10);
		classes.put(c.classId, c);
		return c.classId;
	}

	public synchronized void postBulletin(long classId, String title, String content) {
		classes.get(classId).bulletins.add(0, o("title", title, "content", content, "createtime", now()));
	}

	/** Gives a class a homework of the given questions; every member gets it and a message. Returns jobId. */
	public synchronized long assignHomework(long classId, String jobName, int wtype, long... queIds) {
		Clazz c = classes.get(classId);
		JsonObject h = o("jobId", ++seq, "jobName", jobName, "jobType", 1, "wkType", 1, "wtype", wtype, "queIds", queIds,
				"beginTime", now(), "endTime", time(System.currentTimeMillis() + 7 * 86400000L), "lenSec", 1800);
		c.homework.add(h);
		for (long m : c.members.keySet()) assign(c, h, m);
		return h.get("jobId").getAsLong();
	}

	/** The teacher's mark: a question mark when queId > 0, else the mark of the whole homework/work. */
	public synchronized void mark(long wkId, long queId, String score, String comment) {
		Work w = works.get(wkId);
		if (queId > 0) w.marks.put(queId, new String[]{score, comment});
		else {
			w.score = score;
			w.comment = comment;
		}
		for (Job j : jobs) if (j.wkId == wkId) message(j.userId, 7, "作业已批改", j.jobName + " 已批改", String.valueOf(j.jobId), null);
	}

	/** A class invitation message (type 1) for a user; returns the message id. */
	public synchronized long invite(long userId, long classId) {
		Clazz c = classes.get(classId);
		Msg m = message(userId, 1, "班级邀请", c.classTeacher + " 邀请你加入 " + c.className, String.valueOf(classId), null);
		m.sn = c.classTeacher;
		return m.id;
	}

	public synchronized Msg message(long userId, int type, String title, String text, String cid, String url) {
		Msg m = new Msg();
		m.id = ++seq;
		m.userId = userId;
		m.y = type;
		m.ti = title;
		m.t = text;
		m.c = cid;
		m.u = url;
		m.d = now();
		m.s = 1;
		m.sn = "系统";
		messages.add(m);
		return m;
	}

	public synchronized void addVersion(int verNum, String verCode, String remark, int hasMust) {
		versions.add(o("verId", ++seq, "appCode", "az-1005", "verNum", verNum, "verCode", verCode, "sysType", "android",
				"remark", remark, "hasMust", hasMust));
	}

	// ---- helpers ----

	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
		return o;
	}

	static String s(JsonObject b, String k) {
		JsonElement e = b == null ? null : b.get(k);
		return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
	}

	static long l(JsonObject b, String k) {
		try {
			String v = s(b, k);
			return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JsonObject obj(JsonObject b, String k) {
		JsonElement e = b == null ? null : b.get(k);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	static String now() {
		return time(System.currentTimeMillis());
	}

	static long parseTime(String t) {
		if (t == null || t.isEmpty()) return -1;
		if (t.matches("\\d{10,}")) return Long.parseLong(t);
		for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
			try {
				return new SimpleDateFormat(f).parse(t).getTime();
			} catch (Exception ignored) {
			}
		}
		return -1;
	}

	static <T> List<T> page(List<T> all, long pageNum, long size) {
		int from = (int) Math.max(0, (Math.max(pageNum, 1) - 1) * (size > 0 ? size : 10));
		return all.subList(Math.min(from, all.size()), (int) Math.min(all.size(), from + (size > 0 ? size : 10)));
	}

	User newUser(boolean visitor) {
		User u = new User();
		u.userId = ++seq;
		u.visitor = visitor;
		u.profile.put("gender", 0);
		users.put(u.userId, u);
		return u;
	}

	void addContact(User u, int type, String contact) {
		u.contacts.removeIf(c -> c.contactType == type);
		Contact c = new Contact();
		c.id = ++seq;
		c.userId = u.userId;
		c.contactType = type;
		c.contact = contact;
		u.contacts.add(c);
	}

	/** The user as UserInfo (MO replies: numeric birthday) or as User (webcenter and rest replies). */
	JsonObject userJson(User u, boolean info) {
		JsonObject o = G.toJsonTree(u.profile).getAsJsonObject();
		if (info) o.addProperty("userId", u.userId);
		else o.addProperty("userId", String.valueOf(u.userId));
		Object b = u.profile.get("birthday");
		if (b != null && !info) o.addProperty("birthday", time(((Number) b).longValue()).substring(0, 10));
		o.addProperty("pwd", u.pwd); // the app keeps the user's password hash from each user reply
		o.addProperty("acEmail", u.contact(1));
		o.addProperty("acMobile", u.contact(2));
		o.addProperty("acQq", u.contact(4));
		o.addProperty("wxid", u.contact(5));
		o.addProperty("isVisitor", u.visitor ? 1 : 0);
		o.addProperty("state", 1);
		o.add("contacts", G.toJsonTree(u.contacts));
		o.add("basStu", G.toJsonTree(u.stu));
		return o;
	}

	JsonObject q(long queId) {
		return questions.get(queId);
	}

	static String subject(JsonObject q) {
		return s(q, "subject");
	}

	/** null for a question without a key (speaking, writing, custom), else whether the answer is right. */
	static Boolean right(JsonObject q, String ans) {
		String r = s(q, "rAnswer");
		if (r == null) return null;
		String a = ans == null ? "" : ans.toUpperCase().replaceAll("[^A-Z]", "");
		r = r.toUpperCase().replaceAll("[^A-Z]", "");
		if (l(q, "queType") == 21 || l(q, "queType") == 22) {
			char[] x = a.toCharArray(), y = r.toCharArray();
			Arrays.sort(x);
			Arrays.sort(y);
			return Arrays.equals(x, y);
		}
		return a.equals(r);
	}

	/** Standard time of a question in seconds. */
	static int standard(JsonObject q) {
		switch (subject(q)) {
			case "R": return 90;
			case "L": return 60;
			case "S": return 60;
			case "W": return l(q, "queType") == 41 ? 1800 : 1200;
			default: return 600;
		}
	}

	static int ansType(JsonObject q, Answer a) {
		if (a == null || a.ans == null || a.ans.isEmpty()) return 0;
		Boolean r = right(q, a.ans);
		return r == null || r ? 1 : -1;
	}

	static JsonObject strip(JsonObject q) {
		JsonObject c = q.deepCopy();
		c.remove("paper");
		return c;
	}

	// ---- works ----

	/** Question groups of a subject or type: questions sharing a passage, or one question each. */
	List<List<Long>> groups(String subject, int queType) {
		Map<String, List<Long>> g = new LinkedHashMap<>();
		for (JsonObject q : questions.values()) {
			if (s(q, "paper") == null || (subject != null && !subject.equals(subject(q))) || (queType > 0 && l(q, "queType") != queType)) continue;
			String k = l(q, "readId") > 0 && !"S".equals(subject(q)) && !"W".equals(subject(q)) ? "r" + l(q, "readId") : "q" + l(q, "queId");
			g.computeIfAbsent(k, x -> new ArrayList<>()).add(l(q, "queId"));
		}
		return new ArrayList<>(g.values());
	}

	/** The first group the user has not answered yet in a committed work, else the first group. */
	List<Long> nextGroup(User u, String subject, int queType) {
		List<List<Long>> gs = groups(subject, queType);
		if (gs.isEmpty()) return Collections.emptyList();
		Set<Long> done = new HashSet<>();
		for (Work w : works.values()) if (w.userId == u.userId && w.committed) done.addAll(w.answers.keySet());
		for (List<Long> g : gs) if (!done.containsAll(g)) return g;
		return gs.get(0);
	}

	Work newWork(User u, int wkType, String papCode, List<Long> queIds) {
		Work w = new Work();
		w.wkId = ++seq;
		w.userId = u.userId;
		w.wkType = wkType;
		w.papCode = papCode;
		w.queIds.addAll(queIds);
		works.put(w.wkId, w);
		return w;
	}

	Object getWorkInfo(User u, JsonObject b) {
		int wkType = (int) l(b, "wkType");
		String pap = s(b, "papCode");
		Work w = works.get(l(b, "workId"));
		if (w != null && w.userId != u.userId) w = null;
		if (w == null && l(b, "workId") == 0) {
			for (Work x : works.values())
				if (x.userId == u.userId && !x.committed && x.jobId == 0 && x.wkType == wkType && Objects.equals(x.papCode, pap)) w = x;
			if (w == null) {
				List<Long> ids = new ArrayList<>();
				if (wkType == 56) {
					for (JsonObject q : questions.values()) if (pap != null && pap.equals(s(q, "paper"))) ids.add(l(q, "queId"));
				} else if (wkType >= 51 && wkType <= 54) {
					ids.addAll(nextGroup(u, SUBJECTS[wkType - 51], 0));
				} else if (wkType == 62) {
					for (String sub : SUBJECTS) ids.addAll(nextGroup(u, sub, 0));
				} else {
					ids.addAll(nextGroup(u, null, wkType));
				}
				if (!ids.isEmpty()) w = newWork(u, wkType, pap, ids);
			}
		}
		// the requested type is echoed (e.g. 777, a review of a homework work)
		JsonObject r = o("wkId", w == null ? 0 : w.wkId, "wkType", wkType != 0 || w == null ? wkType : w.wkType, "questions", new JsonArray());
		if (w == null) return r;
		LinkedHashSet<String> subs = new LinkedHashSet<>();
		int total = 0, used = 0, audio = 0;
		for (long id : w.queIds) {
			JsonObject q = q(id);
			Answer a = w.answers.get(id);
			subs.add(subject(q));
			total += standard(q);
			used += a == null ? 0 : a.secs;
			if ("L".equals(subject(q)) || "S".equals(subject(q))) audio = 1;
			r.getAsJsonArray("questions").add(o("queId", id, "queType", l(q, "queType"), "subject", subject(q), "readId", l(q, "readId"),
					"attr", q.get("attr"), "files", q.get("files"), "ansType", ansType(q, a), "uAnswer", a == null ? null : a.ans));
		}
		// resumes after the last answered question
		int i = w.queIds.indexOf(w.lastQueId);
		long last = w.queIds.get(Math.min(i + 1, w.queIds.size() - 1));
		r.addProperty("subject", subject(q(last)));
		r.addProperty("subjects", String.join(",", subs));
		r.addProperty("counts", w.queIds.size());
		r.addProperty("totalTime", total);
		r.addProperty("uTime", used);
		r.addProperty("hasAudio", audio);
		r.addProperty("lastQueId", last);
		return r;
	}

	Object getQuestionInfo(User u, JsonObject b) {
		JsonObject q = q(l(b, "queId"));
		if (q == null) return o();
		JsonObject r = strip(q);
		Work w = works.get(l(b, "workId"));
		Answer a = w != null && w.userId == u.userId ? w.answers.get(l(q, "queId")) : null;
		r.addProperty("uAnswer", a == null ? null : a.ans);
		r.addProperty("ansType", ansType(q, a));
		String[] m = w == null ? null : w.marks.get(l(q, "queId"));
		if (m != null) {
			r.addProperty("score", m[0]);
			r.addProperty("comment", m[1]);
		}
		return r;
	}

	Object answer(User u, JsonObject b) {
		Work w = works.get(l(b, "workId"));
		long id = l(b, "queId");
		if (w == null || w.userId != u.userId || !w.queIds.contains(id)) return o("status", 1, "msg", "题目不在此练习中");
		if (w.committed) return o("status", 1, "msg", "练习已提交");
		Answer a = new Answer();
		a.ans = s(b, "ans");
		a.time = now();
		long st = parseTime(s(b, "startTime")), en = parseTime(s(b, "endTime"));
		a.secs = st > 0 && en >= st ? (int) ((en - st) / 1000) : 0;
		w.answers.remove(id);
		w.answers.put(id, a);
		w.lastQueId = id;
		return o("status", 0, "msg", "ok");
	}

	Object commitJob(User u, JsonObject b) {
		Work w = works.get(l(b, "workId"));
		if (w == null || w.userId != u.userId) return o("status", 1, "msg", "练习不存在");
		if (!w.committed) {
			w.committed = true;
			w.timeEnd = now();
		}
		return o("status", 0, "msg", "ok");
	}

	/** GetResultResp of a work: R and L per subject, S, W and N per question. */
	Object result(Work w) {
		if (w == null) return o("result", new JsonArray());
		Map<String, JsonObject> bySub = new LinkedHashMap<>();
		JsonArray result = new JsonArray();
		int n = 0, right = 0;
		JsonObject times = o("R", 0, "L", 0, "S", 0, "W", 0);
		for (long id : w.queIds) {
			JsonObject q = q(id);
			String sub = subject(q);
			Answer a = w.answers.get(id);
			Boolean ok = a == null ? null : right(q, a.ans);
			boolean objective = s(q, "rAnswer") != null;
			JsonObject rep = objective ? bySub.get(sub) : null;
			if (rep == null) {
				rep = o("subject", sub, "counts", 0, "rcounts", 0, "scounts", 0, "totalTime", 0, "utime", 0, "questions", new JsonArray());
				String[] m = w.marks.get(id);
				if (m != null) {
					rep.addProperty("score", m[0]);
					rep.addProperty("comment", m[1]);
				}
				if (objective) bySub.put(sub, rep);
				result.add(rep);
			}
			add(rep, "counts", 1);
			add(rep, "rcounts", Boolean.TRUE.equals(ok) ? 1 : 0);
			add(rep, "scounts", a != null && a.ans != null && !a.ans.isEmpty() ? 1 : 0);
			add(rep, "totalTime", standard(q));
			add(rep, "utime", a == null ? 0 : a.secs);
			if (times.has(sub)) add(times, sub, standard(q));
			rep.getAsJsonArray("questions").add(o("queId", id, "ansType", ansType(q, a), "uAnswer", a == null ? null : a.ans,
					"subject", sub, "attr", q.get("attr")));
			if (objective) {
				n++;
				right += Boolean.TRUE.equals(ok) ? 1 : 0;
			}
		}
		int total = 0;
		boolean scored = false;
		for (JsonObject rep : bySub.values()) {
			int sc = Math.round(30f * rep.get("rcounts").getAsInt() / rep.get("counts").getAsInt());
			rep.addProperty("score", String.valueOf(sc));
			total += sc;
			scored = true;
		}
		for (String[] m : w.marks.values()) {
			try {
				total += Math.round(Float.parseFloat(m[0]));
				scored = true;
			} catch (Exception ignored) {
			}
		}
		String score = w.score != null ? w.score : scored ? String.valueOf(total) : null;
		return o("wkId", w.wkId, "counts", String.valueOf(n), "rcount", String.valueOf(right),
				"percent", n == 0 ? "--" : String.format(Locale.ROOT, "%.1f%%", 100f * right / n), "score", score,
				"comment", w.comment != null ? w.comment : "答对 " + right + "/" + n, "totalTimes", times, "result", result);
	}

	static void add(JsonObject o, String k, int v) {
		o.addProperty(k, o.get(k).getAsInt() + v);
	}

	/** Attempts of a user over all works: {queId, wkId, subject, right (or null), time, secs}. */
	List<Object[]> attempts(long userId) {
		List<Object[]> r = new ArrayList<>();
		for (Work w : works.values()) {
			if (w.userId != userId) continue;
			for (Map.Entry<Long, Answer> e : w.answers.entrySet()) {
				JsonObject q = q(e.getKey());
				String[] m = w.marks.get(e.getKey());
				Boolean ok = right(q, e.getValue().ans);
				if (ok == null && m != null) ok = parse(m[0]) >= 15;
				r.add(new Object[]{e.getKey(), w.wkId, subject(q), ok, e.getValue().time, e.getValue().secs});
			}
		}
		return r;
	}

	static float parse(String v) {
		try {
			return Float.parseFloat(v);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Per-subject {done, right, judged, score 0-30, last time} of a user, optionally for one day. */
	Map<String, Object[]> subjectStats(long userId, String day) {
		Map<String, Object[]> m = new LinkedHashMap<>();
		for (String sub : SUBJECTS) m.put(sub, new Object[]{0, 0, 0, 0, null});
		for (Object[] a : attempts(userId)) {
			Object[] st = m.get(a[2]);
			if (st == null || (day != null && !((String) a[4]).startsWith(day))) continue;
			st[0] = (int) st[0] + 1;
			if (a[3] != null) st[2] = (int) st[2] + 1;
			if (Boolean.TRUE.equals(a[3])) st[1] = (int) st[1] + 1;
			if (st[4] == null || ((String) a[4]).compareTo((String) st[4]) > 0) st[4] = a[4];
		}
		for (Object[] st : m.values()) st[3] = (int) st[2] == 0 ? 0 : Math.round(30f * (int) st[1] / (int) st[2]);
		return m;
	}

	int totalScore(long userId) {
		return total(subjectStats(userId, null));
	}

	static int total(Map<String, Object[]> stats) {
		int t = 0;
		for (Object[] st : stats.values()) t += (int) st[3];
		return t;
	}

	List<String> lastDays() {
		List<String> d = new ArrayList<>();
		for (int i = 6; i >= 0; i--) d.add(time(System.currentTimeMillis() - i * 86400000L).substring(0, 10));
		return d;
	}

	// ---- classes and homework ----

	void join(Clazz c, User u, String name) {
		c.members.put(u.userId, name == null ? String.valueOf(u.profile.get("nameNick")) : name);
		for (JsonObject h : c.homework) assign(c, h, u.userId);
	}

	void assign(Clazz c, JsonObject h, long userId) {
		long jobId = l(h, "jobId");
		for (Job j : jobs) if (j.jobId == jobId && j.userId == userId) return;
		List<Long> ids = new ArrayList<>();
		for (JsonElement e : h.getAsJsonArray("queIds")) ids.add(e.getAsLong());
		Work w = newWork(users.get(userId), (int) l(h, "wtype"), null, ids);
		Job j = G.fromJson(h, Job.class);
		j.classId = c.classId;
		j.userId = userId;
		j.wkId = w.wkId;
		w.jobId = jobId;
		jobs.add(j);
		message(userId, 7, "新作业", c.classTeacher + " 布置了作业：" + j.jobName, String.valueOf(jobId), null).sn = c.classTeacher;
	}

	/** 1 not started, 2 started, 3 submitted (waiting for marks), 5 marked. */
	int jobStatus(Job j) {
		Work w = works.get(j.wkId);
		if (!w.committed) return w.answers.isEmpty() ? 1 : 2;
		if (w.score != null) return 5;
		for (long id : w.queIds) if (s(q(id), "rAnswer") == null && !w.marks.containsKey(id)) return 3;
		return 5;
	}

	boolean timedOut(Job j) {
		return !works.get(j.wkId).committed && parseTime(j.endTime) < System.currentTimeMillis();
	}

	JsonObject homework(Job j, String base) {
		Work w = works.get(j.wkId);
		Clazz c = classes.get(j.classId);
		int done = 0;
		for (Answer a : w.answers.values()) done += a.secs;
		return o("wkId", j.wkId, "jobName", j.jobName, "jobStatus", jobStatus(j), "jobType", j.jobType, "wkType", j.wkType,
				"wtype", j.wtype, "beginTime", j.beginTime, "endTime", j.endTime, "submitTime", w.timeEnd,
				"queNum", w.queIds.size(), "queNumDone", w.answers.size(), "que_current", Math.max(0, w.queIds.indexOf(w.lastQueId)),
				"lenSec", j.lenSec, "timeDone", done, "teacherName", c.classTeacher, "photoUrl", base + "/FileCenter/data/APS/TF/org/teacher.png",
				"className", c.className, "orgName", c.classOrganization);
	}

	Clazz clazz(String idOrCode) {
		for (Clazz c : classes.values()) if (String.valueOf(c.classId).equals(idOrCode) || c.classCode.equalsIgnoreCase(idOrCode)) return c;
		return null;
	}

	// ---- review lists ----

	String plain(JsonObject q) {
		String t = s(q, "qContent");
		return t == null ? "" : t.replaceAll("<[^>]*>", "");
	}

	boolean subjectOk(JsonObject cond, String sub) {
		String f = s(cond, "subject");
		return f == null || !f.matches("[RLSWN](,[RLSWN])*") || f.contains(sub);
	}

	boolean daysOk(JsonObject cond, String time) {
		long days = l(cond, "toDayBeforLength");
		return days <= 0 || parseTime(time) >= System.currentTimeMillis() - days * 86400000L;
	}

	JsonObject listPage(List<JsonObject> all, JsonObject b, String key) {
		JsonObject p = obj(b, "page");
		List<JsonObject> pg = page(all, l(p, "pageNum"), l(p, "pageSize"));
		int last = (int) ((Math.max(l(p, "pageNum"), 1) - 1) * (l(p, "pageSize") > 0 ? l(p, "pageSize") : 10)) + pg.size();
		return o("code", "1", "data", o(key, pg, "lastRowNum", last));
	}

	JsonObject userBrief(long userId) {
		User u = users.get(userId);
		return u == null ? null : o("nameNick", u.profile.get("nameNick"), "photoUrl", u.profile.get("photoUrl"));
	}

	JsonObject comment(Comment c) {
		JsonObject o = G.toJsonTree(c).getAsJsonObject();
		o.add("sysUser", userBrief(c.userId));
		o.add("replySysUser", c.replyUserId == 0 ? null : userBrief(c.replyUserId));
		return o;
	}

	JsonObject wordJson(JsonObject d, String base) {
		String w = s(d, "word");
		JsonObject r = d.deepCopy();
		r.addProperty("audioa", base + "/FileCenter/data/APS/TF/words/" + w + "-uk.mp3");
		r.addProperty("audioe", base + "/FileCenter/data/APS/TF/words/" + w + "-us.mp3");
		for (JsonElement e : r.getAsJsonArray("wordDetSet")) e.getAsJsonObject().addProperty("wid", l(d, "wid"));
		return r;
	}

	JsonObject dict(String word) {
		for (JsonObject d : dictionary) if (s(d, "word").equalsIgnoreCase(word)) return d;
		return null;
	}

	// ---- A: mobileCenter ----

	synchronized Object mc(String m, JsonObject b, User u, String base) {
		switch (m) {
			case "getWorkInfo": return getWorkInfo(u, b);
			case "getQuestionInfo": return getQuestionInfo(u, b);
			case "getReadResource": {
				JsonObject r = reads.get(l(b, "readId"));
				return r == null ? o("content", "", "files", new JsonArray()) : o("content", r.get("content"), "files", r.get("files"));
			}
			case "answer": return answer(u, b);
			case "commitJob": return commitJob(u, b);
			case "getResult": {
				Work w = works.get(l(b, "workId"));
				return result(w != null && w.userId == u.userId ? w : null);
			}
			case "getWkHistory": {
				List<JsonObject> l = new ArrayList<>();
				for (Work w : works.values())
					if (w.userId == u.userId && w.committed)
						l.add(0, o("wkId", w.wkId, "wkType", String.valueOf(w.wkType), "papCode", w.papCode, "timeEnd", w.timeEnd,
								"score", (int) parse(s((JsonObject) result(w), "score"))));
				return o("wkList", page(l, l(b, "pageNum"), l(b, "pageSize")));
			}
			case "practice/tpoList": {
				List<JsonObject> l = new ArrayList<>();
				Set<Long> done = new HashSet<>();
				for (Object[] a : attempts(u.userId)) done.add((Long) a[0]);
				for (JsonObject p : papers) {
					List<String> ids = new ArrayList<>();
					int d = 0;
					for (JsonObject q : questions.values())
						if (s(p, "code").equals(s(q, "paper"))) {
							ids.add(String.valueOf(l(q, "queId")));
							if (done.contains(l(q, "queId"))) d++;
						}
					l.add(o("id", l(p, "id"), "pap_id", s(p, "code"), "pap_name", s(p, "name"), "queIndexs", ids,
							"centage", ids.isEmpty() ? 0 : Math.round(1000.0 * d / ids.size()) / 10.0));
				}
				return o("code", "1", "data", o("total", l.size(), "tpoinfo", page(l, l(b, "pageNum"), l(b, "pageSize"))));
			}
			case "practice/subjectCount": {
				JsonArray l = new JsonArray();
				int i = 51;
				for (Map.Entry<String, Object[]> e : subjectStats(u.userId, null).entrySet()) {
					Object[] st = e.getValue();
					l.add(o("subject", e.getKey(), "numall", st[0], "numsuc", st[1], "gf", st[3], "lasttime", st[4], "wkType", String.valueOf(i++)));
				}
				return o("code", "1", "data", o("countList", l));
			}
			case "other/getJobListNew": {
				String type = s(b, "type");
				List<Job> l = new ArrayList<>();
				for (Job j : jobs) {
					if (j.userId != u.userId) continue;
					int st = jobStatus(j);
					String key = timedOut(j) ? "10" : st <= 2 ? "1" : st <= 4 ? "2" : "4";
					if (type == null || type.isEmpty() || "all".equals(type) || Arrays.asList(type.split(",")).contains(key)) l.add(j);
				}
				String col = s(b, "orderColumn");
				if ("A".equals(col) || "B".equals(col)) {
					l.sort(Comparator.comparing((Job j) -> "A".equals(col) ? j.beginTime : j.endTime));
					if ("1".equals(s(b, "order"))) Collections.reverse(l);
				}
				List<JsonObject> r = new ArrayList<>();
				for (Job j : page(l, l(b, "pageNum"), l(b, "pageSize"))) r.add(homework(j, base));
				return o("data", r);
			}
			case "other/getWkStatusNum": {
				int[] n = new int[4];
				for (Job j : jobs) {
					if (j.userId != u.userId) continue;
					int st = jobStatus(j);
					n[timedOut(j) ? 3 : st <= 2 ? 0 : st <= 4 ? 1 : 2]++;
				}
				return o("wwc", n[0], "pgz", n[1], "ypg", n[2], "yfc", n[3]);
			}
			case "other/findWkJobInf": {
				for (Job j : jobs)
					if (j.userId == u.userId && j.jobId == l(b, "jobId"))
						return o("wkid", j.wkId, "jobname", j.jobName, "jobstatus", jobStatus(j), "jobtype", j.jobType, "wtype", j.wtype);
				return o("wkid", 0);
			}
			case "other/personCensus": {
				int done = 0, judged = 0, right = 0;
				Map<String, Object[]> stats = subjectStats(u.userId, null);
				for (Object[] st : stats.values()) {
					done += (int) st[0];
					right += (int) st[1];
					judged += (int) st[2];
				}
				int score = total(stats), rank = 1, lower = 0, others = 0;
				for (User x : users.values()) {
					if (x.visitor || x.userId == u.userId) continue;
					int xs = totalScore(x.userId);
					others++;
					if (xs > score) rank++;
					if (xs < score) lower++;
				}
				return o("code", "1", "data", o("score", score, "numAll", done, "correctRate", judged == 0 ? 0 : 100 * right / judged,
						"sort", rank, "beatPercentage", others == 0 ? 0 : 100 * lower / others,
						"stuLevelEntity", o("levTxt", score >= 90 ? "冲刺" : score >= 60 ? "进阶" : "基础")));
			}
			case "other/usAlls": {
				long topic = l(obj(b, "cond"), "topicId");
				List<JsonObject> l = new ArrayList<>();
				for (Comment c : comments) if (c.topicId == topic) l.add(0, comment(c));
				JsonObject p = obj(b, "page");
				int from = (int) Math.min(l.size(), l(p, "pageNum")), size = (int) (l(p, "pageSize") > 0 ? l(p, "pageSize") : 10);
				return o("data", o("total", l.size(), "data", l.subList(from, Math.min(l.size(), from + size))));
			}
			case "other/usGets":
			case "other/usSends": {
				List<JsonObject> l = new ArrayList<>();
				for (Comment c : comments) {
					JsonObject q = q(c.topicId);
					if ((m.endsWith("Gets") ? c.replyUserId : c.userId) == u.userId && (q == null || subjectOk(obj(b, "cond"), subject(q)))
							&& daysOk(obj(b, "cond"), c.timeDiscussion)) l.add(0, comment(c));
				}
				JsonObject p = obj(b, "page");
				return o("data", page(l, l(p, "pageNum"), l(p, "pageSize")));
			}
			case "review/topicErrorList": {
				Map<Long, JsonObject> e = new LinkedHashMap<>();
				for (Object[] a : attempts(u.userId)) {
					JsonObject q = q((Long) a[0]);
					JsonObject r = e.computeIfAbsent((Long) a[0], k -> o("queId", k, "queType", l(q, "queType"), "subject", subject(q),
							"queContent", plain(q), "question", s(q, "qContent"), "errorNumber", 0, "numRight", "0", "num", 0, "queLev", 1,
							"userId", String.valueOf(u.userId), "timeFirst", a[4]));
					add(r, "num", 1);
					r.addProperty("timeLast", (String) a[4]);
					if (Boolean.FALSE.equals(a[3])) {
						add(r, "errorNumber", 1);
						r.addProperty("lastErrorTime", (String) a[4]);
						r.addProperty("timeUpdate", (String) a[4]);
					} else if (Boolean.TRUE.equals(a[3])) r.addProperty("numRight", String.valueOf(Integer.parseInt(s(r, "numRight")) + 1));
				}
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject r : e.values())
					if (l(r, "errorNumber") > 0 && subjectOk(obj(b, "cond"), s(r, "subject")) && daysOk(obj(b, "cond"), s(r, "lastErrorTime"))) l.add(r);
				l.sort((x, y) -> s(y, "lastErrorTime").compareTo(s(x, "lastErrorTime")));
				return listPage(l, b, "dataList");
			}
			case "review/myTopicList":
			case "review/queNoteList": {
				boolean fav = m.endsWith("myTopicList");
				Map<Long, JsonObject> r = new LinkedHashMap<>();
				List<Object[]> items = new ArrayList<>();
				if (fav) for (Fav f : favs) if (f.userId == u.userId) items.add(new Object[]{f.id, f.queId, f.timeUpdate});
				if (!fav) for (Note n : notes) if (n.userId == u.userId) items.add(new Object[]{n.noteId, n.contentId, n.timeUpdate});
				for (Object[] it : items) {
					JsonObject q = q((Long) it[1]);
					if (q == null || !subjectOk(obj(b, "cond"), subject(q)) || !daysOk(obj(b, "cond"), (String) it[2])) continue;
					JsonObject x = r.computeIfAbsent((Long) it[1], k -> o("id", String.valueOf(it[0]), "queId", k, "queType", l(q, "queType"),
							"subject", subject(q), "queContent", plain(q), "userId", String.valueOf(u.userId), "num", 0));
					add(x, "num", 1);
					x.addProperty("timeUpdate", (String) it[2]);
				}
				List<JsonObject> l = new ArrayList<>(r.values());
				Collections.reverse(l);
				return listPage(l, b, "dataList");
			}
			case "review/words": {
				Map<String, JsonObject> r = new LinkedHashMap<>();
				for (Word w : words) {
					if (w.userId != u.userId) continue;
					JsonObject d = dict(w.wordTxt);
					JsonObject x = r.get(w.wid);
					if (x == null) {
						JsonObject qw = d == null ? o() : wordJson(d, base);
						qw.remove("wordDetSet");
						qw.remove("word");
						qw.addProperty("wid", w.wid);
						qw.addProperty("queId", w.queId);
						qw.addProperty("wkId", w.wkId);
						x = o("wordTxt", w.wordTxt, "queWord", qw, "wkVocabQueSet", new JsonArray());
						r.put(w.wid, x);
					}
					x.getAsJsonObject("queWord").addProperty("timeUpdate", w.timeUpdate);
					x.getAsJsonArray("wkVocabQueSet").add(o("queId", w.queId, "wkId", w.wkId, "timeUpdate", w.timeUpdate));
				}
				List<JsonObject> l = new ArrayList<>(r.values());
				Collections.reverse(l);
				return o("code", "1", "data", page(l, l(b, "pageNum"), l(b, "pageSize")));
			}
		}
		return null;
	}

	// ---- B: mo/mo ----

	Code checkedCode(String key, String busiType) {
		for (Code c : codes) if (c.key.equals(key) && c.checked && c.busiType.equals(busiType)) return c;
		return null;
	}

	boolean checkedAccount(String account) {
		for (Code c : codes) if (c.account.equals(account) && c.checked && "BUSI-ACCOUNT-BIND".equals(c.busiType)) return true;
		return false;
	}

	static JsonObject ev(int rtn, String msg) {
		return o("rtnCode", rtn, "rtnMsg", msg);
	}

	synchronized Object mo(String m, JsonObject b, User u, String base) {
		switch (m) {
			case "user/userLogin": {
				JsonObject p = b.has("user") ? obj(b, "user") : b;
				User x = s(p, "account") == null ? null : user(s(p, "account"));
				if (x == null || x.visitor || s(p, "pwd") == null || !s(p, "pwd").equalsIgnoreCase(x.pwd)) return ev(0, "帐号或密码错误");
				JsonObject r = ev(1, "登录成功");
				r.addProperty("tid", login(x.userId));
				r.add("user", userJson(x, true));
				r.add("userOrg", new JsonArray());
				return r;
			}
			case "user/verifyCodeSend": {
				String acc = s(b, "account"), busi = s(b, "busiType");
				if (acc == null || acc.isEmpty()) return ev(0, "请填写帐号");
				User x = user(acc);
				if ("BUSI-PWD-RESET".equals(busi) ? x == null : x != null) return ev(0, x == null ? "帐号不存在" : "帐号已被使用");
				Code c = new Code();
				c.key = UUID.randomUUID().toString().replace("-", "");
				c.account = acc;
				c.busiType = busi;
				c.code = String.format("%04d", new Random().nextInt(10000));
				codes.add(c);
				System.out.println("[stand-in " + (acc.contains("@") ? "mail" : "SMS") + "] to " + acc + ": verification code " + c.code);
				JsonObject r = ev(1, "验证码已发送");
				r.addProperty("key", c.key);
				return r;
			}
			case "user/verifyCodeCheck": {
				for (Code c : codes)
					if (c.key.equals(s(b, "key")) && c.code.equals(s(b, "code"))) {
						c.checked = true;
						JsonObject r = ev(1, "验证成功");
						r.addProperty("key", c.key);
						return r;
					}
				return ev(0, "验证码错误");
			}
			case "user/userRegist": {
				Code c = checkedCode(s(b, "key"), "BUSI-REGISTER");
				if (c == null || !c.account.equals(s(b, "account"))) return ev(0, "验证码未验证");
				if (user(c.account) != null) return ev(0, "帐号已注册");
				if (s(b, "pwd") == null || s(b, "pwd").isEmpty()) return ev(0, "请填写密码");
				long id = addUser(c.account, s(b, "pwd"), "学员" + c.account.substring(Math.max(0, c.account.length() - 4)));
				codes.remove(c);
				message(id, 5, "欢迎", "欢迎使用，祝备考顺利！", null, null);
				JsonObject r = ev(1, "注册成功");
				r.addProperty("userId", String.valueOf(id));
				return r;
			}
			case "user/userPwdReset": {
				Code c = checkedCode(s(b, "key"), "BUSI-PWD-RESET");
				if (c == null || user(c.account) == null || s(b, "pwd") == null) return ev(0, "验证码未验证");
				user(c.account).pwd = md5(s(b, "pwd"));
				codes.remove(c);
				return ev(1, "密码已重置");
			}
			case "rest/loginVistor": {
				User x = newUser(true);
				x.profile.put("nameNick", "游客" + x.userId);
				return o("status", 1, "tid", login(x.userId), "isVisitor", 1, "user", userJson(x, false));
			}
			case "rest/checkVer": {
				JsonObject best = null;
				for (JsonObject v : versions)
					if (s(v, "appCode").equals(s(b, "appCode")) && l(v, "verNum") > l(b, "verNum") && (best == null || l(v, "verNum") > l(best, "verNum"))) best = v;
				JsonObject d = o("hasMust", best == null ? 0 : l(best, "hasMust"));
				if (best != null) {
					JsonObject ver = best.deepCopy();
					ver.addProperty("url", base + "/FileCenter/data/APK/toefl-" + s(best, "verCode") + ".apk");
					d.add("ver", ver);
				}
				return o("code", "1", "data", d);
			}
			case "rest/personValidate": {
				String acc = s(obj(b, "user"), "account");
				return o("code", "1", "data", acc == null || acc.isEmpty() ? -1 : user(acc) != null ? 1 : 0);
			}
		}
		if (u == null) return null;
		switch (m) {
			case "user/userPwdUpdate":
				if (!md5(String.valueOf(s(b, "oldPwd"))).equalsIgnoreCase(u.pwd)) return ev(0, "原密码错误");
				if (s(b, "newPwd") == null || s(b, "newPwd").isEmpty()) return ev(0, "请填写新密码");
				u.pwd = md5(s(b, "newPwd"));
				return ev(1, "密码已修改");
			case "user/userInfoGet": {
				User x = users.getOrDefault(l(b, "userId"), u);
				JsonObject r = ev(1, "");
				// a visitor has no profile to show
				if (!x.visitor) r.add("userInfos", userJson(x, true));
				return r;
			}
			case "user/updateUser": {
				for (Map.Entry<String, JsonElement> e : b.entrySet()) {
					String k = e.getKey();
					if (!e.getValue().isJsonPrimitive() || Arrays.asList("userId", "stuId", "acMobile", "acEmail").contains(k)) continue;
					Object v = e.getValue().getAsJsonPrimitive().isNumber() ? (Object) e.getValue().getAsNumber() : e.getValue().getAsString();
					if (k.equals("photoId")) {
						if (photos.containsKey(v.toString())) u.profile.put("photoUrl", base + "/FileCenter/" + photos.get(v.toString()));
					} else if (k.equals("birthday")) {
						long t = parseTime(v.toString());
						if (t != -1) u.profile.put("birthday", t);
					} else if (Arrays.asList("schName", "grade", "training", "classes", "scoreHis", "scoreExpect", "timeExam", "stuType").contains(k)) {
						u.stu.put(k, v);
					} else u.profile.put(k, v);
				}
				return ev(1, "已保存");
			}
			case "user/userBind": {
				String acc = s(b, "account");
				if (acc == null || !checkedAccount(acc)) return ev(0, "验证码未验证");
				if (user(acc) != null) return ev(0, "帐号已被使用");
				addContact(u, acc.contains("@") ? 1 : 2, acc);
				return ev(1, "绑定成功");
			}
			case "user/userBindChange": {
				String old = s(b, "accountOld"), acc = s(b, "accountNew");
				if (!String.valueOf(s(b, "pwd")).equalsIgnoreCase(u.pwd)) return ev(0, "密码错误");
				if (acc == null || !checkedAccount(acc) || user(acc) != null) return ev(0, "验证码未验证");
				u.contacts.removeIf(c -> c.contact.equals(old));
				addContact(u, acc.contains("@") ? 1 : 2, acc);
				return ev(1, "更换成功");
			}
			case "rest/upContact": {
				for (JsonElement e : b.getAsJsonArray("params")) {
					JsonObject p = e.getAsJsonObject();
					int type = (int) l(p, "contactType");
					if (l(p, "actionMode") == 1) u.contacts.removeIf(c -> c.contactType == type);
					else if (s(p, "contact") != null) addContact(u, type, s(p, "contact"));
				}
				return o("code", "1", "data", o("user", userJson(u, false), "tid", null, "sid", null));
			}
			case "rest/getOwnMessages": {
				JsonArray r = new JsonArray();
				for (int k = messages.size() - 1; k >= 0; k--) // newest first
					if (messages.get(k).userId == u.userId && !messages.get(k).read) r.add(G.toJsonTree(messages.get(k)));
				return r;
			}
			case "rest/messageBack":
				for (Msg x : messages) if (x.userId == u.userId && x.id == l(b, "msgId")) x.read = l(b, "bRead") == 1;
				return o("code", "1");
			case "rest/inviteInfoDeal": {
				for (Msg x : messages)
					if (x.userId == u.userId && x.id == l(b, "msgId") && x.y == 1) {
						x.dealResult = (int) l(b, "dealResult");
						x.read = true;
						Clazz c = classes.get(l(b, "ywId"));
						if (x.dealResult == 1 && c != null) join(c, u, null);
						return o("status", 1, "msg", x.dealResult == 1 ? "已加入班级" : "已拒绝");
					}
				return o("status", 0, "msg", "邀请不存在");
			}
			case "rest/feedBack": {
				JsonObject f = obj(b, "feed").deepCopy();
				f.addProperty("userId", u.userId);
				f.addProperty("time", now());
				feedback.add(f);
				return o("code", "1", "msg", "感谢反馈");
			}
			case "rest/queNoteQs": {
				JsonArray r = new JsonArray();
				for (Note n : notes) if (n.userId == u.userId && n.contentId == l(b, "contentId")) r.add(G.toJsonTree(n));
				return r;
			}
			case "rest/queNoteAdd":
			case "rest/queNoteEdit": {
				Note n = null;
				for (Note x : notes) if (x.userId == u.userId && x.noteId == l(b, "noteId") && m.endsWith("Edit")) n = x;
				if (n == null && m.endsWith("Edit")) return o("status", 0);
				if (n == null) {
					n = new Note();
					n.noteId = ++seq;
					n.userId = u.userId;
					notes.add(n);
				}
				n.contentId = l(b, "contentId");
				n.content = s(b, "content");
				n.importLevel = (int) l(b, "importLevel");
				n.timeUpdate = now();
				return o("status", 1);
			}
			case "rest/usAdd": {
				if (s(b, "disContent") == null || s(b, "disContent").trim().isEmpty()) return o("status", 0);
				Comment c = new Comment();
				c.discussionId = ++seq;
				c.topicId = l(b, "topicId");
				c.topicType = (int) l(b, "topicType");
				c.idReply = l(b, "idReply");
				c.disContent = s(b, "disContent");
				c.timeDiscussion = now();
				c.userId = u.userId;
				for (Comment x : comments) if (x.discussionId == c.idReply) c.replyUserId = x.userId;
				for (Comment x : comments) if (x.topicId == c.topicId) c.discussionSeq++;
				c.discussionSeq++;
				comments.add(c);
				return o("status", 1);
			}
			case "rest/myTopicQue": {
				for (Fav f : favs) if (f.userId == u.userId && f.queId == l(b, "queId")) return o("data", 1);
				return o("data", 0);
			}
			case "rest/myTopicAdd":
			case "rest/myTopicRemove": {
				long id = l(obj(b, "fav"), "queId");
				if (q(id) == null) return o("code", "0", "msg", "题目不存在");
				favs.removeIf(f -> f.userId == u.userId && f.queId == id);
				if (m.endsWith("Add")) {
					Fav f = new Fav();
					f.id = ++seq;
					f.userId = u.userId;
					f.queId = id;
					f.timeUpdate = now();
					favs.add(f);
				}
				return o("code", "1", "data", m.endsWith("Add") ? "1" : "0");
			}
			case "rest/wordsAdd": {
				String txt = s(b, "wordTxt");
				if (txt == null || txt.isEmpty()) return o("code", "0");
				JsonObject d = dict(txt);
				Word w = new Word();
				w.userId = u.userId;
				w.wordTxt = txt.toLowerCase();
				w.wid = d != null ? String.valueOf(l(d, "wid")) : "w-" + w.wordTxt;
				w.queId = l(obj(b, "word"), "queId");
				w.wkId = l(obj(b, "word"), "wkId");
				w.timeUpdate = now();
				words.add(w);
				return o("code", "1");
			}
			case "rest/wordsRemove": {
				String wid = s(obj(b, "word"), "wid");
				return o("code", words.removeIf(w -> w.userId == u.userId && w.wid.equals(wid)) ? "1" : "0");
			}
			case "rest/applyClass": {
				Clazz c = clazz(String.valueOf(s(b, "classId")));
				if (c == null) return o("status", 0, "msg", "班级不存在");
				if (c.members.containsKey(u.userId)) return o("status", 0, "msg", "你已在该班级中");
				join(c, u, s(b, "stuName"));
				return o("status", 1, "msg", "已加入 " + c.className);
			}
			case "rest/getStuClassList": {
				JsonArray r = new JsonArray();
				for (Clazz c : classes.values())
					if (c.members.containsKey(u.userId))
						r.add(o("classId", c.classId, "className", c.className, "classSize", String.valueOf(c.members.size()), "classCode", c.classCode,
								"classTeacher", c.classTeacher, "classOrganization", c.classOrganization, "orgLogo", base + "/FileCenter/data/APS/TF/org/logo.png",
								"subjectType", c.subjectType, "classStartTime", c.classStartTime, "classStatus", 1));
				return o("status", 1, "data", r);
			}
			case "rest/classBulletin": {
				Clazz c = classes.get(l(b, "classId"));
				if (c == null || !c.members.containsKey(u.userId)) return o("status", 0, "msg", "不在该班级中");
				return o("status", 1, "data", page(c.bulletins, l(b, "pageNum"), l(b, "pageSize")));
			}
			case "rest/classRank": {
				Clazz c = classes.get(l(b, "classId"));
				if (c == null || !c.members.containsKey(u.userId)) return o("status", 0, "msg", "不在该班级中");
				List<JsonObject> l = new ArrayList<>();
				int sum = 0;
				for (Map.Entry<Long, String> e : c.members.entrySet()) {
					Map<String, Object[]> st = subjectStats(e.getKey(), null);
					User x = users.get(e.getKey());
					int t = total(st);
					sum += t;
					l.add(o("name", e.getValue(), "pic", x.profile.get("photoUrl"), "sex", x.profile.get("gender"), "flag", x == u ? 1 : 0,
							"scorer", st.get("R")[3], "scorel", st.get("L")[3], "scores", st.get("S")[3], "scorew", st.get("W")[3], "evaluatingmark", t));
				}
				l.sort((x, y) -> Long.compare(l(y, "evaluatingmark"), l(x, "evaluatingmark")));
				for (int i = 0; i < l.size(); i++) {
					l.get(i).addProperty("rank", i + 1);
					l.get(i).addProperty("ishigh", l(l.get(i), "evaluatingmark") * l.size() >= sum ? 1 : 0);
				}
				return o("status", 1, "data", l);
			}
		}
		return null;
	}

	// ---- C: report (user by ?userId=), status 200 ----

	synchronized Object report(String m, User u, long workId) {
		if (u == null) return o("status", 404, "msg", "用户不存在");
		List<String> days = lastDays();
		switch (m) {
			case "stuAbility": {
				List<Integer> v = new ArrayList<>();
				Map<String, Object[]> st = subjectStats(u.userId, null);
				for (String sub : new String[]{"R", "L", "W", "S"}) v.add(Math.round(100f * (int) st.get(sub)[3] / 30));
				return o("status", 200, "data", o("categoriesList", ABILITIES, "dataList1", v));
			}
			case "getAbiPriNum":
			case "getSubjectPriNum": {
				boolean ab = m.equals("getAbiPriNum");
				List<List<Double>> series = new ArrayList<>();
				String[] subs = ab ? new String[]{"R", "L", "W", "S"} : SUBJECTS;
				List<Map<String, Object[]>> byDay = new ArrayList<>();
				for (String d : days) byDay.add(subjectStats(u.userId, d));
				for (String sub : subs) {
					List<Double> l = new ArrayList<>();
					for (Map<String, Object[]> day : byDay) {
						Object[] st = day.get(sub);
						l.add(ab ? Math.round(100f * (int) st[3] / 30) * 1.0 : (int) st[0] * 1.0);
					}
					series.add(l);
				}
				return o("status", 200, "data", o("legendName", ab ? ABILITIES : Arrays.asList("阅读", "听力", "口语", "写作"),
						"dataList", series, "categoriesList", shortDays(days)));
			}
			case "diligentTarget": {
				List<Double> min = new ArrayList<>();
				List<Integer> cnt = new ArrayList<>();
				List<Object[]> attempts = attempts(u.userId);
				for (String d : days) {
					int secs = 0, n = 0;
					for (Object[] a : attempts)
						if (((String) a[4]).startsWith(d)) {
							secs += (int) a[5];
							n++;
						}
					min.add(Math.round(secs / 6.0) / 10.0);
					cnt.add(n);
				}
				return o("status", 200, "data", o("categoriesList", shortDays(days), "dataList1", min, "dataList2", cnt));
			}
			case "getResult": {
				Work w = works.get(workId);
				if (w == null || w.userId != u.userId) {
					for (Work x : works.values()) if (x.userId == u.userId && x.committed && x.jobId > 0) w = x;
				}
				JsonObject r = (JsonObject) result(w != null && w.userId == u.userId ? w : null);
				r.addProperty("status", 200);
				return r;
			}
		}
		return null;
	}

	static List<String> shortDays(List<String> days) {
		List<String> r = new ArrayList<>();
		for (String d : days) r.add(d.substring(5));
		return r;
	}

	// ---- D: push ----

	synchronized Object push(String m, JsonObject b, User u) {
		if (!"bind".equals(m)) return null;
		pushTokens.put(u.userId, s(b, "devicesToken"));
		return o("code", "1");
	}

	// ---- E: webcenter, method in header pid ----

	JsonObject loginRes(User x) {
		return o("code", "1", "msg", "ok", "data", o("tid", login(x.userId), "sid", UUID.randomUUID().toString(), "user", userJson(x, false)));
	}

	synchronized Object wc(String pid, JsonObject b, User u, String base) {
		switch (pid) {
			case "qqLand":
			case "wxLand": {
				JsonObject p = obj(b, "user");
				int type = pid.equals("qqLand") ? 4 : 5;
				String id = s(p, type == 4 ? "acQq" : "wxid");
				if (id == null || id.isEmpty()) return o("code", "04-2000-1002", "msg", "缺少第三方帐号");
				User owner = null;
				for (User x : users.values()) if (id.equals(x.contact(type))) owner = x;
				if (s(p, "account") != null) {
					User x = user(s(p, "account"));
					if (x == null || x.visitor || !String.valueOf(s(p, "pwd")).equalsIgnoreCase(x.pwd)) return o("code", "04-2000-1001", "msg", "帐号或密码错误");
					if (owner != null && owner != x) return o("code", "04-2000-1012", "msg", "该第三方帐号已绑定其他用户");
					addContact(x, type, id);
					return loginRes(x);
				}
				if (owner == null) return o("code", "04-2000-1023", "msg", "该第三方帐号尚未注册");
				return loginRes(owner);
			}
			case "register": {
				JsonObject p = obj(b, "user");
				String acc = s(p, "account");
				if (acc != null && !acc.isEmpty() && user(acc) != null) return o("code", "04-2000-1005", "msg", "帐号已注册");
				for (String[] t : new String[][]{{"acQq", "4"}, {"wxid", "5"}})
					for (User x : users.values())
						if (s(p, t[0]) != null && s(p, t[0]).equals(x.contact(Integer.parseInt(t[1])))) return o("code", "04-2000-1012", "msg", "该第三方帐号已绑定其他用户");
				User x = newUser(false);
				x.pwd = s(p, "pwd") == null ? null : md5(s(p, "pwd"));
				if (acc != null && !acc.isEmpty()) addContact(x, acc.contains("@") ? 1 : 2, acc);
				if (s(p, "acQq") != null) addContact(x, 4, s(p, "acQq"));
				if (s(p, "wxid") != null) addContact(x, 5, s(p, "wxid"));
				x.profile.put("nameNick", s(p, "nameNick") != null ? s(p, "nameNick") : "学员" + x.userId);
				if (s(p, "photoUrl") != null) x.profile.put("photoUrl", s(p, "photoUrl"));
				if (s(p, "qq") != null) x.profile.put("qq", s(p, "qq"));
				x.profile.put("gender", (int) l(p, "gender"));
				return loginRes(x);
			}
			case "wordsInfo": {
				if (u == null) return o("code", "-1", "msg", "登录已过期");
				JsonArray r = new JsonArray();
				if (b.has("words"))
					for (JsonElement e : b.getAsJsonArray("words")) {
						JsonObject d = dict(s(e.getAsJsonObject(), "word"));
						if (d != null) r.add(wordJson(d, base));
					}
				return o("code", "1", "data", r);
			}
		}
		return null;
	}

	// ---- F: uploads ----

	synchronized Object upload(boolean photo, byte[] data, String name, User u, String base) {
		if (data == null) return o("code", "0", "msg", "没有文件");
		long id = ++seq;
		if (photo) {
			String path = "data/PHOTO/" + id + ".jpg";
			files.put(path, data);
			photos.put(String.valueOf(id), path);
			return o("code", "1", "data", o("attIndex", String.valueOf(id), "downPath", base + "/FileCenter/" + path));
		}
		String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".wav";
		String path = "data/UPLOAD/" + now().substring(0, 10).replace("-", "") + "/" + id + ext;
		files.put(path, data);
		return o("code", "1", "data", Collections.singletonList(o("recId", String.valueOf(id), "url", base + "/FileCenter/" + path, "caption", name)));
	}
}
