/*
 * Replacement for the app's backend (not available): the trust (entrust) endpoints of MockServer.
 * Trust goods are other shops' (seed) or the merchant's own; a merchant buys them in the mall
 * (entrustPay creates an unpaid order 40 and its trade number; Alipay never answers paid here),
 * then, once paid (41), claims delivery (41 -> 421 -> 422 -> 423) or entrusts it (41 -> 431).
 * No reviewer: a shelf application is approved at once.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.GoodsRoutes.objects;
import static server.GoodsRoutes.pick;
import static server.MockServer.Refused;
import static server.MockServer.array;
import static server.MockServer.d;
import static server.MockServer.i;
import static server.MockServer.now;
import static server.MockServer.ok;
import static server.MockServer.s;

/**
 * Keeps two shared tables, "trustGoods" and "entrustOrders", and moves goods through string states
 * and orders through numeric orderStatus. Goods handlers act on list[].commodityId entries through
 * own, which builds the whole list before any change and refuses the request if any item is not
 * the caller's. Order handlers go through order, which matches the caller as buyer, seller or
 * either, and checks the state list with the same comma wrapping as OrderRoutes.status. view sets
 * buyMin to the lowest set-meal price, or 0 when there are none, and sums stock and sales over the
 * set meals; prices 12.5 and 10 give buyMin 10, written as an integer. orders leaves out unpaid
 * status 40.
 */
final class TrustRoutes {

    static void register(MockServer srv) {
        srv.post("/business/entrust/entrustShoppingClass", r -> ok(array(srv.t("entrustClasses"))));
        srv.post("/business/entrust/entrustShoppingClassCommodityList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : srv.rows("trustGoods", "state", "44")) {
                if (r.s("commodityClassId").isEmpty() || s(c, "commodityClassId").equals(r.s("commodityClassId"))) {
                    found.add(view(srv, c));
                }
            }
            return ok(array(MockServer.page(found, r)));
        });
        srv.post("/business/entrust/getCommodityEntrust", r -> ok(view(srv, srv.need("trustGoods", "commodityId", r.s("commodityId"), "商品不存在"))));
        srv.post("/business/entrust/getCommodityEntrustlibrary", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : GoodsRoutes.newestFirst(srv.rows("trustGoods", "userId", s(srv.merchant(r), "userId")))) {
                if (s(c, "state").equals("44") == r.s("type").equals("1")) {
                    found.add(view(srv, c));
                }
            }
            return ok(array(MockServer.page(found, r)));
        });
        srv.post("/business/entrust/entrustCommodityAdd", r -> {
            JsonObject m = srv.merchant(r);
            if (r.s("commodityName").isEmpty() || objects(r.p, "commoditySetmeals").isEmpty()) {
                throw new Refused("请填写商品名称和规格");
            }
            JsonObject c = pick(r.p, "commodityClassId,commodityName,commodityTitleimg,commodityRotationimg,lunboLists,"
                    + "commodityDetailsimg,content,chengXin,colourids,commoditySetmeals,commodityParameters");
            c.addProperty("commodityId", srv.id());
            c.add("userId", m.get("userId"));
            c.add("businessId", m.get("businessId"));
            c.addProperty("state", "40");
            for (JsonObject sm : objects(c, "commoditySetmeals")) {
                sm.addProperty("setmealId", srv.id());
                sm.add("commodityId", c.get("commodityId"));
                sm.addProperty("saleNumber", "0");
            }
            srv.t("trustGoods").add(c);
            return ok(pick(c, "commodityId"));
        });
        srv.post("/business/entrust/entrustCommodityReviewlaunch", r -> {
            for (JsonObject c : own(srv, r)) {
                c.addProperty("state", "44");
            }
            return ok();
        });
        srv.post("/business/entrust/entrustCommodityShelf", r -> {
            for (JsonObject c : own(srv, r)) {
                if (!s(c, "state").equals("44")) {
                    throw new Refused("商品未上架");
                }
                c.addProperty("state", "43");
            }
            return ok();
        });
        srv.post("/business/entrust/entrustCommodityDelete", r -> {
            for (JsonObject c : own(srv, r)) {
                if (s(c, "state").equals("44")) {
                    throw new Refused("请先下架商品");
                }
                srv.t("trustGoods").remove(c);
            }
            return ok();
        });

        // Places an unpaid order for the Alipay step.
        srv.post("/business/entrust/entrustPay", r -> {
            JsonObject m = srv.merchant(r);
            JsonObject c = srv.need("trustGoods", "commodityId", r.s("commodityId"), "商品不存在");
            JsonObject setmeal = null;
            for (JsonObject sm : objects(c, "commoditySetmeals")) {
                setmeal = s(sm, "setmealId").equals(r.s("commoditySetmealId")) ? sm : setmeal;
            }
            int number = i(r.p, "commodityNumber");
            if (!s(c, "state").equals("44") || setmeal == null) {
                throw new Refused("商品已下架");
            } else if (number < 1 || number > d(setmeal, "stockNumber")) {
                throw new Refused("库存不足");
            }
            JsonObject colour = null;
            for (JsonObject col : objects(view(srv, c), "commodityColours")) {
                colour = s(col, "id").equals(r.s("commodityColourId")) ? col : colour;
            }
            JsonObject seller = srv.find("merchants", "userId", s(c, "userId"));
            JsonObject o = new JsonObject();
            long id = srv.id();
            o.addProperty("orderId", id);
            o.addProperty("orderCode", "W" + now().replaceAll("\\D", "") + id);
            o.addProperty("tradeNo", "T" + id);
            o.add("placeUserId", m.get("userId"));
            o.add("businessId", c.get("businessId"));
            o.addProperty("businessName", s(seller == null ? c : seller, "businessName"));
            o.addProperty("businessPicture", s(seller == null ? c : seller, "businessPicture"));
            o.addProperty("businessPhone", seller == null ? s(c, "businessPhone") : s(seller, "contactsPhone"));
            o.addProperty("difference", seller == null ? s(c, "businessAddress") : s(seller, "businessAddress"));
            o.add("commodityId", c.get("commodityId"));
            o.addProperty("commodityName", s(c, "commodityName"));
            o.addProperty("commodityImg", s(c, "commodityTitleimg"));
            o.add("commoditySetmealId", setmeal.get("setmealId"));
            o.addProperty("commoditySetmealName", s(setmeal, "setmealName"));
            o.addProperty("commodityColourId", colour == null ? "" : s(colour, "id"));
            o.addProperty("commodityColourName", colour == null ? "" : s(colour, "colourName"));
            o.addProperty("leaseTypeId", "3");
            o.addProperty("commodityNumber", number);
            o.addProperty("commodityMoney", s(setmeal, "setmealMoney"));
            o.addProperty("oneMoney", String.format("%.2f", d(setmeal, "setmealMoney") * number));
            o.addProperty("orderStatus", 40);
            o.addProperty("createDate", now());
            srv.t("entrustOrders").add(o);
            JsonObject data = new JsonObject();
            data.add("tradeNo", o.get("tradeNo"));
            data.add("orderId", o.get("orderId"));
            return ok(data);
        });
        srv.post("/business/entrust/entrustOrderMy", r -> orders(srv, r, "placeUserId", s(srv.merchant(r), "userId")));
        srv.post("/business/entrust/entrustOrderQi", r -> orders(srv, r, "businessId", s(srv.merchant(r), "businessId")));
        srv.post("/business/entrust/entrustOrderdetails", r -> ok(order(srv, r, null, "")));
        srv.post("/business/entrust/entrustOrderTihuo", r -> {
            JsonObject o = order(srv, r, "placeUserId", "41");
            JsonObject a = srv.find("addresses", "addressId", r.s("userAddressId"));
            if (a == null || !s(a, "userId").equals(r.s("userId"))) {
                throw new Refused("请选择收货地址");
            }
            o.addProperty("orderStatus", 421);
            o.addProperty("expressMode", r.s("expressMode"));
            o.addProperty("userAddressId", r.s("userAddressId"));
            o.addProperty("shouhuoContacts", s(a, "contacts"));
            o.addProperty("shouhuoPhone", s(a, "phone"));
            o.addProperty("shouhuoAddress", s(a, "address") + s(a, "houseNumber"));
            o.addProperty("shouhuoHouseNumber", s(a, "houseNumber"));
            o.addProperty("addressPhone", s(a, "phone"));
            return ok();
        });
        srv.post("/business/entrust/entrustOrderFahuo", r -> {
            JsonObject o = order(srv, r, "businessId", "421");
            if (!r.s("expressMode").equals("201") && !r.s("expressMode").equals("202")) {
                throw new Refused("请选择配送方式");
            }
            o.addProperty("orderStatus", 422);
            o.addProperty("expressMode", r.s("expressMode"));
            o.addProperty("fahuoDate", now());
            return ok();
        });
        srv.post("/business/entrust/buchongWuLiu", r -> {
            JsonObject o = order(srv, r, "businessId", "422");
            if (r.s("wuliuName").isEmpty() || r.s("wuliuCode").isEmpty()) {
                throw new Refused("请输入物流名称和单号");
            }
            MockServer.copy(r.p, o, "wuliuName,wuliuCode");
            return ok();
        });
        srv.get("/business/entrust/orderWuliu", r -> OrderRoutes.logistics(srv.need("entrustOrders", "orderId", r.s("orderId"), "订单不存在")));
        srv.post("/business/entrust/querrenShouhuoUser", r -> received(order(srv, r, "placeUserId", "422")));
        srv.post("/business/entrust/querrenShouhuoBusiness", r -> received(order(srv, r, "businessId", "422")));
        // The buyer entrusts a paid order for a year and gets the contract to read.
        srv.post("/business/entrust/orderEntrust", r -> {
            JsonObject o = order(srv, r, "placeUserId", "41");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            o.addProperty("orderStatus", 431);
            o.addProperty("entrustStartTime", day.format(new Date()));
            o.addProperty("entrustEndTime", day.format(new Date(System.currentTimeMillis() + 365L * 86400000)));
            o.addProperty("contractId", o.get("orderId").getAsString());
            return OrderRoutes.contract(srv, r, o, "委托合同");
        });
        srv.post("/business/entrust/orderContract", r -> OrderRoutes.contract(srv, r, order(srv, r, null, "431"), "委托合同"));
        srv.post("/business/entrust/entrustOrderCommodityMy", r -> entrusted(srv, r, "placeUserId", s(srv.merchant(r), "userId")));
        srv.post("/business/entrust/entrustOrderCommodityQi", r -> entrusted(srv, r, "businessId", s(srv.merchant(r), "businessId")));
    }

    /** The caller's own trust goods named in list[].commodityId. */
    static List<JsonObject> own(MockServer srv, MockServer.Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : objects(r.p, "list")) {
            JsonObject c = srv.find("trustGoods", "commodityId", s(item, "commodityId"));
            if (c == null || !s(c, "userId").equals(r.s("userId"))) {
                throw new Refused("商品不存在");
            }
            found.add(c);
        }
        return found;
    }

    /**
     * The entrust order named by orderId, when the caller is its buyer (side "placeUserId"), its
     * seller ("businessId") or either (null), and it is in one of the given states ("" any).
     */
    static JsonObject order(MockServer srv, MockServer.Req r, String side, String states) {
        JsonObject m = srv.merchant(r);
        JsonObject o = srv.find("entrustOrders", "orderId", r.s("orderId"));
        boolean buyer = o != null && s(o, "placeUserId").equals(s(m, "userId"));
        boolean seller = o != null && s(o, "businessId").equals(s(m, "businessId"));
        if (side == null ? !buyer && !seller : !(side.equals("placeUserId") ? buyer : seller)) {
            throw new Refused("订单不存在");
        }
        if (!states.isEmpty() && !("," + states + ",").contains("," + s(o, "orderStatus") + ",")) {
            throw new Refused("订单状态不允许此操作");
        }
        return o;
    }

    static JsonObject received(JsonObject o) {
        o.addProperty("orderStatus", 423);
        o.addProperty("shouhuoDate", now());
        return ok();
    }

    /** Paid orders of one side, newest first, one page. */
    static JsonObject orders(MockServer srv, MockServer.Req r, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : GoodsRoutes.newestFirst(srv.rows("entrustOrders", key, value))) {
            if (i(o, "orderStatus") != 40) {
                found.add(o);
            }
        }
        return ok(array(MockServer.page(found, r)));
    }

    /** Goods under entrustment (orders in 431) of one side, as TrustGoodsBean rows. */
    static JsonObject entrusted(MockServer srv, MockServer.Req r, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : GoodsRoutes.newestFirst(srv.rows("entrustOrders", key, value))) {
            if (i(o, "orderStatus") == 431) {
                JsonObject g = pick(o, "orderId,commodityId,commodityName,commoditySetmealName,commodityColourName,"
                        + "commodityNumber,commodityMoney,entrustStartTime,entrustEndTime");
                g.addProperty("commodityTitleimg", s(o, "commodityImg"));
                g.addProperty("leasetypeId", s(o, "leaseTypeId"));
                JsonArray units = o.has("units") ? o.getAsJsonArray("units") : new JsonArray();
                g.add("list", units);
                g.addProperty("yiweituoNumber", String.valueOf(units.size()));
                found.add(g);
            }
        }
        return ok(array(MockServer.page(found, r)));
    }

    /** Trust goods with the derived fields their list and detail screens read. */
    static JsonObject view(MockServer srv, JsonObject c) {
        JsonObject v = c.deepCopy();
        double buyMin = -1;
        int stock = 0, sales = 0;
        for (JsonObject sm : objects(c, "commoditySetmeals")) {
            buyMin = buyMin < 0 || d(sm, "setmealMoney") < buyMin ? d(sm, "setmealMoney") : buyMin;
            stock += (int) d(sm, "stockNumber");
            sales += (int) d(sm, "saleNumber");
        }
        buyMin = Math.max(buyMin, 0);
        v.addProperty("buyMin", buyMin == Math.rint(buyMin) ? (Number) (long) buyMin : (Number) buyMin);
        v.addProperty("stockNumber", stock);
        v.addProperty("saleNumber", sales);
        if (!c.has("commodityColours")) {
            JsonArray colours = new JsonArray();
            for (String id : s(c, "colourids").split(",")) {
                JsonObject colour = id.isEmpty() ? null : srv.find("colours", "id", id);
                if (colour != null) {
                    colours.add(pick(colour, "id,colourName,colourImg"));
                }
            }
            v.add("commodityColours", colours);
        }
        if (!c.has("lunboLists")) {
            JsonArray lunbo = new JsonArray();
            for (String url : s(c, "commodityRotationimg").split(",")) {
                if (!url.isEmpty()) {
                    lunbo.add(url);
                }
            }
            v.add("lunboLists", lunbo);
        }
        for (String list : new String[]{"commodityParameters", "commoditySetmeals"}) {
            if (!(v.get(list) instanceof JsonArray)) {
                v.add(list, new JsonArray());
            }
        }
        return v;
    }
}
