/*
 * Stand-in server for the tests (not part of the product). It stands in for:
 *  - the center SDK's account/pay server api.gamesdk.example (SCCApi): accounts, tokens, SMS codes, real-name
 *    certification, orders, notices, floating-ball menu, customer service and its H5 pages;
 *  - the SDK maker's vendor/fusion/pay/report servers (sdk.vendor.example, sdk.fusionsdk.example,
 *    sdk.paysdk.example, report.example, report.vendor.example, sdk.example, sdk.platform.example,
 *    sdk.sdkvendor.example, h5.fusionsdk.example, docs.sdkvendor.example): policy flag, login verification,
 *    orders, version check, device activation, play-time reports, agreement pages;
 *  - the public IP lookups (pv.sohu.com, ip38.com) and the carrier agreement pages the code names;
 *  - the game shell's resource host cdn.game.example and analytics receiver ta.game.example.
 * Plain, computed from the input and kept in memory. Run from the project root, as root (ports 443 and 80):
 *   java stubs/server/StandInServer.java [key store, default stubs/server/stand-in.p12]
 * Clients: -Djdk.net.hosts.file=stubs/server/hosts -Djavax.net.ssl.trustStore=stubs/server/stand-in.p12
 *          -Djavax.net.ssl.trustStorePassword=changeit
 * SMS codes it issues are printed as "SMS code for <mobile>: <code>".
 */
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;
import java.util.concurrent.Executors;

public class StandInServer {
    static final String CENTER = "https://api.gamesdk.example", PAYSDK = "https://sdk.paysdk.example";
    static final String LATEST_GAME_VERSION = "1.0";
    static final String MINOR_MSG = "根据国家新闻出版署《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，您的身份证认证信息未满18岁，"
            + "仅可在周五、周六、周日和法定节假日每日20时至21时进入游戏。";

    // ---- state ----
    static final class Acc {
        int id; String name, pwd, mobile = "", realName = "", idCard = "", created, active;
        boolean certified, minor, online; long playSeconds; String role = "";
        Set<String> clickedMenus = new HashSet<>();
    }
    static final class Order { String id, status = "unpaid", product; double money; Acc acc; }
    static final Map<String, Acc> byName = new HashMap<>(), byToken = new HashMap<>();
    static final Map<Integer, Acc> byId = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Set<String> activated = new HashSet<>();
    static final Map<String, Long> playTime = new HashMap<>();
    static int nextId = 100001, orderSeq = 1;
    static final Map<String, Object> GAME_RES = m("/res/ui/start.png", 2048, "/res/default.json", 512); // game resource files, sizes
    static final SecureRandom RND = new SecureRandom();

    // ---- request / routing ----
    record Req(String method, String host, String path, Map<String, String> p, HttpExchange ex) {
        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    }
    record Raw(int status, String type, byte[] body) {}
    interface H { Object handle(Req r) throws Exception; }
    static final Map<String, H> ROUTES = new HashMap<>();

    static void on(String hosts, String path, H h) { for (String host : hosts.split(" ")) ROUTES.put(host + path, h); }

    static final String C = "api.gamesdk.example sdk.sdkvendor.example";           // center API (+ fusion fallback base)
    static final String VENDOR = "sdk.vendor.example", PAY = "sdk.paysdk.example sdk.sdkvendor.example";
    static final String PROTO = "sdk.vendor.example sdk.platform.example sdk.example";
    static final String ALL = "api.gamesdk.example sdk.sdkvendor.example sdk.vendor.example sdk.paysdk.example "
            + "sdk.fusionsdk.example h5.fusionsdk.example sdk.platform.example sdk.example report.example report.vendor.example "
            + "docs.sdkvendor.example";

    static {
        // privacy gate: "data" == "0" shows the consent text
        on(VENDOR, "/api/isOpenPolicy.html", r -> m("code", 1, "msg", "隐私政策已开启", "data", "0"));

        // ---- center accounts ----
        on(C, "/user/reg.do", r -> {
            String name = r.get("userName"), pwd = r.get("password");
            if (name.isEmpty() || pwd.isEmpty()) return fail("请输入账号和密码");
            if (byName.containsKey(name)) return fail("账号已存在");
            return loginReply(newAcc(name, pwd, ""), "", 1, "注册成功");
        });
        on(C, "/user/login.do", r -> {
            Acc a = byName.get(r.get("userName"));
            if (a == null) return fail("账号不存在");
            if (!a.pwd.equals(r.get("password"))) return fail("密码错误");
            return loginReply(a, "", 1, "登录成功");
        });
        on(C, "/user/random.do", r -> {
            String name;
            do name = "sc" + (10000000 + RND.nextInt(90000000)); while (byName.containsKey(name));
            String pwd = randomPwd();
            return loginReply(newAcc(name, pwd, ""), pwd, 1, "注册成功");
        });
        on(C, "/user/token.do", r -> {
            Acc a = byToken.get(r.get("token"));
            return a == null ? fail("登录已失效，请重新登录") : loginReply(a, "", 1, "登录成功");
        });
        on(C, "/user/smsLogin.do", r -> {
            String mobile = r.get("mobile");
            if (!takeCode(mobile, r.get("vcode"))) return fail("验证码错误");
            return mobileLogin(mobile);
        });
        on(C, "/user/phoneAuthLogin.do", r -> {
            if (r.get("token").isEmpty()) return fail("一键登录失败：token为空");
            return mobileLogin(numberOf(r.get("carrier") + ":" + r.get("token")));
        });
        on(C, "/user/getGameOauth.do", r -> m("code", 1, "msg", "一键登录已开启", "data", m()));
        on(C, "/sms/sendVcode.do", r -> sendCode(r.get("mobile"), false));
        on(C, "/sms/findPassword.do", r -> sendCode(r.get("mobile"), true));
        on(C, "/sms/sendUserInfo.do", r -> {
            if (!r.get("mobile").matches("1\\d{10}")) return fail("请输入正确的手机号");
            System.out.println("SMS to " + r.get("mobile") + ": 账号 " + r.get("userName") + " 密码 " + r.get("password"));
            return ok("账号信息已发送", m());
        });
        on(C, "/wap/user/codeResetPassword.do", r -> {
            String mobile = r.get("mobile");
            if (!takeCode(mobile, r.get("vcode"))) return fail("验证码错误");
            List<Acc> list = accountsOf(mobile);
            if (list.isEmpty()) return fail("该手机号未绑定账号");
            return ok("验证成功", m("uid", list.get(0).id, "userName", list.get(0).name));
        });
        on(C, "/wap/user/updateUserAccount.do", r -> {
            Acc a = accOf(r, false);
            if (a == null) return fail("用户不存在");
            if (r.get("password").isEmpty()) return fail("请输入新密码");
            a.pwd = r.get("password");
            return ok("密码修改成功", m("userName", a.name));
        });
        on(C, "/user/bindMobile2.do", r -> {
            Acc a = accOf(r, true);
            if (a == null) return fail("请先登录");
            if (!takeCode(r.get("mobile"), r.get("vcode"))) return fail("验证码错误");
            a.mobile = r.get("mobile");
            return ok("手机号绑定成功", m("mobile", a.mobile));
        });
        on(C, "/idcard/appbind.do", r -> {
            Acc a = accOf(r, true);
            if (a == null) return fail("请先登录");
            String name = r.get("name"), card = r.get("cardNo").toUpperCase();
            if (name.isEmpty()) return fail("请输入姓名");
            LocalDate birth = birthOf(card);
            if (birth == null) return fail("身份证号码格式错误");
            a.certified = true; a.realName = name; a.idCard = card;
            a.minor = Period.between(birth, LocalDate.now()).getYears() < 18;
            return a.minor ? m("code", 10, "msg", MINOR_MSG, "data", m()) : ok("实名认证成功", m("isBindCard", 1));
        });
        on(C, "/user/nonageAstrict.do", r -> {
            Acc a = accOf(r, true);
            return a != null && a.minor ? fail(MINOR_MSG) : ok("可以继续游戏", m());
        });
        on(C, "/user/reprot/loginStatus.do", r -> {
            Acc a = accOf(r, true);
            if (a != null) a.online = "1".equals(r.get("status"));
            return ok("上报成功", m("status", r.get("status")));
        });
        on(C, "/stat/exit.do", r -> {
            Acc a = accOf(r, true);
            if (a == null) return fail("请先登录");
            a.role = r.get("roleName") + "/" + r.get("roleLever") + "/" + r.get("roleServer");
            return ok("角色" + r.get("roleName") + "信息上传成功", m("roleName", r.get("roleName")));
        });

        // ---- center game configuration ----
        on(C, "/sdk/gameUpdate.do", r -> ok("ok", update(r.get("gameVersion"), CENTER)));
        on(C, "/game/checkGameVersion.do", r -> newer(r.get("gameVersion"))
                ? ok("游戏存在新版本", update(r.get("gameVersion"), CENTER)) : fail("当前已是最新版本"));
        on(C, "/sdk/openGame.do", r -> ok("ok", m(
                "title", m("text", "欢迎进入游戏", "img", ""),
                "setting", List.of(m("id", "1", "name", "用户中心", "url", CENTER + "/wap/index.do", "iconUrl", CENTER + "/static/icon_1.png", "pos", "1"),
                        m("id", "2", "name", "客服", "url", CENTER + "/wap/customer.do", "iconUrl", CENTER + "/static/icon_2.png", "pos", "2")),
                "thirdPartyLogins", List.of())));
        on(C, "/sdk/getADV.do", r -> ok("ok", m("advStatus", 1, "id", 1, "adLitImage", CENTER + "/static/ad_small.png",
                "advImage", CENTER + "/static/ad.png", "advUrl", CENTER + "/wap/index.do", "adTitle", "新服开启", "adSubTitle", "登录即送礼包")));
        on(C, "/user/getAnnouncement.do", r -> {
            Acc a = accOf(r, true);
            String who = a == null ? "玩家" : a.name;
            return ok("ok", m("vipAd", 1, "general", 2, "reqType", r.get("reqType"),
                    "generalList", List.of(
                            m("maxTitle", "系统公告", "smallTile", "欢迎" + who, "content", "<p>欢迎来到游戏，祝您游戏愉快。</p>"),
                            m("maxTitle", "健康游戏", "smallTile", "", "content", "<p>抵制不良游戏，拒绝盗版游戏。适度游戏益脑，沉迷游戏伤身。</p>")),
                    "vipAdlList", List.of(m("smallTile", "VIP专属", "content", "<p>" + who + "，专属客服为您服务。</p>", "serviceQQ", "800000002"))));
        });
        on(C, "/sdk/openFloat.do", r -> {
            Acc a = accOf(r, true);
            if (a == null) return fail("请先登录");
            String[][] items = {{"1", "用户中心", "/wap/index.do"}, {"2", "公告", "/wap/notice.do"}, {"3", "客服", "/wap/customer.do"}};
            Map<String, Object> menu = m();
            for (int i = 0; i < items.length; i++)
                menu.put("sort" + (i + 1), m("desc", items[i][1], "endRemindTime", "", "extend", "", "fatherMenuID", 0,
                        "image", CENTER + "/static/icon_" + items[i][0] + ".png", "isRed", a.clickedMenus.contains(items[i][0]) || i != 1 ? 0 : 1,
                        "menuID", Integer.parseInt(items[i][0]), "menuName", items[i][1], "menuUrl", CENTER + items[i][2]));
            return ok("ok", m("image", CENTER + "/static/float.png", "menuSize", items.length, "menu", menu));
        });
        on(C, "/stat/statMenuClick.do", r -> {
            Acc a = accOf(r, true);
            if (a != null) a.clickedMenus.add(r.get("menuID"));
            return ok("ok", m("menuID", r.get("menuID")));
        });
        on(C, "/sdk/customer.do", r -> ok("ok", m("qq", "800000001", "tel", "4000000000", "time", "9:00-21:00")));

        // ---- center pay ----
        on(C, "/uc/pay/getOrder.do", r -> {
            Acc a = accOf(r, true);
            if (a == null) return fail("请先登录");
            double money;
            try { money = Double.parseDouble(r.get("money")); } catch (NumberFormatException e) { money = 0; }
            if (money <= 0) return fail("支付金额错误");
            Order o = newOrder(a, money, r.get("productName"));
            return ok("下单成功", m("orderID", o.id, "cpOrderID", r.get("cpOrderID"), "money", r.get("money"), "productName", o.product,
                    "url", CENTER + "/pay/h5.do?orderID=" + o.id, "bindUrl", bindUrl(a), "IDStatus", a.certified ? 0 : 1, "flag", false));
        });

        // ---- center H5 pages (tiny; a WebView under Robolectric loads nothing) ----
        on(C, "/wap/index.do", r -> {
            Acc a = accOf(r, true);
            return page("用户中心", a == null ? "<p>请先登录</p>" : "<p>账号：" + esc(a.name) + "</p><p>手机：" + esc(a.mobile)
                    + "</p><p>实名：" + (a.certified ? "已认证" : "未认证") + "</p><a href=\"javascript:Javascript.loginout()\">退出登录</a>");
        });
        on(C, "/wap/notice.do", r -> page("公告", "<p>欢迎来到游戏。</p>"));
        on(C, "/wap/customer.do", r -> page("客服", "<p>客服QQ：800000001</p><p>客服电话：4000000000</p>"));
        on(C, "/wap/sdk4/recomand.do", r -> page("推荐", "<p>暂无推荐</p>"));
        on(C, "/pages/agreement.htm", r -> page("用户协议", "<p>用户协议（测试）</p>"));
        on(C, "/wap/user/findPassword.do", r -> page("找回密码", "<form method=post action=/wap/user/codeResetPassword.do>"
                + "手机号<input name=mobile> 验证码<input name=vcode><button>下一步</button></form>"));
        on(C, "/wap/user/preBindMobile.do", r -> page("绑定手机号", "<form method=post action=/user/bindMobile2.do>"
                + "<input type=hidden name=token value=\"" + esc(r.get("token")) + "\">手机号<input name=mobile> 验证码<input name=vcode><button>绑定</button></form>"));
        on(C, "/idcard/tobind.do", r -> page("实名认证", "<form method=post action=/idcard/appbind.do>"
                + "<input type=hidden name=token value=\"" + esc(r.get("token")) + "\">姓名<input name=name> 身份证号<input name=cardNo><button>提交</button></form>"));
        on(C, "/pay/h5.do", StandInServer::payPage);
        on(C, "/alonepay/pay/toPay.do", StandInServer::payPage);

        // ---- fusion / vendor ----
        on("sdk.fusionsdk.example", "/api/getToken.html", r -> {
            String ext = r.get("extension");
            Acc a = byToken.get(ext);
            if (a == null) a = byToken.get(URLDecoder.decode(ext, StandardCharsets.UTF_8));
            if (a == null) return m("state", 0, "code", 0, "msg", "登录验证失败：token无效", "data", m());
            String token = newToken(a);
            int fuseId = 1_000_000 + a.id;
            return m("state", 1, "code", 1, "msg", "验证成功", "data", m("userID", fuseId, "sdkUserID", "" + a.id, "username", a.name,
                    "sdkUserName", a.name, "token", token, "extension", ext, "suid", "" + fuseId,
                    "isBindCard", a.certified ? 1 : 0, "statusIDC", 1));
        });
        on(VENDOR, "/api/checkGameUpdate.html", r -> m("state", 1, "code", 1, "msg", "ok",
                "data", update(r.get("gameVersion"), "https://sdk.vendor.example")));
        on(VENDOR, "/api/deviceActive.html", r -> {
            String dev = r.get("udid").isEmpty() ? r.get("imei") : r.get("udid");
            boolean first = activated.add(r.get("gameid") + "/" + dev);
            return m("state", 1, "code", 1, "msg", first ? "激活成功" : "设备已激活", "data", m("first", first));
        });
        on(PAY, "/pay/getOrderNo.html", r -> fusionOrder(r, false));
        on(PAY, "/pay/getOrderUrl.html", r -> fusionOrder(r, true));
        on(PAY, "/pay/h5.html", StandInServer::payPage);
        on(PAY, "/pay/getPayState.html", r -> {
            Order o = orders.get(r.get("orderID").isEmpty() ? r.get("ext") : r.get("orderID"));
            if (o == null) return m("state", 0, "code", 0, "msg", "订单不存在", "data", m());
            return m("state", 1, "code", 1, "msg", o.status, "data", m("orderID", o.id, "status", o.status, "money", o.money));
        });
        on("report.example report.vendor.example", "/game/reportInfo", r -> {
            String key = r.get("appID") + "/" + r.get("userID") + (r.get("userID").isEmpty() ? r.get("uid") : "") + "/" + r.get("roleID");
            long t = playTime.merge(key, "2".equals(r.get("type")) ? parseLong(r.get("time")) : 0L, Long::sum);
            return m("state", "0", "code", 1, "msg", "上报成功", "data", m("roleID", r.get("roleID"), "totalTime", t));
        });
        on("sdk.example", "/log/levelFlow.html", r -> new Raw(200, "text/plain;charset=utf-8", "success".getBytes()));
        on("h5.fusionsdk.example", "/sdk/getwdGameInfo/*", r -> m("state", 1, "code", 1, "msg", "ok",
                "data", m("channel", r.path().substring(r.path().lastIndexOf('/') + 1), "gameName", "测试游戏")));

        // ---- agreement pages, IP lookups, downloads and images ----
        on(PROTO, "/api/protocol_as_user/*", r -> page("服务协议", "<p>服务协议（渠道 " + esc(chOf(r)) + "）</p>"));
        on(PROTO, "/api/protocol_as_yinsi/*", r -> page("隐私协议", "<p>隐私协议（渠道 " + esc(chOf(r)) + "）</p>"));
        on("docs.sdkvendor.example", "/fwxy_default.html", r -> page("服务协议", "<p>服务协议</p>"));
        on("docs.sdkvendor.example", "/ysxy_default.html", r -> page("隐私协议", "<p>隐私协议</p>"));
        // These three carrier agreement pages return a one-line placeholder body, unlike the
        // carriers' real pages, which carry the full agreement text.
        on("e.189.cn", "/sdk/agreement/detail.do", r -> page("中国电信认证服务协议", "<p>认证服务协议</p>"));
        on("opencloud.wostore.cn", "/authz/resource/html/disclaimer.html", r -> page("中国联通认证服务协议", "<p>认证服务协议</p>"));
        on("wap.cmpassport.com", "/resources/html/contract.html", r -> page("中国移动认证服务协议", "<p>认证服务协议</p>"));
        on("pv.sohu.com", "/cityjson", r -> new Raw(200, "application/javascript;charset=utf-8",
                "var returnCitySN = {\"cip\": \"127.0.0.1\", \"cid\": \"00\", \"cname\": \"本机\"};".getBytes(StandardCharsets.UTF_8)));
        on("ip38.com", "/", r -> page("IP", "<p>您的本机IP地址：<a href=\"/\">127.0.0.1</a> 来自：本机</p>"));
        on(ALL, "/static/*", r -> new Raw(200, "image/png", png(r.path())));
        on(ALL, "/download/*", r -> new Raw(200, "application/octet-stream", filler(r.path(), 4096)));
        on(ALL, "/res/*", r -> new Raw(200, r.path().endsWith(".json") ? "application/json" : "application/octet-stream",
                r.path().endsWith(".json") ? ("{\"name\":\"" + r.path() + "\"}").getBytes() : filler(r.path(), 1024)));

        // ---- the game shell's resource host (its config lists the files it serves) and analytics receiver ----
        on("cdn.game.example", "/res/default.res.json", r -> m("resources", GAME_RES.entrySet().stream()
                .map(e -> m("url", "https://cdn.game.example" + e.getKey(), "size", e.getValue())).toList()));
        on("cdn.game.example", "/res/*", r -> GAME_RES.containsKey(r.path())
                ? new Raw(200, "application/octet-stream", filler(r.path(), (Integer) GAME_RES.get(r.path())))
                : new Raw(404, "text/plain", "no such file".getBytes()));
        on("ta.game.example", "/sync", r -> m("code", 0, "msg", "received"));
    }

    // ---- behaviour helpers ----
    static Acc newAcc(String name, String pwd, String mobile) {
        Acc a = new Acc();
        a.id = nextId++; a.name = name; a.pwd = pwd; a.mobile = mobile; a.created = a.active = now();
        byName.put(name, a); byId.put(a.id, a);
        return a;
    }

    static String newToken(Acc a) {
        byte[] b = new byte[16]; RND.nextBytes(b);
        String t = HexFormat.of().formatHex(b);
        byToken.put(t, a);
        return t;
    }

    static Map<String, Object> loginData(Acc a, String shownPwd, int smsLoginType) {
        a.active = now();
        return m("userId", a.id, "uid", "" + a.id, "token", newToken(a), "userName", a.name, "password", shownPwd,
                "niceName", a.name, "email", "", "createdTime", a.created, "activeTime", a.active, "mobile", a.mobile,
                "isBindCard", a.certified ? 1 : 0, "statusIDC", 1, "smsLoginType", smsLoginType);
    }

    /** Code 11 (success, under-18 flag) for accounts certified as minors. */
    static Map<String, Object> loginReply(Acc a, String shownPwd, int smsLoginType, String msg) {
        return m("code", a.minor ? 11 : 1, "msg", msg, "smsLoginType", smsLoginType, "data", loginData(a, shownPwd, smsLoginType));
    }

    /** Phone login: a new number registers (type 2), one account logs in (type 1), several give a choice (type 3). */
    static Map<String, Object> mobileLogin(String mobile) {
        List<Acc> list = accountsOf(mobile);
        if (list.isEmpty()) {
            String name = byName.containsKey(mobile) ? "m" + mobile + "_" + nextId : mobile, pwd = randomPwd();
            return loginReply(newAcc(name, pwd, mobile), pwd, 2, "注册成功");
        }
        if (list.size() == 1) return loginReply(list.get(0), "", 1, "登录成功");
        List<Object> users = new ArrayList<>();
        for (Acc a : list) users.add(loginData(a, "", 3));
        Map<String, Object> data = loginData(list.get(0), "", 3);
        data.put("userSizes", list.size());
        data.put("users", users);
        return m("code", 1, "msg", "请选择账号", "smsLoginType", 3, "data", data);
    }

    static List<Acc> accountsOf(String mobile) {
        List<Acc> list = new ArrayList<>();
        for (Acc a : byId.values()) if (!mobile.isEmpty() && mobile.equals(a.mobile)) list.add(a);
        list.sort(Comparator.comparingInt(a -> a.id));
        return list;
    }

    /** The account a request is about: by its token, else by uid/userId (fusion ids are 1000000 + center id). */
    static Acc accOf(Req r, boolean tokenFirst) {
        if (tokenFirst && byToken.containsKey(r.get("token"))) return byToken.get(r.get("token"));
        for (String k : new String[] {"uid", "userId", "userID", "suid"}) {
            try {
                int n = Integer.parseInt(r.get(k));
                Acc a = byId.containsKey(n) ? byId.get(n) : byId.get(n - 1_000_000);
                if (a != null) return a;
            } catch (NumberFormatException ignored) { }
        }
        return tokenFirst ? null : byToken.get(r.get("token"));
    }

    static Map<String, Object> sendCode(String mobile, boolean forReset) {
        if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (forReset && accountsOf(mobile).isEmpty()) return fail("该手机号未绑定账号");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", m());
    }

    static boolean takeCode(String mobile, String vcode) {
        if (vcode.isEmpty() || !vcode.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    /** The carrier's number behind a one-click token: "13" + nine digits taken from its SHA-256. */
    static String numberOf(String token) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
        long n = 0;
        for (int i = 0; i < 8; i++) n = (n << 8) | (h[i] & 0xff);
        return "13" + String.format("%09d", Math.floorMod(n, 1_000_000_000L));
    }

    static LocalDate birthOf(String card) {
        try {
            if (card.matches("\\d{17}[\\dX]")) return LocalDate.of(Integer.parseInt(card.substring(6, 10)),
                    Integer.parseInt(card.substring(10, 12)), Integer.parseInt(card.substring(12, 14)));
            if (card.matches("\\d{15}")) return LocalDate.of(1900 + Integer.parseInt(card.substring(6, 8)),
                    Integer.parseInt(card.substring(8, 10)), Integer.parseInt(card.substring(10, 12)));
        } catch (Exception ignored) { }
        return null;
    }

    static boolean newer(String clientVersion) {
        String[] a = LATEST_GAME_VERSION.split("\\D+"), b = clientVersion.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parseLong(a[i]) : 0, y = i < b.length ? parseLong(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    static Map<String, Object> update(String clientVersion, String base) {
        boolean n = newer(clientVersion);
        return m("gameVersion", LATEST_GAME_VERSION, "sdkVersion", "4.0", "isUpdate", n ? 1 : 0, "fileSize", 4096, "isForce", 0,
                "updateLog", n ? "新版本 " + LATEST_GAME_VERSION + " 已发布" : "", "downloadUrl", n ? base + "/download/game-" + LATEST_GAME_VERSION + ".apk" : "");
    }

    static Order newOrder(Acc a, double money, String product) {
        Order o = new Order();
        o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderSeq++);
        o.acc = a; o.money = money; o.product = product;
        orders.put(o.id, o);
        return o;
    }

    static String bindUrl(Acc a) throws Exception { return CENTER + "/idcard/tobind.do?token=" + newToken(a); }

    /** Fusion order (pay/getOrderNo.html, pay/getOrderUrl.html); the url variant adds the web-pay "others" string. */
    static Map<String, Object> fusionOrder(Req r, boolean web) throws Exception {
        Acc a = accOf(r, true);
        long price = parseLong(r.get("price").isEmpty() ? r.get("money") : r.get("price"));
        if (price <= 0) return m("state", 0, "code", 0, "msg", "支付金额错误", "data", m());
        String product = r.get("productName").isEmpty() ? r.get("productId") : r.get("productName");
        Order o = newOrder(a, price, product);
        Map<String, Object> d = m("order", o.id, "orderID", o.id, "extension", r.get("extension"), "productId", r.get("productId"),
                "flag", "", "checkY", "", "IDStatus", a != null && !a.certified ? 1 : 0, "bindUrl", a == null ? "" : bindUrl(a),
                "un18Msg", a != null && a.minor ? MINOR_MSG : "");
        if (web) {
            String others = "ext=" + o.id + "&userId=" + (a == null ? r.get("userID") : "" + (1_000_000 + a.id)) + "&subject=" + product
                    + "&price=" + price + "&serverId=" + r.get("serverId") + "&zhrh=1";
            d.put("others", others);
            d.put("url", PAYSDK + "/pay/h5.html?" + others);
        }
        return m("state", 1, "code", 1, "msg", "下单成功", "data", d);
    }

    /** Pay page: shows the order; its two links mark it paid or cancelled, then call the page bridge "Javascript"
     *  (center SCenterH5WebViewActivity: paySuccess/back2Game; fusion web view: back2Game). */
    static Object payPage(Req r) {
        Order o = orders.get(r.get("orderID").isEmpty() ? r.get("ext") : r.get("orderID"));
        if (o == null) return page("支付", "<p>订单不存在</p>");
        String result = r.get("result");
        if (result.equals("paid") || result.equals("cancel")) {
            if (o.status.equals("unpaid")) o.status = result.equals("paid") ? "paid" : "cancelled";
            boolean paid = o.status.equals("paid");
            return page("支付", "<p>" + (paid ? "支付成功" : "支付已取消") + "</p><script>var j=window.Javascript;if(j){"
                    + (paid ? "if(j.paySuccess)j.paySuccess();else " : "") + "j.back2Game();}</script>");
        }
        String self = r.path() + "?orderID=" + o.id + "&result=";
        return page("支付", "<p>订单：" + o.id + "</p><p>商品：" + esc(o.product) + "</p><p>金额：" + o.money + "</p>"
                + "<a href=\"" + self + "paid\">确认支付</a> <a href=\"" + self + "cancel\">取消</a>");
    }

    static String chOf(Req r) { String s = r.path().substring(r.path().lastIndexOf('/') + 1); return s.replace(".do", ""); }

    // ---- tiny utilities ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
    static Map<String, Object> ok(String msg, Object data) { return m("code", 1, "msg", msg, "data", data); }
    static Map<String, Object> fail(String msg) { return m("code", 0, "msg", msg); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static long parseLong(String s) { try { return (long) Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }
    static String randomPwd() {
        String cs = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(cs.charAt(RND.nextInt(cs.length())));
        return sb.toString();
    }
    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
    static byte[] filler(String name, int size) {
        byte[] line = ("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8), out = new byte[size];
        for (int i = 0; i < size; i++) out[i] = line[i % line.length];
        return out;
    }
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /** JSON out; non-ASCII is escaped so any reader charset works. */
    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map<?, ?> map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            map.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            c.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : o.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20 || ch > 0x7e) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    /** JSON in: the top-level fields of an object body, each as text (nested values keep their JSON text). */
    static void parseJsonFields(String s, Map<String, String> out) {
        int[] pos = {s.indexOf('{') + 1};
        while (pos[0] < s.length()) {
            skipWs(s, pos);
            if (pos[0] >= s.length() || s.charAt(pos[0]) == '}') return;
            if (s.charAt(pos[0]) == ',') { pos[0]++; continue; }
            String key = jsonString(s, pos);
            skipWs(s, pos); pos[0]++; skipWs(s, pos);
            int start = pos[0];
            char c = s.charAt(start);
            if (c == '"') { out.put(key, jsonString(s, pos)); continue; }
            int depth = 0;
            for (boolean inStr = false; pos[0] < s.length(); pos[0]++) {
                char ch = s.charAt(pos[0]);
                if (inStr) { if (ch == '\\') pos[0]++; else if (ch == '"') inStr = false; }
                else if (ch == '"') inStr = true;
                else if (ch == '{' || ch == '[') depth++;
                else if (ch == '}' || ch == ']') { if (depth == 0) break; depth--; }
                else if (ch == ',' && depth == 0) break;
            }
            String v = s.substring(start, pos[0]).trim();
            out.put(key, v.equals("null") ? "" : v);
        }
    }
    static void skipWs(String s, int[] pos) { while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) pos[0]++; }
    static String jsonString(String s, int[] pos) {
        StringBuilder sb = new StringBuilder();
        for (pos[0]++; pos[0] < s.length(); pos[0]++) {
            char ch = s.charAt(pos[0]);
            if (ch == '"') { pos[0]++; break; }
            if (ch == '\\') {
                char e = s.charAt(++pos[0]);
                if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(pos[0] + 1, pos[0] + 5), 16)); pos[0] += 4; }
                else sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            } else sb.append(ch);
        }
        return sb.toString();
    }

    static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            try {
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) { out.put(k, v); }
        }
    }

    // ---- HTTP plumbing ----
    static void serve(HttpExchange ex) throws IOException {
        Object out;
        String host = "", path = "/";
        try {
            host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("").toLowerCase().replaceAll(":\\d+$", "");
            // The raw request target: "//user/login.do" must stay a path (a URI parser would read "user" as a host).
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "");
            int q = target.indexOf('?');
            path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            if (path.isEmpty()) path = "/";
            Map<String, String> p = new LinkedHashMap<>();
            if (q >= 0) parseForm(target.substring(q + 1), p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (body.trim().startsWith("{")) parseJsonFields(body, p); else parseForm(body.trim(), p);
            Req r = new Req(ex.getRequestMethod(), host, path, p, ex);
            H h = ROUTES.get(host + path);
            if (h == null) {
                String best = null;
                for (String k : ROUTES.keySet())
                    if (k.endsWith("*") && (host + path).startsWith(k.substring(0, k.length() - 1)) && (best == null || k.length() > best.length())) best = k;
                h = best == null ? null : ROUTES.get(best);
            }
            System.out.println(ex.getRequestMethod() + " " + host + path + " " + p);
            synchronized (StandInServer.class) {
                out = h == null ? new Raw(404, "application/json", json(m("code", 404, "msg", "no such endpoint: " + host + path)).getBytes()) : h.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "application/json", json(m("code", 500, "msg", "stand-in error: " + e)).getBytes());
        }
        Raw raw = out instanceof Raw x ? x : out instanceof String s ? new Raw(200, "text/html;charset=utf-8", s.getBytes(StandardCharsets.UTF_8))
                : new Raw(200, "application/json;charset=utf-8", json(out).getBytes(StandardCharsets.UTF_8));
        if (raw.status != 200 || !(out instanceof Raw)) System.out.println("  -> " + raw.status + " " + new String(raw.body, StandardCharsets.UTF_8).replace('\n', ' '));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
    }

    public static void main(String[] args) throws Exception {
        Path store = Path.of(args.length > 0 ? args[0] : "stubs/server/stand-in.p12");
        if (!Files.exists(store)) store = Path.of("stand-in.p12");
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer s : List.of(https, http)) {
            s.createContext("/", StandInServer::serve);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("stand-in server ready");
    }
}
