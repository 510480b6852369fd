// Empty stand-in for the support library's Fragment, which Glide 3 names: only what javac needs.
package android.support.v4.app;

public class Fragment {
}
