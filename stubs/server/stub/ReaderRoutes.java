package stub;

import java.util.ArrayList;
import java.util.List;

import stub.StubData.Book;
import stub.StubData.Chapter;
import stub.StubData.User;
import stub.StubServer.Request;
import stub.StubServer.Response;

/**
 * Part of the server stand-in: the reader's endpoints of api.reader.example (chapter list, chapter
 * text, VIP chapter price and balance, buying chapters). Fields arrive encrypted as CryptoUtil does
 * it; answers go back the same way. A VIP chapter's text goes only to a user who bought it; a
 * purchase needs a known user and takes the price from the balance the stand-in keeps.
 */
final class ReaderRoutes {
    private static final String READER = "api.reader.example";

    private ReaderRoutes() {
    }

    static void register(StubServer s) {
        s.route(READER, "/Novel/chapterlist", ReaderRoutes::chapterList);
        s.route(READER, "/Novel/chaptercontent", ReaderRoutes::chapterContent);
        s.route(READER, "/Novel/chapterbuyinfo", ReaderRoutes::buyInfo);
        s.route(READER, "/Novel/buychapter", ReaderRoutes::buy);
    }

    /** bookid, uid: the catalogue; IsVip is 1 for a VIP chapter this user has not bought. */
    private static Response chapterList(Request r) throws Exception {
        Book book = StubData.book(UserRoutes.parseInt(r.field("bookid")));
        if (book == null) {
            return Response.encrypted(Json.obj("code", 404, "message", "书籍不存在"));
        }
        return Response.encrypted(Json.obj("code", 200, "data", catalogue(book, user(r))));
    }

    /** bookid, chapterid, uid: the text of a free chapter or of one the user bought. */
    private static Response chapterContent(Request r) throws Exception {
        Chapter chapter = StubData.chapter(UserRoutes.parseInt(r.field("chapterid")));
        if (chapter == null) {
            return Response.encrypted(Json.obj("code", 404, "message", "章节不存在"));
        }
        if (locked(chapter, user(r))) {
            return Response.encrypted(Json.obj("code", 403, "message", "VIP章节，请先购买"));
        }
        return Response.encrypted(Json.obj("code", 200, "data", Json.obj("Title", chapter.title, "Content", chapter.text)));
    }

    /**
     * bookid, chapterid, uid: the text of a chapter the user may read (Bought 1); else the price
     * with the user's 书币 and 书券 (0 when logged out), and Visable 1 when more locked chapters follow.
     */
    private static Response buyInfo(Request r) throws Exception {
        Chapter chapter = StubData.chapter(UserRoutes.parseInt(r.field("chapterid")));
        User user = user(r);
        if (chapter == null) {
            return Response.encrypted(Json.obj("code", 404, "message", "章节不存在"));
        }
        if (!locked(chapter, user)) {
            return Response.encrypted(Json.obj("code", 200, "Bought", 1, "data", Json.obj("Content", chapter.text)));
        }
        boolean more = false;
        for (Chapter c : chapter.book.chapters) {
            more |= c.no > chapter.no && locked(c, user);
        }
        List<Object> info = new ArrayList<>();
        info.add(Json.obj("PriceCoin", chapter.price, "TotalCoin", user == null ? 0 : user.coins,
                "BookCoin", user == null ? 0 : user.vouchers));
        info.add(Json.obj("Visable", more ? 1 : 0));
        return Response.encrypted(Json.obj("code", 200, "Bought", 0, "data", info));
    }

    /**
     * bookid, chapterid, uid, count: buys the next count (at least one) locked chapters from this
     * one on, all or none; 401 for an unknown user, 402 when the balance falls short. Answers the
     * user's catalogue and the ids bought.
     */
    private static Response buy(Request r) throws Exception {
        Chapter chapter = StubData.chapter(UserRoutes.parseInt(r.field("chapterid")));
        User user = user(r);
        if (chapter == null) {
            return Response.encrypted(Json.obj("code", 404, "message", "章节不存在"));
        }
        if (user == null) {
            return Response.encrypted(Json.obj("code", 401, "message", "请先登录"));
        }
        int count = Math.max(1, UserRoutes.parseInt(r.field("count")));
        List<Chapter> toBuy = new ArrayList<>();
        int total = 0;
        for (Chapter c : chapter.book.chapters) {
            if (c.no >= chapter.no && toBuy.size() < count && locked(c, user)) {
                toBuy.add(c);
                total += c.price;
            }
        }
        if (!StubData.charge(user, total)) {
            return Response.encrypted(Json.obj("code", 402, "message", "余额不足，请充值"));
        }
        List<Object> bought = new ArrayList<>();
        for (Chapter c : toBuy) {
            user.bought.add(c.id);
            bought.add(String.valueOf(c.id));
        }
        return Response.encrypted(Json.obj("code", 200, "message", "购买成功",
                "data", Json.obj("Chapters", catalogue(chapter.book, user), "Bought", bought)));
    }

    private static User user(Request r) {
        return StubData.user(UserRoutes.parseInt(r.field("uid")));
    }

    private static boolean locked(Chapter chapter, User user) {
        return chapter.vip && (user == null || !user.bought.contains(chapter.id));
    }

    private static List<Object> catalogue(Book book, User user) {
        List<Object> list = new ArrayList<>();
        for (Chapter c : book.chapters) {
            list.add(Json.obj("ChapterId", String.valueOf(c.id), "Title", c.title, "IsVip", locked(c, user) ? 1 : 0));
        }
        return list;
    }
}
