/*
 * Part of the backend stand-in (see Backend): the endpoints of the circle part (CmsCircleApi), on
 * the tables of stubs/server/seed/circle.json: circles (circle), who joined which (circle_member),
 * a circle's ad (circle_ad), browse records (circle_record) and the dynamics a user removed from
 * their home (circle_dynamic_hidden). Moments, stars and follows are the cms tables the tours share
 * (moment, moment_star, moment_follow; written by YoosureEndpoints' StMomentApi endpoints). An
 * author id of 0 means the logged-in user.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class CircleEndpoints {

    private CircleEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        // ---------------- 圈子

        // 发布时可选的圈子: the circles the user joined
        b.get("api/cms/circle/selector", r -> {
            long userId = r.userId();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject circle : s.table("circle")) {
                if (joined(s, userId, circle.get("categoryId"))) {
                    rows.add(circle);
                }
            }
            return rows;
        });

        // 全部圈子, searched by name or summary
        b.get("api/cms/circle/list", r -> {
            JSONObject viewer = r.userOrNull();
            String keywords = r.query("keywords");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject circle : s.table("circle")) {
                if (keywords == null || keywords.isEmpty() || circle.getString("name").contains(keywords)
                        || String.valueOf(circle.get("description")).contains(keywords)) {
                    rows.add(circleView(s, circle, viewer == null ? null : viewer.get("userId")));
                }
            }
            return r.page(rows);
        });

        // 我加入的圈子
        b.get("api/cms/circle/joined/list", r -> {
            long userId = r.userId();
            String keywords = r.query("keywords");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject circle : s.table("circle")) {
                if (joined(s, userId, circle.get("categoryId"))
                        && (keywords == null || keywords.isEmpty() || circle.getString("name").contains(keywords))) {
                    rows.add(circleView(s, circle, userId));
                }
            }
            return r.page(rows);
        });

        // 加入圈子
        b.post("api/cms/circle/join/{categoryId}", r -> {
            long userId = r.userId();
            JSONObject circle = s.get("circle", "categoryId", r.path("categoryId"), "圈子不存在");
            if (joined(s, userId, circle.get("categoryId"))) {
                throw new Backend.ApiError(500, "您已加入该圈子");
            }
            JSONObject member = new JSONObject();
            member.put("categoryId", circle.get("categoryId"));
            member.put("userId", userId);
            member.put("createTime", Store.now());
            s.insert("circle_member", "memberId", member);
            return null;
        });

        // 退出圈子
        b.delete("api/cms/circle/quit/{categoryId}", r -> {
            long userId = r.userId();
            JSONObject circle = s.get("circle", "categoryId", r.path("categoryId"), "圈子不存在");
            if (!s.table("circle_member").removeIf(x -> Store.same(x.get("categoryId"), circle.get("categoryId"))
                    && Store.same(x.get("userId"), userId))) {
                throw new Backend.ApiError(500, "您还未加入该圈子");
            }
            return null;
        });

        // 圈子详情: the circle, its counts and one page of its moments, latest or hot first
        b.get("api/cms/circle/info/{categoryId}", r -> {
            JSONObject viewer = r.userOrNull();
            JSONObject circle = s.get("circle", "categoryId", r.path("categoryId"), "圈子不存在");
            List<JSONObject> moments = s.where("moment", x -> Store.same(x.get("categoryId"), circle.get("categoryId")));
            if ("hot".equals(r.query("sort"))) {
                moments.sort(Comparator.comparing((JSONObject x) -> x.getIntValue("clicks") + x.getIntValue("starCount")).reversed());
            } else {
                moments = newest(moments);
            }
            JSONObject data = new JSONObject();
            data.put("info", circleView(s, circle, viewer == null ? null : viewer.get("userId")));
            data.put("joinCount", s.where("circle_member", x -> Store.same(x.get("categoryId"), circle.get("categoryId"))).size());
            data.put("worksCount", moments.size());
            data.put("list", momentViews(s, r.page(moments), viewer));
            return data;
        });

        // 推荐: the newest moments of all circles, and the reader's circles for the strip on top
        b.get("api/cms/circle/recommend/list", r -> {
            JSONObject viewer = r.userOrNull();
            List<JSONObject> circles = new ArrayList<>();
            for (JSONObject circle : s.table("circle")) {
                if (viewer != null && joined(s, viewer.get("userId"), circle.get("categoryId"))) {
                    circles.add(circle);
                }
            }
            JSONObject data = new JSONObject();
            data.put("data", records(momentViews(s, r.page(newest(s.table("moment"))), viewer)));
            data.put("circles", circles);
            return data;
        });

        // 短视频
        b.get("api/cms/circle/video/list", r -> {
            List<JSONObject> videos = s.where("moment", x -> x.getIntValue("type") == 3);
            return records(momentViews(s, r.page(newest(videos)), r.userOrNull()));
        });

        // ---------------- 作者

        // 作者主页的统计: clicks on the author's moments, fans, follows, and whether the reader follows
        b.get("api/cms/circle/author/info/{authorId}", r -> {
            JSONObject viewer = r.userOrNull();
            JSONObject author = author(s, r);
            Object authorId = author.get("userId");
            JSONObject data = new JSONObject();
            data.put("userId", authorId);
            data.put("userName", author.get("username"));
            data.put("avatar", author.get("avatar"));
            data.put("official", author.getBooleanValue("official"));
            data.put("clicks", sum(s, authorId, "clicks"));
            data.put("fansCount", s.where("moment_follow", x -> Store.same(x.get("authorId"), authorId)).size());
            data.put("followCount", s.where("moment_follow", x -> Store.same(x.get("userId"), authorId)).size());
            boolean own = viewer != null && Store.same(viewer.get("userId"), authorId);
            data.put("status", viewer == null || own ? null : following(s, viewer.get("userId"), authorId) ? 1 : 0);
            return data;
        });

        // 关注的作者的动态, and (page 1) the followed authors
        b.get("api/cms/circle/author/follow/moments", r -> {
            JSONObject viewer = r.user();
            long userId = viewer.getLongValue("userId");
            List<JSONObject> moments = s.where("moment", x -> following(s, userId, x.get("userId")));
            JSONArray follow = new JSONArray();
            for (JSONObject row : s.where("moment_follow", x -> Store.same(x.get("userId"), userId))) {
                JSONObject user = s.find("user", "userId", row.get("authorId"));
                if (user != null) {
                    follow.add(authorView(s, user, userId));
                }
            }
            JSONObject data = new JSONObject();
            data.put("data", records(momentViews(s, r.page(newest(moments)), viewer)));
            data.put("follow", follow);
            return data;
        });

        // 作者的动态: published moments and joined circles, less the ones the author removed
        b.get("api/cms/circle/author/dynamic/{authorId}", r -> {
            JSONObject author = author(s, r);
            return r.page(dynamics(s, author));
        });

        // 删除一条动态 (from the user's own home only; the moment or the membership stays)
        b.delete("api/cms/circle/author/dynamic/delete/{logId}", r -> {
            long userId = r.userId();
            JSONObject user = s.find("user", "userId", userId);
            boolean own = false;
            for (JSONObject log : dynamics(s, user)) {
                own |= Store.same(log.get("logId"), r.path("logId"));
            }
            if (!own) {
                throw new Backend.ApiError(500, "动态不存在");
            }
            JSONObject hidden = new JSONObject();
            hidden.put("userId", userId);
            hidden.put("logId", r.pathLong("logId"));
            s.insert("circle_dynamic_hidden", null, hidden);
            return null;
        });

        // 作者的作品
        b.get("api/cms/circle/author/works/{authorId}", r -> {
            JSONObject author = author(s, r);
            List<JSONObject> moments = s.where("moment", x -> Store.same(x.get("userId"), author.get("userId")));
            return records(momentViews(s, r.page(newest(moments)), r.userOrNull()));
        });

        // 作者赞过的推文
        b.get("api/cms/circle/author/thumbup/list/{authorId}", r -> {
            JSONObject author = author(s, r);
            List<JSONObject> moments = new ArrayList<>();
            List<JSONObject> stars = s.where("moment_star", x -> Store.same(x.get("userId"), author.get("userId")));
            for (int i = stars.size() - 1; i >= 0; i--) {
                JSONObject moment = s.find("moment", "momentId", stars.get(i).get("momentId"));
                if (moment != null) {
                    moments.add(moment);
                }
            }
            return momentViews(s, r.page(moments), r.userOrNull());
        });

        // 作者关注的人, searched by name
        b.get("api/cms/circle/author/follow/list/{authorId}", r -> {
            JSONObject viewer = r.userOrNull();
            JSONObject author = author(s, r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : s.where("moment_follow", x -> Store.same(x.get("userId"), author.get("userId")))) {
                JSONObject user = s.find("user", "userId", row.get("authorId"));
                if (user != null && matches(user, r.query("keywords"))) {
                    rows.add(authorView(s, user, viewer == null ? null : viewer.get("userId")));
                }
            }
            return records(r.page(rows));
        });

        // 作者的粉丝, searched by name
        b.get("api/cms/circle/author/fans/list/{authorId}", r -> {
            JSONObject viewer = r.userOrNull();
            JSONObject author = author(s, r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : s.where("moment_follow", x -> Store.same(x.get("authorId"), author.get("userId")))) {
                JSONObject user = s.find("user", "userId", row.get("userId"));
                if (user != null && matches(user, r.query("keywords"))) {
                    rows.add(authorView(s, user, viewer == null ? null : viewer.get("userId")));
                }
            }
            return r.page(rows);
        });

        // 优质作者: the ten authors whose moments have the most clicks and stars
        b.get("api/cms/circle/author/top/list", r -> {
            JSONObject viewer = r.userOrNull();
            List<JSONObject> authors = new ArrayList<>();
            for (JSONObject user : s.table("user")) {
                if (!s.where("moment", x -> Store.same(x.get("userId"), user.get("userId"))).isEmpty()) {
                    authors.add(authorView(s, user, viewer == null ? null : viewer.get("userId")));
                }
            }
            authors.sort(Comparator.comparing((JSONObject x) -> x.getIntValue("clicks") + x.getIntValue("starCount")).reversed());
            return authors.subList(0, Math.min(10, authors.size()));
        });

        // 找好友: others by nickname or mobile
        b.get("api/cms/circle/author/search", r -> {
            long userId = r.userId();
            String keywords = r.query("keywords");
            if (keywords == null || keywords.trim().isEmpty()) {
                throw new Backend.ApiError(500, "请输入查询条件");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : s.table("user")) {
                if (!Store.same(user.get("userId"), userId) && (matches(user, keywords.trim())
                        || String.valueOf(user.get("mobile")).contains(keywords.trim()))) {
                    rows.add(authorView(s, user, userId));
                }
            }
            return r.page(rows);
        });

        // ---------------- 推文

        // 视频推文详情
        b.get("api/cms/moment/mp/detail/{momentId}", r -> {
            JSONObject moment = s.get("moment", "momentId", r.path("momentId"), "推文不存在");
            JSONObject data = new JSONObject();
            data.put("moment", momentView(s, moment, r.userOrNull()));
            return data;
        });

        // 推文的广告: the ad of the moment's circle, as JSON text
        b.get("api/cms/moment/ad/{momentId}", r -> {
            JSONObject moment = s.get("moment", "momentId", r.path("momentId"), "推文不存在");
            JSONObject ad = s.find("circle_ad", "categoryId", moment.get("categoryId"));
            JSONObject data = new JSONObject();
            data.put("ad", ad == null ? null : ad.toJSONString());
            return data;
        });

        // 浏览: one more click, and for a logged-in reader a browse record (the latest on top)
        b.put("api/cms/moment/clicks/{momentId}", r -> {
            JSONObject viewer = r.userOrNull();
            JSONObject moment = s.get("moment", "momentId", r.path("momentId"), "推文不存在");
            moment.put("clicks", moment.getIntValue("clicks") + 1);
            if (viewer != null) {
                s.table("circle_record").removeIf(x -> Store.same(x.get("userId"), viewer.get("userId"))
                        && Store.same(x.get("momentId"), moment.get("momentId")));
                JSONObject record = new JSONObject();
                record.put("userId", viewer.get("userId"));
                record.put("momentId", moment.get("momentId"));
                record.put("createTime", Store.now());
                s.insert("circle_record", null, record);
            }
            return null;
        });

        // 浏览记录, the latest first
        b.get("api/cms/moment/record", r -> {
            long userId = r.userId();
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> records = s.where("circle_record", x -> Store.same(x.get("userId"), userId));
            for (int i = records.size() - 1; i >= 0; i--) {
                JSONObject moment = s.find("moment", "momentId", records.get(i).get("momentId"));
                if (moment != null) {
                    JSONObject row = momentView(s, moment, null);
                    row.put("createTime", records.get(i).get("createTime"));
                    row.put("stImgList", images(moment));
                    rows.add(row);
                }
            }
            return records(r.page(rows));
        });

        // 短视频上传凭证 for the VOD service
        b.get("api/vod/sts", r -> {
            r.user();
            JSONObject data = new JSONObject();
            // The key id, secret and token are fresh random strings made on each call, not
            // credentials issued by a token service, so no real upload service will accept them;
            // the expiration is simply one hour after the call.
            data.put("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            data.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            data.put("securityToken", UUID.randomUUID().toString().replace("-", ""));
            data.put("expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(System.currentTimeMillis() + 3600 * 1000)));
            return data;
        });
    }

    // ---------------- helpers

    /** The author named by the path ({authorId}; 0 is the logged-in user). */
    private static JSONObject author(Store s, Request r) {
        long authorId = r.pathLong("authorId");
        return s.get("user", "userId", authorId == 0 ? r.userId() : authorId, "用户不存在");
    }

    private static boolean joined(Store s, Object userId, Object categoryId) {
        return userId != null && !s.where("circle_member", x -> Store.same(x.get("userId"), userId)
                && Store.same(x.get("categoryId"), categoryId)).isEmpty();
    }

    private static boolean following(Store s, Object userId, Object authorId) {
        return !s.where("moment_follow", x -> Store.same(x.get("userId"), userId) && Store.same(x.get("authorId"), authorId)).isEmpty();
    }

    private static boolean matches(JSONObject user, String keywords) {
        return keywords == null || keywords.isEmpty() || String.valueOf(user.get("username")).contains(keywords);
    }

    /** A circle with the reader's join status and its latest moment. */
    private static JSONObject circleView(Store s, JSONObject circle, Object viewerId) {
        JSONObject view = (JSONObject) circle.clone();
        view.put("status", joined(s, viewerId, circle.get("categoryId")) ? 1 : 0);
        view.put("type", 0);
        List<JSONObject> moments = newest(s.where("moment", x -> Store.same(x.get("categoryId"), circle.get("categoryId"))));
        if (!moments.isEmpty()) {
            JSONObject moment = momentView(s, moments.get(0), null);
            for (String key : new String[]{"momentId", "type", "title", "userId", "username", "avatar", "clicks", "starCount", "shareCount"}) {
                view.put(key, moment.get(key));
            }
            view.put("stImgList", images(moments.get(0)));
        }
        return view;
    }

    /** A user as an author: name, badge, department, the reader's follow and their moments' counts. */
    private static JSONObject authorView(Store s, JSONObject user, Object viewerId) {
        JSONObject view = new JSONObject();
        view.put("userId", user.get("userId"));
        view.put("userName", user.get("username"));
        view.put("avatar", user.get("avatar"));
        view.put("deptName", user.get("deptName"));
        view.put("official", user.getBooleanValue("official"));
        view.put("status", viewerId != null && following(s, viewerId, user.get("userId")) ? 1 : 0);
        view.put("clicks", sum(s, user.get("userId"), "clicks"));
        view.put("starCount", sum(s, user.get("userId"), "starCount"));
        view.put("shareCount", sum(s, user.get("userId"), "shareCount"));
        return view;
    }

    private static int sum(Store s, Object userId, String field) {
        int sum = 0;
        for (JSONObject moment : s.where("moment", x -> Store.same(x.get("userId"), userId))) {
            sum += moment.getIntValue(field);
        }
        return sum;
    }

    /** A moment as the lists read it: author, circle name and, for a reader, star and follow. */
    private static JSONObject momentView(Store s, JSONObject moment, JSONObject viewer) {
        JSONObject view = (JSONObject) moment.clone();
        view.remove("content");
        JSONObject author = s.find("user", "userId", moment.get("userId"));
        if (author != null) {
            view.put("username", author.get("username"));
            view.put("avatar", author.get("avatar"));
            view.putIfAbsent("deptName", author.get("deptName"));
            view.putIfAbsent("official", author.getBooleanValue("official"));
        }
        JSONObject circle = s.find("circle", "categoryId", moment.get("categoryId"));
        if (circle != null) {
            view.put("categoryName", circle.get("name"));
        }
        if (viewer != null) {
            boolean own = Store.same(viewer.get("userId"), moment.get("userId"));
            view.put("myMoment", own);
            view.put("thumbuped", !s.where("moment_star", x -> Store.same(x.get("userId"), viewer.get("userId"))
                    && Store.same(x.get("momentId"), moment.get("momentId"))).isEmpty());
            view.put("status", own ? null : following(s, viewer.get("userId"), moment.get("userId")) ? 1 : 0);
        }
        return view;
    }

    private static List<JSONObject> momentViews(Store s, List<JSONObject> moments, JSONObject viewer) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject moment : moments) {
            rows.add(momentView(s, moment, viewer));
        }
        return rows;
    }

    /** The image addresses of a moment (its imageVos, JSON text of {id, src}). */
    private static List<String> images(JSONObject moment) {
        List<String> srcs = new ArrayList<>();
        String vos = moment.getString("imageVos");
        if (vos != null && vos.trim().startsWith("[")) {
            JSONArray array = JSON.parseArray(vos);
            for (int i = 0; i < array.size(); i++) {
                srcs.add(array.getJSONObject(i).getString("src"));
            }
        }
        return srcs;
    }

    /** An author's dynamics, the latest first: 0 published a moment (logId = momentId), 1 joined a circle (logId = memberId). */
    private static List<JSONObject> dynamics(Store s, JSONObject author) {
        Object userId = author.get("userId");
        List<JSONObject> logs = new ArrayList<>();
        for (JSONObject moment : s.where("moment", x -> Store.same(x.get("userId"), userId))) {
            JSONObject log = momentView(s, moment, null);
            log.put("logId", moment.get("momentId"));
            log.put("logType", 0);
            log.put("logTitle", moment.getIntValue("type") == 1 ? "发表了文章" : moment.getIntValue("type") == 3 ? "发布了短视频" : "发布了说说");
            log.put("stImgList", images(moment));
            putCircle(s, log, moment.get("categoryId"));
            logs.add(log);
        }
        for (JSONObject member : s.where("circle_member", x -> Store.same(x.get("userId"), userId))) {
            JSONObject log = new JSONObject();
            log.put("logId", member.get("memberId"));
            log.put("logType", 1);
            log.put("logTitle", "加入了圈子");
            log.put("createTime", member.get("createTime"));
            log.put("userId", userId);
            log.put("username", author.get("username"));
            log.put("avatar", author.get("avatar"));
            log.put("official", author.getBooleanValue("official"));
            putCircle(s, log, member.get("categoryId"));
            logs.add(log);
        }
        logs.removeIf(log -> !s.where("circle_dynamic_hidden", x -> Store.same(x.get("userId"), userId)
                && Store.same(x.get("logId"), log.get("logId"))).isEmpty());
        logs.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
        return logs;
    }

    private static void putCircle(Store s, JSONObject row, Object categoryId) {
        JSONObject circle = s.find("circle", "categoryId", categoryId);
        if (circle != null) {
            for (String key : new String[]{"categoryId", "name", "icon", "description"}) {
                row.put(key, circle.get(key));
            }
        }
    }

    /** Newest first, by the ids the moments get in order. */
    private static List<JSONObject> newest(List<JSONObject> moments) {
        List<JSONObject> sorted = new ArrayList<>(moments);
        sorted.sort(Comparator.comparing((JSONObject x) -> x.getLongValue("momentId")).reversed());
        return sorted;
    }

    /** A page as the paged lists read it: {records: [...]}. */
    private static JSONObject records(List<JSONObject> rows) {
        JSONObject data = new JSONObject();
        data.put("records", rows);
        return data;
    }

}
