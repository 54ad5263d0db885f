// Part of the stand-in server (see StubServer.java): the courses calls. Course search (countries,
// subjects, study levels, universities and their courses, one course's details) and scholarships,
// all from the seed arrays countries, universities, studyLevels, subjects, courses, scholarships.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Registers the course-search and scholarship routes, which read the server's catalogue arrays
 * without changing them. The private courses helper is the shared filter: it skips a course whose
 * university is not found, then keeps it when its country (taken from the university), subject,
 * level and university fall in the given sets. ids turns a comma-joined parameter into such a set,
 * or into null, which means no filter. Subject and level lists gather ids in a TreeSet, so they
 * come back in ascending id order without duplicates, and each name is looked up again by id.
 * Scholarships are filtered the same way by id and by country.
 */
final class Courses {
    static void register(StubServer s) {
        // every country of the catalogue
        s.route("/API/UniversityCourses/Index", r -> {
            JSONArray countries = new JSONArray();
            JSONArray all = s.list("countries");
            for (int i = 0; i < all.length(); i++) {
                countries.put(country(all.getJSONObject(i)));
            }
            return StubServer.msg("Success").put("countriesList", countries);
        });

        // the subjects taught in the given countries
        s.route("/API/UniversityCourses/GetStudyByCountry", r -> {
            Set<Integer> ids = new TreeSet<>();
            for (JSONObject c : courses(s, ids(r.param("CountryIds")), null, null, null)) {
                ids.add(c.getInt("subjectId"));
            }
            JSONArray list = new JSONArray();
            for (int id : ids) {
                JSONObject subject = StubServer.find(s.list("subjects"), "subjectId", String.valueOf(id));
                list.put(new JSONObject().put("subjectId", id).put("subjectName", subject.getString("subjectName")));
            }
            return StubServer.msg("Success").put("subjectsList", list);
        });

        // the study levels of those subjects in those countries
        s.route("/API/UniversityCourses/GetStudyLevelBySubject", r -> {
            Set<Integer> ids = new TreeSet<>();
            for (JSONObject c : courses(s, ids(r.param("CountryIds")), ids(r.param("SubjectIds")), null, null)) {
                ids.add(c.getInt("studyLevelId"));
            }
            return StubServer.msg("Success").put("studyLevelsList", levels(s, ids));
        });

        // one course with its university, country, level and subject
        s.route("/API/UniversityCourses/ViewCourse", r -> {
            JSONObject course = StubServer.find(s.list("courses"), "courseId", r.param("CourseId"));
            if (course == null) {
                return StubServer.msg("No Records Found");
            }
            JSONObject answer = new JSONObject(course.toString());
            JSONObject university = StubServer.find(s.list("universities"), "universityId", course.optString("universityId"));
            answer.put("msg", "Success");
            answer.put("universityCourseId", course.getInt("courseId"));
            answer.put("universityName", university.getString("universityName"));
            answer.put("location", university.getString("location"));
            answer.put("city", university.getString("city"));
            answer.put("countryId", university.getInt("countryId"));
            answer.put("countryName", countryName(s, university.optString("countryId")));
            answer.put("studyLevel", StubServer.find(s.list("studyLevels"), "studyLevelId", course.optString("studyLevelId")).getString("studyLevel"));
            answer.put("subjectName", StubServer.find(s.list("subjects"), "subjectId", course.optString("subjectId")).getString("subjectName"));
            return answer;
        });

        // universities in the given countries with a course of those subjects at that level
        s.route("/API/UniversitiesAPI/List", r -> {
            Set<String> subjects = ids(r.param("SubjectIds"));
            Set<String> level = ids(r.param("StudyLevelId"));
            Set<Integer> found = new HashSet<>();
            for (JSONObject c : courses(s, ids(r.param("CountryIds")), subjects, level, null)) {
                found.add(c.getInt("universityId"));
            }
            JSONArray list = new JSONArray();
            JSONArray all = s.list("universities");
            for (int i = 0; i < all.length(); i++) {
                JSONObject university = all.getJSONObject(i);
                if (found.contains(university.getInt("universityId"))) {
                    list.put(university(s, university));
                }
            }
            return StubServer.msg(list.length() > 0 ? "Success" : "No Records Found").put("universityList", list);
        });

        // one university, the study levels of its matching courses, and those courses
        s.route("/API/UniversitiesAPI/Details", r -> {
            JSONObject university = StubServer.find(s.list("universities"), "universityId", r.param("UniversityId"));
            if (university == null) {
                return StubServer.msg("No Records Found");
            }
            Set<String> universityId = new HashSet<>();
            universityId.add(university.optString("universityId"));
            Set<Integer> levelIds = new TreeSet<>();
            JSONArray list = new JSONArray();
            for (JSONObject c : courses(s, null, ids(r.param("SubjectIds")), ids(r.param("StudyLevelId")), universityId)) {
                levelIds.add(c.getInt("studyLevelId"));
                list.put(new JSONObject()
                        .put("universityCourseId", c.getInt("courseId"))
                        .put("courseName", c.getString("courseName"))
                        .put("studyLevelId", c.getInt("studyLevelId"))
                        .put("subjectId", c.getInt("subjectId"))
                        .put("duration", c.getString("duration"))
                        .put("tuitionFee", c.getLong("tuitionFee"))
                        .put("currencyType", c.getString("currencyType")));
            }
            return StubServer.msg("Success")
                    .put("objUniversities", university(s, university))
                    .put("studyLevelsList", levels(s, levelIds))
                    .put("universityCoursesList", list);
        });

        // the countries that have scholarships
        s.route("/API/scholorshipAPI/CountryList", r -> {
            Set<Integer> ids = new TreeSet<>();
            JSONArray all = s.list("scholarships");
            for (int i = 0; i < all.length(); i++) {
                ids.add(all.getJSONObject(i).getInt("countryId"));
            }
            JSONArray countries = new JSONArray();
            for (int id : ids) {
                countries.put(country(StubServer.find(s.list("countries"), "countryId", String.valueOf(id))));
            }
            return StubServer.msg("Success").put("countriesList", countries);
        });

        // scholarships by id, by country ids ("1,3"), or all
        s.route("/API/ScholorshipAPI/getScholorshipList", r -> {
            Set<String> ids = ids(r.param("ScholorshipId"));
            Set<String> countries = ids(r.param("CountryId"));
            JSONArray list = new JSONArray();
            JSONArray all = s.list("scholarships");
            for (int i = 0; i < all.length(); i++) {
                JSONObject scholarship = all.getJSONObject(i);
                if ((ids == null || ids.contains(scholarship.optString("scholorshipId")))
                        && (countries == null || countries.contains(scholarship.optString("countryId")))) {
                    list.put(scholarship(s, scholarship));
                }
            }
            return StubServer.msg(list.length() > 0 ? "Success" : "No Scholorships Found").put("scholorshipsList", list);
        });
    }

    /** The ids of a comma-joined parameter such as "3,7", or null (no filter) when it is absent or "null". */
    private static Set<String> ids(String value) {
        Set<String> ids = new HashSet<>();
        for (String id : value.split(",")) {
            id = id.trim();
            if (!id.isEmpty() && !id.equalsIgnoreCase("null")) {
                ids.add(id);
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    /** The courses whose country, subject, level and university are in the given sets (null: any). */
    private static List<JSONObject> courses(StubServer s, Set<String> countries, Set<String> subjects,
                                                Set<String> levels, Set<String> universities) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = s.list("courses");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            JSONObject university = StubServer.find(s.list("universities"), "universityId", c.optString("universityId"));
            if (university == null) {
                continue;
            }
            if ((countries == null || countries.contains(university.optString("countryId")))
                    && (subjects == null || subjects.contains(c.optString("subjectId")))
                    && (levels == null || levels.contains(c.optString("studyLevelId")))
                    && (universities == null || universities.contains(c.optString("universityId")))) {
                out.add(c);
            }
        }
        return out;
    }

    private static JSONObject country(JSONObject country) throws JSONException {
        return new JSONObject().put("countryId", country.getInt("countryId")).put("countryName", country.getString("countryName"));
    }

    private static String countryName(StubServer s, String countryId) throws JSONException {
        JSONObject country = StubServer.find(s.list("countries"), "countryId", countryId);
        return country == null ? "" : country.getString("countryName");
    }

    private static JSONArray levels(StubServer s, Set<Integer> ids) throws JSONException {
        JSONArray list = new JSONArray();
        for (int id : ids) {
            JSONObject level = StubServer.find(s.list("studyLevels"), "studyLevelId", String.valueOf(id));
            list.put(new JSONObject().put("studyLevelId", id).put("studyLevel", level.getString("studyLevel")));
        }
        return list;
    }

    private static JSONObject university(StubServer s, JSONObject university) throws JSONException {
        return new JSONObject()
                .put("universityId", university.getInt("universityId"))
                .put("universityName", university.getString("universityName"))
                .put("location", university.optString("location"))
                .put("city", university.optString("city"))
                .put("countryId", university.getInt("countryId"))
                .put("countryName", countryName(s, university.optString("countryId")))
                .put("profileImage", university.optString("profileImage"));
    }

    /** A scholarship as the app reads it; filed2 carries the country name. */
    private static JSONObject scholarship(StubServer s, JSONObject scholarship) throws JSONException {
        JSONObject university = StubServer.find(s.list("universities"), "universityId", scholarship.optString("universityId"));
        String countryName = countryName(s, scholarship.optString("countryId"));
        return new JSONObject()
                .put("scholorshipId", scholarship.getInt("scholorshipId"))
                .put("title", scholarship.getString("title"))
                .put("countryId", scholarship.getInt("countryId"))
                .put("countryName", countryName)
                .put("filed2", countryName)
                .put("universityName", university == null ? "" : university.getString("universityName"))
                .put("courseLevel", scholarship.optString("courseLevel"))
                .put("amount", scholarship.optString("amount"))
                .put("program", scholarship.optString("program"))
                .put("filed1", scholarship.optString("filed1"))
                .put("description", scholarship.optString("description"));
    }
}
