// Stand-in for the old Android support library's FragmentActivity (not on Maven Central), which
// Glide 3.8.0 names in its overloads and type checks; the app's activities are not one.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
