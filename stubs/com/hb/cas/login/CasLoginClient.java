/*
 * Stand-in for the maker's sign-in (CAS) client, a sign-in service that is not rebuilt here: it
 * signs in any user id that the portal gave and keeps a cookie for it; an empty id is refused.
 */
package com.hb.cas.login;

import com.hb.cas.core.LoginCookieManager;
import com.hb.cas.net.model.LoginCookieModel;
import com.hb.cas.net.model.ResultObject;

public class CasLoginClient {

    public interface LoginAbnormalListener {
        void onLoginAbnormal();
    }

    private LoginAbnormalListener loginAbnormalListener;

    public CasLoginClient(String loginUrlFormat, String authUrlFormat, String domain, String clientId,
                          String clientSecret, String service) {
    }

    public void setOnLoginAbnormal(LoginAbnormalListener listener) {
        loginAbnormalListener = listener;
    }

    public ResultObject accountLogin(String ticket, String userId) {
        ResultObject result = new ResultObject();
        if (userId == null || userId.isEmpty()) {
            result.getHead().setCode(400);
            result.getHead().setMessage("no user to sign in");
            if (loginAbnormalListener != null) {
                loginAbnormalListener.onLoginAbnormal();
            }
            return result;
        }
        LoginCookieModel cookie = new LoginCookieModel();
        LoginCookieManager.setLoginCookieModel(cookie);
        result.getHead().setCode(200);
        result.getHead().setMessage("ok");
        result.setData(cookie);
        return result;
    }
}
