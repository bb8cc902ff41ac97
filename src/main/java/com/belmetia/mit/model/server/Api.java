/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime and
 * resolves each relative path against the configured base URL. Nearly every method posts
 * form-encoded fields. Many calls send userId and token as form fields; the login, registration
 * and password-recovery calls, newsSearch, volumesList, faqList, orderSubscriptionList and the
 * shorter volume overload take neither. Each method returns a Call, so nothing is sent until the
 * caller executes or enqueues it. Replies become the named response classes, except download2 and
 * vouchersCaptcha, which return the raw ResponseBody for the caller to read.
 */
package com.belmetia.mit.model.server;

import com.belmetia.mit.model.server.response.AvatarResponse;
import com.belmetia.mit.model.server.response.BindThirdResponse;
import com.belmetia.mit.model.server.response.CollectionListResponse;
import com.belmetia.mit.model.server.response.CreateOrderResponse;
import com.belmetia.mit.model.server.response.DownloadVolumeResponse;
import com.belmetia.mit.model.server.response.FaqListResponse;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.model.server.response.NewsListResponse;
import com.belmetia.mit.model.server.response.NewsResponse;
import com.belmetia.mit.model.server.response.NewsSearchResponse;
import com.belmetia.mit.model.server.response.OrdersCheckResponse;
import com.belmetia.mit.model.server.response.OrdersListResponse;
import com.belmetia.mit.model.server.response.OrdersSubscriptionListResponse;
import com.belmetia.mit.model.server.response.RegisterSendResponse;
import com.belmetia.mit.model.server.response.Response;
import com.belmetia.mit.model.server.response.VolumeDetailResponse;
import com.belmetia.mit.model.server.response.VolumesListResponse;
import com.belmetia.mit.model.server.response.VouchersRedeemResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface Api {

    /**
     * 修改登录账号
     */
    @FormUrlEncoded
    @POST("api/v1/users/updateLogin")
    Call<Response> usersUpdateLogin(@Field("userId") String userId,
                                    @Field("token") String token,
                                    @Field("validation") String validation,
                                    @Field("mobile") String mobile,
                                    @Field("email") String email,
                                    @Field("captchaId") String captchaId,
                                    @Field("captcha") String captcha);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/v1/users/updatePassword")
    Call<Response> usersChangePassword(@Field("userId") String userId,
                                       @Field("token") String token,
                                       @Field("oldPassword") String oldPassword,
                                       @Field("newPassword") String newPassword);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("api/v1/users/updateNickName")
    Call<Response> usersUpdateNickName(@Field("userId") String userId,
                                       @Field("token") String token,
                                       @Field("nickName") String nickName);

    /**
     * 上传头像
     */

    @Multipart
    @POST("api/v1/users/uploadAvatar")
    Call<AvatarResponse> usersUpload(@Part("userId") RequestBody userId, @Part("token") RequestBody token,
                                     @Part MultipartBody.Part file);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("api/v1/users/send")
    Call<RegisterSendResponse> usersSend(@Field("userId") String userId, @Field("token") String token,
                                         @Field("validation") String validation,
                                         @Field("mobile") String mobile,
                                         @Field("email") String email);


    /**
     * 修改绑定
     */
    @FormUrlEncoded
    @POST("api/v1/users/updateBind")
    Call<Response> usersUpdateBind(@Field("userId") String userId, @Field("token") String token,
                                   @Field("validation") String validation,
                                   @Field("mobile") String mobile,
                                   @Field("email") String email,
                                   @Field("captchaId") String captchaId,
                                   @Field("captcha") String captcha,
                                   @Field("password") String password);

    /**
     * 解绑三方账号
     */
    @FormUrlEncoded
    @POST("api/v1/users/updateUnbind")
    Call<Response> unbind(@Field("userId") String userId, @Field("token") String token,
                          @Field("oauthType") String oauthType);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("api/v1/wxLogin")
    Call<LoginResponse> wxLogin(@Field("code") String code);

    /**
     * 微博登录
     */
    @FormUrlEncoded
    @POST("api/v1/wbLogin")
    Call<LoginResponse> wbLogin(@Field("uid") String uid, @Field("accessToken") String accessToken);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("api/v1/users/userInfo")
    Call<LoginResponse> userInfo(@Field("userId") String userId, @Field("token") String token);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("api/v1/users/updateBindWx")
    Call<BindThirdResponse> usersUpdateBindWx(@Field("userId") String userId, @Field("token") String token, @Field("code") String code);

    /**
     * 绑定微博
     */
    @FormUrlEncoded
    @POST("api/v1/users/updateBindWb")
    Call<BindThirdResponse> usersUpdateBindWb(@Field("userId") String userId, @Field("token") String token,
                                              @Field("accessToken") String accessToken,
                                              @Field("uid") String uid);

    /**
     * 退出登录
     *
     * @param userId
     * @param token
     */
    @FormUrlEncoded
    @POST("api/v1/logout")
    Call<Response> logout(@Field("userId") String userId, @Field("token") String token);

    /**
     * 注册时发送验证码
     */
    @FormUrlEncoded
    @POST("api/v1/register/send")
    Call<RegisterSendResponse> registerSend(@Field("mobile") String mobile, @Field("email") String email,
                                            @Field("validation") String validation);

    /**
     * 注册时校验验证码
     */
    @FormUrlEncoded
    @POST("api/v1/register/check")
    Call<Response> registerCheck(@Field("mobile") String mobile, @Field("email") String email, @Field("validation") String validation);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("api/v1/register/apply")
    Call<LoginResponse> registerApply(@Field("email") String email, @Field("mobile") String mobile,
                                      @Field("validation") String validation, @Field("password") String password,
                                      @Field("captcha") String captcha, @Field("captchaId") String captchaId,
                                      @Field("nickName") String nickName);

    /**
     * 找回密码时发送验证码
     */
    @FormUrlEncoded
    @POST("api/v1/forgot/send")
    Call<RegisterSendResponse> forgotSend(@Field("validation") String validation, @Field("mobile") String mobile,
                                          @Field("email") String email);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("api/v1/forgot/reset")
    Call<Response> forgotReset(@Field("validation") String validation, @Field("mobile") String mobile,
                               @Field("email") String email, @Field("captcha") String captcha,
                               @Field("captchaId") String captchaId, @Field("password") String password);

    /**
     * 登录接口
     *
     * @param mobile
     * @param password
     */
    @FormUrlEncoded
    @POST("api/v1/login")
    Call<LoginResponse> login(@Field("mobile") String mobile,
                              @Field("email") String email, @Field("loginType") String loginType,
                              @Field("password") String password);

    /**
     * 获取某一期的新闻列表
     *
     * @return 某一期的新闻列表
     */
    @FormUrlEncoded
    @POST("api/v1/volumes/{volumeId}/newsList")
    Call<NewsListResponse> newsList(@Path("volumeId") String volumeId,
                                    @Field("pageSize") int pageSize,
                                    @Field("columnId") String columnId,
                                    @Field("newsId") String newsId,
                                    @Field("userId") String userId,
                                    @Field("token") String token);

    /**
     * 获取新闻详情
     *
     * @param newsId
     */
    @FormUrlEncoded
    @POST("api/v1/news/{newsId}")
    Call<NewsResponse> news(@Path("newsId") String newsId,
                            @Field("userId") String userId,
                            @Field("token") String token,
                            @Field("mode") String mode);

    /**
     * 赞接口
     *
     * @param newsId
     */
    @FormUrlEncoded
    @POST("api/v1/thumbUp/up")
    Call<Response> thumbUp(@Field("userId") String userId,
                           @Field("token") String token,
                           @Field("newsId") String newsId);

    /**
     * 驳接口
     *
     * @param newsId
     */
    @FormUrlEncoded
    @POST("api/v1/thumbUp/down")
    Call<Response> thumbDown(@Field("userId") String userId,
                             @Field("token") String token,
                             @Field("newsId") String newsId);

    /**
     * 收藏列表
     *
     * @param pageSize
     * @param collectId
     */
    @FormUrlEncoded
    @POST("api/v1/collects/list")
    Call<CollectionListResponse> collectsList(@Field("userId") String userId,
                                              @Field("token") String token,
                                              @Field("pageSize") int pageSize,
                                              @Field("collectId") String collectId);

    /**
     * 收藏接口
     */
    @FormUrlEncoded
    @POST("api/v1/collects/save")
    Call<Response> collectionsSave(@Field("userId") String userId,
                                   @Field("token") String token,
                                   @Field("newsId") String newsId);

    /**
     * 删除收藏列表
     *
     * @param newsIds
     */
    @FormUrlEncoded
    @POST("api/v1/collects/remove")
    Call<Response> collectionsRemove(@Field("userId") String userId,
                                     @Field("token") String token,
                                     @Field("newsIds") String newsIds);

    /**
     * 新闻搜索
     *
     * @param newsId   新闻ID
     * @param pageSize 页大小
     */
    @FormUrlEncoded
    @POST("api/v1/news/search")
    Call<NewsSearchResponse> newsSearch(@Field("newsId") String newsId, @Field("pageSize") int pageSize,
                                        @Field("keyword") String keyword);

    /**
     * 获取订阅列表
     */
    @POST("api/v1/orders/subscriptionList")
    Call<OrdersSubscriptionListResponse> orderSubscriptionList();

    /**
     * 创建订单
     *
     * @param subscriptionId
     * @param paymentGateway
     */
    @FormUrlEncoded
    @POST("api/v1/orders/create")
    Call<CreateOrderResponse> createOrder(@Field("userId") String userId,
                                          @Field("token") String token,
                                          @Field("paymentGateway") String paymentGateway,
                                          @Field("subscriptionId") String subscriptionId);

    /**
     * @param orderId
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("api/v1/orders/list")
    Call<OrdersListResponse> ordersList(@Field("userId") String userId,
                                        @Field("token") String token,
                                        @Field("orderId") String orderId,
                                        @Field("pageSize") Integer pageSize);

    /**
     * @param transactionId
     */
    @FormUrlEncoded
    @POST("api/v1/orders/check")
    Call<OrdersCheckResponse> ordersCheck(@Field("userId") String userId, @Field("token") String token, @Field("transactionId") String transactionId);

    /**
     * 兑换券
     *
     * @param voucherCode
     */
    @FormUrlEncoded
    @POST("api/v1/vouchers/redeem")
    Call<VouchersRedeemResponse> vouchersRedeem(@Field("userId") String userId,
                                                @Field("token") String token,
                                                @Field("voucherCode") String voucherCode,
                                                @Field("captcha") String captcha);

    /**
     * 获取兑换券验证码
     */
    @FormUrlEncoded
    @POST("api/v1/vouchers/captcha")
    Call<ResponseBody> vouchersCaptcha(@Field("userId") String userId,
                                       @Field("token") String token);

    /**
     * 获取过刊列表
     *
     * @param volumeId
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("api/v1/volumes/list")
    Call<VolumesListResponse> volumesList(@Field("volumeId") String volumeId, @Field("pageSize") Integer pageSize);

    /**
     * 获取期刊目录
     *
     * @param newsId
     * @param pageSize
     * @param columnId
     */
    @FormUrlEncoded
    @POST("api/v1/volumes/{volumeId}")
    Call<VolumeDetailResponse> volume(@Path("volumeId") String volumeId, @Field("pageSize") int pageSize,
                                      @Field("columnId") String columnId, @Field("newsId") String newsId);


    /**
     * This six-argument overload goes to volumes/my/{volumeId} and adds userId and token, while
     * the four-argument one goes to volumes/{volumeId}. Java picks between them by argument count,
     * and both parse into VolumeDetailResponse, so callers handle either reply the same way.
     */
    @FormUrlEncoded
    @POST("api/v1/volumes/my/{volumeId}")
    Call<VolumeDetailResponse> volume(@Path("volumeId") String volumeId, @Field("pageSize") int pageSize,
                                      @Field("columnId") String columnId, @Field("newsId") String newsId,
                                      @Field("userId") String userId, @Field("token") String token);

    /**
     * 下载期刊 示例：/api/v1/volumes/download/{volumeId}
     *
     * @param userId
     * @param token
     */
    @FormUrlEncoded
    @POST("api/v1/volumes/download/{volumeId}")
    Call<DownloadVolumeResponse> download(@Path("volumeId") String volumeId, @Field("userId") String userId, @Field("token") String token);

    /**
     * 下载期刊 示例：/api/v1/volumes/download/{volumeId}
     *
     * @param userId
     * @param token
     */
    @FormUrlEncoded
    @POST("api/v1/volumes/download/{volumeId}")
    Call<ResponseBody> download2(@Path("volumeId") String volumeId, @Field("userId") String userId, @Field("token") String token);

    /**
     * 获取FAQ列表
     */
    @POST("api/v1/faqs/list")
    Call<FaqListResponse> faqList();

}
