// Part of the stand-in server (see StubServer.java): the leads calls.
package stubserver;

final class Leads {
    static void register(StubServer s) {
    }
}
