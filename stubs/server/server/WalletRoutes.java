/*
 * Replacement for the app's backend (not available): wallet, bank card, red envelope and coupon
 * endpoints of MockServer. Earnings come from the seed; withdrawals and red envelopes are paid from
 * the withdrawable balance (withdrawalMoney).
 */
package server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.GoodsRoutes.newestFirst;
import static server.GoodsRoutes.objects;
import static server.GoodsRoutes.pick;
import static server.MockServer.Refused;
import static server.MockServer.array;
import static server.MockServer.d;
import static server.MockServer.now;
import static server.MockServer.ok;
import static server.MockServer.s;

final class WalletRoutes {

    static final String COUPON_FIELDS = "type,discount,titleName,state,startTime,endTime,number,ranges,lists,groups,"
            + "conditions,personalNumber,describeImg";

    static void register(MockServer srv) {
        srv.post("/business/login/getDetail", r -> ok(array(MockServer.page(newestFirst(srv.rows("earnings", "userId", s(srv.merchant(r), "userId"))), r))));
        srv.post("/business/login/getWithdrawalDetail", r -> ok(array(MockServer.page(newestFirst(srv.rows("withdrawals", "userId", s(srv.merchant(r), "userId"))), r))));
        srv.post("/business/login/addWithdrawal", r -> {
            JsonObject m = srv.merchant(r);
            own(srv, r, "cards", "userCardId", "请选择银行卡");
            JsonObject w = pick(r.p, "money,userCardId");
            pay(m, d(r.p, "money"));
            w.addProperty("state", 1);
            w.addProperty("createDate", now());
            w.add("userId", m.get("userId"));
            w.add("businessId", m.get("businessId"));
            srv.t("withdrawals").add(w);
            return ok();
        });
        srv.post("/business/authentication/getUserCardLists", r -> ok(array(srv.rows("cards", "userId", s(srv.merchant(r), "userId")))));
        srv.post("/business/authentication/addUserCard", r -> {
            JsonObject m = srv.merchant(r);
            if (r.s("cardName").isEmpty() || r.s("cardCode").length() < 5) {
                throw new Refused("请填写银行名称和卡号");
            }
            JsonObject card = pick(r.p, "cardName,cardCode");
            card.addProperty("userCardId", srv.id());
            card.add("userId", m.get("userId"));
            srv.t("cards").add(card);
            return ok(card);
        });
        srv.post("/business/authentication/delUserCard", r -> {
            srv.t("cards").remove(own(srv, r, "cards", "userCardId", "银行卡不存在"));
            return ok();
        });
        srv.post("/business/WalletDetail/queryUser", r -> {
            srv.merchant(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : srv.rows("users", "phone", r.s("parameter"))) {
                JsonObject row = new JsonObject();
                row.add("sysUserId", u.get("userId"));
                row.addProperty("sysUserName", s(u, "nickName"));
                row.addProperty("sysName", s(u, "userName"));
                row.addProperty("sysUserPhone", s(u, "phone"));
                row.addProperty("sysUserAvatar", s(u, "avatar"));
                found.add(row);
            }
            return ok(array(found));
        });
        srv.post("/business/WalletDetail/redEnvelopes", r -> {
            JsonObject m = srv.merchant(r);
            srv.need("users", "userId", r.s("sysuserId"), "请选择用户");
            pay(m, d(r.p, "money"));
            JsonObject envelope = pick(r.p, "money,remarks,sysuserId");
            envelope.addProperty("createDate", now());
            envelope.add("userId", m.get("userId"));
            envelope.add("businessId", m.get("businessId"));
            srv.t("redEnvelopes").add(envelope);
            return ok();
        });

        // The three coupon tabs by time: "0" not started, "1" running, "2" ended.
        srv.post("/business/coupon/selectCouponList", r -> {
            Date now = new Date();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : newestFirst(srv.rows("coupons", "userId", s(srv.merchant(r), "userId")))) {
                String tab = now.before(date(s(c, "startTime"))) ? "0" : now.after(date(s(c, "endTime"))) ? "2" : "1";
                if (tab.equals(r.s("type"))) {
                    found.add(c);
                }
            }
            return ok(array(MockServer.page(found, r)));
        });
        srv.post("/business/coupon/couponDetails", r -> ok(own(srv, r, "coupons", "couponId", "优惠券不存在")));
        srv.post("/business/coupon/saveCoupon", r -> {
            JsonObject m = srv.merchant(r);
            JsonObject c = new JsonObject();
            c.addProperty("couponId", srv.id());
            c.add("userId", m.get("userId"));
            c.add("businessId", m.get("businessId"));
            c.addProperty("receiveNumber", 0);
            c.addProperty("useNumber", 0);
            coupon(r, c);
            srv.t("coupons").add(c);
            return ok();
        });
        srv.post("/business/coupon/updateCoupon", r -> {
            coupon(r, own(srv, r, "coupons", "couponId", "优惠券不存在"));
            return ok();
        });
        srv.post("/business/coupon/delCoupon", r -> {
            for (JsonObject item : objects(r.p, "lists")) {
                r.p.add("couponId", item.get("couponId"));
                srv.t("coupons").remove(own(srv, r, "coupons", "couponId", "优惠券不存在"));
            }
            return ok();
        });
    }

    /** The caller's row of a table, named by the request's value of key. */
    static JsonObject own(MockServer srv, MockServer.Req r, String table, String key, String missing) {
        JsonObject row = srv.find(table, key, r.s(key));
        if (row == null || !s(row, "userId").equals(s(srv.merchant(r), "userId"))) {
            throw new Refused(missing);
        }
        return row;
    }

    /** Takes money from the withdrawable balance. */
    static void pay(JsonObject m, double money) {
        if (money <= 0) {
            throw new Refused("请输入正确的金额");
        } else if (money > d(m, "withdrawalMoney")) {
            throw new Refused("可提现余额不足");
        }
        m.addProperty("withdrawalMoney", Math.round((d(m, "withdrawalMoney") - money) * 100) / 100.0);
    }

    static void coupon(MockServer.Req r, JsonObject c) {
        if (r.s("titleName").isEmpty() || d(r.p, "number") < 1) {
            throw new Refused("请填写优惠券名称和发放数量");
        } else if (!date(r.s("endTime")).after(date(r.s("startTime")))) {
            throw new Refused("结束时间必须晚于开始时间");
        }
        c.remove("lists");
        MockServer.copy(r.p, c, COUPON_FIELDS);
    }

    /** The app's times ("2024-1-5 9:0:0", padded or not). */
    static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-M-d H:m:s").parse(text);
        } catch (ParseException e) {
            throw new Refused("时间格式错误");
        }
    }
}
