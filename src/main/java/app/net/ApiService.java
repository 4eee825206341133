package app.net;

import com.google.gson.JsonObject;

import f.c0;
import f.x;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Every path starts with "/", so Retrofit resolves it from the host of the base URL and drops any
 * path the base URL carries. Each result is a JsonObject built by the Gson converter. Renaming a
 * method leaves the request unchanged; only the path string reaches the server.
 */
public interface ApiService {


    /**
     * The divider comments in this interface follow the group they name, so the divider
     * "/user/follow" closes the block above it.
     */
    @POST("/user/wechat/SaveWechatComment")
    i.c_2<JsonObject> saveWechatComment(@Body c0 body);

    @POST("/user/wechat/saveWechat")
    i.c_2<JsonObject> saveWechat(@Body c0 body);

    /**
     * This coupon endpoint sits among the /user routes. Its path is /business/coupon like the
     * coupon group further down.
     */
    @POST("/business/coupon/selectCouponList")
    i.c_2<JsonObject> listCoupons(@Body c0 body);

    @POST("/user/follow/collectionUser")
    i.c_2<JsonObject> collectUser(@Body c0 body);

    @POST("/user/wechat/DelWechatComment")
    i.c_2<JsonObject> deleteWechatComment(@Body c0 body);

    @POST("/user/wechat/DelWechatSpot")
    i.c_2<JsonObject> deleteWechatSpot(@Body c0 body);

    @POST("/user/wechat/setupWechat")
    i.c_2<JsonObject> setupWechat(@Body c0 body);

    @POST("/user/wechat/CoreWechatData")
    i.c_2<JsonObject> getCoreWechatData(@Body c0 body);

    @POST("/user/wechat/wechatDetails")
    i.c_2<JsonObject> getWechatDetails(@Body c0 body);

    @POST("/user/wechat/CoreWechat")
    i.c_2<JsonObject> getCoreWechat(@Body c0 body);

    @POST("/user/wechat/othersCoreWechat")
    i.c_2<JsonObject> getOthersCoreWechat(@Body c0 body);

    @POST("/user/wechat/othersCoreWechatData")
    i.c_2<JsonObject> getOthersCoreWechatData(@Body c0 body);

    @POST("/user/wechat/BoxWechat")
    i.c_2<JsonObject> getBoxWechat(@Body c0 body);

    @POST("/user/wechat/SaveWechatSpot")
    i.c_2<JsonObject> saveWechatSpot(@Body c0 body);

    @POST("/user/wechat/updateWechat")
    i.c_2<JsonObject> updateWechat(@Body c0 body);

    @POST("/user/wechat/delWechat")
    i.c_2<JsonObject> deleteWechat(@Body c0 body);

    @POST("/user/follow/saveFollowersUser")
    i.c_2<JsonObject> saveFollowersUser(@Body c0 body);

    @POST("/user/follow/FollowersUser")
    i.c_2<JsonObject> getFollowersUser(@Body c0 body);

    @POST("/user/follow/FansUser")
    i.c_2<JsonObject> getFansUser(@Body c0 body);

    @POST("/user/follow/delFollowersUser")
    i.c_2<JsonObject> deleteFollowersUser(@Body c0 body);

    @POST("/user/follow/collectionCommodity")
    i.c_2<JsonObject> collectCommodity(@Body c0 body);

    /*------------------------------------/user/follow-----------------------------------------*/
    @GET("/business/commodityclass/getAllClass")
    i.c_2<JsonObject> getAllCommodityClasses(@QueryMap Map<String, Object> fields);
    /*------------------------------------/business/commodityclass-----------------------------------------*/
    @POST("/business/Order/writeoffCode")
    i.c_2<JsonObject> writeOffCode(@Body c0 body);

    /**
     * Paths are case-sensitive as written. The Order group uses a capital "O" and the coupon group
     * a lowercase "c", so copy the casing exactly when adding routes.
     */
    @POST("/business/Order/confirmFhuo")
    i.c_2<JsonObject> confirmDelivery(@Body c0 body);

    @POST("/business/Order/confirmShuo")
    i.c_2<JsonObject> confirmShuo(@Body c0 body);

    @POST("/business/Order/cancelOrder")
    i.c_2<JsonObject> cancelOrder(@Body c0 body);

    @POST("/business/Order/delOrder")
    i.c_2<JsonObject> deleteOrder(@Body c0 body);

    @POST("/business/Order/wuliuOrder")
    i.c_2<JsonObject> shipOrder(@Body c0 body);

    @GET("/business/Order/userOrder")
    i.c_2<JsonObject> getUserOrders(@QueryMap Map<String, Object> fields);

    @GET("/business/Order/orderDetails")
    i.c_2<JsonObject> getOrderDetails(@QueryMap Map<String, Object> fields);

    @GET("/business/Order/orderWuliu")
    i.c_2<JsonObject> getOrderLogistics(@QueryMap Map<String, Object> fields);

    @POST("/business/Order/orderContractInfo")
    i.c_2<JsonObject> getOrderContractInfo(@Body c0 body);

    @POST("/business/Order/updateReturnAddress")
    i.c_2<JsonObject> updateReturnAddress(@Body c0 body);

    /*------------------------------------/business/Order-----------------------------------------*/
    @POST("/business/coupon/couponDetails")
    i.c_2<JsonObject> getCouponDetails(@Body c0 body);

    @POST("/business/coupon/saveCoupon")
    i.c_2<JsonObject> saveCoupon(@Body c0 body);

    @POST("/business/coupon/updateCoupon")
    i.c_2<JsonObject> updateCoupon(@Body c0 body);

    @POST("/business/coupon/delCoupon")
    i.c_2<JsonObject> deleteCoupon(@Body c0 body);
    /*------------------------------------/business/coupon-----------------------------------------*/
    @POST("/homeRotation/AddHomeRotation")
    i.c_2<JsonObject> addHomeRotation(@Body c0 body);

    @POST("/homeRotation/GetHomeRotationAll")
    i.c_2<JsonObject> getAllHomeRotations(@Body c0 body);

    @POST("/homeRotation/delHomeRotation")
    i.c_2<JsonObject> deleteHomeRotation(@Body c0 body);

    @POST("/homeRotation/GetHomeRotation")
    i.c_2<JsonObject> getHomeRotation(@Body c0 body);

    @POST("/homeRotation/GetHomeRotationList")
    i.c_2<JsonObject> getHomeRotationList(@Body c0 body);

    /*------------------------------------/homeRotation-----------------------------------------*/
    @POST("/userAddress/addAddress")
    i.c_2<JsonObject> addAddress(@Body c0 body);

    @POST("/userAddress/updateAddress")
    i.c_2<JsonObject> updateAddress(@Body c0 body);

    /**
     * This delete goes over GET, so its parameters travel in the URL query string, not in a body.
     */
    @GET("/userAddress/delAddress")
    i.c_2<JsonObject> deleteAddress(@QueryMap Map<String, Object> fields);

    @GET("/userAddress/addressLists")
    i.c_2<JsonObject> listAddresses(@QueryMap Map<String, Object> fields);

    /*------------------------------------/userAddress-----------------------------------------*/
    @Multipart
    @POST("/file/sensitiveUpload")
    i.c_2<JsonObject> uploadSensitive(@Part x.b_2 file);

    /**
     * A GET with a query map. The multipart upload above it is the only method that sends a file
     * part.
     */
    @GET("/ali/getAliOss")
    i.c_2<JsonObject> getAliOss(@QueryMap Map<String, Object> fields);

    @POST("/business/afterCommodity/selectBusinessAfterList")
    i.c_2<JsonObject> listBusinessAfterSales( @Body c0 body);

    @POST("/business/afterCommodity/selectBusinessAfterData")
    i.c_2<JsonObject> getBusinessAfterSalesData( @Body c0 body);

    @POST("/business/afterCommodity/saveFollow")
    i.c_2<JsonObject> saveFollow( @Body c0 body);

    /*------------------------------------/business/afterCommodity-----------------------------*/
    @POST("/business/entrust/entrustCommodityReviewlaunch")
    i.c_2<JsonObject> submitEntrustCommodityReview(@Body c0 body);

    @POST("/business/entrust/entrustOrderTihuo")
    i.c_2<JsonObject> pickUpEntrustOrder(@Body c0 body);

    @POST("/business/entrust/entrustOrderFahuo")
    i.c_2<JsonObject> shipEntrustOrderFahuo(@Body c0 body);

    @POST("/business/entrust/entrustOrderQi")
    i.c_2<JsonObject> shipEntrustOrderQi(@Body c0 body);

    @POST("/business/entrust/buchongWuLiu")
    i.c_2<JsonObject> supplementLogistics(@Body c0 body);

    /**
     * Separate from the Order group's orderWuliu: same last segment, different path and handler.
     */
    @GET("/business/entrust/orderWuliu")
    i.c_2<JsonObject> getEntrustOrderLogistics(@QueryMap Map<String, Object> fields);

    @POST("/business/entrust/orderContract")
    i.c_2<JsonObject> getOrderContract(@Body c0 body);

    @POST("/business/entrust/querrenShouhuoUser")
    i.c_2<JsonObject> confirmReceiptUser(@Body c0 body);

    @POST("/business/entrust/querrenShouhuoBusiness")
    i.c_2<JsonObject> confirmReceiptBusiness(@Body c0 body);

    @POST("/business/entrust/getCommodityEntrustlibrary")
    i.c_2<JsonObject> getCommodityEntrustLibrary(@Body c0 body);

    @POST("/business/entrust/entrustOrderMy")
    i.c_2<JsonObject> getEntrustOrderMy(@Body c0 body);

    @POST("/business/entrust/getCommodityEntrust")
    i.c_2<JsonObject> getCommodityEntrust(@Body c0 body);

    @POST("/business/entrust/entrustCommodityShelf")
    i.c_2<JsonObject> shelveEntrustCommodity(@Body c0 body);

    @POST("/business/entrust/entrustCommodityAdd")
    i.c_2<JsonObject> addEntrustCommodity(@Body c0 body);

    @POST("/business/entrust/entrustCommodityDelete")
    i.c_2<JsonObject> deleteEntrustCommodity(@Body c0 body);

    @POST("/business/entrust/entrustShoppingClassCommodityList")
    i.c_2<JsonObject> listEntrustShoppingClassCommodities(@Body c0 body);

    @POST("/business/entrust/entrustShoppingClass")
    i.c_2<JsonObject> getEntrustShoppingClass();

    @POST("/business/entrust/entrustPay")
    i.c_2<JsonObject> payEntrust(@Body c0 body);

    @POST("/business/entrust/entrustOrderCommodityMy")
    i.c_2<JsonObject> getEntrustOrderCommodityMy(@Body c0 body);

    @POST("/business/entrust/entrustOrderCommodityQi")
    i.c_2<JsonObject> getEntrustOrderCommodityQi(@Body c0 body);

    @POST("/business/entrust/entrustOrderdetails")
    i.c_2<JsonObject> getEntrustOrderDetails(@Body c0 body);

    @POST("/business/entrust/orderEntrust")
    i.c_2<JsonObject> orderEntrust(@Body c0 body);

    /*------------------------------------/business/entrust-----------------------------------------*/
    @POST("/business/commodity/delColour")
    i.c_2<JsonObject> deleteColour(@Body c0 body);

    /**
     * This and the GET getCommodityDetails are distinct endpoints with different transports. One
     * takes a body, the other a query map.
     */
    @POST("/business/commodity/commodityDetailsTwo")
    i.c_2<JsonObject> getCommodityDetailsTwo(@Body c0 body);

    @POST("/business/commodity/commodityLasetermsTwo")
    i.c_2<JsonObject> getLatestCommodityTerms(@Body c0 body);

    @POST("/business/commodity/commodityShelf")
    i.c_2<JsonObject> shelveCommodity(@Body c0 body);

    @POST("/business/commodity/commodityAdd")
    i.c_2<JsonObject> addCommodity(@Body c0 body);

    @POST("/business/commodity/commodityUpdate")
    i.c_2<JsonObject> updateCommodity(@Body c0 body);

    @POST("/business/commodity/commodityDel")
    i.c_2<JsonObject> deleteCommodity(@Body c0 body);

    @POST("/business/commodity/commoditySetmealDel")
    i.c_2<JsonObject> deleteCommoditySetmeal(@Body c0 body);

    @POST("/business/commodity/commodityUpper")
    i.c_2<JsonObject> upperCommodity(@Body c0 body);

    @POST("/business/commodity/saveColour")
    i.c_2<JsonObject> saveColour(@Body c0 body);

    @GET("/business/commodity/getColour")
    i.c_2<JsonObject> getColour(@QueryMap Map<String, Object> fields);


    @GET("/business/commodity/commodityDetails")
    i.c_2<JsonObject> getCommodityDetails(@QueryMap Map<String, Object> fields);

    @GET("/business/commodity/commoditySetmeal")
    i.c_2<JsonObject> getCommoditySetmeal(@QueryMap Map<String, Object> fields);

    @GET("/business/commodity/commodityLeasecycle")
    i.c_2<JsonObject> getCommodityLeaseCycle(@QueryMap Map<String, Object> fields);

    @GET("/business/commodity/commodityLists")
    i.c_2<JsonObject> listCommodities(@QueryMap Map<String, Object> fields);

    /*------------------------------------/business/commodity-----------------------------------------*/

    @GET("/business/chat/getChatList")
    i.c_2<JsonObject> getChatList(@QueryMap Map<String, Object> fields);

    @GET("/business/chat/getChatcontent")
    i.c_2<JsonObject> getChatContent(@QueryMap Map<String, Object> fields);

    /**
     * Deletes over GET, so the query map carries the identifiers in the URL.
     */
    @GET("/business/chat/chatDel")
    i.c_2<JsonObject> deleteChat(@QueryMap Map<String, Object> fields);

    @POST("/business/chat/sendOutcontent")
    i.c_2<JsonObject> sendChatContent(@Body c0 body);

    @GET("/business/chat/openChat")
    i.c_2<JsonObject> openChat(@QueryMap Map<String, Object> fields);

    /*------------------------------------/business/chat-----------------------------------------*/
    @POST("/business/WalletDetail/queryUser")
    i.c_2<JsonObject> queryWalletUser(@Body c0 body);

    @POST("/business/WalletDetail/redEnvelopes")
    i.c_2<JsonObject> sendRedEnvelopes(@Body c0 body);
    /*------------------------------------/business/WalletDetail-----------------------------------------*/

    @POST("/business/login/getDetail")
    i.c_2<JsonObject> getLoginDetail(@Body c0 body);

    @POST("/business/login/getWithdrawalDetail")
    i.c_2<JsonObject> getWithdrawalDetail(@Body c0 body);

    @POST("/business/login/addWithdrawal")
    i.c_2<JsonObject> addWithdrawal(@Body c0 body);

    /**
     * The server paths end in "Two"; the method names here do not.
     */
    @POST("/business/login/signLoginTwo")
    i.c_2<JsonObject> signLogin(@Body c0 body);

    @POST("/business/login/veriCodeLoginTwo")
    i.c_2<JsonObject> loginWithVerifyCode(@Body c0 body);

    @GET("/business/login/getBasicinformation")
    i.c_2<JsonObject> getBasicInformation(@QueryMap Map<String, Object> fields);

    @GET("/business/login/getVeriCode")
    i.c_2<JsonObject> getVerifyCode(@QueryMap Map<String, Object> fields);

    @GET("/business/login/getHomeInformation")
    i.c_2<JsonObject> getHomeInformation(@QueryMap Map<String, Object> fields);
    /*------------------------------------/business/login-----------------------------------------*/

    @POST("/business/Security/resetPassword")
    i.c_2<JsonObject> resetPassword(@Body c0 body);
    /*------------------------------------/business/Security-----------------------------------------*/

    @POST("/business/authentication/addUserCard")
    i.c_2<JsonObject> addUserCard(@Body c0 body);

    @POST("/business/authentication/getUserCardLists")
    i.c_2<JsonObject> listUserCards(@Body c0 body);

    @POST("/business/authentication/delUserCard")
    i.c_2<JsonObject> deleteUserCard(@Body c0 body);

    @POST("/business/authentication/Imginformation")
    i.c_2<JsonObject> uploadImageInformation(@Body c0 body);

    @POST("/business/authentication/UpdateBusiness")
    i.c_2<JsonObject> updateBusiness(@Body c0 body);


    @POST("/business/authentication/authentication")
    i.c_2<JsonObject> authenticate(@Body c0 body);

    @POST("/business/authentication/authenticationUpgrade")
    i.c_2<JsonObject> upgradeAuthentication(@Body c0 body);

    /*------------------------------------/business/authentication-----------------------------------------*/

    @POST("/systemVersion/getSystemVersion")
    i.c_2<JsonObject> getSystemVersion(@Body c0 body);
    /*------------------------------------/systemVersion-----------------------------------------*/

}
