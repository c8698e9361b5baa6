/*
 * Stand-in for the JPush SDK's TagAliasCallback: the answer to setting an alias and tags
 * (code 0 = done). The stand-in JPushInterface offers no alias call, so it never calls one.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
