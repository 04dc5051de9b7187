/*
 * ShopServer: a STAND-IN for the shop's server, which can't be had. It answers the app's requests
 * (HttpHelper: POST path?query, headers Authorization "memberId:password" and IV = app version code)
 * from state it keeps in memory, seeded with a small catalogue, adverts, banners, questions, the
 * config and three members. Every reply is {"resCode":0|code,"resMsg":"...","data":...} with the
 * field names of the app's entity classes. Images and the apk are served from stubs/server/files/.
 * Start: java stubs/server/ShopServer.java 8090   (JDK 17, loopback only; SMS codes print here)
 * Tests: ShopServer s = ShopServer.start(0); ... s.port() ... s.stop();
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

public class ShopServer {

	private static final String[] FILE_DIRS = { "productImg", "advertImg", "bannerImg", "download" };

	private final HttpServer http;
	private final Path files;
	private final Random random = new Random();

	private final List<Map<String, Object>> members = new ArrayList<>();
	private final List<Map<String, Object>> products = new ArrayList<>();
	private final List<Map<String, Object>> orders = new ArrayList<>();
	private final List<Map<String, Object>> adverts = new ArrayList<>();
	private final List<Map<String, Object>> banners = new ArrayList<>();
	private final List<Map<String, Object>> questions = new ArrayList<>();
	private final List<Entry> logs = new ArrayList<>();
	private final List<Entry> comments = new ArrayList<>();
	private final Map<String, Sms> smsById = new HashMap<>();
	private final Map<String, String> lastCode = new HashMap<>();
	private final Map<Long, String> signDay = new HashMap<>();
	private final Set<Long> infoRewarded = new HashSet<>();
	private final Map<String, Object> config = new LinkedHashMap<>();
	private int advertVersion = 1, bannerVersion = 1, configVersion = 1, minVersion = 1, latestVersion = 1;
	private long nextId = 1;
	private volatile boolean offline;

	/** A log line (cash or point) or a comment, with the member it belongs to. */
	private record Entry(long memberId, boolean cash, Map<String, Object> data) {
	}

	private record Sms(String mobile, String code, String type) {
	}

	// ===================================================================== start / stop

	public static void main(String[] args) throws IOException {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Stand-in shop server on http://127.0.0.1:" + server.port() + " (files: " + server.files + ")");
	}

	/** Starts on the loopback address; port 0 takes a free port. */
	public static ShopServer start(int port) throws IOException {
		return new ShopServer(port);
	}

	private ShopServer(int port) throws IOException {
		files = findFiles();
		seed();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	private static Path findFiles() {
		try {
			Path src = Paths.get(ShopServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			if (src.toString().endsWith(".java") && Files.isDirectory(src.resolveSibling("files"))) {
				return src.resolveSibling("files");
			}
		} catch (Exception e) {
			// not launched from the source file: look from the working directory
		}
		for (String p : new String[] { "stubs/server/files", "server/files", "files" }) {
			if (Files.isDirectory(Paths.get(p))) {
				return Paths.get(p).toAbsolutePath();
			}
		}
		return Paths.get("stubs/server/files").toAbsolutePath();
	}

	// ===================================================================== back office and state for tests

	/** A remittance arrives: adds amount to the member's cash, cash log 11. */
	public synchronized boolean credit(String mobile, double amount) {
		Map<String, Object> m = byMobile(mobile);
		if (m != null) {
			addCash(m, amount, "11");
		}
		return m != null;
	}

	/** Ships a paid order: status "1" -> "2". */
	public synchronized boolean ship(long orderId) {
		Map<String, Object> o = find(orders, orderId);
		if (o == null || !"1".equals(o.get("status"))) {
			return false;
		}
		o.put("status", "2");
		return true;
	}

	/** Login refuses (402) versions below min; queryVersion answers latest. */
	public synchronized void setVersions(int min, int latest) {
		minVersion = min;
		latestVersion = latest;
	}

	/** While offline every request fails (503), as when the server can't be reached. */
	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public synchronized String lastSmsCode(String mobile) {
		return lastCode.get(mobile);
	}

	/** A copy of the member with that mobile, or null. */
	public synchronized Map<String, Object> member(String mobile) {
		Map<String, Object> m = byMobile(mobile);
		return m == null ? null : new LinkedHashMap<>(m);
	}

	/** A copy of the order, or null. */
	public synchronized Map<String, Object> order(long orderId) {
		Map<String, Object> o = find(orders, orderId);
		return o == null ? null : new LinkedHashMap<>(o);
	}

	// ===================================================================== seed

	private void seed() {
		config.putAll(obj("infoNum", "10", "refereeNum", "5", "signInNum", "2", "rate", "1:100",
				"goingCallNum", "1", "comingCallNum", "1"));

		String[][] catalogue = {
				// type, name, summary, price, sx, yw, zr
				{ "0", "五常大米", "东北五常稻花香 5kg", "68.0", "0", "0", "0" },
				{ "0", "东北黑木耳", "长白山秋木耳 500g", "45.5", "0", "0", "0" },
				{ "0", "有机小米", "山西黄小米 2kg", "32.0", "0", "0", "0" },
				{ "0", "临安山核桃", "手剥山核桃 1kg", "88.0", "0", "0", "0" },
				{ "1", "野生蜂蜜", "百花土蜂蜜 1kg", "120.0", "500", "1000", "2000" },
				{ "1", "高山绿茶", "明前高山云雾 250g", "200.0", "1000", "2000", "3000" },
				{ "1", "黑猪腊肉", "农家烟熏腊肉 1kg", "150.0", "800", "1500", "2500" },
				{ "1", "菌菇礼盒", "八珍菌菇 6 种装", "99.0", "300", "600", "900" },
				{ "2", "帆布购物袋", "加厚帆布环保袋", "800.0", "0", "0", "0" },
				{ "2", "保温杯", "不锈钢保温杯 500ml", "1500.0", "0", "0", "0" },
				{ "2", "竹筷套装", "天然楠竹筷 10 双", "600.0", "0", "0", "0" },
				{ "2", "菜籽油", "压榨菜籽油 5L", "2000.0", "0", "0", "0" } };
		for (String[] c : catalogue) {
			long id = nextId++;
			products.add(obj("id", id, "productName", c[1], "img", "p" + id + ".png",
					"desc", "<html><body><h3>" + c[1] + "</h3><p>" + c[2] + "，产地直供。</p></body></html>",
					"summaryDesc", c[2], "type", c[0], "price", Double.parseDouble(c[3]),
					"sxPoint", Double.parseDouble(c[4]), "ywPoint", Double.parseDouble(c[5]), "zrPoint", Double.parseDouble(c[6])));
		}

		for (int i = 1; i <= 4; i++) {
			adverts.add(obj("id", nextId++, "advertName", "广告" + i, "startDate", "2020-01-01", "endDate", "2099-12-31",
					"startTime", "00:00:00", "endTime", "23:59:59", "duration", (long) (i <= 2 ? 10 : 5), "status", "0",
					"img", "a" + i + ".png", "type", i <= 2 ? "0" : "1", "index", String.valueOf((i - 1) % 2 + 1)));
		}
		String[] bannerNames = { "新米上市", "蜂蜜节", "积分兑好礼" };
		for (int i = 1; i <= 3; i++) {
			banners.add(obj("id", nextId++, "bannerName", bannerNames[i - 1], "bannerImg", "b" + i + ".png",
					"bannerLink", "", "status", "0", "sort", i));
		}
		questions.add(obj("title", "五常大米产自哪个省？", "a", "黑龙江", "b", "吉林", "c", "辽宁", "d", "山西",
				"info", "五常市位于黑龙江省哈尔滨市。"));
		questions.add(obj("title", "每 100 积分可抵用多少现金？", "a", "0.1 元", "b", "1 元", "c", "10 元", "d", "100 元",
				"info", "积分兑换比率为 1:100，即 100 积分抵 1 元。"));
		questions.add(obj("title", "签到每天可以获得几次积分？", "a", "1 次", "b", "2 次", "c", "3 次", "d", "不限",
				"info", "每天签到一次即可获得积分。"));

		Map<String, Object> boss = newMember("13800000000", md5("123456"), null, "2");
		boss.putAll(obj("name", "王经理", "cardNum", "110101198001010011", "email", "wang@example.com", "payPassword", md5("888888")));
		addCash(boss, 1000, "11");
		addCash(boss, 50, "12");
		addPoints(boss, 500, "22");
		infoRewarded.add(id(boss)); // the seeded info is complete and was rewarded
		newMember("13800000001", md5("123456"), "13800000000", "1").put("name", "李业务");
		newMember("13800000002", md5("123456"), "13800000001", "0");
	}

	private Map<String, Object> newMember(String mobile, String pwd, String referee, String role) {
		Map<String, Object> m = obj("id", nextId++, "name", null, "mobile", mobile, "password", pwd, "createDate", now(),
				"cardNum", null, "email", null, "role", role, "status", "0", "amount", 0.0, "points", 0.0, "ylPoint", 0.0,
				"gqPoint", 0.0, "referee", referee, "orderCnt", 0, "costAmount", 0.0, "costPoint", 0.0, "payPassword", null,
				"rank", 0L, "total", 0L);
		members.add(m);
		return m;
	}

	// ===================================================================== http

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (offline) {
				send(ex, 503, "text/plain", "offline".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (!path.startsWith("/rest/")) {
				serveFile(ex, path);
				return;
			}
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			Object reply;
			synchronized (this) {
				reply = answer(path, q, ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("IV"));
			}
			if (reply == null) {
				send(ex, 404, "text/plain", "no such request".getBytes(StandardCharsets.UTF_8));
			} else {
				StringBuilder b = new StringBuilder();
				json(b, reply);
				send(ex, 200, "application/json; charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		Path f = files.resolve(path.substring(1)).normalize();
		boolean known = Arrays.stream(FILE_DIRS).anyMatch(d -> path.startsWith("/" + d + "/"));
		if (!known || !f.startsWith(files) || !Files.isRegularFile(f)) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", Files.readAllBytes(f));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	// ===================================================================== requests

	private Object answer(String path, Map<String, String> q, String key, String iv) {
		switch (path) {
			case "/rest/sendVerifyCode": return sendVerifyCode(q.getOrDefault("mobile", ""), q.getOrDefault("type", ""));
			case "/rest/register": return register(q);
			case "/rest/login": return login(q, iv);
			case "/rest/app/queryVersion": return ok(obj("data", latestVersion));
			case "/rest/app/getAdvert":
				return ok(obj("av", advertVersion, "data", num(q.get("av"), 0) < advertVersion ? adverts : List.of()));
			case "/rest/app/getBanner":
				return ok(obj("bv", bannerVersion, "data", num(q.get("bv"), 0) < bannerVersion ? banners : List.of()));
			case "/rest/app/getConfig": return ok(obj("cv", configVersion, "data", config));
			case "/rest/product/list": {
				String type = q.getOrDefault("type", "3");
				return ok(page(products, p -> "3".equals(type) || type.equals(p.get("type")), q));
			}
			case "/rest/product/getDetail": {
				Map<String, Object> p = find(products, num(q.get("productId"), -1));
				return p == null ? fail(404, "商品不存在") : ok(obj("data", p));
			}
			case "/rest/updatePwd": return updatePwd(q, auth(key));
			default:
		}
		if (!path.startsWith("/rest/order/") && !path.startsWith("/rest/member/") && !List.of("/rest/loadMemberDetail",
				"/rest/fillMember", "/rest/getQuestion", "/rest/addPoints").contains(path)) {
			return null;
		}
		Map<String, Object> m = auth(key);
		if (m == null) {
			return fail(401, "请重新登录");
		}
		switch (path) {
			case "/rest/order/submit": return submitOrder(m, q);
			case "/rest/order/list": return ok(page(orders, o -> m.get("mobile").equals(o.get("mobile")), q));
			case "/rest/order/getDetail": {
				Map<String, Object> o = ownOrder(m, q);
				return o == null ? fail(404, "订单不存在") : ok(obj("data", o));
			}
			case "/rest/order/pay": return pay(m, q);
			case "/rest/order/updateOrderStatus": return updateOrderStatus(m, q);
			case "/rest/loadMemberDetail": return ok(obj("data", view(m, true)));
			case "/rest/fillMember": return fillMember(m, q);
			case "/rest/member/list": {
				List<Object> team = new ArrayList<>();
				for (Map<String, Object> o : members) {
					if (inTeam(o, (String) m.get("mobile"))) {
						team.add(view(o, false));
					}
				}
				return ok(obj("data", team, "total", team.size()));
			}
			case "/rest/member/amountLog": {
				List<String> types = Arrays.asList(q.getOrDefault("type", "").split(","));
				return ok(logList(m, true, types));
			}
			case "/rest/member/pointLog": return ok(logList(m, false, null));
			case "/rest/member/comment": {
				comments.add(new Entry(id(m), false, obj("comment", q.getOrDefault("comment", ""), "date", now())));
				return ok(null);
			}
			case "/rest/getQuestion":
				return ok(obj("data", questions.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % questions.size())));
			case "/rest/addPoints": return addPointsRequest(m, q.getOrDefault("type", ""));
			default: return null;
		}
	}

	private Object sendVerifyCode(String mobile, String type) {
		if (mobile.isEmpty() || !List.of("0", "1", "2").contains(type)) {
			return fail(400, "参数错误");
		}
		if ("0".equals(type) && byMobile(mobile) != null) {
			return fail(1, "该手机号已注册");
		}
		if (!"0".equals(type) && byMobile(mobile) == null) {
			return fail(1, "该手机号未注册");
		}
		String smsId = UUID.randomUUID().toString().replace("-", "");
		String code = String.format("%06d", random.nextInt(1000000));
		smsById.put(smsId, new Sms(mobile, code, type));
		lastCode.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code + " (sms id " + smsId + ")");
		return ok(obj("data", smsId));
	}

	/** True, and the code used up, when smsId was sent to mobile for this type with this code. */
	private boolean checkSms(Map<String, String> q, String mobile, String type) {
		Sms sms = smsById.get(q.getOrDefault("smsId", ""));
		if (sms == null || !sms.mobile().equals(mobile) || !sms.type().equals(type)
				|| !sms.code().equals(q.getOrDefault("verifyCode", ""))) {
			return false;
		}
		smsById.remove(q.get("smsId"));
		return true;
	}

	private Object register(Map<String, String> q) {
		String mobile = q.getOrDefault("mobile", "");
		if (byMobile(mobile) != null) {
			return fail(1, "该手机号已注册");
		}
		if (byMobile(q.getOrDefault("referee", "")) == null) {
			return fail(1, "推荐人不存在");
		}
		if (!checkSms(q, mobile, "0")) {
			return fail(1, "验证码错误");
		}
		newMember(mobile, q.getOrDefault("pwd", ""), q.get("referee"), "0");
		return ok(null);
	}

	private Object login(Map<String, String> q, String iv) {
		if (num(iv, 1) < minVersion) {
			return fail(402, "当前版本过低，请更新后登录");
		}
		Map<String, Object> m = byMobile(q.getOrDefault("mobile", ""));
		if (m == null) {
			return fail(1, "该手机号未注册");
		}
		if (!m.get("password").equals(q.get("pwd"))) {
			return fail(1, "密码错误");
		}
		return ok(obj("av", advertVersion, "bv", bannerVersion, "cv", configVersion, "data", view(m, true)));
	}

	private Object updatePwd(Map<String, String> q, Map<String, Object> authed) {
		int type = (int) num(q.get("type"), -1);
		Map<String, Object> m;
		if (type == 0 || type == 2) {
			m = byMobile(q.getOrDefault("mobile", ""));
			if (m == null) {
				return fail(1, "该手机号未注册");
			}
			if (!checkSms(q, (String) m.get("mobile"), type == 0 ? "1" : "2")) {
				return fail(1, "验证码错误");
			}
		} else if (type == 1 || type == 3) {
			m = authed;
			if (m == null) {
				return fail(401, "请重新登录");
			}
			String old = q.getOrDefault("oldPwd", "");
			if (type == 1 && !old.equals(m.get("password"))) {
				return fail(1, "原密码错误");
			}
			if (type == 3 && m.get("payPassword") != null && !old.equals(m.get("payPassword"))) {
				return fail(1, "原支付密码错误");
			}
		} else {
			return fail(400, "参数错误");
		}
		m.put(type < 2 ? "password" : "payPassword", q.getOrDefault("newPwd", ""));
		return ok(null);
	}

	private Object submitOrder(Map<String, Object> m, Map<String, String> q) {
		Map<String, Object> p = find(products, num(q.get("productId"), -1));
		int n = (int) num(q.get("num"), 0);
		String address = q.getOrDefault("address", "").trim();
		if (p == null) {
			return fail(404, "商品不存在");
		}
		if (n < 1 || address.isEmpty()) {
			return fail(400, "请填写数量和收货地址");
		}
		double total = r2(d(p, "price") * n);
		boolean points = "2".equals(p.get("type"));
		long id = nextId++;
		Map<String, Object> o = obj("id", id,
				"orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", id % 10000),
				"productId", String.valueOf(p.get("id")), "productName", p.get("productName"), "productImg", p.get("img"),
				"type", p.get("type"), "num", n, "amount", points ? 0.0 : total, "point", points ? total : 0.0,
				"status", "0", "orderDate", now(), "payDate", null, "endDate", null,
				"memberName", m.get("name"), "mobile", m.get("mobile"), "address", address);
		orders.add(0, o);
		return ok(obj("data", o));
	}

	private Map<String, Object> ownOrder(Map<String, Object> m, Map<String, String> q) {
		Map<String, Object> o = find(orders, num(q.get("orderId"), -1));
		return o != null && m.get("mobile").equals(o.get("mobile")) ? o : null;
	}

	private Object pay(Map<String, Object> m, Map<String, String> q) {
		Map<String, Object> o = ownOrder(m, q);
		if (o == null) {
			return fail(404, "订单不存在");
		}
		if (!"0".equals(o.get("status"))) {
			return fail(1, "订单不是待付款状态");
		}
		if (m.get("payPassword") == null) {
			return fail(1, "请先设置支付密码");
		}
		if (!m.get("payPassword").equals(q.get("payPassword"))) {
			return fail(1, "支付密码错误");
		}
		double payPoint = num(q.get("payPoint"), -1), payAmount = num(q.get("payAmount"), -1);
		double rate = Double.parseDouble(((String) config.get("rate")).substring(((String) config.get("rate")).indexOf(':') + 1));
		Map<String, Object> p = find(products, num((String) o.get("productId"), -1));
		double maxPoint = "1".equals(o.get("type")) && p != null ? rolePoint(m, p) * ((Integer) o.get("num")) : 0;
		boolean right = "2".equals(o.get("type"))
				? Math.abs(payPoint - d(o, "point")) < 0.01 && payAmount == 0
				: payPoint >= 0 && payPoint <= maxPoint && Math.abs(payAmount + payPoint / rate - d(o, "amount")) < 0.01;
		if (!right) {
			return fail(1, "支付金额不正确");
		}
		if (d(m, "amount") < payAmount - 0.001) {
			return fail(1, "现金余额不足");
		}
		if (d(m, "points") < payPoint - 0.001) {
			return fail(1, "积分不足");
		}
		if (payAmount > 0) {
			addCash(m, -payAmount, "10");
		}
		if (payPoint > 0) {
			addPoints(m, -payPoint, "20");
		}
		m.put("orderCnt", (Integer) m.get("orderCnt") + 1);
		m.put("costAmount", r2(d(m, "costAmount") + payAmount));
		m.put("costPoint", r2(d(m, "costPoint") + payPoint));
		o.putAll(obj("status", "1", "payDate", now(), "amount", r2(payAmount), "point", r2(payPoint)));
		return ok(null);
	}

	private Object updateOrderStatus(Map<String, Object> m, Map<String, String> q) {
		Map<String, Object> o = ownOrder(m, q);
		String status = q.getOrDefault("status", "");
		if (o == null) {
			return fail(404, "订单不存在");
		}
		if (!("4".equals(status) && "0".equals(o.get("status"))) && !("3".equals(status) && "2".equals(o.get("status")))) {
			return fail(1, "订单当前状态不能这样修改");
		}
		o.put("status", status);
		if ("3".equals(status)) {
			o.put("endDate", now());
		}
		return ok(null);
	}

	private Object fillMember(Map<String, Object> m, Map<String, String> q) {
		m.putAll(obj("name", q.getOrDefault("name", ""), "cardNum", q.getOrDefault("card", ""), "email", q.getOrDefault("email", "")));
		// the first time the info is complete: INFO_NUM points to the member, REFEREE_NUM to the referee
		if (!q.getOrDefault("name", "").isEmpty() && !q.getOrDefault("card", "").isEmpty()
				&& !q.getOrDefault("email", "").isEmpty() && infoRewarded.add(id(m))) {
			addPoints(m, num((String) config.get("infoNum"), 0), "22");
			Map<String, Object> referee = byMobile((String) m.get("referee"));
			if (referee != null) {
				addPoints(referee, num((String) config.get("refereeNum"), 0), "23");
			}
		}
		return ok(null);
	}

	private Object addPointsRequest(Map<String, Object> m, String type) {
		if (!"21".equals(type)) {
			return fail(400, "参数错误");
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (today.equals(signDay.put(id(m), today))) {
			return fail(1, "今天已经签到过了");
		}
		addPoints(m, num((String) config.get("signInNum"), 0), type);
		return ok(null);
	}

	// ===================================================================== helpers

	private void addCash(Map<String, Object> m, double amount, String type) {
		m.put("amount", r2(d(m, "amount") + amount));
		logs.add(new Entry(id(m), true, obj("type", type, "amount", r2(amount),
				"balance", m.get("amount"), "date", now())));
	}

	private void addPoints(Map<String, Object> m, double points, String type) {
		m.put("points", r2(d(m, "points") + points));
		logs.add(new Entry(id(m), false, obj("type", type, "amount", r2(points),
				"balance", m.get("points"), "date", now())));
	}

	private Map<String, Object> logList(Map<String, Object> m, boolean cash, List<String> types) {
		List<Object> list = new ArrayList<>();
		for (int i = logs.size() - 1; i >= 0; i--) {
			Entry e = logs.get(i);
			if (e.memberId() == id(m) && e.cash() == cash && (types == null || types.contains(e.data().get("type")))) {
				list.add(e.data());
			}
		}
		return obj("data", list, "total", list.size());
	}

	private Map<String, Object> auth(String key) {
		if (key == null || key.indexOf(':') < 0) {
			return null;
		}
		Map<String, Object> m = find(members, num(key.substring(0, key.indexOf(':')), -1));
		return m != null && key.substring(key.indexOf(':') + 1).equals(m.get("password")) ? m : null;
	}

	/** The member as the app sees it: rank by points among all members; others' passwords left out. */
	private Map<String, Object> view(Map<String, Object> m, boolean own) {
		Map<String, Object> v = new LinkedHashMap<>(m);
		v.put("rank", 1L + members.stream().filter(o -> d(o, "points") > d(m, "points")).count());
		v.put("total", (long) members.size());
		if (!own) {
			v.remove("password");
			v.remove("payPassword");
		}
		return v;
	}

	/** True when o's chain of referees reaches mobile. */
	private boolean inTeam(Map<String, Object> o, String mobile) {
		for (int depth = 0; o != null && depth < members.size(); depth++) {
			if (mobile.equals(o.get("referee"))) {
				return true;
			}
			o = byMobile((String) o.get("referee"));
		}
		return false;
	}

	private static double rolePoint(Map<String, Object> m, Map<String, Object> p) {
		return d(p, "2".equals(m.get("role")) ? "zrPoint" : "1".equals(m.get("role")) ? "ywPoint" : "sxPoint");
	}

	private static Map<String, Object> page(List<Map<String, Object>> all, Predicate<Map<String, Object>> filter, Map<String, String> q) {
		List<Map<String, Object>> hits = all.stream().filter(filter).toList();
		int size = Math.max(1, (int) num(q.get("pageSize"), 10));
		int from = Math.max(0, ((int) num(q.get("pageNo"), 1) - 1) * size);
		return obj("data", hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size())), "total", hits.size());
	}

	private Map<String, Object> byMobile(String mobile) {
		return members.stream().filter(m -> m.get("mobile").equals(mobile)).findFirst().orElse(null);
	}

	private static Map<String, Object> find(List<Map<String, Object>> list, double id) {
		return list.stream().filter(o -> ((Number) o.get("id")).doubleValue() == id).findFirst().orElse(null);
	}

	private static long id(Map<String, Object> m) {
		return (Long) m.get("id");
	}

	private static double d(Map<String, Object> m, String k) {
		return ((Number) m.get(k)).doubleValue();
	}

	private static double num(String s, double otherwise) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x & 0xff));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> ok(Object data) {
		return obj("resCode", 0, "resMsg", "成功", "data", data);
	}

	private static Map<String, Object> fail(int code, String msg) {
		return obj("resCode", code, "resMsg", msg, "data", null);
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static void json(StringBuilder b, Object v) {
		if (v instanceof Map<?, ?> map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : map.entrySet()) {
				b.append(sep);
				json(b, String.valueOf(e.getKey()));
				b.append(':');
				json(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (v instanceof Collection<?> list) {
			b.append('[');
			String sep = "";
			for (Object o : list) {
				b.append(sep);
				json(b, o);
				sep = ",";
			}
			b.append(']');
		} else if (v == null || v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			b.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					b.append('\\').append(c);
				} else if (c < 0x20) {
					b.append(String.format("\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
			b.append('"');
		}
	}
}
