/*
 * Wraps the JPush client: init turns on the SDK's debug mode and starts it, and
 * setPushIdentificator sends one alias and one tag set with this object as the result callback.
 * gotResult then turns the returned code into a success or failure call on the listener. The
 * listener is held through a WeakReference set by setListener, so it has to be set before a result
 * arrives. A result that comes when no listener is set, or after the listener has been collected,
 * is dropped. Identificator bundles the alias and the tags for one request.
 */
package com.ef.parents.notifications;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ef.parents.Logger;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class PushNotificationManager implements TagAliasCallback {

    private static final int CODE_TAG_ALIAS_SUCCESS = 0;
    private static final int CODE_TAG_ALIAS_TIMEOUT = 6002;
    /**
     * Weak so that this manager does not keep the listener, for example a screen, alive; null
     * until setListener is called, and gotResult checks both that and a cleared reference.
     */
    private WeakReference<Callbacks> listener;

    public void init(Context context) {
        Logger.d("PUSH", "Push interface is init");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
    }

    public void setListener(Callbacks listener) {
        this.listener = new WeakReference<Callbacks>(listener);
        Logger.d("PUSH", "Push listener is prepared");
    }

    /**
     * Passing this registers gotResult as the callback for this request; the Identificator's tag
     * set is passed straight through.
     */
    public void setPushIdentificator(Context context, Identificator identificator) {
        Logger.d("PUSH", "setPushIdentificator: " + identificator.aliasId + " " + identificator.groupIds);
        JPushInterface.setAliasAndTags(context, identificator.aliasId, identificator.groupIds, this);
    }

    @Override
    public void gotResult(int resultCode, String alias, Set<String> strings) {
        Logger.d("PUSH", "Push identity trigger callback: " + resultCode);

        // Success reaches the listener as success. Timeout and any other code reach it as failure,
        // and unexpected codes are also logged.
        switch (resultCode) {
            case CODE_TAG_ALIAS_SUCCESS:
                if (listener != null) {
                    Callbacks callbacks = listener.get();

                    if (callbacks != null) {
                        callbacks.onTagAliasSuccess();
                    }
                }

                break;

            case CODE_TAG_ALIAS_TIMEOUT:
                if (listener != null) {
                    Callbacks callbacks = listener.get();

                    if (callbacks != null) {
                        callbacks.onTagAliasFail();
                    }
                }

                break;

            default:
                Log.d("EFParents", "Did you forget to support this push code? " + resultCode);
                if (listener != null) {
                    Callbacks callbacks = listener.get();

                    if (callbacks != null) {
                        callbacks.onTagAliasFail();
                    }
                }
        }
    }

    /**
     * Alias plus tag set for one setAliasAndTags call. Tags go into a HashSet, so duplicates
     * collapse and order is lost: ("u1", "a", "b", "a") gives alias u1 with tags {a, b}, and no
     * groups gives an empty set.
     */
    public static class Identificator {
        private final Set<String> groupIds = new HashSet<String>();
        private final String aliasId;

        public Identificator(final String userId, final String... groups) {
            this.aliasId = userId;

            for (String it : groups) {
                groupIds.add(it);
            }
        }
    }

    public interface Callbacks {
        void onTagAliasSuccess();

        void onTagAliasFail();
    }

}
