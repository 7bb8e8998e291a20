/*
 * Stand-in for the Norlano backend's new API (what com.norlano.main.service.* call through
 * util.ServiceUtil): <root>path/key:value/... GETs, the form POST info/ and the multipart POSTs
 * ask/ and ask_again/, answered with the JSON the Gson beans of main/service/bean and
 * main/<area>/bean read ("result"/"msg" of RespBase plus the payload, mostly under "data").
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class NewApi {
	private static final String[] TEXT_FIELDS = { "fielda4", "fieldb9", "fieldc11", "fieldd7" };

	private final Data d;
	private final Store st;

	NewApi(StubServer server) {
		d = server.data;
		st = server.store;
	}

	Object handle(StubServer.Req r) {
		switch (r.name) {
		case "login": return login(r);
		case "feedback": return feedback(r);
		case "getversion": return version(r);
		case "getinfo": return getInfo(r);
		case "info": return info(r);
		case "getcities": return cities(r);
		case "home": return home(r);
		case "check": return checkList(r);
		case "remind": return remind(r);
		case "expert": return experts(r);
		case "ask_myquestion": return myQuestions(r);
		case "ask": return ask(r);
		case "ask_myquestion_detail": return questionDetail(r);
		case "ask_again": return askAgain(r);
		case "getswt": return consultUrl(r);
		case "searchkeyword": return keywords();
		case "search": return search(r);
		case "todayhot": return data(hotList(r, d.hotArticles(StubServer.today(), 0)));
		case "knowledge_home": return knowledgeHome(r);
		case "knowledgescat": return category(r);
		case "knowledges": return articles(r);
		case "onequestionlist": return oneQuestionList(r);
		case "onequestion_item": return oneQuestionItem(r);
		case "onequestion_answer": return oneQuestionAnswer(r);
		default: return null;
		}
	}

	private static Map<String, Object> data(Object payload) {
		Map<String, Object> m = ok("");
		m.put("data", payload);
		return m;
	}

	// ------------------------------------------------------------------ user

	private Object login(StubServer.Req r) {
		LocalDate date = StubServer.parseDate(r.get("date"));
		if (date == null || date.isAfter(StubServer.today())) {
			return fail("末次月经日期不正确");
		}
		Data.City city = d.city(r.get("city"));
		if (city == null) {
			return fail("请选择所在城市");
		}
		// The device token finds the user it registered before; otherwise a new user is made.
		Store.User u = st.userByToken(r.get("token"));
		if (u == null) {
			u = st.newUser();
			u.token = r.get("token");
		}
		u.date = date;
		u.city = city.id;
		Map<String, Object> m = ok("登录成功");
		m.put("userinfo", obj("id", "" + u.id, "code", u.code, "lastYueJingDate", date.format(StubServer.DAY)));
		List<Data.Hospital> hs = d.hospitalsOf(city.id);
		m.put("ad", !hs.isEmpty());
		if (!hs.isEmpty()) {
			m.put("url", r.page("hospital/" + hs.get(0).id + "/action"));
			m.put("title", hs.get(0).name + "精彩活动");
		}
		return m;
	}

	private Object feedback(StubServer.Req r) {
		if (r.get("txt").isEmpty()) {
			return fail("反馈内容不能为空");
		}
		st.addFeedback(r.get("uid"), r.get("txt"));
		return ok("感谢您的反馈");
	}

	private Object version(StubServer.Req r) {
		if (!r.get("comefrom").equals("android")) {
			return fail("没有该平台的版本");
		}
		return data(obj("versionName", d.versionName, "downLoadUrl", r.page("download")));
	}

	private Object getInfo(StubServer.Req r) {
		Store.User u = st.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		Map<String, String> p = u.profile;
		Map<String, Object> one = obj("name", text(p, "name"), "age", text(p, "age"), "tel", text(p, "tel"), "code", u.code,
				"cycle", number(p, "cycle", 28));
		Map<String, Object> two = obj();
		Map<String, Object> three = obj();
		Map<String, Object> four = obj();
		for (int i = 1; i <= 11; i++) {
			if (i <= 6) {
				one.put("fielda" + i, field(p, "fielda" + i));
			}
			if (i <= 9) {
				String key = "fieldb" + i;
				two.put(key, i == 2 || i >= 8 ? field(p, key) : number(p, key, 0));
			}
			three.put("fieldc" + i, field(p, "fieldc" + i));
			if (i <= 7) {
				four.put("fieldd" + i, field(p, "fieldd" + i));
			}
		}
		return data(obj("uid", "" + u.id, "city", "" + u.city, "code", u.code, "date", u.date.format(StubServer.DAY8),
				"token", u.token, "partOne", one, "partTwo", two, "partThree", three, "partFour", four));
	}

	private static String text(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null || v.equals("null") ? "" : v;
	}

	/** Check boxes are "true"/"false"; the free-text fields are plain text. */
	private static String field(Map<String, String> p, String key) {
		for (String t : TEXT_FIELDS) {
			if (t.equals(key)) {
				return text(p, key);
			}
		}
		return text(p, key).equalsIgnoreCase("true") ? "true" : "false";
	}

	private static int number(Map<String, String> p, String key, int def) {
		try {
			return Integer.parseInt(text(p, key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private Object info(StubServer.Req r) {
		Store.User u = st.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		LocalDate date = StubServer.parseDate(r.get("date"));
		if (!r.get("date").isEmpty() && (date == null || date.isAfter(StubServer.today()))) {
			return fail("末次月经日期不正确");
		}
		Data.City city = d.city(r.get("city"));
		if (!r.get("city").isEmpty() && city == null) {
			return fail("城市不存在");
		}
		if (date != null) {
			u.date = date;
		}
		if (city != null) {
			u.city = city.id;
		}
		if (!r.get("code").isEmpty()) {
			u.code = r.get("code");
		}
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			String k = e.getKey();
			if (!k.equals("uid") && !k.equals("city") && !k.equals("code") && !k.equals("date") && !k.equals("token")) {
				u.profile.put(k, e.getValue());
			}
		}
		return ok("保存成功");
	}

	private Object cities(StubServer.Req r) {
		Map<String, Object> groups = new TreeMap<String, Object>();
		for (Data.City c : d.cities) {
			String key = c.letter.toLowerCase() + "List";
			@SuppressWarnings("unchecked")
			List<Object> group = (List<Object>) groups.get(key);
			if (group == null) {
				group = new ArrayList<Object>();
				groups.put(key, group);
			}
			group.add(city(c));
		}
		List<Object> hot = new ArrayList<Object>();
		for (Integer id : d.hotCities) {
			hot.add(city(d.city("" + id)));
		}
		Map<String, Object> m = ok("");
		m.put("city", groups);
		m.put("hot", hot);
		return m;
	}

	static Map<String, Object> city(Data.City c) {
		return obj("cityId", c.id, "name", c.name, "cityFirstChar", c.letter);
	}

	// ------------------------------------------------------------------ remind

	private Object home(StubServer.Req r) {
		Store.User u = st.user(r.get("uid"));
		LocalDate lmp = StubServer.parseDate(r.get("date"));
		if (lmp == null && r.get("date").isEmpty() && u != null) {
			lmp = u.date;
		}
		if (lmp == null) {
			return fail("末次月经日期不正确");
		}
		int n = StubServer.pregnancyDay(lmp);
		if (n < 1) {
			return fail("末次月经日期不能晚于今天");
		}
		int day = Math.min(n, 280);
		int week = (day - 1) / 7 + 1;
		LocalDate today = StubServer.today();
		LocalDate due = lmp.plusDays(280);
		long left = ChronoUnit.DAYS.between(today, due);
		Data.Week w = d.weeks.get(week - 1);
		List<Object> troubles = new ArrayList<Object>();
		for (Data.Trouble t : d.troublesOf(week)) {
			int i = d.troubles.indexOf(t) + 1;
			troubles.add(obj("url", r.page("trouble/" + i), "sharetit", t.title, "sharepic", r.img("trouble" + i),
					"title", t.title, "pic_url", r.img("trouble" + i)));
		}
		Map<String, Object> remind = obj("cur_week", week, "cur_day", (day - 1) % 7 + 1, "week_pic_url", r.img("week" + week),
				"content_baby", w.baby, "content_mm", w.mum,
				"birthday", left > 0 ? left + "天" : left == 0 ? "今天" : "已过" + (-left) + "天",
				"ycq", due.format(StubServer.DAY),
				"birthday_info", left > 0 ? "后就能见到宝宝啦" : left == 0 ? "就是预产期，请留意临产信号" : "，请及时到医院检查",
				"month", Math.min(10, (day - 1) / 28 + 1), "trouble", troubles);
		Data.Stage stage = d.stageOf(week);
		List<Object> ads = new ArrayList<Object>();
		for (int k = 0; k < 2; k++) {
			int i = (week - 1 + k) % d.ads.size() + 1;
			Data.Ad a = d.ads.get(i - 1);
			ads.add(obj("url", r.page("ad/" + i), "sharetit", a.title, "sharepic", r.img("ad" + i), "title", a.title,
					"pic_url", r.img("ad" + i)));
		}
		Data.City city = d.city(r.get("city"));
		if (city != null && !d.hospitalsOf(city.id).isEmpty()) {
			Data.Hospital h = d.hospitalsOf(city.id).get(0);
			ads.add(obj("url", r.page("hospital/" + h.id + "/action"), "sharetit", h.name + "精彩活动", "sharepic",
					r.img("hospital" + h.id), "title", h.name + "精彩活动", "pic_url", r.img("hospital" + h.id)));
		}
		return data(obj("remind", remind,
				"today_hot", hotList(r, d.hotArticles(today, week)),
				"check", check(d.checkOf(week), 1),
				"onequestion", oneQuestion(d.questionOf(today)),
				"canyin", obj("info", "孕" + week + "周饮食：" + stage.canyin, "pic_url", r.img("canyin" + week),
						"url", r.page("week/" + week + "/canyin")),
				"duanlian", obj("info", "孕" + week + "周运动：" + stage.sport, "url", r.page("week/" + week + "/sport"),
						"pic_url", r.img("sport" + week)),
				"ad", ads));
	}

	private static Map<String, Object> check(Data.Check c, int current) {
		return obj("name", c.name + "（孕" + c.from + "-" + c.to + "周）", "xm1", c.xm1, "xm2", c.xm2, "xm3", c.xm3, "check", current);
	}

	private Object checkList(StubServer.Req r) {
		if (StubServer.parseDate(r.get("date")) == null) {
			return fail("日期不正确");
		}
		List<Object> list = new ArrayList<Object>();
		for (Data.Check c : d.checks) {
			list.add(check(c, 0));
		}
		return data(list);
	}

	private Object remind(StubServer.Req r) {
		LocalDate lmp = StubServer.parseDate(r.get("date"));
		if (lmp == null) {
			return fail("末次月经日期不正确");
		}
		int first = r.getInt("page", 1);
		int size = Math.max(1, Math.min(10, r.getInt("size", 1)));
		if (first < 1 || first > 40) {
			return fail("没有孕" + first + "周的内容");
		}
		int n = StubServer.pregnancyDay(lmp);
		int curWeek = n >= 1 && n <= 280 ? (n - 1) / 7 + 1 : 0;
		int curDay = n >= 1 && n <= 280 ? (n - 1) % 7 + 1 : 0;
		List<Object> weeks = new ArrayList<Object>();
		for (int week = first; week <= Math.min(40, first + size - 1); week++) {
			Data.Week w = d.weeks.get(week - 1);
			List<Object> days = new ArrayList<Object>();
			for (int day = 1; day <= 7; day++) {
				int dayNo = (week - 1) * 7 + day;
				days.add(obj("day", "" + day, "week", "" + week, "check", week == curWeek && day == curDay ? 1 : 0,
						"content_baby", "第" + dayNo + "天，" + w.baby,
						"content_mm", day == 1 ? w.mum : d.dayTips.get(dayNo % d.dayTips.size())));
			}
			weeks.add(obj("check", week == curWeek ? 1 : 0, "image", r.img("week" + week), "days", days));
		}
		return data(weeks);
	}

	// ------------------------------------------------------------------ ask

	private Object experts(StubServer.Req r) {
		Data.City city = d.city(r.get("city"));
		if (city == null) {
			return fail("请先选择所在城市");
		}
		List<Data.Doctor> all = d.doctorsOf(city.id, null);
		int page = Math.max(1, r.getInt("page", 1));
		List<Object> list = new ArrayList<Object>();
		for (Data.Doctor doc : StubServer.page(all, page, r.getInt("size", 20))) {
			list.add(obj("name", doc.name, "title", doc.title, "dec", doc.dec, "icon", r.img("doctor" + doc.id),
					"level", d.hospital("" + doc.hospital).name + " " + doc.level));
		}
		return data(obj("total", "" + all.size(), "page", page, "expertlist", list));
	}

	private Object myQuestions(StubServer.Req r) {
		Store.User u = st.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		List<Store.Question> all = st.questionsOf(u);
		int page = Math.max(1, r.getInt("page", 1));
		List<Object> list = new ArrayList<Object>();
		for (Store.Question q : StubServer.page(all, page, r.getInt("size", 20))) {
			list.add(obj("id", "" + q.id, "title", q.title, "read", q.read));
		}
		return data(obj("total", "" + all.size(), "page", page, "questionList", list));
	}

	private Object ask(StubServer.Req r) {
		Store.User u = st.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		if (r.get("title").isEmpty() || r.get("content").isEmpty()) {
			return fail("请填写问题的标题和内容");
		}
		byte[] img = r.files.get("imgData");
		newQuestion(d, st, u, r.get("title"), r.get("content"), img == null ? null : st.saveImage(img));
		return ok("提交成功");
	}

	/** Stores a question and the doctor's first reply, which points to an article when the text names a hot keyword. */
	static Store.Question newQuestion(Data d, Store st, Store.User u, String title, String content, String img) {
		Store.Question q = st.newQuestion(u, title, content, img);
		Data.Article a = d.articleFor(title + content);
		String reply = a != null
				? "您好，关于您问的「" + title + "」，可以先看看知识库文章《" + a.title + "》：" + a.desc + "如有不适请及时就医。"
				: "您好，已收到您的问题「" + title + "」。建议按时产检，如有腹痛、出血等不适请及时就医。";
		q.resps.add(new Store.Resp(1, reply));
		return q;
	}

	private Object questionDetail(StubServer.Req r) {
		Store.User u = st.user(r.get("uid"));
		Store.Question q = u == null ? null : st.question(u, r.get("id"));
		if (q == null) {
			return fail("问题不存在");
		}
		q.read = true;
		List<Object> resps = new ArrayList<Object>();
		for (Store.Resp resp : StubServer.page(q.resps, Math.max(1, r.getInt("page", 1)), r.getInt("size", 20))) {
			resps.add(obj("respType", resp.type, "respContent", resp.content));
		}
		return data(obj("id", "" + q.id, "title", q.title, "content", q.content, "imgUrl", r.upload(q.img), "respList", resps));
	}

	private Object askAgain(StubServer.Req r) {
		Store.User u = st.user(r.get("uid"));
		Store.Question q = u == null ? null : st.question(u, r.get("id"));
		if (q == null) {
			return fail("问题不存在");
		}
		byte[] img = r.files.get("imgData");
		if (r.get("content").isEmpty() && img == null) {
			return fail("请填写追问内容");
		}
		String content = r.get("content");
		if (img != null) {
			content += " " + r.upload(st.saveImage(img));
		}
		q.resps.add(new Store.Resp(2, content.trim()));
		return ok("追问成功");
	}

	private Object consultUrl(StubServer.Req r) {
		Data.City city = d.city(r.get("city"));
		if (city == null || d.hospitalsOf(city.id).isEmpty()) {
			return fail("所在城市暂未开通在线咨询");
		}
		int type = r.get("typeID").isEmpty() ? 0 : r.getInt("typeID", -1);
		if (type < 0 || type > d.consultTypes.size()) {
			return fail("咨询类型不正确");
		}
		return data(obj("url", r.page("consult/" + city.id + "/" + type)));
	}

	// ------------------------------------------------------------------ knowledge

	private Object keywords() {
		List<Object> list = new ArrayList<Object>();
		for (String k : d.keywords) {
			list.add(obj("keyword", k));
		}
		return data(list);
	}

	static List<Object> hotList(StubServer.Req r, List<Data.Article> articles) {
		List<Object> list = new ArrayList<Object>();
		for (Data.Article a : articles) {
			list.add(obj("title", a.title, "url", r.page("article/" + a.id), "pic_url", r.img("article" + a.id)));
		}
		return list;
	}

	private Object articlePage(StubServer.Req r, List<Data.Article> all) {
		int page = Math.max(1, r.getInt("page", 1));
		List<Object> list = new ArrayList<Object>();
		for (Data.Article a : StubServer.page(all, page, r.getInt("size", 20))) {
			list.add(obj("artTitle", a.title, "artDesc", a.desc, "detailUrl", r.page("article/" + a.id)));
		}
		return data(obj("total", "" + all.size(), "page", page, "articleList", list));
	}

	private Object search(StubServer.Req r) {
		if (r.get("key").isEmpty()) {
			return fail("请输入搜索关键字");
		}
		return articlePage(r, d.search(r.get("key")));
	}

	private Object knowledgeHome(StubServer.Req r) {
		LocalDate today = StubServer.today();
		return data(obj("onequestion", oneQuestion(d.questionOf(today)), "todayhot", hotList(r, d.hotArticles(today, 0))));
	}

	private Object category(StubServer.Req r) {
		Data.Category c = d.category(r.get("cid"));
		if (c == null) {
			return fail("分类不存在");
		}
		List<Object> subs = new ArrayList<Object>();
		for (Data.Sub s : c.subs) {
			subs.add(obj("categoryid", "" + s.id, "categoryName", s.name, "pic_url", r.img("sub" + s.id)));
		}
		return data(obj("categoryName", c.name, "subCategoryList", subs));
	}

	private Object articles(StubServer.Req r) {
		List<Data.Article> all = d.articlesOf(r.get("cid"));
		if (all == null) {
			return fail("分类不存在");
		}
		return articlePage(r, all);
	}

	// ------------------------------------------------------------------ daily question

	private static Map<String, Object> oneQuestion(Data.Question q) {
		return obj("questionId", "" + q.id, "questionTitle", q.title);
	}

	private Object oneQuestionList(StubServer.Req r) {
		// One question a day: today's first, back as many days as there are questions.
		List<Object> all = new ArrayList<Object>();
		LocalDate today = StubServer.today();
		for (int k = 0; k < d.questions.size(); k++) {
			LocalDate day = today.minusDays(k);
			Data.Question q = d.questionOf(day);
			all.add(obj("id", "" + q.id, "title", q.title, "date", day.format(StubServer.DAY)));
		}
		int page = Math.max(1, r.getInt("page", 1));
		return data(obj("total", "" + all.size(), "page", page, "qestionlist", StubServer.page(all, page, r.getInt("size", 20))));
	}

	private static String option(Data.Question q, int i) {
		return (char) ('A' + i - 1) + ". " + q.options.get(i - 1);
	}

	private Object oneQuestionItem(StubServer.Req r) {
		Data.Question q = d.question(r.get("id"));
		if (q == null) {
			return fail("题目不存在");
		}
		List<Object> items = new ArrayList<Object>();
		for (int i = 1; i <= q.options.size(); i++) {
			items.add(obj("itemId", "" + i, "item", q.options.get(i - 1), "key", "" + (char) ('A' + i - 1)));
		}
		return data(obj("id", "" + q.id, "title", q.title, "itemlist", items));
	}

	private Object oneQuestionAnswer(StubServer.Req r) {
		Data.Question q = d.question(r.get("id"));
		if (q == null) {
			return fail("题目不存在");
		}
		int chosen = r.getInt("itemid", 0);
		if (chosen < 1 || chosen > q.options.size()) {
			return fail("请选择一个答案");
		}
		boolean right = chosen == q.right;
		return data(obj("isOk", right ? "1" : "0", "answer", option(q, q.right), "wrong", right ? "" : option(q, chosen),
				"title", q.title, "url", r.page("onequestion/" + q.id), "pic_url", r.img("onequestion" + q.id),
				"resolution", q.resolution));
	}
}
