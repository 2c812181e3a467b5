package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a phone number to the dialer, where the user places the call.
 */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    public static void dial(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void callPhone(Activity activity, String number) {
        dial(activity, number);
    }
}
