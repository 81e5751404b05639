package stub;

/**
 * Part of the server stand-in: the book detail endpoints (detail, comments, hot comments,
 * recommendations). Filled by the book detail issue.
 */
final class DetailRoutes {
    private DetailRoutes() {
    }

    static void register(StubServer s) {
    }
}
