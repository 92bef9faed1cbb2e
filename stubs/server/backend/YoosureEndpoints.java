/*
 * Part of the backend stand-in (see Backend): the endpoints of the tours (yoosure) part. Colleges,
 * tour packages (yoosure_enroll), banners, teams and their members, sign-up records (paid from the
 * wallet through PayEndpoints), ratings, certificates and feedback live in yoosure_* tables; the
 * cms moments the tours and the circle share live in moment, moment_comment, moment_star and
 * moment_follow. Uploaded images (base64 in the requests) are kept in the table file and served
 * at ${root}files/<name>.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YoosureEndpoints {

    /** The circle category the tour moments are published under (StMainActivity). */
    static final long TOUR_CATEGORY = 1418023176384049153L;

    private YoosureEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        PayEndpoints.onPaid("yoosure", pay -> {
            JSONObject record = s.find("yoosure_record", "orderNo", pay.get("orderNo"));
            if (record == null) {
                return;
            }
            record.put("payCount", payCount(s, record));
            record.put("paidAmount", pay.get("amount"));
            markPaid(record);
            // 领队缴费时一并缴清本团队尚未缴费的成员
            if (record.getIntValue("enrollType") == 2) {
                for (JSONObject member : teamRecords(s, record)) {
                    if (member.getIntValue("status") == 0 && member.getIntValue("enrollType") == 3) {
                        markPaid(member);
                    }
                }
            }
        });

        // ---------------- 学院、首页、套餐 (YoosureApi) ----------------

        // 学院列表: the colleges under a department; "college" is the one nearest to lng/lat
        b.get("api/st/college/list/{deptId}", r -> {
            List<JSONObject> colleges = s.where("yoosure_college", x -> Store.same(x.get("parentId"), r.path("deptId")));
            JSONObject nearest = null;
            if (r.query("lng") != null && r.query("lat") != null) {
                double lng = Double.parseDouble(r.query("lng"));
                double lat = Double.parseDouble(r.query("lat"));
                double best = Double.MAX_VALUE;
                for (JSONObject college : colleges) {
                    double d = Math.pow(college.getDoubleValue("lng") - lng, 2) + Math.pow(college.getDoubleValue("lat") - lat, 2);
                    if (d < best) {
                        best = d;
                        nearest = college;
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("colleges", colleges);
            data.put("college", nearest);
            return data;
        });

        // 游学首页: the college's banners and the latest tour moments
        b.get("api/st/index/{collegeId}", r -> {
            JSONObject viewer = r.userOrNull();
            JSONObject data = new JSONObject();
            data.put("banners", s.where("yoosure_banner", x -> Store.same(x.get("collegeId"), r.path("collegeId"))
                    || x.getLongValue("collegeId") == 0));
            List<JSONObject> moments = newest(s.where("moment", x -> Store.same(x.get("categoryId"), TOUR_CATEGORY)), "momentId");
            JSONArray rows = new JSONArray();
            for (JSONObject moment : moments.subList(0, Math.min(5, moments.size()))) {
                rows.add(momentView(s, moment, viewer));
            }
            data.put("moments", rows);
            return data;
        });

        // 游学报名套餐: the college's packages (all when 0)
        b.get("api/st/enroll/list/{collegeId}", r -> {
            long collegeId = r.pathLong("collegeId");
            JSONArray list = new JSONArray();
            for (JSONObject enroll : r.page(s.where("yoosure_enroll", x -> collegeId == 0 || Store.same(x.get("collegeId"), collegeId)))) {
                list.add(enrollView(s, enroll));
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });

        // 套餐详情页 (StEnrollDetialFragment's WebView)
        b.get("api/st/enroll/{enrollId}", r -> {
            JSONObject enroll = s.get("yoosure_enroll", "enrollId", r.path("enrollId"), "套餐不存在");
            return Backend.Raw.html(Backend.page(enroll.getString("packageName"), enroll.getString("content")));
        });

        // 报名条款、声明、协议 pages named in the validate reply
        b.get("api/st/enroll/clause/{enrollId}/{name}", r -> {
            JSONObject enroll = s.get("yoosure_enroll", "enrollId", r.path("enrollId"), "套餐不存在");
            JSONObject clauses = enroll.getJSONObject("clauses");
            String text = clauses == null ? null : clauses.getString(r.path("name"));
            if (text == null) {
                throw new Backend.ApiError(404, "没有该条款");
            }
            return Backend.Raw.html(Backend.page(enroll.getString("packageName"), text));
        });

        // 报名验证: the package can be signed up for by this user; hands back the package and its clauses
        b.post("api/st/enroll/validate", r -> {
            JSONObject user = r.user();
            JSONObject enroll = checkSignup(s, user, r.body().getLong("enrollId"));
            JSONObject clauses = new JSONObject();
            if (enroll.getJSONObject("clauses") != null) {
                for (String name : enroll.getJSONObject("clauses").keySet()) {
                    clauses.put(name, Backend.ROOT + "api/st/enroll/clause/" + enroll.get("enrollId") + "/" + name);
                }
            }
            JSONObject data = new JSONObject();
            data.put("info", enrollView(s, enroll));
            data.put("clauses", clauses);
            return data;
        });

        // 提交报名: a record of enrollType 1 (single), 2 (leader of teamId) or 3 (member of teamId)
        b.post("api/st/enroll/submit", r -> {
            JSONObject user = r.user();
            long userId = user.getLongValue("userId");
            JSONObject body = r.body();
            JSONObject enroll = checkSignup(s, user, body.getLong("enrollId"));
            int type = body.getIntValue("enrollType") == 0 ? 1 : body.getIntValue("enrollType");
            JSONObject team = null;
            if (type != 1) {
                team = s.get("yoosure_team", "teamId", body.get("teamId"), "请选择报名团队");
                if (!Store.same(team.get("enrollId"), enroll.get("enrollId"))) {
                    throw new Backend.ApiError(500, "该团队未报名此游学");
                }
                if (type == 2 && !Store.same(team.get("leaderId"), userId)) {
                    throw new Backend.ApiError(500, "只有领队才能以团队报名");
                }
                if (type == 3 && member(s, team, userId) == null) {
                    throw new Backend.ApiError(500, "请先加入团队");
                }
            }
            JSONObject record = new JSONObject();
            record.put("enrollId", enroll.get("enrollId"));
            record.put("userId", userId);
            record.put("enrollType", type);
            record.put("teamId", team == null ? null : team.get("teamId"));
            record.put("status", 0);
            record.put("enrollTime", Store.now());
            record.put("healthReport", saveImage(s, body.getString("healthReport")));
            record.put("disclaimerAgreement", saveImage(s, body.getString("disclaimerAgreement")));
            long fee = enroll.getLongValue("enrollFee") + enroll.getLongValue("insurance");
            record.put("orderNo", PayEndpoints.open(s, "yoosure", userId, null, fee, enroll.getString("packageName")).get("orderNo"));
            s.insert("yoosure_record", "recordId", record);
            audit(s, record);
            JSONObject data = new JSONObject();
            data.put("record", recordView(s, record));
            return data;
        });

        // 报名记录
        b.get("api/st/enroll/record/list", r -> {
            long userId = r.userId();
            JSONArray rows = new JSONArray();
            for (JSONObject record : r.page(newest(s.where("yoosure_record", x -> Store.same(x.get("userId"), userId)), "recordId"))) {
                rows.add(recordView(s, record));
            }
            JSONObject data = new JSONObject();
            data.put("rows", rows);
            return data;
        });

        // 报名详情
        b.get("api/st/enroll/record/detail/{recordId}", r -> recordView(s, ownRecord(s, r.userId(), r.path("recordId"))));

        // 取消报名: only while unpaid; a member who cancels leaves the team
        b.put("api/st/enroll/cancel", r -> {
            JSONObject record = ownRecord(s, r.userId(), r.body().get("recordId"));
            if (record.getIntValue("status") != 0) {
                throw new Backend.ApiError(500, "该报名不能取消");
            }
            record.put("status", -1);
            JSONObject pay = s.find("payOrder", "orderNo", record.get("orderNo"));
            if (pay != null) {
                pay.put("status", -1);
            }
            if (record.getIntValue("enrollType") == 3) {
                s.table("yoosure_team_member").removeIf(x -> Store.same(x.get("teamId"), record.get("teamId"))
                        && Store.same(x.get("userId"), record.get("userId")));
            }
            return null;
        });

        // 上传健康报告、免责协议
        b.post("api/st/enroll/record/upload", r -> {
            JSONObject record = ownRecord(s, r.userId(), r.body().get("recordId"));
            String health = saveImage(s, r.body().getString("healthReport"));
            String disclaimer = saveImage(s, r.body().getString("disclaimerAgreement"));
            if (health == null && disclaimer == null) {
                throw new Backend.ApiError(500, "请选择要上传的图片");
            }
            if (health != null) {
                record.put("healthReport", health);
            }
            if (disclaimer != null) {
                record.put("disclaimerAgreement", disclaimer);
            }
            audit(s, record);
            return null;
        });

        // 游学证书
        b.get("api/st/cert/grant/list", r -> {
            long userId = r.userId();
            JSONObject data = new JSONObject();
            data.put("rows", r.page(s.where("yoosure_cert", x -> Store.same(x.get("userId"), userId))));
            return data;
        });

        // ---------------- 团队 (TeamInfoApi) ----------------

        // 团队列表: the teams of a package (found by name or invite code); without one, the user's
        // own teams (model 0: those led by the user, else all the user is in)
        b.get("api/st/teamInfo/list", r -> {
            long userId = r.userId();
            String enrollId = r.query("enrollId");
            String words = r.query("words") == null ? "" : r.query("words").trim();
            List<JSONObject> teams;
            if (enrollId != null && !"0".equals(enrollId)) {
                teams = s.where("yoosure_team", x -> Store.same(x.get("enrollId"), enrollId)
                        && (words.isEmpty() || x.getString("teamName").contains(words) || words.equals(x.getString("inviteCode"))));
            } else if (r.queryInt("model", 0) == 0) {
                teams = s.where("yoosure_team", x -> Store.same(x.get("leaderId"), userId));
            } else {
                teams = s.where("yoosure_team", x -> member(s, x, userId) != null);
            }
            JSONArray rows = new JSONArray();
            for (JSONObject team : r.page(teams)) {
                rows.add(teamView(team, userId));
            }
            JSONObject data = new JSONObject();
            data.put("rows", rows);
            return data;
        });

        // 创建或修改团队: a new team (teamId 0) is led by the user; only the leader edits one
        b.post("api/st/teamInfo/edit", r -> {
            JSONObject user = r.user();
            long userId = user.getLongValue("userId");
            JSONObject body = r.body();
            String teamName = body.getString("teamName");
            String inviteCode = body.getString("inviteCode");
            if (teamName == null || teamName.trim().isEmpty() || inviteCode == null || inviteCode.trim().isEmpty()) {
                throw new Backend.ApiError(500, "请填写团队名称和邀请码");
            }
            JSONObject team = body.getLongValue("teamId") > 0 ? s.get("yoosure_team", "teamId", body.get("teamId"), "团队不存在") : null;
            if (team != null && !Store.same(team.get("leaderId"), userId)) {
                throw new Backend.ApiError(500, "只有领队可以修改团队信息");
            }
            Object enrollId = team == null ? body.get("enrollId") : team.get("enrollId");
            JSONObject current = team;
            if (!s.where("yoosure_team", x -> x != current && Store.same(x.get("enrollId"), enrollId)
                    && inviteCode.equals(x.getString("inviteCode"))).isEmpty()) {
                throw new Backend.ApiError(500, "该邀请码已被其他团队使用");
            }
            if (team != null && body.getIntValue("upperLimit") < members(s, team).size()) {
                throw new Backend.ApiError(500, "预计人数不能少于团队现有人数");
            }
            if (team == null) {
                team = new JSONObject();
                team.put("enrollId", enrollId);
                team.put("leaderId", userId);
                team.put("leaderName", displayName(user));
                team.put("leaderPhone", user.getString("mobile"));
                s.insert("yoosure_team", "teamId", team);
                addMember(s, team, user, true);
            }
            team.put("teamName", teamName);
            team.put("inviteCode", inviteCode);
            team.put("upperLimit", body.getIntValue("upperLimit"));
            team.put("summary", body.getString("summary"));
            String icon = saveImage(s, body.getString("iconUrl"));
            if (icon != null) {
                team.put("iconUrl", icon);
            }
            return teamView(team, userId);
        });

        // 加入团队 of the package
        b.post("api/st/teamInfo/join", r -> {
            JSONObject user = r.user();
            long userId = user.getLongValue("userId");
            JSONObject team = s.get("yoosure_team", "teamId", r.body().get("teamId"), "团队不存在");
            if (!Store.same(team.get("enrollId"), r.body().get("enrollId"))) {
                throw new Backend.ApiError(500, "该团队未报名此游学");
            }
            if (member(s, team, userId) == null) {
                if (members(s, team).size() >= team.getIntValue("upperLimit")) {
                    throw new Backend.ApiError(500, "该团队人数已满");
                }
                addMember(s, team, user, false);
            }
            return teamView(team, userId);
        });

        // 使用团队: a leader takes one of the own teams to another package (as a copy led by the user)
        b.post("api/st/teamInfo/use", r -> {
            JSONObject user = r.user();
            long userId = user.getLongValue("userId");
            JSONObject team = s.get("yoosure_team", "teamId", r.body().get("teamId"), "团队不存在");
            if (!Store.same(team.get("leaderId"), userId)) {
                throw new Backend.ApiError(500, "只有领队才能使用该团队");
            }
            Object enrollId = r.body().get("enrollId");
            if (!Store.same(team.get("enrollId"), enrollId)) {
                JSONObject copy = (JSONObject) team.clone();
                copy.remove("teamId");
                copy.put("enrollId", enrollId);
                team = s.insert("yoosure_team", "teamId", copy);
                addMember(s, team, user, true);
            }
            return teamView(team, userId);
        });

        // 团队详情: the team and the packages it signed up for
        b.get("api/st/teamInfo/detail/{teamId}", r -> {
            long userId = r.userId();
            JSONObject team = s.get("yoosure_team", "teamId", r.path("teamId"), "团队不存在");
            JSONArray rows = new JSONArray();
            for (JSONObject enroll : r.page(s.where("yoosure_enroll", x -> Store.same(x.get("enrollId"), team.get("enrollId"))))) {
                JSONObject row = enrollView(s, enroll);
                row.put("teamId", team.get("teamId"));
                List<String> avatars = new ArrayList<>();
                for (JSONObject member : members(s, team)) {
                    avatars.add(member.getString("avatar"));
                }
                row.put("avatars", JSON.toJSONString(avatars));
                rows.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("leader", Store.same(team.get("leaderId"), userId));
            data.put("teamInfo", teamView(team, userId));
            data.put("rows", rows);
            return data;
        });

        // 团队成员 (leader first), found by name or mobile
        b.get("api/st/team/member/list/{teamId}", r -> {
            long userId = r.userId();
            JSONObject team = s.get("yoosure_team", "teamId", r.path("teamId"), "团队不存在");
            String words = r.query("words") == null ? "" : r.query("words");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject member : members(s, team)) {
                JSONObject view = memberView(s, member);
                if (words.isEmpty() || view.getString("realname").contains(words) || view.getString("mobile").contains(words)) {
                    rows.add(view);
                }
            }
            JSONObject data = new JSONObject();
            data.put("leader", Store.same(team.get("leaderId"), userId));
            data.put("rows", r.page(rows));
            return data;
        });

        // 移除成员: by the leader, of a member who has not paid; the member's sign-up is cancelled
        b.post("api/st/team/member/remove", r -> {
            long userId = r.userId();
            JSONObject member = s.get("yoosure_team_member", "relationId", r.body().get("relationId"), "成员不存在");
            JSONObject team = s.get("yoosure_team", "teamId", member.get("teamId"), "团队不存在");
            if (!Store.same(team.get("leaderId"), userId)) {
                throw new Backend.ApiError(500, "只有领队可以移除成员");
            }
            if (member.getBooleanValue("leader")) {
                throw new Backend.ApiError(500, "不能移除领队");
            }
            List<JSONObject> records = s.where("yoosure_record", x -> Store.same(x.get("teamId"), team.get("teamId"))
                    && Store.same(x.get("userId"), member.get("userId")) && x.getIntValue("status") >= 0);
            for (JSONObject record : records) {
                if (record.getIntValue("status") == 1) {
                    throw new Backend.ApiError(500, "该成员已缴费，不能移除");
                }
            }
            for (JSONObject record : records) {
                record.put("status", -1);
            }
            s.remove("yoosure_team_member", "relationId", member.get("relationId"));
            return null;
        });

        // 成员信息, for those in the same team
        b.get("api/st/team/member/detail/{relationId}", r -> {
            long userId = r.userId();
            JSONObject member = s.get("yoosure_team_member", "relationId", r.path("relationId"), "成员不存在");
            JSONObject team = s.get("yoosure_team", "teamId", member.get("teamId"), "团队不存在");
            if (member(s, team, userId) == null) {
                throw new Backend.ApiError(500, "您不是该团队的成员");
            }
            return memberView(s, member);
        });

        // ---------------- 评价 (StRatingApi) ----------------

        // 游学评价: the user's paid tours, not yet rated (0) or rated (1)
        b.get("api/st/rating/package/list/{isRated}", r -> {
            long userId = r.userId();
            boolean rated = "1".equals(r.path("isRated"));
            JSONArray rows = new JSONArray();
            for (JSONObject record : r.page(newest(s.where("yoosure_record", x -> Store.same(x.get("userId"), userId)
                    && x.getIntValue("status") == 1 && x.getBooleanValue("rated") == rated), "recordId"))) {
                JSONObject enroll = s.find("yoosure_enroll", "enrollId", record.get("enrollId"));
                JSONObject row = new JSONObject();
                row.put("reacordId", record.get("recordId"));
                row.put("enrollId", enroll.get("enrollId"));
                row.put("packageId", enroll.get("packageId"));
                row.put("packageName", enroll.get("packageName"));
                row.put("baseName", enroll.get("baseName"));
                row.put("imgUrls", enroll.get("imgUrls"));
                row.put("collegeName", collegeName(s, enroll));
                rows.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("rows", rows);
            return data;
        });

        // 提交评价 of a paid record, once; the photos come as base64 in imageVos
        b.put("api/st/rating/submit", r -> {
            JSONObject user = r.user();
            JSONObject body = r.body();
            JSONObject record = ownRecord(s, user.getLongValue("userId"), body.get("recordId"));
            if (record.getIntValue("status") != 1) {
                throw new Backend.ApiError(500, "缴费完成的游学才能评价");
            }
            if (record.getBooleanValue("rated")) {
                throw new Backend.ApiError(500, "您已评价过该游学");
            }
            String content = body.getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.ApiError(500, "请您填写评价内容");
            }
            String[] keys = {"envRating", "roomRating", "courseRating", "foodRating", "serverRating"};
            JSONObject rating = new JSONObject();
            int sum = 0;
            for (String key : keys) {
                int value = body.getIntValue(key);
                if (value < 1 || value > 5) {
                    throw new Backend.ApiError(500, "请为每一项打分");
                }
                rating.put(key, value);
                sum += value;
            }
            List<String> images = new ArrayList<>();
            JSONArray vos = body.getJSONArray("imageVos");
            for (int i = 0; vos != null && i < vos.size(); i++) {
                String url = saveImage(s, vos.getJSONObject(i).getString("src"));
                if (url != null) {
                    images.add(url);
                }
            }
            JSONObject enroll = s.find("yoosure_enroll", "enrollId", record.get("enrollId"));
            rating.put("recordId", record.get("recordId"));
            rating.put("packageId", enroll.get("packageId"));
            rating.put("userId", user.get("userId"));
            rating.put("score", Math.round(sum / 5f));
            rating.put("content", content);
            rating.put("images", images.isEmpty() ? null : String.join(",", images));
            rating.put("createTime", Store.now());
            s.insert("yoosure_rating", "ratingId", rating);
            record.put("rated", true);
            return null;
        });

        // 套餐评价
        b.get("api/st/rating/list/{packageId}", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject rating : r.page(newest(s.where("yoosure_rating", x -> Store.same(x.get("packageId"), r.path("packageId"))), "ratingId"))) {
                JSONObject row = (JSONObject) rating.clone();
                putAuthor(s, row, rating.get("userId"));
                rows.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("rows", rows);
            return data;
        });

        // ---------------- 反馈 (StFeedBackApi) ----------------

        b.post("api/st/feedback", r -> {
            long userId = r.userId();
            String content = r.body().getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.ApiError(500, "请填写反馈内容");
            }
            JSONObject feedback = new JSONObject();
            feedback.put("userId", userId);
            feedback.put("content", content);
            feedback.put("createTime", Store.now());
            s.insert("yoosure_feedback", "feedbackId", feedback);
            return null;
        });

        b.get("api/st/feedback/list", r -> {
            long userId = r.userId();
            JSONArray rows = new JSONArray();
            for (JSONObject feedback : r.page(newest(s.where("yoosure_feedback", x -> Store.same(x.get("userId"), userId)), "feedbackId"))) {
                JSONObject row = (JSONObject) feedback.clone();
                putAuthor(s, row, userId);
                rows.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("rows", rows);
            return data;
        });

        // ---------------- 动态 (StMomentApi) ----------------

        // 全部动态 (the request carries no token)
        b.get("api/cms/moment/list", r -> momentRows(s, r, s.table("moment")));

        // 我的动态
        b.get("api/cms/moment/list/private", r -> {
            long userId = r.userId();
            return momentRows(s, r, s.where("moment", x -> Store.same(x.get("userId"), userId)));
        });

        // 发布动态 (说说, 文章, 短视频)
        b.post("api/cms/moment/publish", r -> {
            JSONObject user = r.user();
            JSONObject body = r.body();
            String title = body.getString("title");
            String content = body.getString("content");
            if ((title == null || title.trim().isEmpty()) && (content == null || content.trim().isEmpty())) {
                throw new Backend.ApiError(500, "请输入要发布的内容");
            }
            JSONObject moment = new JSONObject();
            moment.put("userId", user.get("userId"));
            moment.put("title", title);
            // pictures come as base64 (the content's img tags, the picture list) and are kept as
            // files the lists and the page can show, one file a picture
            Map<String, String> files = new HashMap<>();
            Matcher img = Pattern.compile("<img src=\"([^\"]*)\"").matcher(content == null ? "" : content);
            StringBuffer kept = new StringBuffer();
            while (img.find()) {
                img.appendReplacement(kept, Matcher.quoteReplacement("<img src=\"" + files.computeIfAbsent(img.group(1), x -> saveImage(s, x)) + "\""));
            }
            moment.put("content", content == null ? null : img.appendTail(kept).toString());
            JSONArray images = body.getString("images") == null ? new JSONArray() : JSON.parseArray(body.getString("images"));
            for (Object image : images) {
                ((JSONObject) image).put("src", files.computeIfAbsent(((JSONObject) image).getString("src"), x -> saveImage(s, x)));
            }
            moment.put("imageVos", images.toJSONString());
            moment.put("type", body.getIntValue("type"));
            moment.put("categoryId", body.get("categoryId"));
            moment.put("lat", body.get("lat"));
            moment.put("lng", body.get("lng"));
            moment.put("aliyunVideoId", body.get("aliyunVideoId"));
            moment.put("createTime", Store.now());
            moment.put("clicks", 0);
            moment.put("shareCount", 0);
            moment.put("starCount", 0);
            moment.put("commentCount", 0);
            moment.put("momentType", 0);
            s.insert("moment", "momentId", moment);
            return null;
        });

        // 删除动态 (ids joined by ","), the user's own only
        b.delete("api/cms/moment/{momentIds}", r -> {
            long userId = r.userId();
            List<JSONObject> moments = new ArrayList<>();
            for (String id : r.path("momentIds").split(",")) {
                JSONObject moment = s.get("moment", "momentId", id.trim(), "动态不存在");
                if (!Store.same(moment.get("userId"), userId)) {
                    throw new Backend.ApiError(500, "只能删除自己发布的动态");
                }
                moments.add(moment);
            }
            for (JSONObject moment : moments) {
                s.remove("moment", "momentId", moment.get("momentId"));
                s.remove("moment_comment", "momentId", moment.get("momentId"));
                s.remove("moment_star", "momentId", moment.get("momentId"));
            }
            return null;
        });

        // 评论列表: top comments with their first replies, and the reader's star and follow
        // 动态详情页 (the moment page's WebView): its title, text and pictures
        b.get("api/cms/moment/{momentId}", r -> {
            JSONObject moment = s.get("moment", "momentId", r.path("momentId"), "动态不存在");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                    .append(moment.getString("title")).append("</h3><p>")
                    .append(moment.getString("content") == null ? "" : moment.getString("content")).append("</p>");
            String images = moment.getString("imageVos");
            if (images != null && images.startsWith("[")) {
                for (Object image : JSON.parseArray(images)) {
                    // a picture the content shows already is not shown again
                    if (!html.toString().contains("\"" + ((JSONObject) image).getString("src") + "\"")) {
                        html.append("<img src=\"").append(((JSONObject) image).getString("src")).append("\" width=\"100%\"/>");
                    }
                }
            }
            return Backend.Raw.html(html.append("</body></html>").toString());
        });

        b.get("api/cms/moment/{momentId}/comments", r -> {
            JSONObject viewer = r.userOrNull();
            JSONObject moment = s.get("moment", "momentId", r.path("momentId"), "动态不存在");
            List<JSONObject> top = newest(s.where("moment_comment", x -> Store.same(x.get("momentId"), moment.get("momentId"))
                    && x.get("parentCommentId") == null), "commentId");
            JSONArray rows = new JSONArray();
            for (JSONObject comment : r.page(top)) {
                List<JSONObject> replies = replies(s, comment);
                rows.add(commentView(s, comment, replies.subList(0, Math.min(2, replies.size())), replies.size()));
            }
            JSONObject comments = new JSONObject();
            comments.put("rows", rows);
            comments.put("total", s.where("moment_comment", x -> Store.same(x.get("momentId"), moment.get("momentId"))).size());
            JSONObject data = new JSONObject();
            data.put("comments", comments);
            data.put("subscribed", viewer != null && following(s, viewer.get("userId"), moment.get("userId")));
            data.put("isThumbuped", viewer != null && starred(s, viewer.get("userId"), moment.get("momentId")));
            data.put("shareCount", moment.getIntValue("shareCount"));
            data.put("starCount", moment.getIntValue("starCount"));
            data.put("ad", null);
            return data;
        });

        // 一条评论及其回复
        b.get("api/cms/moment/{momentId}/comments/{parentCommentId}", r -> {
            JSONObject comment = s.get("moment_comment", "commentId", r.path("parentCommentId"), "评论不存在");
            List<JSONObject> replies = replies(s, comment);
            return commentView(s, comment, r.page(replies), replies.size());
        });

        // 评论、回复 (parentCommentId names the comment replied under)
        b.post("api/cms/moment/comment/{momentId}", r -> {
            JSONObject user = r.user();
            JSONObject moment = s.get("moment", "momentId", r.path("momentId"), "动态不存在");
            String content = r.body().getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.ApiError(500, "请输入评论内容");
            }
            Object parent = r.body().get("parentCommentId");
            if (parent != null && s.find("moment_comment", "commentId", parent) == null) {
                throw new Backend.ApiError(500, "评论不存在");
            }
            JSONObject comment = new JSONObject();
            comment.put("momentId", moment.get("momentId"));
            comment.put("parentCommentId", parent);
            comment.put("userId", user.get("userId"));
            comment.put("toUser", r.body().get("toUser"));
            comment.put("content", content);
            comment.put("createTime", Store.now());
            s.insert("moment_comment", "commentId", comment);
            moment.put("commentCount", moment.getIntValue("commentCount") + 1);
            return null;
        });

        // 点赞、取消点赞
        b.put("api/cms/moment/star/{momentId}", r -> {
            long userId = r.userId();
            JSONObject moment = s.get("moment", "momentId", r.path("momentId"), "动态不存在");
            if (!starred(s, userId, moment.get("momentId"))) {
                JSONObject star = new JSONObject();
                star.put("momentId", moment.get("momentId"));
                star.put("userId", userId);
                s.insert("moment_star", null, star);
                moment.put("starCount", moment.getIntValue("starCount") + 1);
            }
            return null;
        });
        b.delete("api/cms/moment/star/{momentId}", r -> {
            long userId = r.userId();
            JSONObject moment = s.get("moment", "momentId", r.path("momentId"), "动态不存在");
            if (s.table("moment_star").removeIf(x -> Store.same(x.get("momentId"), moment.get("momentId")) && Store.same(x.get("userId"), userId))) {
                moment.put("starCount", Math.max(0, moment.getIntValue("starCount") - 1));
            }
            return null;
        });

        // 关注、取消关注作者
        b.post("api/cms/moment/subscribe/{userId}", r -> {
            long userId = r.userId();
            JSONObject author = s.get("user", "userId", r.path("userId"), "用户不存在");
            if (Store.same(author.get("userId"), userId)) {
                throw new Backend.ApiError(500, "不能关注自己");
            }
            if (!following(s, userId, author.get("userId"))) {
                JSONObject follow = new JSONObject();
                follow.put("userId", userId);
                follow.put("authorId", author.get("userId"));
                follow.put("createTime", Store.now());
                s.insert("moment_follow", null, follow);
            }
            return null;
        });
        b.delete("api/cms/moment/subscribe/{userId}", r -> {
            long userId = r.userId();
            s.table("moment_follow").removeIf(x -> Store.same(x.get("userId"), userId) && Store.same(x.get("authorId"), r.path("userId")));
            return null;
        });

        // 分享
        b.put("api/cms/moment/share/{momentId}", r -> {
            r.user();
            JSONObject moment = s.get("moment", "momentId", r.path("momentId"), "动态不存在");
            moment.put("shareCount", moment.getIntValue("shareCount") + 1);
            return null;
        });
    }

    // ---------------- helpers ----------------

    /** The package, open for sign-up, that the user has not signed up for yet. */
    static JSONObject checkSignup(Store s, JSONObject user, Long enrollId) {
        JSONObject enroll = s.get("yoosure_enroll", "enrollId", enrollId, "套餐不存在");
        String now = Store.now();
        if (now.compareTo(enroll.getString("startTime")) < 0) {
            throw new Backend.ApiError(500, "报名未开始");
        }
        if (now.compareTo(enroll.getString("endTime")) > 0) {
            throw new Backend.ApiError(500, "报名已截止");
        }
        if (user.getString("realname") == null || user.getString("realname").isEmpty()) {
            throw new Backend.ApiError(10103, "请先完善您的学员信息");
        }
        if (!s.where("yoosure_record", x -> Store.same(x.get("enrollId"), enrollId) && Store.same(x.get("userId"), user.get("userId"))
                && x.getIntValue("status") >= 0).isEmpty()) {
            throw new Backend.ApiError(500, "您已报名该游学，请在报名记录中查看");
        }
        return enroll;
    }

    /** A package as the lists read it: its sign-ups' members (for the avatars) as JSON text. */
    static JSONObject enrollView(Store s, JSONObject enroll) {
        JSONObject view = (JSONObject) enroll.clone();
        view.remove("clauses");
        view.remove("content");
        JSONArray members = new JSONArray();
        List<JSONObject> records = s.where("yoosure_record", x -> Store.same(x.get("enrollId"), enroll.get("enrollId")) && x.getIntValue("status") >= 0);
        for (JSONObject record : records.subList(0, Math.min(5, records.size()))) {
            JSONObject user = s.find("user", "userId", record.get("userId"));
            JSONObject member = new JSONObject();
            member.put("realname", user == null ? null : user.get("realname"));
            member.put("avatar", user == null ? null : user.get("avatar"));
            members.add(member);
        }
        view.put("members", members.toJSONString());
        view.put("enrollCount", records.size());
        view.put("collegeName", collegeName(s, enroll));
        return view;
    }

    static String collegeName(Store s, JSONObject enroll) {
        JSONObject college = s.find("yoosure_college", "collegeId", enroll.get("collegeId"));
        return college == null ? null : college.getString("collegeName");
    }

    static JSONObject ownRecord(Store s, long userId, Object recordId) {
        JSONObject record = s.find("yoosure_record", "recordId", recordId);
        if (record == null || !Store.same(record.get("userId"), userId)) {
            throw new Backend.ApiError(500, "报名记录不存在");
        }
        return record;
    }

    /** The active records of the record's team for the same package. */
    static List<JSONObject> teamRecords(Store s, JSONObject record) {
        return s.where("yoosure_record", x -> record.get("teamId") != null && Store.same(x.get("teamId"), record.get("teamId"))
                && Store.same(x.get("enrollId"), record.get("enrollId")) && x.getIntValue("status") >= 0);
    }

    /** A member pays alone once the leader has paid; before that the leader pays for the team. */
    static int payable(Store s, JSONObject record) {
        if (record.getIntValue("enrollType") != 3) {
            return 1;
        }
        for (JSONObject other : teamRecords(s, record)) {
            if (other.getIntValue("enrollType") == 2 && other.getIntValue("status") == 0) {
                return 0;
            }
        }
        return 1;
    }

    /** How many people the record pays for: a leader also pays for the unpaid members. */
    static int payCount(Store s, JSONObject record) {
        if (record.get("payCount") != null) {
            return record.getIntValue("payCount");
        }
        int count = 1;
        if (record.getIntValue("enrollType") == 2) {
            for (JSONObject other : teamRecords(s, record)) {
                if (other.getIntValue("enrollType") == 3 && other.getIntValue("status") == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    static void markPaid(JSONObject record) {
        record.put("status", 1);
        record.put("payTime", Store.now());
    }

    /** The review passes once the student info and the health report (where needed) are there. */
    static void audit(Store s, JSONObject record) {
        JSONObject enroll = s.find("yoosure_enroll", "enrollId", record.get("enrollId"));
        JSONObject user = s.find("user", "userId", record.get("userId"));
        boolean complete = user != null && user.getString("realname") != null && !user.getString("realname").isEmpty()
                && (!enroll.getBooleanValue("needHealthReport") || record.getString("healthReport") != null);
        record.put("auditStatus", complete ? 1 : 0);
    }

    /** A record as the record screens read it, with its package, team and what is to pay. */
    static JSONObject recordView(Store s, JSONObject record) {
        JSONObject view = (JSONObject) record.clone();
        JSONObject enroll = s.find("yoosure_enroll", "enrollId", record.get("enrollId"));
        JSONObject user = s.find("user", "userId", record.get("userId"));
        for (String key : new String[]{"packageId", "collegeId", "packageName", "baseName", "enrollFee", "insurance"}) {
            view.put(key, enroll.get(key));
        }
        view.put("collegeName", collegeName(s, enroll));
        JSONObject team = record.get("teamId") == null ? null : s.find("yoosure_team", "teamId", record.get("teamId"));
        view.put("teamName", team == null ? null : team.get("teamName"));
        view.put("upperLimit", team == null ? 0 : team.getIntValue("upperLimit"));
        view.put("memberCount", team == null ? 1 : members(s, team).size());
        view.put("leader", team != null && Store.same(team.get("leaderId"), record.get("userId")));
        int payCount = payCount(s, record);
        long total = (enroll.getLongValue("enrollFee") + enroll.getLongValue("insurance")) * payCount;
        view.put("payCount", payCount);
        view.put("payable", payable(s, record));
        view.put("totalAmount", record.get("paidAmount") != null ? record.getLongValue("paidAmount") : total);
        view.put("studentInfo", user != null && user.getString("realname") != null && !user.getString("realname").isEmpty());
        view.put("needHealthReport", !enroll.getBooleanValue("needHealthReport") || record.getString("healthReport") != null);
        view.put("needDisclaimerAgreement", enroll.getIntValue("signatoryType") == 0 || record.getString("disclaimerAgreement") != null);
        if (record.getIntValue("status") == 0) {
            view.put("remark", record.getIntValue("auditStatus") == 1 ? "审核已通过，请尽快完成缴费" : "请上传健康报告，审核通过后即可缴费");
            JSONObject pay = s.find("payOrder", "orderNo", record.get("orderNo"));
            if (pay == null) {
                PayEndpoints.open(s, "yoosure", record.getLongValue("userId"), record.getString("orderNo"), total, enroll.getString("packageName"));
            } else if (pay.getIntValue("status") == 0) {
                pay.put("amount", total);
            }
        }
        return view;
    }

    static List<JSONObject> members(Store s, JSONObject team) {
        List<JSONObject> members = s.where("yoosure_team_member", x -> Store.same(x.get("teamId"), team.get("teamId")));
        members.sort(Comparator.comparing(x -> !x.getBooleanValue("leader")));
        return members;
    }

    static JSONObject member(Store s, JSONObject team, Object userId) {
        for (JSONObject member : members(s, team)) {
            if (Store.same(member.get("userId"), userId)) {
                return member;
            }
        }
        return null;
    }

    static void addMember(Store s, JSONObject team, JSONObject user, boolean leader) {
        JSONObject member = new JSONObject();
        member.put("teamId", team.get("teamId"));
        member.put("userId", user.get("userId"));
        member.put("leader", leader);
        s.insert("yoosure_team_member", "relationId", member);
    }

    static JSONObject memberView(Store s, JSONObject member) {
        JSONObject user = s.find("user", "userId", member.get("userId"));
        JSONObject idcard = s.find("idcard", "userId", member.get("userId"));
        JSONObject view = new JSONObject();
        view.put("relationId", member.get("relationId"));
        view.put("leader", member.getBooleanValue("leader"));
        view.put("realname", user == null ? "" : displayName(user));
        view.put("mobile", user == null ? "" : user.getString("mobile"));
        view.put("avatar", user == null ? null : user.get("avatar"));
        view.put("idNo", idcard == null ? "" : idcard.getString("idNo"));
        return view;
    }

    static JSONObject teamView(JSONObject team, long userId) {
        JSONObject view = (JSONObject) team.clone();
        view.put("leader", Store.same(team.get("leaderId"), userId));
        return view;
    }

    static String displayName(JSONObject user) {
        String name = user.getString("realname");
        return name == null || name.isEmpty() ? user.getString("username") : name;
    }

    static void putAuthor(Store s, JSONObject row, Object userId) {
        JSONObject user = s.find("user", "userId", userId);
        row.put("username", user == null ? null : user.get("username"));
        row.put("avatar", user == null ? null : user.get("avatar"));
    }

    static JSONObject momentRows(Store s, Request r, List<JSONObject> moments) {
        JSONObject viewer = r.userOrNull();
        JSONArray rows = new JSONArray();
        for (JSONObject moment : r.page(newest(moments, "momentId"))) {
            rows.add(momentView(s, moment, viewer));
        }
        JSONObject data = new JSONObject();
        data.put("rows", rows);
        return data;
    }

    /** A moment with its author; for a known reader also the star and (others' moments) the follow. */
    static JSONObject momentView(Store s, JSONObject moment, JSONObject viewer) {
        JSONObject view = (JSONObject) moment.clone();
        putAuthor(s, view, moment.get("userId"));
        if (viewer != null) {
            boolean own = Store.same(viewer.get("userId"), moment.get("userId"));
            view.put("myMoment", own);
            view.put("thumbuped", starred(s, viewer.get("userId"), moment.get("momentId")));
            view.put("status", own ? null : following(s, viewer.get("userId"), moment.get("userId")) ? 1 : 0);
        }
        return view;
    }

    static boolean starred(Store s, Object userId, Object momentId) {
        return !s.where("moment_star", x -> Store.same(x.get("userId"), userId) && Store.same(x.get("momentId"), momentId)).isEmpty();
    }

    static boolean following(Store s, Object userId, Object authorId) {
        return !s.where("moment_follow", x -> Store.same(x.get("userId"), userId) && Store.same(x.get("authorId"), authorId)).isEmpty();
    }

    /** The replies under a top comment, oldest first. */
    static List<JSONObject> replies(Store s, JSONObject comment) {
        return s.where("moment_comment", x -> Store.same(x.get("parentCommentId"), comment.get("commentId")));
    }

    static JSONObject commentView(Store s, JSONObject comment, List<JSONObject> replies, int replySize) {
        JSONObject view = (JSONObject) comment.clone();
        putAuthor(s, view, comment.get("userId"));
        JSONObject to = comment.get("toUser") == null ? null : s.find("user", "userId", comment.get("toUser"));
        view.put("toUsername", to == null ? null : to.get("username"));
        JSONArray rows = new JSONArray();
        for (JSONObject reply : replies) {
            JSONObject row = (JSONObject) reply.clone();
            putAuthor(s, row, reply.get("userId"));
            JSONObject replyTo = reply.get("toUser") == null ? null : s.find("user", "userId", reply.get("toUser"));
            row.put("toUsername", replyTo == null ? null : replyTo.get("username"));
            rows.add(row);
        }
        view.put("replies", rows);
        view.put("replySize", replySize);
        return view;
    }

    /** Newest first, by the id the rows get in order. */
    static List<JSONObject> newest(List<JSONObject> rows, String idField) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JSONObject x) -> x.getLongValue(idField)).reversed());
        return sorted;
    }

    /** Keeps a base64 image sent by the app (table file) and gives its address; null when none. */
    static String saveImage(Store s, String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }
        if (base64.startsWith("http://") || base64.startsWith("https://")) {
            return base64;
        }
        JSONObject file = new JSONObject();
        file.put("name", "yoosure_upload_" + s.newId() + ".jpg");
        file.put("contentType", "image/jpeg");
        file.put("base64", base64);
        s.insert("file", null, file);
        return Backend.ROOT + "files/" + file.getString("name");
    }


}
