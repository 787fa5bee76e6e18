/*
 * UserRepository turns user-account actions into userService calls: login, registration,
 * verification codes, profile and password changes, KYC, Google Auth, and binding or changing an
 * email or phone. Where an account string is passed, isEmail picks the AccountType and whether it
 * goes in the email or the phone field; country fields are only kept for phones. Many mutating
 * calls end with refreshUserInfo, which fetches the profile and hands it to UserHelper as
 * UpdateUserInfo; password change and account deletion dispatch Logout(false) instead. Calls that
 * yield a token read the "token" field of a JSON-object payload.
 */
package com.solsalio.allin.repository

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.config.AppConstants
import com.solsalio.allin.data.GeeTestData
import com.solsalio.allin.net.api.userService
import com.solsalio.allin.net.response.createImagePart
import com.solsalio.allin.net.response.toTextRequestBody
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.utils.ext.checkSuccess
import com.solsalio.allin.utils.ext.handleResponseWithToast
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.requireResponseData
import com.valnotec.base.BaseRepository
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Keeps no fields; everything it writes goes to AppConfig.Pref or to UserHelper.
 */
class UserRepository : BaseRepository() {
    /**
     * 登录
     */
    suspend fun login(
        token: String,
        emailCode: String?,
        phoneCode: String?,
        ga: String?
    ): Boolean {
        // The codes the caller lacks, such as no Google code, go out as null, so the same call
        // serves every second-factor combination.
        val response = userService.login(
            token = token,
            emailCode = emailCode,
            phoneCode = phoneCode,
            googleCode = ga,
        )
        // Business code 11010 is passed to the toast helper, and the method goes on to read
        // isSuccess itself rather than relying on checkSuccess.
        response.handleResponseWithToast(bizCodes = listOf(11010))
        // The token is saved and user info refreshed only when the payload is a JSON object. The
        // return value still comes from isSuccess, so a success without an object payload
        // returns true with no token stored.
        if (response.responseData.isJsonObject) {
            val jsonObject = response.responseData.asJsonObject
            // Reads the "token" member as a string; it is the one value taken from the login
            // payload.
            val token = jsonObject["token"].asString
            AppConfig.Pref.saveToken(token)
            // Login clears accountName to an empty string, whereas register stores the name it was
            // given.
            AppConfig.Pref.accountName = ""
            // Runs only after saveToken, so the profile request comes after the new token is
            // stored.
            refreshUserInfo()
        }
        return response.isSuccess
    }

    /**
     * 退出登录
     */
    suspend fun logout() {
        userService.logout().checkSuccess()
    }

    /**
     * 回显登录状态
     */
    suspend fun loginState(
        account: String,
        country: String?,
        countryCode: String?,
        password: String,
        geeTest: GeeTestData?,
    ) = userService.getLoginState(
        method = if (account.isEmail()) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE,
        email = if (account.isEmail()) account else null,
        phone = if (account.isEmail()) null else account,
        country = if (account.isEmail()) null else country,
        countryCode = if (account.isEmail()) null else countryCode,
        password = password,
        platform = "android",
        captchaId = geeTest?.captchaId,
        lotNumber = geeTest?.lotNumber,
        passToken = geeTest?.passToken,
        genTime = geeTest?.genTime,
        captchaOutput = geeTest?.captchaOutput
    ).requireResponseData()

    /**
     * 注册
     */
    suspend fun register(
        type: String,
        accountName: String?,
        account: String,
        password: String,
        code: String,
        country: String?,
        countryCode: String?,
        ref: String?
    ): Boolean {
        val accountType =
            if (type.isEmail()) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE
        val email = if (type.isEmail()) type else null
        val email_code = if (type.isEmail()) code else null
        val phone = if (!type.isEmail()) type else null
        val phone_code = if (!type.isEmail()) code else null

        // The account parameter is sent as the token, and country data only goes with a phone
        // number.
        val response = userService.register(
            method = accountType,
            email = email,
            phone = phone,
            country = if (phone != null) country else null,
            countryCode = if (phone != null) countryCode else null,
            password = password,
            emailCode = email_code,
            phoneCode = phone_code,
            invitationCode = ref,
            token = account,
        )
        response.handleResponseWithToast(bizCodes = listOf(11010))
        if (response.responseData.isJsonObject) {
            val jsonObject = response.responseData.asJsonObject
            val token = jsonObject["token"].asString
            AppConfig.Pref.saveToken(token)
            // A null accountName is stored as an empty string.
            AppConfig.Pref.accountName = accountName.orEmpty()
            refreshUserInfo()
        }
        return response.isSuccess
    }

    /**
     * 注册准备
     * @return token
     */
    suspend fun registerReady(
        type: String,
        country: String?,
        countryCode: String?,
    ): String {
        // Same email-or-phone split as register, with every captcha field sent as null.
        val email = if (type.isEmail()) type else null
        val phone = if (!type.isEmail()) type else null
        val accountType = if (type.isEmail()) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE
        userService.registerReady(
            email = email,
            phone = phone,
            country = if (phone != null) country else null,
            countryCode = if (phone != null) countryCode else null,
            method = accountType,
            platform = "android",
            captchaId = null,
            lotNumber = null,
            passToken = null,
            genTime = null,
            captchaOutput = null
        ).requireResponseData().apply {
            // The return inside apply leaves registerReady with the trimmed token, or an empty
            // string when the payload is not a JSON object.
            return if (isJsonObject) {
                asJsonObject["token"].asString.trim()
            } else {
                ""
            }
        }
    }

    /**
     * 发送验证码，成功后返回 59 到 0 的倒计时
     */
    suspend fun sendCode(
        isEmail: Boolean,
        type: Int,
        account: String?,
        nationCode: String? = null,
        phoneCode: String? = null,
        oldCode: String? = null,
        geeTest: GeeTestData? = null
    ): Flow<Int> {
        // When isEmail is true, the email route is used with account as the email. nationCode
        // and phoneCode are only sent on the phone route.
        val path = if (isEmail) {
            "send_email_code"
        } else {
            "send_phone_code"
        }
        // oldCode goes out as the token, and platform is "android" only when geeTest is present,
        // so without a captcha every captcha field is null.
        userService.sendVerificationCode(
            path = path,
            email = if (isEmail) account else null,
            phone = if (isEmail) null else account,
            country = if (!isEmail) nationCode else null,
            countryCode = if (!isEmail) phoneCode  else null,
            codeType = type,
            token = oldCode,
            platform = geeTest?.let { "android" },
            captchaId = geeTest?.captchaId,
            lotNumber = geeTest?.lotNumber,
            passToken = geeTest?.passToken,
            genTime = geeTest?.genTime,
            captchaOutput = geeTest?.captchaOutput
        ).handleResponseWithToast()
        // The countdown is a cold flow: it starts only when collected, after the request above has
        // finished. It emits 59, 58 … 0, which is 60 values one second apart, and also waits after
        // 0.
        return flow {
            var t = 59
            while (t >= 0) {
                emit(t)
                delay(1000)
                t--
            }
        }
    }

    /**
     * 刷新用户信息
     */
    suspend fun refreshUserInfo() {
        // Every profile refresh in this class goes through here and pushes the result to
        // UserHelper.
        val user = userService.getUserInfo().requireResponseData()
        UserHelper.onAction(UserHelper.UiAction.UpdateUserInfo(user))
    }

    /**
     * 修改昵称
     */
    suspend fun modifyNickname(nickname: String) {
        // The nickname is only refreshed locally after the server reports success.
        userService.modifyNickname(name = nickname).checkSuccess()
        refreshUserInfo()
    }

    /**
     * 修改密码
     */
    suspend fun modifyPassword(
        oldPass: String,
        newPass: String,
        emailCode: String?,
        phoneCode: String?,
        ga: String?
    ) {
        userService.modifyPassword(
            oldPassword = oldPass,
            newPassword = newPass,
            emailCode = emailCode,
            phoneCode = phoneCode,
            googleCode = ga
        ).checkSuccess()
        // After a password change the user is logged out with false instead of refreshing user
        // info.
        UserHelper.onAction(UserHelper.UiAction.Logout(false))
    }

    /**
     * 删除账户
     */
    suspend fun deleteAccount() {
        userService.cancelAccount().checkSuccess()
        // Deletion ends the same way as a password change, with Logout(false).
        UserHelper.onAction(UserHelper.UiAction.Logout(false))
    }

    /**
     * 重置密码
     */
    suspend fun forgetPassword(
        token: String,
        password: String,
        emailCode: String?,
        phoneCode: String?,
        ga: String?,
    ) {
        // The payload is required but discarded; unlike login, no token is stored and nothing is
        // refreshed.
        userService.resetPassword(
            password = password,
            emailCode = emailCode,
            phoneCode = phoneCode,
            googleCode = ga,
            token = token,
        ).requireResponseData()
    }

    /**
     * 修改防钓鱼码
     */
    suspend fun modifyPhishingCode(
        code: String
    ) {
        // The phishing code is re-read through refreshUserInfo, not written locally.
        userService.modifyPhishingCode(code).checkSuccess()
        refreshUserInfo()
    }

    /**
     * 提交KYC信息
     */
    suspend fun submitKycInfo(
        type: Int,
        country: String,
        name: String,
        idNo: String,
        frontImage: String,
        backImage: String,
        emailCode: String?,
        phoneCode: String?,
        googleCode: String?
    ) {
        // Both multipart parts are built from file paths before the request; backImage is sent
        // under the "hand_photo" name.
        val frontFile = createImagePart(File(frontImage), "front_photo")
        val backFile = createImagePart(File(backImage), "hand_photo")
        // Text fields become request bodies, and a null verification code stays null.
        userService.submitKycInfo(
            type = type.toString().toTextRequestBody(),
            country = country.toTextRequestBody(),
            name = name.toTextRequestBody(),
            idNumber = idNo.toTextRequestBody(),
            frontPhoto = frontFile,
            handPhoto = backFile,
            emailCode = emailCode?.toTextRequestBody(),
            phoneCode = phoneCode?.toTextRequestBody(),
            googleCode = googleCode?.toTextRequestBody(),
        ).checkSuccess()
        refreshUserInfo()
    }

    /**
     * 获取kyc信息
     */
    suspend fun getKycInfo() = userService.getKycInfo().requireResponseData()

    /**
     * 查看忘记密码状态
     */
    suspend fun forgetPasswordState(
        account: String,
        iso: String?,
        code: String?,
    ) =
        userService.getForgetPasswordState(
            method = if (account.isEmail()) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE,
            email = if (account.isEmail()) account else null,
            phone = if (account.isEmail()) null else account,
            country = if (account.isEmail()) null else iso,
            countryCode = if (account.isEmail()) null else code,
            platform = "android",
            captchaId = null,
            lotNumber = null,
            passToken = null,
            genTime = null,
            captchaOutput = null
        ).requireResponseData()

    /**
     * 设置注册信息状态
     */
    suspend fun userRegisterState(
        account: String,
        country: String?,
        countryCode: String?,
    ) {
        // Only success is checked; the payload, if any, is not returned.
        userService.getRegisterState(
            method = if (account.isEmail()) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE,
            email = if (account.isEmail()) account else null,
            phone = if (account.isEmail()) null else account,
            country = if (account.isEmail()) null else country,
            countryCode = if (account.isEmail()) null else countryCode,
        ).checkSuccess()
    }

    /**
     * 设置用户喜好
     */
    suspend fun addUserChoice(
        choiceType: String,
        choiceValue: List<String>,
    ) {
        // choiceValue is sent as the list of choices for the business named by choiceType.
        userService.addUserChoice(business = choiceType, choiceList = choiceValue).checkSuccess()
    }

    /**
     * 获取用户喜好
     */
    suspend fun getUserChoice(
        choiceType: String,
    ) = userService.getUserChoice(business = choiceType).requireResponseData(bizCodes = listOf(11011))

    /**
     * 邀请记录
     */
    suspend fun getInviteRecord(
        pageNum: Int,
        pageSize: Int,
    ) = userService.getInviteRecords(pageNum = pageNum, pageSize = pageSize).requireResponseData().records.orEmpty()

    /**
     * 获取GoogleAuth code
     */
    suspend fun getGoogleAuthCode() = userService.getGoogleAuthCode().requireResponseData()

    /**
     * 修改GoogleAuth
     */
    suspend fun modifyGoogleAuthCodeState(
        code: String,
        email: String?,
        phone: String?,
    ): String {
        // The user's email and phone codes go with the Google code, and the return inside apply
        // yields the trimmed token or an empty string for a non-object payload.
        userService.verifyModifyGoogleAuthCode(
            emailCode = email,
            phoneCode = phone,
            googleCode = code,
        ).requireResponseData().apply {
            return if (isJsonObject) {
                asJsonObject["token"].asString.trim()
            } else {
                ""
            }
        }
    }

    /**
     * 通过token拿到用户信息
     */
    suspend fun getUserInfoByToken(token: String) {
        // The token is saved only after this request returns data, and the user is then pushed to
        // UserHelper without a separate refresh.
        val user = userService.getUserInfoByToken("Bearer$token").requireResponseData()
        AppConfig.Pref.saveToken(token)
        UserHelper.onAction(UserHelper.UiAction.UpdateUserInfo(user))
    }

    /**
     * 修改谷歌令牌
     */
    suspend fun modifyGoogleAuth(
        token: String,
        googleCode: String,
        googleAuthSecret: String,
    ): Boolean {
        val response = userService.modifyGoogleAuthCode(
            token = token,
            googleCode = googleCode,
            googleAuthSecret = googleAuthSecret
        )
        // Business code 10014 is passed to the toast helper; success is then decided from
        // isSuccess below.
        response.handleResponseWithToast(bizCodes = listOf(10014))
        // On failure it returns before refreshUserInfo, so local user data is not touched.
        if (!response.isSuccess) {
            return false
        }
        refreshUserInfo()
        return true
    }


    /**
     * 获取geeTestID
     */
    suspend fun fetchGeeTestCaptchaId(): String {
        // The captcha id is requested for platform "android" and read from the "captcha_id"
        // member, trimmed; a non-object payload gives an empty string.
        userService.getGeetestId("android").requireResponseData()
            .apply {
                return if (isJsonObject) {
                    asJsonObject["captcha_id"].asString.trim()
                } else {
                    ""
                }
            }
    }

    /**
     * 更改邮箱或电话
     */
    suspend fun modifyEmailOrPhone(
        address: String,
        oldEmailCode: String?,
        newEmailCode: String?,
        oldPhoneCode: String?,
        newPhoneCode: String?,
        country: String? = null,
        countryCode: String? = null
    ) {

        // The address format picks the modify_email or modify_phone path, and whether it goes as
        // the new email or the new phone; the codes are sent as given.
        val path = if (address.isEmail()) "modify_email" else "modify_phone"
        // Only one of email and phone is non-null, and country data only goes with a phone number.
        val email = if (address.isEmail()) address else null
        val phone = if (address.isEmail()) null else address
        userService.changeContactInfo(
            path = path,
            email = email,
            phone = phone,
            oldEmailCode = oldEmailCode,
            newEmailCode = newEmailCode,
            oldPhoneCode = oldPhoneCode,
            newPhoneCode = newPhoneCode,
            country = if (phone != null) country else null,
            countryCode = if (phone != null) countryCode else null
        ).checkSuccess()
        // The new address is picked up through refreshUserInfo after success.
        refreshUserInfo()
    }

    /**
     * 绑定邮箱或电话
     */
    suspend fun bindEmailOrPhone(
        email: String,
        code: String,
        country: String? = null,
        countryCode: String? = null,
        ownerCode: String? = null,
    ) {
        // The address format picks the path, and whether code goes as the email or the phone code;
        // ownerCode, the code sent to the account's other address, goes as the other one.
        val path = if (email.isEmail()) "bind_email" else "bind_phone"
        val e = if (email.isEmail()) email else null
        val phone = if (email.isEmail()) null else email
        userService.verifyIdentity(
            path = path,
            email = e,
            phone = phone,
            emailCode = if (e != null) code else ownerCode,
            phoneCode = if (phone != null) code else ownerCode,
            googleCode = null,
            country = if (phone != null) country else null,
            countryCode = if (phone != null) countryCode else null
        ).checkSuccess()
        refreshUserInfo()
    }

    /**
     * 修改或绑定谷歌令牌
     */
    suspend fun bindGoogleAuth(
        emailCode: String?,
        phoneCode: String?,
        googleCode: String,
        googleAuthSecret: String
    ): Boolean {
        val response = userService.bindGoogleAuthCode(
            emailCode = emailCode,
            phoneCode = phoneCode,
            googleCode = googleCode,
            googleAuthSecret = googleAuthSecret
        )
        // Same handling as modifyGoogleAuth, with 10014 as the extra business code.
        response.handleResponseWithToast(bizCodes = listOf(10014))
        // A failure returns false before the profile refresh.
        if (!response.isSuccess) {
            return false
        }
        refreshUserInfo()
        return true
    }

    /**
     * 解除绑定
     */
    suspend fun unbindEmailOrPhone(
        isEmail: Boolean,
        emailCode: String,
        phoneCode: String,
    ) {
        // Only the path depends on isEmail; both codes are sent whichever address is being
        // unbound.
        val path = if (isEmail) "unbind_email" else "unbind_phone"
        userService.submitVerificationCodes(
            path = path,
            emailCode = emailCode,
            phoneCode = phoneCode
        ).checkSuccess()
        refreshUserInfo()
    }
}
