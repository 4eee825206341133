/*
 * Exercises login through AppHost: SMS-code sign-up, the checks on phone, agreement and code, the
 * resend countdown, resetting a password from settings, and password login. Codes sent by the app
 * are read back from the test server with AppHost.server().lastCode(phone), and each test uses a
 * different phone number. toSmsLogin reaches LoginCodeActivity on a fresh install, while
 * Logins.signUp yields a host already logged in on the main screen. Outcomes are read from toasts,
 * the top activity and the stored preferences.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.yx.merchant.activity.LoginActivity;
import com.yx.merchant.activity.LoginCodeActivity;
import com.yx.merchant.activity.MainActivity;
import com.yx.merchant.activity.SettingActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Agrees to privacy, then skips the guide with tv_finish, which on a fresh install lands on
     * the SMS login screen.
     */
    private static AppHost toSmsLogin() {
        return new AppHost().launch().tap("privacy_agree").tap("tv_finish");
    }

    @Test
    public void smsLoginSignsUpAndLaterLaunchesOpenMain() {
        String phone = "13905550001";
        AppHost host = toSmsLogin();
        host.type("et_input_account", phone).tap("validate_code");
        assertEquals("获取验证码成功!", AppHost.toast());
        host.type("et_validate", AppHost.server().lastCode(phone)).tap("cb_check_agreement").tap("login_confirm");
        assertEquals(MainActivity.class, host.top().getClass());
        // The login stores the phone under login_user, and the next launch goes straight to
        // MainActivity.
        assertEquals(phone, AppPrefs.Prefs.get("login_user", ""));

        assertEquals(MainActivity.class, new AppHost().launch().top().getClass());
    }

    @Test
    public void smsLoginRefusesBadPhoneUntickedAgreementAndWrongCode() {
        String phone = "13905550002";
        AppHost host = toSmsLogin();
        // Ten digits are refused before any request, so the server holds no code for that number.
        host.type("et_input_account", "1390555000").tap("validate_code");
        assertEquals("请输入正确的手机号码!", AppHost.toast());
        assertNull(AppHost.server().lastCode("1390555000"));

        host.type("et_input_account", phone).tap("validate_code");
        TextView label = (TextView) host.view("validate_code", 0);
        // The button turns into a countdown: right after the tap it reads 60s or 59s and is
        // disabled, and once 60000 ms of simulated time pass it shows its own text and is enabled
        // again.
        assertTrue(label.getText().toString(), label.getText().toString().matches("(60|59)s") && !label.isEnabled());
        host.waitFor(60000);
        assertEquals("获取验证码", label.getText().toString());
        assertTrue(label.isEnabled());

        String code = AppHost.server().lastCode(phone);
        host.type("et_validate", code).tap("login_confirm");
        assertEquals("请先阅读并同意协议", AppHost.toast());
        // Chooses a code that differs from the real one: 111111 when the server's code is 000000,
        // otherwise 000000, so the wrong-code branch is hit whatever code was sent.
        host.tap("cb_check_agreement").type("et_validate", code.equals("000000") ? "111111" : "000000").tap("login_confirm");
        assertEquals("验证码错误", AppHost.toast());
        assertEquals(LoginCodeActivity.class, host.top().getClass());
        // A failed login leaves is_login false and keeps the SMS screen.
        assertFalse(AppPrefs.Prefs.get("is_login", false));
    }

    @Test
    public void passwordSetThroughResetPasswordLogsIn() {
        String phone = "13905550003";
        AppHost host = Logins.signUp(phone);
        // The reset screen is reached from the me tab through personal settings.
        host.tapText("我的").tap("ll_person_setting").tap("tv_person_reset_password");
        host.type("et_phone", phone).tap("tv_confirm");
        // Confirming before a code was requested is refused.
        assertEquals("请先获取验证码!", AppHost.toast());
        host.tap("validate_code").type("et_validate", AppHost.server().lastCode(phone));
        host.type("et_inputpsw", "secret1").type("et_confirmpsw", "secret2").tap("tv_confirm");
        assertEquals("两次输入的密码不一致!", AppHost.toast());
        host.type("et_confirmpsw", "secret1").tap("tv_confirm");
        assertEquals("重置密码成功!", AppHost.toast());
        assertEquals(SettingActivity.class, host.top().getClass());

        // In the log-out dialog tv_cancel is the button that logs out, as MeTest also shows, and
        // tv_register then switches SMS login to LoginActivity.
        host.back().tap("iv_log_out").tap("tv_cancel").tap("tv_register");
        assertEquals(LoginActivity.class, host.top().getClass());
        // secret2 was only the rejected confirmation, so it never became the password and this
        // login fails.
        host.type("et_input_account", phone).type("et_input_psd", "secret2").tap("cb_check_agreement").tap("login_confirm");
        assertEquals("账号或密码错误", AppHost.toast());
        // The agreement stays ticked from the first attempt, so only the fields are filled again.
        host.type("et_input_psd", "secret1").type("et_input_account", phone).tap("login_confirm");
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void passwordLoginNeedsAgreementAndSwitchesBack() {
        // The tick given on the SMS screen does not carry over: the password screen's box starts
        // unchecked and its login is refused.
        AppHost host = toSmsLogin().tap("cb_check_agreement").tap("tv_register");
        assertFalse(((CheckBox) host.view("cb_check_agreement", 0)).isChecked());
        host.type("et_input_account", "13905550004").type("et_input_psd", "secret1").tap("login_confirm");
        assertEquals("请先阅读并同意协议", AppHost.toast());
        // tv_register switches back to SMS login.
        host.tap("tv_register");
        assertEquals(LoginCodeActivity.class, host.top().getClass());
    }
}
