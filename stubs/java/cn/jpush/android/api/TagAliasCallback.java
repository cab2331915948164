/* Stand-in for the JPush push SDK (not served by a registry): only what the app calls. */
package cn.jpush.android.api;

import java.util.Set;

/** Told once the alias and tags are bound (0) or not. */
public interface TagAliasCallback {
    void gotResult(int resultCode, String alias, Set<String> tags);
}
