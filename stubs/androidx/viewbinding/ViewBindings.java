/*
 * Stand-in for androidx.viewbinding's ViewBindings, which no registry here serves: the lookup that
 * the generated binding classes use for each view of a layout.
 */
package androidx.viewbinding;

import android.view.View;

public class ViewBindings {
	public static <T extends View> T findChildViewById(View rootView, int id) {
		return rootView.findViewById(id);
	}
}
