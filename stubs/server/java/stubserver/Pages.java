/*
 * Stand-in for the Norlano backend's web pages: the simple HTML pages that the stand-in server's
 * answers link to (articles, troubles, suggestions, ads, hospital and consulting pages, the daily
 * question, the download page, the points page), made from stubs/server/data.json and the state.
 */
package stubserver;

import java.util.List;

class Pages {
	private final Data d;
	private final Store st;

	Pages(StubServer server) {
		d = server.data;
		st = server.store;
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A page with a title and paragraphs (plain text, escaped here). */
	static String html(String title, String... paragraphs) {
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>");
		sb.append(esc(title)).append("</title></head><body><h3>").append(esc(title)).append("</h3>");
		for (String p : paragraphs) {
			sb.append("<p>").append(esc(p)).append("</p>");
		}
		return sb.append("</body></html>").toString();
	}

	static String hospitalText(Data.Hospital h) {
		return h.name + "设有产科、妇科、儿科等科室，提供孕期建档、产检、分娩和产后复查服务。地址：" + h.address + "，电话：" + h.tel + "。";
	}

	/** The page named by the path after /static/page/ (name and segments of the request), or null. */
	String page(StubServer.Req r) {
		List<String> s = r.segments;
		String last = s.isEmpty() ? r.name : s.get(s.size() - 1);
		String id = last.endsWith(".html") ? last.substring(0, last.length() - 5) : last;
		try {
			switch (r.name) {
			case "download.html":
				return html("版本更新", "当前最新版本为 V" + d.versionName + "，您使用的已经是最新版本。");
			case "article": {
				Data.Article a = d.article(id);
				return a == null ? null : html(a.title, a.sub.cat.name + " · " + a.sub.name, a.body);
			}
			case "trouble": {
				Data.Trouble t = d.troubles.get(Integer.parseInt(id) - 1);
				return html(t.title, "适用孕周：孕" + t.from + "周至孕" + t.to + "周", t.text);
			}
			case "ad": {
				Data.Ad a = d.ads.get(Integer.parseInt(id) - 1);
				return html(a.title, a.text);
			}
			case "week": {
				int week = Integer.parseInt(s.get(0));
				Data.Stage stage = d.stageOf(week);
				Data.Week w = d.weeks.get(week - 1);
				return id.equals("canyin")
						? html("孕" + week + "周饮食建议", stage.canyin, "本周宝宝：" + w.baby, "本周妈妈：" + w.mum)
						: html("孕" + week + "周运动建议", stage.sport, "本周妈妈：" + w.mum);
			}
			case "hospital": {
				Data.Hospital h = d.hospital(s.get(0));
				if (h == null) {
					return null;
				}
				return id.equals("ask")
						? html(h.name + "在线咨询", "请描述您的问题，医生会尽快回复。也可以拨打咨询电话：" + h.tel)
						: html(h.name + "精彩活动", "本月孕妇学校开课啦：孕期营养、分娩准备和新生儿护理，欢迎报名。",
								"报名电话：" + h.tel + "，地址：" + h.address);
			}
			case "consult":
				return consult(s.get(0), Integer.parseInt(id));
			case "onequestion": {
				Data.Question q = d.question(id);
				return q == null ? null
						: html("每日一题：" + q.title, "正确答案：" + (char) ('A' + q.right - 1) + ". " + q.options.get(q.right - 1),
								q.resolution);
			}
			default:
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}

	private String consult(String cityId, int type) {
		Data.City city = d.city(cityId);
		if (city == null) {
			return null;
		}
		String topic = type == 0 ? "综合咨询" : d.consultTypes.get(type - 1);
		StringBuilder doctors = new StringBuilder("在线医生：");
		for (Data.Doctor doc : d.doctorsOf(city.id, null)) {
			doctors.append(doc.name).append("（").append(d.keshiName(doc.keshi)).append(" ").append(doc.title).append("） ");
		}
		StringBuilder tels = new StringBuilder("咨询电话：");
		for (Data.Hospital h : d.hospitalsOf(city.id)) {
			tels.append(h.name).append(" ").append(h.tel).append("  ");
		}
		return html(city.name + "在线咨询 · " + topic, "请在下方描述您的" + topic + "问题，医生会尽快回复。",
				doctors.toString().trim(), tels.toString().trim());
	}

	/** The user's points: 10 per question asked, 5 per feedback, 20 for a saved profile. */
	String integral(StubServer.Req r) {
		Store.User u = st.user(r.get("uid"));
		if (u == null) {
			return html("我的积分", "请先登录。");
		}
		int points = st.questionsOf(u).size() * 10 + (u.profile.isEmpty() ? 0 : 20);
		for (Store.Feedback f : st.feedback) {
			if (f.uid.equals("" + u.id)) {
				points += 5;
			}
		}
		return html("我的积分", "您当前的积分：" + points, "提问一次得10分，意见反馈一次得5分，完善个人资料得20分。");
	}
}
