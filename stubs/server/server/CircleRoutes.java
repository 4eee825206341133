/*
 * Replacement for the app's backend (not available): the circle (发现, /user/wechat) and follow
 * (/user/follow) endpoints of MockServer. parameterId is the caller's userId (in FansUser and
 * FollowersUser the owner of the list). A post is stored as the app sends it (FindReleaseBean),
 * state 0 a draft, 2 published; likes, comments and follow edges are rows of their own. Names and
 * pictures come from the merchant's store (businessName, else userName) or a seed user. Posts of
 * other users, and follow edges of users who follow a merchant, come from the seed.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.GoodsRoutes.objects;
import static server.MockServer.Refused;
import static server.MockServer.array;
import static server.MockServer.copy;
import static server.MockServer.i;
import static server.MockServer.now;
import static server.MockServer.ok;
import static server.MockServer.page;
import static server.MockServer.s;

final class CircleRoutes {

    static final String POST_FIELDS = "address,classId,commodityId,content,diff,jingdu,weidu,openSee,picturesLists,state,title";

    static void register(MockServer srv) {
        posts(srv);
        likesAndComments(srv);
        follows(srv);
    }

    static void posts(MockServer srv) {
        srv.post("/user/wechat/CoreWechatData", r -> {
            JsonObject m = me(srv, r);
            JsonObject data = header(srv, s(m, "userId"));
            data.addProperty("openAuth", i(m, "openAuth"));
            return ok(data);
        });
        srv.post("/user/wechat/othersCoreWechatData", r -> {
            String other = someone(srv, r.s("otherUserId"));
            JsonObject data = header(srv, other);
            data.addProperty("isFollow", edge(srv, r.s("parameterId"), other) == null ? 0 : 1);
            return ok(data);
        });
        srv.post("/user/wechat/CoreWechat", r -> ok(feed(srv, r, s(me(srv, r), "userId"))));
        srv.post("/user/wechat/othersCoreWechat", r -> ok(feed(srv, r, r.s("otherUserId"))));
        srv.post("/user/wechat/saveWechat", r -> {
            JsonObject w = new JsonObject();
            w.addProperty("wechatId", srv.id());
            w.add("parameterId", me(srv, r).get("userId"));
            edit(r, w);
            srv.t("wechats").add(w);
            return ok(GoodsRoutes.pick(w, "wechatId"));
        });
        srv.post("/user/wechat/updateWechat", r -> {
            edit(r, own(srv, r, r.s("wechatId")));
            return ok();
        });
        srv.post("/user/wechat/wechatDetails", r -> ok(view(srv, own(srv, r, r.s("wechatId")), r.s("parameterId"))));
        srv.post("/user/wechat/BoxWechat", r -> {
            List<JsonObject> drafts = new ArrayList<>();
            for (JsonObject w : newest(srv.rows("wechats", "parameterId", s(me(srv, r), "userId")), "updateTime")) {
                if (i(w, "state") == 0) {
                    drafts.add(view(srv, w, r.s("parameterId")));
                }
            }
            return ok(array(page(drafts, r)));
        });
        // All named posts must be the caller's; then they go with their likes and comments.
        srv.post("/user/wechat/delWechat", r -> {
            List<JsonObject> gone = new ArrayList<>();
            for (JsonObject one : objects(r.p, "list")) {
                gone.add(own(srv, r, s(one, "wechatId")));
            }
            for (JsonObject w : gone) {
                srv.t("wechats").remove(w);
                srv.t("wechatSpots").removeAll(srv.rows("wechatSpots", "wechatId", s(w, "wechatId")));
                srv.t("wechatComments").removeAll(srv.rows("wechatComments", "wechatId", s(w, "wechatId")));
            }
            return ok();
        });
        srv.post("/user/wechat/setupWechat", r -> {
            me(srv, r).addProperty("openAuth", i(r.p, "openAuth"));
            return ok();
        });
    }

    static void likesAndComments(MockServer srv) {
        srv.post("/user/wechat/SaveWechatSpot", r -> {
            JsonObject w = published(srv, r);
            if (spot(srv, s(w, "wechatId"), s(me(srv, r), "userId")) == null) {
                JsonObject spot = new JsonObject();
                spot.addProperty("wechatSpotId", srv.id());
                spot.add("wechatId", w.get("wechatId"));
                spot.add("userId", me(srv, r).get("userId"));
                srv.t("wechatSpots").add(spot);
            }
            return ok();
        });
        srv.post("/user/wechat/DelWechatSpot", r -> {
            srv.t("wechatSpots").remove(spot(srv, s(published(srv, r), "wechatId"), s(me(srv, r), "userId")));
            return ok();
        });
        // The app sends no reply target: a comment is {wechatId, userId, content}.
        srv.post("/user/wechat/SaveWechatComment", r -> {
            JsonObject w = published(srv, r);
            if (r.s("content").trim().isEmpty()) {
                throw new Refused("请输入评论内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("wechatCommentId", srv.id());
            c.add("wechatId", w.get("wechatId"));
            c.add("userId", me(srv, r).get("userId"));
            c.addProperty("content", r.s("content"));
            c.addProperty("createTime", now());
            srv.t("wechatComments").add(c);
            return ok(GoodsRoutes.pick(c, "wechatCommentId"));
        });
        srv.post("/user/wechat/DelWechatComment", r -> {
            JsonObject c = srv.find("wechatComments", "wechatCommentId", r.s("wechatCommentId"));
            if (c == null || !s(c, "wechatId").equals(r.s("wechatId")) || !s(c, "userId").equals(s(me(srv, r), "userId"))) {
                throw new Refused("评论不存在");
            }
            srv.t("wechatComments").remove(c);
            return ok();
        });
    }

    /** Follow edges {userId: the one followed, fanId: the follower}; seed edges take userId at sign-up. */
    static void follows(MockServer srv) {
        srv.post("/user/follow/saveFollowersUser", r -> {
            String me = s(me(srv, r), "userId");
            String target = someone(srv, r.s("userId"));
            if (target.equals(me)) {
                throw new Refused("不能关注自己");
            }
            if (edge(srv, me, target) == null) {
                JsonObject e = new JsonObject();
                e.add("userId", r.p.get("userId"));
                e.addProperty("fanId", me);
                e.addProperty("createTime", now());
                srv.t("follows").add(e);
            }
            return ok();
        });
        srv.post("/user/follow/delFollowersUser", r -> {
            srv.t("follows").remove(edge(srv, s(me(srv, r), "userId"), r.s("userId")));
            return ok();
        });
        srv.post("/user/follow/FansUser", r -> ok(people(srv, r, "userId", "fanId")));
        srv.post("/user/follow/FollowersUser", r -> ok(people(srv, r, "fanId", "userId")));
    }

    // ---------------------------------------------------------------- helpers

    /** The calling merchant, named by parameterId. */
    static JsonObject me(MockServer srv, MockServer.Req r) {
        return srv.need("merchants", "userId", r.s("parameterId"), "用户不存在");
    }

    /** The id of a merchant or seed user. */
    static String someone(MockServer srv, String userId) {
        if (srv.find("merchants", "userId", userId) == null) {
            srv.need("users", "userId", userId, "用户不存在");
        }
        return userId;
    }

    /** Name, picture and background of a merchant (its store) or seed user; "" when unknown. */
    static JsonObject person(MockServer srv, String userId) {
        JsonObject m = srv.find("merchants", "userId", userId);
        JsonObject u = srv.user(userId);
        JsonObject p = new JsonObject();
        p.addProperty("name", m == null ? (s(u, "nickName").isEmpty() ? s(u, "userName") : s(u, "nickName"))
                : s(m, "businessName").isEmpty() ? s(m, "userName") : s(m, "businessName"));
        p.addProperty("avatar", m == null ? s(u, "avatar") : s(m, "businessPicture"));
        p.addProperty("background", m == null ? "" : s(m, "businessBackground"));
        return p;
    }

    /** The circle header of a user: who, and the follow counts. */
    static JsonObject header(MockServer srv, String userId) {
        JsonObject p = person(srv, userId);
        JsonObject data = new JsonObject();
        data.addProperty("parameterId", userId);
        data.addProperty("parameterName", s(p, "name"));
        data.addProperty("parameterPortrait", s(p, "avatar"));
        data.addProperty("background", s(p, "background"));
        data.addProperty("fansNumber", edges(srv, "userId", userId).size());
        data.addProperty("followNumber", edges(srv, "fanId", userId).size());
        return data;
    }

    /** The follow edges with key (userId: to, fanId: from) the given user; a seed edge counts once its merchant has signed up. */
    static List<JsonObject> edges(MockServer srv, String key, String userId) {
        List<JsonObject> found = srv.rows("follows", key, userId);
        found.removeIf(e -> s(e, "userId").isEmpty());
        return found;
    }

    static JsonObject edge(MockServer srv, String fan, String userId) {
        for (JsonObject e : edges(srv, "fanId", fan)) {
            if (s(e, "userId").equals(userId)) {
                return e;
            }
        }
        return null;
    }

    /** FansBean rows: the other end of owner's edges, newest first; dvNumber is the edge's place among that user's fans. */
    static JsonArray people(MockServer srv, MockServer.Req r, String ownerKey, String otherKey) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : GoodsRoutes.newestFirst(edges(srv, ownerKey, r.s("parameterId")))) {
            String id = s(e, otherKey);
            JsonObject p = person(srv, id);
            JsonObject row = new JsonObject();
            row.add("userId", e.get(otherKey));
            row.addProperty("userName", s(p, "name"));
            row.addProperty("userAvatar", s(p, "avatar"));
            row.addProperty("userFansNumber", edges(srv, "userId", id).size());
            row.addProperty("dvNumber", edges(srv, "userId", s(e, "userId")).indexOf(e) + 1);
            found.add(row);
        }
        return array(page(found, r));
    }

    /** One page of a user's published posts, newest first, as the viewer (parameterId) sees them. */
    static JsonArray feed(MockServer srv, MockServer.Req r, String author) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : newest(srv.rows("wechats", "parameterId", author), "releaseTime")) {
            if (i(w, "state") == 2) {
                found.add(view(srv, w, r.s("parameterId")));
            }
        }
        return array(page(found, r));
    }

    /** Stores the fields the app sends; publishing stamps the release time once. */
    static void edit(MockServer.Req r, JsonObject w) {
        copy(r.p, w, POST_FIELDS);
        w.addProperty("updateTime", now());
        if (i(w, "state") == 2 && !w.has("releaseTime")) {
            w.addProperty("releaseTime", now());
        }
    }

    /** The caller's own post or draft. */
    static JsonObject own(MockServer srv, MockServer.Req r, String wechatId) {
        JsonObject w = srv.find("wechats", "wechatId", wechatId);
        if (w == null || !s(w, "parameterId").equals(s(me(srv, r), "userId"))) {
            throw new Refused("动态不存在");
        }
        return w;
    }

    static JsonObject published(MockServer srv, MockServer.Req r) {
        JsonObject w = srv.find("wechats", "wechatId", r.s("wechatId"));
        if (w == null || i(w, "state") != 2) {
            throw new Refused("动态不存在");
        }
        return w;
    }

    static JsonObject spot(MockServer srv, String wechatId, String userId) {
        for (JsonObject spot : srv.rows("wechatSpots", "wechatId", wechatId)) {
            if (s(spot, "userId").equals(userId)) {
                return spot;
            }
        }
        return null;
    }

    /** Newest first by the given time, then by id (later ids first). */
    static List<JsonObject> newest(List<JsonObject> rows, String time) {
        rows.sort((a, b) -> {
            int byTime = s(b, time).compareTo(s(a, time));
            return byTime != 0 ? byTime : Long.compare((long) MockServer.d(b, "wechatId"), (long) MockServer.d(a, "wechatId"));
        });
        return rows;
    }

    /** A post as FindBean / FindReleaseBean: author, linked goods, likes and comments. */
    static JsonObject view(MockServer srv, JsonObject w, String viewer) {
        JsonObject v = w.deepCopy();
        JsonObject author = person(srv, s(w, "parameterId"));
        v.add("name", author.get("name"));
        v.add("avatar", author.get("avatar"));
        v.addProperty("distanceTime", s(w, "releaseTime"));
        if (!(w.get("picturesLists") instanceof JsonArray)) {
            v.add("picturesLists", new JsonArray());
        }
        JsonObject goods = s(w, "commodityId").isEmpty() ? null : srv.find("goods", "commodityId", s(w, "commodityId"));
        v.addProperty("commodityName", goods == null ? "" : s(goods, "commodityName"));
        v.addProperty("commodityIitleimg", goods == null ? "" : s(goods, "commodityTitleimg"));
        JsonArray spots = new JsonArray();
        for (JsonObject spot : srv.rows("wechatSpots", "wechatId", s(w, "wechatId"))) {
            JsonObject row = GoodsRoutes.pick(spot, "wechatSpotId,userId");
            row.add("userName", person(srv, s(spot, "userId")).get("name"));
            spots.add(row);
        }
        v.add("wechatSpotList", spots);
        v.addProperty("isWechatSpot", spot(srv, s(w, "wechatId"), viewer) == null ? 0 : 1);
        JsonArray comments = new JsonArray();
        for (JsonObject c : srv.rows("wechatComments", "wechatId", s(w, "wechatId"))) {
            JsonObject row = GoodsRoutes.pick(c, "wechatCommentId,userId,content");
            row.add("userName", person(srv, s(c, "userId")).get("name"));
            row.addProperty("superiorUserId", s(c, "superiorUserId"));
            row.addProperty("superiorUserName", s(c, "superiorUserName"));
            JsonObject commentsUser = new JsonObject();
            commentsUser.add("userId", c.get("userId"));
            row.add("commentsUser", commentsUser);
            comments.add(row);
        }
        v.add("wechatCommentList", comments);
        return v;
    }
}
