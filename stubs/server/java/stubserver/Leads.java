// Part of the stand-in server (see StubServer.java): the leads calls (LandingEnquiriesAPI): the
// lead lists with paging, search and filter, the status, branch and source lists, adding a lead,
// a lead's details, a follow-up comment and a status change. Each lead in "leads" keeps its
// comments in its own "comments" array.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Registers the lead routes over the server's "leads" array, which they read and change in place.
 * Inserting rejects a missing name, email or phone, and also an email matching one already stored
 * (case ignored) or a phone matching on its last ten digits; otherwise it appends a lead with the
 * next id. The list route takes one counsellor's leads, filters them by follow-up, search text, L1
 * and L2 status and a date range, sorts them, then cuts one page, with "total" counting the
 * matches before paging. parseDate accepts only yyyy-M-d or M-d-yyyy and rejects impossible dates.
 * Posting a comment stores the follow-up date as yyyy-MM-dd and sets isAddressed by comparing that
 * date with today.
 */
final class Leads {
    /** The fields of a lead that the lead lists carry. */
    private static final String[] LIST_FIELDS = {"leadId", "name", "email", "leadType", "branch", "source",
        "phone", "status1", "l1Status", "l2Status", "postedOn", "passOutYear", "isActive", "isAddressed",
        "followupDate"};

    static void register(StubServer s) {
        s.route("/API/LandingEnquiriesAPI/EnquiriesList", r -> enquiriesList(s, r));

        s.route("/API/LandingEnquiriesAPI/Index", r -> StubServer.msg("Success")
                .put("l1StatusList", s.list("leadL1Statuses"))
                .put("l2StatusList", s.list("leadL2Statuses")));
        s.route("/API/LandingEnquiriesAPI/WebBranchesList", r -> StubServer.msg("Success")
                .put("webBranchesList", s.list("branches")));
        s.route("/API/LandingEnquiriesAPI/SourceList", r -> StubServer.msg("Success")
                .put("referredList", s.list("leadSources")));

        s.route("/API/LandingEnquiriesAPI/InsertEnquiriesAPI", r -> {
            if (!r.has("Name") || !r.has("Email") || !r.has("PhoneNo")) {
                return StubServer.msg("Name, Email and PhoneNo are required");
            }
            JSONArray leads = s.list("leads");
            String phone = digits(r.param("PhoneNo"));
            for (int i = 0; i < leads.length(); i++) {
                JSONObject lead = leads.getJSONObject(i);
                if (lead.optString("email").trim().equalsIgnoreCase(r.param("Email").trim())
                        || (!phone.isEmpty() && digits(lead.optString("phone")).equals(phone))) {
                    return StubServer.msg("Email id or mobile number already exists");
                }
            }
            int leadId = StubServer.nextId(leads, "leadId");
            JSONObject lead = new JSONObject()
                    .put("leadId", leadId)
                    .put("counsellorId", r.param("CounselorId"))
                    .put("name", r.param("Name"))
                    .put("email", r.param("Email"))
                    .put("phone", r.param("PhoneNo"))
                    .put("postedOn", StubServer.today())
                    // the app sends the lead's kind ("Counsellor Contact") in Country
                    .put("leadType", r.param("Country"))
                    .put("branch", "")
                    .put("source", r.param("Source"))
                    .put("status1", "Open")
                    .put("l1Status", "New")
                    .put("l2Status", "")
                    .put("passOutYear", 0)
                    .put("isActive", 0)
                    .put("isAddressed", "No")
                    .put("followupDate", "")
                    .put("location", "")
                    .put("refUrl", "")
                    .put("yourQuery", "")
                    .put("comments", new JSONArray());
            leads.put(lead);
            return StubServer.msg("Success").put("leadId", leadId);
        });

        s.route("/API/LandingEnquiriesAPI/ViewEnquiries", r -> {
            JSONObject lead = StubServer.find(s.list("leads"), "leadId", r.param("EnquiryId"));
            if (lead == null || !r.has("EnquiryId")) {
                return StubServer.msg("Enquiry not found");
            }
            // newest comment first
            JSONArray comments = lead.optJSONArray("comments");
            JSONArray lstLeadComments = new JSONArray();
            for (int i = comments == null ? -1 : comments.length() - 1; i >= 0; i--) {
                lstLeadComments.put(comments.getJSONObject(i));
            }
            return StubServer.msg("Success")
                    .put("leadId", lead.getInt("leadId"))
                    .put("name", lead.optString("name"))
                    .put("leadType", lead.optString("leadType"))
                    .put("phoneNo", lead.optString("phone"))
                    .put("location", lead.optString("location"))
                    .put("email", lead.optString("email"))
                    .put("source", lead.optString("source"))
                    .put("refUrl", lead.optString("refUrl"))
                    .put("passOutYear", lead.optInt("passOutYear"))
                    .put("yourQuery", lead.optString("yourQuery"))
                    .put("l1Status", lead.optString("l1Status"))
                    .put("l2Status", lead.optString("l2Status"))
                    .put("followupDate", lead.optString("followupDate"))
                    .put("lstLeadComments", lstLeadComments);
        });

        s.route("/API/LandingEnquiriesAPI/PostLeadFollowupDateComments", r -> {
            JSONObject lead = StubServer.find(s.list("leads"), "leadId", r.param("LeadId"));
            if (lead == null || !r.has("LeadId")) {
                return StubServer.msg("Lead not found");
            }
            if (!r.has("Comments")) {
                return StubServer.msg("Comments are required");
            }
            if (r.has("FollowupDate")) {
                Date date = parseDate(r.param("FollowupDate"));
                if (date == null) {
                    return StubServer.msg("Invalid FollowupDate");
                }
                lead.put("followupDate", new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
            if (r.has("PassOutYear")) {
                try {
                    lead.put("passOutYear", Integer.parseInt(r.param("PassOutYear").trim()));
                } catch (NumberFormatException e) {
                    return StubServer.msg("Invalid PassOutYear");
                }
            }
            JSONArray comments = lead.optJSONArray("comments");
            if (comments == null) {
                comments = new JSONArray();
                lead.put("comments", comments);
            }
            comments.put(new JSONObject()
                    .put("comments", r.param("Comments"))
                    .put("commentBy", r.param("CommentBy"))
                    .put("commentedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            // a comment addresses the follow-up that is due; a follow-up set for a later day is
            // still open
            String followup = lead.optString("followupDate");
            lead.put("isAddressed", !followup.isEmpty() && followup.compareTo(StubServer.today()) > 0 ? "No" : "Yes");
            return StubServer.msg("Success");
        });

        s.route("/API/LandingEnquiriesAPI/UpdateStudentStatus", r -> {
            JSONObject lead = StubServer.find(s.list("leads"), "leadId", r.param("StudentId"));
            if (lead == null || !r.has("StudentId")) {
                return StubServer.msg("Lead not found");
            }
            // an empty status (a lead that has none yet) leaves the lead as it is
            if (r.has("Status")) {
                lead.put(r.param("Type").equalsIgnoreCase("L1") ? "l1Status" : "l2Status", r.param("Status"));
            }
            return StubServer.msg("Success");
        });
    }

    /**
     * The counsellor's leads (UserId), narrowed by Type=followup (leads with a follow-up date),
     * Search (name, phone or email), StudentStatus (L1) and L2Status (comma-separated lists), and
     * DSBY ("Posted Date" or "Followup": which date StartDate and EndDate bound); one page when
     * PageNo and PageItems are given. "total" counts every match.
     */
    private static JSONObject enquiriesList(StubServer s, StubServer.Request r) throws Exception {
        JSONArray leads = StubServer.filter(s.list("leads"), "counsellorId", r.param("UserId"));
        boolean followup = r.param("Type").equalsIgnoreCase("followup");
        String dateField = r.param("DSBY").equalsIgnoreCase("Followup") ? "followupDate" : "postedOn";
        Date start = r.has("StartDate") ? parseDate(r.param("StartDate")) : null;
        Date end = r.has("EndDate") ? parseDate(r.param("EndDate")) : null;
        if ((r.has("StartDate") && start == null) || (r.has("EndDate") && end == null)) {
            return StubServer.msg("Invalid date").put("total", 0).put("leadsList", new JSONArray());
        }
        String search = r.param("Search").trim().toLowerCase();
        List<String> l1 = values(r.param("StudentStatus"));
        List<String> l2 = values(r.param("L2Status"));

        List<JSONObject> matches = new ArrayList<>();
        for (int i = 0; i < leads.length(); i++) {
            JSONObject lead = leads.getJSONObject(i);
            if ((followup || dateField.equals("followupDate")) && lead.optString("followupDate").isEmpty()) {
                continue;
            }
            if (!search.isEmpty() && !lead.optString("name").toLowerCase().contains(search)
                    && !lead.optString("phone").toLowerCase().contains(search)
                    && !lead.optString("email").toLowerCase().contains(search)) {
                continue;
            }
            if (!l1.isEmpty() && !containsIgnoreCase(l1, lead.optString("l1Status"))) {
                continue;
            }
            if (!l2.isEmpty() && !containsIgnoreCase(l2, lead.optString("l2Status"))) {
                continue;
            }
            if (start != null || end != null) {
                Date date = parseDate(lead.optString(dateField));
                if (date == null || (start != null && date.before(start)) || (end != null && date.after(end))) {
                    continue;
                }
            }
            matches.add(lead);
        }
        // follow-ups soonest first; otherwise the newest lead first
        if (followup || dateField.equals("followupDate")) {
            matches.sort((a, b) -> a.optString("followupDate").compareTo(b.optString("followupDate")));
        } else {
            matches.sort((a, b) -> {
                int byDate = b.optString("postedOn").compareTo(a.optString("postedOn"));
                return byDate != 0 ? byDate : Integer.compare(b.optInt("leadId"), a.optInt("leadId"));
            });
        }

        int from = 0;
        int to = matches.size();
        int pageNo = number(r.param("PageNo"));
        int pageItems = number(r.param("PageItems"));
        if (pageNo > 0 && pageItems > 0) {
            from = Math.min((pageNo - 1) * pageItems, matches.size());
            to = Math.min(from + pageItems, matches.size());
        }
        JSONArray leadsList = new JSONArray();
        for (JSONObject lead : matches.subList(from, to)) {
            JSONObject row = new JSONObject();
            for (String field : LIST_FIELDS) {
                row.put(field, lead.has(field) ? lead.get(field) : "");
            }
            leadsList.put(row);
        }
        return StubServer.msg("Success").put("total", matches.size()).put("leadsList", leadsList);
    }

    /** The comma-separated values of a filter parameter, trimmed, without empty ones. */
    private static List<String> values(String param) {
        List<String> out = new ArrayList<>();
        for (String value : Arrays.asList(param.split(","))) {
            if (!value.trim().isEmpty()) {
                out.add(value.trim());
            }
        }
        return out;
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        for (String v : values) {
            if (v.equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }

    /** A date as the data file writes it (yyyy-MM-dd, also yyyy-M-d) or as the filter sends it (M-d-yyyy). */
    private static Date parseDate(String text) {
        String t = text.trim();
        String format = t.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? "yyyy-M-d"
                : t.matches("\\d{1,2}-\\d{1,2}-\\d{4}") ? "M-d-yyyy" : null;
        if (format == null) {
            return null;
        }
        SimpleDateFormat parser = new SimpleDateFormat(format);
        parser.setLenient(false);
        try {
            return parser.parse(t);
        } catch (ParseException e) {
            return null;
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String digits(String text) {
        String d = text.replaceAll("[^0-9]", "");
        // a number given with its country code matches the same number without it
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }
}
