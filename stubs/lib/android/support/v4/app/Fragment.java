// Stand-in for the old Android support library's Fragment (not on Maven Central), which Glide
// 3.8.0 names in its overloads; the app never passes one.
package android.support.v4.app;

public class Fragment {
}
