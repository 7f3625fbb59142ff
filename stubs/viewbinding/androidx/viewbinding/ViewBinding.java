// Stand-in of androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding is not served
// here): the one member the app's binding classes implement.
package androidx.viewbinding;

import android.view.View;

/** A binding class for a layout: its root view. */
public interface ViewBinding {
    View getRoot();
}
