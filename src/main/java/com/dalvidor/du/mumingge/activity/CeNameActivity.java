package com.dalvidor.du.mumingge.activity;

/**
 * Result page of 公司起名 and 同生缘: title from extra "names", page from extra "url".
 */
public class CeNameActivity extends BaseWebViewActivity {
}
