/*
 * Drives the app's first-launch path through AppHost: the privacy dialog on the splash screen, its
 * two links, the confirmation behind disagreeing, and the guide pages that lead to SMS login. Each
 * test builds fresh hosts with new AppHost().launch(), and a later launch in the same test sees
 * what earlier taps stored. Agreeing hides the dialog on the next launch and goes to the guide,
 * and leaving the guide makes later launches open LoginCodeActivity directly. Push start-up is
 * checked by the push client id, which is null before agreeing and set after.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.View;
import android.webkit.WebView;

import com.igexin.sdk.PushManager;
import com.yx.merchant.activity.GuideActivity;
import com.yx.merchant.activity.HtmlTextActivity;
import com.yx.merchant.activity.LoginCodeActivity;
import com.yx.merchant.activity.SplashActivity;
import com.yx.merchant.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void agreeingToPrivacyStartsPushAndIsRemembered() {
        AppHost host = new AppHost().launch();
        assertTrue(host.screen(), host.screen().contains("privacy_agree"));
        // A null client id while the dialog is open, followed by a non-null one right after the
        // tap, ties push start-up to agreeing.
        assertNull(PushManager.getInstance().getClientid(host.app()));
        host.tap("privacy_agree");
        assertNotNull(PushManager.getInstance().getClientid(host.app()));
        assertEquals(GuideActivity.class, host.top().getClass());

        // A second launch in the same test reads the stored agreement, so the dialog must be
        // absent and the guide opens at once.
        AppHost again = new AppHost().launch();
        assertFalse(again.screen(), again.screen().contains("privacy_agree"));
        assertEquals(GuideActivity.class, again.top().getClass());
    }

    @Test
    public void privacyLinksOpenTheirPagesAndDisagreeingClosesTheApp() {
        AppHost host = new AppHost().launch();
        assertLinkOpens(host, "privacy_user_protocol", "maijiaxieyi.html");
        assertLinkOpens(host, "privacy_protocol", "gerenxinxibaohuzhence.html");

        // Cancel in the disagree confirmation returns to the privacy dialog: tv_confirm is gone
        // and privacy_agree is found again.
        host.tap("privacy_disagree").tap("tv_cancel");
        assertTrue(host.screen(), host.find("tv_confirm").isEmpty() && !host.find("privacy_agree").isEmpty());
        // Confirming disagreement finishes every activity, so top() is null, and kills the
        // process, which ShadowProcess records for the current pid.
        host.tap("privacy_disagree").tap("tv_confirm");
        assertNull(host.top());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Nothing is stored on disagreeing, so the next launch shows the dialog again.
        assertTrue(new AppHost().launch().screen().contains("privacy_agree"));
    }

    /**
     * Opens a dialog link, requires HtmlTextActivity with a WebView whose last URL ends in "/"
     * plus the page name, then goes back and requires the splash screen with the dialog still
     * shown; the URL is the failure message so a mismatch prints it.
     */
    private static void assertLinkOpens(AppHost host, String link, String page) {
        host.tap(link);
        assertEquals(HtmlTextActivity.class, host.top().getClass());
        String url = shadowOf((WebView) host.view("my_web", 0)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/" + page));
        host.back();
        assertEquals(SplashActivity.class, host.top().getClass());
        assertFalse(host.find("privacy_agree").isEmpty());
    }

    @Test
    public void guideLastPageOpensSmsLoginOnlyOnFirstLaunch() {
        AppHost host = new AppHost().launch().tap("privacy_agree");
        assertEquals(GuideActivity.class, host.top().getClass());
        // After two forward swipes linear_view must be GONE, and img_view on that page opens SMS
        // login.
        host.swipe("viewpager", true).swipe("viewpager", true);
        assertEquals(View.GONE, host.top().findViewById(R.id.linear_view).getVisibility());
        host.tap("img_view");
        assertEquals(LoginCodeActivity.class, host.top().getClass());

        // Leaving the guide is remembered, so a new launch skips both the dialog and the guide.
        assertEquals(LoginCodeActivity.class, new AppHost().launch().top().getClass());
    }

    @Test
    public void guideFinishButtonOpensSmsLogin() {
        // tv_finish leaves the guide from its first page without swiping.
        AppHost host = new AppHost().launch().tap("privacy_agree").tap("tv_finish");
        assertEquals(LoginCodeActivity.class, host.top().getClass());

        assertEquals(LoginCodeActivity.class, new AppHost().launch().top().getClass());
    }
}
