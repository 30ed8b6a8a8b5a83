// Stand-in for helpers of the NetEase IM SDK, which no registry serves at a version holding them.
package com.netease.nimlib.app;

import android.app.ActivityManager;

public class AppForegroundWatcherCompat {

  /** True unless Android ranks this process as the one in the foreground. */
  public static boolean isBackground() {
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(info);
    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }
}
