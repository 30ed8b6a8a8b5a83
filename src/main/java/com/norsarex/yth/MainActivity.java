package com.norsarex.yth;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    /** The component that JS registers with AppRegistry. */
    @Override
    protected String getMainComponentName() {
        return "yth";
    }
}
