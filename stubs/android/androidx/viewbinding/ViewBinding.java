// Stand-in for androidx.databinding:viewbinding (not served here): the interface that Balloon's
// generated layout bindings implement, handing out the root view of the inflated layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
