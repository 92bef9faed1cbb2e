/*
 * Part of the backend stand-in (see Backend): the endpoints of the courses (edu) part
 * (EduHomeApi), on the tables of stubs/server/seed/edu.json: schools (edu_dept), courses
 * ("course", shared with the home index), home modules, categories, chapters and their sections
 * (edu_chapter), lecturers, banners, comments, collections, follows, learning history, points
 * tasks and course orders. Points are kept in account.points and recorded in "income"
 * (incomeType 0); a course order is paid through PayEndpoints.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Serves the course endpoints from Store tables. Each handler registered on the Backend reads
 * path, query and body values from the Request, looks up rows with find, where or get, and returns
 * JSON built from them. Lists go through records, and most through newest, so paging and
 * newest-first sorting share one path. Placing a course order opens a payOrder through
 * PayEndpoints.open, and the onPaid hook registered first marks that order paid and adds one
 * learner to the course. A task adds its points to the account and writes an income row through
 * pointsRecord, and edu_task_done allows one claim per user, task and course.
 */
public final class EduEndpoints {

    private EduEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        // 课程订单支付后: the order is paid from the wallet and the course counts one more learner
        PayEndpoints.onPaid("edu", pay -> {
            JSONObject order = s.find("edu_order", "orderNo", pay.get("orderNo"));
            if (order != null) {
                order.put("status", 1);
                order.put("payType", 0);
                JSONObject course = s.find("course", "id", order.get("courseId"));
                if (course != null) {
                    course.put("userCount", course.getIntValue("userCount") + 1);
                }
            }
        });

        // ---------------- 首页、学校、课程列表

        // 在线教育首页: the school, its banners and a list of courses per home module (deptId 0: all schools)
        b.get("api/edu/home/index/{deptId}", r -> {
            long deptId = r.pathLong("deptId");
            JSONObject data = new JSONObject();
            data.put("school", school(s, deptId));
            data.put("banners", s.where("edu_banner", x -> "home".equals(x.getString("place"))));
            JSONArray modules = new JSONArray();
            for (JSONObject row : s.table("edu_module")) {
                JSONObject module = new JSONObject();
                module.put("title", row.get("title"));
                module.put("list", courses(s, deptId, x -> Store.same(x.get("module"), row.get("title"))));
                modules.add(module);
            }
            data.put("courses", modules);
            return data;
        });

        // 模块的更多课程 (the app reads data.data.records)
        b.get("api/edu/home/more/{deptId}", r -> {
            String title = r.query("title");
            JSONObject data = new JSONObject();
            data.put("data", records(r, courses(s, r.pathLong("deptId"), x -> title == null || Store.same(x.get("module"), title))));
            return data;
        });

        // banner 关联的课程: ids separated by commas
        b.get("api/edu/home/banner/courses/{ids}", r -> {
            JSONArray list = new JSONArray();
            for (String id : r.path("ids").split(",")) {
                JSONObject course = s.find("course", "id", id.trim());
                if (course != null) {
                    list.add(course);
                }
            }
            return list;
        });

        // 选择学校: by a part of the name
        b.get("api/edu/school/selector", r -> {
            String keywords = r.query("keywords") == null ? "" : r.query("keywords").trim();
            return records(r, s.where("edu_dept", x -> x.getString("schoolName").contains(keywords)));
        });

        // 搜索课程: by a part of the title, within a school when deptId > 0
        b.get("api/edu/course/search", r -> {
            String keywords = r.query("keywords") == null ? "" : r.query("keywords").trim();
            long deptId = r.query("deptId") == null ? 0 : Long.parseLong(r.query("deptId"));
            return records(r, courses(s, deptId, x -> x.getString("title").contains(keywords)));
        });

        // 课程分类: the children of a category (0: the top level)
        b.get("api/edu/course/category/{parentId}", r -> s.where("edu_category", x -> Store.same(x.get("parentId"), r.path("parentId"))));

        // 分类课程 (the app reads data.rows)
        b.get("api/edu/course/{categoryId}/list", r -> {
            List<JSONObject> list = s.where("course", x -> Store.same(x.get("categoryId"), r.path("categoryId")));
            JSONObject data = new JSONObject();
            data.put("rows", new JSONArray(new ArrayList<Object>(r.page(list))));
            data.put("total", list.size());
            return data;
        });

        // 学习记录: the courses the user has played, last learned first
        b.get("api/edu/course/history", r -> {
            long userId = r.userId();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject history : newest(s.where("edu_history", x -> Store.same(x.get("userId"), userId)), "updateTime")) {
                list.add(courseRow(s, userId, history.get("courseId")));
            }
            return records(r, list);
        });

        // ---------------- 课程学习

        // 课程详情: the course, its chapters and sections, and what the user has of it
        b.get("api/edu/course/{id}", r -> {
            JSONObject course = s.get("course", "id", r.path("id"), "课程不存在");
            JSONObject user = r.userOrNull();
            Long userId = user == null ? null : user.getLong("userId");
            JSONObject history = userId == null ? null : history(s, userId, course.get("id"));
            JSONArray chapters = new JSONArray();
            JSONObject first = null;
            JSONObject current = null;
            for (JSONObject row : s.where("edu_chapter", x -> Store.same(x.get("courseId"), course.get("id")) && x.getLongValue("parentId") == 0)) {
                JSONObject chapter = new JSONObject();
                chapter.put("id", row.get("id"));
                chapter.put("title", row.get("title"));
                JSONArray children = new JSONArray();
                for (JSONObject sec : s.where("edu_chapter", x -> Store.same(x.get("parentId"), row.get("id")))) {
                    JSONObject section = new JSONObject();
                    section.put("id", sec.get("id"));
                    section.put("title", sec.get("title"));
                    section.put("duration", sec.get("duration"));
                    section.put("freeSeconds", sec.get("freeSeconds"));
                    section.put("watched", history != null && has(history.getJSONArray("watched"), sec.get("id")));
                    children.add(section);
                    first = first == null ? section : first;
                    if (history != null && Store.same(history.get("currentSection"), sec.get("id"))) {
                        current = section;
                    }
                }
                chapter.put("children", children);
                chapters.add(chapter);
            }
            List<JSONObject> configs = s.table("edu_popConfig");
            JSONObject data = new JSONObject();
            data.put("course", course);
            data.put("chapterSections", chapters);
            data.put("defaultSection", current != null ? current : first);
            data.put("lecturer", s.find("edu_lecturer", "id", course.get("lecturerId")));
            data.put("login", user != null);
            data.put("payStatus", payStatus(s, userId, course.get("id")));
            data.put("collected", userId != null && collect(s, userId, course.get("id")) != null);
            data.put("popTime", configs.isEmpty() ? null : configs.get(0));
            data.put("adList", s.where("edu_banner", x -> "ad".equals(x.getString("place"))));
            data.put("banners", s.where("edu_banner", x -> "course".equals(x.getString("place"))));
            data.put("commentCount", s.where("edu_comment", x -> Store.same(x.get("courseId"), course.get("id"))).size());
            return data;
        });

        // 视频播放信息 of a section
        b.get("api/vod/section/{sectionId}/play-info", r -> {
            JSONObject section = s.get("edu_chapter", "id", r.path("sectionId"), "视频不存在");
            JSONObject data = new JSONObject();
            data.put("playURL", section.get("playURL"));
            data.put("width", section.get("width"));
            data.put("height", section.get("height"));
            return data;
        });

        // 保存学习进度: the sections played so far (progress = played / all sections); a visitor's is not kept
        b.post("api/edu/course/progress/save", r -> {
            JSONObject user = r.userOrNull();
            JSONObject body = r.body();
            JSONArray children = body.getJSONArray("children");
            if (user == null) {
                return null;
            }
            long userId = user.getLongValue("userId");
            JSONObject course = s.get("course", "id", body.get("courseId"), "课程不存在");
            JSONObject history = history(s, userId, course.get("id"));
            if (history == null) {
                if (children == null || children.isEmpty()) {
                    return null;
                }
                history = new JSONObject();
                history.put("userId", userId);
                history.put("courseId", course.get("id"));
                history.put("sections", new JSONArray());
                history.put("watched", new JSONArray());
            }
            for (Object o : children == null ? new JSONArray() : children) {
                JSONObject child = (JSONObject) o;
                if (!has(history.getJSONArray("sections"), child.get("sectionId"))) {
                    history.getJSONArray("sections").add(child.getLong("sectionId"));
                }
                if (child.getIntValue("sectionProgress") >= 100 && !has(history.getJSONArray("watched"), child.get("sectionId"))) {
                    history.getJSONArray("watched").add(child.getLong("sectionId"));
                }
            }
            if (body.get("currentSection") != null) {
                history.put("currentSection", body.getLong("currentSection"));
            }
            int total = s.where("edu_chapter", x -> Store.same(x.get("courseId"), course.get("id")) && x.getLongValue("parentId") != 0).size();
            history.put("progress", total == 0 ? 0 : Math.min(100, history.getJSONArray("sections").size() * 100 / total));
            history.put("updateTime", Store.now());
            s.table("edu_history").remove(history);
            s.insert("edu_history", null, history);
            return null;
        });

        // 课程收藏: cancel 0 collects, 1 takes it back
        b.post("api/edu/collector/course/collect/{courseId}", r -> {
            long userId = r.userId();
            JSONObject course = s.get("course", "id", r.path("courseId"), "课程不存在");
            s.table("edu_collect").remove(collect(s, userId, course.get("id")));
            if (r.body().getIntValue("cancel") != 1) {
                JSONObject row = new JSONObject();
                row.put("userId", userId);
                row.put("courseId", course.get("id"));
                row.put("createTime", Store.now());
                s.insert("edu_collect", null, row);
            }
            return null;
        });

        // 我的收藏: the collected courses, last collected first
        b.get("api/edu/collector/course/list", r -> {
            long userId = r.userId();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : newest(s.where("edu_collect", x -> Store.same(x.get("userId"), userId)), "createTime")) {
                list.add(courseRow(s, userId, row.get("courseId")));
            }
            return records(r, list);
        });

        // 任务完成状态: whether the user has taken the task's points for this course
        b.post("api/edu/course/task/check/{code}", r -> {
            long userId = r.userId();
            JSONObject task = s.get("edu_task", "dicCode", r.path("code"), "任务不存在");
            JSONObject taskInfo = new JSONObject();
            taskInfo.put("msg", task.get("msg"));
            taskInfo.put("points", task.get("points"));
            JSONObject data = new JSONObject();
            data.put("finish", taskDone(s, userId, task, r.body().get("courseId")) != null);
            data.put("task", taskInfo);
            return data;
        });

        // 执行任务: the task's points go to the account, once per course
        b.post("api/edu/course/task/execute/{code}", r -> {
            long userId = r.userId();
            JSONObject task = s.get("edu_task", "dicCode", r.path("code"), "任务不存在");
            Object courseId = r.body().get("courseId");
            if (taskDone(s, userId, task, courseId) != null) {
                throw new Backend.ApiError(500, "该任务积分已领取");
            }
            JSONObject account = AccountEndpoints.account(s, userId);
            account.put("points", account.getLongValue("points") + task.getLongValue("points"));
            JSONObject income = pointsRecord(s, userId, 0, task.getLongValue("points"), task.getString("dicName"),
                    task.getString("dicName") + "《" + r.body().getString("courseName") + "》", null);
            JSONObject done = new JSONObject();
            done.put("userId", userId);
            done.put("dicCode", task.get("dicCode"));
            done.put("courseId", courseId);
            done.put("incomeId", income.get("incomeId"));
            s.insert("edu_task_done", null, done);
            JSONObject data = new JSONObject();
            data.put("points", task.get("points"));
            return data;
        });

        // ---------------- 评论

        // 课程评论: top-level comments, newest first, each with its reply count and first replies
        b.get("api/edu/comment/list/{courseId}", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : newest(s.where("edu_comment", x -> Store.same(x.get("courseId"), r.path("courseId")) && x.getLongValue("parentId") == 0), "createTime")) {
                list.add(comment(s, row));
            }
            return records(r, list);
        });

        // 评论回复: the comment and one page of its direct replies
        b.get("api/edu/comment/replies/{commentId}", r -> {
            JSONObject parent = s.get("edu_comment", "id", r.path("commentId"), "评论不存在");
            List<JSONObject> replies = s.where("edu_comment", x -> Store.same(x.get("parentId"), parent.get("id")));
            JSONArray rows = new JSONArray();
            for (JSONObject row : r.page(replies)) {
                rows.add(comment(s, row));
            }
            JSONObject page = new JSONObject();
            page.put("records", rows);
            page.put("total", replies.size());
            JSONObject data = new JSONObject();
            data.put("comment", comment(s, parent));
            data.put("replies", page);
            return data;
        });

        // 添加评论 to a course, or a reply to a comment (parentId, toUser)
        b.post("api/edu/comment/add", r -> {
            JSONObject user = r.user();
            JSONObject body = r.body();
            if (body.getString("content") == null || body.getString("content").trim().isEmpty()) {
                throw new Backend.ApiError(500, "请输入评论内容");
            }
            JSONObject course = s.get("course", "id", body.get("courseId"), "课程不存在");
            long parentId = body.getLongValue("parentId");
            if (parentId != 0) {
                s.get("edu_comment", "id", parentId, "评论不存在");
            }
            JSONObject row = new JSONObject();
            row.put("id", s.newId());
            row.put("courseId", course.get("id"));
            row.put("parentId", parentId);
            row.put("toUser", body.get("toUser"));
            row.put("userId", user.get("userId"));
            row.put("username", user.get("username"));
            row.put("avatar", user.get("avatar"));
            row.put("content", body.getString("content").trim());
            row.put("createTime", Store.now());
            return s.insert("edu_comment", null, row);
        });

        // ---------------- 讲师

        // 讲师主页: the lecturer, followers, plays, whether the user follows and one page of courses
        b.get("api/edu/school/main/{deptId}", r -> {
            JSONObject lecturer = s.get("edu_lecturer", "id", r.path("deptId"), "讲师不存在");
            JSONObject user = r.userOrNull();
            List<JSONObject> works = s.where("course", x -> Store.same(x.get("lecturerId"), lecturer.get("id")));
            long plays = 0;
            for (JSONObject course : works) {
                plays += course.getLongValue("userCount");
            }
            JSONObject data = new JSONObject();
            data.put("lecturer", lecturer);
            data.put("fansNum", String.valueOf(s.where("edu_follow", x -> Store.same(x.get("lecturerId"), lecturer.get("id"))).size()));
            data.put("playNum", String.valueOf(plays));
            data.put("follow", user != null && follow(s, user.getLongValue("userId"), lecturer.get("id")) != null);
            data.put("works", records(r, works));
            return data;
        });

        // 关注讲师
        b.post("api/edu/collector/author/collect/{authorId}", r -> {
            long userId = r.userId();
            JSONObject lecturer = s.get("edu_lecturer", "id", r.path("authorId"), "讲师不存在");
            if (follow(s, userId, lecturer.get("id")) == null) {
                JSONObject row = new JSONObject();
                row.put("userId", userId);
                row.put("lecturerId", lecturer.get("id"));
                row.put("createTime", Store.now());
                s.insert("edu_follow", null, row);
            }
            return null;
        });

        // 取消关注
        b.post("api/edu/collector/author/uncollect/{authorId}", r -> {
            long userId = r.userId();
            s.table("edu_follow").remove(follow(s, userId, r.path("authorId")));
            return null;
        });

        // 我的关注: the followed lecturers, last followed first
        b.get("api/edu/collector/author/list", r -> {
            long userId = r.userId();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : newest(s.where("edu_follow", x -> Store.same(x.get("userId"), userId)), "createTime")) {
                JSONObject lecturer = s.find("edu_lecturer", "id", row.get("lecturerId"));
                if (lecturer != null) {
                    JSONObject item = new JSONObject();
                    item.put("lecturerId", lecturer.get("id"));
                    item.put("name", lecturer.get("name"));
                    item.put("deptName", lecturer.get("deptName"));
                    item.put("avatar", lecturer.get("avatar"));
                    list.add(item);
                }
            }
            return records(r, list);
        });

        // ---------------- 课程订单

        // 确认订单: the course, the user's default address and the course's gifts
        b.post("api/edu/order/confirm/{courseId}", r -> {
            long userId = r.userId();
            JSONObject course = s.get("course", "id", r.path("courseId"), "课程不存在");
            JSONArray gifts = course.getJSONArray("gifts") == null ? new JSONArray() : course.getJSONArray("gifts");
            List<JSONObject> addresses = s.where("mine_address", x -> Store.same(x.get("userId"), userId) && x.getIntValue("defaultStatus") == 1);
            JSONObject data = new JSONObject();
            data.put("course", course);
            data.put("address", addresses.isEmpty() ? null : addresses.get(0));
            data.put("needAddr", !gifts.isEmpty());
            data.put("gifts", gifts);
            return data;
        });

        // 课程下单: one order per course until it is cancelled; the amount is the discount price
        b.post("api/edu/order/add", r -> {
            long userId = r.userId();
            JSONObject course = s.get("course", "id", r.body().get("courseId"), "课程不存在");
            int payStatus = payStatus(s, userId, course.get("id"));
            if (payStatus == 1) {
                throw new Backend.ApiError(500, "您已购买此课程");
            }
            if (payStatus == 2) {
                throw new Backend.ApiError(500, "此课程您已下单，但未支付");
            }
            JSONObject order = new JSONObject();
            order.put("orderNo", PayEndpoints.newOrderNo(s));
            order.put("userId", userId);
            order.put("courseId", course.get("id"));
            order.put("title", course.get("title"));
            order.put("thumb", course.get("thumb"));
            order.put("deptName", course.get("deptName"));
            order.put("iconUrl", course.get("iconUrl"));
            order.put("totalAmount", course.getLongValue("price"));
            order.put("payAmount", course.getLongValue("discountPrice"));
            order.put("status", 0);
            order.put("addressId", r.body().get("addressId"));
            order.put("gifts", course.get("gifts"));
            order.put("createTime", Store.now());
            s.insert("edu_order", "orderId", order);
            PayEndpoints.open(s, "edu", userId, order.getString("orderNo"), order.getLongValue("payAmount"), course.getString("title"));
            JSONObject data = new JSONObject();
            data.put("orderId", order.get("orderId"));
            data.put("orderNo", order.get("orderNo"));
            return data;
        });

        // 订单详情 with the address it is sent to and its gifts
        b.get("api/edu/order/detail/{orderId}", r -> {
            JSONObject order = order(s, r.userId(), r.path("orderId"));
            JSONObject data = new JSONObject();
            data.put("order", order);
            data.put("address", order.get("addressId") == null ? null : s.find("mine_address", "id", order.get("addressId")));
            data.put("gifts", order.get("gifts") == null ? new JSONArray() : order.get("gifts"));
            return data;
        });

        // 我的订单, newest first
        b.get("api/edu/order/list", r -> {
            long userId = r.userId();
            return records(r, newest(s.where("edu_order", x -> Store.same(x.get("userId"), userId)), "createTime"));
        });

        // 取消订单: only an unpaid one; it can no longer be paid
        b.post("api/edu/order/cancel/{orderId}", r -> {
            JSONObject order = order(s, r.userId(), r.path("orderId"));
            if (order.getIntValue("status") != 0) {
                throw new Backend.ApiError(500, "该订单不能取消");
            }
            order.put("status", -1);
            JSONObject pay = s.find("payOrder", "orderNo", order.get("orderNo"));
            if (pay != null) {
                pay.put("status", -1);
            }
            return null;
        });

        // 删除订单: only a cancelled or refunded one
        b.delete("api/edu/order/delete/{orderId}", r -> {
            JSONObject order = order(s, r.userId(), r.path("orderId"));
            if (order.getIntValue("status") != -1 && order.getIntValue("status") != -3) {
                throw new Backend.ApiError(500, "该订单不能删除");
            }
            s.table("edu_order").remove(order);
            return null;
        });

        // ---------------- 学习积分

        // 积分: the account and the points tasks
        b.get("api/user/edu/points", r -> {
            JSONArray tasks = new JSONArray();
            for (JSONObject task : s.table("edu_task")) {
                JSONObject item = new JSONObject();
                item.put("dicName", task.get("dicName"));
                item.put("points", task.get("points"));
                item.put("summary", task.get("summary"));
                tasks.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("account", AccountEndpoints.account(s, r.userId()));
            data.put("tasks", tasks);
            return data;
        });

        // 积分明细: the user's points records, newest first
        b.get("api/user/edu/points/list", r -> {
            long userId = r.userId();
            return records(r, newest(s.where("income", x -> Store.same(x.get("userId"), userId) && x.getIntValue("incomeType") == 0), "createTime"));
        });

        // 积分兑换: the products that can be had for points
        b.get("api/user/edu/exchange/list", r -> {
            r.userId();
            return records(r, s.where("product", x -> x.getLongValue("usePointLimit") > 0));
        });

        // 积分明细详情: the record and the shop orders it paid for
        b.get("api/user/edu/points/detail/{incomeId}", r -> {
            long userId = r.userId();
            JSONObject income = s.find("income", "incomeId", r.path("incomeId"));
            if (income == null || !Store.same(income.get("userId"), userId)) {
                throw new Backend.ApiError(500, "记录不存在");
            }
            JSONObject data = new JSONObject();
            data.put("income", income);
            data.put("orders", s.where("shop_order", x -> Store.same(x.get("orderSn"), income.get("orderNo"))));
            return data;
        });
    }

    /**
     * Writes a record of the points history (income, incomeType 0): sourceType 0 a course task,
     * 2 a shop order (orderNo names it, as points/detail reads it).
     */
    static JSONObject pointsRecord(Store s, long userId, int sourceType, long points, String title, String remark,
                                   Object orderNo) {
        JSONObject income = new JSONObject();
        income.put("userId", userId);
        income.put("incomeType", 0);
        income.put("sourceType", sourceType);
        income.put("status", 1);
        income.put("title", title);
        income.put("remark", remark);
        income.put("points", points);
        income.put("amount", 0);
        income.put("orderNo", orderNo);
        income.put("createTime", Store.now());
        s.insert("income", "incomeId", income);
        return income;
    }

    /** The school as SchoolInfo, or null for deptId 0 or an unknown school. */
    private static JSONObject school(Store s, long deptId) {
        JSONObject dept = s.find("edu_dept", "deptId", deptId);
        if (dept == null) {
            return null;
        }
        JSONObject school = new JSONObject();
        school.put("schoolId", dept.get("deptId"));
        school.put("deptId", dept.get("deptId"));
        school.put("schoolName", dept.get("schoolName"));
        return school;
    }

    /** The courses of a school (all schools for deptId 0) that pass the filter. */
    private static List<JSONObject> courses(Store s, long deptId, Predicate<JSONObject> filter) {
        return s.where("course", x -> (deptId <= 0 || Store.same(x.get("deptId"), deptId)) && filter.test(x));
    }

    /** A course as a collection or history row, with the user's progress. */
    private static JSONObject courseRow(Store s, long userId, Object courseId) {
        JSONObject course = s.find("course", "id", courseId);
        JSONObject history = history(s, userId, courseId);
        JSONObject row = new JSONObject();
        row.put("courseId", courseId);
        row.put("title", course == null ? null : course.get("title"));
        row.put("thumb", course == null ? null : course.get("thumb"));
        row.put("deptName", course == null ? null : course.get("deptName"));
        row.put("iconUrl", course == null ? null : course.get("iconUrl"));
        row.put("progress", history == null ? 0 : history.getIntValue("progress"));
        return row;
    }

    private static JSONObject history(Store s, long userId, Object courseId) {
        List<JSONObject> rows = s.where("edu_history", x -> Store.same(x.get("userId"), userId) && Store.same(x.get("courseId"), courseId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject collect(Store s, long userId, Object courseId) {
        List<JSONObject> rows = s.where("edu_collect", x -> Store.same(x.get("userId"), userId) && Store.same(x.get("courseId"), courseId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject follow(Store s, long userId, Object lecturerId) {
        List<JSONObject> rows = s.where("edu_follow", x -> Store.same(x.get("userId"), userId) && Store.same(x.get("lecturerId"), lecturerId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject taskDone(Store s, long userId, JSONObject task, Object courseId) {
        List<JSONObject> rows = s.where("edu_task_done", x -> Store.same(x.get("userId"), userId)
                && Store.same(x.get("dicCode"), task.get("dicCode")) && Store.same(x.get("courseId"), courseId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** 1 when the user has paid for the course, 2 when an order of it waits for payment, else 0. */
    private static int payStatus(Store s, Long userId, Object courseId) {
        int status = 0;
        for (JSONObject order : s.where("edu_order", x -> Store.same(x.get("userId"), userId) && Store.same(x.get("courseId"), courseId))) {
            if (order.getIntValue("status") == 1) {
                return 1;
            }
            if (order.getIntValue("status") == 0) {
                status = 2;
            }
        }
        return status;
    }

    private static JSONObject order(Store s, long userId, Object orderId) {
        JSONObject order = s.find("edu_order", "orderId", orderId);
        if (order == null || !Store.same(order.get("userId"), userId)) {
            throw new Backend.ApiError(500, "订单不存在");
        }
        return order;
    }

    /** A comment as EduComment: its reply count and first three replies. */
    private static JSONObject comment(Store s, JSONObject row) {
        List<JSONObject> replies = s.where("edu_comment", x -> Store.same(x.get("parentId"), row.get("id")));
        JSONObject comment = (JSONObject) row.clone();
        comment.put("createTimeCn", row.getString("createTime").substring(0, 16));
        comment.put("replyCount", replies.size());
        comment.put("replies", new JSONArray(new ArrayList<Object>(replies.subList(0, Math.min(3, replies.size())))));
        return comment;
    }

    private static boolean has(JSONArray list, Object value) {
        for (Object o : list) {
            if (Store.same(o, value)) {
                return true;
            }
        }
        return false;
    }

    /** One page of rows as {records, total}. */
    private static JSONObject records(Request r, List<JSONObject> rows) {
        JSONObject data = new JSONObject();
        data.put("records", new JSONArray(new ArrayList<Object>(r.page(rows))));
        data.put("total", rows.size());
        return data;
    }

    private static List<JSONObject> newest(List<JSONObject> rows, String timeField) {
        rows.sort(Comparator.comparing((JSONObject x) -> String.valueOf(x.get(timeField))).reversed());
        return rows;
    }

}
