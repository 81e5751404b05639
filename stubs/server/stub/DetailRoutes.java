/*
 * Registers the handlers for book detail, comments, hot comments and recommendations. Each handler
 * looks up the book from the id path parameter with StubData.book. It answers code 404 when the id
 * is not a number or no such book exists. Recommendations are at most RECOMMEND_COUNT other books
 * of the same gender, by descending hot score.
 */
package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stub.StubData.Book;
import stub.StubData.Comment;
import stub.StubServer.Request;
import stub.StubServer.Response;

/**
 * Part of the server stand-in: the book detail endpoints (detail, comments, hot comments,
 * recommendations), all from the catalogue of the data file. An unknown book answers code 404.
 */
final class DetailRoutes {
    private static final String NOVEL = "api.novelapp.example";
    /** At most two rows of the detail's three-column list. */
    private static final int RECOMMEND_COUNT = 6;

    private DetailRoutes() {
    }

    static void register(StubServer s) {
        s.route(NOVEL, "/Novel/bookinfo/*", DetailRoutes::detail);
        s.route(NOVEL, "/Novel/bookcomment/*", r -> comments(r, false));
        s.route(NOVEL, "/Novel/hotcomment/*", r -> comments(r, true));
        s.route(NOVEL, "/Novel/bookrecommend/*", DetailRoutes::recommend);
    }

    private static Response detail(Request r) throws Exception {
        Book b = book(r);
        if (b == null) {
            return unknown();
        }
        return Response.encrypted(Json.obj("code", 200, "data", Json.obj(
                "BookId", String.valueOf(b.id), "Name", b.title, "AuthorName", b.author,
                "BookPic", b.cover(), "Price", b.free() ? "免费" : b.price + "书币/章",
                "IsEnd", b.end ? 1 : 0, "LastChapter", b.lastChapter() == null ? "" : b.lastChapter().title,
                "LongIntro", b.longIntro, "ChapterCount", b.chapters.size())));
    }

    /** All comments in the file's order, or only the hot ones. */
    private static Response comments(Request r, boolean hotOnly) throws Exception {
        Book b = book(r);
        if (b == null) {
            return unknown();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : b.comments) {
            if (!hotOnly || c.hot) {
                list.add(Json.obj("Author", c.author, "Content", c.content));
            }
        }
        return Response.encrypted(Json.obj("code", 200, "data", list));
    }

    /** Other books of the same readership, highest score first. */
    private static Response recommend(Request r) throws Exception {
        Book b = book(r);
        if (b == null) {
            return unknown();
        }
        List<Book> others = new ArrayList<>();
        for (Book o : StubData.books()) {
            if (o != b && o.gender.equals(b.gender)) {
                others.add(o);
            }
        }
        others.sort(Comparator.comparingInt((Book o) -> -o.hot));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Book o : others.subList(0, Math.min(RECOMMEND_COUNT, others.size()))) {
            list.add(StubData.bookItem(o));
        }
        return Response.encrypted(Json.obj("code", 200, "data", list));
    }

    private static Book book(Request r) {
        try {
            return StubData.book(Integer.parseInt(r.pathParam("id")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Response unknown() throws Exception {
        return Response.encrypted(Json.obj("code", 404, "message", "书籍不存在"));
    }
}
