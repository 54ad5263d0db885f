// Part of the stand-in server (see StubServer.java): the webinars calls (WebinarsAPI/WebinarsList,
// StudentsAPI/GetTime, StudentsAPI/CheckWebinarAvailable, WebinarsRequestAPI/InsertWebinarsRequest)
// and the events calls (EventsAPI/EventsList, EventsAPI/RegisteredEventsList).
//
// Webinar times are stored relative to an anchor, the moment the seed data was loaded (server
// start; after a reset(), the first webinars call), since a webinar "starting in a few minutes"
// cannot be written down as a fixed date:
//   "startsInMinutes": minutes from that moment to the start (negative = already started or over),
//   "durationMinutes": its length.
// WebinarsList turns them into the absolute "startDate" and "endDate" the app parses,
// "dd MMM, yyyy hh:mm a" (Locale.US, this machine's time zone); GetTime answers this machine's
// clock in the same format. Events keep absolute dates in that format in the seed.
// "webinarRegistrations" holds one record per registration {registrationId, webinarId, batchId,
// name, email, phone, registeredOn}; "eventRegistrations" {eventId, counsellorId, registeredOn}.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Webinars {
    /** The date format of the webinar and event dates and of GetTime. */
    private static final String APP_FORMAT = "dd MMM, yyyy hh:mm a";

    /** The data object the times are anchored to, and the moment it was first seen. */
    private static JSONObject anchoredData;
    private static long anchor;

    static void register(StubServer s) {
        anchorTo(s);

        s.route("/API/WebinarsAPI/WebinarsList", r -> {
            JSONArray webinars = s.list("webinars");
            JSONArray out = new JSONArray();
            for (int i = 0; i < webinars.length(); i++) {
                JSONObject w = webinars.getJSONObject(i);
                if (r.has("BatchId") && !w.optString("batchId").equals(r.param("BatchId"))) {
                    continue;
                }
                long start = anchorTo(s) + w.getLong("startsInMinutes") * 60000L;
                long end = start + w.getLong("durationMinutes") * 60000L;
                out.put(new JSONObject()
                        .put("webinarId", w.getInt("webinarId"))
                        .put("batchId", w.optString("batchId"))
                        .put("title", w.getString("title"))
                        .put("meetingId", w.getString("meetingId"))
                        .put("hostedBy", w.getString("hostedBy"))
                        .put("description", w.getString("description"))
                        .put("startDate", format(start))
                        .put("endDate", format(end)));
            }
            return StubServer.msg("Success").put("webinarsList", out);
        });

        s.route("/API/StudentsAPI/GetTime", r -> StubServer.msg("Success")
                .put("dateTime", format(System.currentTimeMillis())));

        s.route("/API/StudentsAPI/CheckWebinarAvailable", r -> StubServer.msg("Success")
                .put("isRegistered", registration(s, r.param("Email"), r.param("webinarId"), "") == null ? "NO" : "YES"));

        // Two flows: a webinar (webinarId and BatchId) or a whole batch (BatchId alone). The same
        // email registering twice for the same webinar, or for the same batch, gets "Already Exist".
        s.route("/API/WebinarsRequestAPI/InsertWebinarsRequest", r -> {
            if (!r.has("Email") || !r.has("Name") || !r.has("Phone")) {
                return StubServer.msg("Name, Email and Phone are required");
            }
            String webinarId = r.param("webinarId");
            if (!webinarId.isEmpty() && StubServer.find(s.list("webinars"), "webinarId", webinarId) == null) {
                return StubServer.msg("Webinar not found");
            }
            if (webinarId.isEmpty() && !r.has("BatchId")) {
                return StubServer.msg("webinarId or BatchId is required");
            }
            if (registration(s, r.param("Email"), webinarId, r.param("BatchId")) != null) {
                return StubServer.msg("Already Exist");
            }
            JSONArray registrations = s.list("webinarRegistrations");
            int registrationId = StubServer.nextId(registrations, "registrationId");
            registrations.put(new JSONObject()
                    .put("registrationId", registrationId)
                    .put("webinarId", webinarId)
                    .put("batchId", r.param("BatchId"))
                    .put("name", r.param("Name"))
                    .put("email", r.param("Email"))
                    .put("phone", r.param("Phone"))
                    .put("registeredOn", StubServer.today()));
            return StubServer.msg("Success").put("registrationId", registrationId);
        });

        s.route("/API/EventsAPI/EventsList", r -> StubServer.msg("Success")
                .put("eventsList", s.list("events")));

        s.route("/API/EventsAPI/RegisteredEventsList", r -> {
            JSONArray events = s.list("events");
            JSONArray mine = StubServer.filter(s.list("eventRegistrations"), "counsellorId", r.param("UserId"));
            JSONArray out = new JSONArray();
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (StubServer.find(mine, "eventId", event.optString("eventId")) != null) {
                    out.put(event);
                }
            }
            return StubServer.msg("Success").put("eventsList", out);
        });
    }

    /**
     * The registration of this email for the webinar, or for the batch when webinarId is empty;
     * null when there is none.
     */
    private static JSONObject registration(StubServer s, String email, String webinarId, String batchId) throws Exception {
        JSONArray registrations = s.list("webinarRegistrations");
        for (int i = 0; i < registrations.length(); i++) {
            JSONObject reg = registrations.getJSONObject(i);
            if (!reg.optString("email").trim().equalsIgnoreCase(email.trim())) {
                continue;
            }
            if (webinarId.isEmpty()
                    ? reg.optString("webinarId").isEmpty() && reg.optString("batchId").equals(batchId)
                    : reg.optString("webinarId").equals(webinarId)) {
                return reg;
            }
        }
        return null;
    }

    /** The moment the current seed data was loaded: re-taken when reset() has replaced the data. */
    private static long anchorTo(StubServer s) {
        if (anchoredData != s.data()) {
            anchoredData = s.data();
            anchor = System.currentTimeMillis();
        }
        return anchor;
    }

    private static String format(long millis) {
        return new SimpleDateFormat(APP_FORMAT, Locale.US).format(new Date(millis));
    }
}
