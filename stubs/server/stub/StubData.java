package stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the server stand-in: the servers' data (books with their chapters, users and their
 * balances, online parameters, hot words, ads), loaded from stubs/server/data.txt (or the file in
 * system property stub.data) and kept in memory. Routes read and change it under {@link #LOCK}
 * (the server holds it while a route runs).
 */
public final class StubData {
    public static final Object LOCK = new Object();
    /** Books per page of a channel list. */
    public static final int PAGE_SIZE = 5;
    /** An SMS code is fresh, and can be checked, for three minutes. */
    public static final long SMS_VALID_MS = 3 * 60 * 1000;

    public static class Book {
        public int id;
        public String title, author, category, intro, longIntro;
        /** "f" female (channel 1) or "m" male (channel 2). */
        public String gender;
        /** In the recommended list (channels 11 and 12). */
        public boolean recommend;
        public boolean end;
        /** Ranking score: higher first. */
        public int hot;
        /** Coins per VIP chapter. */
        public int price;
        /** First VIP chapter number, 0 when the book is free (channel 10). */
        public int vipFrom;
        public final List<Chapter> chapters = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();

        public String cover() {
            return "http://api.novelapp.example/cover/" + id + ".png";
        }

        public boolean free() {
            return vipFrom == 0;
        }

        public Chapter lastChapter() {
            return chapters.isEmpty() ? null : chapters.get(chapters.size() - 1);
        }
    }

    public static class Chapter {
        /** The chapter's id on the server (the app's chapter "link"): book id * 100 + number. */
        public int id;
        public Book book;
        /** 1-based number within the book. */
        public int no;
        public String title, text;
        public boolean vip;
        /** Coins to unlock, 0 for a free chapter. */
        public int price;
    }

    /** A reader's comment on a book; hot ones are also the book's hot comments. */
    public static class Comment {
        public String author, content;
        public boolean hot;
    }

    public static class User {
        public int id;
        public String phone, password, nickname;
        /** 书币 (TotalCoin) and 书券 (BookCoin); start at 0, only StubServer.credit adds. */
        public int coins, vouchers;
        /** Ids of the VIP chapters this user bought. */
        public final Set<Integer> bought = new HashSet<>();
        /** Days (yyyy-MM-dd) this user signed in. */
        public final Set<String> signedDays = new HashSet<>();
    }

    public static class Ad {
        public int id, type, weight, width, height;
        public String appPackage, downloadUrl, picName, imgPath, appName, appLogo, brief, summary;
    }

    public static class AdReport {
        /** 1 click, 2 view. */
        public final String type, masterApp, adId, imei;

        AdReport(String type, String masterApp, String adId, String imei) {
            this.type = type;
            this.masterApp = masterApp;
            this.adId = adId;
            this.imei = imei;
        }

        @Override
        public String toString() {
            return "AdReport{type=" + type + ", adId=" + adId + ", masterApp=" + masterApp + "}";
        }
    }

    static class Sms {
        final String code;
        final long time;

        Sms(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    static final Map<Integer, Book> books = new LinkedHashMap<>();
    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, String> params = new LinkedHashMap<>();
    static final List<String> hotWords = new ArrayList<>();
    static final List<Ad> ads = new ArrayList<>();
    static final List<AdReport> adReports = new ArrayList<>();
    static final Map<String, Sms> smsCodes = new HashMap<>();
    /** Phones whose SMS code was checked and not yet used by a registration or reset. */
    static final Set<String> verifiedPhones = new HashSet<>();
    static String coupon = "";

    private StubData() {
    }

    /** Loads the data file afresh and forgets everything the routes changed. */
    public static void reset() {
        synchronized (LOCK) {
            books.clear();
            users.clear();
            params.clear();
            hotWords.clear();
            ads.clear();
            adReports.clear();
            smsCodes.clear();
            verifiedPhones.clear();
            try {
                load(System.getProperty("stub.data", "stubs/server/data.txt"));
            } catch (Exception e) {
                throw new IllegalStateException("stub data not loaded", e);
            }
        }
    }

    private static void load(String file) throws Exception {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            for (int i = 0; i < f.length; i++) {
                f[i] = f[i].replace("\\n", "\n");
            }
            switch (f[0]) {
                case "param":
                    params.put(f[1], f[2]);
                    break;
                case "coupon":
                    coupon = f[1];
                    break;
                case "hotword":
                    hotWords.add(f[1]);
                    break;
                case "user": {
                    User u = new User();
                    u.id = Integer.parseInt(f[1]);
                    u.phone = f[2];
                    u.password = f[3];
                    u.nickname = f[4];
                    users.put(u.id, u);
                    break;
                }
                case "book": {
                    Book b = new Book();
                    b.id = Integer.parseInt(f[1]);
                    b.title = f[2];
                    b.author = f[3];
                    b.gender = f[4];
                    b.category = f[5];
                    b.recommend = f[6].equals("1");
                    b.hot = Integer.parseInt(f[7]);
                    b.price = Integer.parseInt(f[8]);
                    b.end = f[9].equals("1");
                    b.vipFrom = Integer.parseInt(f[10]);
                    b.intro = f[11];
                    b.longIntro = f[12];
                    books.put(b.id, b);
                    break;
                }
                case "chapter": {
                    Book b = books.get(Integer.parseInt(f[1]));
                    Chapter c = new Chapter();
                    c.book = b;
                    c.no = Integer.parseInt(f[2]);
                    c.id = b.id * 100 + c.no;
                    c.title = f[3];
                    c.text = f[4];
                    c.vip = b.vipFrom > 0 && c.no >= b.vipFrom;
                    c.price = c.vip ? b.price : 0;
                    b.chapters.add(c);
                    break;
                }
                case "comment": {
                    Comment c = new Comment();
                    c.hot = f[2].equals("1");
                    c.author = f[3];
                    c.content = f[4];
                    books.get(Integer.parseInt(f[1])).comments.add(c);
                    break;
                }
                case "ad": {
                    Ad a = new Ad();
                    a.id = Integer.parseInt(f[1]);
                    a.type = Integer.parseInt(f[2]);
                    a.weight = Integer.parseInt(f[3]);
                    a.appPackage = f[4];
                    a.downloadUrl = f[5];
                    a.picName = f[6];
                    a.imgPath = f[7];
                    a.appName = f[8];
                    a.appLogo = f[9];
                    a.brief = f[10];
                    a.summary = f[11];
                    a.width = Integer.parseInt(f[12]);
                    a.height = Integer.parseInt(f[13]);
                    ads.add(a);
                    break;
                }
                default:
                    throw new IllegalArgumentException("unknown record: " + line);
            }
        }
    }

    /** All books in the data file's order. */
    public static List<Book> books() {
        return new ArrayList<>(books.values());
    }

    public static Book book(int id) {
        return books.get(id);
    }

    /** A book's chapters in order, or an empty list for an unknown book. */
    public static List<Chapter> chapters(int bookId) {
        Book b = books.get(bookId);
        return b == null ? new ArrayList<>() : b.chapters;
    }

    /** A chapter by its server id (book id * 100 + number). */
    public static Chapter chapter(int chapterId) {
        Book b = books.get(chapterId / 100);
        if (b != null) {
            for (Chapter c : b.chapters) {
                if (c.id == chapterId) {
                    return c;
                }
            }
        }
        return null;
    }

    public static User user(int id) {
        return users.get(id);
    }

    public static User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A new user with no coins. */
    public static User addUser(String phone, String password) {
        User u = new User();
        u.id = 1;
        for (int id : users.keySet()) {
            u.id = Math.max(u.id, id + 1);
        }
        u.phone = phone;
        u.password = password;
        u.nickname = "书友" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.id, u);
        return u;
    }

    /**
     * Takes {@code amount} from the user's balance, vouchers first, then coins. False, and nothing
     * taken, when both together fall short.
     */
    public static boolean charge(User user, int amount) {
        if (user.vouchers + user.coins < amount) {
            return false;
        }
        int fromVouchers = Math.min(user.vouchers, amount);
        user.vouchers -= fromVouchers;
        user.coins -= amount - fromVouchers;
        return true;
    }

    /** The online parameters (OnlineConfig's data); tests may change them until the next reset. */
    public static Map<String, String> params() {
        return params;
    }

    public static String coupon() {
        return coupon;
    }

    public static List<String> hotWords() {
        return hotWords;
    }

    public static List<Ad> ads() {
        return ads;
    }

    /** The fresh SMS code sent to a phone, or null (the stand-in also prints it). */
    public static String smsCode(String phone) {
        synchronized (LOCK) {
            Sms sms = smsCodes.get(phone);
            return sms == null || System.currentTimeMillis() - sms.time > SMS_VALID_MS ? null : sms.code;
        }
    }

    /** A book as the lists carry it (HomePresenter, BookSortPresenter, SearchPresenter read these names). */
    public static Map<String, Object> bookItem(Book b) {
        return Json.obj("BookId", String.valueOf(b.id), "Name", b.title, "AuthorName", b.author,
                "Intro", b.intro, "BookPic", b.cover(), "Category", b.category, "IsEnd", b.end ? 1 : 0);
    }
}
