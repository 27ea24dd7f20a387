// Stand-in for androidx.databinding:databinding-runtime (Android Gradle Plugin library): not served
// by the registry here. The app declares no binding adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
