/*
 * Runs an in-memory HTTP backend for the app on the JDK HttpServer. Each exchange goes through
 * handle: readRequest merges query, form and multipart fields into a Req, where the first value of
 * a name wins. route then picks a JSON answer under LOCK, and a null answer falls through to an
 * image or an HTML page. Users, device bindings and the id counters are static fields shared by
 * all handler threads, so every read or write of them goes through LOCK. start must run first
 * because it loads the data.json that route and newUser read; a user exists only after
 * uploadDeviceUnique, and paid status changes only through setPaid, never through the order
 * endpoints.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (JDK HttpServer, state in memory). Answers the JSON endpoints
 * under /userApi/ in the shapes the app's callers parse, serves uploaded and placeholder images,
 * and answers every other path with a plain HTML page naming the page and its query.
 * The address comes from the system property "mumingge.server" (default http://127.0.0.1:8088).
 * It also stands in for the SMS service's code check at /sms/verify.
 * Lists come from data.json beside this class.
 */
public class StubServer {

    private static final String BASE = System.getProperty("mumingge.server", "http://127.0.0.1:8088");
    private static final Object LOCK = new Object();

    private static HttpServer server;
    private static JSONObject data;
    private static byte[] placeholderPng;

    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> deviceToUser = new HashMap<>();
    private static int nextUserId = 10001;
    private static int nextItemId = 1;
    private static int nextOrderId = 1;

    /** One user of the app. */
    static class User {
        String id;
        /** realName, nickname, phone, birthday, birthAddress, qqNumber, headImg, moneyNumber. */
        JSONObject info = new JSONObject(true);
        boolean paid;
        String signDate;
        List<String> shares = new ArrayList<>();
        List<JSONObject> names = new ArrayList<>();
        List<JSONObject> alternatives = new ArrayList<>();
        byte[] pic;
    }

    /** One request: path, method, query and body params, an uploaded file. */
    static class Req {
        String path;
        String method;
        Map<String, String> params = new LinkedHashMap<>();
        byte[] file;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int getInt(String key, int def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        }
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            synchronized (LOCK) {
                loadData();
            }
            URI uri = URI.create(BASE);
            int port = uri.getPort() == -1 ? 80 : uri.getPort();
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            throw new RuntimeException("StubServer could not start on " + BASE, e);
        }
    }

    /** Reads data.json once. */
    private static void loadData() throws IOException {
        if (data == null) {
            InputStream in = StubServer.class.getResourceAsStream("data.json");
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            in.close();
            placeholderPng = makePng();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Test hook: marks a registered user paid (VIP) or unpaid. */
    public static void setPaid(String userid, boolean paid) {
        synchronized (LOCK) {
            users.get(userid).paid = paid;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("StubServer listening on " + BASE);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = readRequest(ex);
            Object answer;
            synchronized (LOCK) {
                answer = route(r);
            }
            if (answer != null) {
                send(ex, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            } else if (r.path.startsWith("/upload/") || r.path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                byte[] img = placeholderPng;
                synchronized (LOCK) {
                    User u = users.get(r.path.replaceAll("^/upload/|\\.[a-z]+$", ""));
                    if (r.path.startsWith("/upload/") && u != null && u.pic != null) {
                        img = u.pic;
                    }
                }
                send(ex, img == placeholderPng ? "image/png" : "image/jpeg", img);
            } else {
                send(ex, "text/html;charset=UTF-8", page(r).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = ("error: " + e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    /** Query string, then the form-encoded or multipart body. */
    private static Req readRequest(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.method = ex.getRequestMethod();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** Text parts become params; the part with a filename becomes the file. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int he = indexOf(body, headEnd, start);
            if (next < 0 || he < 0 || he > next) {
                break;
            }
            String head = new String(body, start, he - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, he + 4, next - 2);
            Matcher m = PART_NAME.matcher(head);
            if (head.contains("filename=")) {
                r.file = content;
            } else if (m.find()) {
                r.params.putIfAbsent(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A plain page naming the path and listing the query. */
    private static String page(Req r) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(r.path))
                .append("</title></head><body><h1>").append(esc(r.path)).append("</h1><ul>");
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            sb.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
        }
        return sb.append("</ul></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] makePng() throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, new Color(200, 60, 40).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- routes

    /** The JSON answer for a JSON endpoint, or null for pages and images. */
    private static Object route(Req r) {
        boolean post = !"GET".equals(r.method);
        switch (r.path) {
            case "/userApi/updateApp": return updateApp();
            case "/userApi/broadcastArticle": return broadcast();
            case "/userApi/article": return articles(r);
            case "/userApi/findByPoetry": return wordList(pageOf(matching(r.get("thename"), "poems", "poetry_details"), r));
            case "/userApi/findByIdiom": return wordList(pageOf(matching(r.get("thename"), "idioms", "idiom_name"), r));
            case "/userApi/findCelebrity": return wordList(pageOf(celebrities(r.get("name")), r));
            case "/userApi/findByFiveElementAndSex": return listCode(characters(r.get("fiveElement"), r.get("sex")));
            case "/userApi/findHomophone": return listCode(homophones(r));
            case "/userApi/searchGoods": return listCode(goods(r.get("keyWord"), null, "default"));
            case "/userApi/selectGoodsByFavoritesId": return listCode(goods("", r.get("favorites_id"), r.get("sort")));
            case "/userApi/uploadDeviceUnique": return register(r);
            case "/userApi/mergePhoneNumber": return mergePhone(r);
            case "/userApi/riLi": return riLi(r.get("gregorianCalendar"));
            case "/sms/verify":
                // Stand-in for the SMS service's code check (mumingge.sms), not the backend:
                // any 4-digit code passes, other codes get the service's wrong-code status.
                return json("status", r.get("code").matches("\\d{4}") ? "200" : "468");
            case "/userApi/nameCompany":
            case "/userApi/tongShengYuan":
            case "/userApi/vipNameResult":
                // A form post is taken; a GET of the same path is the result page.
                return post ? json("status", "1", "msg", "提交成功") : null;
            default:
                break;
        }
        if (!r.path.startsWith("/userApi/")) {
            return null;
        }
        User u = users.get(r.get("userid"));
        switch (r.path) {
            case "/userApi/findUser":
            case "/userApi/findAll":
            case "/userApi/modifyName":
            case "/userApi/modifyNickName":
            case "/userApi/modifyBirthday":
            case "/userApi/modifyQq":
            case "/userApi/modifyHomeplace":
            case "/userApi/modifyPersonPic":
            case "/userApi/meBeiXuan":
            case "/userApi/findAlternative":
            case "/userApi/deleteName":
            case "/userApi/delAlternative":
            case "/userApi/findIsVip":
            case "/userApi/vipResult":
            case "/userApi/userBuyVip":
            case "/userApi/topUp":
            case "/userApi/vipOrderWx":
            case "/userApi/vipOrderZfb":
            case "/userApi/nameOrderWx":
            case "/userApi/nameOrderZfb":
            case "/userApi/userActivationCdkey":
            case "/userApi/share":
            case "/userApi/shareSuccess":
            case "/userApi/qianDao":
                if (u == null) {
                    return json("status", "0", "code", "0", "msg", "用户不存在");
                }
                return userRoute(r, u);
            default:
                return null;
        }
    }

    private static Object userRoute(Req r, User u) {
        switch (r.path) {
            case "/userApi/findUser":
                return json("status", "1", "msg", "查询成功", "data", pick(u.info, "headImg", "nickname", "moneyNumber"));
            case "/userApi/findAll":
                return json("status", "1", "msg", "查询成功", "data",
                        pick(u.info, "realName", "nickname", "phone", "birthday", "birthAddress", "qqNumber", "headImg"));
            case "/userApi/modifyName": return modify(u, "realName", r.get("realName"));
            case "/userApi/modifyNickName": return modify(u, "nickname", r.get("nickName"));
            case "/userApi/modifyBirthday": return modify(u, "birthday", r.get("birthday"));
            case "/userApi/modifyQq": return modify(u, "qqNumber", r.get("qqNumber"));
            case "/userApi/modifyHomeplace": return modify(u, "birthAddress", r.get("address"));
            case "/userApi/modifyPersonPic":
                if (r.file == null) {
                    return json("status", "0", "msg", "没有收到图片");
                }
                u.pic = r.file;
                u.info.put("headImg", "/upload/" + u.id + ".jpg");
                return json("status", "1", "msg", "上传成功", "data", u.info.getString("headImg"));
            case "/userApi/meBeiXuan":
                return json("status", "1", "msg", "查询成功", "data", u.names);
            case "/userApi/findAlternative":
                return json("code", "1", "msg", "查询成功", "data", u.alternatives);
            case "/userApi/deleteName":
                return remove(u.names, "nameID", r.get("nameID")) ? json("status", "1", "msg", "删除成功")
                        : json("status", "0", "msg", "名字不存在");
            case "/userApi/delAlternative":
                return remove(u.alternatives, "id", r.get("id")) ? json("code", "1", "msg", "删除成功")
                        : json("code", "0", "msg", "名字不存在");
            case "/userApi/findIsVip":
                return json("code", "1", "msg", "查询成功", "data", u.paid ? "1" : "0");
            case "/userApi/vipResult":
                return json("status", "1", "msg", "查询成功", "isEnd", u.paid ? "1" : "0");
            case "/userApi/userBuyVip":
            case "/userApi/vipOrderWx":
            case "/userApi/nameOrderWx":
                return json("status", "1", "msg", "下单成功", "data", wxPay(order(r)));
            case "/userApi/topUp":
            case "/userApi/vipOrderZfb":
            case "/userApi/nameOrderZfb":
                return json("status", "1", "msg", "下单成功", "data", aliPay(order(r)));
            case "/userApi/userActivationCdkey":
                // Every activation code is answered as invalid here: the code parameter is neither
                // read nor checked.
                return json("code", "0", "msg", "激活码无效");
            case "/userApi/share":
                u.shares.add(r.get("type"));
                return json("status", "1", "msg", "分享成功");
            case "/userApi/shareSuccess":
                u.shares.add("success");
                return json("status", "1", "msg", "分享成功");
            case "/userApi/qianDao":
                String today = LocalDate.now().toString();
                if (today.equals(u.signDate)) {
                    return json("status", "0", "msg", "今日已签到");
                }
                u.signDate = today;
                return json("status", "1", "msg", "签到成功");
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- users

    private static User newUser(String id) {
        User u = new User();
        u.id = id;
        u.info.put("realName", "");
        u.info.put("nickname", "慕名阁用户" + id);
        u.info.put("qqNumber", "");
        u.info.put("headImg", "/style/api/images/head.png");
        u.info.put("moneyNumber", "0");
        for (Object name : data.getJSONArray("seedNames")) {
            u.names.add(json("name", name, "nameID", String.valueOf(nextItemId++)));
        }
        for (Object o : data.getJSONArray("seedAlternatives")) {
            JSONObject a = new JSONObject(true);
            a.put("id", String.valueOf(nextItemId++));
            a.putAll((JSONObject) o);
            u.alternatives.add(a);
        }
        users.put(id, u);
        return u;
    }

    /** Same deviceUnique, same id; data is the id string. */
    private static Object register(Req r) {
        String device = r.get("deviceUnique");
        String id = deviceToUser.get(device);
        if (id == null) {
            id = String.valueOf(nextUserId++);
            newUser(id);
            deviceToUser.put(device, id);
        }
        return json("status", "1", "msg", "成功", "data", id);
    }

    private static Object mergePhone(Req r) {
        User u = users.get(deviceToUser.get(r.get("deviceUnique")));
        if (u == null) {
            return json("status", "0", "code", "0", "msg", "用户不存在");
        }
        u.info.put("phone", r.get("phone"));
        return json("status", "1", "msg", "绑定成功");
    }

    private static Object modify(User u, String field, String value) {
        u.info.put(field, value);
        return json("status", "1", "msg", "修改成功");
    }

    private static boolean remove(List<JSONObject> list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.get(i).getString(key))) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- orders

    /** An order from the request: id, endpoint and every param. */
    private static JSONObject order(Req r) {
        JSONObject o = new JSONObject(true);
        o.put("orderId", "MMG" + (100000 + nextOrderId++));
        o.put("kind", r.path.substring("/userApi/".length()));
        o.putAll(r.params);
        return o;
    }

    private static JSONObject wxPay(JSONObject order) {
        String id = order.getString("orderId");
        // The sign is the upper-case hex hashCode of the order JSON, not a signature made with a
        // merchant key as WeChat Pay requires, so the WeChat client would not accept these
        // parameters.
        return json("appid", "wxstubappid", "partnerid", "1900000109", "prepayid", "wx" + id,
                "noncestr", Integer.toHexString(id.hashCode()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString(order.toJSONString().hashCode()).toUpperCase());
    }

    private static String aliPay(JSONObject order) {
        String money = order.getString("money");
        // The order string ends in the fixed text sign=STUB rather than the signature made with
        // the app's private key that the Alipay SDK expects, so Alipay would reject it.
        return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + order.getString("orderId")
                + "&subject=" + order.getString("kind")
                + "&total_amount=" + (money == null || money.isEmpty() ? "0.01" : money) + "&sign=STUB";
    }

    // ---------------------------------------------------------------- app, articles, calendar

    private static Object updateApp() {
        JSONObject app = data.getJSONObject("app");
        return json("status", "1", "data", json("androidUrl", BASE + app.getString("androidUrl"),
                "android", app.getString("android")), "shangjiaiostwo", app.getString("shangjiaiostwo"));
    }

    private static Object broadcast() {
        List<Object> ids = data.getJSONArray("broadcast");
        List<Object> list = new ArrayList<>();
        for (Object a : data.getJSONArray("articles")) {
            if (ids.contains(((JSONObject) a).getString("artid"))) {
                list.add(a);
            }
        }
        return json("status", "1", "msg", "查询成功", "data", list);
    }

    private static Object articles(Req r) {
        return json("status", "1", "msg", "查询成功", "data", pageOf(data.getJSONArray("articles"), r));
    }

    /** Lunar date of "yyyy-MM-dd HH:mm", e.g. "二零二四年三月初五 辰时". */
    private static Object riLi(String solar) {
        List<Integer> n = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(solar);
        while (m.find()) {
            n.add(Integer.parseInt(m.group()));
        }
        if (n.size() < 3) {
            return json("status", "0", "msg", "日期格式错误");
        }
        int hour = n.size() > 3 ? n.get(3) : 0;
        int minute = n.size() > 4 ? n.get(4) : 0;
        Lunar lunar = Solar.fromYmdHms(n.get(0), n.get(1), n.get(2), hour, minute, 0).getLunar();
        String text = lunar.getYearInChinese().replace('〇', '零') + "年" + lunar.getMonthInChinese() + "月"
                + lunar.getDayInChinese();
        if (n.size() > 3) {
            text += " " + lunar.getTimeZhi() + "时";
        }
        return json("status", "1", "msg", "转换成功", "lunarCalendar", text);
    }

    // ---------------------------------------------------------------- lists

    /** Items of a data list whose field holds any character of the keyword. */
    private static List<Object> matching(String keyword, String listName, String field) {
        List<Object> out = new ArrayList<>();
        for (Object o : data.getJSONArray(listName)) {
            String text = ((JSONObject) o).getString(field);
            for (char c : keyword.toCharArray()) {
                if (text.indexOf(c) >= 0) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    private static List<Object> celebrities(String name) {
        List<Object> out = new ArrayList<>();
        for (Object o : data.getJSONArray("celebrities")) {
            String n = ((JSONObject) o).getString("name");
            if (!name.isEmpty() && (n.contains(name) || name.contains(n))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Characters of one element for one sex ("1" boy, "2" girl). */
    private static List<Object> characters(String element, String sex) {
        List<Object> out = new ArrayList<>();
        for (Object o : data.getJSONArray("characters")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("element").equals(element) && c.getString("sex").equals(sex)) {
                out.add(c);
            }
        }
        return out;
    }

    /** type 1..5: 金木水火土; 6: same stroke count as the element's character(s); 7: same pinyin. */
    private static List<Object> homophones(Req r) {
        String type = r.get("type");
        String element = r.get("element");
        String sex = r.get("sex");
        if (!"6".equals(type) && !"7".equals(type)) {
            return characters(String.valueOf("金木水火土".charAt(r.getInt("type", 1) - 1)), sex);
        }
        String key = "6".equals(type) ? "stroke" : "pinyin";
        List<String> wanted = new ArrayList<>();
        JSONArray all = data.getJSONArray("characters");
        for (Object o : all) {
            JSONObject c = (JSONObject) o;
            if (element.contains(c.getString("name"))) {
                wanted.add(c.getString(key));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Object o : all) {
            JSONObject c = (JSONObject) o;
            if (wanted.contains(c.getString(key)) && !element.contains(c.getString("name"))
                    && c.getString("sex").equals(sex)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Goods whose title holds the keyword, of one category when given, sorted. */
    private static List<Object> goods(String keyword, String favoritesId, String sort) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("title").contains(keyword)
                    && (favoritesId == null || favoritesId.equals(g.getString("favorites_id")))) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(g);
                copy.put("pict_url", BASE + g.getString("pict_url"));
                list.add(copy);
            }
        }
        if ("sales".equals(sort)) {
            list.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("volume")).reversed());
        } else if ("priceUp".equals(sort)) {
            list.sort(Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("zk_final_price_wap")));
        } else if ("priceDown".equals(sort)) {
            list.sort(Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("zk_final_price_wap")).reversed());
        }
        return new ArrayList<Object>(list);
    }

    /** The slice start..start+limit; the whole list when the request has no start/limit. */
    private static List<Object> pageOf(List<Object> list, Req r) {
        int start = Math.min(r.getInt("start", 0), list.size());
        int end = Math.min(start + r.getInt("limit", list.size()), list.size());
        return new ArrayList<>(list.subList(start, end));
    }

    private static Object listCode(List<Object> list) {
        return json("code", "1", "msg", list.isEmpty() ? "暂无数据" : "查询成功", "data", list);
    }

    /** The word lists (poems, idioms, famous names): an empty page is answered code "0" with its message. */
    private static Object wordList(List<Object> list) {
        return list.isEmpty() ? json("code", "0", "msg", "暂无数据") : listCode(list);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JSONObject json(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.get(k));
        }
        return o;
    }
}
