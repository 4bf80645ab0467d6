// Stand-in for Google Mobile Ads, which is not served here, under the shrinker name the app calls:
// the app-open ad. It loads at once, with no ad service behind it, and its showing is told to the
// full-screen callback only.
package u4;

import android.app.Activity;
import android.content.Context;

import s4.f_2;
import s4.k_2;
import s4.l_2;

public class a_2 {
    private k_2 fullScreenContentCallback;

    /** Loads an ad for the unit id; an empty unit id fails through the callback's a. */
    public static void b(Context context, String adUnitId, f_2 request, int orientation, a_3 loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            loadCallback.a(new l_2("The ad unit id is empty."));
        } else {
            loadCallback.b(new a_2());
        }
    }

    public void c(k_2 callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows the ad over the activity: tells the callback that it was shown, then dismissed. */
    public void d(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.e();
            fullScreenContentCallback.b();
        }
    }

    /** The load callback: a with the error when the load failed, b with the ad when it loaded. */
    public abstract static class a_3 {
        public void a(l_2 loadAdError) {
        }

        public void b(a_2 ad) {
        }
    }
}
