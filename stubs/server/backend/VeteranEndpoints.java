/*
 * Part of the backend stand-in (see Backend): the endpoints of the activities (veteran) part
 * (VeteranApi, ActivityEnrollApi, ActivityPayApi, EnrollStepApi). Activities, their programme
 * types, banners and votes, the members' details, teams and their members, the enrollment steps,
 * the reported programmes and the orders live in veteran_* tables. Fees are whole yuan, as the
 * screens show them; an order is paid from the wallet through PayEndpoints in fen. The activity
 * home's hot articles are the "article" rows of category 0, the category its "more" asks for.
 * A refused request answers a non-zero code with its message in data, which the screens show.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class VeteranEndpoints {

    private static final String PART = "veteran";

    private VeteranEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        PayEndpoints.onPaid(PART, pay -> {
            JSONObject order = s.find("veteran_order", "orderNo", pay.get("orderNo"));
            if (order != null) {
                order.put("orderStatus", 1);
                order.put("payTime", Store.now());
            }
        });

        // ---------------- 首页、活动 (VeteranApi, ActivityEnrollApi)

        // 首页: the banners and the first page of the hot articles
        b.get("api/activity/index", r -> {
            JSONArray banners = new JSONArray();
            for (JSONObject banner : s.table("veteran_banner")) {
                JSONObject row = new JSONObject();
                row.put("imgUrl", banner.get("imgUrl"));
                row.put("href", banner.get("href"));
                banners.add(row);
            }
            List<JSONObject> hots = s.where("article", x -> Store.same(x.get("categoryId"), 0));
            hots.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
            JSONArray rows = new JSONArray();
            for (JSONObject article : hots.subList(0, Math.min(5, hots.size()))) {
                JSONObject copy = (JSONObject) article.clone();
                copy.remove("content");
                rows.add(copy);
            }
            JSONObject data = new JSONObject();
            data.put("banners", banners);
            data.put("hots", rows);
            return data;
        });

        // 轮播图链接的页面
        b.get("api/activity/banner/{bannerId}", r -> {
            JSONObject banner = s.get("veteran_banner", "bannerId", r.path("bannerId"), "页面不存在");
            return Backend.Raw.html(Backend.page(banner.getString("title"), banner.getString("content")));
        });

        // 活动报名列表
        b.get("api/activity/enrollList", r -> {
            JSONObject user = r.userOrNull();
            JSONArray rows = new JSONArray();
            for (JSONObject activity : r.page(s.table("veteran_activity"))) {
                rows.add(activityView(s, activity, user == null ? 0 : user.getLongValue("userId")));
            }
            return rows;
        });

        // 活动详情页
        b.get("api/activity/detail/{activityId}", r -> {
            JSONObject activity = s.get("veteran_activity", "activityBaseId", r.path("activityId"), "活动不存在");
            return Backend.Raw.html(Backend.page(activity.getString("activityName"), "<p>主办方：" + activity.getString("organizer") + "</p>"
                    + "<p>活动地址：" + activity.getString("address") + "</p>"
                    + "<p>报名时间：" + activity.getString("startTime") + " 至 " + activity.getString("endTime") + "</p>"
                    + activity.getString("content")));
        });

        // 费用条款页
        b.get("api/activity/fee/{activityId}", r -> {
            JSONObject activity = s.get("veteran_activity", "activityBaseId", r.path("activityId"), "活动不存在");
            return Backend.Raw.html(Backend.page("费用条款", "<p>报名费：¥" + activity.getLongValue("enrollFee") + "/人，保险费：¥"
                    + activity.getLongValue("insurance") + "/人</p>" + activity.getString("feeTerms")));
        });

        // 我参加的活动: the activities the user has an enrollment of
        b.get("api/activity/myEnrollList", r -> {
            long userId = r.userId();
            List<JSONObject> mine = s.where("veteran_activity", a -> !s.where("veteran_steps",
                    x -> own(x, userId) && Store.same(x.get("activityId"), a.get("activityBaseId"))).isEmpty());
            JSONArray rows = new JSONArray();
            for (JSONObject activity : r.page(mine)) {
                rows.add(activityView(s, activity, userId));
            }
            return rows;
        });

        // 投票列表
        b.get("api/activity/vote/list", r -> {
            JSONObject data = new JSONObject();
            data.put("rows", new JSONArray(new ArrayList<Object>(r.page(s.table("veteran_vote")))));
            return data;
        });

        // 投票页: the programmes of the vote with their votes
        b.get("api/activity/vote/{activityId}", r -> {
            JSONObject vote = s.get("veteran_vote", "activityBaseId", r.path("activityId"), "投票不存在");
            StringBuilder body = new StringBuilder("<p>投票时间：" + vote.getString("startTime") + " 至 " + vote.getString("endTime") + "</p><ol>");
            for (JSONObject item : s.where("veteran_voteItem", x -> Store.same(x.get("voteId"), vote.get("voteId")))) {
                body.append("<li>").append(item.getString("showName")).append("（").append(item.getString("teamName"))
                        .append("）").append(item.getIntValue("votes")).append("票</li>");
            }
            return Backend.Raw.html(Backend.page(vote.getString("activityName"), body.append("</ol>").toString()));
        });

        // ---------------- 成员信息、团队 (ActivityEnrollApi, VeteranApi)

        // 成员信息登记: kept per user
        b.post("api/activity/memberRegister", safe(r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            for (String key : new String[]{"memberName", "memberPhone", "memberSex", "memberAge", "memberNation"}) {
                if (body.getString(key) == null || body.getString(key).trim().isEmpty()) {
                    throw refuse(500, "请完整填写成员信息");
                }
            }
            JSONObject member = s.find("veteran_member", "userId", userId);
            if (member == null) {
                member = new JSONObject();
                member.put("userId", userId);
                s.insert("veteran_member", null, member);
            }
            for (String key : new String[]{"memberName", "memberPhone", "memberSex", "memberAge", "memberNation", "memberIdcard"}) {
                member.put(key, body.getString(key));
            }
            return "保存成功";
        }));

        // 我的团队: the teams the user leads or belongs to
        b.get("api/activity/teamList", safe(r -> {
            long userId = needMember(s, r);
            String words = r.query("words");
            List<JSONObject> teams = s.where("veteran_team", t -> {
                JSONObject relation = relation(s, t, userId);
                return relation != null && relation.getIntValue("joinStatus") != 2
                        && (r.queryInt("activityId", 0) == 0 || Store.same(t.get("activityId"), r.query("activityId")))
                        && (words == null || t.getString("teamName").contains(words));
            });
            return teamViews(s, r.page(teams), userId);
        }));

        // 领队的团队
        b.get("api/activity/team/leader/list", safe(r -> {
            long userId = needMember(s, r);
            List<JSONObject> teams = s.where("veteran_team", t -> Store.same(t.get("leaderId"), userId));
            JSONObject data = new JSONObject();
            data.put("list", teamViews(s, r.page(teams), userId));
            return data;
        }));

        // 可申请加入的团队: the other leaders' teams of the activity, by name
        b.get("api/activity/enroll/steps/team/list", safe(r -> {
            long userId = needMember(s, r);
            String keyword = r.query("keyword");
            List<JSONObject> teams = s.where("veteran_team", t -> inActivity(s, t, r.query("activityId"))
                    && !Store.same(t.get("leaderId"), userId)
                    && (keyword == null || t.getString("teamName").contains(keyword)));
            JSONObject data = new JSONObject();
            data.put("list", teamViews(s, r.page(teams), userId));
            return data;
        }));

        // 团队信息: the team, its leader, the user's own membership and the other members
        b.get("api/activity/team/init", safe(r -> {
            long userId = r.userId();
            JSONObject team = team(s, r.query("teamId"));
            JSONObject data = new JSONObject();
            data.put("team", teamView(s, team, userId));
            data.put("isLeader", Store.same(team.get("leaderId"), userId) ? 1 : 0);
            JSONObject leader = null;
            JSONObject me = null;
            JSONArray members = new JSONArray();
            for (JSONObject relation : s.where("veteran_relation", x -> Store.same(x.get("teamId"), team.get("teamId")))) {
                if (relation.getIntValue("isLeader") == 1) {
                    leader = memberView(s, relation);
                } else {
                    members.add(memberView(s, relation));
                }
                if (Store.same(relation.get("userId"), userId)) {
                    me = memberView(s, relation);
                }
            }
            data.put("leader", leader);
            data.put("me", me);
            data.put("members", members);
            return data;
        }));

        // 创建团队: the user leads it
        b.post("api/activity/team/create", safe(r -> {
            long userId = needMember(s, r);
            String name = r.body().getString("teamName");
            Long activityId = r.body().getLong("activityId");
            if (name == null || name.trim().isEmpty()) {
                throw refuse(500, "请填写团队名称");
            }
            activity(s, activityId);
            if (!s.where("veteran_team", t -> inActivity(s, t, activityId) && name.equals(t.getString("teamName"))).isEmpty()) {
                throw refuse(500, "该团队名称已存在");
            }
            JSONObject team = new JSONObject();
            team.put("activityId", activityId);
            team.put("teamName", name);
            team.put("teamSummary", r.body().getString("teamSummary"));
            team.put("leaderId", userId);
            team.put("upperLimit", 30);
            team.put("createTime", Store.now());
            s.insert("veteran_team", "teamId", team);
            team.put("inviteCode", "HD" + team.get("teamId"));
            addRelation(s, team, userId, 1, 1);
            JSONObject data = new JSONObject();
            data.put("teamInfo", teamView(s, team, userId));
            return data;
        }));

        // 队员审核: 1 agrees, 2 rejects or removes
        b.post("api/activity/memberApprove", safe(r -> {
            long userId = r.userId();
            JSONObject relation = s.find("veteran_relation", "relationId", r.body().get("relationId"));
            if (relation == null) {
                throw refuse(500, "该成员不存在");
            }
            leaderOnly(team(s, relation.get("teamId")), userId, "只有领队可以审核成员");
            int joinStatus = r.body().getIntValue("joinStatus");
            if (relation.getIntValue("isLeader") == 1 || (joinStatus != 1 && joinStatus != 2)) {
                throw refuse(500, "无法审核该成员");
            }
            relation.put("joinStatus", joinStatus);
            return "操作成功";
        }));

        // 退出团队
        b.post("api/activity/team/leave", safe(r -> {
            long userId = r.userId();
            JSONObject team = team(s, r.body().get("teamId"));
            JSONObject relation = relation(s, team, userId);
            if (relation == null) {
                throw refuse(500, "您不在该团队中");
            }
            if (relation.getIntValue("isLeader") == 1) {
                throw refuse(500, "领队不能退出团队，请解散团队");
            }
            s.remove("veteran_relation", "relationId", relation.get("relationId"));
            return "您已退出该团队";
        }));

        // 解散团队
        b.post("api/activity/team/cancel", safe(r -> {
            JSONObject team = team(s, r.body().get("teamId"));
            leaderOnly(team, r.userId(), "只有领队可以解散团队");
            s.remove("veteran_relation", "teamId", team.get("teamId"));
            s.remove("veteran_team", "teamId", team.get("teamId"));
            return "团队已解散";
        }));

        // 修改团队名称、介绍
        b.post("api/activity/team/edit", safe(r -> {
            JSONObject team = team(s, r.body().get("teamId"));
            leaderOnly(team, r.userId(), "只有领队可以修改团队信息");
            String name = r.body().getString("teamName");
            if (name == null || name.trim().isEmpty()) {
                throw refuse(500, "请填写团队名称");
            }
            team.put("teamName", name);
            team.put("teamSummary", r.body().getString("teamSummary"));
            return "修改成功";
        }));

        // 修改团队头像: the Base64 JPEG is kept as a file the stand-in serves
        b.post("api/activity/team/avatar", safe(r -> {
            JSONObject team = team(s, r.body().get("teamId"));
            leaderOnly(team, r.userId(), "只有领队可以修改团队头像");
            String avatar = r.body().getString("avatar");
            if (avatar == null || avatar.isEmpty()) {
                throw refuse(500, "请选择图片");
            }
            JSONObject file = new JSONObject();
            file.put("name", "veteran_team_" + team.get("teamId") + "_" + s.newId() + ".jpg");
            file.put("contentType", "image/jpeg");
            file.put("base64", avatar);
            s.insert("file", null, file);
            team.put("teamImgurl", Backend.ROOT + "files/" + file.getString("name"));
            return "上传成功";
        }));

        // ---------------- 节目 (ActivityEnrollApi)

        // 节目类型, each with the form its programmes fill in
        b.get("api/activity/typeList", r -> s.where("veteran_type", x -> Store.same(x.get("activityId"), r.query("activityId"))));

        // 团队在活动中上报的节目
        b.get("api/activity/showItemList", safe(r -> {
            long userId = r.userId();
            JSONObject team = s.find("veteran_team", "teamId", r.query("teamId"));
            JSONObject data = new JSONObject();
            data.put("items", s.where("veteran_item", x -> Store.same(x.get("activityBaseId"), r.query("activityBaseId"))
                    && Store.same(x.get("teamId"), r.query("teamId"))));
            data.put("isLeader", team != null && Store.same(team.get("leaderId"), userId) ? 1 : 0);
            return data;
        }));

        // 新增、修改节目: an edited programme waits for review again
        b.post("api/activity/saveShowItem", safe(r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            String typeCode = body.getString("typeCode");
            JSONObject item;
            if (body.get("recordsId") != null) {
                item = s.find("veteran_item", "recordsId", body.get("recordsId"));
                if (item == null) {
                    throw refuse(500, "节目不存在");
                }
                leaderOnly(team(s, item.get("teamId")), userId, "只有领队可以修改节目");
            } else {
                JSONObject team = team(s, body.get("teamId"));
                leaderOnly(team, userId, "只有领队可以上报节目");
                if (typeCode == null || typeCode.isEmpty()) {
                    throw refuse(500, "请选择节目类型");
                }
                item = new JSONObject();
                item.put("activityBaseId", body.getLong("activityId"));
                item.put("teamId", team.get("teamId"));
                item.put("memberId", userId);
                s.insert("veteran_item", "recordsId", item);
            }
            if (typeCode != null && !typeCode.isEmpty()) {
                item.put("typeCode", typeCode);
            }
            JSONArray fields = JSONArray.parseArray(body.getString("itemJson"));
            item.put("itemJson", body.getString("itemJson"));
            item.put("programName", fields == null || fields.isEmpty() ? "" : fields.getJSONObject(0).getString("value"));
            item.put("enrollStatus", 0);
            item.remove("approveContent");
            return "节目已提交，等待审核";
        }));

        // 删除节目
        b.post("api/activity/delShowItem", safe(r -> {
            JSONObject item = s.find("veteran_item", "recordsId", r.body().get("recordsId"));
            if (item == null) {
                throw refuse(500, "节目不存在");
            }
            leaderOnly(team(s, item.get("teamId")), r.userId(), "只有领队可以删除节目");
            s.remove("veteran_item", "recordsId", item.get("recordsId"));
            return "删除成功";
        }));

        // ---------------- 报名步骤 (EnrollStepApi)

        // 开始或继续报名: a given step, else the user's step of the activity, else a new one
        b.post("api/activity/enroll/steps/init", safe(r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            JSONObject step;
            if (body.getLongValue("stepsId") > 0) {
                step = ownStep(s, body.get("stepsId"), userId);
            } else {
                JSONObject activity = activity(s, body.get("activityId"));
                List<JSONObject> steps = s.where("veteran_steps", x -> own(x, userId) && Store.same(x.get("activityId"), activity.get("activityBaseId")));
                if (!steps.isEmpty()) {
                    step = steps.get(0);
                } else {
                    if (activity.getIntValue("activityStatus") != 1) {
                        throw refuse(500, "活动报名已结束");
                    }
                    step = new JSONObject();
                    step.put("userId", userId);
                    step.put("activityId", activity.get("activityBaseId"));
                    step.put("joinType", 0);
                    step.put("stepsStatus", 0);
                    step.put("enrollTime", Store.now());
                    step.put("delFlag", 0);
                    s.insert("veteran_steps", "stepsId", step);
                    step.put("enrollCode", "BM" + step.get("stepsId"));
                }
            }
            return stepReply(step);
        }));

        // 报名进入下一步: the paid order finishes it, a team sets the way, else the current step is done.
        // Personal: 0 资料 1 方式 2 缴费 3 完成; team: 0 资料 1 方式 2 节目 3 审核 4 缴费 5 完成
        b.post("api/activity/enroll/steps/update", safe(r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            JSONObject step = ownStep(s, body.get("stepId"), userId);
            int status = step.getIntValue("stepsStatus");
            if (body.getString("orderNo") != null) {
                JSONObject order = s.find("veteran_order", "orderNo", body.getString("orderNo"));
                if (order == null || order.getIntValue("orderStatus") != 1 || !covers(order, userId)) {
                    throw refuse(500, "订单尚未支付");
                }
                step.put("orderNo", order.get("orderNo"));
                step.put("stepsStatus", step.getIntValue("joinType") == 1 ? 5 : 3);
                step.put("finishTime", Store.now());
            } else if (body.get("teamId") != null) {
                if (body.get("joinType") == null) {
                    throw refuse(500, "请选择报名方式");
                }
                JSONObject team = team(s, body.get("teamId"));
                int joinType = body.getIntValue("joinType");
                if (joinType == 1) {
                    leaderOnly(team, userId, "您不是该团队的领队");
                } else if (Store.same(team.get("leaderId"), userId)) {
                    throw refuse(500, "您是该团队的领队，请选择团队报名");
                } else if (relation(s, team, userId) == null) {
                    addRelation(s, team, userId, 0, 0);
                }
                step.put("teamId", team.get("teamId"));
                step.put("joinType", joinType);
                step.put("stepsStatus", 2);
            } else if (status == 0) {
                if (s.find("veteran_member", "userId", userId) == null) {
                    throw refuse(500, "请先填写个人信息");
                }
                step.put("stepsStatus", 1);
            } else if (status == 1) {
                throw refuse(500, "请选择报名方式");
            } else if (step.getIntValue("joinType") == 1 && status == 2) {
                if (s.where("veteran_item", x -> Store.same(x.get("activityBaseId"), step.get("activityId"))
                        && Store.same(x.get("teamId"), step.get("teamId"))).isEmpty()) {
                    throw refuse(500, "请先上报节目");
                }
                step.put("stepsStatus", 3);
            } else if (step.getIntValue("joinType") == 1 && status == 3) {
                step.put("stepsStatus", 4);
            } else {
                throw refuse(500, "请先完成缴费");
            }
            return stepReply(step);
        }));

        // 报名记录, of one activity or of all
        b.get("api/activity/enroll/steps/history/list", r -> {
            long userId = r.userId();
            List<JSONObject> steps = s.where("veteran_steps", x -> own(x, userId)
                    && (r.queryInt("activityId", 0) == 0 || Store.same(x.get("activityId"), r.query("activityId"))));
            steps.sort(Comparator.comparing((JSONObject x) -> x.getString("enrollTime")).reversed());
            JSONArray list = new JSONArray();
            for (JSONObject step : r.page(steps)) {
                list.add(historyView(s, step));
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });

        // 删除报名记录
        b.post("api/activity/enroll/steps/delete", safe(r -> {
            ownStep(s, r.body().get("stepsId"), r.userId()).put("delFlag", 1);
            return "删除成功";
        }));

        // ---------------- 订单 (ActivityPayApi)

        // 个人报名订单: the open one, or a new one; 409 with the order when the user has paid already
        b.post("api/activity/order/create", safe(r -> {
            long userId = r.userId();
            JSONObject activity = activity(s, r.body().get("activityId"));
            Object activityId = activity.get("activityBaseId");
            JSONObject paid = paidOrder(s, activityId, userId);
            if (paid != null) {
                throw refuse(409, "您已缴纳该活动的报名费", orderReply(paid, "您已缴纳该活动的报名费"));
            }
            List<JSONObject> open = s.where("veteran_order", x -> own(x, userId) && x.get("teamId") == null
                    && Store.same(x.get("activityId"), activityId) && x.getIntValue("orderStatus") == 0);
            if (!open.isEmpty()) {
                return orderReply(open.get(0), null);
            }
            List<Long> members = new ArrayList<>();
            members.add(userId);
            return orderReply(newOrder(s, userId, activity, null, members, activity.getString("activityName") + " 个人报名费"), null);
        }));

        // 团队报名订单: the approved members not paid for yet; 409 with the order when all are paid
        b.post("api/activity/order/team/create", safe(r -> {
            long userId = r.userId();
            JSONObject team = team(s, r.body().get("teamId"));
            leaderOnly(team, userId, "只有领队可以为团队缴费");
            JSONObject activity = activity(s, r.body().get("activityId"));
            Object activityId = activity.get("activityBaseId");
            List<JSONObject> open = s.where("veteran_order", x -> own(x, userId) && Store.same(x.get("teamId"), team.get("teamId"))
                    && Store.same(x.get("activityId"), activityId) && x.getIntValue("orderStatus") == 0);
            if (!open.isEmpty()) {
                return orderReply(open.get(0), null);
            }
            List<Long> members = new ArrayList<>();
            for (JSONObject relation : s.where("veteran_relation", x -> Store.same(x.get("teamId"), team.get("teamId")) && x.getIntValue("joinStatus") == 1)) {
                if (paidOrder(s, activityId, relation.getLongValue("userId")) == null) {
                    members.add(relation.getLongValue("userId"));
                }
            }
            if (members.isEmpty()) {
                JSONObject paid = paidOrder(s, activityId, userId);
                if (paid == null) {
                    throw refuse(500, "没有需要缴费的成员");
                }
                throw refuse(409, "团队成员均已缴费", orderReply(paid, "团队成员均已缴费"));
            }
            return orderReply(newOrder(s, userId, activity, team, members,
                    activity.getString("activityName") + " " + team.getString("teamName") + " " + members.size() + "人报名费"), null);
        }));

        // 付款记录, of one activity or of all
        b.get("api/activity/order/list", r -> {
            long userId = r.userId();
            List<JSONObject> orders = s.where("veteran_order", x -> own(x, userId) && !x.getBooleanValue("deleted")
                    && (r.queryInt("activityId", 0) == 0 || Store.same(x.get("activityId"), r.query("activityId"))));
            orders.sort(Comparator.comparing((JSONObject x) -> x.getString("orderTime")).reversed());
            JSONArray rows = new JSONArray();
            for (JSONObject order : r.page(orders)) {
                JSONObject activity = s.find("veteran_activity", "activityBaseId", order.get("activityId"));
                JSONObject row = new JSONObject();
                row.put("orderNo", order.get("orderNo"));
                row.put("activityId", order.get("activityId"));
                row.put("activityName", activity == null ? "" : activity.get("activityName"));
                row.put("imgUrl", activity == null ? "" : activity.get("coverImgurl"));
                row.put("createTime", order.get("orderTime"));
                row.put("fee", order.get("fee"));
                row.put("insurance", order.get("insurance"));
                row.put("orderStatus", order.get("orderStatus"));
                rows.add(row);
            }
            return rows;
        });

        // 订单详情
        b.get("api/activity/order/detail", safe(r -> orderReply(ownOrder(s, r.query("orderNo"), r.userId()), null)));

        // 取消订单: only an unpaid one; it can no longer be paid
        b.post("api/activity/order/cancel", safe(r -> {
            JSONObject order = ownOrder(s, r.body().getString("orderNo"), r.userId());
            if (order.getIntValue("orderStatus") != 0) {
                throw refuse(500, "该订单不能取消");
            }
            order.put("orderStatus", 2);
            s.remove("payOrder", "orderNo", order.get("orderNo"));
            JSONObject data = new JSONObject();
            data.put("msg", "订单已取消");
            return data;
        }));

        // 删除订单: a paid or cancelled one leaves the records
        b.post("api/activity/order/delete", safe(r -> {
            JSONObject order = ownOrder(s, r.body().getString("orderNo"), r.userId());
            if (order.getIntValue("orderStatus") == 0) {
                throw refuse(500, "未支付的订单不能删除");
            }
            order.put("deleted", true);
            return "订单已删除";
        }));

        // 订单所缴费的成员
        b.get("api/activity/order/payMemberList", safe(r -> {
            JSONObject order = ownOrder(s, r.query("orderNo"), r.userId());
            JSONObject activity = s.find("veteran_activity", "activityBaseId", order.get("activityId"));
            List<JSONObject> rows = new ArrayList<>();
            String payStatus = r.query("payStatus");
            if (payStatus == null || Store.same(order.get("orderStatus"), payStatus)) {
                for (Object memberId : order.getJSONArray("members")) {
                    JSONObject member = s.find("veteran_member", "userId", memberId);
                    JSONObject row = new JSONObject();
                    row.put("memberName", member == null ? "" : member.get("memberName"));
                    row.put("memberPhone", member == null ? "" : member.get("memberPhone"));
                    row.put("fee", activity.getLongValue("enrollFee"));
                    row.put("insurance", activity.getLongValue("insurance"));
                    row.put("totalFee", activity.getLongValue("enrollFee") + activity.getLongValue("insurance"));
                    row.put("orderStatus", order.get("orderStatus"));
                    rows.add(row);
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", new JSONArray(new ArrayList<Object>(r.page(rows))));
            return data;
        }));
    }

    /** A request the rules refuse: answered with the code and the message in data (or other data). */
    static final class Refused extends RuntimeException {
        final int code;
        final Object data;

        Refused(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static Refused refuse(int code, String msg) {
        return new Refused(code, msg, msg);
    }

    static Refused refuse(int code, String msg, Object data) {
        return new Refused(code, msg, data);
    }

    /** Answers a Refused with its code, message and data. */
    static Backend.Handler safe(Backend.Handler handler) {
        return r -> {
            try {
                return handler.handle(r);
            } catch (Refused e) {
                JSONObject o = new JSONObject(true);
                o.put("code", e.code);
                o.put("msg", e.getMessage());
                o.put("data", e.data);
                return new Backend.Raw(o.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        };
    }

    /** The user, who must have filled in the member's details (404 otherwise, as the screens check). */
    static long needMember(Store s, Request r) {
        long userId = r.userId();
        if (s.find("veteran_member", "userId", userId) == null) {
            throw refuse(404, "请先填写成员信息");
        }
        return userId;
    }

    static boolean own(JSONObject row, long userId) {
        return Store.same(row.get("userId"), userId) && row.getIntValue("delFlag") == 0;
    }

    static JSONObject ownStep(Store s, Object stepsId, long userId) {
        JSONObject step = s.find("veteran_steps", "stepsId", stepsId);
        if (step == null || !own(step, userId)) {
            throw refuse(500, "报名记录不存在");
        }
        return step;
    }

    static JSONObject ownOrder(Store s, String orderNo, long userId) {
        JSONObject order = s.find("veteran_order", "orderNo", orderNo);
        if (order == null || !own(order, userId) || order.getBooleanValue("deleted")) {
            throw refuse(500, "订单不存在");
        }
        return order;
    }

    static JSONObject activity(Store s, Object activityId) {
        JSONObject activity = s.find("veteran_activity", "activityBaseId", activityId);
        if (activity == null) {
            throw refuse(500, "活动不存在");
        }
        return activity;
    }

    static JSONObject team(Store s, Object teamId) {
        JSONObject team = s.find("veteran_team", "teamId", teamId);
        if (team == null) {
            throw refuse(500, "团队不存在");
        }
        return team;
    }

    static void leaderOnly(JSONObject team, long userId, String msg) {
        if (!Store.same(team.get("leaderId"), userId)) {
            throw refuse(500, msg);
        }
    }

    static JSONObject relation(Store s, JSONObject team, long userId) {
        for (JSONObject x : s.where("veteran_relation", x -> Store.same(x.get("teamId"), team.get("teamId")))) {
            if (Store.same(x.get("userId"), userId)) {
                return x;
            }
        }
        return null;
    }

    static void addRelation(Store s, JSONObject team, long userId, int isLeader, int joinStatus) {
        JSONObject relation = new JSONObject();
        relation.put("teamId", team.get("teamId"));
        relation.put("userId", userId);
        relation.put("isLeader", isLeader);
        relation.put("joinStatus", joinStatus);
        s.insert("veteran_relation", "relationId", relation);
    }

    /** A team takes part in the activity it was made for and in those its leader entered it in. */
    static boolean inActivity(Store s, JSONObject team, Object activityId) {
        return Store.same(team.get("activityId"), activityId) || !s.where("veteran_steps", x -> x.getIntValue("delFlag") == 0
                && x.getIntValue("joinType") == 1 && Store.same(x.get("teamId"), team.get("teamId"))
                && Store.same(x.get("activityId"), activityId)).isEmpty();
    }

    static boolean covers(JSONObject order, long userId) {
        return order.getJSONArray("members").stream().anyMatch(m -> Store.same(m, userId));
    }

    /** The paid order of the activity that covers the user, or null. */
    static JSONObject paidOrder(Store s, Object activityId, long userId) {
        for (JSONObject order : s.where("veteran_order", x -> Store.same(x.get("activityId"), activityId) && x.getIntValue("orderStatus") == 1)) {
            if (covers(order, userId)) {
                return order;
            }
        }
        return null;
    }

    /** A new unpaid order for the members, payable from the wallet. */
    static JSONObject newOrder(Store s, long userId, JSONObject activity, JSONObject team, List<Long> members, String content) {
        JSONObject member = s.find("veteran_member", "userId", userId);
        int n = members.size();
        JSONObject order = new JSONObject();
        order.put("orderNo", PayEndpoints.newOrderNo(s));
        order.put("userId", userId);
        order.put("activityId", activity.get("activityBaseId"));
        order.put("teamId", team == null ? null : team.get("teamId"));
        order.put("members", members);
        order.put("orderTime", Store.now());
        order.put("orderStatus", 0);
        order.put("cname", member == null ? "" : member.get("memberName"));
        order.put("tel", member == null ? "" : member.get("memberPhone"));
        order.put("orderContent", content);
        order.put("fee", activity.getLongValue("enrollFee") * n);
        order.put("insurance", activity.getLongValue("insurance") * n);
        order.put("amount", (activity.getLongValue("enrollFee") + activity.getLongValue("insurance")) * n);
        order.put("goodsCount", n);
        s.insert("veteran_order", null, order);
        PayEndpoints.open(s, PART, userId, order.getString("orderNo"), order.getLongValue("amount") * 100, content);
        return order;
    }

    /** {order} as ActivityOrderInfo reads it (with msg when given). */
    static JSONObject orderReply(JSONObject order, String msg) {
        JSONObject info = new JSONObject();
        for (String key : new String[]{"orderNo", "orderTime", "orderStatus", "cname", "tel", "orderContent", "amount", "goodsCount"}) {
            info.put(key, order.get(key));
        }
        JSONObject data = new JSONObject();
        data.put("order", info);
        if (msg != null) {
            data.put("msg", msg);
        }
        return data;
    }

    static JSONObject stepReply(JSONObject step) {
        JSONObject data = new JSONObject();
        data.put("step", step);
        return data;
    }

    static JSONObject historyView(Store s, JSONObject step) {
        JSONObject activity = s.find("veteran_activity", "activityBaseId", step.get("activityId"));
        JSONObject team = s.find("veteran_team", "teamId", step.get("teamId"));
        boolean byTeam = step.getIntValue("joinType") == 1;
        String[] names = byTeam ? new String[]{"资料填写", "选择报名方式", "上报节目", "成员审核", "待缴费", "报名完成"}
                : new String[]{"资料填写", "选择报名方式", "待缴费", "报名完成"};
        JSONObject row = new JSONObject();
        for (String key : new String[]{"stepsId", "teamId", "activityId", "joinType", "stepsStatus", "enrollTime"}) {
            row.put(key, step.get(key));
        }
        row.put("content", (activity == null ? "" : activity.getString("activityName")) + (team == null ? "" : "（" + team.getString("teamName") + "）"));
        row.put("statusName", names[Math.min(step.getIntValue("stepsStatus"), names.length - 1)]);
        return row;
    }

    /** An activity as the lists show it, with the user's payment. */
    static JSONObject activityView(Store s, JSONObject activity, long userId) {
        JSONObject row = (JSONObject) activity.clone();
        row.remove("content");
        row.remove("feeTerms");
        Object activityId = activity.get("activityBaseId");
        row.put("enrollCount", s.where("veteran_steps", x -> x.getIntValue("delFlag") == 0 && Store.same(x.get("activityId"), activityId))
                .stream().map(x -> x.getString("userId")).distinct().count());
        row.put("payStatus", userId > 0 && paidOrder(s, activityId, userId) != null ? 1 : 0);
        return row;
    }

    static JSONArray teamViews(Store s, List<JSONObject> teams, long userId) {
        JSONArray rows = new JSONArray();
        for (JSONObject team : teams) {
            rows.add(teamView(s, team, userId));
        }
        return rows;
    }

    /** A team as TeamBean reads it. */
    static JSONObject teamView(Store s, JSONObject team, long userId) {
        JSONObject activity = s.find("veteran_activity", "activityBaseId", team.get("activityId"));
        JSONObject leader = s.find("veteran_member", "userId", team.get("leaderId"));
        JSONObject row = new JSONObject();
        for (String key : new String[]{"teamId", "activityId", "teamName", "teamSummary", "teamImgurl", "upperLimit", "inviteCode"}) {
            row.put(key, team.get(key));
        }
        row.put("activityName", activity == null ? "" : activity.get("activityName"));
        row.put("createUser", team.get("leaderId"));
        row.put("leaderName", leader == null ? "" : leader.get("memberName"));
        row.put("leaderPhone", leader == null ? "" : leader.get("memberPhone"));
        row.put("memberCount", s.where("veteran_relation", x -> Store.same(x.get("teamId"), team.get("teamId")) && x.getIntValue("joinStatus") == 1).size());
        row.put("isLeader", Store.same(team.get("leaderId"), userId) ? 1 : 0);
        return row;
    }

    /** A team member as MemberInfo reads it. */
    static JSONObject memberView(Store s, JSONObject relation) {
        JSONObject member = s.find("veteran_member", "userId", relation.get("userId"));
        JSONObject row = new JSONObject();
        row.put("relationId", relation.get("relationId"));
        row.put("isLeader", relation.get("isLeader"));
        row.put("joinStatus", relation.get("joinStatus"));
        for (String key : new String[]{"memberName", "memberSex", "memberAge", "memberPhone"}) {
            row.put(key, member == null ? "" : member.get(key));
        }
        return row;
    }


}
