// Part of the stand-in server (see StubServer.java): the applications calls. The pickers of the
// application form walk the course catalogue (countries, universities, studyLevels, subjects,
// courses); a student's applications live in "applications", their statuses in "masterStatuses"
// and the intakes in "intakes". MoveEnquiries makes a lead a student and marks the lead moved.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers handlers on the given server for the application-form calls, all reading and changing
 * the arrays the server holds. Study levels and subjects are listed only when the chosen
 * university, found by id and matching the country if one is given, has a course at that level or
 * subject, via the private courses helper. Course details copy the course and add names looked up
 * by id, with "" for an unknown id. AddAppliCation appends to "applications" with the next id, and
 * the list route returns one student's applications in reverse order, filling any id an
 * application lacks from its course and university. MoveEnquiries appends a student for each lead
 * id it finds, marks that lead, and answers with the last student or "Enquiry not found".
 */
final class Applications {
    static void register(StubServer s) {
        s.route("/API/StudentsAPI/GetMasterStatusList", r -> {
            JSONArray statuses = new JSONArray();
            JSONArray master = s.list("masterStatuses");
            for (int i = 0; i < master.length(); i++) {
                JSONObject m = master.getJSONObject(i);
                statuses.put(new JSONObject().put("masterStatusId", m.getInt("masterStatusId"))
                        .put("masterStatus1", m.getString("masterStatus1")));
            }
            JSONArray intakes = new JSONArray();
            JSONArray seedIntakes = s.list("intakes");
            for (int i = 0; i < seedIntakes.length(); i++) {
                JSONObject t = seedIntakes.getJSONObject(i);
                intakes.put(new JSONObject().put("intakeId", t.getInt("intakeId"))
                        .put("intakeName", t.getString("intakeName")));
            }
            JSONArray countries = new JSONArray();
            JSONArray seedCountries = s.list("countries");
            for (int i = 0; i < seedCountries.length(); i++) {
                JSONObject c = seedCountries.getJSONObject(i);
                countries.put(new JSONObject().put("countryId", c.getInt("countryId"))
                        .put("countryName", c.getString("countryName")));
            }
            return StubServer.msg("Success").put("masterStatusList", statuses)
                    .put("intakesList", intakes).put("countrieslist", countries);
        });

        s.route("/API/StudentsAPI/GetUniversityByCountryId", r -> {
            JSONArray out = new JSONArray();
            JSONArray universities = StubServer.filter(s.list("universities"), "countryId", r.param("CountryId"));
            for (int i = 0; i < universities.length(); i++) {
                JSONObject u = universities.getJSONObject(i);
                out.put(new JSONObject().put("universityId", u.getInt("universityId"))
                        .put("universityName", u.getString("universityName")));
            }
            return StubServer.msg(out.length() > 0 ? "Success" : "No Universities").put("universitiesList", out);
        });

        s.route("/API/StudentsAPI/GetStudyLevelByUniversityId", r -> {
            // the levels the university has courses at
            JSONArray out = new JSONArray();
            JSONObject university = university(s, r.param("UniversityId"), r.param("CountryId"));
            JSONArray levels = s.list("studyLevels");
            for (int i = 0; university != null && i < levels.length(); i++) {
                JSONObject level = levels.getJSONObject(i);
                if (courses(s, r.param("UniversityId"), level.optString("studyLevelId"), null).length() > 0) {
                    out.put(new JSONObject().put("studyLevelId", level.getInt("studyLevelId"))
                            .put("studyLevel", level.getString("studyLevel")));
                }
            }
            return StubServer.msg(out.length() > 0 ? "Success" : "No Study Levels").put("studyLevelsList", out);
        });

        s.route("/API/StudentsAPI/GetSubjectsByStudyLevelId", r -> {
            // the subjects the university teaches at that level
            JSONArray out = new JSONArray();
            JSONObject university = university(s, r.param("UniversityId"), r.param("CountryId"));
            JSONArray subjects = s.list("subjects");
            for (int i = 0; university != null && i < subjects.length(); i++) {
                JSONObject subject = subjects.getJSONObject(i);
                if (courses(s, r.param("UniversityId"), r.param("StudyLevelId"), subject.optString("subjectId")).length() > 0) {
                    out.put(new JSONObject().put("subjectId", subject.getInt("subjectId"))
                            .put("subjectName", subject.getString("subjectName")));
                }
            }
            return StubServer.msg(out.length() > 0 ? "Success" : "No Subjects").put("subjectsList", out);
        });

        s.route("/API/StudentsAPI/GetUniversityCoursesBySubjectId", r -> {
            JSONArray out = new JSONArray();
            JSONArray courses = courses(s, r.param("UniversityId"), r.param("StudyLevelId"), r.param("SubjectId"));
            for (int i = 0; i < courses.length(); i++) {
                JSONObject course = courses.getJSONObject(i);
                out.put(new JSONObject().put("universityCourseId", course.getInt("courseId"))
                        .put("courseName", course.getString("courseName")));
            }
            return StubServer.msg(out.length() > 0 ? "Success" : "No Courses").put("universityCoursesList", out);
        });

        s.route("/API/StudentsAPI/GetCounrseDetailsById", r -> {
            JSONObject course = StubServer.find(s.list("courses"), "courseId", r.param("UnivarsityCourseId"));
            if (course == null || !r.has("UnivarsityCourseId")) {
                return StubServer.msg("Course not found");
            }
            JSONObject out = new JSONObject(course.toString());
            out.put("msg", "Success").put("universityCourseId", course.getInt("courseId"));
            JSONObject university = StubServer.find(s.list("universities"), "universityId", course.optString("universityId"));
            if (university != null) {
                out.put("universityName", university.optString("universityName"));
                out.put("countryName", name(s, "countries", "countryId", university.optString("countryId"), "countryName"));
            }
            out.put("studyLevel", name(s, "studyLevels", "studyLevelId", course.optString("studyLevelId"), "studyLevel"));
            out.put("subjectName", name(s, "subjects", "subjectId", course.optString("subjectId"), "subjectName"));
            if (!out.has("intake")) {
                out.put("intake", "");
            }
            return out;
        });

        s.route("/API/StudentsAPI/AddAppliCation", r -> {
            JSONObject student = StubServer.find(s.list("students"), "studentId", r.param("StudentId"));
            JSONObject course = StubServer.find(s.list("courses"), "courseId", r.param("UniversityCourseId"));
            if (student == null || !r.has("StudentId")) {
                return StubServer.msg("Student not found");
            }
            if (course == null || !r.has("UniversityCourseId")) {
                return StubServer.msg("Course not found");
            }
            JSONArray applications = s.list("applications");
            // the catalogue ids are stored as sent (0 when not a number)
            JSONObject application = new JSONObject()
                    .put("studentInterestId", StubServer.nextId(applications, "studentInterestId"))
                    .put("studentId", student.getInt("studentId"))
                    .put("countryId", number(r.param("Country")))
                    .put("universityId", number(r.param("University")))
                    .put("studyLevelId", number(r.param("StudyLevel")))
                    .put("subjectId", number(r.param("FieldoStudy")))
                    .put("univarsityCourseId", course.getInt("courseId"))
                    .put("intake", r.param("Intake"))
                    .put("status", r.param("Status"))
                    .put("insertedDate", StubServer.today())
                    .put("addedBy", r.param("Email"));
            applications.put(application);
            return StubServer.msg("Success").put("studentInterestId", application.getInt("studentInterestId"));
        });

        s.route("/API/StudentsAPI/GetStudentsInterestsList", r -> {
            // newest first
            JSONArray out = new JSONArray();
            JSONArray mine = StubServer.filter(s.list("applications"), "studentId", r.param("StudentId"));
            for (int i = mine.length() - 1; i >= 0; i--) {
                out.put(row(s, mine.getJSONObject(i)));
            }
            return StubServer.msg(out.length() > 0 ? "Success" : "No Applications").put("studentsInterestsList", out);
        });

        s.route("/API/StudentsAPI/UpdateStudentsInterestsStatus", r -> {
            JSONObject application = StubServer.find(s.list("applications"), "studentInterestId", r.param("StudentInterestId"));
            if (application == null || !r.has("StudentInterestId")) {
                return StubServer.msg("Application not found");
            }
            application.put("status", r.param("Status"));
            return StubServer.msg("Success");
        });

        s.route("/API/LandingEnquiriesAPI/MoveEnquiries", r -> {
            // each lead named in EnquiryIds (comma separated) becomes a student of UserId and
            // stays in the lead list marked as moved (isActive 1, as the seed's moved leads); the
            // answer names the last student made
            JSONArray leads = s.list("leads");
            JSONArray students = s.list("students");
            JSONObject answer = null;
            for (String id : r.param("EnquiryIds").split(",")) {
                JSONObject lead = StubServer.find(leads, "leadId", id.trim());
                if (lead == null || id.trim().isEmpty()) {
                    continue;
                }
                JSONObject student = new JSONObject()
                        .put("studentId", StubServer.nextId(students, "studentId"))
                        .put("counsellorId", r.has("UserId") ? r.param("UserId") : lead.optString("counsellorId"))
                        .put("fullName", lead.optString("name"))
                        .put("email", lead.optString("email"))
                        .put("mobileNo", lead.optString("phone"))
                        .put("createdOn", StubServer.today())
                        .put("hasApp", false);
                students.put(student);
                lead.put("isActive", 1).put("status1", "Moved to CRM");
                answer = StubServer.msg("Success").put("studentId", student.getInt("studentId"))
                        .put("name", student.getString("fullName"));
            }
            return answer != null ? answer : StubServer.msg("Enquiry not found");
        });
    }

    /** The university with this id, when it is in the given country (any country when none is given). */
    private static JSONObject university(StubServer s, String universityId, String countryId) throws Exception {
        JSONObject university = StubServer.find(s.list("universities"), "universityId", universityId);
        if (university == null || universityId.isEmpty()) {
            return null;
        }
        if (!countryId.isEmpty() && !university.optString("countryId").equals(countryId)) {
            return null;
        }
        return university;
    }

    /** The courses of a university, at a study level and (when not null) in a subject. */
    private static JSONArray courses(StubServer s, String universityId, String studyLevelId, String subjectId) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray courses = s.list("courses");
        for (int i = 0; i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            if (course.optString("universityId").equals(universityId)
                    && course.optString("studyLevelId").equals(studyLevelId)
                    && (subjectId == null || course.optString("subjectId").equals(subjectId))) {
                out.put(course);
            }
        }
        return out;
    }

    /** A catalogue entry's name field, or "" when the id is unknown. */
    private static String name(StubServer s, String key, String idField, String id, String nameField) throws Exception {
        JSONObject item = StubServer.find(s.list(key), idField, id);
        return item == null ? "" : item.optString(nameField);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One application as the list answers it: ids, the catalogue's names, intake, status, date. */
    private static JSONObject row(StubServer s, JSONObject application) throws Exception {
        JSONObject course = StubServer.find(s.list("courses"), "courseId", application.optString("univarsityCourseId"));
        int universityId = application.has("universityId") ? application.optInt("universityId") : course == null ? 0 : course.optInt("universityId");
        int studyLevelId = application.has("studyLevelId") ? application.optInt("studyLevelId") : course == null ? 0 : course.optInt("studyLevelId");
        int subjectId = application.has("subjectId") ? application.optInt("subjectId") : course == null ? 0 : course.optInt("subjectId");
        JSONObject university = StubServer.find(s.list("universities"), "universityId", String.valueOf(universityId));
        int countryId = application.has("countryId") ? application.optInt("countryId") : university == null ? 0 : university.optInt("countryId");
        return new JSONObject()
                .put("studentInterestId", application.getInt("studentInterestId"))
                .put("studentId", application.getInt("studentId"))
                .put("countryId", countryId)
                .put("countryName", name(s, "countries", "countryId", String.valueOf(countryId), "countryName"))
                .put("universityId", universityId)
                .put("universityName", university == null ? "" : university.optString("universityName"))
                .put("studyLevelId", studyLevelId)
                .put("studyLevel", name(s, "studyLevels", "studyLevelId", String.valueOf(studyLevelId), "studyLevel"))
                .put("subjectId", subjectId)
                .put("subjectName", name(s, "subjects", "subjectId", String.valueOf(subjectId), "subjectName"))
                .put("univarsityCourseId", application.optInt("univarsityCourseId"))
                .put("courseName", course == null ? "" : course.optString("courseName"))
                .put("intake", application.optString("intake"))
                .put("status", application.optString("status"))
                .put("insertedDate", application.optString("insertedDate"));
    }
}
