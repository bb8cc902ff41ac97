/*
 * Stand-in for the app's own backend (the API behind model/server/Api.java), which can't be had.
 * A small working server on 127.0.0.1 (JDK HttpServer) that answers every endpoint of Api.java
 * from in-memory state seeded from stubs/seed.json (or the file named by -Dmit.stub.seed), using
 * the app's own response classes serialized with Gson. Code 10000 is success; every failure the
 * app shows carries another code (the constants below) and a readable message.
 * The SMS/e-mail gateway is a stand-in too: each captcha is printed on stdout and kept for checking.
 * Billing stays closed: nothing here marks an order paid (orders/check answers unpaid), and no
 * voucher code is valid (vouchers/redeem checks its captcha, then refuses).
 */
package com.belmetia.mit.stubserver;

import com.belmetia.mit.model.server.response.*;
import com.belmetia.mit.model.server.response.Collection;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {

    public static final int OK = 10000;
    /** A field is missing or malformed ("请输入…"), or the request is refused as it stands. */
    public static final int BAD_PARAM = 10001;
    /** No token, or a token that is unknown or logged out. */
    public static final int NOT_LOGGED_IN = 10002;
    public static final int UNKNOWN_USER = 10003;
    public static final int WRONG_PASSWORD = 10004;
    /** Captcha wrong, not sent for this mobile/e-mail, or expired. */
    public static final int BAD_CAPTCHA = 10005;
    /** Mobile, e-mail or third-party account already taken; favourite or thumb already there. */
    public static final int TAKEN = 10006;
    public static final int NOT_FOUND = 10007;
    public static final int UNPAID = 10008;
    public static final int VOUCHER_INVALID = 10009;

    /** An account. Seeded from seed.json ("users"), created by register and third-party login. */
    public static class User {
        public String userId, mobile, email, password, nickname, avatarPath;
        /** The WeChat code / Weibo uid the account is bound to, and the nickname shown for it. */
        public String wxCode, wechat, wbUid, weibo;
    }

    /** An order. paid stays false unless a test sets it; membership follows the paid orders. */
    public static class StubOrder {
        public String orderId, transactionId, userId, subscriptionId, paymentGateway;
        public long createTime;
        public boolean paid;
    }

    private static class Captcha {
        String id, target, code;
        long expires;
    }

    private static class Favourite {
        String collectionId, userId, newsId;
    }

    private static class SeedVolume extends Volume {
        List<Column> columns;
        List<Banner> banners;
    }

    private static class SeedNews {
        String newsId, volumeId, columnId, isMember, tagId;
        int thumbUpNum, collectNum, shareNum;
        List<String> recommend;
        Article chinese, english;
        transient Article both;
    }

    private static class SeedSubscription extends OrdersSubscription {
        int months;
    }

    private static class Seed {
        List<User> users;
        List<SeedVolume> volumes;
        List<SeedNews> news;
        List<SeedSubscription> subscriptions;
        List<Faq> faqs;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** How long a sent captcha stays valid; tests may shorten it. */
    public volatile long captchaTtlMillis = 5 * 60 * 1000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String base;
    private final Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, Captcha> voucherCaptchas = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> reads = new HashSet<>();
    private final Map<String, Set<String>> thumbs = new HashMap<>();
    private final List<Favourite> favourites = new ArrayList<>();
    private final List<StubOrder> orders = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int seq = 100;

    private StubServer(int port) throws IOException {
        String path = System.getProperty("mit.stub.seed", "stubs/seed.json");
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Image paths in the seed become absolute URLs of this server.
        for (User u : seed.users) {
            u.avatarPath = abs(u.avatarPath);
            users.put(u.userId, u);
        }
        for (SeedVolume v : seed.volumes) {
            v.setImageUrl(abs(v.getImageUrl()));
            for (Banner b : v.banners) {
                b.setImage(abs(b.getImage()));
            }
        }
        for (SeedNews n : seed.news) {
            for (Article a : Arrays.asList(n.chinese, n.english)) {
                a.setImage(abs(a.getImage()));
                for (Content c : a.getContentList()) {
                    c.setUrl(abs(c.getUrl()));
                }
            }
            n.both = bilingual(n.chinese, n.english);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0: any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server listening on " + s.baseUrl());
    }

    /** "http://127.0.0.1:PORT/", the base URL the app's Retrofit client takes. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last captcha code sent to this mobile number or e-mail address (null if none). */
    public synchronized String lastCode(String mobileOrEmail) {
        return lastCodes.get(mobileOrEmail);
    }

    /** The code shown on the last voucher captcha image served to this user (null if none). */
    public synchronized String lastVoucherCode(String userId) {
        Captcha c = voucherCaptchas.get(userId);
        return c == null ? null : c.code;
    }

    /** The live list of orders, oldest first. */
    public List<StubOrder> orders() {
        return orders;
    }

    /** The live map of accounts by user id. */
    public Map<String, User> users() {
        return users;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/images/")) {
                byte[] img;
                synchronized (this) {
                    img = uploads.get(path.substring(1));
                }
                boolean cover = path.contains("cover");
                send(ex, 200, "image/png", img != null ? img : Png.solid(cover ? 120 : 160, cover ? 160 : 90, colour(path)));
                return;
            }
            if (path.startsWith("/h5/")) {
                Article a = findNews(path.substring(4)).chinese;
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + a.getTitle() + "</h1><p>"
                        + a.getSummary() + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.startsWith("/api/v1/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> f = new HashMap<>();
            byte[][] file = new byte[1][];
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), f, file);
            } else {
                form(ex.getRequestURI().getRawQuery(), f);
                form(new String(body, StandardCharsets.UTF_8), f);
            }
            Object result;
            synchronized (this) {
                result = route(path.substring(8), f, file[0]);
            }
            if (result instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) result);
            } else {
                json(ex, result);
            }
        } catch (Fail e) {
            Response r = new Response();
            r.setCode(e.code);
            r.setMessage(e.getMessage());
            json(ex, r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private static void form(String s, Map<String, String> f) throws IOException {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body: text parts go to f, the part with a filename to file[0]. */
    private static void multipart(byte[] body, String boundary, Map<String, String> f, byte[][] file) {
        // ISO-8859-1 maps bytes to chars one to one, so the parts can be cut as text.
        String b = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary.replace("\"", "");
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (int pos = b.indexOf(delim), next; pos >= 0 && (next = b.indexOf(delim, pos + delim.length())) > 0; pos = next) {
            String part = b.substring(pos + delim.length() + 2, next - 2);
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part.substring(0, Math.max(headEnd, 0)));
            byte[] data = part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (headEnd >= 0 && part.substring(0, headEnd).contains("filename=")) {
                file[0] = data;
            } else if (headEnd >= 0 && m.find()) {
                f.put(m.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- routing ----

    private Object route(String p, Map<String, String> f, byte[] file) {
        switch (p) {
            case "login": return login(f);
            case "logout": return logout(f);
            case "wxLogin": return thirdLogin(true, f.get("code"));
            case "wbLogin": return thirdLogin(false, f.get("uid"));
            case "register/check": return registerCheck(f);
            case "register/send": return registerSend(f);
            case "register/apply": return registerApply(f);
            case "forgot/send": return forgotSend(f);
            case "forgot/reset": return forgotReset(f);
            case "users/userInfo": return loginData(auth(f), f.get("token"));
            case "users/send": return usersSend(f);
            case "users/updateLogin": return updateLogin(f);
            case "users/updateBind": return updateBind(f);
            case "users/updatePassword": return updatePassword(f);
            case "users/updateNickName": return updateNickName(f);
            case "users/uploadAvatar": return uploadAvatar(f, file);
            case "users/updateBindWx": return bindThird(true, f, f.get("code"));
            case "users/updateBindWb": return bindThird(false, f, f.get("uid"));
            case "users/updateUnbind": return unbind(f);
            case "thumbUp/up": return thumb(f, true);
            case "thumbUp/down": return thumb(f, false);
            case "collects/save": return collectSave(f);
            case "collects/remove": return collectRemove(f);
            case "collects/list": return collectList(f);
            case "news/search": return search(f);
            case "orders/subscriptionList": return subscriptions();
            case "orders/create": return createOrder(f);
            case "orders/list": return orderList(f);
            case "orders/check": return orderCheck(f);
            case "vouchers/captcha": return voucherCaptcha(f);
            case "vouchers/redeem": return voucherRedeem(f);
            case "volumes/list": return volumeList(f);
            case "faqs/list": return faqs();
            default:
                break;
        }
        Matcher m;
        if ((m = Pattern.compile("volumes/download/([^/]+)").matcher(p)).matches()) {
            return download(m.group(1), f);
        }
        if ((m = Pattern.compile("volumes/my/([^/]+)").matcher(p)).matches()) {
            return volumeDetail(m.group(1), f, optionalAuth(f));
        }
        if ((m = Pattern.compile("volumes/([^/]+)/newsList").matcher(p)).matches()) {
            NewsListResponse r = ok(new NewsListResponse());
            r.setNewsList(volumeNews(m.group(1), f, optionalAuth(f)));
            return r;
        }
        if ((m = Pattern.compile("volumes/([^/]+)").matcher(p)).matches()) {
            return volumeDetail(m.group(1), f, null);
        }
        if ((m = Pattern.compile("news/([^/]+)").matcher(p)).matches()) {
            return news(m.group(1), f);
        }
        throw new Fail(NOT_FOUND, "接口不存在");
    }

    // ---- accounts ----

    private LoginResponse login(Map<String, String> f) {
        User u = byLogin(target(f, f.get("loginType")));
        must(u != null, UNKNOWN_USER, "用户不存在");
        must(u.password != null && u.password.equals(f.get("password")), WRONG_PASSWORD, "密码错误");
        return loginData(u, newToken(u));
    }

    private Response logout(Map<String, String> f) {
        auth(f);
        tokens.remove(f.get("token"));
        return ok(new Response());
    }

    /** WeChat (by code) or Weibo (by uid) login: finds the account bound to it, or makes one. */
    private LoginResponse thirdLogin(boolean wx, String key) {
        must(!empty(key), BAD_PARAM, wx ? "微信授权失败" : "微博授权失败");
        User u = byThird(wx, key);
        if (u == null) {
            u = newUser(thirdName(wx, key));
            setThird(u, wx, key);
        }
        return loginData(u, newToken(u));
    }

    private Response registerCheck(Map<String, String> f) {
        notTaken(target(f, f.get("validation")), null);
        return ok(new Response());
    }

    private RegisterSendResponse registerSend(Map<String, String> f) {
        String t = target(f, f.get("validation"));
        notTaken(t, null);
        return sendCaptcha(t);
    }

    private LoginResponse registerApply(Map<String, String> f) {
        String t = target(f, f.get("validation"));
        notTaken(t, null);
        must(!empty(f.get("password")), BAD_PARAM, "请输入密码");
        checkCaptcha(f, t);
        User u = newUser(empty(f.get("nickName")) ? null : f.get("nickName").trim());
        u.password = f.get("password");
        setLogin(u, t);
        return loginData(u, newToken(u));
    }

    private RegisterSendResponse forgotSend(Map<String, String> f) {
        String t = target(f, f.get("validation"));
        must(byLogin(t) != null, UNKNOWN_USER, "该" + label(t) + "未注册");
        return sendCaptcha(t);
    }

    /** Sets a new password after the captcha; the account's sessions end. */
    private Response forgotReset(Map<String, String> f) {
        String t = target(f, f.get("validation"));
        User u = byLogin(t);
        must(u != null, UNKNOWN_USER, "该" + label(t) + "未注册");
        must(!empty(f.get("password")), BAD_PARAM, "请输入新密码");
        checkCaptcha(f, t);
        u.password = f.get("password");
        tokens.values().removeIf(u.userId::equals);
        return ok(new Response());
    }

    private RegisterSendResponse usersSend(Map<String, String> f) {
        User u = auth(f);
        String t = target(f, f.get("validation"));
        notTaken(t, u);
        return sendCaptcha(t);
    }

    /** Changes the login mobile or e-mail to one whose captcha was sent. */
    private Response updateLogin(Map<String, String> f) {
        User u = auth(f);
        String t = target(f, f.get("validation"));
        notTaken(t, u);
        checkCaptcha(f, t);
        setLogin(u, t);
        return ok(new Response());
    }

    /** Binds a mobile or e-mail; an account without a password (third-party only) sets one here. */
    private Response updateBind(Map<String, String> f) {
        User u = auth(f);
        String t = target(f, f.get("validation"));
        notTaken(t, u);
        must(u.password != null || !empty(f.get("password")), BAD_PARAM, "请输入密码");
        checkCaptcha(f, t);
        setLogin(u, t);
        if (u.password == null) {
            u.password = f.get("password");
        }
        return ok(new Response());
    }

    private Response updatePassword(Map<String, String> f) {
        User u = auth(f);
        must(u.password != null && u.password.equals(f.get("oldPassword")), WRONG_PASSWORD, "原密码错误");
        must(!empty(f.get("newPassword")), BAD_PARAM, "请输入新密码");
        u.password = f.get("newPassword");
        return ok(new Response());
    }

    private Response updateNickName(Map<String, String> f) {
        User u = auth(f);
        must(!empty(f.get("nickName")), BAD_PARAM, "请输入昵称");
        u.nickname = f.get("nickName").trim();
        return ok(new Response());
    }

    /** Keeps the uploaded bytes and serves them under images/. */
    private AvatarResponse uploadAvatar(Map<String, String> f, byte[] file) {
        User u = auth(f);
        must(file != null && file.length > 0, BAD_PARAM, "请选择头像图片");
        String path = "images/avatar-" + u.userId + "-" + (++seq) + ".png";
        uploads.put(path, file);
        u.avatarPath = base + path;
        AvatarResponse r = ok(new AvatarResponse());
        r.setAvatarPath(u.avatarPath);
        return r;
    }

    private BindThirdResponse bindThird(boolean wx, Map<String, String> f, String key) {
        User u = auth(f);
        must(!empty(key), BAD_PARAM, wx ? "微信授权失败" : "微博授权失败");
        User other = byThird(wx, key);
        must(other == null || other == u, TAKEN, wx ? "该微信已绑定其他账号" : "该微博已绑定其他账号");
        setThird(u, wx, key);
        BindThirdResponse r = ok(new BindThirdResponse());
        r.setNickname(wx ? u.wechat : u.weibo);
        return r;
    }

    /** Unbinds WeChat or Weibo; refused while no mobile/e-mail with password is left to log in with. */
    private Response unbind(Map<String, String> f) {
        User u = auth(f);
        must(bound(u), BAD_PARAM, "请先绑定手机或邮箱，再解除绑定");
        String type = f.get("oauthType");
        must("wechat".equals(type) || "weibo".equals(type), BAD_PARAM, "未知的账号类型");
        if ("wechat".equals(type)) {
            u.wxCode = u.wechat = null;
        } else {
            u.wbUid = u.weibo = null;
        }
        return ok(new Response());
    }

    /** The account as login, register and userInfo report it; userType "2" while a paid order runs. */
    private LoginResponse loginData(User u, String token) {
        LoginResponse r = ok(new LoginResponse());
        r.setUserId(u.userId);
        r.setToken(token);
        r.setMobile(u.mobile);
        r.setEmail(u.email);
        r.setNickname(u.nickname);
        r.setAvatarPath(u.avatarPath);
        long end = memberEnd(u);
        r.setUserType(end > System.currentTimeMillis() ? "2" : "1");
        r.setEndTime(end == 0 ? "" : day(end));
        r.setBind(bound(u) ? "1" : "0");
        r.setWechat(u.wechat == null ? "" : u.wechat);
        r.setWeibo(u.weibo == null ? "" : u.weibo);
        return r;
    }

    private User newUser(String nickname) {
        User u = new User();
        u.userId = String.valueOf(++seq);
        u.nickname = nickname == null ? "读者" + u.userId : nickname;
        users.put(u.userId, u);
        return u;
    }

    private String newToken(User u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, u.userId);
        return t;
    }

    private User auth(Map<String, String> f) {
        must(!empty(f.get("token")), NOT_LOGGED_IN, "请先登录");
        String uid = tokens.get(f.get("token"));
        must(uid != null && (empty(f.get("userId")) || uid.equals(f.get("userId"))), NOT_LOGGED_IN, "登录已失效，请重新登录");
        return users.get(uid);
    }

    /** For reading: no token means an anonymous reader, a wrong token still fails. */
    private User optionalAuth(Map<String, String> f) {
        return empty(f.get("token")) ? null : auth(f);
    }

    /** The mobile or e-mail the request names; type is "mobile" or "email". */
    private static String target(Map<String, String> f, String type) {
        boolean mail = "email".equals(type) || !"mobile".equals(type) && empty(f.get("mobile"));
        String t = f.get(mail ? "email" : "mobile");
        must(!empty(t), BAD_PARAM, mail ? "请输入邮箱地址" : "请输入手机号");
        return t.trim();
    }

    private static String label(String t) {
        return t.contains("@") ? "邮箱" : "手机号";
    }

    private User byLogin(String t) {
        return users.values().stream().filter(u -> t.equals(u.mobile) || t.equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    private void notTaken(String t, User self) {
        User u = byLogin(t);
        must(u == null || u == self, TAKEN, "该" + label(t) + (self == null ? "已注册" : "已被其他账号使用"));
    }

    private static void setLogin(User u, String t) {
        if (t.contains("@")) {
            u.email = t;
        } else {
            u.mobile = t;
        }
    }

    private User byThird(boolean wx, String key) {
        return users.values().stream().filter(u -> key.equals(wx ? u.wxCode : u.wbUid)).findFirst().orElse(null);
    }

    private static String thirdName(boolean wx, String key) {
        return (wx ? "微信用户" : "微博用户") + (key.length() > 4 ? key.substring(key.length() - 4) : key);
    }

    private static void setThird(User u, boolean wx, String key) {
        if (wx) {
            u.wxCode = key;
            u.wechat = thirdName(true, key);
        } else {
            u.wbUid = key;
            u.weibo = thirdName(false, key);
        }
    }

    /** Whether the account can log in by mobile or e-mail and password (the app's bind "1"). */
    private static boolean bound(User u) {
        return u.password != null && (u.mobile != null || u.email != null);
    }

    // ---- captchas ----

    private RegisterSendResponse sendCaptcha(String target) {
        Captcha c = new Captcha();
        c.id = "c" + (++seq);
        c.target = target;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + captchaTtlMillis;
        captchas.put(c.id, c);
        lastCodes.put(target, c.code);
        System.out.println("[" + (target.contains("@") ? "mail" : "sms") + "] " + target + " code " + c.code);
        RegisterSendResponse r = ok(new RegisterSendResponse());
        r.setCaptchaId(c.id);
        r.setTimeout(String.valueOf(captchaTtlMillis / 1000));
        r.setValidation(target.contains("@") ? "email" : "mobile");
        return r;
    }

    /** Checks captcha/captchaId against a code sent to target; a matching code is used up. */
    private void checkCaptcha(Map<String, String> f, String target) {
        Captcha c = f.get("captchaId") == null ? null : captchas.get(f.get("captchaId"));
        useCaptcha(c != null && c.target.equals(target) ? c : null, f.get("captcha"));
        captchas.remove(c.id);
    }

    private static void useCaptcha(Captcha c, String code) {
        must(!empty(code), BAD_PARAM, "请输入验证码");
        must(c != null && c.code.equals(code.trim()), BAD_CAPTCHA, "验证码错误");
        must(System.currentTimeMillis() <= c.expires, BAD_CAPTCHA, "验证码已过期，请重新获取");
    }

    /** A 4-digit captcha as a PNG; the code is also printed on the log. */
    private byte[] voucherCaptcha(Map<String, String> f) {
        User u = auth(f);
        Captcha c = new Captcha();
        c.code = String.format("%04d", random.nextInt(10000));
        c.expires = System.currentTimeMillis() + captchaTtlMillis;
        voucherCaptchas.put(u.userId, c);
        System.out.println("[voucher] user " + u.userId + " code " + c.code);
        return Png.digits(c.code);
    }

    /** Checks (and uses up) the captcha, then refuses: no voucher code is valid. */
    private Response voucherRedeem(Map<String, String> f) {
        User u = auth(f);
        useCaptcha(empty(f.get("captcha")) ? null : voucherCaptchas.remove(u.userId), f.get("captcha"));
        must(!empty(f.get("voucherCode")), BAD_PARAM, "请输入兑换码");
        throw new Fail(VOUCHER_INVALID, "兑换码无效");
    }

    // ---- volumes and news ----

    private VolumesListResponse volumeList(Map<String, String> f) {
        VolumesListResponse r = ok(new VolumesListResponse());
        r.setVolumeList(page(seed.volumes, Volume::getVolumeId, f.get("volumeId"), num(f, "pageSize")).stream().map(v -> {
            Volume x = gson.fromJson(gson.toJson(v), Volume.class); // without the seed's columns and banners
            x.setUnread(-1); // the list is asked for without a user
            return x;
        }).collect(Collectors.toList()));
        return r;
    }

    private VolumeDetailResponse volumeDetail(String volumeId, Map<String, String> f, User u) {
        SeedVolume v = findVolume(volumeId);
        VolumeDetailResponse r = ok(new VolumeDetailResponse());
        r.setBannerList(v.banners);
        r.setColumnList(v.columns);
        r.setNewsList(volumeNews(volumeId, f, u));
        return r;
    }

    /** A page of a volume's news in one column (columnId empty or "0": all), after cursor newsId. */
    private List<News> volumeNews(String volumeId, Map<String, String> f, User u) {
        findVolume(volumeId);
        String column = f.get("columnId");
        List<SeedNews> all = seed.news.stream().filter(n -> n.volumeId.equals(volumeId)
                && (empty(column) || "0".equals(column) || column.equals(n.columnId))).collect(Collectors.toList());
        return page(all, x -> x.newsId, f.get("newsId"), num(f, "pageSize")).stream().map(n -> item(n, u))
                .collect(Collectors.toList());
    }

    /** The download bundle: the volume's image, banners, columns and the ids of all its news. */
    private DownloadVolumeResponse download(String volumeId, Map<String, String> f) {
        auth(f);
        SeedVolume v = findVolume(volumeId);
        DownloadVolumeResponse r = ok(new DownloadVolumeResponse());
        r.setVolumeId(v.getVolumeId());
        r.setNameZh(v.getNameZh());
        r.setImage(v.getImageUrl());
        r.setBannerList(v.banners);
        r.setColumnList(v.columns);
        r.setNewsList(seed.news.stream().filter(n -> n.volumeId.equals(volumeId)).map(n -> n.newsId).collect(Collectors.toList()));
        return r;
    }

    /** A news in full; mode "1" (reading, not downloading) marks it read for the user. */
    private NewsResponse news(String newsId, Map<String, String> f) {
        User u = optionalAuth(f);
        SeedNews n = findNews(newsId);
        if (u != null && "1".equals(f.get("mode"))) {
            reads.add(u.userId + "/" + n.newsId);
        }
        NewsResponse r = ok(new NewsResponse());
        r.setChinese(n.chinese);
        r.setEnglish(n.english);
        r.setEnglishAndChinese(n.both);
        r.setNewsId(n.newsId);
        r.setVolumeId(n.volumeId);
        r.setColumnId(n.columnId);
        r.setIsMember(n.isMember);
        r.setIsRead(flag(u != null && reads.contains(u.userId + "/" + n.newsId)));
        r.setIsCollect(flag(u != null && favourite(u, n.newsId) != null));
        r.setIsThumbUp(flag(u != null && thumbsOf(n.newsId).contains(u.userId)));
        r.setH5(base + "h5/" + n.newsId);
        r.setThumbUpNum(String.valueOf(n.thumbUpNum + thumbsOf(n.newsId).size()));
        r.setCollectNum(String.valueOf(n.collectNum + favourites.stream().filter(x -> x.newsId.equals(n.newsId)).count()));
        r.setShareNum(String.valueOf(n.shareNum));
        // The article page reads a recommendation's isRead and isMember as "true"/"false".
        r.setRecommendList((n.recommend == null ? Collections.<String>emptyList() : n.recommend).stream()
                .map(id -> {
                    News x = item(findNews(id), u);
                    x.setIsRead(String.valueOf("1".equals(x.getIsRead())));
                    x.setIsMember(String.valueOf("1".equals(x.getIsMember())));
                    return x;
                }).collect(Collectors.toList()));
        return r;
    }

    /** Search over titles, summaries and text blocks, both languages; last is "0" while more follow. */
    private NewsSearchResponse search(Map<String, String> f) {
        must(!empty(f.get("keyword")), BAD_PARAM, "请输入搜索关键字");
        String k = f.get("keyword").trim().toLowerCase();
        List<SeedNews> hits = new ArrayList<>();
        for (SeedNews n : seed.news) {
            StringBuilder text = new StringBuilder();
            for (Article a : Arrays.asList(n.chinese, n.english)) {
                text.append(a.getTitle()).append('\n').append(a.getSummary()).append('\n');
                for (Content c : a.getContentList()) {
                    text.append("text".equals(c.getType()) ? c.getContent() + "\n" : "");
                }
            }
            if (text.toString().toLowerCase().contains(k)) {
                hits.add(n);
            }
        }
        List<SeedNews> pg = page(hits, x -> x.newsId, f.get("newsId"), num(f, "pageSize"));
        List<News> list = pg.stream().map(n -> item(n, null)).collect(Collectors.toList());
        NewsSearchResponse r = ok(new NewsSearchResponse());
        r.setNewsList(list);
        r.setLength(String.valueOf(list.size()));
        r.setLast(!pg.isEmpty() && hits.indexOf(pg.get(pg.size() - 1)) < hits.size() - 1 ? "0" : "1");
        return r;
    }

    private Response thumb(Map<String, String> f, boolean up) {
        User u = auth(f);
        Set<String> s = thumbsOf(findNews(f.get("newsId")).newsId);
        must(up ? s.add(u.userId) : s.remove(u.userId), TAKEN, up ? "您已经赞过了" : "您还没有赞过");
        return ok(new Response());
    }

    private Response collectSave(Map<String, String> f) {
        User u = auth(f);
        SeedNews n = findNews(f.get("newsId"));
        must(favourite(u, n.newsId) == null, TAKEN, "已经收藏过了");
        Favourite fav = new Favourite();
        fav.collectionId = String.valueOf(++seq);
        fav.userId = u.userId;
        fav.newsId = n.newsId;
        favourites.add(0, fav);
        return ok(new Response());
    }

    /** newsIds is one id or several joined by commas. */
    private Response collectRemove(Map<String, String> f) {
        User u = auth(f);
        List<String> ids = Arrays.asList(String.valueOf(f.get("newsIds")).split(","));
        favourites.removeIf(fav -> fav.userId.equals(u.userId) && ids.contains(fav.newsId));
        return ok(new Response());
    }

    /** The user's favourites, newest first, after cursor collectId. */
    private CollectionListResponse collectList(Map<String, String> f) {
        User u = auth(f);
        List<Favourite> mine = favourites.stream().filter(x -> x.userId.equals(u.userId)).collect(Collectors.toList());
        CollectionListResponse r = ok(new CollectionListResponse());
        r.setCollectList(page(mine, x -> x.collectionId, f.get("collectId"), num(f, "pageSize")).stream().map(fav -> {
            // News and Collection share the news fields by name.
            Collection c = gson.fromJson(gson.toJson(item(findNews(fav.newsId), u)), Collection.class);
            c.setCollectionId(fav.collectionId);
            c.setUserId(u.userId);
            return c;
        }).collect(Collectors.toList()));
        return r;
    }

    private News item(SeedNews n, User u) {
        News x = new News();
        x.setNewsId(n.newsId);
        x.setTagId(n.tagId);
        x.setTagZh(n.chinese.getTag());
        x.setTagEn(n.english.getTag());
        x.setTitleZh(n.chinese.getTitle());
        x.setTitleEn(n.english.getTitle());
        x.setSummaryZh(n.chinese.getSummary());
        x.setSummaryEn(n.english.getSummary());
        x.setImage(n.chinese.getImage());
        x.setIsRead(flag(u != null && reads.contains(u.userId + "/" + n.newsId)));
        x.setIsMember(n.isMember);
        return x;
    }

    /** The bilingual variant: both headings, and each Chinese block followed by its English text. */
    private static Article bilingual(Article zh, Article en) {
        Article a = new Article();
        a.setTitle(zh.getTitle() + "\n" + en.getTitle());
        a.setSummary(zh.getSummary() + "\n" + en.getSummary());
        a.setAuthor(zh.getAuthor());
        a.setPublishTime(zh.getPublishTime());
        a.setTag(zh.getTag() + " / " + en.getTag());
        a.setImage(zh.getImage());
        List<Content> list = new ArrayList<>();
        for (int i = 0; i < zh.getContentList().size(); i++) {
            list.add(zh.getContentList().get(i));
            if (i < en.getContentList().size() && "text".equals(en.getContentList().get(i).getType())) {
                list.add(en.getContentList().get(i));
            }
        }
        a.setContentList(list);
        return a;
    }

    private SeedVolume findVolume(String id) {
        return seed.volumes.stream().filter(v -> v.getVolumeId().equals(id)).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "期刊不存在"));
    }

    private SeedNews findNews(String id) {
        return seed.news.stream().filter(n -> n.newsId.equals(id)).findFirst().orElseThrow(() -> new Fail(NOT_FOUND, "文章不存在"));
    }

    private Set<String> thumbsOf(String newsId) {
        return thumbs.computeIfAbsent(newsId, k -> new HashSet<>());
    }

    private Favourite favourite(User u, String newsId) {
        return favourites.stream().filter(x -> x.userId.equals(u.userId) && x.newsId.equals(newsId)).findFirst().orElse(null);
    }

    // ---- orders, subscriptions, FAQ ----

    private OrdersSubscriptionListResponse subscriptions() {
        OrdersSubscriptionListResponse r = ok(new OrdersSubscriptionListResponse());
        r.setSubscriptionList(gson.fromJson(gson.toJson(seed.subscriptions), new TypeToken<List<OrdersSubscription>>() {
        }.getType()));
        return r;
    }

    /** Makes an unpaid order; the pay fields are placeholders, as no payment service is behind them. */
    private CreateOrderResponse createOrder(Map<String, String> f) {
        User u = auth(f);
        SeedSubscription s = subscription(f.get("subscriptionId"));
        String gateway = f.get("paymentGateway");
        must("1".equals(gateway) || "2".equals(gateway), BAD_PARAM, "请选择支付方式");
        StubOrder o = new StubOrder();
        o.orderId = String.valueOf(++seq);
        o.createTime = System.currentTimeMillis();
        o.transactionId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createTime)) + o.orderId;
        o.userId = u.userId;
        o.subscriptionId = s.getSubscriptionId();
        o.paymentGateway = gateway;
        orders.add(o);
        CreateOrderResponse r = ok(new CreateOrderResponse());
        r.setTransactionId(o.transactionId);
        try {
            r.setParams("out_trade_no=" + o.transactionId + "&total_amount=" + s.getPrice() + "&subject="
                    + URLEncoder.encode(s.getName(), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        r.setAppId("YOUR_WECHAT_APP_ID");
        r.setPartnerId("stub");
        r.setPrepayId("wx" + o.transactionId);
        r.setPkg("Sign=WXPay");
        r.setNonceStr(Long.toHexString(random.nextLong()));
        r.setTimeStamp(String.valueOf(o.createTime / 1000));
        r.setPaySign("stub");
        return r;
    }

    /** The user's paid orders, newest first, after cursor orderId; last is the cursor for the next page. */
    private OrdersListResponse orderList(Map<String, String> f) {
        User u = auth(f);
        List<StubOrder> mine = orders.stream().filter(o -> o.paid && o.userId.equals(u.userId)).collect(Collectors.toList());
        Collections.reverse(mine);
        List<StubOrder> pg = page(mine, o -> o.orderId, f.get("orderId"), num(f, "pageSize"));
        List<Order> list = new ArrayList<>();
        for (StubOrder o : pg) {
            long[] p = period(o);
            Order x = new Order();
            x.setSubscriptionName(subscription(o.subscriptionId).getName());
            x.setTradeAmount(subscription(o.subscriptionId).getPrice());
            x.setPaymentGatewayName(gatewayName(o));
            x.setStartTime(day(p[0]));
            x.setEndTime(day(p[1]));
            x.setCreateTime(time(o.createTime));
            list.add(x);
        }
        OrdersListResponse r = ok(new OrdersListResponse());
        r.setOrderList(list);
        r.setLast(pg.isEmpty() ? (empty(f.get("orderId")) ? "0" : f.get("orderId")) : pg.get(pg.size() - 1).orderId);
        return r;
    }

    /** Answers unpaid unless the order's paid flag is set. */
    private OrdersCheckResponse orderCheck(Map<String, String> f) {
        User u = auth(f);
        for (StubOrder o : orders) {
            if (o.userId.equals(u.userId) && o.transactionId.equals(f.get("transactionId"))) {
                must(o.paid, UNPAID, "订单尚未支付");
                OrdersCheckResponse r = ok(new OrdersCheckResponse());
                r.setTradeAmount(subscription(o.subscriptionId).getPrice());
                r.setEndTime(day(period(o)[1]));
                r.setPaymentGatewayName(gatewayName(o));
                r.setOrderTime(time(o.createTime));
                return r;
            }
        }
        throw new Fail(NOT_FOUND, "订单不存在");
    }

    /** Start and end of a paid order's membership: from its making, or from the end of the earlier ones. */
    private long[] period(StubOrder o) {
        long end = 0;
        for (StubOrder p : orders) {
            if (p.paid && p.userId.equals(o.userId)) {
                long start = Math.max(p.createTime, end);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(start);
                c.add(Calendar.MONTH, subscription(p.subscriptionId).months);
                end = c.getTimeInMillis();
                if (p == o) {
                    return new long[]{start, end};
                }
            }
        }
        return new long[]{0, 0};
    }

    /** When the user's membership ends (0: never a member). */
    private long memberEnd(User u) {
        return orders.stream().filter(o -> o.paid && o.userId.equals(u.userId)).mapToLong(o -> period(o)[1]).max().orElse(0);
    }

    private SeedSubscription subscription(String id) {
        return seed.subscriptions.stream().filter(s -> s.getSubscriptionId().equals(id)).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "订阅商品不存在"));
    }

    private static String gatewayName(StubOrder o) {
        return "2".equals(o.paymentGateway) ? "微信支付" : "支付宝";
    }

    private FaqListResponse faqs() {
        FaqListResponse r = ok(new FaqListResponse());
        r.setFaqList(seed.faqs);
        return r;
    }

    // ---- helpers ----

    private static void must(boolean condition, int code, String message) {
        if (!condition) {
            throw new Fail(code, message);
        }
    }

    /** The items after the one whose id is cursor (from the start when no item has it), at most size (0: all). */
    private static <T> List<T> page(List<T> all, Function<T, String> id, String cursor, int size) {
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (id.apply(all.get(i)).equals(cursor)) {
                from = i + 1;
            }
        }
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList(Math.min(from, to), to));
    }

    private static <T extends Response> T ok(T r) {
        r.setCode(OK);
        r.setMessage("成功");
        return r;
    }

    private String abs(String path) {
        return path == null || path.startsWith("http") ? path : base + path;
    }

    private static int num(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(f.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** A colour per image name, from a few that tell images apart. */
    private static int colour(String name) {
        int[] palette = {0x4F7CAC, 0x6BA368, 0xC97B4A, 0x8E6BB0, 0xC4A747, 0x4FA3A5, 0xB35C6E};
        return palette[Math.floorMod(name.hashCode(), palette.length)];
    }
}
