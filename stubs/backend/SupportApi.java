/*
 * Part of the backend stand-in: support. Suggestions, the common questions (faq.json: groups of
 * questions with their answers) and reports of users and postings.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles suggestions, a question tree loaded once from a JSON resource, question details and
 * reports, all on routes registered with a Backend against one instance whose suggestion and
 * report lists live only in memory. The list route turns each level into maps with parent id and a
 * 1-based serial number, recursing into children. The detail route joins every group's children
 * into one list, so preid and nextid run across groups. A report is refused when the reporter
 * already reported that target with the same type, or with any user type (1 or 2) when the new
 * type is one too.
 */
final class SupportApi {

    /** A group of questions, or a question with its answer (body, HTML). */
    static final class Problem {
        int id;
        String titleName;
        String created;
        String body;
        List<Problem> children = new ArrayList<>();
    }

    /** A stored suggestion or report. */
    static final class Entry {
        int id;
        int userId;
        String title;
        String content;
        int targetId;
        int reportType;
        String created;
    }

    private final Backend backend;
    private final List<Problem> problems = new Gson().fromJson(
            new InputStreamReader(SupportApi.class.getResourceAsStream("faq.json"), StandardCharsets.UTF_8),
            new TypeToken<List<Problem>>() { }.getType());
    final List<Entry> suggestions = new ArrayList<>();
    final List<Entry> reports = new ArrayList<>();

    private SupportApi(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        SupportApi api = new SupportApi(backend);
        backend.route("appBusinessProposal/insertBusinessProposal.shtml", api::insertBusinessProposal);
        backend.route("appCommonProblems/getCommonProblemsList.shtml", call -> api.list(api.problems, 0));
        backend.route("appCommonProblems/getCommonProblemsDetail.shtml", api::detail);
        backend.route("appUserReport/updateUserReport.shtml", api::updateUserReport);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A suggestion needs its content; guests may send one too (kept with user id 0). */
    private Object insertBusinessProposal(Backend.Call call) throws Backend.Failure {
        String content = call.text("content").trim();
        if (content.isEmpty()) {
            throw new Backend.Failure("请输入建议内容");
        }
        Backend.User user = call.sessionUser();
        Entry entry = new Entry();
        entry.id = backend.nextId();
        entry.userId = user == null ? 0 : user.id;
        entry.title = call.text("title").trim();
        entry.content = content;
        entry.created = now();
        suggestions.add(entry);
        backend.log("suggestion " + entry.id + " from user " + entry.userId + ": [" + entry.title + "] " + content);
        return null;
    }

    /** The tree as the app reads it: text and titleName are the title; children never null. */
    private List<Map<String, Object>> list(List<Problem> level, int parentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < level.size(); i++) {
            Problem problem = level.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", problem.id);
            item.put("parentId", parentId);
            item.put("titleName", problem.titleName);
            item.put("text", problem.titleName);
            item.put("serialNumber", i + 1);
            item.put("created", problem.created);
            item.put("children", list(problem.children, problem.id));
            list.add(item);
        }
        return list;
    }

    /** One question and its answer; preid/nextid are its neighbours in the whole list (0: none). */
    private Object detail(Backend.Call call) throws Backend.Failure {
        List<Problem> questions = new ArrayList<>();
        for (Problem group : problems) {
            questions.addAll(group.children);
        }
        for (int i = 0; i < questions.size(); i++) {
            Problem question = questions.get(i);
            if (question.id == call.number("id")) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("title", question.titleName);
                result.put("body", question.body);
                result.put("source", "");
                result.put("ptime", question.created);
                result.put("preid", i > 0 ? questions.get(i - 1).id : 0);
                result.put("nextid", i + 1 < questions.size() ? questions.get(i + 1).id : 0);
                return result;
            }
        }
        throw new Backend.Failure("该问题不存在");
    }

    /**
     * Reports a user or a posting. reportType says what beReportedMonthUserId is: 1 a user seen as
     * buyer, 2 a user seen as seller (the user's page sends its trade type), 3 a purchase
     * posting, 4 a supply posting. One report per reporter and target.
     */
    private Object updateUserReport(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        int targetId = call.number("beReportedMonthUserId");
        int type = call.number("reportType");
        if (type < 1 || type > 4) {
            throw new Backend.Failure("举报类型错误");
        }
        if (type <= 2 && !backend.users.containsKey(targetId)) {
            throw new Backend.Failure("该用户不存在");
        }
        if (type <= 2 && targetId == user.id) {
            throw new Backend.Failure("不能举报自己");
        }
        for (Entry report : reports) {
            if (report.userId == user.id && report.targetId == targetId
                    && (report.reportType == type || report.reportType <= 2 && type <= 2)) {
                throw new Backend.Failure("已举报");
            }
        }
        Entry entry = new Entry();
        entry.id = backend.nextId();
        entry.userId = user.id;
        entry.targetId = targetId;
        entry.reportType = type;
        entry.created = now();
        reports.add(entry);
        backend.log("report " + entry.id + " by user " + user.id + ": type " + type + ", target " + targetId);
        return null;
    }
}
