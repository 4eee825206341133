package server;

import com.google.gson.JsonObject;

/** Test side only: a buyer collects one of the store's goods in the buyer's own client. */
public final class GoodsCollect {

    private GoodsCollect() {
    }

    public static void add(MockServer srv, String merchantPhone, String commodityName) {
        synchronized (srv) {
            JsonObject row = new JsonObject();
            row.add("userId", srv.find("merchants", "phonenumber", merchantPhone).get("userId"));
            row.addProperty("scUserId", 501);
            row.addProperty("commodityName", commodityName);
            srv.t("goodsCollects").add(row);
        }
    }
}
