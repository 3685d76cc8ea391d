/*
 * Wraps account and user-profile calls to the portal server as static methods that return the
 * parsed reply. Most of them build a field map, wrap it with RequestObject.setData and send
 * requestObject.toString() by POST or GET to a path on the server host. They parse the reply with
 * fastjson into a ResultObject; an exception inside the try is logged, and whatever result holds
 * is returned, null if parsing never finished. The login method posts to the manager host instead,
 * then on code 200 runs a second CAS login keyed by the returned user id. It returns a
 * ResultObject it creates itself. No fields or shared state are kept.
 */
package com.hb.weex.net.interfaces.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hb.cas.login.CasLoginClient;
import com.hb.common.android.util.AppLogger;
import com.hb.weex.AppEnvironment;
import com.hb.weex.net.http.HttpRequestUtil;
import com.hb.weex.net.model.RequestObject;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.account.AccountLoginResultData;
import com.hb.weex.net.model.account.UpdateUserInfo;
import com.hb.weex.net.model.user.UserModel;

import java.util.HashMap;
import java.util.Map;

public class AccountNetwork {

    //使用对象返回，含请求数据，返回结果字段CODE有多种定义
    //修改手机号
    public static ResultObject changePhoneNumber(String newTelNumber, String smsCode) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("newTelNumber", newTelNumber);
        requestMap.put("smsCode", smsCode);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);

        // Stays null unless both the request and the parse succeed, so callers must check for null
        // before reading the head code.
        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "UserInfo/UpdateUserInfoTelNumber", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "changePhoneNumber  error:", e);
        }
        return result;
    }

    //使用对象返回，含请求数据，返回结果字段CODE有多种定义
    //手机验证
    public static ResultObject checkSMSCode(String telNumber, String smsCode, Integer requestType) {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("telNumber", telNumber);
        // Map<String, Object> lets requestType stay an Integer in the payload.
        requestMap.put("requestType", requestType);
        requestMap.put("smsCode", smsCode);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "ValidateCode/ValidatePhoneCode", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "checkSMSCode  error:", e);
        }
        return result;
    }


    //使用对象返回，含请求数据，返回结果字段CODE有多种定义
//手机验证
    public static ResultObject checkSMSCodeActivate(String telNumber, String smsCode) {
        // Same body as checkSMSCode without requestType, posted to the account activation path
        // instead of the validation one.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("telNumber", telNumber);
        requestMap.put("smsCode", smsCode);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "UserInfo/ActivateAccount", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "checkSMSCodeActivate  error:", e);
        }
        return result;
    }


    //使用对象返回，含请求数据，返回结果字段CODE有多种定义
    public static ResultObject feedBack(String strContent, String mobile) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("content", strContent);
        requestMap.put("phoneNumber", mobile);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);

        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "News/AppComment", requestObject.toString());
            // The raw reply is written to the info log, with a fixed suffix appended, before it is
            // parsed.
            AppLogger.i("返回的测试值为",postResult+"aaaaaaaaaaa");
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "feedBack  error:", e);
        }
        return result;
    }

    //使用对象返回，含请求数据，返回结果字段CODE有多种定义
    //找回密码新密码
    public static ResultObject findPwdNewPwd(String telNumber, String smsCode, String newPassword) {
        // All three values are strings, so a String-valued map is enough; a null argument is
        // stored as null rather than replaced with a default.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("telNumber", telNumber);
        requestMap.put("smsCode", smsCode);
        requestMap.put("newPassword", newPassword);

        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);

        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "UserInfo/FindUserPassword", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "findPwdNewPwd  error:", e);
        }
        return result;
    }

    //使用对象返回，含请求数据，返回结果字段CODE有多种定义
    public static ResultObject getApplicationContext(String timestamp) {
        // The map stays empty, so only the RequestObject wrapper itself is sent.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);

        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "home/mobileRegister/getServeContext", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getApplicationContext  error:", e);
        }
        return result;
    }

    //使用对象返回，含请求数据，返回结果字段CODE有多种定义
    public static ResultObject getPostList(String timestamp) {
        Map<String, String> requestMap = new HashMap<String, String>();
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);

        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "UserInfo/GetPostList", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getPostList  error:", e);
        }
        return result;
    }


    //使用对象返回，含请求数据，返回结果字段CODE有多种定义
    public static ResultObject getStudyInfo(String account) {
        // No data is set on the RequestObject; the GET helper receives its toString() text as the
        // third argument.
        RequestObject requestObject = new RequestObject();

        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.getRquestUrl_hb(AppEnvironment.getInstance().getServerHost(), "user/mobileStudySummary/findStudySummaryInfoList", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getStudyInfo  error:", e);
        }
        return result;
    }

    /**
     * 用户登录
     *
     * @param username 用户账号
     * @param password 用户密码
     */
    public static ResultObject accountLogin(String username, String password) {
        //登录门户
        Map<String, Object> requestMap = new HashMap<String, Object>();
        // Account and password go only to the manager host; the later CAS step receives the user
        // id, not these credentials.
        requestMap.put("account", username);
        requestMap.put("password", password);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);

        // This call sits outside the try block, so an exception thrown by the request reaches the
        // caller instead of being logged.
        String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getManagerFormatHost(), "Api/Mobile/DoLogin", requestObject.toString());

        // Created before the try so the method returns this object even when parsing fails; one of
        // the two branches below fills its head.
        ResultObject result = new ResultObject();
        try {
            ResultObject resultObject = JSON.parseObject(postResult, ResultObject.class);
            // Any code other than 200 ends the login here: the portal's code, message and data are
            // copied into result unchanged, so a 401 reply comes back as 401 with its message.
            if (resultObject.getHead().getCode() != 200) {
                AppLogger.e("network", "login-managerFormat>>>error:" + resultObject.getHead().getMessage());
                result.getHead().setCode(resultObject.getHead().getCode());
                result.getHead().setMessage(resultObject.getHead().getMessage());
                result.setData(resultObject.getData());
            } else {
                // The data is turned back into JSON text and parsed as UserModel, so the user id
                // can be read from it.
                UserModel user = JSON.parseObject(JSONObject.toJSONString(resultObject.getData()), UserModel.class);
                String userId = user.getUserId();

                // The client receives two path templates with %s placeholders, the server domain,
                // the client id and secret from AppEnvironment, and an empty last argument.
                CasLoginClient client = new CasLoginClient("%s/login", "%s/mobile/sso/auth", AppEnvironment.getServerDomain(), AppEnvironment.clientId,
                        AppEnvironment.clientSecret, "");
                // The listener body is empty, so an abnormal-login callback from the client causes
                // no action here.
                client.setOnLoginAbnormal(new CasLoginClient.LoginAbnormalListener() {
                    @Override
                    public void onLoginAbnormal() {

                    }
                });
                // Passes null first and the portal user id second; the CAS reply's code, message
                // and data then replace the portal's in result, so a 200 from the portal can still
                // end as a CAS error code.
                com.hb.cas.net.model.ResultObject casResult= client.accountLogin(null, userId);
                result.getHead().setCode(casResult.getHead().getCode());
                result.getHead().setMessage(casResult.getHead().getMessage());
                result.setData(casResult.getData());
            }
        } catch (Exception e) {
            // If a step in the try fails midway, the exception is logged and result is returned
            // with whichever head fields were already copied, possibly none.
            AppLogger.e("network", "login  error:", e);
        }

        return result;
    }

    //使用对象返回，含请求数据，返回结果字段CODE有多种定义
    public static ResultObject getUserInfo(String account, String pwd) {
        RequestObject requestObject = new RequestObject();

        ResultObject result = null;
        try {
            String strhttpResult = HttpRequestUtil.getRquestUrl_hb(AppEnvironment.getInstance().getServerHost(), "user/userInfo/getUserInfo", requestObject.toString());
            AppLogger.d("lt", "====strHttpResult======" + strhttpResult);
            result = JSON.parseObject(strhttpResult, ResultObject.class);

            // Converts the parsed data into AccountLoginResultData so the credentials can be
            // attached to it.
            AccountLoginResultData userInfo = ResultObject.getData(result, AccountLoginResultData.class);
            // Credentials are attached when either string is non-empty; account "u1" with pwd ""
            // stores both, including the empty password. A null account throws here, and the catch
            // then returns result with its original data.
            if (!account.equals("")|| !pwd.equals("")) {
                userInfo.setAccount(account);
                userInfo.setPassword(pwd);
            }
            // Replaces the raw data with the typed object, so callers get AccountLoginResultData
            // back.
            result.setData(userInfo);
        } catch (Exception e) {
            AppLogger.e("network", "getUserInfo  error:", e);
        }
        return result;
    }

    /**
     * 安全退出
     */
    public static ResultObject outLogin(String pwd) {
        RequestObject requestObject = new RequestObject();

        ResultObject result = null;
        try {
            // Logout sends an empty RequestObject by GET.
            String strhttpResult = HttpRequestUtil.getRquestUrl_hb(AppEnvironment.getInstance().getServerHost(), "user/userInfo/loginOut", requestObject.toString());
            result = JSON.parseObject(strhttpResult, ResultObject.class);

        } catch (Exception e) {
            AppLogger.e("network", "outLogin  error:", e);
        }
        return result;
    }



    /**
     * 获取手机验证码
     *
     * @param telNumber
     */
    public static ResultObject sendSMSCode(String telNumber, Integer requestType) {
        // The Object-valued map keeps requestType an Integer, as checkSMSCode does when it posts
        // the same telNumber and requestType to the validation path.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("telNumber", telNumber);
        requestMap.put("requestType", requestType);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "ValidateCode/SendPhoneValidateCode", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "sendSMSCode  error:", e);
        }
        return result;
    }

    /**
     * 更新用户资料
     *
     * @param updateUserInfo
     */
    public static ResultObject updateUserInfo(UpdateUserInfo updateUserInfo) {
        // The getters run before the try block, so a null updateUserInfo throws to the caller
        // instead of producing a null result.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("userId", updateUserInfo.getUserId());
        requestMap.put("name", updateUserInfo.getName());
        requestMap.put("email", updateUserInfo.getEmail());
        requestMap.put("unitID", updateUserInfo.getUnitID());
        requestMap.put("unitName", updateUserInfo.getUnitName());
        requestMap.put("areaCode", updateUserInfo.getAreaCode());
        requestMap.put("areaName", updateUserInfo.getAreaName());
        requestMap.put("displayPhotoUrl", updateUserInfo.getDisplayPhotoUrl());
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);

        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "UserInfo/UpdateUserInfo", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "updateUserInfo  error:", e);
        }
        return result;
    }

    /**
     * 修改密码
     */
    public static ResultObject modifyPassword(String oldPassWord, String newPassWord) {
        // Both passwords go in as given, with no null or empty check, and are posted to
        // UserInfo/UpdateUserPassWord on the server host.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("oldPassword", oldPassWord);
        requestMap.put("newPassword", newPassWord);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);

        ResultObject result = null;
        try {
            String postResult = HttpRequestUtil.postRequestPortal_hb(AppEnvironment.getInstance().getServerHost(), "UserInfo/UpdateUserPassWord", requestObject.toString());
            result = JSON.parseObject(postResult, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "modifyPassword  error:", e);
        }
        return result;
    }
}
