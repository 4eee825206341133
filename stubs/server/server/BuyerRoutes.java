/*
 * Replacement for the app's backend (not available): the endpoints of MockServer over what buyers
 * create in their own client (seed): evaluations with the merchant's replies, and collections of
 * the store and of its goods (a collected item is matched to the store's goods by name).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.GoodsRoutes.newestFirst;
import static server.MockServer.Refused;
import static server.MockServer.array;
import static server.MockServer.d;
import static server.MockServer.ok;
import static server.MockServer.s;

final class BuyerRoutes {

    static void register(MockServer srv) {
        // Tabs: "0" all, "1" not replied to yet, "2" good (4-5), "3" middle (3), "4" bad (below 3).
        srv.post("/business/afterCommodity/selectBusinessAfterList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : evaluations(srv, r)) {
                if (r.s("type").equals("0") || r.s("type").equals(grade(e)) || r.s("type").equals("1") && !replied(e)) {
                    JsonObject v = e.deepCopy();
                    JsonObject buyer = srv.user(s(e, "evaUserId"));
                    v.addProperty("evaUserName", s(buyer, "nickName"));
                    v.addProperty("evaUserAvatar", s(buyer, "avatar"));
                    v.addProperty("distanceTime", s(e, "createTime"));
                    for (String list : new String[]{"pictureList", "followList"}) {
                        if (!v.has(list)) {
                            v.add(list, new JsonArray());
                        }
                    }
                    found.add(v);
                }
            }
            return ok(array(MockServer.page(found, r)));
        });
        srv.post("/business/afterCommodity/selectBusinessAfterData", r -> {
            List<JsonObject> all = evaluations(srv, r);
            JsonObject score = new JsonObject();
            for (String f : new String[]{"compScore", "commodityScore", "serviceScore", "logistScore"}) {
                double sum = 0;
                for (JsonObject e : all) {
                    sum += d(e, f);
                }
                score.addProperty(f, all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10.0);
            }
            int[] counts = new int[5];
            for (JsonObject e : all) {
                counts[Integer.parseInt(grade(e))]++;
            }
            score.addProperty("compNumber", all.size());
            score.addProperty("highNumber", counts[2]);
            score.addProperty("middleNumber", counts[3]);
            score.addProperty("lowNumber", counts[4]);
            score.addProperty("businessId", r.s("businessId"));
            score.addProperty("userId", r.s("userId"));
            return ok(score);
        });
        srv.post("/business/afterCommodity/saveFollow", r -> {
            JsonObject m = srv.merchant(r);
            JsonObject e = srv.find("evaluations", "afterCommodityId", r.s("afterCommodityId"));
            if (e == null || !s(e, "userId").equals(s(m, "userId"))) {
                throw new Refused("评价不存在");
            } else if (r.s("remarks").trim().isEmpty()) {
                throw new Refused("请输入回复内容");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("remarks", r.s("remarks"));
            reply.addProperty("system", 1);
            reply.addProperty("name", s(m, "businessName"));
            reply.addProperty("avatar", s(m, "businessPicture"));
            reply.add("afterCommodityId", e.get("afterCommodityId"));
            reply.add("pictureList", new JsonArray());
            if (!e.has("followList")) {
                e.add("followList", new JsonArray());
            }
            e.getAsJsonArray("followList").add(reply);
            return ok();
        });

        srv.post("/user/follow/collectionCommodity", r -> {
            String me = s(srv.need("merchants", "userId", r.s("parameterId"), "用户不存在"), "userId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : newestFirst(srv.rows("goodsCollects", "userId", me))) {
                JsonObject v = row.deepCopy();
                for (JsonObject c : srv.rows("goods", "userId", me)) {
                    if (s(c, "commodityName").equals(s(row, "commodityName"))) {
                        MockServer.copy(GoodsRoutes.view(srv, c), v, "commodityId,commodityTitleimg,classNames,buyMin,fenqiMin,fenqiNumbedr,leaseMin,leaseNumber");
                    }
                }
                JsonObject buyer = srv.user(s(row, "scUserId"));
                v.addProperty("scUserName", s(buyer, "nickName"));
                v.addProperty("scUserAvatar", s(buyer, "avatar"));
                v.addProperty("scUserJianjie", s(buyer, "jianjie"));
                found.add(v);
            }
            return ok(array(MockServer.page(found, r)));
        });
        srv.post("/user/follow/collectionUser", r -> {
            String me = s(srv.need("merchants", "userId", r.s("parameterId"), "用户不存在"), "userId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : newestFirst(srv.rows("storeCollects", "userId", me))) {
                JsonObject buyer = srv.user(s(row, "collectUserId"));
                JsonObject v = new JsonObject();
                v.add("userId", row.get("collectUserId"));
                v.addProperty("userName", s(buyer, "nickName"));
                v.addProperty("userAvatar", s(buyer, "avatar"));
                v.add("dvNumber", row.get("dvNumber"));
                found.add(v);
            }
            return ok(array(MockServer.page(found, r)));
        });
    }

    static List<JsonObject> evaluations(MockServer srv, MockServer.Req r) {
        List<JsonObject> all = newestFirst(srv.rows("evaluations", "userId", s(srv.merchant(r), "userId")));
        all.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return all;
    }

    static boolean replied(JsonObject e) {
        for (JsonObject reply : GoodsRoutes.objects(e, "followList")) {
            if (MockServer.i(reply, "system") == 1) {
                return true;
            }
        }
        return false;
    }

    /** "2" good, "3" middle, "4" bad by the overall score. */
    static String grade(JsonObject e) {
        return d(e, "compScore") >= 4 ? "2" : d(e, "compScore") >= 3 ? "3" : "4";
    }
}
