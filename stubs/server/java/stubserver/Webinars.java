// Part of the stand-in server (see StubServer.java): the webinars calls.
package stubserver;

final class Webinars {
    static void register(StubServer s) {
    }
}
