/*
 * Tests the command layer against the replacement backend, which is started before each test and
 * stopped after it, with a token and user id stored first. StaffCommand and the switch commands
 * run on worker threads and report through callbacks. The tests check that those callbacks land on
 * the main looper, that HTTP and network failures map to RequestError values, and that cancelling
 * a group drops queued tasks. The shared Screen listener appends each event to events, tagged with
 * the thread it ran on. FailingCommand forces a chosen HTTP outcome, and BlockingCommand holds the
 * worker until released.
 */
package com.ef.parents.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.commands.rest.BaseRestCommand;
import com.ef.parents.commands.rest.SerialMediaCommand;
import com.ef.parents.commands.rest.StaffCommand;
import com.ef.parents.commands.rest.SwitchAccountCommand;
import com.ef.parents.commands.rest.SwitchAccountLegacyCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;
import com.ef.parents.testing.Backend;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.GroundyManager;
import com.peltadex.groundy.GroundyService;
import com.peltadex.groundy.Groundy2;
import com.peltadex.groundy.TaskResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/** The command layer: tasks queued off the main thread, results handed to callbacks on it. */
@RunWith(RobolectricTestRunner.class)
public class CommandPipelineTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Synchronized because record may run on any thread while the test reads the list from its own
     * thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // commitSync stores the token and user id before any command starts, so commands find them
        // in Storage; student 1001 in the tests matches this id.
        new Storage(context).edit().setUserToken("token-anna").setUserId(1001).commitSync();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Callbacks hold their listener weakly, so the test keeps it for its whole run. */
    private final Screen screen = new Screen();

    /** Listener of the test's callbacks: records what reached it, and on which thread. */
    private class Screen {
        void record(String event) {
            // Looper.myLooper equals the main looper only on the main thread, so the suffix shows
            // where the callback ran; every assertion here expects @main.
            events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker"));
        }
    }

    /**
     * Records "success", or "failure " plus the RequestError name, e.g. "failure UNAUTHORIZED".
     */
    private static class StaffCallback extends StaffCommand.StaffCommandCallback<Screen> {
        StaffCallback(Screen screen) {
            super(screen);
        }

        @Override
        protected void onSuccess(Screen screen) {
            screen.record("success");
        }

        @Override
        protected void onFailure(Screen screen, BaseCommand.RequestError error) {
            screen.record("failure " + error);
        }
    }

    @Test
    public void staffCommandFillsTheProviderAndItsCallbackRunsOnTheMainThread() throws Exception {
        StaffCommand.start(context, 1001L, new StaffCallback(screen));

        // await keeps idling the main looper, which is where the worker's posted result gets
        // delivered to the callback.
        Backend.await(() -> !events.isEmpty());
        assertEquals("success@main", events.get(0));
        // Sorted by name, the two staff rows of student 1001 put John Brown first.
        try (Cursor c = context.getContentResolver().query(DbProvider.contentUri("staff_table"), null,
                "student_id=?", new String[]{"1001"}, "name")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("John Brown", c.getString(c.getColumnIndex("name")));
        }
    }

    @Test
    public void aSerialMediaRunThatCannotStartReportsAFailure() {
        final List<Integer> codes = new ArrayList<>();
        // The test's thread already has a Looper, so the command's Looper.prepare throws.
        new SerialMediaCommand(1001).execute(context, new android.os.ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
            }
        });
        // The list is checked right after execute returns, so the single RESULT_CANCELED must have
        // been sent synchronously, before any looper idling.
        assertEquals(Collections.singletonList(android.app.Activity.RESULT_CANCELED), codes);
    }

    @Test
    public void aBadTokenGivesUnauthorizedAndClearsTheStoredToken() throws Exception {
        // Only the token is replaced; the user id from setUp stays 1001.
        new Storage(context).edit().setUserToken("no-such-token").commitSync();
        StaffCommand.start(context, 1001L, new StaffCallback(screen));

        Backend.await(() -> !events.isEmpty());
        assertEquals("failure UNAUTHORIZED@main", events.get(0));
        // Waits until the stored token reads empty, showing that the 401 also led to the token
        // being cleared, not only to the callback.
        Backend.await(() -> new Storage(context).getUserToken().isEmpty());
    }

    @Test
    public void aStoppedServerGivesANetworkError() throws Exception {
        // With the server down the connection is refused, which the command reports as NETWORK.
        server.stop();
        StaffCommand.start(context, 1001L, new StaffCallback(screen));

        Backend.await(() -> !events.isEmpty());
        assertEquals("failure NETWORK@main", events.get(0));
        // Restarts the server so tearDown has a running server to stop.
        server = Backend.start();
    }

    @Test
    public void aCallbackWithoutAGeneratedProxyForTheTaskStillGetsItsResult() throws Exception {
        // The menu runs the legacy switch with the switch command's callback; no proxy names that pair.
        SwitchAccountLegacyCommand.start(context, 1001L, new SwitchAccountCommand.SwitchAccountCallback<Screen>(screen) {
            @Override
            protected void onSuccess(Screen screen) {
                screen.record("switched");
            }

            @Override
            protected void onFailure(Screen screen, BaseCommand.RequestError error) {
                screen.record("failure " + error);
            }
        });

        Backend.await(() -> !events.isEmpty());
        assertEquals("switched@main", events.get(0));
    }

    @Test
    public void aCallbackWhoseListenerIsGoneIsNotCalled() throws Exception {
        // A null listener stands for one that has been collected; its callback must drop the
        // result.
        StaffCallback orphan = new StaffCallback(null);
        final CountDownLatch done = new CountDownLatch(1);
        StaffCommand.start(context, 1001L, orphan);
        // This callback's success only releases the latch, so any entry in events could only come
        // from the orphan; a failure here would record and the latch would never open.
        StaffCommand.start(context, 1001L, new StaffCallback(screen) {
            @Override
            protected void onSuccess(Screen screen) {
                done.countDown();
            }
        });

        Backend.await(() -> done.getCount() == 0);
        assertTrue(events.isEmpty());
    }

    @Test
    public void cancellingAGroupDropsItsQueuedTasksWithoutResults() throws Exception {
        // Fresh latches for each run, since the fields are static and shared with the command
        // instance that Groundy creates.
        BlockingCommand.release = new CountDownLatch(1);
        BlockingCommand.started = new CountDownLatch(1);
        // Group 1000 is the group cancelled below; the assertions expect this task to be the
        // interrupted one and the StaffCommand queued next to be the one never executed.
        Groundy.create(BlockingCommand.class).group(1000).queueUsing(context);
        // Waits until the worker is inside execute, so the staff command queues behind it rather
        // than running first.
        BlockingCommand.started.await(5, TimeUnit.SECONDS);
        StaffCommand.start(context, 1001L, new StaffCallback(screen));

        final GroundyService.CancelGroupResponse[] answer = new GroundyService.CancelGroupResponse[1];
        GroundyManager.cancelTasksByGroup(context, 1000, (groupId, response) -> answer[0] = response);
        // Released only after the cancel request, so execute returns while quitting and reports
        // cancelled.
        BlockingCommand.release.countDown();

        Backend.await(() -> answer[0] != null);
        assertEquals(1, answer[0].getNotExecutedTasks().size());
        assertEquals(1, answer[0].getInterruptedTasks().size());
        // Gives any late result time to be posted, then drains the main looper, so a stray
        // callback would show up in events.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    /** Holds the single worker until released. */
    public static class BlockingCommand extends BaseCommand {
        /**
         * Set by the test before queueing: started signals that the worker has entered execute,
         * and release lets it finish.
         */
        static CountDownLatch started;
        static CountDownLatch release;

        @Override
        protected TaskResult execute(TaskResult data) {
            started.countDown();
            try {
                // The wait is bounded, so a missed release ends after five seconds instead of
                // hanging the run.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return failed();
            }
            return isQuitting() ? cancelled() : succeeded();
        }
    }

    // ---------------------------------------------------------------- BaseRestCommand.handleError

    /** Fails its request with the given HTTP status and body, or with a network error when status is 0. */
    public static class FailingCommand extends BaseRestCommand {
        /**
         * Status 0 throws a network error. Any other status throws an HTTP error with that status
         * and an optional JSON body, so handleError's mapping is tested without a server.
         */
        @Override
        protected TaskResult execute(EFParentsApi api) {
            int status = getArgs().getInt("status");
            if (status == 0) {
                throw RetrofitError.networkError("http://localhost/api", new java.io.IOException("refused"));
            }
            String body = getArgs().getString("body");
            Response response = new Response("http://localhost/api", status, "", Collections.<Header>emptyList(),
                    body == null ? null : new TypedByteArray("application/json", body.getBytes()));
            throw RetrofitError.httpError("http://localhost/api", response, null, null);
        }
    }

    /**
     * Runs FailingCommand synchronously, asserts that it Failed, and returns its data Bundle,
     * where command_error holds the RequestError and command_error_msg the body's Message when
     * there was one.
     */
    private Bundle fail(int status, String body) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("body", body);
        TaskResult result = new FailingCommand().executeSync(context, args);
        assertTrue(result instanceof com.peltadex.groundy.Failed);
        return Groundy2.data(result);
    }

    @Test
    public void httpFailuresMapToTheirRequestErrors() {
        // A JSON body with Message yields that text as the message; a non-JSON body keeps
        // BAD_REQUEST but leaves the message null.
        Bundle withMessage = fail(400, "{\"Message\":\"No spots left\"}");
        assertSame(BaseCommand.RequestError.BAD_REQUEST, withMessage.get("command_error"));
        assertEquals("No spots left", withMessage.getString("command_error_msg"));

        Bundle plain = fail(400, "not json");
        assertSame(BaseCommand.RequestError.BAD_REQUEST, plain.get("command_error"));
        assertNull(plain.getString("command_error_msg"));

        assertSame(BaseCommand.RequestError.NOT_FOUND, fail(404, null).get("command_error"));
        assertSame(BaseCommand.RequestError.SERVER_SIDE_ERROR, fail(500, null).get("command_error"));
        // 403 has no mapping of its own here, so it falls to UNKNOWN.
        assertSame(BaseCommand.RequestError.UNKNOWN, fail(403, null).get("command_error"));
        assertSame(BaseCommand.RequestError.NETWORK, fail(0, null).get("command_error"));

        // The token is confirmed intact before the 401 case, which comes last because a 401 is
        // expected to clear it, as in the bad-token test.
        assertEquals("token-anna", new Storage(context).getUserToken());
        assertSame(BaseCommand.RequestError.UNAUTHORIZED, fail(401, null).get("command_error"));
    }

    @Test
    public void withoutANetworkACommandFailsWithNoError() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the command is expected to fail before any status mapping, so its
        // result carries no command_error key at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        Bundle data = fail(500, null);
        assertFalse(data.containsKey("command_error"));
    }
}
