/*
 * Registers the handlers for online parameters, the coupon, the home page, channel lists, search,
 * hot words, covers and the plain HTML pages. Every book list starts from ranked(), which orders
 * StubData.books() by descending hot score. The home page cuts the boy, girl and recommended lists
 * to one shared length of at most 10. Channel lists are paged by StubData.PAGE_SIZE: page 2 with a
 * size of 5 gives items 5 to 9, and a page past the end gives an empty list. The billing page only
 * shows the decrypted user id, or ? when decryption fails.
 */
package stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.StubData.Book;
import stub.StubServer.Request;
import stub.StubServer.Response;

/**
 * Part of the server stand-in: the online parameters (api.config.example), the reward coupon,
 * the book store's rankings and channel lists, search and hot words, cover images, and the
 * feedback, billing (answers unpaid, credits nothing) and share pages.
 */
final class CoreRoutes {
    private static final String NOVEL = "api.novelapp.example";
    private static final String READER = "api.reader.example";

    private CoreRoutes() {
    }

    static void register(StubServer s) {
        s.route("api.config.example", "/params/yl.novel.xsyd", CoreRoutes::params);
        s.route(NOVEL, "/novel/getregisteuserrewardcoupon",
                r -> Response.encrypted(Json.obj("code", 200, "coupon", StubData.coupon())));
        s.route(NOVEL, "/Novel/homepage/n/1.html", CoreRoutes::homepage);
        s.route(NOVEL, "/Novel/booklist/*", CoreRoutes::bookList);
        s.route(NOVEL, "/Novel/commendbooklist/*", CoreRoutes::commendBookList);
        s.route(READER, "/Novel/booksearch", CoreRoutes::search);
        s.route(READER, "/Novel/hotsearch",
                r -> Response.encrypted(Json.obj("code", 200, "data", StubData.hotWords())));
        s.route(NOVEL, "/cover/*", r -> Response.png(image(r.path, 120, 160)));
        s.route("h5.feedback.example", "/feedback/index/", r -> Response.html("意见反馈",
                "<h3>意见反馈</h3><form method=\"post\"><textarea name=\"content\"></textarea>"
                        + "<button type=\"submit\">提交</button></form>"));
        s.route("billing.example", "/cash/novelpay.html", CoreRoutes::billing);
        s.route("www.share-site.example", "/app/android/share/novel.html",
                r -> Response.html("小说阅读吧", "<h3>小说阅读吧</h3><p>海量小说，免费试读。</p>"));
    }

    private static Response params(Request r) throws Exception {
        return Response.encrypted(Json.obj("code", 200, "data", StubData.params()));
    }

    /** The two rankings and the recommended books by score, in the same length (the app reads them side by side). */
    private static Response homepage(Request r) throws Exception {
        List<Book> boys = ranked("m");
        List<Book> girls = ranked("f");
        List<Book> extras = recommended();
        int n = Math.min(10, Math.min(extras.size(), Math.min(boys.size(), girls.size())));
        return Response.encrypted(Json.obj("code", 200, "boyList", items(boys.subList(0, n)),
                "girlList", items(girls.subList(0, n)), "extraList", items(extras.subList(0, n))));
    }

    /** Channel 1 female, 2 male, 10 free books; another channel has no books. */
    private static Response bookList(Request r) throws Exception {
        int type = Integer.parseInt(r.pathParam("type"));
        List<Book> list = new ArrayList<>();
        for (Book b : ranked(null)) {
            if (type == 1 && b.gender.equals("f") || type == 2 && b.gender.equals("m") || type == 10 && b.free()) {
                list.add(b);
            }
        }
        return page(list, Integer.parseInt(r.pathParam("p")));
    }

    private static Response commendBookList(Request r) throws Exception {
        return page(recommended(), Integer.parseInt(r.pathParam("p")));
    }

    /** The recommended books, highest score first. */
    private static List<Book> recommended() {
        List<Book> list = new ArrayList<>();
        for (Book b : ranked(null)) {
            if (b.recommend) {
                list.add(b);
            }
        }
        return list;
    }

    /** The word is matched in titles and authors; no match answers 404, which the app shows as its empty result. */
    private static Response search(Request r) throws Exception {
        String word = r.param("word") == null ? "" : r.param("word").trim().toLowerCase();
        List<Book> found = new ArrayList<>();
        for (Book b : ranked(null)) {
            if (b.title.toLowerCase().contains(word) || b.author.toLowerCase().contains(word)) {
                found.add(b);
            }
        }
        if (found.isEmpty()) {
            return Response.encrypted(Json.obj("code", 404, "message", "没有找到相关书籍"));
        }
        return Response.encrypted(Json.obj("code", 200, "data", items(found)));
    }

    private static Response billing(Request r) throws Exception {
        String uid;
        try {
            uid = StubCrypto.decrypt(r.param("userid"));
        } catch (Exception e) {
            uid = "?";
        }
        return Response.html("充值", "<h3>充值中心</h3><p>用户 " + uid + "</p>"
                + "<p>订单未支付：本页不接受付款，余额不变。</p>");
    }

    /** Books of a gender ("f", "m", or null for all), highest score first. */
    private static List<Book> ranked(String gender) {
        List<Book> list = new ArrayList<>();
        for (Book b : StubData.books()) {
            if (gender == null || b.gender.equals(gender)) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparingInt((Book b) -> -b.hot));
        return list;
    }

    private static Response page(List<Book> list, int page) throws Exception {
        int from = Math.min(list.size(), Math.max(0, (page - 1) * StubData.PAGE_SIZE));
        int to = Math.min(list.size(), from + StubData.PAGE_SIZE);
        return Response.encrypted(Json.obj("code", 200, "data", items(list.subList(from, to))));
    }

    private static List<Map<String, Object>> items(List<Book> books) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Book b : books) {
            items.add(StubData.bookItem(b));
        }
        return items;
    }

    /** A plain PNG whose colour follows the name, for covers and ad pictures. */
    static byte[] image(String name, int width, int height) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, y < height / 5 ? color.darker().getRGB() : color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
