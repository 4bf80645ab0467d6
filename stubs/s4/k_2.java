// Stand-in for Google Mobile Ads, which is not served here, under the shrinker name the app calls:
// the callback of a full-screen ad: b() dismissed, c(error) failed to show, e() shown.
package s4;

public abstract class k_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
