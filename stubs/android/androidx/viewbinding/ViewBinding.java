// Stand-in for the androidx.databinding "viewbinding" runtime (Android Gradle Plugin library):
// not served by the registry here. The checked-in binding classes implement this.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of a layout's views; getRoot is the inflated layout's root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
