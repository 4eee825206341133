package com.yx.merchant.host;

import android.widget.CheckBox;

import com.yx.merchant.activity.GuideActivity;

/** Logging in quickly for tests, through the app's own screens as a person does. */
public final class Logins {

    private Logins() {
    }

    /**
     * Launches a fresh install, agrees to privacy, leaves the guide and logs the phone in with an
     * SMS code (signing it up if new): the returned host is on the main screen.
     */
    public static AppHost signUp(String phone) {
        AppHost host = new AppHost().launch().tap("privacy_agree");
        if (host.top() instanceof GuideActivity) {
            host.tap("tv_finish");
        }
        return codeLogin(host, phone);
    }

    /** From the SMS-login screen: requests a code, types it, ticks the agreement and logs in. */
    public static AppHost codeLogin(AppHost host, String phone) {
        host.type("et_input_account", phone).tap("validate_code");
        host.type("et_validate", AppHost.server().lastCode(phone));
        if (!((CheckBox) host.view("cb_check_agreement", 0)).isChecked()) {
            host.tap("cb_check_agreement");
        }
        return host.tap("login_confirm");
    }
}
