/*
 * Part of the backend stand-in (see Backend): the endpoints of the university part (UniversityApi,
 * StudentApi, InvoiceApi). Schools, their years, banners, districts, colleges (departments),
 * classes open for sign-up and their timetables live in uni_* tables; a sign-up makes a
 * uni_record and a payable order (paid from the wallet through PayEndpoints). Student records,
 * leave requests, clock-ins and invoices are kept per user in uni_student, uni_leave,
 * uni_attendance and uni_invoice; the real-name data in the shared table idcard. School news are
 * rows of the shared table article (with a schoolId), the textbook store a shop_store whose
 * products are rows of the shared table product. Uploaded images are kept in the table file and
 * served at ${root}files/<name>.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UniversityEndpoints {

    /** 报名记录状态: -1已取消 0待付款 1已支付 */
    private static final int CANCELLED = -1;
    private static final int UNPAID = 0;
    private static final int PAID = 1;
    /** 报名后需在几小时内缴费 */
    private static final String PAY_HOURS = "2";
    private static final String[] WEEKS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private UniversityEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        // 缴费成功: the record of the order is paid
        PayEndpoints.onPaid("university", pay -> {
            JSONObject record = s.find("uni_record", "orderNo", pay.get("orderNo"));
            if (record != null) {
                JSONObject payType = s.find("payType", "typeCode", pay.get("payType"));
                record.put("status", PAID);
                record.put("payType", payType == null ? null : payType.get("typeName"));
                record.put("payTime", Store.now());
            }
        });

        // ---------------- 院校、区域 (UniversityApi) ----------------

        // 院校列表: the schools of a province; 0 for all
        b.post("api/university/list/{districtId}", r -> {
            String districtId = r.path("districtId");
            JSONObject data = new JSONObject();
            data.put("schools", s.where("uni_school", x -> "0".equals(districtId) || Store.same(x.get("districtId"), districtId)));
            return data;
        });

        // 区域列表: the provinces under parentId, and the one nearest to lat/lng as currentProvince
        b.post("api/district/list/{parentId}", r -> {
            List<JSONObject> districts = s.where("uni_district", x -> Store.same(x.get("parentId"), r.path("parentId")));
            double lat = r.body().getDoubleValue("lat");
            double lng = r.body().getDoubleValue("lng");
            JSONObject nearest = null;
            for (JSONObject district : districts) {
                if (nearest == null || distance(district, lat, lng) < distance(nearest, lat, lng)) {
                    nearest = district;
                }
            }
            JSONObject data = new JSONObject();
            data.put("districts", districts);
            data.put("currentProvince", nearest);
            return data;
        });

        // 院校首页: the school, its banners, first page of news, calendar and the cloud courses of its department
        b.get("api/university/school/new/index/{schoolId}", r -> {
            JSONObject school = r.pathLong("schoolId") == 0 ? null : s.get("uni_school", "schoolId", r.path("schoolId"), "学校不存在");
            JSONObject data = new JSONObject();
            data.put("school", school);
            data.put("banners", school == null ? new JSONArray() : s.where("uni_banner", x -> Store.same(x.get("schoolId"), school.get("schoolId"))));
            data.put("news", rows(school == null ? new ArrayList<>() : r.page(news(s, school.get("schoolId")))));
            if (school != null && school.get("schoolCalendarUrl") != null) {
                JSONObject calendar = new JSONObject();
                calendar.put("schoolCalendarUrl", school.get("schoolCalendarUrl"));
                calendar.put("schoolCalendarTitle", school.get("schoolCalendarTitle"));
                data.put("schoolCalendar", calendar);
            }
            data.put("eduList", school == null ? new JSONArray() : s.where("course", x -> Store.same(x.get("deptId"), school.get("deptId"))));
            return data;
        });

        // 院校资讯
        b.get("api/university/school/news/{schoolId}", r -> rows(r.page(news(s, r.path("schoolId")))));

        // ---------------- 报名 (UniversityApi) ----------------

        // 院系列表
        b.get("api/university/college/list/{schoolId}", r ->
                rows(r.page(s.where("uni_college", x -> Store.same(x.get("schoolId"), r.path("schoolId"))))));

        // 专业(班级)列表 of a college, optionally by class name
        b.get("api/university/signup/class/list/{cdeptId}", r -> {
            String name = r.query("className") == null ? "" : r.query("className").trim();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject cls : s.where("uni_class", x -> Store.same(x.get("cdeptId"), r.path("cdeptId"))
                    && x.getString("className").contains(name))) {
                list.add(classView(s, cls));
            }
            return rows(r.page(list));
        });

        // 班级课程表 (no login needed)
        b.get("api/university/course/table/{signupId}", r -> timetable(s, r.path("signupId")));

        // 检查学生是否可以报名: the fees and the clauses to agree to
        b.post("api/university/signup/validate", r -> {
            JSONObject cls = checkSignup(s, r.user(), r.body().get("signupId"));
            JSONObject enroll = new JSONObject();
            enroll.put("className", cls.get("className"));
            enroll.put("signupFee", cls.getLongValue("signupFee"));
            enroll.put("originalPrice", cls.getLongValue("originalPrice"));
            enroll.put("insurance", cls.getLongValue("insurance"));
            enroll.put("discount", cls.getBooleanValue("discount"));
            enroll.put("remark", cls.get("remark"));
            JSONObject protocol = s.find("uni_protocol", "protocolId", cls.get("protocolId"));
            JSONObject data = new JSONObject();
            data.put("enroll", enroll);
            data.put("clauses", protocol);
            return data;
        });

        // 学生申请报名: a record waiting for payment and its payable order
        b.post("api/university/signup/submit", r -> {
            JSONObject user = r.user();
            JSONObject cls = checkSignup(s, user, r.body().get("signupId"));
            JSONObject college = s.find("uni_college", "cdeptId", cls.get("cdeptId"));
            JSONObject school = s.find("uni_school", "schoolId", college.get("schoolId"));
            JSONObject year = s.find("uni_year", "yearId", cls.get("yearId"));
            long fee = cls.getLongValue("signupFee");
            long insurance = cls.getLongValue("insurance");
            JSONObject record = new JSONObject();
            record.put("userId", user.get("userId"));
            record.put("signupId", cls.get("signupId"));
            record.put("orderNo", PayEndpoints.open(s, "university", user.getLongValue("userId"), null, fee + insurance, cls.getString("className")).get("orderNo"));
            record.put("schoolId", school.get("schoolId"));
            record.put("schoolName", school.get("schoolName"));
            record.put("cdeptName", college.get("cdeptName"));
            record.put("className", cls.get("className"));
            record.put("yearName", year == null ? null : year.get("yearName"));
            record.put("signupFee", fee);
            record.put("insurance", insurance);
            record.put("duration", PAY_HOURS);
            record.put("signupTime", Store.now());
            record.put("status", UNPAID);
            s.insert("uni_record", "recordId", record);
            JSONObject data = new JSONObject();
            data.put("record", record);
            data.put("remark", "请在" + PAY_HOURS + "小时内完成支付，超时报名将自动取消");
            return data;
        });

        // 取消报名申请: only while unpaid; its order can't be paid any more
        b.put("api/university/signup/cancel", r -> {
            JSONObject record = ownRecord(s, r.userId(), r.body().get("recordId"));
            if (record.getIntValue("status") != UNPAID) {
                throw new Backend.ApiError(500, "该报名当前状态不能取消");
            }
            record.put("status", CANCELLED);
            JSONObject pay = s.find("payOrder", "orderNo", record.get("orderNo"));
            if (pay != null) {
                pay.put("status", CANCELLED);
            }
            return null;
        });

        // 报名列表
        b.get("api/university/record/list", r -> {
            long userId = r.userId();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject record : newestFirst(s.where("uni_record", x -> Store.same(x.get("userId"), userId)), "signupTime")) {
                list.add(recordView(s, record));
            }
            return rows(r.page(list));
        });

        // 报名详情
        b.get("api/university/record/detail/{recordId}", r -> recordView(s, ownRecord(s, r.userId(), r.path("recordId"))));

        // 删除报名记录: only a cancelled one
        b.delete("api/university/record/delete/{recordId}", r -> {
            JSONObject record = ownRecord(s, r.userId(), r.path("recordId"));
            if (record.getIntValue("status") != CANCELLED) {
                throw new Backend.ApiError(500, "只能删除已取消的报名记录");
            }
            s.remove("uni_record", "recordId", record.get("recordId"));
            return null;
        });

        // ---------------- 课程表 (UniversityApi) ----------------

        // 我的课程: the timetables of the paid classes, one entry per school
        b.get("api/university/course/table", r -> {
            long userId = r.userId();
            Map<Object, JSONObject> schools = new LinkedHashMap<>();
            for (JSONObject record : s.where("uni_record", x -> Store.same(x.get("userId"), userId) && x.getIntValue("status") == PAID)) {
                JSONObject cls = s.find("uni_class", "signupId", record.get("signupId"));
                JSONObject entry = schools.get(record.get("schoolId"));
                if (entry == null) {
                    JSONObject school = s.find("uni_school", "schoolId", record.get("schoolId"));
                    entry = new JSONObject();
                    entry.put("schoolId", school.get("schoolId"));
                    entry.put("schoolName", school.get("schoolName"));
                    entry.put("yearId", cls.get("yearId"));
                    entry.put("list", new JSONArray());
                    schools.put(record.get("schoolId"), entry);
                }
                entry.getJSONArray("list").addAll(timetable(s, cls.get("signupId")));
            }
            return new JSONArray(new ArrayList<Object>(schools.values()));
        });

        // 教务处课表: a school's classes of a year (its latest by default) by weekday, split into am and pm
        b.get("api/university/course/school/table", r -> {
            JSONObject school = s.get("uni_school", "schoolId", r.query("schoolId"), "学校不存在");
            List<JSONObject> years = s.where("uni_year", x -> Store.same(x.get("schoolId"), school.get("schoolId")));
            JSONObject year = r.query("yearId") != null ? s.find("uni_year", "yearId", r.query("yearId"))
                    : years.isEmpty() ? null : years.get(years.size() - 1);
            JSONArray table = new JSONArray();
            for (int day = 1; day <= 7; day++) {
                if (r.query("dayWeek") != null && !String.valueOf(day).equals(r.query("dayWeek"))) {
                    continue;
                }
                JSONArray am = new JSONArray();
                JSONArray pm = new JSONArray();
                for (JSONObject cls : schoolClasses(s, school.get("schoolId"))) {
                    if (year != null && !Store.same(cls.get("yearId"), year.get("yearId"))) {
                        continue;
                    }
                    for (JSONObject course : timetable(s, cls.get("signupId"))) {
                        if (course.getIntValue("dayWeek") == day) {
                            (course.getString("startTime").compareTo("12:00:00") < 0 ? am : pm).add(course);
                        }
                    }
                }
                if (!am.isEmpty() || !pm.isEmpty()) {
                    JSONObject course = new JSONObject();
                    course.put("am", am);
                    course.put("pm", pm);
                    JSONObject row = new JSONObject();
                    row.put("week", WEEKS[day - 1]);
                    row.put("course", course);
                    table.add(row);
                }
            }
            JSONObject data = new JSONObject();
            data.put("name", school.get("schoolName"));
            data.put("year", year == null ? "" : year.get("yearName"));
            data.put("table", table);
            return data;
        });

        // ---------------- 考勤 (UniversityApi) ----------------

        // 考勤列表: today's sessions of the paid classes with their clock-in state; 403 when there is none
        b.get("api/university/attendance/list", r -> {
            long userId = r.userId();
            List<JSONObject> today = todaysSessions(s, userId);
            if (today.isEmpty()) {
                throw new Backend.ApiError(403, "今天没有需要签到的课程");
            }
            return today;
        });

        // 考勤提交: clocks in to one of today's sessions (by class and start time); late after the start
        b.put("api/university/attendance/submit", r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            JSONObject session = null;
            for (JSONObject x : todaysSessions(s, userId)) {
                if (Store.same(x.get("className"), body.get("className")) && Store.same(x.get("startTime"), body.get("startTime"))) {
                    session = x;
                }
            }
            if (session == null) {
                throw new Backend.ApiError(500, "今天没有这节课");
            }
            if (session.getIntValue("status") != 0) {
                throw new Backend.ApiError(500, "您已签到，请勿重复打卡");
            }
            boolean late = LocalTime.now().isAfter(LocalTime.parse(session.getString("startTime")));
            session.put("userId", userId);
            session.put("status", late ? 2 : 1);
            session.put("attendanceAddress", body.getString("attendanceAddress"));
            session.put("lat", body.getDoubleValue("lat"));
            session.put("lng", body.getDoubleValue("lng"));
            session.put("attendanceTime", Store.now());
            s.insert("uni_attendance", "attendanceId", session);
            return null;
        });

        // 考勤历史
        b.get("api/university/attendance/history/list", r -> {
            long userId = r.userId();
            return rows(r.page(newestFirst(s.where("uni_attendance", x -> Store.same(x.get("userId"), userId)), "classDate")));
        });

        // ---------------- 请假 (UniversityApi) ----------------

        // 请假初始化: the first contact of the student record and the real name
        b.get("api/university/leave/init", r -> {
            long userId = r.userId();
            JSONObject student = s.find("uni_student", "userId", userId);
            JSONObject idcard = s.find("idcard", "userId", userId);
            JSONObject data = new JSONObject();
            data.put("linker1Name", student == null ? null : student.get("linker1Name"));
            data.put("linker1Mobile", student == null ? null : student.get("linker1Mobile"));
            data.put("realname", idcard == null ? null : idcard.get("realname"));
            return data;
        });

        // 提交请假: the days are counted from the dates, both included
        b.post("api/university/leave/submit", r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            if (s.find("idcard", "userId", userId) == null) {
                throw new Backend.ApiError(402, "请先进行实名认证");
            }
            for (String key : new String[]{"reason", "contacts", "contactWay", "startDate", "endDate"}) {
                if (body.getString(key) == null || body.getString(key).trim().isEmpty()) {
                    throw new Backend.ApiError(500, "请填写完整的请假信息");
                }
            }
            LocalDate start = LocalDate.parse(body.getString("startDate"));
            LocalDate end = LocalDate.parse(body.getString("endDate"));
            if (end.isBefore(start)) {
                throw new Backend.ApiError(500, "结束日期不能早于开始日期");
            }
            JSONObject leave = new JSONObject();
            leave.put("userId", userId);
            leave.put("schoolId", body.get("schoolId"));
            leave.put("leaveType", body.getIntValue("leaveType"));
            leave.put("startDate", body.getString("startDate"));
            leave.put("endDate", body.getString("endDate"));
            leave.put("leaveDay", ChronoUnit.DAYS.between(start, end) + 1);
            leave.put("reason", body.getString("reason"));
            leave.put("contacts", body.getString("contacts"));
            leave.put("contactWay", body.getString("contactWay"));
            leave.put("createTime", Store.now());
            s.insert("uni_leave", "leaveId", leave);
            return null;
        });

        // 请假列表
        b.get("api/university/leave/list", r -> {
            long userId = r.userId();
            return rows(r.page(newestFirst(s.where("uni_leave", x -> Store.same(x.get("userId"), userId)), "createTime")));
        });

        // ---------------- 实名认证 (UniversityApi, StudentApi) ----------------

        // ocr识别: the stand-in reads the card the user holds (uni_card): the photo side's fields and the kept photo
        b.post("api/user/ocr/discern", r -> {
            long userId = r.userId();
            boolean front = r.body().getString("frontImg") != null;
            String image = r.body().getString(front ? "frontImg" : "backImg");
            // The picture itself is never read. Any non-blank Base64 text passes, and the fields
            // come from the user's uni_card row. A user without such a row therefore gets the same
            // "parse failed" error as a blurry photo, whereas an OCR service takes the fields from
            // the image.
            JSONObject card = s.find("uni_card", "userId", userId);
            if (image == null || image.trim().isEmpty() || card == null) {
                throw new Backend.ApiError(500, "身份证解析失败,请重新选择一张清晰的身份证照片");
            }
            JSONObject data = new JSONObject();
            if (front) {
                for (String key : new String[]{"idNo", "realname", "sex", "nation", "address"}) {
                    data.put(key, card.get(key));
                }
                data.put("frontImg", keepImage(s, "idcard_front_" + userId, image));
            } else {
                for (String key : new String[]{"authority", "issueDate", "expiryDate"}) {
                    data.put(key, card.get(key));
                }
                data.put("backImg", keepImage(s, "idcard_back_" + userId, image));
            }
            return data;
        });

        // 认证信息: keeps the user's real-name data
        b.post("api/user/idcard/save", r -> {
            JSONObject user = r.user();
            JSONObject body = r.body();
            String idNo = body.getString("idNo");
            if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
                throw new Backend.ApiError(500, "身份证号码格式不正确");
            }
            if (body.getString("realname") == null || body.getString("realname").trim().isEmpty()) {
                throw new Backend.ApiError(500, "请填写姓名");
            }
            JSONObject idcard = s.find("idcard", "userId", user.get("userId"));
            if (idcard == null) {
                idcard = s.insert("idcard", null, new JSONObject());
                idcard.put("userId", user.get("userId"));
            }
            for (String key : new String[]{"idNo", "realname", "sex", "nation", "address", "authority", "issueDate", "expiryDate", "frontImg", "backImg"}) {
                idcard.put(key, body.get(key));
            }
            user.put("realname", body.getString("realname"));
            return null;
        });

        // 获取身份信息: null when the user has none
        b.get("api/user/idcard/info", r -> {
            JSONObject idcard = s.find("idcard", "userId", r.userId());
            if (idcard == null) {
                return null;
            }
            JSONObject data = (JSONObject) idcard.clone();
            data.put("idNo", idNo(idcard));
            data.put("sex", idcard.getIntValue("sex"));
            return data;
        });

        // ---------------- 学籍 (StudentApi) ----------------

        // 学籍信息: the record, the mobile and what the ID card says
        b.get("api/university/student/info", r -> {
            JSONObject user = r.user();
            JSONObject idcard = s.find("idcard", "userId", user.get("userId"));
            JSONObject data = new JSONObject();
            data.put("student", s.find("uni_student", "userId", user.get("userId")));
            data.put("mobile", user.get("mobile"));
            if (idcard != null && idNo(idcard) != null) {
                String idNo = idNo(idcard);
                data.put("idNo", idNo);
                data.put("idcardName", idcard.get("realname"));
                data.put("sex", idcard.getIntValue("sex") == 1 ? "男" : idcard.getIntValue("sex") == 2 ? "女" : "保密");
                data.put("nation", idcard.get("nation"));
                data.put("birthYear", idNo.substring(6, 10));
                data.put("birthMonth", idNo.substring(10, 12));
                data.put("birthDay", idNo.substring(12, 14));
            }
            return data;
        });

        // 编辑学籍信息: only for a user with real-name data
        b.post("api/university/student/edit", r -> {
            JSONObject user = r.user();
            if (s.find("idcard", "userId", user.get("userId")) == null) {
                throw new Backend.ApiError(402, "身份信息未填写，请先进行实名认证");
            }
            JSONObject student = student(s, user.get("userId"));
            for (String key : new String[]{"address", "retiredStatus", "politicalStatus", "eduDegree", "workUnit", "jobDuty", "unitType",
                    "jobRank", "jobTitle", "linker1Name", "linker1Relation", "linker1Mobile", "linker2Name", "linker2Relation", "linker2Mobile"}) {
                student.put(key, r.body().get(key));
            }
            JSONObject data = new JSONObject();
            data.put("student", student);
            return data;
        });

        // 保存人脸信息: the Base64 JPEG is kept as a file the stand-in serves
        b.post("api/university/student/faceImg/edit", r -> {
            JSONObject user = r.user();
            String faceImg = r.body().getString("faceImg");
            if (faceImg == null || faceImg.trim().isEmpty()) {
                throw new Backend.ApiError(500, "请选择学员照片");
            }
            student(s, user.get("userId")).put("faceImg", keepImage(s, "face_" + user.get("userId"), faceImg));
            return null;
        });

        // ---------------- 发票 (InvoiceApi) ----------------

        // 发票列表
        b.get("api/pay/invoice/list", r -> {
            long userId = r.userId();
            return rows(r.page(newestFirst(s.where("uni_invoice", x -> Store.same(x.get("userId"), userId)), "createTime")));
        });

        // 订单发票列表: the paid orders of a kind (3: 老年大学报名) not in an invoice yet
        b.get("api/order/invoice/list/{orderType}", r -> {
            long userId = r.userId();
            List<JSONObject> orders = new ArrayList<>();
            if ("3".equals(r.path("orderType"))) {
                for (JSONObject record : invoiceable(s, userId)) {
                    JSONObject order = new JSONObject();
                    order.put("orderId", record.get("recordId"));
                    order.put("orderContent", record.get("className"));
                    order.put("amount", record.getLongValue("signupFee") + record.getLongValue("insurance"));
                    order.put("orderTime", record.get("payTime") != null ? record.get("payTime") : record.get("signupTime"));
                    orders.add(order);
                }
            }
            return rows(r.page(orders));
        });

        // 发票信息初始化: the header of the user's last invoice, or a personal one in the real name
        b.get("api/pay/invoice/init", r -> {
            JSONObject user = r.user();
            List<JSONObject> invoices = newestFirst(s.where("uni_invoice", x -> Store.same(x.get("userId"), user.get("userId"))), "createTime");
            JSONObject idcard = s.find("idcard", "userId", user.get("userId"));
            JSONObject student = s.find("uni_student", "userId", user.get("userId"));
            JSONObject data = new JSONObject();
            String realname = idcard != null ? idcard.getString("realname") : user.getString("realname");
            data.put("headerType", 1);
            data.put("header", realname);
            if (!invoices.isEmpty()) {
                for (String key : new String[]{"headerType", "header", "taxNo", "unitAddress", "unitPhone", "bank", "bankAccount"}) {
                    data.put(key, invoices.get(0).get(key));
                }
            }
            data.put("realname", realname);
            data.put("unitName", student == null ? null : student.get("workUnit"));
            return data;
        });

        // 申请发票: for paid orders not yet invoiced; the fee is their total
        b.post("api/pay/invoice/submit", r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            List<JSONObject> open = invoiceable(s, userId);
            long fee = 0;
            List<String> ids = new ArrayList<>();
            for (String id : String.valueOf(body.get("orderIds")).split(",")) {
                JSONObject record = open.stream().filter(x -> Store.same(x.get("recordId"), id.trim())).findFirst()
                        .orElseThrow(() -> new Backend.ApiError(500, "订单不存在或已开票"));
                fee += record.getLongValue("signupFee") + record.getLongValue("insurance");
                ids.add(id.trim());
            }
            JSONObject invoice = invoiceFields(body, new JSONObject());
            invoice.put("userId", userId);
            invoice.put("orderIds", String.join(",", ids));
            invoice.put("invoiceType", 0);
            invoice.put("headerType", body.getIntValue("headerType"));
            invoice.put("invoiceContent", body.getString("invoiceContent"));
            invoice.put("invoiceDetail", body.getString("invoiceDetail"));
            invoice.put("invoiceFee", fee);
            invoice.put("status", 0);
            invoice.put("createTime", Store.now());
            s.insert("uni_invoice", "invoiceId", invoice);
            return null;
        });

        // 撤销发票: only while it is applied for; its orders can be invoiced again
        b.put("api/pay/invoice/cancel", r -> {
            JSONObject invoice = ownInvoice(s, r.userId(), r.body().get("invoiceId"));
            if (invoice.getIntValue("status") != 0) {
                throw new Backend.ApiError(500, "该发票当前状态不能撤销");
            }
            invoice.put("status", -1);
            return null;
        });

        // 发票详情
        b.get("api/pay/invoice/info/{invoiceId}", r -> ownInvoice(s, r.userId(), r.path("invoiceId")));

        // 发票修改: the header fields, while it is applied for
        b.post("api/pay/invoice/edit", r -> {
            JSONObject invoice = ownInvoice(s, r.userId(), r.body().get("invoiceId"));
            if (invoice.getIntValue("status") != 0) {
                throw new Backend.ApiError(500, "该发票已处理，不能修改");
            }
            invoiceFields(r.body(), invoice);
            return null;
        });

        // 发票删除: not while it is applied for
        b.delete("api/pay/invoice/delete/{invoiceId}", r -> {
            JSONObject invoice = ownInvoice(s, r.userId(), r.path("invoiceId"));
            if (invoice.getIntValue("status") == 0) {
                throw new Backend.ApiError(500, "申请中的发票不能删除，请先撤销");
            }
            s.remove("uni_invoice", "invoiceId", invoice.get("invoiceId"));
            return null;
        });

        // ---------------- ShopProductApi (the shop part's): the textbook store of a school ----------------

        // 未签约的仓库商品: the products of the store of the department, by keyword and sort
        b.get("api/mall/store/un/products", r -> {
            JSONObject store = s.find("shop_store", "deptId", r.query("deptId"));
            String keyWord = r.query("keyWord") == null ? "" : r.query("keyWord").trim();
            List<JSONObject> products = store == null ? new ArrayList<>() : s.where("product",
                    x -> Store.same(x.get("storeId"), store.get("storeId")) && x.getString("name").contains(keyWord));
            String sort = r.query("sort") == null ? "" : r.query("sort");
            if (sort.startsWith("price")) {
                products.sort(Comparator.comparingLong(x -> x.getLongValue("price")));
            } else if (sort.startsWith("sale")) {
                products.sort(Comparator.comparingLong(x -> x.getLongValue("sale")));
            }
            if (sort.endsWith("_desc")) {
                Collections.reverse(products);
            }
            JSONObject data = new JSONObject();
            data.put("store", store);
            data.put("products", r.page(products));
            return data;
        });
    }

    /** The news of a school, newest first. */
    private static List<JSONObject> news(Store s, Object schoolId) {
        return newestFirst(s.where("article", x -> Store.same(x.get("schoolId"), schoolId)), "createTime");
    }

    /** The classes of all colleges of a school. */
    private static List<JSONObject> schoolClasses(Store s, Object schoolId) {
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject college : s.where("uni_college", x -> Store.same(x.get("schoolId"), schoolId))) {
            classes.addAll(s.where("uni_class", x -> Store.same(x.get("cdeptId"), college.get("cdeptId"))));
        }
        return classes;
    }

    /** A class with its school, college and year names and how many places are taken and left. */
    private static JSONObject classView(Store s, JSONObject cls) {
        JSONObject view = (JSONObject) cls.clone();
        JSONObject college = s.find("uni_college", "cdeptId", cls.get("cdeptId"));
        JSONObject school = s.find("uni_school", "schoolId", college.get("schoolId"));
        JSONObject year = s.find("uni_year", "yearId", cls.get("yearId"));
        int count = s.where("uni_record", x -> Store.same(x.get("signupId"), cls.get("signupId"))
                && x.getIntValue("status") != CANCELLED).size();
        view.put("cdeptName", college.get("cdeptName"));
        view.put("schoolName", school.get("schoolName"));
        view.put("yearName", year == null ? null : year.get("yearName"));
        view.put("signupCount", count);
        view.put("remainingCount", Math.max(0, cls.getIntValue("upperLimmit") - count));
        return view;
    }

    /** The checks before a sign-up: login, real name, student record, open class, places, no second sign-up. */
    private static JSONObject checkSignup(Store s, JSONObject user, Object signupId) {
        JSONObject cls = s.get("uni_class", "signupId", signupId, "班级不存在");
        Object userId = user.get("userId");
        if (s.find("idcard", "userId", userId) == null) {
            throw new Backend.ApiError(402, "您还未进行实名认证，请先完成实名认证");
        }
        JSONObject student = s.find("uni_student", "userId", userId);
        for (String key : new String[]{"address", "retiredStatus", "politicalStatus", "eduDegree", "workUnit", "linker1Name", "linker1Relation", "linker1Mobile"}) {
            if (student == null || student.getString(key) == null || student.getString(key).isEmpty()) {
                throw new Backend.ApiError(10103, "您的学籍信息还不完整，请先完善学籍信息");
            }
        }
        String now = Store.now();
        if (cls.getIntValue("status") != 1 || now.compareTo(cls.getString("startTime")) < 0 || now.compareTo(cls.getString("endTime")) > 0) {
            throw new Backend.ApiError(500, "该班级当前不在报名时间内");
        }
        if (!s.where("uni_record", x -> Store.same(x.get("userId"), userId) && Store.same(x.get("signupId"), signupId)
                && x.getIntValue("status") != CANCELLED).isEmpty()) {
            throw new Backend.ApiError(409, "您已报名该班级，请勿重复报名");
        }
        if (classView(s, cls).getIntValue("remainingCount") <= 0) {
            throw new Backend.ApiError(500, "人数已满");
        }
        return cls;
    }

    private static JSONObject ownRecord(Store s, long userId, Object recordId) {
        JSONObject record = s.find("uni_record", "recordId", recordId);
        if (record == null || !Store.same(record.get("userId"), userId)) {
            throw new Backend.ApiError(500, "报名记录不存在");
        }
        return record;
    }

    /** A record as the screens read it, with the student's name and mobile. */
    private static JSONObject recordView(Store s, JSONObject record) {
        JSONObject view = (JSONObject) record.clone();
        JSONObject user = s.find("user", "userId", record.get("userId"));
        JSONObject idcard = s.find("idcard", "userId", record.get("userId"));
        view.put("stuName", idcard != null ? idcard.get("realname") : user.get("realname"));
        view.put("stuMobile", user.get("mobile"));
        return view;
    }

    /** The weekly sessions of a class. */
    private static List<JSONObject> timetable(Store s, Object signupId) {
        List<JSONObject> list = s.where("uni_course_table", x -> Store.same(x.get("signupId"), signupId));
        list.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("dayWeek")).thenComparing(x -> x.getString("startTime")));
        return list;
    }

    /** Today's sessions of the user's paid classes, each with its clock-in if there is one. */
    private static List<JSONObject> todaysSessions(Store s, long userId) {
        String today = LocalDate.now().toString();
        int dayWeek = LocalDate.now().getDayOfWeek().getValue();
        List<JSONObject> sessions = new ArrayList<>();
        for (JSONObject record : s.where("uni_record", x -> Store.same(x.get("userId"), userId) && x.getIntValue("status") == PAID)) {
            for (JSONObject course : timetable(s, record.get("signupId"))) {
                if (course.getIntValue("dayWeek") != dayWeek) {
                    continue;
                }
                JSONObject done = s.where("uni_attendance", x -> Store.same(x.get("userId"), userId) && today.equals(x.getString("classDate"))
                        && Store.same(x.get("className"), course.get("className")) && Store.same(x.get("startTime"), course.get("startTime")))
                        .stream().findFirst().orElse(null);
                JSONObject session = new JSONObject();
                session.put("signupId", record.get("signupId"));
                session.put("className", course.get("className"));
                session.put("classDate", today);
                session.put("startTime", course.get("startTime"));
                session.put("endTime", course.get("endTime"));
                session.put("status", done == null ? 0 : done.get("status"));
                session.put("attendanceAddress", done == null ? null : done.get("attendanceAddress"));
                sessions.add(session);
            }
        }
        return sessions;
    }

    /** The student record of the user, made empty on first use. */
    private static JSONObject student(Store s, Object userId) {
        JSONObject student = s.find("uni_student", "userId", userId);
        if (student == null) {
            student = new JSONObject();
            student.put("userId", userId);
            s.insert("uni_student", null, student);
        }
        return student;
    }

    /** The ID number of an idcard row (some parts' seeds name it idcardNo). */
    private static String idNo(JSONObject idcard) {
        return idcard.getString("idNo") != null ? idcard.getString("idNo") : idcard.getString("idcardNo");
    }

    /** The user's paid records that are in no invoice applied for or made. */
    private static List<JSONObject> invoiceable(Store s, long userId) {
        List<String> invoiced = new ArrayList<>();
        for (JSONObject invoice : s.where("uni_invoice", x -> Store.same(x.get("userId"), userId) && x.getIntValue("status") != -1)) {
            for (String id : invoice.getString("orderIds").split(",")) {
                invoiced.add(id.trim());
            }
        }
        return s.where("uni_record", x -> Store.same(x.get("userId"), userId) && x.getIntValue("status") == PAID
                && x.getLongValue("signupFee") + x.getLongValue("insurance") > 0 && !invoiced.contains(x.getString("recordId")));
    }

    private static JSONObject ownInvoice(Store s, long userId, Object invoiceId) {
        JSONObject invoice = s.find("uni_invoice", "invoiceId", invoiceId);
        if (invoice == null || !Store.same(invoice.get("userId"), userId)) {
            throw new Backend.ApiError(500, "发票不存在");
        }
        return invoice;
    }

    /** Copies the header fields of an invoice form; a unit header (0) needs a tax number. */
    private static JSONObject invoiceFields(JSONObject body, JSONObject invoice) {
        int headerType = body.get("headerType") != null ? body.getIntValue("headerType") : invoice.getIntValue("headerType");
        if (body.getString("header") == null || body.getString("header").trim().isEmpty()) {
            throw new Backend.ApiError(500, "请填写发票抬头");
        }
        if (headerType == 0 && (body.getString("taxNo") == null || body.getString("taxNo").trim().isEmpty())) {
            throw new Backend.ApiError(500, "请填写税号");
        }
        for (String key : new String[]{"header", "taxNo", "unitAddress", "unitPhone", "bank", "bankAccount"}) {
            invoice.put(key, body.getString(key));
        }
        if (headerType == 1) {
            invoice.put("realname", body.getString("header"));
        } else {
            invoice.put("unitName", body.getString("header"));
        }
        return invoice;
    }

    /** Keeps an uploaded Base64 image as a file and gives its address. */
    private static String keepImage(Store s, String prefix, String base64) {
        JSONObject file = new JSONObject();
        file.put("name", prefix + "_" + s.newId() + ".jpg");
        file.put("contentType", "image/jpeg");
        file.put("base64", base64);
        s.insert("file", null, file);
        return Backend.ROOT + "files/" + file.getString("name");
    }

    private static double distance(JSONObject district, double lat, double lng) {
        double dLat = district.getDoubleValue("lat") - lat;
        double dLng = district.getDoubleValue("lng") - lng;
        return dLat * dLat + dLng * dLng;
    }

    private static JSONObject rows(List<JSONObject> list) {
        JSONObject data = new JSONObject();
        data.put("rows", new JSONArray(new ArrayList<Object>(list)));
        return data;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String field) {
        rows.sort(Comparator.comparing((JSONObject x) -> String.valueOf(x.get(field))).reversed());
        return rows;
    }

}
