// Stand-in for Google Mobile Ads, which is not served here, under the shrinker name the app calls:
// an ad request, made by its builder a_2 with c().
package s4;

public final class f_2 {
    private f_2() {
    }

    public static final class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
