// Stands in for ShareSDK (cn.sharesdk): a small replacement written for this app,
// keeping only the members the app calls.
package cn.sharesdk.wechat.friends;

/** The platform name to pass to ShareSDK.getPlatform or OnekeyShare.setPlatform. */
public class Wechat {

    public static final String NAME = "Wechat";
}
