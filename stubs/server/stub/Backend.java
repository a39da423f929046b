package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * State and endpoints of the stand-in backend (see Server), all in memory: every reply is computed
 * from the seed data below and what earlier requests stored. Rows are maps, so stub/state can show
 * them as they are. One counter gives every id (users, products, comments, ads, activities, mails),
 * so ids of different kinds never clash.
 */
class Backend {

	static final String FILES = "http://server.example/PelraZo/api/Public/Upload/";
	final Map<String, byte[]> files = new HashMap<>();
	final List<Map<String, Object>> users = new ArrayList<>(), products = new ArrayList<>(),
			comments = new ArrayList<>(), collects = new ArrayList<>(), activities = new ArrayList<>(),
			signs = new ArrayList<>(), mails = new ArrayList<>(), sysmails = new ArrayList<>(),
			feedback = new ArrayList<>(), banners = new ArrayList<>(), outsidead = new ArrayList<>(),
			activityad = new ArrayList<>();
	/** SMS codes by "phone/type" (type 0 register, 1 reset). */
	final Map<String, String> codes = new HashMap<>();
	/** "uid/ouid": uid has blocked ouid. */
	final Set<String> blocks = new TreeSet<>();
	final String help, avatar;
	String version = "", content = "", apk = "";
	private final long stamp = System.currentTimeMillis();
	private final Random random = new Random();
	private int lastId;
	private Map<String, String> params;
	private Map<String, byte[]> uploads;

	Backend() {
		avatar = image(png(0x9e9e9e));
		files.put("1458015623.jpg", png(0x3f51b5));
		int[] colours = { 0xe53935, 0x43a047, 0x1e88e5 };
		for (int colour : colours) {
			banners.add(row("img", image(png(colour))));
		}
		outsidead.add(row("id", id(), "adurl", "http://server.example/", "icon", image(png(0xfdd835))));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String last = (year - 1) + "-", next = (year + 1) + "-";
		// The app compares these dates so that only their year decides: an open
		// activity's sign-up runs from last year to next year; an ended one lies wholly in the past.
		activity("周末换物市集", 0xff7043, last + "12-01", next + "01-31", next + "02-01", next + "02-01", "人民公园东门",
				"带上闲置物品，现场交换。", 50);
		activity("亲子旧书交换会", 0x26a69a, last + "11-01", next + "03-31", next + "04-05", next + "04-05", "市图书馆二楼",
				"孩子读过的书，换一本新的故事。", 2);
		// An activity ad carries the id of the activity it opens.
		activityad.add(row("id", activities.get(0).get("id"), "icon", activities.get(0).get("icon")));
		Map<String, Object> ended = activity("春季宠物领养日", 0x5c6bc0, last + "03-01", last + "03-20", last + "03-25",
				last + "03-25", "城南宠物中心", "为流浪猫狗找一个家。", 30);
		for (int colour : colours) {
			after(ended).add(row("id", id(), "img", image(png(colour ^ 0x808080)), "time", last + "03-25 10:00:00"));
		}
		help = "<h3>如何换物</h3><p>在分类里点“发布”，拍下物品、写上想换什么。</p><img src=\"" + image(png(0x00897b))
				+ "\"/><h3>如何报名活动</h3><p>首页横幅进入精选活动，在报名时间内点“我要报名”。</p>";
	}

	/** Answers one API call; null for an unknown route. */
	Map<String, Object> handle(String route, Map<String, String> params, Map<String, byte[]> uploads) {
		this.params = params;
		this.uploads = uploads;
		try {
			return call(route);
		} catch (Refused refused) {
			Map<String, Object> reply = ok(refused.getMessage());
			reply.put("flag", 0);
			return reply;
		}
	}

	private Map<String, Object> call(String route) {
		switch (route) {
		case "user/getsmsver": return getSmsver();
		case "user/reg": return reg();
		case "user/login": return login();
		case "user/getpwd": return getpwd();
		case "user/getuserinfo": return getuserinfo();
		case "user/edituserinfo": return edituserinfo();
		case "user/getotherinfo": return getotherinfo();
		case "user/logout": return ok("已退出");
		case "user/setfeedback": return setfeedback();
		case "user/gethelpinfo": return with(ok(""), "content", help);
		case "product/getmaininfo": return getmaininfo();
		case "product/getprolist": return getprolist();
		case "product/getproduct": return getproduct();
		case "product/changecollect": return changecollect();
		case "product/setcomment": return setcomment();
		case "product/delcomment": return delcomment();
		case "product/addproduct": return addproduct();
		case "product/delproduct": return delproduct();
		case "product/getcollection": return getcollection();
		case "product/getactivitylist": return getactivitylist();
		case "product/getactivityinfo": return getActivityInfo();
		case "product/addsign": return addsign();
		case "product/cancelsign": return cancelsign();
		case "product/getafterimgs": return getAfterimgs();
		case "mail/maillist": return maillist();
		case "mail/editmail": return editmail();
		case "mail/delallmail": return delallmail();
		case "mail/diallist": return diallist();
		case "mail/sendmail": return sendmail();
		case "mail/getsysmail": return getsysmail();
		case "mail/delmail":
		case "mail/delpromail": return delmail();
		case "mail/shieldmail": return shieldmail();
		default: return null;
		}
	}

	// ---- users

	private Map<String, Object> getSmsver() {
		String phone = q("phone"), type = q("type").equals("1") ? "1" : "0";
		boolean known = find(users, "phone", phone) != null;
		need(!phone.isEmpty(), "请输入手机号");
		need(type.equals("1") || !known, "该手机号已注册");
		need(type.equals("0") || known, "该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone + "/" + type, code);
		return with(with(ok("验证码已发送"), "data", code), "checkcode", code);
	}

	private Map<String, Object> reg() {
		String phone = q("phone");
		need(find(users, "phone", phone) == null, "该手机号已注册");
		need(!phone.isEmpty() && q("checkcode").equals(codes.get(phone + "/0")), "验证码错误");
		codes.remove(phone + "/0");
		byte[] photo = uploads.get("uploadedfile");
		Map<String, Object> user = row("uid", id(), "phone", phone, "password", q("password"), "name", q("name"),
				"sex", qi("sex"), "city", q("city"), "signnote", q("signnote"),
				"photo", photo == null ? avatar : image(photo), "ispush", 1);
		users.add(user);
		return with(ok("注册成功"), "uid", user.get("uid"));
	}

	private Map<String, Object> login() {
		Map<String, Object> user = find(users, "phone", q("phone"));
		need(user != null, "该手机号未注册");
		need(s(user, "password").equals(q("password")), "密码错误");
		return with(ok("登录成功"), "uid", user.get("uid"));
	}

	private Map<String, Object> getpwd() {
		String phone = q("phone");
		Map<String, Object> user = find(users, "phone", phone);
		need(user != null, "该手机号未注册");
		need(q("checkcode").equals(codes.get(phone + "/1")), "验证码错误");
		codes.remove(phone + "/1");
		user.put("password", q("password"));
		return ok("密码设置成功");
	}

	private Map<String, Object> getuserinfo() {
		Map<String, Object> me = asker();
		return with(ok(""), "data", row("photo", me.get("photo"), "name", me.get("name"), "city", me.get("city"),
				"sex", me.get("sex"), "signnote", me.get("signnote"), "ispush", me.get("ispush")));
	}

	private Map<String, Object> edituserinfo() {
		Map<String, Object> me = asker();
		for (String key : Arrays.asList("name", "city", "signnote")) {
			if (!q(key).isEmpty()) {
				me.put(key, q(key));
			}
		}
		if (!q("sex").isEmpty()) {
			me.put("sex", qi("sex"));
		}
		if (uploads.containsKey("uploadedfile")) {
			me.put("photo", image(uploads.get("uploadedfile")));
		}
		return ok("修改成功");
	}

	private Map<String, Object> getotherinfo() {
		Map<String, Object> other = find(users, "uid", q("ouid"));
		need(other != null, "该用户不存在");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> product : newest(products, p -> s(p, "uid").equals(q("ouid")))) {
			items.add(item(product));
		}
		Map<String, Object> reply = ok("");
		for (String key : Arrays.asList("photo", "name", "city", "signnote", "sex")) {
			reply.put(key, other.get(key));
		}
		reply.put("close", blocks.contains(q("uid") + "/" + q("ouid")) ? 1 : 0);
		return with(reply, "data", page(items));
	}

	private Map<String, Object> setfeedback() {
		feedback.add(row("id", id(), "uid", q("uid"), "title", q("title"), "content", q("content"), "ctime", now()));
		return ok("谢谢反馈");
	}

	// ---- products

	private Map<String, Object> getmaininfo() {
		Map<String, Object> reply = with(ok(""), "imgs", banners);
		int unread = 0;
		for (Map<String, Object> mail : mails) {
			unread += s(mail, "to").equals(q("uid")) && n(mail, "state") == 0 && visible(mail, q("uid")) ? 1 : 0;
		}
		for (Map<String, Object> mail : sysmails) {
			unread += s(mail, "touid").equals(q("uid")) && n(mail, "state") == 0 ? 1 : 0;
		}
		reply.put("mnum", unread);
		reply.put("ver", version.isEmpty() ? q("version") : version);
		reply.put("apkupdatecontent", content);
		return with(reply, "newapkurl", apk);
	}

	private Map<String, Object> getprolist() {
		Map<String, Object> me = find(users, "uid", q("uid"));
		String key = q("seachtxt");
		boolean mine = q("ismine").equals("1"), city = q("type").equals("4");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> product : newest(products, p -> mine ? s(p, "uid").equals(q("uid"))
				: (qi("sort") == 0 || qi("sort") == n(p, "sort"))
						&& (key.isEmpty() || s(p, "title").contains(key) || s(p, "note").contains(key))
						&& (!city || me != null && s(find(users, "uid", p.get("uid")), "city").equals(s(me, "city"))))) {
			items.add(item(product));
		}
		return with(with(with(ok(""), "data", page(items)), "outsidead", outsidead), "activityad", activityad);
	}

	private Map<String, Object> getproduct() {
		Map<String, Object> product = product(q("pid"));
		boolean collected = find(collects, "key", q("uid") + "/" + q("pid")) != null;
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> comment : comments) {
			if (s(comment, "pid").equals(q("pid"))) {
				list.add(row("plid", comment.get("id"), "plpid", comment.get("pid"), "pluid", comment.get("uid"),
						"plctime", comment.get("ctime"), "plusername", name(comment.get("uid")), "plcontent",
						comment.get("content"), "cid", comment.get("cid"), "hftouid", comment.get("touid"),
						"hftouname", name(comment.get("touid"))));
			}
		}
		Map<String, Object> data = item(product);
		data.put("imgs", product.get("imgs"));
		data.put("iszan", collected ? 1 : 0);
		data.put("zannum", newest(collects, c -> s(c, "pid").equals(q("pid"))).size());
		data.put("iscollect", collected ? 1 : 0);
		return with(ok(""), "data", with(data, "pllist", list));
	}

	private Map<String, Object> changecollect() {
		Map<String, Object> me = asker(), product = product(q("pid"));
		Map<String, Object> collect = find(collects, "key", q("uid") + "/" + q("pid"));
		if (collect != null) {
			collects.remove(collect);
			return ok("已取消收藏");
		}
		collects.add(row("id", id(), "key", q("uid") + "/" + q("pid"), "uid", me.get("uid"), "pid", product.get("id"),
				"ctime", now()));
		productNotice(me, product, me.get("name") + " 收藏了你的物品：" + product.get("title"));
		return ok("收藏成功");
	}

	private Map<String, Object> setcomment() {
		Map<String, Object> me = asker(), product = product(q("pid"));
		Object to = product.get("uid");
		if (qi("cid") != 0) {
			Map<String, Object> answered = find(comments, "id", q("cid"));
			need(answered != null, "该评论不存在");
			to = answered.get("uid");
		}
		Map<String, Object> comment = row("id", id(), "pid", product.get("id"), "uid", me.get("uid"), "cid", qi("cid"),
				"touid", to, "content", q("content"), "ctime", now());
		comments.add(comment);
		productNotice(me, product, me.get("name") + " 评论了你的物品：" + q("content"));
		return with(ok("评论成功"), "id", comment.get("id"));
	}

	private Map<String, Object> delcomment() {
		Map<String, Object> comment = find(comments, "id", q("cid"));
		need(comment != null, "该评论不存在");
		need(s(comment, "uid").equals(q("uid")), "只能删除自己的评论");
		comments.remove(comment);
		return ok("删除成功");
	}

	private Map<String, Object> addproduct() {
		Map<String, Object> me = asker();
		List<String> imgs = new ArrayList<>(), thumbs = new ArrayList<>();
		for (int i = 1; i <= 3; i++) {
			byte[] big = uploads.get("uploadedfile" + i), small = uploads.get("uploadedfilesm" + i);
			if (big != null) {
				imgs.add(image(big));
				thumbs.add(small == null ? imgs.get(imgs.size() - 1) : image(small));
			}
		}
		Map<String, Object> product = row("id", id(), "uid", me.get("uid"), "type", q("type"), "sort", qi("sort"),
				"title", q("title"), "note", q("note"), "ctime", now(), "imgs", imgs, "thumbs", thumbs);
		products.add(product);
		return with(ok("上传成功"), "id", product.get("id"));
	}

	private Map<String, Object> delproduct() {
		Map<String, Object> product = product(q("id"));
		need(s(product, "uid").equals(q("uid")), "只能删除自己的物品");
		products.remove(product);
		comments.removeAll(newest(comments, c -> s(c, "pid").equals(q("id"))));
		collects.removeAll(newest(collects, c -> s(c, "pid").equals(q("id"))));
		return ok("删除成功");
	}

	private Map<String, Object> getcollection() {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> collect : newest(collects, c -> s(c, "uid").equals(q("uid")))) {
			Map<String, Object> product = find(products, "id", collect.get("pid"));
			Map<String, Object> item = item(product);
			item.put("id", collect.get("id"));
			item.put("pid", product.get("id"));
			items.add(with(item, "ouid", product.get("uid")));
		}
		return with(ok(""), "data", page(items));
	}

	// ---- activities

	private Map<String, Object> getactivitylist() {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> activity : activities) {
			boolean joined = signed(activity) != null;
			if ((joined || !q("type").equals("2")) && s(activity, "title").contains(q("key"))) {
				Map<String, Object> item = row("isjoin", joined ? 1 : 0);
				for (String key : Arrays.asList("id", "icon", "title", "stime", "etime", "sapplytime", "eapplytime")) {
					item.put(key, activity.get(key));
				}
				items.add(item);
			}
		}
		return with(ok(""), "data", page(items));
	}

	private Map<String, Object> getActivityInfo() {
		Map<String, Object> activity = activity(), reply = ok("");
		for (String key : Arrays.asList("title", "stime", "etime", "addr", "intro", "sapplytime", "eapplytime", "holdnum",
				"imgs")) {
			reply.put(key, activity.get(key));
		}
		reply.put("curnum", newest(signs, sign -> s(sign, "aid").equals(q("aid"))).size());
		return with(reply, "isjoin", signed(activity) != null ? 1 : 0);
	}

	private Map<String, Object> addsign() {
		Map<String, Object> me = asker(), activity = activity();
		need(signed(activity) == null, "你已报名该活动");
		need(newest(signs, sign -> s(sign, "aid").equals(q("aid"))).size() < n(activity, "holdnum"), "报名人数已满");
		signs.add(row("id", id(), "key", q("uid") + "/" + q("aid"), "uid", me.get("uid"), "aid", activity.get("id"), "phone", q("phone"), "ctime", now()));
		// unid 0: the app hides notices caused by the reader, and this one is the system's
		sysmails.add(row("id", id(), "touid", me.get("uid"), "unid", 0, "type", 1, "aid", activity.get("id"), "pid", 0,
				"content", "你已报名活动：" + activity.get("title"), "ctime", now(), "state", 0, "iconurl",
				activity.get("icon")));
		return ok("报名成功");
	}

	private Map<String, Object> cancelsign() {
		Map<String, Object> sign = signed(activity());
		need(sign != null, "你未报名该活动");
		signs.remove(sign);
		return ok("删除成功");
	}

	private Map<String, Object> getAfterimgs() {
		Map<String, Object> activity = activity();
		return with(with(with(ok(""), "title", activity.get("title")), "icon", activity.get("icon")), "data",
				activity.get("after"));
	}

	// ---- mail

	private Map<String, Object> maillist() {
		String me = q("uid");
		Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
		for (Map<String, Object> mail : newest(mails, m -> visible(m, me))) {
			latest.putIfAbsent(s(mail, "from").equals(me) ? s(mail, "to") : s(mail, "from"), mail);
		}
		List<Object> items = new ArrayList<>();
		for (Map.Entry<String, Map<String, Object>> entry : latest.entrySet()) {
			Map<String, Object> other = find(users, "uid", entry.getKey()), mail = entry.getValue();
			boolean unread = !newest(mails, m -> s(m, "from").equals(entry.getKey()) && s(m, "to").equals(me)
					&& n(m, "state") == 0 && visible(m, me)).isEmpty();
			items.add(row("id", mail.get("id"), "fromuid", other.get("uid"), "name", other.get("name"), "content",
					mail.get("content"), "photo", other.get("photo"), "ctime", mail.get("ctime"), "state", unread ? 1 : 0));
		}
		boolean sysnew = !newest(sysmails, m -> s(m, "touid").equals(me) && n(m, "state") == 0).isEmpty();
		return with(with(ok(""), "syshasnew", sysnew ? 1 : 0), "data", page(items));
	}

	private Map<String, Object> editmail() {
		for (Map<String, Object> mail : newest(mails, m -> s(m, "from").equals(q("ouid")) && s(m, "to").equals(q("uid")))) {
			mail.put("state", 1);
		}
		return ok("");
	}

	private Map<String, Object> delallmail() {
		for (Map<String, Object> mail : between(q("uid"), q("otheruid"))) {
			hidden(mail).add(q("uid"));
		}
		return ok("删除成功");
	}

	private Map<String, Object> diallist() {
		Map<String, Object> me = find(users, "uid", q("uid")), other = find(users, "uid", q("ouid"));
		need(me != null && other != null, "该用户不存在");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> mail : between(q("uid"), q("ouid"))) {
			items.add(row("content", mail.get("content"), "ctime", mail.get("ctime"), "whotalk",
					s(mail, "from").equals(q("uid")) ? 1 : 0, "uphoto", me.get("photo"), "ouphoto", other.get("photo"),
					"state", mail.get("state")));
		}
		return with(ok(""), "data", items);
	}

	private Map<String, Object> sendmail() {
		Map<String, Object> me = asker(), other = find(users, "uid", q("ouid"));
		need(other != null, "该用户不存在");
		need(!blocks.contains(q("ouid") + "/" + q("uid")), "对方已屏蔽你，无法发送");
		Map<String, Object> mail = row("id", id(), "from", me.get("uid"), "to", other.get("uid"), "content",
				q("content"), "ctime", now(), "state", 0, "hidden", new ArrayList<String>());
		mails.add(mail);
		return with(ok("发送成功"), "id", mail.get("id"));
	}

	private Map<String, Object> getsysmail() {
		List<Object> items = new ArrayList<>();
		List<Map<String, Object>> read = new ArrayList<>();
		for (Map<String, Object> mail : newest(sysmails, m -> s(m, "touid").equals(q("uid")))) {
			Map<String, Object> item = new LinkedHashMap<>(mail), activity = find(activities, "id", mail.get("aid"));
			item.put("astate", activity != null && s(activity, "etime").compareTo(today()) < 0
					&& !after(activity).isEmpty() ? 2 : 1);
			items.add(item);
			read.add(mail);
		}
		List<Object> shown = page(items);
		for (Map<String, Object> mail : page(read)) {
			mail.put("state", 1);
		}
		return with(ok(""), "data", shown);
	}

	private Map<String, Object> delmail() {
		Map<String, Object> mail = find(sysmails, "id", q("mid"));
		need(mail != null, "该消息不存在");
		need(s(mail, "touid").equals(q("uid")), "只能删除自己的消息");
		sysmails.remove(mail);
		return ok("删除成功");
	}

	private Map<String, Object> shieldmail() {
		String key = q("uid") + "/" + q("ouid");
		if (blocks.remove(key)) {
			return ok("已解除对该用户的屏蔽");
		}
		blocks.add(key);
		return ok("该用户已被屏蔽");
	}

	// ---- test control (Server's stub/ routes)

	Map<String, Object> update(Map<String, String> form) {
		files.remove(apk.substring(apk.lastIndexOf('/') + 1));
		version = form.getOrDefault("ver", "");
		content = form.getOrDefault("content", "");
		apk = "";
		if (!version.isEmpty()) {
			apk = "http://server.example/PelraZo/apk/swap_" + version + ".apk";
			files.put("swap_" + version + ".apk", new byte[Integer.parseInt(form.getOrDefault("size", "1048576"))]);
		}
		return with(ok(""), "newapkurl", apk);
	}

	Map<String, Object> state() {
		return row("users", users, "codes", codes, "products", products, "comments", comments, "collects", collects,
				"activities", activities, "signs", signs, "mails", mails, "sysmails", sysmails, "blocks", blocks,
				"feedback", feedback, "ver", version, "apkupdatecontent", content, "newapkurl", apk);
	}

	// ---- helpers

	static Map<String, Object> ok(String msg) {
		return row("flag", 1, "msg", msg, "message", msg);
	}

	static Map<String, Object> row(Object... pairs) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put((String) pairs[i], pairs[i + 1]);
		}
		return row;
	}

	static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
		map.put(key, value);
		return map;
	}

	static String s(Map<String, Object> row, String key) {
		return String.valueOf(row.get(key));
	}

	static int n(Map<String, Object> row, String key) {
		return ((Number) row.get(key)).intValue();
	}

	static Map<String, Object> find(List<Map<String, Object>> table, String key, Object value) {
		for (Map<String, Object> row : table) {
			if (s(row, key).equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	/** The matching rows, newest (last stored) first. */
	static List<Map<String, Object>> newest(List<Map<String, Object>> table, Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : table) {
			if (test.test(row)) {
				rows.add(0, row);
			}
		}
		return rows;
	}

	static void need(boolean ok, String refusal) {
		if (!ok) {
			throw new Refused(refusal);
		}
	}

	static class Refused extends RuntimeException {
		Refused(String msg) {
			super(msg);
		}
	}

	private String q(String key) {
		String value = params.get(key);
		return value == null ? "" : value.trim();
	}

	private int qi(String key) {
		try {
			return Integer.parseInt(q(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** One page of items (nowpage from 1, perpage); past the last page an empty list. */
	private <T> List<T> page(List<T> items) {
		int per = qi("perpage") > 0 ? qi("perpage") : 10, from = (Math.max(qi("nowpage"), 1) - 1) * per;
		return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + per));
	}

	private Map<String, Object> asker() {
		Map<String, Object> me = find(users, "uid", q("uid"));
		need(me != null, "请先登录");
		return me;
	}

	private Object name(Object uid) {
		Map<String, Object> user = find(users, "uid", uid);
		return user == null ? "" : user.get("name");
	}

	private Map<String, Object> product(String id) {
		Map<String, Object> product = find(products, "id", id);
		need(product != null, "该物品不存在");
		return product;
	}

	/** A product as the lists show it: with its owner and the small pictures. */
	private Map<String, Object> item(Map<String, Object> product) {
		Map<String, Object> owner = find(users, "uid", product.get("uid"));
		return row("userid", product.get("uid"), "id", product.get("id"), "username", owner.get("name"), "photourl",
				owner.get("photo"), "title", product.get("title"), "note", product.get("note"), "ctime",
				product.get("ctime"), "sort", product.get("sort"), "imgs", product.get("thumbs"));
	}

	/** A product notice to the owner from someone else. */
	private void productNotice(Map<String, Object> from, Map<String, Object> product, String text) {
		if (!s(product, "uid").equals(s(from, "uid"))) {
			sysmails.add(row("id", id(), "touid", product.get("uid"), "unid", from.get("uid"), "type", 2, "aid", 0,
					"pid", product.get("id"), "content", text, "ctime", now(), "state", 0, "iconurl", from.get("photo")));
		}
	}

	private Map<String, Object> activity() {
		Map<String, Object> activity = find(activities, "id", q("aid"));
		need(activity != null, "该活动不存在");
		return activity;
	}

	private Map<String, Object> signed(Map<String, Object> activity) {
		return find(signs, "key", q("uid") + "/" + activity.get("id"));
	}

	private Map<String, Object> activity(String title, int colour, String sapply, String eapply, String start,
			String end, String addr, String intro, int holdnum) {
		Map<String, Object> activity = row("id", id(), "title", title, "icon", image(png(colour)), "stime", start,
				"etime", end, "sapplytime", sapply, "eapplytime", eapply, "addr", addr, "intro", intro, "holdnum", holdnum,
				"imgs", Arrays.asList(image(png(colour ^ 0x202020)), image(png(colour ^ 0x404040))), "after",
				new ArrayList<Object>());
		activities.add(activity);
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> after(Map<String, Object> activity) {
		return (List<Object>) activity.get("after");
	}

	@SuppressWarnings("unchecked")
	private static List<String> hidden(Map<String, Object> mail) {
		return (List<String>) mail.get("hidden");
	}

	private static boolean visible(Map<String, Object> mail, String uid) {
		return (s(mail, "from").equals(uid) || s(mail, "to").equals(uid)) && !hidden(mail).contains(uid);
	}

	/** The mails between two users that the first still sees, newest first. */
	private List<Map<String, Object>> between(String uid, String other) {
		return newest(mails, m -> visible(m, uid) && (s(m, "from").equals(other) || s(m, "to").equals(other)));
	}

	private int id() {
		return ++lastId;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Keeps the bytes under a new file name and gives their URL. */
	private String image(byte[] bytes) {
		String name = stamp + "_" + id() + ".jpg";
		files.put(name, bytes);
		return FILES + name;
	}

	/** A small solid picture in one colour, as PNG. */
	private static byte[] png(int rgb) {
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 120; x++) {
			for (int y = 0; y < 120; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
