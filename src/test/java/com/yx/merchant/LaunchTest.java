package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yx.merchant.activity.LoginCodeActivity;
import com.yx.merchant.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void agreeingToPrivacyOpensLoginAndIsRemembered() {
        AppHost host = new AppHost().launch();
        assertTrue(host.screen(), host.screen().contains("privacy_agree"));
        host.tap("privacy_agree");
        assertEquals(LoginCodeActivity.class, host.top().getClass());

        AppHost again = new AppHost().launch();
        assertEquals(LoginCodeActivity.class, again.top().getClass());
    }
}
