// Stand-in for what the data-binding compiler generates for an app with no binding adapters (an empty
// component interface); that compiler does not run in this build, and ViewDataBinding's constructors name it.
package androidx.databinding;

public interface DataBindingComponent {
}
