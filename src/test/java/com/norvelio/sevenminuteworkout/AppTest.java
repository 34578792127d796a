package com.norvelio.sevenminuteworkout;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.rater.RateManager;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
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
        resetSingleton(androidx.startup.AppInitializer.class, null, "sInstance");
        resetSingleton(androidx.work.impl.WorkManagerImpl.class, null, "sDelegatedInstance");
        resetSingleton(androidx.work.impl.WorkManagerImpl.class, null, "sDefaultInstance");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.norvelio.sevenminuteworkout.androidx-startup");
    }

    private static void resetSingleton(Class<?> owner, Object holder, String name) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(holder, null);
    }

    /** Runs the main looper until the condition holds (up to about 20 s, for slow machines), letting background threads work. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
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

    /** Lays the list out at a phone's size, scrolled to the row, and gives the row's holder. */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("No row at " + position);
        }
        return holder;
    }

    /** Lays the view out at a phone's size (1080 x 1920) and checks that each control has room inside it. */
    protected static void assertRoom(View root, int... ids) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        for (int id : ids) {
            View view = root.findViewById(id);
            int left = 0;
            int top = 0;
            for (View v = view; v != root; v = (View) v.getParent()) {
                left += v.getLeft();
                top += v.getTop();
            }
            String name = root.getResources().getResourceEntryName(id);
            assertTrue(name + " has no room", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(name + " is off screen", left >= 0 && left + view.getWidth() <= root.getWidth() && top + view.getHeight() <= root.getHeight());
        }
    }

    /** Clicks a view of a list row. */
    protected static void clickInRow(RecyclerView list, int position, int viewId) {
        row(list, position).itemView.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts, as Android would, the activity that the given one has just asked for. */
    protected static <T extends Activity> ActivityController<T> startedBy(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("Expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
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
