/*
 * Stand-in for the Norlano backend's old API (what the old screens request through
 * common.HttpTools with the url_* strings): GETs with key:value path arguments and one multipart
 * POST, answered {"result":"true", ...} with the keys the old screens read with fastjson.
 */
package stubserver;

import static stubserver.StubServer.obj;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OldApi {
	private final Data d;
	private final Store st;

	OldApi(StubServer server) {
		d = server.data;
		st = server.store;
	}

	Object handle(StubServer.Req r) {
		switch (r.name) {
		case "cities": return cities();
		case "login": return login(r);
		case "changeinfo": return changeInfo(r);
		case "hospitals": return hospitals(r);
		case "keshis": return keshis();
		case "experts": return experts(r);
		case "knowledge_category": return categories(r);
		case "knowledge_entity": return entities(r);
		case "knowledge_search": return search(r);
		case "ask_myquestions": return myQuestions(r);
		case "ask_delete": return deleteQuestion(r);
		case "ask_ask": return ask(r);
		case "feedback": return feedback(r);
		case "checkversion": return ok("versionName", d.versionName, "downLoadUrl", r.page("download"));
		case "getpictures": return pictures(r);
		default: return null;
		}
	}

	private static Map<String, Object> ok(Object... keyValues) {
		Map<String, Object> m = obj("result", "true");
		m.putAll(obj(keyValues));
		return m;
	}

	private static Map<String, Object> fail(String msg) {
		return obj("result", "false", "msg", msg);
	}

	private Object cities() {
		List<Object> list = new ArrayList<Object>();
		for (Data.City c : d.cities) {
			list.add(NewApi.city(c));
		}
		return ok("listcityinfo", list);
	}

	private static Map<String, Object> userInfo(Store.User u) {
		return obj("id", "" + u.id, "name", u.name, "age", u.age, "weight", u.weight, "date", u.date.format(StubServer.DAY),
				"cityId", "" + u.city, "city", "" + u.city, "phonenum", u.phonenum);
	}

	/** Fills the user from the login/changeinfo arguments; returns an error text or null. */
	private String fill(Store.User u, StubServer.Req r) {
		LocalDate date = StubServer.parseDate(r.get("date"));
		Data.City city = d.city(r.get("city"));
		if (r.get("name").isEmpty()) {
			return "请填写姓名";
		}
		if (date == null || date.isAfter(StubServer.today())) {
			return "末次月经日期不正确";
		}
		if (city == null) {
			return "请选择所在地区";
		}
		u.name = r.get("name");
		u.age = r.get("age");
		u.weight = r.get("weight");
		u.date = date;
		u.city = city.id;
		u.phonenum = r.get("phonenum");
		return null;
	}

	private Object login(StubServer.Req r) {
		Store.User check = new Store.User();
		String error = fill(check, r);
		if (error != null) {
			return fail(error);
		}
		Store.User u = st.newUser();
		fill(u, r);
		return ok("userinfo", userInfo(u));
	}

	private Object changeInfo(StubServer.Req r) {
		Store.User u = st.user(r.get("id"));
		if (u == null) {
			return fail("用户不存在");
		}
		Store.User check = new Store.User();
		String error = fill(check, r);
		if (error != null) {
			return fail(error);
		}
		fill(u, r);
		return ok("userinfo", userInfo(u));
	}

	private Object hospitals(StubServer.Req r) {
		Data.City city = d.city(r.get("city"));
		if (city == null) {
			return fail("城市不存在");
		}
		List<Object> list = new ArrayList<Object>();
		for (Data.Hospital h : d.hospitalsOf(city.id)) {
			list.add(obj("id", "" + h.id, "city", "" + h.city, "name", h.name, "tel", h.tel, "address", h.address,
					"txt", "<p>" + Pages.esc(Pages.hospitalText(h)) + "</p>", "img", r.img("hospital" + h.id),
					"askUrl", r.page("hospital/" + h.id + "/ask"), "actionUrl", r.page("hospital/" + h.id + "/action")));
		}
		return ok("listhospitalinfo", list);
	}

	private Object keshis() {
		List<Object> list = new ArrayList<Object>();
		for (Data.Keshi k : d.keshi) {
			list.add(obj("id", "" + k.id, "name", k.name));
		}
		return ok("keshi", list);
	}

	private Object experts(StubServer.Req r) {
		Data.City city = d.city(r.get("city"));
		if (city == null) {
			return fail("城市不存在");
		}
		List<Object> list = new ArrayList<Object>();
		for (Data.Doctor doc : d.doctorsOf(city.id, r.get("keshi"))) {
			list.add(obj("name", doc.name, "hospital", d.hospital("" + doc.hospital).name, "title", doc.title,
					"txt", "<p>" + Pages.esc(doc.level) + "</p><p>" + Pages.esc(doc.dec) + "</p>", "img", r.img("doctor" + doc.id)));
		}
		return ok("action", list);
	}

	private Object categories(StubServer.Req r) {
		List<Object> list = new ArrayList<Object>();
		for (Data.Category c : d.categories) {
			list.add(obj("categoryId", "" + c.id, "categoryName", c.name, "img", r.img("category" + c.id)));
		}
		return ok("category", list);
	}

	private static List<Object> knowledges(StubServer.Req r, List<Data.Article> articles) {
		List<Object> list = new ArrayList<Object>();
		for (Data.Article a : articles) {
			list.add(obj("title", a.title, "txt", "<p>" + Pages.esc(a.body) + "</p>", "img", r.img("article" + a.id)));
		}
		return list;
	}

	private Object entities(StubServer.Req r) {
		List<Data.Article> all = d.articlesOf(r.get("categoryId"));
		return all == null ? fail("分类不存在") : ok("knowledges", knowledges(r, all));
	}

	private Object search(StubServer.Req r) {
		return r.get("key").isEmpty() ? fail("请输入关键字") : ok("knowledges", knowledges(r, d.search(r.get("key"))));
	}

	private Object myQuestions(StubServer.Req r) {
		Store.User u = st.user(r.get("id"));
		if (u == null) {
			return fail("用户不存在");
		}
		List<Object> list = new ArrayList<Object>();
		for (Store.Question q : st.questionsOf(u)) {
			List<Object> replies = new ArrayList<Object>();
			for (Store.Resp resp : q.resps) {
				if (resp.type == 1) {
					replies.add(obj("title", "医生回复：" + q.title, "txt", Pages.esc(resp.content), "img", ""));
				}
			}
			list.add(obj("questionId", "" + q.id, "title", q.title, "txt", Pages.esc(q.content).replace("\n", "<br/>"),
					"time", q.time.format(StubServer.MINUTE), "img", r.upload(q.img), "arrReplies", replies));
		}
		return ok("listmyquestion", list);
	}

	private Object deleteQuestion(StubServer.Req r) {
		Store.User u = st.user(r.get("id"));
		Store.Question q = u == null ? null : st.question(u, r.get("questionId"));
		if (q == null) {
			return fail("问题不存在");
		}
		st.questions.remove(q.id);
		return ok();
	}

	private Object ask(StubServer.Req r) {
		Store.User u = st.user(r.get("id"));
		if (u == null) {
			return fail("用户不存在");
		}
		if (r.get("title").isEmpty() || r.get("content").isEmpty()) {
			return fail("请填写问题的标题和内容");
		}
		byte[] img = r.files.get("imgData");
		Store.Question q = NewApi.newQuestion(d, st, u, r.get("title"), r.get("content"), img == null ? null : st.saveImage(img));
		return ok("questionId", "" + q.id);
	}

	private Object feedback(StubServer.Req r) {
		if (r.get("txt").isEmpty()) {
			return fail("反馈内容不能为空");
		}
		st.addFeedback(r.get("id"), r.get("txt"));
		return ok();
	}

	private Object pictures(StubServer.Req r) {
		Data.City city = d.city(r.get("city"));
		if (city == null) {
			return obj("result", false, "picturesinfo", new ArrayList<Object>());
		}
		List<Object> list = new ArrayList<Object>();
		for (Data.Hospital h : d.hospitalsOf(city.id)) {
			list.add(obj("url", r.page("hospital/" + h.id + "/action"), "img", r.img("hospital" + h.id)));
		}
		return obj("result", true, "picturesinfo", list);
	}
}
