package server;

import com.google.gson.JsonObject;

/**
 * Test side only: the payment notice Alipay's server sends the backend for an entrust order (the
 * app's Alipay stand-in never pays). The order becomes paid (40 -> 41) and the set meal sells.
 */
public final class AlipayNotice {

    private AlipayNotice() {
    }

    /** Pays the buyer's newest unpaid entrust order; false when there is none. */
    public static boolean payLatest(MockServer srv, String buyerPhone) {
        synchronized (srv) {
            JsonObject m = srv.find("merchants", "phonenumber", buyerPhone);
            JsonObject o = null;
            for (JsonObject row : srv.rows("entrustOrders", "placeUserId", MockServer.s(m, "userId"))) {
                o = MockServer.i(row, "orderStatus") == 40 ? row : o;
            }
            if (o == null) {
                return false;
            }
            o.addProperty("orderStatus", 41);
            o.addProperty("payDate", MockServer.now());
            o.addProperty("payChannel", 11);
            JsonObject c = srv.find("trustGoods", "commodityId", MockServer.s(o, "commodityId"));
            for (JsonObject sm : GoodsRoutes.objects(c, "commoditySetmeals")) {
                if (MockServer.s(sm, "setmealId").equals(MockServer.s(o, "commoditySetmealId"))) {
                    sm.addProperty("stockNumber", String.valueOf(MockServer.i(sm, "stockNumber") - MockServer.i(o, "commodityNumber")));
                    sm.addProperty("saleNumber", String.valueOf(MockServer.i(sm, "saleNumber") + MockServer.i(o, "commodityNumber")));
                }
            }
            return true;
        }
    }
}
