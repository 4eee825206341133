package common.util;

import android.content.Intent;
import android.net.Uri;

/** Intents for system screens. */
public class IntentBuilder {

    /** Opens the dialer with the number filled in (no call permission needed). */
    public static Intent dialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }
}
