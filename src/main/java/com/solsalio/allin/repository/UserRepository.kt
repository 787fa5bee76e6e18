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

class UserRepository : BaseRepository() {
    /**
     * 登录
     */
    suspend fun login(
        account: String,
        code: String,
        password: String,
        ga: String?
    ): Boolean {
        val response = userService.login(
            account = account,
            code = code,
            password = password,
            ga = ga,
        )
        response.handleResponseWithToast(bizCodes = listOf(11010))
        // The token is saved and user info refreshed only when the payload is a JSON object. The
        // return value still comes from isSuccess(), so a success without an object payload
        // returns true with no token stored.
        if (response.responseData.isJsonObject) {
            val jsonObject = response.responseData.asJsonObject
            val token = jsonObject["token"].asString
            AppConfig.Pref.saveToken(token)
            // Login clears the stored account name, while register stores the supplied one.
            AppConfig.Pref.accountName = ""
            getUserInfo()
        }
        return response.isSuccess()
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
        phoneCode: String?,
        captchaToken: String?,
        type: String,
        geeTest: GeeTestData?,
    ) = userService.loginWithCaptcha(
        type = if (account.isEmail) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE,
        email = if (account.isEmail) account else null,
        phone = if (account.isEmail) null else account,
        phoneCode = if (phoneCode?.isEmail == true) null else phoneCode,
        captchaToken = if (captchaToken?.isEmail == true) null else captchaToken,
        loginType = type,
        client = "android",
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
        ga: String?,
        ref: String?
    ): Boolean {
        val accountType =
            if (type.isEmail) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE
        // Here type carries the email address or phone number itself. Its format decides the
        // account type and whether the address and code go out as email fields or phone fields.
        // The account argument is sent as token.
        val email = if (type.isEmail) type else null
        val email_code = if (type.isEmail) code else null
        val phone = if (!type.isEmail) type else null
        val phone_code = if (!type.isEmail) code else null

        val response = userService.register(
            type = accountType,
            email = email,
            phone = phone,
            account_name = accountName,
            password = password,
            ga = ga,
            inviteCode = ref,
            email_code = email_code,
            phone_code = phone_code,
            token = account,
        )
        response.handleResponseWithToast(bizCodes = listOf(11010))
        if (response.responseData.isJsonObject) {
            val jsonObject = response.responseData.asJsonObject
            val token = jsonObject["token"].asString
            AppConfig.Pref.saveToken(token)
            // A null accountName is stored as an empty string.
            AppConfig.Pref.accountName = accountName.orEmpty()
            getUserInfo()
        }
        return response.isSuccess()
    }

    /**
     * 注册准备
     * @return token
     */
    suspend fun registerReady(
        type: String,
        account: String,
        password: String,
    ): String {
        // As in register, type holds the address or number, and its format picks email or phone.
        // The captcha fields are always sent as null.
        val email = if (type.isEmail) type else null
        val phone = if (!type.isEmail) type else null
        val accountType = if (type.isEmail) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE
        userService.registerReady(
            email = email,
            phone = phone,
            account = account,
            password = password,
            type = accountType,
            client = "android",
            captchaId = null,
            lotNumber = null,
            passToken = null,
            genTime = null,
            captchaOutput = null
        ).requireResponseData().apply {
            // The return inside apply leaves registerReady itself. A payload that is not a JSON
            // object yields an empty string instead of a token.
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
        isModify: Boolean,
        type: Int,
        account: String,
        captchaToken: String? = null,
        phoneCode: String? = null,
        oldCode: String? = null,
        geeTest: GeeTestData? = null
    ): Flow<Int> {
        // When isModify is true, the email route is used with account as the email. captchaToken
        // and phoneCode are only sent on the phone route.
        val path = if (isModify) {
            "send_email_code"
        } else {
            "send_phone_code"
        }
        userService.sendVerificationCode(
            type = path,
            email = if (isModify) account else null,
            phone = if (isModify) null else account,
            captchaToken = if (!isModify) captchaToken else null,
            phoneCode = if (!isModify) phoneCode  else null,
            code_type = type,
            old_code = oldCode,
            client = geeTest?.let { "android" },
            captchaId = geeTest?.captchaId,
            lotNumber = geeTest?.lotNumber,
            passToken = geeTest?.passToken,
            genTime = geeTest?.genTime,
            captchaOutput = geeTest?.captchaOutput
        ).handleResponseWithToast()
        // The request runs before the flow is built, so no countdown exists until sending has
        // returned. The flow is cold and starts again at 59 for each collector.
        return flow {
            var t = 59
            // This emits 60 values, 59 down to 0, one second apart. After emitting 0 it waits one
            // more second, so collection lasts about 60 seconds.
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
    suspend fun getUserInfo() {
        val user = userService.getUserInfo().requireResponseData()
        UserHelper.onAction(UserHelper.UiAction.UpdateUserInfo(user))
    }

    /**
     * 修改昵称
     */
    suspend fun modifyNickname(nickname: String) {
        userService.modifyNickname(nickname = nickname).checkSuccess()
        getUserInfo()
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
            oldPass = oldPass,
            newPass = newPass,
            emailCode = emailCode,
            phoneCode = phoneCode,
            ga = ga
        ).checkSuccess()
        // After the password change, the local session is ended with Logout(false) instead of
        // refreshing user info.
        UserHelper.onAction(UserHelper.UiAction.Logout(false))
    }

    /**
     * 删除账户
     */
    suspend fun deleteAccount() {
        userService.cancelAccount().checkSuccess()
        // After the account is cancelled, the local session is ended the same way as after a
        // password change.
        UserHelper.onAction(UserHelper.UiAction.Logout(false))
    }

    /**
     * 重置密码
     */
    suspend fun forgetPassword(
        type: String,
        password: String,
        account: String,
        emailCode: String?,
        phoneCode: String?,
    ) {
        userService.resetPassword(
            type = type,
            account = account,
            emailCode = emailCode,
            phoneCode = phoneCode,
            password = password,
        ).requireResponseData()
    }

    /**
     * 修改防钓鱼码
     */
    suspend fun modifyPhishingCode(
        code: String
    ) {
        userService.modifyPhishingCode(code).checkSuccess()
        getUserInfo()
    }

    /**
     * 提交KYC信息
     */
    suspend fun submitKycInfo(
        type: Int,
        firstName: String,
        lastName: String,
        idNo: String,
        frontImage: String,
        backImage: String,
        nationality: String?,
        countryCode: String?,
        state: String?
    ) {
        val frontFile = File(frontImage).createImagePart("front_photo")
        // The second image is sent under the part name hand_photo.
        val backFile = File(backImage).createImagePart("hand_photo")
        userService.submitKycInfo(
            kyc_type = type.toString().toTextRequestBody(),
            firstname = firstName.toTextRequestBody(),
            lastname = lastName.toTextRequestBody(),
            id_number = idNo.toTextRequestBody(),
            nationality = nationality?.toTextRequestBody(),
            country_code = countryCode?.toTextRequestBody(),
            state = state?.toTextRequestBody(),
            frontPhoto = frontFile,
            handPhoto = backFile,
        ).checkSuccess()
        getUserInfo()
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
        emailCode: String?,
        phoneCode: String?,
    ) =
        userService.getForgetPasswordState(
            type = if (account.isEmail) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE,
            email = if (account.isEmail) account else null,
            phone = if (account.isEmail) null else account,
            email_code = if (emailCode?.isEmail == true) null else emailCode,
            phone_code = if (phoneCode?.isEmail == true) null else phoneCode,
            client = "android",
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
        emailCode: String?,
        phoneCode: String?,
    ) {
        userService.getRegisterState(
            type = if (account.isEmail) AppConstants.AccountType.EMAIL else AppConstants.AccountType.PHONE,
            email = if (account.isEmail) account else null,
            phone = if (account.isEmail) null else account,
            email_code = if (emailCode?.isEmail == true) null else emailCode,
            phone_code = if (phoneCode?.isEmail == true) null else phoneCode,
        ).checkSuccess()
    }

    /**
     * 设置用户喜好
     */
    suspend fun addUserChoice(
        choiceType: String,
        choiceValue: List<String>,
    ) {
        userService.addUserChoice(choiceType = choiceType, choiceValue = choiceValue).checkSuccess()
    }

    /**
     * 获取用户喜好
     */
    suspend fun getUserChoice(
        choiceType: String,
    ) = userService.getUserChoice(choiceType = choiceType).requireResponseData(bizCodes = listOf(11011))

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
        userService.verifyModifyGoogleAuthCode(
            code = code,
            email_code = email,
            phone_code = phone,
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
    suspend fun getUserInfo(token: String) {
        // Unlike the no-argument overload, this one stores the given token, and only after the
        // lookup with it has returned user data.
        val user = userService.getUserInfoByToken("Bearer$token").requireResponseData()
        AppConfig.Pref.saveToken(token)
        UserHelper.onAction(UserHelper.UiAction.UpdateUserInfo(user))
    }

    /**
     * 修改谷歌令牌
     */
    suspend fun modifyGoogleAuth(
        code: String,
        emailCode: String?,
        phoneCode: String?,
    ): Boolean {
        val response = userService.modifyGoogleAuthCode(
            code = code,
            email_code = emailCode,
            phone_code = phoneCode
        )
        // User info is refreshed only when the change succeeds. Otherwise false is returned
        // without a refresh.
        response.handleResponseWithToast(bizCodes = listOf(10014))
        if (!response.isSuccess()) {
            return false
        }
        getUserInfo()
        return true
    }


    /**
     * 获取geeTestID
     */
    suspend fun getGeeTestId(): String {
        userService.getGeetestId("android").requireResponseData()
            .apply {
                // The captcha_id is trimmed. A payload that is not a JSON object gives an empty
                // string.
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
        account_name: String,
        password: String,
        newCode: String,
        newVerifyCode: String,
        oldCode: String,
        oldVerifyCode: String
    ) {

        // The address format picks the modify_email or modify_phone path. newCode and
        // newVerifyCode are always sent as email_code and phone_code, whichever path is taken.
        val path = if (address.isEmail) "modify_email" else "modify_phone"
        val email = if (address.isEmail) address else null
        val phone = if (address.isEmail) null else address
        userService.changeContactInfo(
            type = path,
            email = email,
            phone = phone,
            account_name = account_name,
            password = password,
            email_code = newCode,
            phone_code = newVerifyCode,
            old_code = oldCode,
            old_account_code = oldVerifyCode
        ).checkSuccess()
        getUserInfo()
    }

    /**
     * 绑定邮箱或电话
     */
    suspend fun bindEmailOrPhone(
        email: String,
        code: String,
        password: String,
        account_type: String? = null,
        account_name: String? = null,
    ) {
        val path = if (email.isEmail) "bind_email" else "bind_phone"
        val e = if (email.isEmail) email else null
        val phone = if (email.isEmail) null else email
        val code1 = code
        userService.verifyIdentity(
            type = path,
            email = e,
            phone = phone,
            code = code1,
            password = password,
            ga = null,
            account_type = account_type,
            account_name = account_name
        ).checkSuccess()
        getUserInfo()
    }

    /**
     * 修改或绑定谷歌令牌
     */
    suspend fun bindGoogleAuth(
        secret: String,
        token: String,
        code: String,
        phoneCode: String?
    ): Boolean {
        // The token argument is sent as code, and code is sent as email_code.
        val response = userService.bindGoogleAuthCode(
            secret = secret,
            code = token,
            email_code = code,
            phone_code = phoneCode
        )
        // As in modifyGoogleAuth, user info is refreshed only on success.
        response.handleResponseWithToast(bizCodes = listOf(10014))
        if (!response.isSuccess()) {
            return false
        }
        getUserInfo()
        return true
    }

    /**
     * 解除绑定
     */
    suspend fun unbindEmailOrPhone(
        isEmail: Boolean,
        id: String,
        emailCode: String,
        phoneCode: String,
    ) {
        // Both codes are sent whichever path isEmail picks.
        val path = if (isEmail) "unbind_email" else "unbind_phone"
        userService.submitVerificationCodes(
            type = path,
            id = id,
            email_code = emailCode,
            phone_code = phoneCode
        ).checkSuccess()
        getUserInfo()
    }
}
