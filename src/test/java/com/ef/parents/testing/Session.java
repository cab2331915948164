/*
 * Signs a test user in by running LoginCommand with the login and a password of the login plus
 * "-pass". It then idles the main looper until the success callback sets a flag. A failure
 * callback throws an AssertionError naming the RequestError. The application context, now signed
 * in, is returned.
 */
package com.ef.parents.testing;

import android.content.Context;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.LoginCommand;
import com.ef.parents.models.Credentials;

import org.robolectric.RuntimeEnvironment;

/** Signs in through the app's own LoginCommand, as the sign-in screen does, and waits for it. */
public final class Session {

    private Session() {
    }

    public static Context signIn(String login) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array gives the callback a flag it can set and the await condition can
        // read, since locals captured there must be effectively final.
        final boolean[] done = new boolean[1];
        LoginCommand.start(context, new Credentials(login, login + "-pass"), new LoginCommand.BaseLoginCommandCallback<Object>(context) {
            @Override
            protected void onSuccess(Object listener) {
                done[0] = true;
            }

            @Override
            protected void onFailure(Object listener, BaseCommand.RequestError error) {
                throw new AssertionError("sign-in failed: " + error);
            }
        });
        Backend.await(() -> done[0]);
        return context;
    }
}
