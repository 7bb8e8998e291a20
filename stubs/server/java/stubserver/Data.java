/*
 * Stand-in for the Norlano backend's content database: the fixed data of the stand-in server
 * (stubs/server/data.json) and the look-ups the API answers are built from.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class Data {
	static class City {
		int id;
		String name;
		String letter;
	}

	static class Keshi {
		int id;
		String name;
	}

	static class Hospital {
		int id;
		int city;
		String name;
		String tel;
		String address;
	}

	static class Doctor {
		int hospital;
		int keshi;
		String name;
		String title;
		String level;
		String dec;
		transient int id;
	}

	static class Category {
		int id;
		String name;
		List<Sub> subs;
	}

	static class Sub {
		String name;
		List<Article> articles;
		transient int id;
		transient Category cat;
	}

	static class Article {
		String title;
		String desc;
		String body;
		transient int id;
		transient Sub sub;
	}

	static class Question {
		String title;
		List<String> options;
		int right;
		String resolution;
		transient int id;
	}

	static class Week {
		String baby;
		String mum;
	}

	static class Trouble {
		int from;
		int to;
		String title;
		String text;
	}

	static class Check {
		int from;
		int to;
		String name;
		String xm1;
		String xm2;
		String xm3;
	}

	static class Stage {
		int from;
		int to;
		String canyin;
		String sport;
	}

	static class Ad {
		String title;
		String text;
	}

	String versionName;
	List<City> cities;
	List<Integer> hotCities;
	List<Keshi> keshi;
	List<Hospital> hospitals;
	List<Doctor> doctors;
	List<String> consultTypes;
	List<Category> categories;
	List<String> keywords;
	List<Question> questions;
	List<Week> weeks;
	List<String> dayTips;
	List<Trouble> troubles;
	List<Check> checks;
	List<Stage> stages;
	List<Ad> ads;
	transient List<Article> articles = new ArrayList<Article>();

	/** Reads the file named by -Dstubserver.data, else stubs/server/data.json under the working directory. */
	static Data load() throws IOException {
		Path path = Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json"));
		Data data;
		try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(reader, Data.class);
		}
		// Sub-category ids are the category id plus a digit (47 -> 471), article ids the
		// sub-category id plus a digit (471 -> 4711).
		for (Category cat : data.categories) {
			for (int i = 0; i < cat.subs.size(); i++) {
				Sub sub = cat.subs.get(i);
				sub.id = cat.id * 10 + i + 1;
				sub.cat = cat;
				for (int j = 0; j < sub.articles.size(); j++) {
					Article art = sub.articles.get(j);
					art.id = sub.id * 10 + j + 1;
					art.sub = sub;
					data.articles.add(art);
				}
			}
		}
		for (int i = 0; i < data.doctors.size(); i++) {
			data.doctors.get(i).id = i + 1;
		}
		for (int i = 0; i < data.questions.size(); i++) {
			data.questions.get(i).id = i + 1;
		}
		return data;
	}

	City city(String id) {
		for (City c : cities) {
			if (String.valueOf(c.id).equals(id)) {
				return c;
			}
		}
		return null;
	}

	List<Hospital> hospitalsOf(int cityId) {
		List<Hospital> list = new ArrayList<Hospital>();
		for (Hospital h : hospitals) {
			if (h.city == cityId) {
				list.add(h);
			}
		}
		return list;
	}

	Hospital hospital(String id) {
		for (Hospital h : hospitals) {
			if (String.valueOf(h.id).equals(id)) {
				return h;
			}
		}
		return null;
	}

	/** Doctors of the city's hospitals; keshiId null means every department. */
	List<Doctor> doctorsOf(int cityId, String keshiId) {
		List<Doctor> list = new ArrayList<Doctor>();
		for (Doctor d : doctors) {
			Hospital h = hospital(String.valueOf(d.hospital));
			if (h != null && h.city == cityId && (keshiId == null || String.valueOf(d.keshi).equals(keshiId))) {
				list.add(d);
			}
		}
		return list;
	}

	String keshiName(int id) {
		for (Keshi k : keshi) {
			if (k.id == id) {
				return k.name;
			}
		}
		return "";
	}

	Category category(String id) {
		for (Category c : categories) {
			if (String.valueOf(c.id).equals(id)) {
				return c;
			}
		}
		return null;
	}

	Sub sub(String id) {
		for (Category c : categories) {
			for (Sub s : c.subs) {
				if (String.valueOf(s.id).equals(id)) {
					return s;
				}
			}
		}
		return null;
	}

	Article article(String id) {
		for (Article a : articles) {
			if (String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** Articles of a sub-category, or of every sub-category of a category; null if the id is neither. */
	List<Article> articlesOf(String id) {
		List<Article> list = new ArrayList<Article>();
		Sub sub = sub(id);
		Category cat = category(id);
		if (sub != null) {
			list.addAll(sub.articles);
		} else if (cat != null) {
			for (Sub s : cat.subs) {
				list.addAll(s.articles);
			}
		} else {
			return null;
		}
		return list;
	}

	List<Article> search(String key) {
		List<Article> list = new ArrayList<Article>();
		for (Article a : articles) {
			if (a.title.contains(key) || a.desc.contains(key) || a.body.contains(key)) {
				list.add(a);
			}
		}
		return list;
	}

	Question question(String id) {
		for (Question q : questions) {
			if (String.valueOf(q.id).equals(id)) {
				return q;
			}
		}
		return null;
	}

	/** The daily question of a date: the questions take turns, one a day. */
	Question questionOf(LocalDate date) {
		int n = questions.size();
		return questions.get((int) Math.floorMod(date.toEpochDay(), (long) n));
	}

	/** Three articles for the day: from the pregnancy stage's category when a week is given (1..40), else from all. */
	List<Article> hotArticles(LocalDate date, int week) {
		List<Article> pool = articles;
		if (week > 0) {
			pool = articlesOf(week <= 12 ? "18" : week <= 27 ? "26" : "34");
		}
		List<Article> list = new ArrayList<Article>();
		int start = (int) Math.floorMod(date.toEpochDay() * 3, (long) pool.size());
		for (int i = 0; i < 3 && i < pool.size(); i++) {
			list.add(pool.get((start + i) % pool.size()));
		}
		return list;
	}

	List<Trouble> troublesOf(int week) {
		List<Trouble> list = new ArrayList<Trouble>();
		for (Trouble t : troubles) {
			if (t.from <= week && week <= t.to && list.size() < 3) {
				list.add(t);
			}
		}
		return list;
	}

	Check checkOf(int week) {
		for (Check c : checks) {
			if (c.from <= week && week <= c.to) {
				return c;
			}
		}
		return checks.get(checks.size() - 1);
	}

	Stage stageOf(int week) {
		for (Stage s : stages) {
			if (s.from <= week && week <= s.to) {
				return s;
			}
		}
		return stages.get(stages.size() - 1);
	}

	/** An article whose text holds one of the hot keywords found in the given text, or null. */
	Article articleFor(String text) {
		for (String kw : keywords) {
			if (text.contains(kw)) {
				List<Article> found = search(kw);
				if (!found.isEmpty()) {
					return found.get(0);
				}
			}
		}
		return null;
	}
}
