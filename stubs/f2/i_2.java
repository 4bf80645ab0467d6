// Stand-in for the library type, known only by its shrinker name, that app.events carries as its
// payload; no member of it is called.
package f2;

public class i_2 {
}
