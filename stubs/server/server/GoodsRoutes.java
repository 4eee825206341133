/*
 * Replacement for the app's backend (not available): the goods endpoints of MockServer. A
 * commodity is stored as the app sends it (GoodsDetailsBean: setmeals with lease types and terms,
 * parameters, colour ids, store category ids); prices, names and lists the screens read are
 * derived on each answer. No reviewer: a shelf application is approved at once.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.MockServer.Refused;
import static server.MockServer.array;
import static server.MockServer.d;
import static server.MockServer.now;
import static server.MockServer.ok;
import static server.MockServer.s;

final class GoodsRoutes {

    static final String EDITABLE = "chengXin,colourids,commodityDetailsimg,commodityTitleimg,commoditySetmeals,"
            + "commodityParameters,commodityName,commodityRotationimg,classOneid,classTwoid,classThreeid,homeRotationIds,content";

    static void register(MockServer srv) {
        srv.get("/business/commodity/commodityLists", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : newestFirst(srv.rows("goods", "userId", srv.merchant(r).get("userId").getAsString()))) {
                if (!r.s("type").equals("1") || MockServer.i(c, "state") == 4) {
                    found.add(view(srv, c));
                }
            }
            return ok(array(MockServer.page(found, r)));
        });
        srv.post("/business/commodity/commodityDetailsTwo", r -> ok(view(srv, srv.need("goods", "commodityId", r.s("commodityId"), "商品不存在"))));
        srv.get("/business/commodity/commodityDetails", r -> ok(view(srv, own(srv, r))));
        srv.post("/business/commodity/commodityAdd", r -> {
            JsonObject m = srv.merchant(r);
            if (MockServer.i(m, "businessState") != 2) {
                throw new Refused("店铺未认证，不能发布商品");
            }
            JsonObject c = new JsonObject();
            c.addProperty("commodityId", srv.id());
            c.add("userId", m.get("userId"));
            c.add("businessId", m.get("businessId"));
            c.addProperty("state", 0);
            c.addProperty("createDate", now());
            edit(srv, c, r.p);
            srv.t("goods").add(c);
            return ok();
        });
        srv.post("/business/commodity/commodityUpdate", r -> {
            edit(srv, own(srv, r), r.p);
            return ok();
        });
        srv.post("/business/commodity/commodityDel", r -> {
            srv.t("goods").remove(own(srv, r));
            return ok();
        });
        srv.post("/business/commodity/commodityUpper", r -> {
            JsonObject c = own(srv, r);
            if (MockServer.i(c, "state") == 4) {
                throw new Refused("商品已上架");
            }
            c.addProperty("state", 4);
            return ok();
        });
        srv.post("/business/commodity/commodityShelf", r -> {
            JsonObject c = own(srv, r);
            if (MockServer.i(c, "state") != 4) {
                throw new Refused("商品未上架");
            }
            c.addProperty("state", 3);
            return ok();
        });
        srv.get("/business/commodity/commoditySetmeal", r -> {
            JsonObject c = srv.need("goods", "commodityId", r.s("commodityId"), "商品不存在");
            JsonArray setmeals = new JsonArray();
            for (JsonObject sm : objects(c, "commoditySetmeals")) {
                if (leaseType(sm, r.s("commodityLeasetypeId")) != null) {
                    JsonObject row = pick(sm, "setmealName,setmealMoney,setmealImg,commodityId");
                    row.add("id", sm.get("setmealId"));
                    setmeals.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("commodityId", c.get("commodityId"));
            data.add("commoditySetmeals", setmeals);
            return ok(data);
        });
        srv.post("/business/commodity/commodityLasetermsTwo", r -> {
            JsonObject c = srv.need("goods", "commodityId", r.s("commodityId"), "商品不存在");
            JsonArray terms = new JsonArray();
            for (JsonObject sm : objects(c, "commoditySetmeals")) {
                JsonObject type = leaseType(sm, r.s("commodityLeasetypeId"));
                if (type != null && s(sm, "setmealId").equals(r.s("commoditySetmealId"))) {
                    for (JsonObject term : objects(type, "leaseterms")) {
                        JsonObject row = pick(term, "leaseData,dataMoney");
                        row.add("id", term.get("commodityLeasetermid"));
                        row.add("commodityId", c.get("commodityId"));
                        row.add("commodityLeaseTypeid", type.get("leasetypeId"));
                        row.add("leaseTypeid", type.get("leasetypeId"));
                        row.add("commoditySetmealid", sm.get("setmealId"));
                        row.add("leaseCycleid", term.get("leaseCycleId"));
                        row.add("buyoutMoney", term.get("houqiMoney"));
                        terms.add(row);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("commodityId", c.get("commodityId"));
            data.add("commodityLeaseterms", terms);
            return ok(data);
        });
        srv.post("/business/commodity/commoditySetmealDel", r -> {
            JsonArray setmeals = own(srv, r).getAsJsonArray("commoditySetmeals");
            for (JsonElement sm : setmeals) {
                if (s(sm.getAsJsonObject(), "setmealId").equals(r.s("setmealId"))) {
                    setmeals.remove(sm);
                    return ok();
                }
            }
            throw new Refused("规格不存在");
        });
        srv.get("/business/commodity/commodityLeasecycle", r -> ok(array(srv.rows("leaseCycles", "type", r.s("type")))));

        srv.post("/business/commodity/saveColour", r -> {
            JsonObject m = srv.merchant(r);
            if (r.s("colourName").isEmpty()) {
                throw new Refused("请输入名称");
            }
            JsonObject colour = pick(r.p, "colourName,colourImg,state");
            colour.addProperty("id", srv.id());
            colour.add("userId", m.get("userId"));
            colour.add("businessId", m.get("businessId"));
            colour.addProperty("isDelete", 0);
            srv.t("colours").add(colour);
            return ok(array(srv.rows("colours", "userId", r.s("userId"))));
        });
        srv.get("/business/commodity/getColour", r -> ok(array(srv.rows("colours", "userId", s(srv.merchant(r), "userId")))));
        srv.post("/business/commodity/delColour", r -> {
            srv.merchant(r);
            for (JsonObject colour : srv.rows("colours", "id", r.s("colourId"))) {
                if (s(colour, "userId").equals(r.s("userId"))) {
                    srv.t("colours").remove(colour);
                    return ok();
                }
            }
            throw new Refused("属性不存在");
        });

        srv.post("/homeRotation/AddHomeRotation", r -> {
            JsonObject m = srv.merchant(r);
            if (r.s("homeRotationName").isEmpty()) {
                throw new Refused("请输入分类名称");
            }
            JsonObject cat = new JsonObject();
            cat.addProperty("homeRotationId", srv.id());
            cat.add("userId", m.get("userId"));
            cat.add("businessId", m.get("businessId"));
            cat.addProperty("homeRotationName", r.s("homeRotationName"));
            cat.addProperty("homeRotationSort", MockServer.i(r.p, "homeRotationSort"));
            cat.addProperty("state", r.s("state").isEmpty() ? 1 : MockServer.i(r.p, "state"));
            srv.t("categories").add(cat);
            return ok(cat);
        });
        MockServer.Handler categories = r -> {
            List<JsonObject> cats = srv.rows("categories", "userId", s(srv.merchant(r), "userId"));
            cats.sort((a, b) -> MockServer.i(a, "homeRotationSort") - MockServer.i(b, "homeRotationSort"));
            return ok(array(cats));
        };
        srv.post("/homeRotation/GetHomeRotationAll", categories);
        srv.post("/homeRotation/GetHomeRotation", categories);
        // Goods of one store category (all when none is named): selectType "4" on sale, "5" the rest.
        srv.post("/homeRotation/GetHomeRotationList", r -> {
            String cat = r.s("homeRotationId").equals("null") ? "" : r.s("homeRotationId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : newestFirst(srv.rows("goods", "userId", s(srv.merchant(r), "userId")))) {
                boolean onSale = MockServer.i(c, "state") == 4;
                if ((cat.isEmpty() || categoryIds(c).contains(cat)) && onSale == r.s("selectType").equals("4")) {
                    found.add(view(srv, c));
                }
            }
            return ok(array(MockServer.page(found, r)));
        });
        srv.post("/homeRotation/delHomeRotation", r -> {
            for (JsonObject cat : srv.rows("categories", "homeRotationId", r.s("homeRotationId"))) {
                if (s(cat, "userId").equals(r.s("userId"))) {
                    srv.t("categories").remove(cat);
                    for (JsonObject c : srv.rows("goods", "userId", r.s("userId"))) {
                        for (JsonObject id : objects(c, "homeRotationIds")) {
                            if (s(id, "homeRotationId").equals(r.s("homeRotationId"))) {
                                c.getAsJsonArray("homeRotationIds").remove(id);
                            }
                        }
                    }
                    return ok();
                }
            }
            throw new Refused("分类不存在");
        });
    }

    /** The caller's own commodity named by commodityId. */
    static JsonObject own(MockServer srv, MockServer.Req r) {
        JsonObject c = srv.find("goods", "commodityId", r.s("commodityId"));
        if (c == null || !s(c, "userId").equals(r.s("userId"))) {
            throw new Refused("商品不存在");
        }
        return c;
    }

    /** Stores the editable fields; new setmeals, terms and parameters get ids. */
    static void edit(MockServer srv, JsonObject c, JsonObject from) {
        if (s(from, "commodityName").isEmpty() || objects(from, "commoditySetmeals").isEmpty()) {
            throw new Refused("请填写商品名称和规格");
        }
        List<JsonObject> old = objects(c, "commoditySetmeals");
        MockServer.copy(from, c, EDITABLE);
        for (JsonObject sm : objects(c, "commoditySetmeals")) {
            if (s(sm, "setmealId").isEmpty()) {
                sm.addProperty("setmealId", srv.id());
                sm.addProperty("saleNumber", "0");
            }
            for (JsonObject was : old) {
                if (s(was, "setmealId").equals(s(sm, "setmealId")) && !sm.has("saleNumber")) {
                    sm.add("saleNumber", was.get("saleNumber"));
                }
            }
            sm.add("commodityId", c.get("commodityId"));
            for (JsonObject type : objects(sm, "leaseTypes")) {
                for (JsonObject term : objects(type, "leaseterms")) {
                    if (s(term, "commodityLeasetermid").isEmpty()) {
                        term.addProperty("commodityLeasetermid", srv.id());
                    }
                }
            }
        }
        for (JsonObject p : objects(c, "commodityParameters")) {
            if (s(p, "commodityParameterId").isEmpty()) {
                p.addProperty("commodityParameterId", srv.id());
            }
            p.add("commodityId", c.get("commodityId"));
        }
    }

    /** The commodity with every derived field the goods screens read. */
    static JsonObject view(MockServer srv, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonArray colours = new JsonArray();
        for (String id : s(c, "colourids").split(",")) {
            JsonObject colour = id.isEmpty() ? null : srv.find("colours", "id", id);
            if (colour != null) {
                colours.add(pick(colour, "id,colourName,colourImg"));
            }
        }
        v.add("commodityColours", colours);
        v.add("commodityColour", colours);
        JsonArray cats = new JsonArray();
        for (String id : categoryIds(c)) {
            JsonObject cat = srv.find("categories", "homeRotationId", id);
            if (cat != null) {
                cats.add(pick(cat, "homeRotationId,homeRotationName"));
            }
        }
        v.add("homeRotationIds", cats);
        if (!v.has("commodityParameters")) {
            v.add("commodityParameters", new JsonArray());
        }
        if (!v.has("commoditySetmeals")) {
            v.add("commoditySetmeals", new JsonArray());
        }
        v.add("parameterLists", v.get("commodityParameters"));
        JsonArray lunbo = new JsonArray();
        for (String url : s(c, "commodityRotationimg").split(",")) {
            if (!url.isEmpty()) {
                lunbo.add(url);
            }
        }
        v.add("lunboLists", lunbo);
        v.addProperty("commodityRotationimg", s(c, "commodityRotationimg"));
        v.addProperty("chengXin", s(c, "chengXin"));
        v.addProperty("classNames", classPath(srv.t("classes"), s(c, "classThreeid")));
        List<String> buy = new ArrayList<>(), fenqi = new ArrayList<>(), lease = new ArrayList<>(), days = new ArrayList<>(), deposit = new ArrayList<>();
        String periods = "";
        int stock = 0, sales = 0;
        List<String> types = new ArrayList<>();
        for (JsonObject sm : objects(c, "commoditySetmeals")) {
            stock += (int) d(sm, "stockNumber");
            sales += (int) d(sm, "saleNumber");
            for (JsonObject type : objects(sm, "leaseTypes")) {
                String id = s(type, "leasetypeId");
                types.add(id);
                if (id.equals("3")) {
                    buy.add(s(sm, "setmealMoney"));
                } else if (id.equals("2")) {
                    fenqi.add(s(sm, "setmealMoney"));
                    periods = periods.isEmpty() && !objects(type, "leaseterms").isEmpty() ? s(objects(type, "leaseterms").get(0), "leaseData") : periods;
                } else {
                    deposit.add(s(sm, "setmealYamoney"));
                    for (JsonObject term : objects(type, "leaseterms")) {
                        lease.add(s(term, "dataMoney"));
                        days.add(s(term, "leaseData"));
                    }
                }
            }
        }
        v.addProperty("stockNumber", stock);
        v.addProperty("saleNumber", sales);
        v.addProperty("buyMin", least(buy, false));
        v.addProperty("buyMax", least(buy, true));
        v.addProperty("fenqiMin", least(fenqi, false));
        v.addProperty("fenqiMax", least(fenqi, true));
        v.addProperty("fenqiNumbedr", periods);
        v.addProperty("leaseMin", least(lease, false));
        v.addProperty("leaseMax", least(lease, true));
        v.addProperty("leaseNumber", least(days, false));
        v.addProperty("commodityYamoney", least(deposit, false));
        // Lease types offered, in the order 租完即送, 租赁 (with its kinds), 直购.
        JsonArray leaseLists = new JsonArray();
        JsonArray kinds = new JsonArray();
        for (String id : new String[]{"2", "1", "3", "101", "102"}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("leasetypeId", id);
            JsonObject named = srv.find("leaseTypes", "leasetypeId", id);
            entry.addProperty("leasetypeName", named == null ? "" : s(named, "leasetypeName"));
            if (id.length() == 3 && types.contains(id)) {
                kinds.add(entry);
            } else if (id.equals("1") && (types.contains("101") || types.contains("102"))) {
                entry.add("list", kinds);
                leaseLists.add(entry);
            } else if (id.length() == 1 && types.contains(id)) {
                leaseLists.add(entry);
            }
        }
        v.add("leaseLists", leaseLists);
        return v;
    }

    /** The smallest (or largest) of the numbers given as text, as given; "" for none. */
    static String least(List<String> values, boolean largest) {
        String best = "";
        for (String value : values) {
            try {
                double x = Double.parseDouble(value);
                if (best.isEmpty() || (largest ? x > Double.parseDouble(best) : x < Double.parseDouble(best))) {
                    best = value;
                }
            } catch (NumberFormatException ignored) {
                // not a price
            }
        }
        return best;
    }

    /** "a>b>c": the names from the platform category tree down to the given leaf id. */
    static String classPath(List<JsonObject> nodes, String id) {
        for (JsonObject node : nodes) {
            if (s(node, "id").equals(id)) {
                return s(node, "name");
            }
            String below = classPath(objects(node, "subordList"), id);
            if (!below.isEmpty()) {
                return s(node, "name") + ">" + below;
            }
        }
        return "";
    }

    static List<String> categoryIds(JsonObject c) {
        List<String> ids = new ArrayList<>();
        for (JsonObject id : objects(c, "homeRotationIds")) {
            ids.add(s(id, "homeRotationId"));
        }
        return ids;
    }

    static JsonObject leaseType(JsonObject setmeal, String id) {
        for (JsonObject type : objects(setmeal, "leaseTypes")) {
            if (s(type, "leasetypeId").equals(id)) {
                return type;
            }
        }
        return null;
    }

    /** The objects of an array field; none when it is missing. */
    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.get(key) instanceof JsonArray) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonObject pick(JsonObject from, String keys) {
        JsonObject to = new JsonObject();
        MockServer.copy(from, to, keys);
        return to;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }
}
