// Stands in for XXPermissions (com.hjq.permissions): a small replacement written for this app,
// keeping only the members the app calls.
package com.hjq.permissions;

import java.util.List;

/** Result of a permission request. */
public interface OnPermissionCallback {

    /** Called when every permission is held; all is true then. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the permissions not held; never tells whether they are denied for good. */
    void onDenied(List<String> permissions, boolean never);
}
