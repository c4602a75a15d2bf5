/*
 * Stand-in for the app's shop server, which can't be had here: a small HTTP server on
 * 127.0.0.80:80 (stubs/hosts maps api.shop.example there) that answers the addresses of
 * AsyncHttpClientUtil from data of its own, and serves the placeholder pictures and small pages
 * that its data links to. Tests and the start command run it in their own JVM.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShopServer {

	public static final String HOST = "http://api.shop.example";
	private static final String[] NAMES = { "智能手机", "笔记本电脑", "平板电脑", "蓝牙耳机", "智能手表", "数码相机", "电饭煲",
			"空气净化器", "扫地机器人", "黄金吊坠" };
	private static final int[] NAME_CATES = { 1, 2, 2, 1, 1, 1, 3, 3, 3, 4 };
	private static final String[] CATES = { "手机数码", "电脑办公", "家用电器", "珠宝首饰" };
	private static final String[][] ADS = { { "新人专享", "ad1" }, { "十元专区", "ad2" }, { "限购专区", "ad3" } };
	private static final String[][] FINDS = { { "签到有礼", "每天签到领寻宝币" }, { "邀请有奖", "邀请好友一起夺宝" },
			{ "晒单分享", "看看幸运儿的晒单" }, { "常见问题", "夺宝规则与帮助" } };
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	static class User {
		String uid, mobile, password, username, money, ip;

		User(String uid, String mobile, String password, String username, String money, String ip) {
			this.uid = uid;
			this.mobile = mobile;
			this.password = password;
			this.username = username;
			this.money = money;
			this.ip = ip;
		}
	}

	static class Buy {
		User user;
		int count, firstCode;
		String time;
	}

	static class Product {
		int id, zong, canyu;
		long start;
		String title, cateid, yunjiage, xiangou, qishu, state, luckyCode, endTime;
		List<Buy> buys = new ArrayList<>();
		Buy winner;
	}

	static final long STARTED = System.currentTimeMillis() / 1000;
	static final List<User> USERS = List.of(new User("1", "13800000001", "123456", "小明", "100.00", "广东深圳"),
			new User("2", "13800000002", "654321", "小红", "58.50", "浙江杭州"),
			new User("3", null, null, "夺宝达人", "0.00", "北京"));
	static final List<Product> PRODUCTS = new ArrayList<>();
	/** login code -> uid */
	static final Map<String, String> LOGINS = Collections.synchronizedMap(new HashMap<>());
	private static HttpServer server;
	private static byte[] png;

	static {
		for (int i = 1; i <= 40; i++) {
			Product p = new Product();
			p.id = i;
			p.title = NAMES[(i - 1) % 10] + " " + i + "号";
			p.cateid = String.valueOf(NAME_CATES[(i - 1) % 10]);
			p.zong = 30 + (i % 4) * 10;
			p.yunjiage = i % 5 == 0 ? "10" : "1";
			p.xiangou = i % 7 == 0 ? "1" : "0";
			p.qishu = String.valueOf(i % 3 + 1);
			p.start = STARTED - (41 - i) * 3600L;
			p.state = i <= 10 ? "进行中" : i == 11 ? "倒计时" : i == 12 ? "故障中" : "已揭晓";
			int own1 = i % 2 == 1 ? 1 + i % 5 : 0;
			int own2 = i % 3 == 0 ? 2 + i % 4 : 0;
			buy(p, USERS.get(0), own1);
			buy(p, USERS.get(1), own2);
			buy(p, USERS.get(2), i <= 10 ? i : p.zong - own1 - own2);
			if (i > 12) {
				int lucky = 10000001 + (i * 7919) % p.zong;
				p.luckyCode = String.valueOf(lucky);
				for (Buy b : p.buys) {
					if (lucky >= b.firstCode && lucky < b.firstCode + b.count) {
						p.winner = b;
					}
				}
				p.endTime = (p.start + 3000) + ".500";
			}
			PRODUCTS.add(p);
		}
	}

	private static void buy(Product p, User user, int count) {
		if (count > 0) {
			Buy b = new Buy();
			b.user = user;
			b.count = count;
			b.firstCode = 10000001 + p.canyu;
			b.time = (p.start + 600L * (p.buys.size() + 1)) + ".250";
			p.canyu += count;
			p.buys.add(b);
		}
	}

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.80", 80), 0);
			server.createContext("/", ShopServer::handle);
			server.start();
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		Map<String, String> params = form(query != null && !path.equals("/") ? query : "");
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("x-www-form-urlencoded")) {
			params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		if (path.startsWith("/img/")) {
			send(ex, 200, "image/png", png());
		} else if (path.startsWith("/page/")) {
			String html = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + page(path.substring(6), params)
					+ "</h1></body></html>";
			send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/") && query != null && query.startsWith("/app/")) {
			String answer = GSON.toJson(answer(query.substring(5), params, ex));
			send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static synchronized byte[] png() throws IOException {
		if (png == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					img.setRGB(x, y, 0xCFD8DC);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
		}
		return png;
	}

	private static Map<String, Object> answer(String call, Map<String, String> params, HttpExchange ex) {
		User user = null;
		if (params.containsKey("yhid") && params.containsKey("code")) {
			user = user(LOGINS.get(params.get("code")));
			if (user == null || !user.uid.equals(params.get("yhid"))) {
				return result(302, "登录已失效，请重新登录", null);
			}
		}
		switch (call) {
		case "mobile/slides":
			List<Object> ads = new ArrayList<>();
			for (String[] ad : ADS) {
				ads.add(map("img", HOST + "/img/" + ad[1] + ".png", "url", HOST + "/page/" + ad[1], "title", ad[0]));
			}
			return result(200, "请求成功", ads);
		case "mobile/column":
			List<Object> cates = new ArrayList<>();
			for (int i = 0; i < CATES.length; i++) {
				cates.add(map("cateid", String.valueOf(i + 1), "title", CATES[i], "thumb", HOST + "/img/cate" + (i + 1) + ".png"));
			}
			return result(200, "请求成功", cates);
		case "mobile/find":
			List<Object> finds = new ArrayList<>();
			for (int i = 0; i < FINDS.length; i++) {
				finds.add(map("thumb", HOST + "/img/find" + (i + 1) + ".png", "title", FINDS[i][0], "erji_title", FINDS[i][1],
						"url", HOST + "/page/find" + (i + 1)));
			}
			return result(200, "请求成功", finds);
		case "mobile/notice":
			List<Object> msgs = new ArrayList<>();
			for (Product p : announced().subList(0, 5)) {
				msgs.add(map("id", String.valueOf(p.id), "username", p.winner.user.username, "qishu", p.qishu, "title", p.title));
			}
			return result(200, "请求成功", msgs);
		case "mobile/lottery":
			List<Object> rounds = new ArrayList<>();
			for (Product p : announced()) {
				rounds.add(map("id", String.valueOf(p.id), "uid", p.winner.user.uid, "yunjiage", p.yunjiage, "xiangou", p.xiangou,
						"thumb", thumb(p), "title", p.title, "qishu", p.qishu, "username", p.winner.user.username, "q_user_code",
						p.luckyCode, "q_end_time", p.endTime));
			}
			return paged(rounds, params);
		case "mobile/glist":
			return paged(shopList(params), params);
		case "mobile/detail":
			return result(200, "请求成功", detail(product(params.get("id")), user(params.get("logonuid"))));
		case "mobile/buyrecords":
			List<Object> records = new ArrayList<>();
			List<Buy> buys = new ArrayList<>(product(params.get("shopid")).buys);
			buys.sort(Comparator.comparing((Buy b) -> b.time).reversed());
			for (Buy b : buys) {
				records.add(map("uphoto", avatar(b.user), "username", b.user.username, "ip", b.user.ip, "gonumber",
						String.valueOf(b.count), "time", b.time));
			}
			return paged(records, params);
		case "mobile/content":
		case "mobile/calResult":
			return result(200, "请求成功", HOST + "/page/" + call.substring(7) + "?id=" + params.get("shopid"));
		case "mobile/buynumber":
			User buyer = user(LOGINS.get(cookie(ex)));
			if (buyer == null) {
				return result(302, "请先登录", null);
			}
			return result(200, "请求成功", codes(product(params.get("id")), buyer));
		case "user/userLogin":
			for (User u : USERS) {
				if (u.mobile != null && u.mobile.equals(params.get("mobile"))) {
					if (!u.password.equals(params.get("password"))) {
						return result(400, "密码错误", null);
					}
					String code = UUID.randomUUID().toString().replace("-", "");
					LOGINS.put(code, u.uid);
					ex.getResponseHeaders().add("Set-Cookie", "token=" + code + "; Path=/");
					return result(200, "登录成功", map("uid", u.uid, "code", code));
				}
			}
			return result(400, "该手机号未注册", null);
		case "user/cook_end":
			if (user == null) {
				return result(302, "请先登录", null);
			}
			LOGINS.remove(params.get("code"));
			return result(200, "已退出登录", null);
		case "home/myhome":
			if (user == null) {
				return result(302, "请先登录", null);
			}
			return result(200, "请求成功", map("username", user.username, "money", user.money, "img", avatar(user)));
		case "home/tongzhi":
			if (user == null) {
				return result(302, "请先登录", null);
			}
			return result(200, "请求成功", HOST + "/page/notice?uid=" + user.uid);
		default:
			return result(200, "请求成功", params);
		}
	}

	private static String page(String name, Map<String, String> params) {
		if (name.equals("content")) {
			return product(params.get("id")).title + " 图文详情";
		} else if (name.equals("calResult")) {
			Product p = product(params.get("id"));
			return p.title + " 计算详情：" + (p.luckyCode == null ? "尚未揭晓" : "幸运号码 " + p.luckyCode);
		} else if (name.equals("notice")) {
			return user(params.get("uid")).username + "的通知：暂无新通知";
		}
		for (int i = 0; i < ADS.length; i++) {
			if (name.equals(ADS[i][1])) {
				return ADS[i][0];
			}
		}
		return FINDS[Integer.parseInt(name.substring(4)) - 1][0];
	}

	private static List<Object> shopList(Map<String, String> params) {
		List<Product> list = new ArrayList<>();
		for (Product p : PRODUCTS) {
			boolean onSale = p.state.equals("进行中") || p.state.equals("倒计时");
			if (onSale && (params.get("cateid") == null || p.cateid.equals(params.get("cateid")))
					&& (params.get("search") == null || p.title.contains(params.get("search")))) {
				list.add(p);
			}
		}
		String order = params.getOrDefault("order", "");
		Comparator<Product> sort = order.equals("hot") ? Comparator.comparingInt((Product p) -> -p.canyu)
				: order.equals("new") ? Comparator.comparingLong((Product p) -> -p.start)
				: order.equals("progress") ? Comparator.comparingDouble((Product p) -> -(double) p.canyu / p.zong)
				: order.equals("total_asc") ? Comparator.comparingInt((Product p) -> p.zong)
				: order.equals("total_desc") ? Comparator.comparingInt((Product p) -> -p.zong)
				: Comparator.comparingInt((Product p) -> p.id);
		list.sort(sort.thenComparingInt(p -> p.id));
		List<Object> shops = new ArrayList<>();
		for (Product p : list) {
			shops.add(map("id", String.valueOf(p.id), "thumb", thumb(p), "title", p.title, "yunjiage", p.yunjiage, "xiangou",
					p.xiangou, "canyurenshu", String.valueOf(p.canyu), "zongrenshu", String.valueOf(p.zong)));
		}
		return shops;
	}

	private static Map<String, Object> detail(Product p, User user) {
		Map<String, Object> d = map("type", p.state, "tishi", p.state.equals("故障中") ? "开奖号码获取异常，正在处理中，请耐心等待" : "",
				"qishu", p.qishu, "title", p.title, "zongrenshu", String.valueOf(p.zong), "canyurenshu",
				String.valueOf(p.canyu), "jiexiao_time", p.endTime == null ? "0" : p.endTime, "q_user_code", p.luckyCode);
		if (p.state.equals("倒计时")) {
			// drawn fifty minutes after the server started
			d.put("waittime", String.valueOf(Math.max(0, STARTED + 3000 - System.currentTimeMillis() / 1000)));
		}
		if (p.winner != null) {
			d.putAll(map("img", avatar(p.winner.user), "username", p.winner.user.username, "ip", p.winner.user.ip, "uid",
					p.winner.user.uid, "zjgonumber", String.valueOf(p.winner.count)));
		}
		int count = 0;
		for (Buy b : p.buys) {
			count += user != null && b.user == user ? b.count : 0;
		}
		d.put("gonumber", count > 0 ? String.valueOf(count) : "");
		d.put("goucode", user == null ? "" : codes(p, user));
		List<Object> pics = new ArrayList<>();
		for (int k = 1; k <= 3; k++) {
			pics.add(map("img", HOST + "/img/p" + p.id + "_" + k + ".png", "url", "", "title", p.title));
		}
		d.put("pics", pics);
		d.put("time", String.valueOf(p.start));
		return d;
	}

	private static String codes(Product p, User user) {
		StringBuilder codes = new StringBuilder();
		for (Buy b : p.buys) {
			for (int k = 0; b.user == user && k < b.count; k++) {
				codes.append(codes.length() > 0 ? " " : "").append(b.firstCode + k);
			}
		}
		return codes.toString();
	}

	/** Announced rounds, newest first. */
	private static List<Product> announced() {
		List<Product> list = new ArrayList<>();
		for (Product p : PRODUCTS) {
			if (p.winner != null) {
				list.add(0, p);
			}
		}
		return list;
	}

	/** The items of pages 1..p, 10 a page, with the total as count. */
	private static Map<String, Object> paged(List<Object> items, Map<String, String> params) {
		int p = Integer.parseInt(params.getOrDefault("p", "1"));
		Map<String, Object> result = result(200, "请求成功", items.subList(0, Math.min(items.size(), p * 10)));
		result.put("count", String.valueOf(items.size()));
		return result;
	}

	private static Product product(String id) {
		return PRODUCTS.get(Integer.parseInt(id) - 1);
	}

	private static User user(String uid) {
		for (User u : USERS) {
			if (u.uid.equals(uid)) {
				return u;
			}
		}
		return null;
	}

	private static String cookie(HttpExchange ex) {
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		for (String c : cookies == null ? new String[0] : cookies.split(";\\s*")) {
			if (c.startsWith("token=")) {
				return c.substring(6);
			}
		}
		return null;
	}

	private static String thumb(Product p) {
		return HOST + "/img/p" + p.id + ".png";
	}

	private static String avatar(User user) {
		return HOST + "/img/u" + user.uid + ".png";
	}

	private static Map<String, Object> result(int code, String msg, Object data) {
		return map("code", code, "msg", msg, "data", data);
	}

	private static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

}
