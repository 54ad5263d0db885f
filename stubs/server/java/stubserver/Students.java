// Part of the stand-in server (see StubServer.java): the students calls.
package stubserver;

final class Students {
    static void register(StubServer s) {
    }
}
