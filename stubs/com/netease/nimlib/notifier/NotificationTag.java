// Stand-in for helpers of the NetEase IM SDK, which no registry serves at a version holding them.
package com.netease.nimlib.notifier;

/** Tags that the SDK's notifications are posted under. */
public enum NotificationTag {
  MESSAGE("nim_message");

  private final String _tag;

  NotificationTag(String tag) {
    _tag = tag;
  }

  public String tag() {
    return _tag;
  }
}
