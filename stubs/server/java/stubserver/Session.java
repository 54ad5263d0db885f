// Part of the stand-in server (see StubServer.java): country codes, log-in, the dashboard counts
// and the SMS gateway, whose messages go to StubServer.outbox instead of a phone.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class Session {
    static void register(StubServer s) {
        s.route("/API/StudentsAPI/GetCountryCodes", r -> {
            // the named country's code first, then the others in the data file's order
            JSONArray codes = s.list("countryCodes");
            JSONArray ordered = StubServer.filter(codes, "name", r.param("Name"));
            for (int i = 0; i < codes.length(); i++) {
                if (!codes.getJSONObject(i).optString("name").equalsIgnoreCase(r.param("Name"))) {
                    ordered.put(codes.getJSONObject(i));
                }
            }
            return StubServer.msg("Success").put("lstCodes", ordered);
        });
        s.route("/API/CounsellorAPI/Login", r -> {
            JSONObject user = StubServer.find(s.list("counsellors"), "mobileNo", r.param("MobileNo"));
            if (user == null || r.param("MobileNo").isEmpty()) {
                return StubServer.msg("User not found");
            }
            user.put("deviceId", r.param("DeviceId"));
            JSONObject objUsers = new JSONObject();
            for (String key : new String[] {"userId", "userCode", "userName", "email"}) {
                objUsers.put(key, user.get(key));
            }
            return StubServer.msg("Success").put("objUsers", objUsers);
        });
        s.route("/API/LandingEnquiriesAPI/GetCounts", r -> {
            String today = StubServer.today();
            JSONArray leads = StubServer.filter(s.list("leads"), "counsellorId", r.param("UserId"));
            JSONArray students = StubServer.filter(s.list("students"), "counsellorId", r.param("UserId"));
            JSONArray allStudents = s.list("students");
            int leadsToday = 0;
            int studentsToday = 0;
            int withApp = 0;
            int allWithApp = 0;
            for (int i = 0; i < leads.length(); i++) {
                if (leads.getJSONObject(i).optString("postedOn").startsWith(today)) {
                    leadsToday++;
                }
            }
            for (int i = 0; i < students.length(); i++) {
                JSONObject student = students.getJSONObject(i);
                if (student.optString("createdOn").startsWith(today)) {
                    studentsToday++;
                }
                if (student.optBoolean("hasApp")) {
                    withApp++;
                }
            }
            for (int i = 0; i < allStudents.length(); i++) {
                if (allStudents.getJSONObject(i).optBoolean("hasApp")) {
                    allWithApp++;
                }
            }
            return StubServer.msg("Success")
                    .put("leadsCount", String.valueOf(leads.length()))
                    .put("leadsTodayCount", String.valueOf(leadsToday))
                    .put("studentsCount", String.valueOf(students.length()))
                    .put("studentsTodayCount", String.valueOf(studentsToday))
                    .put("downloadsCount", String.valueOf(withApp))
                    .put("selfDownloads", String.valueOf(withApp))
                    .put("totalDownloads", String.valueOf(allWithApp));
        });
        s.route("/SMS_API/sendsms.php", r -> {
            if (!r.has("mobile") || !r.has("message")) {
                return new JSONObject().put("status", "failed").put("error", "mobile and message are required");
            }
            s.outbox.add(new JSONObject().put("mobile", r.param("mobile"))
                    .put("message", r.param("message")).put("sendername", r.param("sendername")));
            return new JSONObject().put("status", "success").put("mobile", r.param("mobile"));
        });
    }
}
