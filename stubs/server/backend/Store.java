/*
 * Stand-in for the backend's database: the in-memory store of the backend stand-in
 * (BackendServer), seeded from stubs/server/seed.txt. Callers lock on the store.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Store {

    public static class User {
        public int id;
        public String username, password, nickname, usertype, sex, autograph, headpic, background;
        public String token; // null until a login
    }

    public static class Video {
        public int id, uid, cateid, tuijian, playnum, thumbsup;
        public long pubtime, tuijiantime;
        public String title, content, url, imagename;
    }

    public static class Comment {
        public int id, vid, pid, uid, receiverid, thumbsup; // pid 0: a top-level comment
        public long time;
        public String content;
    }

    public static class Follow {
        public int fan, user; // fan follows user
        public long time;
    }

    public static class Collection {
        public int cid, uid, vid;
        public long time;
    }

    public static class Room {
        public int roomnum, uid, vid; // roomnum -1: a replay of video vid
        public long createTime;
        public String title;
    }

    public final List<User> users = new ArrayList<User>();
    public final List<Video> videos = new ArrayList<Video>();
    public final List<Comment> comments = new ArrayList<Comment>();
    public final List<Follow> follows = new ArrayList<Follow>();
    public final List<Collection> collections = new ArrayList<Collection>();
    public final List<Room> rooms = new ArrayList<Room>();
    public final Set<String> likes = new HashSet<String>();        // "uid:vid"
    public final Set<String> commentLikes = new HashSet<String>(); // "uid:commentId"
    private int lastCid;

    /** Reads the seed file, one record a line: kind|field|field... ('#' starts a comment). */
    public Store(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            if (f[0].equals("user")) {
                User u = new User();
                u.id = Integer.parseInt(f[1]);
                u.username = f[2];
                u.password = f[3];
                u.nickname = f[4];
                u.usertype = f[5];
                u.sex = f[6];
                u.autograph = f[7];
                u.headpic = f[8];
                u.background = f[9];
                users.add(u);
            } else if (f[0].equals("video")) {
                Video v = new Video();
                v.id = Integer.parseInt(f[1]);
                v.uid = Integer.parseInt(f[2]);
                v.cateid = Integer.parseInt(f[3]);
                v.tuijian = Integer.parseInt(f[4]);
                v.pubtime = Long.parseLong(f[5]);
                v.tuijiantime = Long.parseLong(f[6]);
                v.playnum = Integer.parseInt(f[7]);
                v.thumbsup = Integer.parseInt(f[8]);
                v.title = f[9];
                v.content = f[10];
                v.url = "http://videoapp.example/Uploads/video/" + v.id + ".mp4";
                v.imagename = "http://videoapp.example/Uploads/cover/" + v.id + ".jpg";
                videos.add(v);
            } else if (f[0].equals("comment")) {
                Comment c = new Comment();
                c.id = Integer.parseInt(f[1]);
                c.vid = Integer.parseInt(f[2]);
                c.pid = Integer.parseInt(f[3]);
                c.uid = Integer.parseInt(f[4]);
                c.receiverid = Integer.parseInt(f[5]);
                c.time = Long.parseLong(f[6]);
                c.thumbsup = Integer.parseInt(f[7]);
                c.content = f[8];
                comments.add(c);
            } else if (f[0].equals("follow")) {
                follow(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Long.parseLong(f[3]));
            } else if (f[0].equals("collection")) {
                collect(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Long.parseLong(f[3]));
            } else if (f[0].equals("room")) {
                Room r = new Room();
                r.roomnum = Integer.parseInt(f[1]);
                r.uid = Integer.parseInt(f[2]);
                r.createTime = Long.parseLong(f[3]);
                r.vid = Integer.parseInt(f[4]);
                r.title = f[5];
                rooms.add(r);
            }
        }
    }

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByName(String username) {
        for (User u : users) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public Video video(int id) {
        for (Video v : videos) {
            if (v.id == id) {
                return v;
            }
        }
        return null;
    }

    public Comment comment(int id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public User addUser(String phone, String password) {
        User u = new User();
        u.id = users.isEmpty() ? 1 : users.get(users.size() - 1).id + 1;
        u.username = phone;
        u.password = password;
        u.nickname = "";
        u.usertype = "0";
        u.sex = "";
        u.autograph = "";
        u.headpic = BackendServer.DEFAULT_HEADPIC;
        u.background = "";
        users.add(u);
        return u;
    }

    public Comment addComment(int vid, int pid, int uid, int receiverid, String content) {
        Comment c = new Comment();
        c.id = comments.isEmpty() ? 1 : comments.get(comments.size() - 1).id + 1;
        c.vid = vid;
        c.pid = pid;
        c.uid = uid;
        c.receiverid = receiverid;
        c.time = System.currentTimeMillis() / 1000;
        c.content = content;
        comments.add(c);
        return c;
    }

    /** Top-level comments of a video (vid) or replies to a comment (pid), newest first. */
    public List<Comment> comments(int vid, int pid) {
        List<Comment> list = new ArrayList<Comment>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (pid == 0 ? c.vid == vid && c.pid == 0 : c.pid == pid) {
                list.add(c);
            }
        }
        return list;
    }

    public int commentCount(int vid) {
        int n = 0;
        for (Comment c : comments) {
            if (c.vid == vid) {
                n++;
            }
        }
        return n;
    }

    public Follow follow(int fan, int user) {
        for (Follow f : follows) {
            if (f.fan == fan && f.user == user) {
                return f;
            }
        }
        return null;
    }

    public void follow(int fan, int user, long time) {
        if (follow(fan, user) == null) {
            Follow f = new Follow();
            f.fan = fan;
            f.user = user;
            f.time = time;
            follows.add(f);
        }
    }

    /** The fans of uid (fans true) or the users uid follows, newest follow first. */
    public List<User> follows(int uid, boolean fans) {
        List<User> list = new ArrayList<User>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Follow f = follows.get(i);
            if ((fans ? f.user : f.fan) == uid) {
                list.add(user(fans ? f.fan : f.user));
            }
        }
        return list;
    }

    public Collection collection(int uid, int vid) {
        for (Collection c : collections) {
            if (c.uid == uid && c.vid == vid) {
                return c;
            }
        }
        return null;
    }

    public Collection collect(int uid, int vid, long time) {
        Collection c = collection(uid, vid);
        if (c == null) {
            c = new Collection();
            c.cid = ++lastCid;
            c.uid = uid;
            c.vid = vid;
            c.time = time;
            collections.add(c);
        }
        return c;
    }
}
