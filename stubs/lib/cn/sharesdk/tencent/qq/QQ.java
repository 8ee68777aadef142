// Stands in for ShareSDK (cn.sharesdk): a small replacement written for this app,
// keeping only the members the app calls.
package cn.sharesdk.tencent.qq;

/** The platform name to pass to ShareSDK.getPlatform or OnekeyShare.setPlatform. */
public class QQ {

    public static final String NAME = "QQ";
}
