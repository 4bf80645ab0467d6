// Stand-in for Google Mobile Ads, which is not served here, under the shrinker name the app calls:
// an ad error; c() is its message.
package s4;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
