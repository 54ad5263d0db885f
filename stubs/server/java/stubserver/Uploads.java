// Part of the stand-in server (see StubServer.java): the uploads calls.
package stubserver;

final class Uploads {
    static void register(StubServer s) {
    }
}
