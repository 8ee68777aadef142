// Stands in for ShareSDK (cn.sharesdk): a small replacement written for this app,
// keeping only the members the app calls.
package cn.sharesdk.framework;

/** Gives the platform for a name such as Wechat.NAME. */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
