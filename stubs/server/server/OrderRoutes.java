/*
 * Replacement for the app's backend (not available): the consumer-order endpoints of MockServer.
 * Orders come from the seed (buyers place them in another client); the merchant moves them on:
 * cancel, ship, confirm receipt, logistics, return address, delete, view the pickup code. The
 * e-contract is a page this server writes and serves.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static server.MockServer.Refused;
import static server.MockServer.i;
import static server.MockServer.now;
import static server.MockServer.ok;
import static server.MockServer.s;

/**
 * Registers handlers that read and change rows of the shared "orders" table in place. Most
 * single-order actions first resolve the order through own, which refuses orders of another store,
 * and then check the current orderStatus against a comma list with status; both sides are wrapped
 * in commas, so "0,1" passes status 1 but not 10. Replies go through view, which works on a deep
 * copy, so reading never alters the stored row. received picks the next status from leaseTypeId:
 * "3" gives 6, "2" gives 8, and anything else gives 3. contract writes an HTML page into
 * srv.files, and the trust routes use it too.
 */
final class OrderRoutes {

    static void register(MockServer srv) {
        srv.get("/business/Order/userOrder", r -> {
            List<JsonObject> orders = srv.ofTab(srv.rows("orders", "businessId", s(srv.merchant(r), "businessId")), r.s("type"));
            orders.sort((a, b) -> s(b, "createDate").compareTo(s(a, "createDate")));
            JsonArray page = new JsonArray();
            for (JsonObject o : MockServer.page(orders, r)) {
                page.add(view(srv, o));
            }
            return ok(page);
        });
        srv.get("/business/Order/orderDetails", r -> ok(view(srv, own(srv, r))));
        srv.post("/business/Order/cancelOrder", r -> {
            JsonObject o = own(srv, r);
            if (r.s("refuseReason").isEmpty()) {
                throw new Refused("取消订单原因不能为空");
            }
            status(o, "0,1");
            o.addProperty("orderStatus", 24);
            o.addProperty("refuseReason", r.s("refuseReason"));
            return ok();
        });
        // Self-pickup ("1") hands the goods over against the buyer's code; otherwise they go out.
        srv.post("/business/Order/confirmFhuo", r -> {
            JsonObject o = own(srv, r);
            status(o, "1");
            o.addProperty("expressMode", r.s("expressMode"));
            o.addProperty("fahuoDate", now());
            if (r.s("expressMode").equals("1")) {
                received(o, r);
            } else {
                o.addProperty("orderStatus", 2);
            }
            return ok();
        });
        srv.post("/business/Order/confirmShuo", r -> {
            JsonObject o = own(srv, r);
            status(o, "2");
            received(o, r);
            return ok();
        });
        srv.post("/business/Order/wuliuOrder", r -> {
            JsonObject o = own(srv, r);
            status(o, "1,2");
            if (r.s("wuliuName").isEmpty() || r.s("wuliuCode").isEmpty()) {
                throw new Refused("请输入物流名称和单号");
            }
            MockServer.copy(r.p, o, "wuliuName,wuliuCode");
            return ok();
        });
        srv.get("/business/Order/orderWuliu", r -> logistics(srv.need("orders", "orderId", r.s("orderId"), "订单不存在")));
        srv.post("/business/Order/updateReturnAddress", r -> {
            JsonObject o = own(srv, r);
            status(o, "3,31");
            MockServer.copy(r.p, o, "returnContacts,returnPhone,returnAddress");
            return ok();
        });
        srv.post("/business/Order/delOrder", r -> {
            JsonObject o = own(srv, r);
            status(o, "24,241,25");
            srv.t("orders").remove(o);
            return ok();
        });
        srv.post("/business/Order/writeoffCode", r -> {
            JsonObject o = own(srv, r);
            if (i(o, "isShowHecode") == 0) {
                o.addProperty("isShowHecode", 1);
            }
            return ok();
        });
        srv.post("/business/Order/orderContractInfo", r -> contract(srv, r, own(srv, r), "租赁合同"));
    }

    /** The order named by orderId, when it belongs to the caller's store. */
    static JsonObject own(MockServer srv, MockServer.Req r) {
        JsonObject o = srv.find("orders", "orderId", r.s("orderId"));
        if (o == null || !s(o, "businessId").equals(s(srv.merchant(r), "businessId"))) {
            throw new Refused("订单不存在");
        }
        return o;
    }

    static void status(JsonObject o, String allowed) {
        if (!("," + allowed + ",").contains("," + s(o, "orderStatus") + ",")) {
            throw new Refused("订单状态不允许此操作");
        }
    }

    /** The buyer has the goods: a purchase is done, 租完即送 runs its instalments, a lease runs. */
    static void received(JsonObject o, MockServer.Req r) {
        if (!s(o, "userCode").isEmpty() && !s(o, "userCode").equals(r.s("userCode"))) {
            throw new Refused("验证码错误");
        }
        String type = s(o, "leaseTypeId");
        o.addProperty("orderStatus", type.equals("3") ? 6 : type.equals("2") ? 8 : 3);
        o.addProperty("shouhuoDate", now());
        if (type.equals("3")) {
            o.addProperty("completeDate", now());
        }
    }

    /** The order as the list and detail screens read it, with the buyer and the store's sender. */
    static JsonObject view(MockServer srv, JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject buyer = srv.user(s(o, "placeUserId"));
        v.addProperty("placeUserName", s(buyer, "userName"));
        v.addProperty("placeUserNickName", s(buyer, "nickName"));
        v.addProperty("placeUserPhone", s(buyer, "phone"));
        v.addProperty("placeUserAddress", s(o, "address"));
        JsonObject shop = srv.find("merchants", "businessId", s(o, "businessId"));
        String[][] fromShop = {{"salesContacts", "contacts"}, {"salesPhone", "contactsPhone"}, {"fahuoAddress", "businessAddress"}};
        for (String[] f : fromShop) {
            if (s(v, f[0]).isEmpty() && shop != null) {
                v.addProperty(f[0], s(shop, f[1]));
            }
        }
        for (String f : "expressMode,leaseTypeId,refuseReason,commodityLeaseTypeName".split(",")) {
            v.addProperty(f, s(o, f));
        }
        if (!v.has("listorderMap")) {
            v.add("listorderMap", new JsonArray());
        }
        return v;
    }

    /** code 200, the carrier and number at the top level, the trace (if any) as data. */
    static JsonObject logistics(JsonObject o) {
        JsonObject answer = ok(o.has("trace") ? o.get("trace") : new JsonArray());
        answer.addProperty("wuliuName", s(o, "wuliuName"));
        answer.addProperty("wuliuCode", s(o, "wuliuCode"));
        return answer;
    }

    /** Writes the order's contract page and answers its address as pageUrl. */
    static JsonObject contract(MockServer srv, MockServer.Req r, JsonObject o, String title) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>");
        String[][] rows = {{"订单编号", "orderCode"}, {"商品", "commodityName"}, {"规格", "commoditySetmealName"},
                {"数量", "commodityNumber"}, {"金额", "oneMoney"}, {"下单时间", "createDate"},
                {"起始", "leaseStart"}, {"结束", "leaseEnd"}, {"委托开始", "entrustStartTime"}, {"委托结束", "entrustEndTime"}};
        for (String[] row : rows) {
            if (!s(o, row[1]).isEmpty()) {
                html.append("<p>").append(row[0]).append("：").append(s(o, row[1]).replace("<", "&lt;")).append("</p>");
            }
        }
        String path = "/contracts/" + s(o, "orderId") + ".html";
        srv.files.put(path, html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("pageUrl", r.base + path);
        return ok(data);
    }
}
