/*
 * Checks the account calls of AccountNetwork against the portal, calling them directly on the test
 * thread with no handler. It covers login and logout, SMS codes for password recovery, activation
 * and a new phone number, password change, profile update, feedback, and the calls that work
 * before login. Each test starts with a fresh portal, so a changed password or phone number does
 * not carry into the next test.
 */
package com.hb.weex.net.interfaces.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hb.weex.PortalTestCase;
import com.hb.weex.net.http.HttpRequestUtil;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.account.AccountLoginResultData;
import com.hb.weex.net.model.account.UpdateUserInfo;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountNetworkTest extends PortalTestCase {

    /** Asks for an SMS code and reads it where the portal stand-in prints it. */
    private static String smsCode(String phone) {
        // System.out is swapped for the whole process, so the portal's print in this same JVM
        // lands in the buffer; the finally block restores it even when the request fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            assertEquals(200, AccountNetwork.sendSMSCode(phone, 1).getHead().getCode());
        } finally {
            System.setOut(out);
        }
        // Finds the six digits after that phone number in the printed text; a line ending in ":
        // 123456" gives 123456.
        Matcher code = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(printed.toString());
        assertTrue(code.find());
        return code.group(1);
    }

    @Test
    public void loginChecksThePasswordAndGivesTheUser() {
        ResultObject wrong = AccountNetwork.accountLogin("zhangsan", "bad");
        assertEquals(400, wrong.getHead().getCode());
        assertEquals("账号或密码错误", wrong.getHead().getMessage());
        // A refused login stores no cookies, so the session map stays empty.
        assertTrue(HttpRequestUtil.getSessionIDData().isEmpty());

        assertEquals(200, AccountNetwork.accountLogin("zhangsan", "123456").getHead().getCode());
        assertFalse(HttpRequestUtil.getSessionIDData().isEmpty());
        ResultObject info = AccountNetwork.getUserInfo("zhangsan", "123456");
        assertEquals(200, info.getHead().getCode());
        AccountLoginResultData user = (AccountLoginResultData) info.getData();
        assertEquals("u1001", user.getUserInfo().getUserId());
        assertEquals(1, user.getIsActived());
        // The portal echoes the password back in the login data.
        assertEquals("123456", user.getPassword());
    }

    @Test
    public void logoutEndsTheSession() {
        login("zhangsan", "123456");
        assertEquals(200, AccountNetwork.outLogin("123456").getHead().getCode());
        // Logging out ends the session on the server, so the same call now gets 401.
        assertEquals(401, AccountNetwork.getUserInfo("zhangsan", "123456").getHead().getCode());
    }

    @Test
    public void smsCodeIsCheckedThenFindsThePassword() {
        String code = smsCode("13800000001");
        // The wrong code is chosen to differ from the real one, so this 400 cannot come from a
        // chance match.
        assertEquals(400, AccountNetwork.checkSMSCode("13800000001", "000000".equals(code) ? "111111" : "000000", 1).getHead().getCode());
        assertEquals(200, AccountNetwork.checkSMSCode("13800000001", code, 1).getHead().getCode());
        assertEquals(200, AccountNetwork.findPwdNewPwd("13800000001", code, "abcdef").getHead().getCode());
        // The old password no longer works after recovery.
        assertEquals(400, AccountNetwork.accountLogin("zhangsan", "123456").getHead().getCode());
        assertEquals(200, AccountNetwork.accountLogin("zhangsan", "abcdef").getHead().getCode());
    }

    @Test
    public void activateAccountThenChangePhone() {
        login("lisi", "654321");
        assertEquals(200, AccountNetwork.checkSMSCodeActivate("13900000002", smsCode("13900000002")).getHead().getCode());
        // Called with empty arguments, the user info still comes back, so the portal finds the
        // user through the session; activation has turned isActived to 1.
        assertEquals(1, ((AccountLoginResultData) AccountNetwork.getUserInfo("", "").getData()).getIsActived());

        assertEquals(200, AccountNetwork.changePhoneNumber("13900000003", smsCode("13900000003")).getHead().getCode());
        // The password can now be found through the new number only.
        assertEquals(200, AccountNetwork.findPwdNewPwd("13900000003", smsCode("13900000003"), "newpass").getHead().getCode());
        assertEquals(200, AccountNetwork.accountLogin("lisi", "newpass").getHead().getCode());
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        login("zhangsan", "123456");
        ResultObject wrong = AccountNetwork.modifyPassword("bad", "abcdef");
        assertEquals(400, wrong.getHead().getCode());
        assertEquals("原密码错误", wrong.getHead().getMessage());
        assertEquals(200, AccountNetwork.modifyPassword("123456", "abcdef").getHead().getCode());
        assertEquals(200, AccountNetwork.accountLogin("zhangsan", "abcdef").getHead().getCode());
    }

    @Test
    public void updateUserInfoAndFeedback() {
        login("lisi", "654321");
        UpdateUserInfo info = new UpdateUserInfo();
        info.setUserId("u1002");
        info.setName("李四");
        info.setUnitName("第二中学");
        assertEquals(200, AccountNetwork.updateUserInfo(info).getHead().getCode());
        info.setUserId("u1001");
        // The same data, but naming another user's id, is refused with 403.
        assertEquals(403, AccountNetwork.updateUserInfo(info).getHead().getCode());

        assertEquals(200, AccountNetwork.feedBack("视频加载慢", "13800000002").getHead().getCode());
        // Empty feedback content is refused with 400.
        assertEquals(400, AccountNetwork.feedBack("", "13800000002").getHead().getCode());
    }

    @Test
    public void postListServerContextAndStudyInfo() {
        // Before any login, the post list and the application context are served, but study info
        // needs a session and gets 401.
        assertEquals(2, ((List<?>) AccountNetwork.getPostList("").getData()).size());
        assertEquals(200, AccountNetwork.getApplicationContext("").getHead().getCode());
        assertEquals(401, AccountNetwork.getStudyInfo("zhangsan").getHead().getCode());
        login("zhangsan", "123456");
        assertEquals(1, ((List<?>) AccountNetwork.getStudyInfo("zhangsan").getData()).size());
    }
}
