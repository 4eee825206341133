package app.net;

import rx.Observable;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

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
    Observable<JsonObject> saveWechatComment(@Body RequestBody body);

    @POST("/user/wechat/saveWechat")
    Observable<JsonObject> saveWechat(@Body RequestBody body);

    /**
     * This coupon endpoint sits among the /user routes. Its path is /business/coupon like the
     * coupon group further down.
     */
    @POST("/business/coupon/selectCouponList")
    Observable<JsonObject> listCoupons(@Body RequestBody body);

    @POST("/user/follow/collectionUser")
    Observable<JsonObject> collectUser(@Body RequestBody body);

    @POST("/user/wechat/DelWechatComment")
    Observable<JsonObject> deleteWechatComment(@Body RequestBody body);

    @POST("/user/wechat/DelWechatSpot")
    Observable<JsonObject> deleteWechatSpot(@Body RequestBody body);

    @POST("/user/wechat/setupWechat")
    Observable<JsonObject> setupWechat(@Body RequestBody body);

    @POST("/user/wechat/CoreWechatData")
    Observable<JsonObject> getCoreWechatData(@Body RequestBody body);

    @POST("/user/wechat/wechatDetails")
    Observable<JsonObject> getWechatDetails(@Body RequestBody body);

    @POST("/user/wechat/CoreWechat")
    Observable<JsonObject> getCoreWechat(@Body RequestBody body);

    @POST("/user/wechat/othersCoreWechat")
    Observable<JsonObject> getOthersCoreWechat(@Body RequestBody body);

    @POST("/user/wechat/othersCoreWechatData")
    Observable<JsonObject> getOthersCoreWechatData(@Body RequestBody body);

    @POST("/user/wechat/BoxWechat")
    Observable<JsonObject> getBoxWechat(@Body RequestBody body);

    @POST("/user/wechat/SaveWechatSpot")
    Observable<JsonObject> saveWechatSpot(@Body RequestBody body);

    @POST("/user/wechat/updateWechat")
    Observable<JsonObject> updateWechat(@Body RequestBody body);

    @POST("/user/wechat/delWechat")
    Observable<JsonObject> deleteWechat(@Body RequestBody body);

    @POST("/user/follow/saveFollowersUser")
    Observable<JsonObject> saveFollowersUser(@Body RequestBody body);

    @POST("/user/follow/FollowersUser")
    Observable<JsonObject> getFollowersUser(@Body RequestBody body);

    @POST("/user/follow/FansUser")
    Observable<JsonObject> getFansUser(@Body RequestBody body);

    @POST("/user/follow/delFollowersUser")
    Observable<JsonObject> deleteFollowersUser(@Body RequestBody body);

    @POST("/user/follow/collectionCommodity")
    Observable<JsonObject> collectCommodity(@Body RequestBody body);

    /*------------------------------------/user/follow-----------------------------------------*/
    @GET("/business/commodityclass/getAllClass")
    Observable<JsonObject> getAllCommodityClasses(@QueryMap Map<String, Object> fields);
    /*------------------------------------/business/commodityclass-----------------------------------------*/
    @POST("/business/Order/writeoffCode")
    Observable<JsonObject> writeOffCode(@Body RequestBody body);

    /**
     * Paths are case-sensitive as written. The Order group uses a capital "O" and the coupon group
     * a lowercase "c", so copy the casing exactly when adding routes.
     */
    @POST("/business/Order/confirmFhuo")
    Observable<JsonObject> confirmDelivery(@Body RequestBody body);

    @POST("/business/Order/confirmShuo")
    Observable<JsonObject> confirmShuo(@Body RequestBody body);

    @POST("/business/Order/cancelOrder")
    Observable<JsonObject> cancelOrder(@Body RequestBody body);

    @POST("/business/Order/delOrder")
    Observable<JsonObject> deleteOrder(@Body RequestBody body);

    @POST("/business/Order/wuliuOrder")
    Observable<JsonObject> shipOrder(@Body RequestBody body);

    @GET("/business/Order/userOrder")
    Observable<JsonObject> getUserOrders(@QueryMap Map<String, Object> fields);

    @GET("/business/Order/orderDetails")
    Observable<JsonObject> getOrderDetails(@QueryMap Map<String, Object> fields);

    @GET("/business/Order/orderWuliu")
    Observable<JsonObject> getOrderLogistics(@QueryMap Map<String, Object> fields);

    @POST("/business/Order/orderContractInfo")
    Observable<JsonObject> getOrderContractInfo(@Body RequestBody body);

    @POST("/business/Order/updateReturnAddress")
    Observable<JsonObject> updateReturnAddress(@Body RequestBody body);

    /*------------------------------------/business/Order-----------------------------------------*/
    @POST("/business/coupon/couponDetails")
    Observable<JsonObject> getCouponDetails(@Body RequestBody body);

    @POST("/business/coupon/saveCoupon")
    Observable<JsonObject> saveCoupon(@Body RequestBody body);

    @POST("/business/coupon/updateCoupon")
    Observable<JsonObject> updateCoupon(@Body RequestBody body);

    @POST("/business/coupon/delCoupon")
    Observable<JsonObject> deleteCoupon(@Body RequestBody body);
    /*------------------------------------/business/coupon-----------------------------------------*/
    @POST("/homeRotation/AddHomeRotation")
    Observable<JsonObject> addHomeRotation(@Body RequestBody body);

    @POST("/homeRotation/GetHomeRotationAll")
    Observable<JsonObject> getAllHomeRotations(@Body RequestBody body);

    @POST("/homeRotation/delHomeRotation")
    Observable<JsonObject> deleteHomeRotation(@Body RequestBody body);

    @POST("/homeRotation/GetHomeRotation")
    Observable<JsonObject> getHomeRotation(@Body RequestBody body);

    @POST("/homeRotation/GetHomeRotationList")
    Observable<JsonObject> getHomeRotationList(@Body RequestBody body);

    /*------------------------------------/homeRotation-----------------------------------------*/
    @POST("/userAddress/addAddress")
    Observable<JsonObject> addAddress(@Body RequestBody body);

    @POST("/userAddress/updateAddress")
    Observable<JsonObject> updateAddress(@Body RequestBody body);

    /**
     * This delete goes over GET, so its parameters travel in the URL query string, not in a body.
     */
    @GET("/userAddress/delAddress")
    Observable<JsonObject> deleteAddress(@QueryMap Map<String, Object> fields);

    @GET("/userAddress/addressLists")
    Observable<JsonObject> listAddresses(@QueryMap Map<String, Object> fields);

    /*------------------------------------/userAddress-----------------------------------------*/
    @Multipart
    @POST("/file/sensitiveUpload")
    Observable<JsonObject> uploadSensitive(@Part MultipartBody.Part file);

    /**
     * A GET with a query map. The multipart upload above it is the only method that sends a file
     * part.
     */
    @GET("/ali/getAliOss")
    Observable<JsonObject> getAliOss(@QueryMap Map<String, Object> fields);

    @POST("/business/afterCommodity/selectBusinessAfterList")
    Observable<JsonObject> listBusinessAfterSales( @Body RequestBody body);

    @POST("/business/afterCommodity/selectBusinessAfterData")
    Observable<JsonObject> getBusinessAfterSalesData( @Body RequestBody body);

    @POST("/business/afterCommodity/saveFollow")
    Observable<JsonObject> saveFollow( @Body RequestBody body);

    /*------------------------------------/business/afterCommodity-----------------------------*/
    @POST("/business/entrust/entrustCommodityReviewlaunch")
    Observable<JsonObject> submitEntrustCommodityReview(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderTihuo")
    Observable<JsonObject> pickUpEntrustOrder(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderFahuo")
    Observable<JsonObject> shipEntrustOrderFahuo(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderQi")
    Observable<JsonObject> shipEntrustOrderQi(@Body RequestBody body);

    @POST("/business/entrust/buchongWuLiu")
    Observable<JsonObject> supplementLogistics(@Body RequestBody body);

    /**
     * Separate from the Order group's orderWuliu: same last segment, different path and handler.
     */
    @GET("/business/entrust/orderWuliu")
    Observable<JsonObject> getEntrustOrderLogistics(@QueryMap Map<String, Object> fields);

    @POST("/business/entrust/orderContract")
    Observable<JsonObject> getOrderContract(@Body RequestBody body);

    @POST("/business/entrust/querrenShouhuoUser")
    Observable<JsonObject> confirmReceiptUser(@Body RequestBody body);

    @POST("/business/entrust/querrenShouhuoBusiness")
    Observable<JsonObject> confirmReceiptBusiness(@Body RequestBody body);

    @POST("/business/entrust/getCommodityEntrustlibrary")
    Observable<JsonObject> getCommodityEntrustLibrary(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderMy")
    Observable<JsonObject> getEntrustOrderMy(@Body RequestBody body);

    @POST("/business/entrust/getCommodityEntrust")
    Observable<JsonObject> getCommodityEntrust(@Body RequestBody body);

    @POST("/business/entrust/entrustCommodityShelf")
    Observable<JsonObject> shelveEntrustCommodity(@Body RequestBody body);

    @POST("/business/entrust/entrustCommodityAdd")
    Observable<JsonObject> addEntrustCommodity(@Body RequestBody body);

    @POST("/business/entrust/entrustCommodityDelete")
    Observable<JsonObject> deleteEntrustCommodity(@Body RequestBody body);

    @POST("/business/entrust/entrustShoppingClassCommodityList")
    Observable<JsonObject> listEntrustShoppingClassCommodities(@Body RequestBody body);

    @POST("/business/entrust/entrustShoppingClass")
    Observable<JsonObject> getEntrustShoppingClass();

    @POST("/business/entrust/entrustPay")
    Observable<JsonObject> payEntrust(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderCommodityMy")
    Observable<JsonObject> getEntrustOrderCommodityMy(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderCommodityQi")
    Observable<JsonObject> getEntrustOrderCommodityQi(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderdetails")
    Observable<JsonObject> getEntrustOrderDetails(@Body RequestBody body);

    @POST("/business/entrust/orderEntrust")
    Observable<JsonObject> orderEntrust(@Body RequestBody body);

    /*------------------------------------/business/entrust-----------------------------------------*/
    @POST("/business/commodity/delColour")
    Observable<JsonObject> deleteColour(@Body RequestBody body);

    /**
     * This and the GET getCommodityDetails are distinct endpoints with different transports. One
     * takes a body, the other a query map.
     */
    @POST("/business/commodity/commodityDetailsTwo")
    Observable<JsonObject> getCommodityDetailsTwo(@Body RequestBody body);

    @POST("/business/commodity/commodityLasetermsTwo")
    Observable<JsonObject> getLatestCommodityTerms(@Body RequestBody body);

    @POST("/business/commodity/commodityShelf")
    Observable<JsonObject> shelveCommodity(@Body RequestBody body);

    @POST("/business/commodity/commodityAdd")
    Observable<JsonObject> addCommodity(@Body RequestBody body);

    @POST("/business/commodity/commodityUpdate")
    Observable<JsonObject> updateCommodity(@Body RequestBody body);

    @POST("/business/commodity/commodityDel")
    Observable<JsonObject> deleteCommodity(@Body RequestBody body);

    @POST("/business/commodity/commoditySetmealDel")
    Observable<JsonObject> deleteCommoditySetmeal(@Body RequestBody body);

    @POST("/business/commodity/commodityUpper")
    Observable<JsonObject> upperCommodity(@Body RequestBody body);

    @POST("/business/commodity/saveColour")
    Observable<JsonObject> saveColour(@Body RequestBody body);

    @GET("/business/commodity/getColour")
    Observable<JsonObject> getColour(@QueryMap Map<String, Object> fields);


    @GET("/business/commodity/commodityDetails")
    Observable<JsonObject> getCommodityDetails(@QueryMap Map<String, Object> fields);

    @GET("/business/commodity/commoditySetmeal")
    Observable<JsonObject> getCommoditySetmeal(@QueryMap Map<String, Object> fields);

    @GET("/business/commodity/commodityLeasecycle")
    Observable<JsonObject> getCommodityLeaseCycle(@QueryMap Map<String, Object> fields);

    @GET("/business/commodity/commodityLists")
    Observable<JsonObject> listCommodities(@QueryMap Map<String, Object> fields);

    /*------------------------------------/business/commodity-----------------------------------------*/

    @GET("/business/chat/getChatList")
    Observable<JsonObject> getChatList(@QueryMap Map<String, Object> fields);

    @GET("/business/chat/getChatcontent")
    Observable<JsonObject> getChatContent(@QueryMap Map<String, Object> fields);

    /**
     * Deletes over GET, so the query map carries the identifiers in the URL.
     */
    @GET("/business/chat/chatDel")
    Observable<JsonObject> deleteChat(@QueryMap Map<String, Object> fields);

    @POST("/business/chat/sendOutcontent")
    Observable<JsonObject> sendChatContent(@Body RequestBody body);

    @GET("/business/chat/openChat")
    Observable<JsonObject> openChat(@QueryMap Map<String, Object> fields);

    /*------------------------------------/business/chat-----------------------------------------*/
    @POST("/business/WalletDetail/queryUser")
    Observable<JsonObject> queryWalletUser(@Body RequestBody body);

    @POST("/business/WalletDetail/redEnvelopes")
    Observable<JsonObject> sendRedEnvelopes(@Body RequestBody body);
    /*------------------------------------/business/WalletDetail-----------------------------------------*/

    @POST("/business/login/getDetail")
    Observable<JsonObject> getLoginDetail(@Body RequestBody body);

    @POST("/business/login/getWithdrawalDetail")
    Observable<JsonObject> getWithdrawalDetail(@Body RequestBody body);

    @POST("/business/login/addWithdrawal")
    Observable<JsonObject> addWithdrawal(@Body RequestBody body);

    /**
     * The server paths end in "Two"; the method names here do not.
     */
    @POST("/business/login/signLoginTwo")
    Observable<JsonObject> signLogin(@Body RequestBody body);

    @POST("/business/login/veriCodeLoginTwo")
    Observable<JsonObject> loginWithVerifyCode(@Body RequestBody body);

    @GET("/business/login/getBasicinformation")
    Observable<JsonObject> getBasicInformation(@QueryMap Map<String, Object> fields);

    @GET("/business/login/getVeriCode")
    Observable<JsonObject> getVerifyCode(@QueryMap Map<String, Object> fields);

    @GET("/business/login/getHomeInformation")
    Observable<JsonObject> getHomeInformation(@QueryMap Map<String, Object> fields);
    /*------------------------------------/business/login-----------------------------------------*/

    @POST("/business/Security/resetPassword")
    Observable<JsonObject> resetPassword(@Body RequestBody body);
    /*------------------------------------/business/Security-----------------------------------------*/

    @POST("/business/authentication/addUserCard")
    Observable<JsonObject> addUserCard(@Body RequestBody body);

    @POST("/business/authentication/getUserCardLists")
    Observable<JsonObject> listUserCards(@Body RequestBody body);

    @POST("/business/authentication/delUserCard")
    Observable<JsonObject> deleteUserCard(@Body RequestBody body);

    @POST("/business/authentication/Imginformation")
    Observable<JsonObject> uploadImageInformation(@Body RequestBody body);

    @POST("/business/authentication/UpdateBusiness")
    Observable<JsonObject> updateBusiness(@Body RequestBody body);


    @POST("/business/authentication/authentication")
    Observable<JsonObject> authenticate(@Body RequestBody body);

    @POST("/business/authentication/authenticationUpgrade")
    Observable<JsonObject> upgradeAuthentication(@Body RequestBody body);

    /*------------------------------------/business/authentication-----------------------------------------*/

    @POST("/systemVersion/getSystemVersion")
    Observable<JsonObject> getSystemVersion(@Body RequestBody body);
    /*------------------------------------/systemVersion-----------------------------------------*/

}
