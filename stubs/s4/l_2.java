// Stand-in for Google Mobile Ads, which is not served here, under the shrinker name the app calls:
// the error of an ad that failed to load.
package s4;

public class l_2 extends a_2 {
    public l_2(String message) {
        super(message);
    }
}
