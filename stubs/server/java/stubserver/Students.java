// Part of the stand-in server (see StubServer.java): the students calls. A counsellor's students
// (all of them, or those with a follow-up date), the SMS invite text, the chat between a
// counsellor and a student (under "chats"), a student's profile details and documents (under
// "documents", one per "documentTypes" entry). Students made elsewhere may carry only studentId,
// counsellorId, fullName, email, mobileNo, createdOn and hasApp: every other field is optional.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Students {
    /** The date the app reads as "no message yet". */
    private static final String NO_DATE = "0001-01-01T00:00:00";

    /** WebPostStudentForm's text parameters and the student fields they set (read back by GetStudentDetailsByEmail). */
    private static final String[][] FORM_TEXT = {
            {"DOB", "dOB"}, {"SurName", "surName"}, {"PassportNumber", "passportNumber"},
            {"Qualification", "qualification"}, {"Universityname", "universityname"},
            {"Percentage", "percentage"}, {"ExperianceDetails", "experianceDetails"}, {"PTE", "pTE"},
            {"TOFEL", "tOFEL"}, {"IELTS", "iELTS"}, {"GRE", "gRE"}, {"Specialization", "specialization"},
            {"YOC", "yearOfCompletion"}};
    /** Its whole-number parameters: empty clears the field (answered as null). */
    private static final String[][] FORM_NUMBERS = {{"BackLogs", "backLogs"}, {"ExpYears", "expYears"}};

    static void register(StubServer s) {
        s.route("/API/CounsellorAPI/StudentsList", r -> {
            // UserId's students, latest activity first; Type=followup keeps those with a follow-up
            // date, soonest first
            boolean followup = r.param("Type").equalsIgnoreCase("followup");
            List<JSONObject> rows = new ArrayList<>();
            JSONArray mine = StubServer.filter(s.list("students"), "counsellorId", r.param("UserId"));
            for (int i = 0; i < mine.length(); i++) {
                JSONObject student = mine.getJSONObject(i);
                if (followup && student.optString("followupDate").isEmpty()) {
                    continue;
                }
                rows.add(row(s, student));
            }
            if (followup) {
                rows.sort((a, b) -> a.optString("followupDate").compareTo(b.optString("followupDate")));
            } else {
                rows.sort((a, b) -> activity(b).compareTo(activity(a)));
            }
            return StubServer.msg("Success").put("studentsList", new JSONArray(rows));
        });

        s.route("/API/CounsellorAPI/GetSMSText", r -> {
            // the app invite a counsellor (Name) sends by SMS to a student without the app
            String name = r.has("Name") && !r.param("Name").equals("null") ? r.param("Name").trim() : "";
            JSONObject counsellor = StubServer.find(s.list("counsellors"), "userName", name);
            String text = "Dear student, your counsellor" + (name.isEmpty() ? "" : " " + name)
                    + " would like to chat with you. Install the student app and sign in with this mobile"
                    + " number to talk to your counsellor and follow your applications.";
            if (counsellor != null && !counsellor.optString("mobileNo").isEmpty() && !name.isEmpty()) {
                text += " Call " + counsellor.optString("mobileNo") + " for help.";
            }
            return StubServer.msg("Success").put("sMSText", text);
        });

        s.route("/API/CounsellorAPI/StudentCounsellorChatlist", r -> {
            // the student's messages, oldest first
            JSONArray out = new JSONArray();
            JSONArray chats = chats(s, r.param("StudentId"));
            for (int i = 0; i < chats.length(); i++) {
                JSONObject chat = chats.getJSONObject(i);
                out.put(new JSONObject()
                        .put("chatId", chat.optInt("chatId"))
                        .put("studentId", chat.optInt("studentId"))
                        .put("userId", chat.optString("userId"))
                        .put("description", chat.optString("description"))
                        .put("insertedBy", chat.optString("insertedBy"))
                        .put("insertedDate", chat.optString("insertedDate")));
            }
            return StubServer.msg("Success").put("studentCounsellorChatList", out);
        });

        s.route("/API/CounsellorAPI/SendMsg", r -> {
            // Type names the sender: Counsellor (UserId) or Student
            JSONObject student = StubServer.find(s.list("students"), "studentId", r.param("StudentId"));
            if (student == null || !r.has("StudentId")) {
                return StubServer.msg("Student not found");
            }
            if (!student.optBoolean("hasApp")) {
                return StubServer.msg("Student has not installed the app");
            }
            if (r.param("Description").trim().isEmpty()) {
                return StubServer.msg("Message is required");
            }
            String type = r.param("Type");
            boolean fromCounsellor = type.equalsIgnoreCase("Counsellor");
            if (!fromCounsellor && !type.equalsIgnoreCase("Student")) {
                return StubServer.msg("Type must be Counsellor or Student");
            }
            JSONArray chats = s.list("chats");
            JSONObject chat = new JSONObject()
                    .put("chatId", StubServer.nextId(chats, "chatId"))
                    .put("studentId", student.getInt("studentId"))
                    .put("userId", fromCounsellor ? r.param("UserId") : student.optString("counsellorId"))
                    .put("description", r.param("Description"))
                    .put("insertedBy", fromCounsellor ? "Counsellor" : "Student")
                    .put("insertedDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()))
                    .put("readByCounsellor", fromCounsellor)
                    .put("readByStudent", !fromCounsellor);
            chats.put(chat);
            return StubServer.msg("Success").put("chatId", chat.getInt("chatId"));
        });

        s.route("/API/CounsellorAPI/UpdateStudentCounsellorChat", r -> {
            // the reader (Type) has now read every message of the other side
            boolean counsellor = r.param("Type").equalsIgnoreCase("Counsellor");
            if (!counsellor && !r.param("Type").equalsIgnoreCase("Student")) {
                return StubServer.msg("Type must be Counsellor or Student");
            }
            int updated = 0;
            JSONArray chats = chats(s, r.param("StudentId"));
            for (int i = 0; i < chats.length(); i++) {
                JSONObject chat = chats.getJSONObject(i);
                String flag = counsellor ? "readByCounsellor" : "readByStudent";
                boolean otherSide = chat.optString("insertedBy").equalsIgnoreCase(counsellor ? "Student" : "Counsellor");
                if (otherSide && !chat.optBoolean(flag)) {
                    chat.put(flag, true);
                    updated++;
                }
            }
            return StubServer.msg("Success").put("updated", updated);
        });

        s.route("/API/StudentsAPI/GetStudentDetailsByEmail", r -> {
            JSONObject student = StubServer.find(s.list("students"), "email", r.param("Email"));
            if (student == null || !r.has("Email")) {
                return StubServer.msg("Student not found");
            }
            JSONObject out = StubServer.msg("Success")
                    .put("studentId", student.getInt("studentId"))
                    .put("fullName", student.optString("fullName"))
                    .put("email", student.optString("email"))
                    .put("mobileNo", student.optString("mobileNo"));
            for (String[] field : FORM_TEXT) {
                out.put(field[1], student.optString(field[1]));
            }
            for (String[] field : FORM_NUMBERS) {
                out.put(field[1], student.has(field[1]) ? student.get(field[1]) : JSONObject.NULL);
            }
            return out;
        });

        s.route("/API/StudentsAPI/WebPostStudentForm", r -> {
            // the student is found by Email; every field the form sends replaces the stored one
            JSONObject student = StubServer.find(s.list("students"), "email", r.param("Email"));
            if (student == null || !r.has("Email")) {
                return StubServer.msg("Student not found");
            }
            if (r.param("FullName").trim().isEmpty()) {
                return StubServer.msg("FullName is required");
            }
            Object[] numbers = new Object[FORM_NUMBERS.length];
            for (int i = 0; i < FORM_NUMBERS.length; i++) {
                String value = r.param(FORM_NUMBERS[i][0]).trim();
                try {
                    numbers[i] = value.isEmpty() ? JSONObject.NULL : (Object) Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return StubServer.msg("Invalid " + FORM_NUMBERS[i][0]);
                }
            }
            student.put("fullName", r.param("FullName").trim());
            if (r.has("MobileNo")) {
                student.put("mobileNo", r.param("MobileNo").trim());
            }
            for (String[] field : FORM_TEXT) {
                student.put(field[1], r.param(field[0]).trim());
            }
            for (int i = 0; i < FORM_NUMBERS.length; i++) {
                if (numbers[i] == JSONObject.NULL) {
                    student.remove(FORM_NUMBERS[i][1]);
                } else {
                    student.put(FORM_NUMBERS[i][1], numbers[i]);
                }
            }
            return StubServer.msg("Success").put("studentId", student.getInt("studentId"));
        });

        s.route("/API/StudentsAPI/GetStudentDocuments", r -> {
            // one row per document type: the student's latest file of that type, if any
            JSONObject student = StubServer.find(s.list("students"), "email", r.param("Email"));
            JSONArray out = new JSONArray();
            if (student == null || !r.has("Email")) {
                return StubServer.msg("Student not found").put("documentsList", out);
            }
            JSONArray documents = StubServer.filter(s.list("documents"), "studentId", student.optString("studentId"));
            JSONArray types = s.list("documentTypes");
            for (int i = 0; i < types.length(); i++) {
                JSONObject type = types.getJSONObject(i);
                JSONObject document = null;
                for (int j = 0; j < documents.length(); j++) {
                    if (documents.getJSONObject(j).optString("documentTypeId").equals(type.optString("documentTypeId"))) {
                        document = documents.getJSONObject(j);
                    }
                }
                boolean uploaded = document != null && !document.optString("documentUrl").isEmpty();
                out.put(new JSONObject()
                        .put("documentTypeId", type.optInt("documentTypeId"))
                        .put("documentName", type.optString("documentName"))
                        .put("isUploaded", uploaded ? "Yes" : "No")
                        .put("isVerified", uploaded && document.optBoolean("isVerified") ? "Yes" : "No")
                        .put("documentUrl", uploaded ? document.optString("documentUrl") : "")
                        .put("uploadedOn", uploaded ? document.optString("uploadedOn") : ""));
            }
            return StubServer.msg("Success").put("documentsList", out);
        });
    }

    /** The student's messages in the order they were sent. */
    private static JSONArray chats(StubServer s, String studentId) throws Exception {
        if (studentId.isEmpty()) {
            return new JSONArray();
        }
        return StubServer.filter(s.list("chats"), "studentId", studentId);
    }

    /** One studentsList entry: the student with the app, last message and unread count the list shows. */
    private static JSONObject row(StubServer s, JSONObject student) throws Exception {
        JSONArray chats = chats(s, student.optString("studentId"));
        JSONObject last = chats.length() > 0 ? chats.getJSONObject(chats.length() - 1) : null;
        int unread = 0;
        for (int i = 0; i < chats.length(); i++) {
            JSONObject chat = chats.getJSONObject(i);
            if (chat.optString("insertedBy").equalsIgnoreCase("Student") && !chat.optBoolean("readByCounsellor")) {
                unread++;
            }
        }
        String createdOn = student.optString("createdOn");
        boolean hasApp = student.optBoolean("hasApp");
        return new JSONObject()
                .put("studentId", student.optInt("studentId"))
                .put("fullName", student.optString("fullName"))
                .put("email", student.optString("email"))
                .put("mobileNo", student.optString("mobileNo"))
                .put("aPPType", hasApp ? student.optString("appType") : "")
                .put("iSAppDownLoad", hasApp ? "Yes" : "No")
                .put("lastMessage", last == null ? "" : last.optString("description"))
                .put("lastMessageDate", last == null ? NO_DATE : last.optString("insertedDate"))
                .put("insertedDate", createdOn.isEmpty() ? NO_DATE : createdOn.contains("T") ? createdOn : createdOn + "T00:00:00")
                .put("counsellorUnReadCount", unread)
                .put("followupDate", student.optString("followupDate"));
    }

    /** When the row last changed: its last message, else its creation. */
    private static String activity(JSONObject row) {
        String last = row.optString("lastMessageDate");
        return last.equals(NO_DATE) ? row.optString("insertedDate") : last;
    }
}
