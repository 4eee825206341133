/*
 * Replacement for the app's backend (not available): the chat endpoints of MockServer. The
 * merchant's conversations with buyers; the buyers' messages come from the seed (their client).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.MockServer.Refused;
import static server.MockServer.array;
import static server.MockServer.i;
import static server.MockServer.now;
import static server.MockServer.ok;
import static server.MockServer.s;

final class ChatRoutes {

    static void register(MockServer srv) {
        srv.get("/business/chat/getChatList", r -> {
            JsonObject m = srv.merchant(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : srv.rows("chats", "userId", s(m, "userId"))) {
                JsonObject u = srv.user(s(c, "placeUserId"));
                JsonArray messages = c.has("messages") ? c.getAsJsonArray("messages") : new JsonArray();
                JsonObject last = messages.size() == 0 ? new JsonObject() : messages.get(messages.size() - 1).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", c.get("chatTitleId"));
                row.add("placeUserId", c.get("placeUserId"));
                row.addProperty("placeUsername", s(u, "nickName"));
                row.addProperty("titleImg", s(u, "avatar"));
                row.addProperty("content", s(last, "content"));
                row.addProperty("updateTime", s(last, "time"));
                row.addProperty("noRead", i(c, "noRead"));
                list.add(row);
            }
            // Latest conversation first.
            list.sort((a, b) -> s(b, "updateTime").compareTo(s(a, "updateTime")));
            JsonObject chats = new JsonObject();
            chats.add("data", array(list));
            JsonObject answer = ok(chats);
            answer.add("modelChattitle", chats);
            return answer;
        });
        // Finds or starts the conversation with a buyer; a new one answers just its id.
        srv.get("/business/chat/openChat", r -> {
            JsonObject m = srv.merchant(r);
            JsonObject chat = null;
            for (JsonObject c : srv.rows("chats", "userId", s(m, "userId"))) {
                chat = s(c, "placeUserId").equals(r.s("placeUserId")) ? c : chat;
            }
            if (chat == null) {
                srv.need("users", "userId", r.s("placeUserId"), "用户不存在");
                chat = new JsonObject();
                chat.addProperty("chatTitleId", srv.id());
                chat.add("userId", m.get("userId"));
                chat.add("businessId", m.get("businessId"));
                chat.addProperty("placeUserId", r.s("placeUserId"));
                chat.add("messages", new JsonArray());
                srv.t("chats").add(chat);
            }
            JsonObject answer = messages(srv, m, chat);
            JsonArray list = answer.getAsJsonObject("chatContentdao").getAsJsonArray("list");
            if (list.size() == 0) {
                JsonObject only = new JsonObject();
                only.add("chatTitleId", chat.get("chatTitleId"));
                list.add(only);
            }
            return answer;
        });
        srv.get("/business/chat/getChatcontent", r -> {
            JsonObject chat = chat(srv, r);
            chat.addProperty("noRead", 0);
            return messages(srv, srv.merchant(r), chat);
        });
        srv.post("/business/chat/sendOutcontent", r -> {
            JsonObject chat = chat(srv, r);
            if (r.s("content").trim().isEmpty()) {
                throw new Refused("请输入内容");
            }
            JsonObject message = new JsonObject();
            message.addProperty("type", 1);
            message.addProperty("content", r.s("content"));
            message.addProperty("time", now());
            chat.getAsJsonArray("messages").add(message);
            return messages(srv, srv.merchant(r), chat);
        });
        srv.get("/business/chat/chatDel", r -> {
            JsonObject m = srv.merchant(r);
            for (JsonObject c : srv.rows("chats", "chatTitleId", r.s("chatTitleId"))) {
                if (s(c, "userId").equals(s(m, "userId"))) {
                    srv.t("chats").remove(c);
                    return ok();
                }
            }
            throw new Refused("会话不存在");
        });
    }

    /** The caller's conversation named by chatTitleId. */
    static JsonObject chat(MockServer srv, MockServer.Req r) {
        JsonObject c = srv.find("chats", "chatTitleId", r.s("chatTitleId"));
        if (c == null || !s(c, "userId").equals(s(srv.merchant(r), "userId"))) {
            throw new Refused("会话不存在");
        }
        if (!c.has("messages")) {
            c.add("messages", new JsonArray());
        }
        return c;
    }

    /** code 200 and, at the top level, chatContentdao.list: the messages with who wrote them. */
    static JsonObject messages(MockServer srv, JsonObject m, JsonObject chat) {
        JsonObject buyer = srv.user(s(chat, "placeUserId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : chat.getAsJsonArray("messages")) {
            JsonObject message = e.getAsJsonObject().deepCopy();
            boolean mine = i(message, "type") == 1;
            message.add("chatTitleId", chat.get("chatTitleId"));
            message.addProperty("name", mine ? s(m, "businessName") : s(buyer, "nickName"));
            message.addProperty("img", mine ? s(m, "businessPicture") : s(buyer, "avatar"));
            list.add(message);
        }
        JsonObject content = new JsonObject();
        content.add("list", list);
        JsonObject answer = ok(content);
        answer.add("chatContentdao", content);
        return answer;
    }
}
