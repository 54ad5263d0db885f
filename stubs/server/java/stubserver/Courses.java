// Part of the stand-in server (see StubServer.java): the courses calls.
package stubserver;

final class Courses {
    static void register(StubServer s) {
    }
}
