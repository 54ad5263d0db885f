// Part of the stand-in server (see StubServer.java): the quiz calls.
package stubserver;

final class Quiz {
    static void register(StubServer s) {
    }
}
