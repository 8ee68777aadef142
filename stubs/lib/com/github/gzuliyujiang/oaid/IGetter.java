// Stands in for Android_CN_OAID (com.github.gzuliyujiang.oaid): a small replacement written for
// this app, keeping only the members the app calls.
package com.github.gzuliyujiang.oaid;

/** Receives the OAID, or the reason there is none. */
public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
