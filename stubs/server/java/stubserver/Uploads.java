// Part of the stand-in server (see StubServer.java): file uploads. A multipart POST with a "file"
// part is kept in memory under "uploads" with its kind (students or exams), name and bytes
// (base64); a request without that part is refused (400).
package stubserver;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

final class Uploads {
    static void register(StubServer s) {
        s.route("/API/StudentsAPI/Post", r -> store(s, r, "students"));
        s.route("/API/ExamsAPI/Post", r -> store(s, r, "exams"));
    }

    private static Object store(StubServer s, StubServer.Request r, String kind) throws Exception {
        int at = r.contentType.indexOf("boundary=");
        if (!r.method.equals("POST") || !r.contentType.startsWith("multipart/") || at < 0) {
            throw new IllegalArgumentException("A multipart file is required");
        }
        byte[] boundary = ("--" + r.contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(mark)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            if (!headers.matches("(?is).*content-disposition:[^\r\n]*name=\"file\".*")) {
                continue;
            }
            String fileName = headers.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
            byte[] content = Arrays.copyOfRange(part.getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4,
                    part.length() - 2); // the part ends with CRLF before the next boundary
            s.list("uploads").put(new JSONObject().put("kind", kind).put("fileName", fileName)
                    .put("size", content.length).put("content", Base64.getEncoder().encodeToString(content)));
            return StubServer.msg("Success").put("fileName", fileName).put("size", content.length);
        }
        throw new IllegalArgumentException("A multipart file is required");
    }
}
