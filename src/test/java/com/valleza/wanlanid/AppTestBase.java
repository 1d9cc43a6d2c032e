package com.valleza.wanlanid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.backend.BackendServer;
import com.valleza.wanlanid.dao.LoginCollectionItemDao;
import com.valleza.wanlanid.dao.LoginItemDao;
import com.valleza.wanlanid.manager.HttpManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in (stubs/) at the port main_url_api names before each test, and offers the waits
 * the app's asynchronous calls need.
 */
public abstract class AppTestBase {
    protected Application app;
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String url = app.getString(R.string.main_url_api);
        int port = Integer.parseInt(url.replaceAll(".*:(\\d+).*", "$1"));
        long deadline = System.currentTimeMillis() + 120_000;
        while (server == null) {
            try {
                server = BackendServer.start(port);
            } catch (java.net.BindException e) {
                // another test run on this machine holds the port: wait for it
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Runs the steps while the backend stand-in holds back every reply, then lets the replies
     * arrive on the main looper; a callback that throws there fails the test.
     */
    protected void holdReplies(Runnable steps) throws InterruptedException {
        synchronized (server.data()) {
            steps.run();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds (the Retrofit callbacks arrive there). */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the app started, waiting for it. */
    protected Intent nextStarted() {
        Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    protected SharedPreferences loginStore() {
        return Armadillo.create(app, "Login").encryptionFingerprint(app).build();
    }

    /** Signs in through the app's own LoginApiService and stores the session as the login screen does. */
    protected String signIn(String employeeId, String password) throws Exception {
        LoginCollectionItemDao reply = HttpManager.getInstance().getLoginApiService()
                .loginUser(employeeId, password, employeeId).execute().body();
        LoginItemDao member = reply.getData().get(0);
        loginStore().edit()
                .putString("user_id", member.getUserID())
                .putString("email", member.getEmail())
                .putString("forename", member.getForename())
                .putString("surname", member.getSurname())
                .putString("check_detail", member.getCheckDetail())
                .commit();
        return member.getUserID();
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
