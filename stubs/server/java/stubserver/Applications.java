// Part of the stand-in server (see StubServer.java): the applications calls.
package stubserver;

final class Applications {
    static void register(StubServer s) {
    }
}
