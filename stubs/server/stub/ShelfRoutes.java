package stub;

import java.time.LocalDate;

import stub.StubData.User;
import stub.StubServer.Request;
import stub.StubServer.Response;

/**
 * Part of the server stand-in: the bookshelf's endpoints (daily sign-in). The shelf's notice is an
 * online parameter (CoreRoutes). A sign-in is recorded per user and day and gives no coins.
 */
final class ShelfRoutes {
    private ShelfRoutes() {
    }

    static void register(StubServer s) {
        s.route("api.reader.example", "/Novel/SignIn", ShelfRoutes::signIn);
    }

    /** uid: signs the user in for today (yyyy-MM-dd); a second sign-in that day is refused (411). */
    private static Response signIn(Request r) throws Exception {
        User user = StubData.user(UserRoutes.parseInt(r.field("uid")));
        if (user == null) {
            return Response.encrypted(Json.obj("code", 407, "message", "用户不存在"));
        }
        if (!user.signedDays.add(LocalDate.now().toString())) {
            return Response.encrypted(Json.obj("code", 411, "message", "今天已经签到过了"));
        }
        return Response.encrypted(Json.obj("code", 200, "message", "签到成功", "days", user.signedDays.size()));
    }
}
