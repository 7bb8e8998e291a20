/*
 * Stand-in for the Norlano backend's user database: what the stand-in server is sent (users and
 * their profiles, questions with follow-ups and uploaded pictures, feedback), kept in memory for
 * the life of one server.
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
	static class User {
		int id;
		String code;
		String token = "";
		LocalDate date;
		int city;
		// Old-UI registration fields.
		String name = "";
		String age = "";
		String weight = "";
		String phonenum = "";
		/** The form fields of the last info/ post (name, age, tel, cycle, fielda1..fieldd7). */
		Map<String, String> profile = new LinkedHashMap<String, String>();
	}

	static class Question {
		int id;
		int uid;
		String title;
		String content;
		String img;
		LocalDateTime time;
		boolean read;
		List<Resp> resps = new ArrayList<Resp>();
	}

	/** type 1 = the doctor's reply, 2 = the user's follow-up. */
	static class Resp {
		int type;
		String content;

		Resp(int type, String content) {
			this.type = type;
			this.content = content;
		}
	}

	static class Feedback {
		String uid;
		String txt;
		String time;
	}

	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<Integer, Question> questions = new LinkedHashMap<Integer, Question>();
	final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
	final List<Feedback> feedback = new ArrayList<Feedback>();
	private int nextUser = 1;
	private int nextQuestion = 1;

	User newUser() {
		User u = new User();
		u.id = nextUser++;
		u.code = String.format("%06d", (u.id * 7919L + 100003L) % 1000000L);
		users.put(u.id, u);
		return u;
	}

	User user(String id) {
		try {
			return users.get(Integer.valueOf(id.trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	User userByToken(String token) {
		for (User u : users.values()) {
			if (!token.isEmpty() && token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	Question newQuestion(User u, String title, String content, String img) {
		Question q = new Question();
		q.id = nextQuestion++;
		q.uid = u.id;
		q.title = title;
		q.content = content;
		q.img = img;
		q.time = LocalDateTime.now().withNano(0);
		questions.put(q.id, q);
		return q;
	}

	/** The user's question with this id, or null. */
	Question question(User u, String id) {
		try {
			Question q = questions.get(Integer.valueOf(id.trim()));
			return q != null && q.uid == u.id ? q : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The user's questions, newest first. */
	List<Question> questionsOf(User u) {
		List<Question> list = new ArrayList<Question>();
		for (Question q : questions.values()) {
			if (q.uid == u.id) {
				list.add(0, q);
			}
		}
		return list;
	}

	void addFeedback(String uid, String txt) {
		Feedback f = new Feedback();
		f.uid = uid;
		f.txt = txt;
		f.time = LocalDateTime.now().format(StubServer.MINUTE);
		feedback.add(f);
	}

	/** Keeps an uploaded picture; returns its name under /upload/. */
	String saveImage(byte[] bytes) {
		boolean png = bytes.length > 4 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
		String name = (images.size() + 1) + (png ? ".png" : ".jpg");
		images.put(name, bytes);
		return name;
	}
}
