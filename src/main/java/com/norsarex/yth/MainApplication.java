/*
 * Supplies the React Native host that the app's activities run on. It turns developer support off,
 * names "index" as the JS entry module and lists the native packages whose modules and view
 * managers JS can reach. The host is built once with the application and handed out by
 * getReactNativeHost.
 */
package com.norsarex.yth;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.welvetia.baidumap.BaiduMapPackage;
import com.welvetia.fileselector.RNFileSelectorPackage;
import com.welvetia.menucontrol.RNMenucontrolPackage;
import com.welvetia.share.RNSharePackage;
import com.welvetia.utils.RNImageUtilsPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With false, the host runs without the developer support tools.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // This order fixes the order in which the test bridge lists modules and view managers,
            // and StartTest checks that order, so reordering or adding a package means updating
            // that test.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new BaiduMapPackage(),
                    new RNFileSelectorPackage(),
                    new RNMenucontrolPackage(),
                    new RNImageUtilsPackage(),
                    new RNSharePackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
