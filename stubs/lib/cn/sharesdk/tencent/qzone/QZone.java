// Stands in for ShareSDK (cn.sharesdk): a small replacement written for this app,
// keeping only the members the app calls.
package cn.sharesdk.tencent.qzone;

/** The platform name to pass to ShareSDK.getPlatform or OnekeyShare.setPlatform. */
public class QZone {

    public static final String NAME = "QZone";
}
