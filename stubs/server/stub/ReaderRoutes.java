package stub;

/**
 * Part of the server stand-in: the reader's endpoints (chapter list, chapter text, VIP chapter
 * price and balance, buying a chapter). Filled by the reader issue.
 */
final class ReaderRoutes {
    private ReaderRoutes() {
    }

    static void register(StubServer s) {
    }
}
