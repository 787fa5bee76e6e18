/*
 * Declares the account endpoints as Retrofit suspend functions: captcha setup, registration,
 * login, one-time codes, contact and password changes, Google authenticator binding, KYC upload
 * and invite records. Several flows span more than one call: resetPassword and
 * modifyGoogleAuthCode take a token returned by an earlier state call, and register and login also
 * require a token. Methods mapped to POST("{path}") let the caller choose the endpoint at run time
 * while sending the same form fields. Retrofit drops form and query arguments left null, so one
 * signature serves the email, phone and Google variants of a step. submitKycInfo alone is
 * multipart, sending text parts plus two photo parts.
 */
package com.solsalio.allin.net.api.service

import com.solsalio.allin.config.AppConstants
import com.solsalio.allin.data.Choice
import com.solsalio.allin.data.GoogleAuthData
import com.solsalio.allin.data.InviteRecord
import com.solsalio.allin.data.LoginState
import com.solsalio.allin.data.User
import com.solsalio.allin.data.UserKycInfo
import com.solsalio.allin.net.response.ApiPaging
import com.solsalio.allin.net.response.ApiResponse
import com.google.gson.JsonElement
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * [用户模块] 相关接口
 */
interface UserService {

    /**
     * 1. 获取 GeeTest 验证码 ID
     */
    @FormUrlEncoded
    @POST("get_geetest_id")
    suspend fun getGeetestId(
        @Field("platform") platform: String// 0android 1ios
    ): ApiResponse<JsonElement>

    /**
     * 2. 用戶注册（注册预检）
     */
    @FormUrlEncoded
    @POST("user_register_state")
    suspend fun getRegisterState(
        @Field("method") method: AppConstants.AccountType,//注册方式，1-邮箱，2-手机，3-谷歌验证
        @Field("email") email: String? = null,//邮箱
        @Field("phone") phone: String? = null,//手机号码
        @Field("country") country: String? = null,//国家代码
        @Field("code") countryCode: String? = null//手机区号
    ): ApiResponse<Int>

    /**
     * 用戶注册（注册准备）
     */
    @FormUrlEncoded
    @POST("register_ready")
    suspend fun registerReady(
        @Field("email") email: String? = null,
        @Field("phone") phone: String? = null,
        @Field("country") country: String? = null,
        @Field("code") countryCode: String? = null,
        @Field("method") method: AppConstants.AccountType,
        @Field("platform") platform: String,
        @Field("captcha_id") captchaId: String? = null,
        @Field("lot_number") lotNumber: String? = null,
        @Field("pass_token") passToken: String? = null,
        @Field("gen_time") genTime: String? = null,
        @Field("captcha_output") captchaOutput: String? = null
    ): ApiResponse<JsonElement>

    /**
     * 3. 用戶注册（发送一次性验证码）
     */
    @FormUrlEncoded
    @POST("{path}")
    suspend fun sendVerificationCode(
        @Path("path") path: String,//方法路径.参考 -> AppConstants.AccountType
        @Field("email") email: String? = null,//邮箱
        @Field("phone") phone: String? = null,//手机号码
        @Field("country") country: String? = null,//国家代码
        @Field("code") countryCode: String? = null,//手机区号
        @Field("type") codeType: Int, //验证码类型，1-注册验证码，2-忘记密码验证码，3-换绑验证码
        @Field("token") token: String? = null, //GET 谷歌个人安全码后，返回的token
        @Field("platform") platform: String? = null,//平台 1ios 0Android
        @Field("captcha_id") captchaId: String? = null, //验证码的id
        @Field("lot_number") lotNumber: String? = null, //验证码返回值的
        @Field("pass_token") passToken: String? = null, //验证码返回值的
        @Field("gen_time") genTime: String? = null, //验证码返回值的
        @Field("captcha_output") captchaOutput: String? = null //验证码返回值的
    ): ApiResponse<Unit>


    /**
     * 4. 用戶注册（校验Google验证码及邮箱或手机验证码）
     */
    @FormUrlEncoded
    @POST("{path}")
    suspend fun submitVerificationCodes(
        @Path("path") path: String,//方法路径.参考 -> AppConstants.AccountType
        @Field("email_code") emailCode: String? = null,
        @Field("phone_code") phoneCode: String? = null,
        @Field("google_check_code") googleCode: String? = null
    ): ApiResponse<Unit>

    /**
     * 5. 用戶注册（注册提交）
     */
    @FormUrlEncoded
    @POST("register")
    suspend fun register(
        @Field("method") method: AppConstants.AccountType,
        @Field("email") email: String? = null,
        @Field("phone") phone: String? = null,
        @Field("country") country: String? = null,
        @Field("code") countryCode: String? = null,
        @Field("password") password: String,
        @Field("email_code") emailCode: String? = null,
        @Field("phone_code") phoneCode: String? = null,
        @Field("invitation_code") invitationCode: String? = null,
        @Field("token") token: String
    ): ApiResponse<JsonElement>

    /**
     * 6. 用戶登录（登录预处理）
     */
    @FormUrlEncoded
    @POST("login_state")
    suspend fun getLoginState(
        @Field("method") method: AppConstants.AccountType,
        @Field("email") email: String? = null,
        @Field("phone") phone: String? = null,
        @Field("country") country: String? = null,
        @Field("code") countryCode: String? = null,
        @Field("password") password: String,
        @Field("platform") platform: String,//平台 1ios 0Android
        @Field("captcha_id") captchaId: String? = null, // 验证码的id
        @Field("lot_number") lotNumber: String? = null, // 验证码返回值的
        @Field("pass_token") passToken: String? = null, // 验证码返回值的
        @Field("gen_time") genTime: String? = null, // 验证码返回值的
        @Field("captcha_output") captchaOutput: String? = null // 验证码返回值的
    ): ApiResponse<LoginState>


    /**
     * 7. 用戶登录（校验Google验证码及邮箱或手机验证码）
     */
    @FormUrlEncoded
    @POST("{path}")
    suspend fun verifyIdentity(
        @Path("path") path: String,//方法路径.参考 -> AppConstants.AccountType
        @Field("email") email: String? = null,
        @Field("phone") phone: String? = null,
        @Field("email_code") emailCode: String? = null,
        @Field("phone_code") phoneCode: String? = null,
        @Field("google_check_code") googleCode: String? = null,
        @Field("country") country: String? = null,
        @Field("code") countryCode: String? = null
    ): ApiResponse<Unit>


    /**
     * 8. 用戶登录（登录验证）
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("token") token: String,
        @Field("email_code") emailCode: String? = null,
        @Field("phone_code") phoneCode: String? = null,
        @Field("google_check_code") googleCode: String? = null
    ): ApiResponse<JsonElement>


    /**
     * 9. 用戶登录（修改防钓鱼码）
     */
    @FormUrlEncoded
    @POST("modify_phishing_code")
    suspend fun modifyPhishingCode(
        @Field("phishing_code") code: String // 防钓鱼码
    ): ApiResponse<Unit>


    /**
     * 10. 用戶登录（谷歌验证码）
     */
    @GET("get_google_auth_code")
    suspend fun getGoogleAuthCode(): ApiResponse<GoogleAuthData>


    /**
     * 11. 修改用户信息
     */
    @FormUrlEncoded
    @POST("modify_nickname")
    suspend fun modifyNickname(
        @Field("nick_name") name: String // 昵称
    ): ApiResponse<Unit>


    /**
     * 11. 获取用户信息
     */
    @GET("user_info")
    suspend fun getUserInfo(): ApiResponse<User>


    /**
     * 12. 获取用户信息（TOKEN）
     */
    @GET("user_info")
    suspend fun getUserInfoByToken(
        @Header("AUTHORIZATION") token: String, //用户token
    ): ApiResponse<User>


    /**
     * 13. 添加用户选择记录（每次提交全覆盖）
     */
    @FormUrlEncoded
    @POST("add_user_choice")
    suspend fun addUserChoice(
        @Field("business") business: String,// 业务类型
        @Field("choose") choiceList: List<String>  //选择的结果
    ): ApiResponse<Unit>


    /**
     * 14. 得到用户选择记录
     */
    @GET("get_user_choice")
    suspend fun getUserChoice(
        @Query("business") business: String // 业务类型：assets（资金板块资产更改）
    ): ApiResponse<Choice>


    /**
     * 15. 验证当前账户原始邮箱或手机号（发送一次性验证码）
     */
    @FormUrlEncoded
    @POST("{path}")
    suspend fun changeContactInfo(
        // 修改路径
        @Path("path") path: String,//方法路径.参考 -> AppConstants.EditVerifyType
        // 以下为真实参数传 null
        @Field("new_email") email: String? = null,
        @Field("new_phone") phone: String? = null,
        @Field("old_email_code") oldEmailCode: String? = null,
        @Field("new_email_code") newEmailCode: String? = null,
        @Field("old_phone_code") oldPhoneCode: String? = null,
        @Field("new_phone_code") newPhoneCode: String? = null,
        @Field("new_country") country: String? = null,
        @Field("new_code") countryCode: String? = null
    ): ApiResponse<Unit>


    /**
     * 16. 注销账号
     */
    @POST("account_cancellation")
    suspend fun cancelAccount(): ApiResponse<Unit>


    /**
     * 17. 查询用戶信息（得到kyc信息）
     */
    @GET("get_kyc_info")
    suspend fun getKycInfo(): ApiResponse<UserKycInfo>


    /**
     * 18. 提交用戶信息（kyc验证码）
     */
    @Multipart
    @POST("submit_kyc_info")
    suspend fun submitKycInfo(
        @Part("type") type: RequestBody,
        @Part("country") country: RequestBody,
        @Part("real_name") name: RequestBody,
        @Part("id_num") idNumber: RequestBody,
        @Part frontPhoto: MultipartBody.Part, // 身份证照片正面
        @Part handPhoto: MultipartBody.Part, // 手持身份证照片
        // 以下为真实参数传 null
        @Part("email_code") emailCode: RequestBody? = null,
        @Part("phone_code") phoneCode: RequestBody? = null,
        @Part("google_check_code") googleCode: RequestBody? = null
    ): ApiResponse<Unit>


    /**
     * 19.邀请记录
     */
    @GET("get_user_relation_list")
    suspend fun getInviteRecords(
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<ApiPaging<InviteRecord>>


    /**
     * 20.绑定Google认证码
     */
    @FormUrlEncoded
    @POST("bind_google_auth_code")
    suspend fun bindGoogleAuthCode(
        @Field("email_code") emailCode: String? = null,
        @Field("phone_code") phoneCode: String? = null,
        @Field("google_check_code") googleCode: String,  //得到的Google的code传递进来
        @Field("google_auth_code") googleAuthSecret: String //到的Google密钥
    ): ApiResponse<Unit>

    /**
     * 21.修改Google认证码
     */
    @FormUrlEncoded
    @POST("modify_google_auth_code")
    suspend fun modifyGoogleAuthCode(
        @Field("token") token: String,  // 得到的 modify_google_auth_code_state 返回值 token
        @Field("google_check_code") googleCode: String,  //得到的Google的code传递进来
        @Field("google_auth_code") googleAuthSecret: String //到的Google密钥
    ): ApiResponse<Unit>


    /**
     * 22. 验证用户信息
     */
    @FormUrlEncoded
    @POST("modify_google_auth_code_state")
    suspend fun verifyModifyGoogleAuthCode(
        @Field("email_code") emailCode: String? = null,
        @Field("phone_code") phoneCode: String? = null,
        @Field("google_check_code") googleCode: String? = null
    ): ApiResponse<JsonElement>


    /**
     * 23. 修改密码
     */
    @FormUrlEncoded
    @POST("modify_password")
    suspend fun modifyPassword(
        @Field("old_password") oldPassword: String,
        @Field("new_password") newPassword: String,
        @Field("email_code") emailCode: String? = null,  // 邮箱验证码
        @Field("phone_code") phoneCode: String? = null,   // 手机验证码
        @Field("google_check_code") googleCode: String? = null   // 谷歌验证码
    ): ApiResponse<Unit>


    /**
     * 24. 退出登录
     */
    @POST("logout")
    suspend fun logout(): ApiResponse<Unit>


    /**
     * 24. 忘记密码 预处理
     */
    @FormUrlEncoded
    @POST("forget_password_state")
    suspend fun getForgetPasswordState(
        @Field("method") method: AppConstants.AccountType,   //  1-邮箱 2-手机 3-Google
        @Field("email") email: String? = null,
        @Field("phone") phone: String? = null,
        @Field("country") country: String? = null,
        @Field("code") countryCode: String? = null,
        @Field("platform") platform: String,   // 0android 1ios
        @Field("captcha_id") captchaId: String? = null,
        @Field("lot_number") lotNumber: String? = null,
        @Field("pass_token") passToken: String? = null,
        @Field("gen_time") genTime: String? = null,
        @Field("captcha_output") captchaOutput: String? = null
    ): ApiResponse<LoginState>


    /**
     * 25. 忘记密码 提交
     */
    @FormUrlEncoded
    @POST("forget_password")
    suspend fun resetPassword(
        @Field("password") password: String,   //   新密码
        @Field("email_code") emailCode: String? = null,
        @Field("phone_code") phoneCode: String? = null,
        @Field("google_check_code") googleCode: String? = null,
        @Field("token") token: String //忘记密码预处理时候的返回值
    ): ApiResponse<Unit>

    /**
     * The empty companion object gives UserService a Companion receiver, so extension members can
     * be declared on UserService.Companion and reached through the interface name; it defines
     * nothing itself.
     */
    companion object
}
