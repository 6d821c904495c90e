/*
 * Stand-in for the app's backend (the hosts named in src/main/java: api.example, api.server.example,
 * api.videoapp.example, app-server.example, collection-api.example, video-portal.example,
 * videoapp.example, comments.example), which can't be had. JDK only: an HttpServer on
 * 127.0.0.1:80 and an HttpsServer on :443 over an in-memory Store seeded from stubs/server/seed.txt.
 * Paths are taken from the working directory (the project root). Tests call start() before
 * Robolectric sets up (static block or @BeforeClass).
 *
 * Alone: javac -d target/server stubs/server/backend/*.java && java -cp target/server backend.BackendServer
 *
 * TLS: stubs/server/server.jks (the key, SAN: every host name above and localhost) and
 * truststore.jks (its certificate, for the app's JVM), password changeit, made with keytool by
 * stubs/server/make-keys.sh.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import backend.Store.Collection;
import backend.Store.Comment;
import backend.Store.Room;
import backend.Store.User;
import backend.Store.Video;

public class BackendServer implements HttpHandler {

    public static final String DIR = "stubs/server";
    public static final String DEFAULT_HEADPIC = "http://api.server.example/Public/images/default.png";
    // the running server, kept JVM-wide: a test sandbox may load this class again
    private static final String KEY = "backend.BackendServer";
    private static BackendServer instance;

    private final Store store;
    private final Map<String, String> captchas = new HashMap<String, String>(); // address -> code
    private final Map<String, String> smsCodes = new HashMap<String, String>(); // phone -> code
    private final Random random = new Random();
    /** Endpoints that were sent a token or a password over plain http (the tests expect none). */
    public final Set<String> cleartext = Collections.synchronizedSet(new TreeSet<String>());
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    private BackendServer() throws IOException {
        store = new Store(Paths.get(DIR, "seed.txt"));
    }

    /** Starts the server once per JVM (127.0.0.1 ports 80 and 443) and returns it. */
    public static synchronized BackendServer start() {
        try {
            Object running = System.getProperties().get(KEY);
            if (instance != null && running == instance) {
                return instance;
            }
            if (running != null) {
                running.getClass().getMethod("stop").invoke(running);
            }
            if (instance == null) {
                instance = new BackendServer();
            }
            instance.listen();
            System.getProperties().put(KEY, instance);
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
        Thread.currentThread().join();
    }

    private void listen() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // JDK TLS by name: under Robolectric, Conscrypt comes first among the providers. The first
        // engine sets up the JDK's TLS classes, which fail if that happens after Conscrypt is in.
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS", "SUN");
        InputStream in = new FileInputStream(DIR + "/server.jks");
        keys.load(in, password);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        tls.createSSLEngine();

        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        });
        InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        http = HttpServer.create(new InetSocketAddress(local, 80), 50);
        https = HttpsServer.create(new InetSocketAddress(local, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls) {
            @Override
            public void configure(HttpsParameters params) {
                // TLS 1.2 with RSA key exchange: ephemeral (EC/XDH) keys would come from Conscrypt
                SSLParameters sp = getSSLContext().getDefaultSSLParameters();
                sp.setProtocols(new String[]{"TLSv1.2"});
                sp.setCipherSuites(new String[]{"TLS_RSA_WITH_AES_128_GCM_SHA256", "TLS_RSA_WITH_AES_128_CBC_SHA"});
                params.setSSLParameters(sp);
            }
        });
        http.createContext("/", this);
        https.createContext("/", this);
        http.setExecutor(pool);
        https.setExecutor(pool);
        http.start();
        https.start();
    }

    public synchronized void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdown();
        if (System.getProperties().get(KEY) == this) {
            System.getProperties().remove(KEY);
        }
    }

    /** The store; lock on it while reading what the server may change. */
    public Store store() {
        return store;
    }

    /** The last SMS code "sent" to a phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return smsCodes.get(phone);
        }
    }

    /** The captcha last shown to an address (e.g. "127.0.0.1"), or null. */
    public String captcha(String address) {
        synchronized (store) {
            return captchas.get(address);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            Map<String, String> p = params(ex);
            if (!(ex instanceof HttpsExchange) && (p.containsKey("token") || p.containsKey("password") || p.containsKey("newpassword"))) {
                cleartext.add(path);
            }
            String name = path.contains("/home/api/") ? path.substring(path.lastIndexOf('/') + 1)
                    : path.endsWith("/zhibo/index.php") ? "zhibo-" + p.get("cmd") : "";
            if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
                type = "image/png";
                // Every image path, stored upload or not, is answered here with a generated 64 by
                // 64 PNG of one colour picked from the path's hash code. No stored file is served,
                // so the picture a client shows carries no content from the real upload.
                body = png(64, 64, 0x808080 | (path.hashCode() & 0x7f7f7f), null);
            } else if (name.equals("reggetcode") || name.equals("getcode")) {
                String code = String.format("%04d", random.nextInt(10000));
                synchronized (store) {
                    captchas.put(ex.getRemoteAddress().getAddress().getHostAddress(), code);
                }
                type = "image/png";
                body = png(90, 36, 0xeeeeee, code);
            } else {
                Object answer;
                synchronized (store) {
                    answer = api(name, p, ex.getRemoteAddress().getAddress().getHostAddress());
                }
                if (answer == null) {
                    status = 404;
                    answer = map("flag", "false", "errorCode", "404");
                }
                StringBuilder sb = new StringBuilder();
                json(sb, answer);
                body = sb.toString().getBytes("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"flag\":\"false\",\"errorCode\":\"500\"}").getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Query string and form body (UTF-8); a JSON body is kept whole under "body". */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        form(ex.getRequestURI().getRawQuery(), p);
        Scanner s = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = s.hasNext() ? s.next() : "";
        if (body.trim().startsWith("{")) {
            p.put("body", body);
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    // ---- the API ----

    private Object api(String name, Map<String, String> p, String address) {
        String token = str(p.get("token"));
        User me = token.isEmpty() ? null : store.userByToken(token);
        // 1: please sign in, 2: the token was replaced (signed in elsewhere)
        String tokenError = token.isEmpty() ? "1" : me == null ? "2" : null;
        long now = System.currentTimeMillis() / 1000;
        if (name.equals("registersendmsg") || name.equals("getbackpsdsendmsg")) {
            String phone = str(p.get("phone"));
            if (phone.isEmpty()) {
                return error("1");
            }
            if (!phone.matches("^1[34578]\\d{9}$")) {
                return error("2");
            }
            String captcha = captchas.get(address);
            if (captcha == null || !captcha.equals(p.get("code"))) {
                return error("3");
            }
            if ((store.userByName(phone) != null) == name.equals("registersendmsg")) {
                return error("4");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            // The code is only printed to standard output and kept in smsCodes for smsCode(); no
            // message reaches the phone, unlike an SMS service, which delivers it to the number.
            System.out.println("SMS to " + phone + ": " + code);
            return ok(null);
        } else if (name.equals("register")) {
            String phone = str(p.get("phone"));
            if (store.userByName(phone) != null) {
                return error("3");
            }
            if (smsCodes.get(phone) == null) {
                return error("8");
            }
            if (!smsCodes.get(phone).equals(p.get("yzm"))) {
                return error("2");
            }
            smsCodes.remove(phone);
            store.addUser(phone, str(p.get("password")));
            return ok(null);
        } else if (name.equals("login")) {
            User u = store.userByName(str(p.get("username")));
            if (u == null || !u.password.equals(p.get("password"))) {
                return map("flag", "false");
            }
            u.token = UUID.randomUUID().toString().replace("-", "");
            return ok(map("id", "" + u.id, "username", u.username, "nickname", u.nickname, "headpic", u.headpic,
                    "token", u.token, "usertype", u.usertype));
        } else if (name.equals("getbackpsd")) {
            String phone = str(p.get("phone"));
            User u = store.userByName(phone);
            if (u == null || smsCodes.get(phone) == null || !smsCodes.get(phone).equals(p.get("sms"))) {
                return map("flag", "false");
            }
            smsCodes.remove(phone);
            u.password = str(p.get("newpassword"));
            return ok(null);
        } else if (name.equals("userinfo")) {
            if (tokenError != null) {
                return error(tokenError);
            }
            Map<String, Object> data = map("username", me.username, "nickname", me.nickname, "headpic", me.headpic,
                    "background", me.background, "autograph", me.autograph, "sex", me.sex);
            int collections = 0;
            for (Collection c : store.collections) {
                collections += c.uid == me.id ? 1 : 0;
            }
            data.put("collectionnum", "" + collections);
            data.put("fansnum", "" + store.follows(me.id, true).size());
            data.put("commentnum", "" + received(me.id).size());
            return ok(data);
        } else if (name.equals("userfans") || name.equals("usergetguanzhu")) {
            if (tokenError != null) {
                return listError(tokenError);
            }
            List<User> users = store.follows(me.id, name.equals("userfans"));
            List<Object> data = new ArrayList<Object>();
            for (User u : page(users, p, 10)) {
                data.add(userMap(u));
            }
            Map<String, Object> answer = ok(data);
            answer.put("fansCount", "" + users.size());
            return answer;
        } else if (name.equals("usercollection")) {
            if (tokenError != null) {
                return listError(tokenError);
            }
            List<Collection> mine = new ArrayList<Collection>();
            for (int i = store.collections.size() - 1; i >= 0; i--) {
                if (store.collections.get(i).uid == me.id) {
                    mine.add(store.collections.get(i));
                }
            }
            List<Object> data = new ArrayList<Object>();
            for (Collection c : page(mine, p, 10)) {
                Video v = store.video(c.vid);
                Map<String, Object> row = map("cid", "" + c.cid);
                row.putAll(videoMap(v));
                row.put("publisher_id", "" + v.uid);
                data.add(row);
            }
            return ok(data);
        } else if (name.equals("usercommentmessage")) {
            if (tokenError != null) {
                return listError(tokenError);
            }
            List<Object> data = new ArrayList<Object>();
            for (Comment c : page(received(me.id), p, 10)) {
                Video v = store.video(c.vid);
                User from = store.user(c.uid);
                User publisher = store.user(v.uid);
                Comment parent = c.pid == 0 ? null : store.comment(c.pid);
                Map<String, Object> row = map("time", "" + c.time, "content", c.content, "thumbsup", "" + c.thumbsup,
                        "title", parent != null ? parent.content : v.title, "username", from.username);
                for (Map.Entry<String, Object> e : videoMap(v).entrySet()) {
                    row.put("video_" + e.getKey(), e.getValue());
                }
                row.put("nickname", from.nickname);
                row.put("headpic", from.headpic);
                row.put("publisher_id", "" + publisher.id);
                row.put("publisher_nickname", publisher.nickname);
                row.put("publisher_background", publisher.background);
                row.put("publisher_headpic", publisher.headpic);
                data.add(row);
            }
            return ok(data);
        } else if (name.equals("newcontent")) {
            int uid = num(p.get("id"), 0);
            List<Video> list = sorted(false);
            for (Iterator<Video> it = list.iterator(); it.hasNext(); ) {
                if (it.next().uid != uid) {
                    it.remove();
                }
            }
            List<Object> data = new ArrayList<Object>();
            for (Video v : page(list, p, 10)) {
                Map<String, Object> row = videoMap(v);
                row.put("fansnum", "" + store.follows(uid, true).size());
                row.put("guanzhunum", "" + store.follows(uid, false).size());
                data.add(row);
            }
            return ok(data);
        } else if (name.equals("newest") || name.equals("typetuijian")) {
            boolean tuijian = name.equals("typetuijian");
            int cateid = num(p.get("id"), 0);
            List<Video> list = sorted(tuijian);
            for (Iterator<Video> it = list.iterator(); it.hasNext(); ) {
                Video v = it.next();
                if (tuijian && (v.tuijian != 1 || cateid != 0 && v.cateid != cateid)) {
                    it.remove();
                }
            }
            List<Object> data = new ArrayList<Object>();
            for (Video v : page(list, p, 10)) {
                data.add(videoMap(v));
            }
            return ok(data);
        } else if (name.equals("newestcomment") || name.equals("loadmorecomment") || name.equals("replaycomment")) {
            boolean replies = name.equals("replaycomment");
            List<Comment> list = replies ? store.comments(0, num(p.get("pid"), -1)) : store.comments(num(p.get("vid"), -1), 0);
            if (name.equals("newestcomment")) {
                p.put("page", "1");
                p.put("limit", "5");
            }
            List<Object> data = new ArrayList<Object>();
            for (Comment c : page(list, p, 5)) {
                data.add(commentMap(c, !replies));
            }
            return ok(data);
        } else if (name.equals("zhibo-roomlist") || name.equals("zhibo-recordlistall")) {
            boolean replays = name.equals("zhibo-recordlistall");
            List<Room> list = new ArrayList<Room>();
            for (Room r : store.rooms) {
                if ((r.roomnum == -1) == replays) {
                    list.add(r);
                }
            }
            Collections.sort(list, new Comparator<Room>() {
                @Override
                public int compare(Room a, Room b) {
                    return Long.compare(b.createTime, a.createTime);
                }
            });
            String body = str(p.get("body"));
            p.put("page", jsonField(body, "index"));
            p.put("limit", jsonField(body, "size"));
            List<Object> rooms = new ArrayList<Object>();
            for (Room r : page(list, p, 10)) {
                rooms.add(map("info", roomMap(r)));
            }
            return map("data", map("rooms", rooms));
        } else if (name.equals("playnumadd")) {
            Video v = store.video(num(p.get("id"), 0));
            if (v == null) {
                return error("5");
            }
            v.playnum++;
            return ok(map());
        }

        // actions of a signed-in user
        boolean action = name.matches("iscollectvideo|collectvideo|delcollection|issavethumb|savethumb|isfan|savefan"
                + "|delfans|pubcomment|issavecommentthumb|savecommentthumb");
        if (!action) {
            return null;
        }
        if (tokenError != null) {
            return error(tokenError);
        }
        Video v = store.video(num(p.get("vid"), 0));
        Comment comment = store.comment(num(p.get("id"), 0));
        if (name.equals("iscollectvideo")) {
            Collection c = v == null ? null : store.collection(me.id, v.id);
            return c != null ? ok(map("id", "" + c.cid)) : error("4");
        } else if (name.equals("collectvideo")) {
            return v == null ? error("5") : ok("" + store.collect(me.id, v.id, now).cid);
        } else if (name.equals("delcollection")) {
            for (Iterator<Collection> it = store.collections.iterator(); it.hasNext(); ) {
                Collection c = it.next();
                if (c.uid == me.id && ("" + c.cid).equals(p.get("id"))) {
                    it.remove();
                    return ok(null);
                }
            }
            return error("4");
        } else if (name.equals("issavethumb")) {
            return v != null && store.likes.contains(me.id + ":" + v.id) ? ok(null) : error("4");
        } else if (name.equals("savethumb")) {
            if (v == null) {
                return error("5");
            }
            if (store.likes.add(me.id + ":" + v.id)) {
                v.thumbsup++;
            }
            return ok(null);
        } else if (name.equals("isfan")) {
            return store.follow(me.id, num(p.get("id"), 0)) != null ? ok(null) : error("3");
        } else if (name.equals("savefan")) {
            User u = store.user(num(p.get("uid"), 0));
            if (u == null) {
                return error("5");
            }
            store.follow(me.id, u.id, now);
            return ok(null);
        } else if (name.equals("delfans")) {
            store.follows.remove(store.follow(me.id, num(p.get("id"), 0)));
            return ok(null);
        } else if (name.equals("pubcomment")) {
            String content = str(p.get("content")).trim();
            if (content.isEmpty()) {
                return error("4");
            }
            Comment parent = store.comment(num(p.get("pid"), 0));
            if (v == null || num(p.get("pid"), 0) != 0 && parent == null) {
                return error("5");
            }
            int pid = parent == null ? 0 : parent.pid == 0 ? parent.id : parent.pid;
            int receiver = num(p.get("receiverId"), 0);
            store.addComment(v.id, pid, me.id, receiver, content);
            return ok(null);
        } else if (name.equals("issavecommentthumb")) {
            return comment != null && store.commentLikes.contains(me.id + ":" + comment.id) ? ok(null) : error("4");
        } else {
            // savecommentthumb
            if (comment == null) {
                return error("5");
            }
            if (store.commentLikes.add(me.id + ":" + comment.id)) {
                comment.thumbsup++;
            }
            return ok(null);
        }
    }

    /** The comments addressed to a user, newest first. */
    private List<Comment> received(int uid) {
        List<Comment> list = new ArrayList<Comment>();
        for (int i = store.comments.size() - 1; i >= 0; i--) {
            if (store.comments.get(i).receiverid == uid) {
                list.add(store.comments.get(i));
            }
        }
        return list;
    }

    /** All videos, newest first, or by the time they were recommended. */
    private List<Video> sorted(final boolean byTuijian) {
        List<Video> list = new ArrayList<Video>(store.videos);
        Collections.sort(list, new Comparator<Video>() {
            @Override
            public int compare(Video a, Video b) {
                return byTuijian ? Long.compare(b.tuijiantime, a.tuijiantime) : Long.compare(b.pubtime, a.pubtime);
            }
        });
        return list;
    }

    private Map<String, Object> videoMap(Video v) {
        User u = store.user(v.uid);
        return map("id", "" + v.id, "uid", "" + v.uid, "pubtime", "" + v.pubtime, "publisher", u.username,
                "url", v.url, "imagename", v.imagename, "thumbsup", "" + v.thumbsup, "playnum", "" + v.playnum,
                "commentnum", "" + store.commentCount(v.id), "title", v.title, "content", v.content,
                "nickname", u.nickname, "headpic", u.headpic, "background", u.background);
    }

    private static Map<String, Object> userMap(User u) {
        return map("id", "" + u.id, "username", u.username, "nickname", u.nickname, "headpic", u.headpic,
                "usertype", u.usertype, "background", u.background, "autograph", u.autograph);
    }

    private Map<String, Object> commentMap(Comment c, boolean withReplies) {
        User u = store.user(c.uid);
        List<Object> replies = new ArrayList<Object>();
        if (withReplies) {
            // only the number of replies is read
            for (int i = store.comments(0, c.id).size(); i > 0; i--) {
                replies.add(map());
            }
        }
        return map("id", "" + c.id, "pid", "" + c.pid, "uid", "" + c.uid,
                "receiverid", "" + c.receiverid, "content", c.content, "time", "" + c.time,
                "thumbsup", "" + c.thumbsup, "username", u.username, "nickname", u.nickname, "headpic", u.headpic,
                "usertype", u.usertype, "background", u.background, "replayComment", replies);
    }

    private Map<String, Object> roomMap(Room r) {
        User u = store.user(r.uid);
        Video v = store.video(r.vid);
        Map<String, Object> info = map("title", r.title,
                "cover", v != null ? v.imagename : "http://videoapp.example/Uploads/live/" + r.roomnum + ".jpg",
                "headpic", u.headpic, "nickname", u.nickname.isEmpty() ? u.username : u.nickname,
                "roomnum", r.roomnum, "createTime", "" + r.createTime,
                "playurl", v != null ? v.url : "http://videoapp.example/live/" + r.roomnum + ".flv");
        if (v != null) {
            info.put("vid", "" + v.id);
            info.put("content", v.content);
            info.put("uid", "" + u.id);
            info.put("playnum", "" + v.playnum);
            info.put("commentnum", "" + store.commentCount(v.id));
            info.put("thumbsup", "" + v.thumbsup);
            info.put("background", u.background);
        }
        return info;
    }

    // ---- helpers ----

    /** One page (1-based "page", "limit"); past the end, an empty list. */
    private static <T> List<T> page(List<T> all, Map<String, String> p, int limit) {
        int size = Math.max(1, num(p.get("limit"), limit));
        int from = (Math.max(1, num(p.get("page"), 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = map("flag", "true");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> error(String code) {
        return map("flag", "false", "errorCode", code);
    }

    private static Map<String, Object> listError(String code) {
        Map<String, Object> m = error(code);
        m.put("data", new ArrayList<Object>());
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String jsonField(String json, String field) {
        Matcher m = Pattern.compile("\"" + field + "\"\\s*:\\s*\"?(-?\\d+)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static void json(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            String comma = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(comma);
                json(sb, e.getKey().toString());
                sb.append(':');
                json(sb, e.getValue());
                comma = ",";
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            String comma = "";
            for (Object item : (List<?>) o) {
                sb.append(comma);
                json(sb, item);
                comma = ",";
            }
            sb.append(']');
        } else if (o instanceof Number || o == null) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    // segments a..g of the digits 0-9, drawn without fonts
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** A plain PNG of one colour, with digits drawn on it when given. */
    private static byte[] png(int w, int h, int rgb, String digits) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; digits != null && i < digits.length(); i++) {
            int s = SEGMENTS[digits.charAt(i) - '0'];
            int x = 8 + i * 20, y = 6, dw = 12, dh = 24, t = 3;
            int[][] rects = {{x, y, dw, t}, {x + dw - t, y, t, dh / 2}, {x + dw - t, y + dh / 2, t, dh / 2},
                    {x, y + dh - t, dw, t}, {x, y + dh / 2, t, dh / 2}, {x, y, t, dh / 2}, {x, y + dh / 2 - 1, dw, t}};
            for (int k = 0; k < 7; k++) {
                if ((s & (1 << k)) != 0) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
