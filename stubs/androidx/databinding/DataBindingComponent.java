// Stand-in for the androidx.databinding runtime, which is not served here: the component type that
// the generated bindings take. The app has no binding adapters that need one, so it is always null.
package androidx.databinding;

public interface DataBindingComponent {
}
