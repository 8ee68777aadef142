// Stands in for ShareSDK (cn.sharesdk): a small replacement written for this app,
// keeping only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Result of a share. */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
