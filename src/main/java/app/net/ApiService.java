/*
 * Declares the Retrofit endpoints of the app's HTTP API; ApiClient.createApi turns it into a proxy
 * and ApiClient.subscribe runs its calls. Each method maps to one request: POST methods send the
 * caller's prebuilt RequestBody unchanged, GET methods turn their map into query parameters, and
 * each returns an Observable that emits the response parsed by Gson into a JsonObject. Several
 * paths are bound by two or three methods with different names, and these send identical requests.
 * Paths start with a slash, so Retrofit resolves them against the host of MyConfig.HttpHead and
 * drops any path part of that base URL.
 */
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

public interface ApiService {


    /**
     * Same path as addComment below, and both send the given body unchanged. Changing this path
     * without the other makes the two names reach different endpoints.
     */
    @POST("/user/wechat/SaveWechatComment")
    Observable<JsonObject> addWechatComment(@Body RequestBody body);
    @POST("/user/wechat/SaveWechatComment")
    Observable<JsonObject> addComment(@Body RequestBody body);

    /**
     * saveWechat here and updateWechat, used by releaseFind, are separate paths; the caller
     * decides which one a request goes to.
     */
    @POST("/user/wechat/saveWechat")
    Observable<JsonObject> releaseFindWithoutWechat(@Body RequestBody body);

    /**
     * Posts under /business/coupon although it is declared among the /user endpoints; the coupon
     * detail, save, update and delete calls further down use the same prefix.
     */
    @POST("/business/coupon/selectCouponList")
    Observable<JsonObject> getCouponList(@Body RequestBody body);

    @POST("/user/follow/collectionUser")
    Observable<JsonObject> getCollectList(@Body RequestBody body);

    /**
     * Bound to the same path as deleteComment, so the server cannot tell the two calls apart.
     */
    @POST("/user/wechat/DelWechatComment")
    Observable<JsonObject> deleteWechatComment(@Body RequestBody body);
    @POST("/user/wechat/DelWechatComment")
    Observable<JsonObject> deleteComment(@Body RequestBody body);

    /**
     * Shares DelWechatSpot with cancelLike, so callers may use either name interchangeably.
     */
    @POST("/user/wechat/DelWechatSpot")
    Observable<JsonObject> cancelWechatSpot(@Body RequestBody body);
    @POST("/user/wechat/DelWechatSpot")
    Observable<JsonObject> cancelLike(@Body RequestBody body);

    @POST("/user/wechat/setupWechat")
    Observable<JsonObject> updateOpenAuth(@Body RequestBody body);

    /**
     * CoreWechatData and othersCoreWechatData are different paths, as are CoreWechat and
     * othersCoreWechat. The path picks the endpoint, and the body only carries its parameters.
     */
    @POST("/user/wechat/CoreWechatData")
    Observable<JsonObject> getFindUserInfo(@Body RequestBody body);

    @POST("/user/wechat/wechatDetails")
    Observable<JsonObject> getFindInfo(@Body RequestBody body);

    @POST("/user/wechat/CoreWechat")
    Observable<JsonObject> getFindList(@Body RequestBody body);

    @POST("/user/wechat/othersCoreWechat")
    Observable<JsonObject> otherFindList(@Body RequestBody body);

    @POST("/user/wechat/othersCoreWechatData")
    Observable<JsonObject> otherUserInfo(@Body RequestBody body);

    @POST("/user/wechat/BoxWechat")
    Observable<JsonObject> getDraftList(@Body RequestBody body);

    /**
     * Shares SaveWechatSpot with like below. Retrofit's Observable calls are cold, so nothing is
     * sent until something subscribes.
     */
    @POST("/user/wechat/SaveWechatSpot")
    Observable<JsonObject> addWechatSpot(@Body RequestBody body);
    @POST("/user/wechat/SaveWechatSpot")
    Observable<JsonObject> like(@Body RequestBody body);

    @POST("/user/wechat/updateWechat")
    Observable<JsonObject> releaseFind(@Body RequestBody body);

    @POST("/user/wechat/delWechat")
    Observable<JsonObject> deleteFind(@Body RequestBody body);

    /**
     * Shares saveFollowersUser with follow; delFollowersUser is likewise reached by both
     * cancelFollow and unfollow.
     */
    @POST("/user/follow/saveFollowersUser")
    Observable<JsonObject> followUser(@Body RequestBody body);
    @POST("/user/follow/saveFollowersUser")
    Observable<JsonObject> follow(@Body RequestBody body);

    /**
     * FollowersUser and FansUser are separate list paths posted with a body, unlike the /business
     * GET lists that take query maps.
     */
    @POST("/user/follow/FollowersUser")
    Observable<JsonObject> getFollowersUser(@Body RequestBody body);

    @POST("/user/follow/FansUser")
    Observable<JsonObject> getFansList(@Body RequestBody body);

    @POST("/user/follow/delFollowersUser")
    Observable<JsonObject> cancelFollow(@Body RequestBody body);
    @POST("/user/follow/delFollowersUser")
    Observable<JsonObject> unfollow(@Body RequestBody body);

    /**
     * Returns a JsonObject like every other method here, so callers must read any list out of it
     * by key themselves.
     */
    @POST("/user/follow/collectionCommodity")
    Observable<JsonObject> getGoodsCollectList(@Body RequestBody body);

    /*------------------------------------/user/follow-----------------------------------------*/
    @GET("/business/commodityclass/getAllClass")
    Observable<JsonObject> getCategoryList(@QueryMap Map<String, Object> fields);
    /*------------------------------------/business/commodityclass-----------------------------------------*/
    @POST("/business/Order/writeoffCode")
    Observable<JsonObject> viewVerificationCode(@Body RequestBody body);

    /**
     * The Order methods each post a RequestBody, except userOrder, orderDetails and orderWuliu,
     * which are GETs taking a query map.
     */
    @POST("/business/Order/confirmFhuo")
    Observable<JsonObject> deliverOrder(@Body RequestBody body);

    @POST("/business/Order/confirmShuo")
    Observable<JsonObject> confirmReceipt(@Body RequestBody body);

    @POST("/business/Order/cancelOrder")
    Observable<JsonObject> cancelOrder(@Body RequestBody body);

    @POST("/business/Order/delOrder")
    Observable<JsonObject> deleteOrder(@Body RequestBody body);

    @POST("/business/Order/wuliuOrder")
    Observable<JsonObject> addLogistics(@Body RequestBody body);

    /**
     * Each map entry becomes a query parameter whose value is the entry's toString. Retrofit
     * rejects a null key or value when the call is built.
     */
    @GET("/business/Order/userOrder")
    Observable<JsonObject> getOrderList(@QueryMap Map<String, Object> fields);

    @GET("/business/Order/orderDetails")
    Observable<JsonObject> getOrderDetail(@QueryMap Map<String, Object> fields);

    /**
     * Has the same last segment as getTrustOrderLogistics but a different prefix, so the two reach
     * separate endpoints.
     */
    @GET("/business/Order/orderWuliu")
    Observable<JsonObject> getOrderLogistics(@QueryMap Map<String, Object> fields);

    /**
     * getContract and queryContract share orderContractInfo. orderContract under /business/entrust
     * is a separate path, used by getOrderContract.
     */
    @POST("/business/Order/orderContractInfo")
    Observable<JsonObject> getContract(@Body RequestBody body);
    @POST("/business/Order/orderContractInfo")
    Observable<JsonObject> queryContract(@Body RequestBody body);

    @POST("/business/Order/updateReturnAddress")
    Observable<JsonObject> resetOrder(@Body RequestBody body);

    /*------------------------------------/business/Order-----------------------------------------*/
    @POST("/business/coupon/couponDetails")
    Observable<JsonObject> getCouponDetail(@Body RequestBody body);

    /**
     * The add, edit and delete coupon calls post bodies. The list call getCouponList sits near the
     * top of the interface under the same prefix.
     */
    @POST("/business/coupon/saveCoupon")
    Observable<JsonObject> addCoupon(@Body RequestBody body);

    @POST("/business/coupon/updateCoupon")
    Observable<JsonObject> editCoupon(@Body RequestBody body);

    @POST("/business/coupon/delCoupon")
    Observable<JsonObject> deleteCoupons(@Body RequestBody body);
    /*------------------------------------/business/coupon-----------------------------------------*/
    @POST("/homeRotation/AddHomeRotation")
    Observable<JsonObject> addHomeRotation(@Body RequestBody body);

    /**
     * Posts to GetHomeRotationAll although it is named getStoreTypes. GetHomeRotation and
     * GetHomeRotationList below are separate paths.
     */
    @POST("/homeRotation/GetHomeRotationAll")
    Observable<JsonObject> getStoreTypes(@Body RequestBody body);

    @POST("/homeRotation/delHomeRotation")
    Observable<JsonObject> deleteHomeRotation(@Body RequestBody body);

    @POST("/homeRotation/GetHomeRotation")
    Observable<JsonObject> queryHomeRotations(@Body RequestBody body);

    @POST("/homeRotation/GetHomeRotationList")
    Observable<JsonObject> getHomeRotationList(@Body RequestBody body);

    /*------------------------------------/homeRotation-----------------------------------------*/
    @POST("/userAddress/addAddress")
    Observable<JsonObject> addAddress(@Body RequestBody body);

    @POST("/userAddress/updateAddress")
    Observable<JsonObject> editAddress(@Body RequestBody body);

    /**
     * Unlike addAddress and updateAddress, which post bodies, deleting and listing addresses are
     * GETs whose parameters go in the URL query string.
     */
    @GET("/userAddress/delAddress")
    Observable<JsonObject> deleteAddress(@QueryMap Map<String, Object> fields);

    @GET("/userAddress/addressLists")
    Observable<JsonObject> listAddresses(@QueryMap Map<String, Object> fields);

    /*------------------------------------/userAddress-----------------------------------------*/
    @Multipart
    @POST("/file/sensitiveUpload")
    Observable<JsonObject> uploadImage(@Part MultipartBody.Part file);

    /**
     * A GET with a query map, separate from the multipart upload above; its response is parsed
     * into a JsonObject like the rest.
     */
    @GET("/ali/getAliOss")
    Observable<JsonObject> getAliOss(@QueryMap Map<String, Object> fields);

    @POST("/business/afterCommodity/selectBusinessAfterList")
    Observable<JsonObject> getEvaluateList( @Body RequestBody body);

    @POST("/business/afterCommodity/selectBusinessAfterData")
    Observable<JsonObject> getStoreScore( @Body RequestBody body);

    @POST("/business/afterCommodity/saveFollow")
    Observable<JsonObject> addEvaluateFollow( @Body RequestBody body);

    /*------------------------------------/business/afterCommodity-----------------------------*/
    @POST("/business/entrust/entrustCommodityReviewlaunch")
    Observable<JsonObject> shelveGoods(@Body RequestBody body);

    /**
     * Each entrust order action posts to its own path. The interface passes the body through
     * unchecked, so the fields inside it are set entirely by the caller.
     */
    @POST("/business/entrust/entrustOrderTihuo")
    Observable<JsonObject> pickUpEntrustOrder(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderFahuo")
    Observable<JsonObject> shipOrder(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderQi")
    Observable<JsonObject> getTrustOrderList(@Body RequestBody body);

    @POST("/business/entrust/buchongWuLiu")
    Observable<JsonObject> supplementLogistics(@Body RequestBody body);

    /**
     * The only GET in the entrust group; every other entrust call posts a RequestBody.
     */
    @GET("/business/entrust/orderWuliu")
    Observable<JsonObject> getTrustOrderLogistics(@QueryMap Map<String, Object> fields);

    @POST("/business/entrust/orderContract")
    Observable<JsonObject> getOrderContract(@Body RequestBody body);

    @POST("/business/entrust/querrenShouhuoUser")
    Observable<JsonObject> confirmReceiptUser(@Body RequestBody body);

    @POST("/business/entrust/querrenShouhuoBusiness")
    Observable<JsonObject> confirmReceiptBusiness(@Body RequestBody body);

    @POST("/business/entrust/getCommodityEntrustlibrary")
    Observable<JsonObject> trustOrderList(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderMy")
    Observable<JsonObject> getEntrustOrderMy(@Body RequestBody body);

    /**
     * getTrustDetail and trustGoodsDetail both post to getCommodityEntrust and send identical
     * requests for the same body.
     */
    @POST("/business/entrust/getCommodityEntrust")
    Observable<JsonObject> getTrustDetail(@Body RequestBody body);
    @POST("/business/entrust/getCommodityEntrust")
    Observable<JsonObject> trustGoodsDetail(@Body RequestBody body);

    @POST("/business/entrust/entrustCommodityShelf")
    Observable<JsonObject> shelveEntrustCommodity(@Body RequestBody body);

    @POST("/business/entrust/entrustCommodityAdd")
    Observable<JsonObject> addEntrustCommodity(@Body RequestBody body);

    @POST("/business/entrust/entrustCommodityDelete")
    Observable<JsonObject> deleteEntrustCommodity(@Body RequestBody body);

    @POST("/business/entrust/entrustShoppingClassCommodityList")
    Observable<JsonObject> listEntrustShoppingClassCommodities(@Body RequestBody body);

    /**
     * Takes no parameter, so Retrofit sends a POST with an empty body, and the headers added by
     * ApiClient's interceptor are the only request data.
     */
    @POST("/business/entrust/entrustShoppingClass")
    Observable<JsonObject> commodityClassList();

    @POST("/business/entrust/entrustPay")
    Observable<JsonObject> createTrustOrder(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderCommodityMy")
    Observable<JsonObject> leaseGoodsList(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderCommodityQi")
    Observable<JsonObject> trustGoodsList(@Body RequestBody body);

    @POST("/business/entrust/entrustOrderdetails")
    Observable<JsonObject> getTrustOrderDetail(@Body RequestBody body);

    @POST("/business/entrust/orderEntrust")
    Observable<JsonObject> requestContract(@Body RequestBody body);

    /*------------------------------------/business/entrust-----------------------------------------*/
    @POST("/business/commodity/delColour")
    Observable<JsonObject> deleteColour(@Body RequestBody body);

    /**
     * Posts to commodityDetailsTwo, while getEditDetails below is a GET on commodityDetails. The
     * two are separate endpoints with different argument styles.
     */
    @POST("/business/commodity/commodityDetailsTwo")
    Observable<JsonObject> getGoodsDetails(@Body RequestBody body);

    @POST("/business/commodity/commodityLasetermsTwo")
    Observable<JsonObject> getLatestCommodityTerms(@Body RequestBody body);

    /**
     * Posts to commodityShelf, while applyShelveGoods and putawayGoods both post to
     * commodityUpper; the method names alone do not show which path is hit.
     */
    @POST("/business/commodity/commodityShelf")
    Observable<JsonObject> unshelveGoods(@Body RequestBody body);

    @POST("/business/commodity/commodityAdd")
    Observable<JsonObject> addGoods(@Body RequestBody body);

    @POST("/business/commodity/commodityUpdate")
    Observable<JsonObject> updateGoods(@Body RequestBody body);

    @POST("/business/commodity/commodityDel")
    Observable<JsonObject> deleteGoods(@Body RequestBody body);

    @POST("/business/commodity/commoditySetmealDel")
    Observable<JsonObject> deleteSetmeal(@Body RequestBody body);

    @POST("/business/commodity/commodityUpper")
    Observable<JsonObject> applyShelveGoods(@Body RequestBody body);
    @POST("/business/commodity/commodityUpper")
    Observable<JsonObject> putawayGoods(@Body RequestBody body);

    @POST("/business/commodity/saveColour")
    Observable<JsonObject> addColour(@Body RequestBody body);

    @GET("/business/commodity/getColour")
    Observable<JsonObject> queryColours(@QueryMap Map<String, Object> fields);


    @GET("/business/commodity/commodityDetails")
    Observable<JsonObject> getEditDetails(@QueryMap Map<String, Object> fields);

    @GET("/business/commodity/commoditySetmeal")
    Observable<JsonObject> getSetMeals(@QueryMap Map<String, Object> fields);

    /**
     * getLeaseTerms and getLeaseCycles share commodityLeasecycle and send the same query map.
     */
    @GET("/business/commodity/commodityLeasecycle")
    Observable<JsonObject> getLeaseTerms(@QueryMap Map<String, Object> fields);
    @GET("/business/commodity/commodityLeasecycle")
    Observable<JsonObject> getLeaseCycles(@QueryMap Map<String, Object> fields);

    @GET("/business/commodity/commodityLists")
    Observable<JsonObject> getGoodsList(@QueryMap Map<String, Object> fields);

    /*------------------------------------/business/commodity-----------------------------------------*/

    @GET("/business/chat/getChatList")
    Observable<JsonObject> getChatList(@QueryMap Map<String, Object> fields);

    /**
     * The chat list, history, delete and open calls are GETs with query maps; only sendChat posts
     * a body.
     */
    @GET("/business/chat/getChatcontent")
    Observable<JsonObject> chatHistory(@QueryMap Map<String, Object> fields);

    @GET("/business/chat/chatDel")
    Observable<JsonObject> deleteChat(@QueryMap Map<String, Object> fields);

    @POST("/business/chat/sendOutcontent")
    Observable<JsonObject> sendChat(@Body RequestBody body);

    /**
     * getChatContent and startChat share openChat, so either name produces the same request.
     */
    @GET("/business/chat/openChat")
    Observable<JsonObject> getChatContent(@QueryMap Map<String, Object> fields);
    @GET("/business/chat/openChat")
    Observable<JsonObject> startChat(@QueryMap Map<String, Object> fields);

    /*------------------------------------/business/chat-----------------------------------------*/
    @POST("/business/WalletDetail/queryUser")
    Observable<JsonObject> queryRedPhones(@Body RequestBody body);

    @POST("/business/WalletDetail/redEnvelopes")
    Observable<JsonObject> sendRedEnvelope(@Body RequestBody body);
    /*------------------------------------/business/WalletDetail-----------------------------------------*/

    @POST("/business/login/getDetail")
    Observable<JsonObject> getEarningDetails(@Body RequestBody body);

    @POST("/business/login/getWithdrawalDetail")
    Observable<JsonObject> getWithdrawalRecords(@Body RequestBody body);

    @POST("/business/login/addWithdrawal")
    Observable<JsonObject> applyWithdraw(@Body RequestBody body);

    /**
     * Login calls still pass through ApiClient's header interceptor, so they carry whatever token
     * is stored at the moment they are sent.
     */
    @POST("/business/login/signLoginTwo")
    Observable<JsonObject> loginByPassword(@Body RequestBody body);

    @POST("/business/login/veriCodeLoginTwo")
    Observable<JsonObject> loginByCode(@Body RequestBody body);

    /**
     * getStoreInfo and queryStoreInfo share getBasicinformation; sendCode and sendVerifyCode below
     * likewise share getVeriCode.
     */
    @GET("/business/login/getBasicinformation")
    Observable<JsonObject> getStoreInfo(@QueryMap Map<String, Object> fields);
    @GET("/business/login/getBasicinformation")
    Observable<JsonObject> queryStoreInfo(@QueryMap Map<String, Object> fields);

    @GET("/business/login/getVeriCode")
    Observable<JsonObject> sendCode(@QueryMap Map<String, Object> fields);
    @GET("/business/login/getVeriCode")
    Observable<JsonObject> sendVerifyCode(@QueryMap Map<String, Object> fields);

    @GET("/business/login/getHomeInformation")
    Observable<JsonObject> getStatistics(@QueryMap Map<String, Object> fields);
    /*------------------------------------/business/login-----------------------------------------*/

    @POST("/business/Security/resetPassword")
    Observable<JsonObject> resetPassword(@Body RequestBody body);
    /*------------------------------------/business/Security-----------------------------------------*/

    @POST("/business/authentication/addUserCard")
    Observable<JsonObject> addUserCard(@Body RequestBody body);

    /**
     * getBankCardList and getBankList share getUserCardLists and send the same body unchanged.
     */
    @POST("/business/authentication/getUserCardLists")
    Observable<JsonObject> getBankCardList(@Body RequestBody body);
    @POST("/business/authentication/getUserCardLists")
    Observable<JsonObject> getBankList(@Body RequestBody body);

    @POST("/business/authentication/delUserCard")
    Observable<JsonObject> deleteBankCard(@Body RequestBody body);

    /**
     * Posts a plain RequestBody, not a multipart part as uploadImage does, so the caller chooses
     * the body's media type.
     */
    @POST("/business/authentication/Imginformation")
    Observable<JsonObject> recognizeImage(@Body RequestBody body);

    /**
     * Three names post to UpdateBusiness, and only the body each caller builds tells the requests
     * apart.
     */
    @POST("/business/authentication/UpdateBusiness")
    Observable<JsonObject> postBody(@Body RequestBody body);
    @POST("/business/authentication/UpdateBusiness")
    Observable<JsonObject> updateBusinessBackground(@Body RequestBody body);
    @POST("/business/authentication/UpdateBusiness")
    Observable<JsonObject> updateBusinessPicture(@Body RequestBody body);


    @POST("/business/authentication/authentication")
    Observable<JsonObject> submitStoreAuth(@Body RequestBody body);

    @POST("/business/authentication/authenticationUpgrade")
    Observable<JsonObject> upgradeStoreAuth(@Body RequestBody body);

    /*------------------------------------/business/authentication-----------------------------------------*/

    @POST("/systemVersion/getSystemVersion")
    Observable<JsonObject> getUpdateInfo(@Body RequestBody body);
    /*------------------------------------/systemVersion-----------------------------------------*/

}
