package com.norvelio.sevenminuteworkout;

import android.app.Application;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.rater.RateManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the app as Android starts it, with the manifest's startup provider run (which
 * sets WorkManager up), and waits for the app's background work.
 */
public abstract class AppTest {

    protected Application app;

    @Before
    public void startProviders() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test is a new process to Android, but the JVM keeps the app's singletons.
        resetSingleton(org.greenrobot.eventbus.EventBus.class, null, "defaultInstance");
        resetSingleton(v1.SingletonHolder.class, RateManager.Companion, "instance");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.norvelio.sevenminuteworkout.androidx-startup");
    }

    private static void resetSingleton(Class<?> owner, Object holder, String name) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(holder, null);
    }

    /** Runs the main looper until the condition holds, letting background threads work. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Timed out waiting");
    }

    /** Waits until every work request of the worker class has finished. */
    protected void waitForWork(Class<?> worker) {
        waitFor(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get();
                return !infos.isEmpty() && infos.stream().allMatch(info -> info.getState().isFinished());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
