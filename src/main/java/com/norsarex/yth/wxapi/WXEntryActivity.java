/*
 * Hands the intent that launched this activity to RNShareModule.handleIntent, then finishes at
 * once so no screen stays open.
 */
package com.norsarex.yth.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.welvetia.share.RNShareModule;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RNShareModule.handleIntent(getIntent());
        finish();
    }
}
