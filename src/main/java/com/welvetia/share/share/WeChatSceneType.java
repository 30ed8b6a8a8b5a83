/*
 * Names the three share targets, which WeChatShare turns into scene numbers.
 */
package com.welvetia.share.share;

public enum WeChatSceneType {
    SESSION, TIMELINE, FAVORITE
}
