/*
 * Caps how many of its tasks run at once on a delegate dispatcher. dispatch and dispatchYield
 * queue each runnable. While fewer than parallelism workers are counted, they claim a slot and
 * hand a LimitedTask to the delegate. That worker keeps pulling queued tasks until the queue
 * drains, and gives its slot back inside takeNextTask. runningWorkers is the shared count and only
 * changes under lock. Delays go to the delegate's Delay when it has one, otherwise to a default
 * Delay.
 */
package app.dispatch;

import context.CoroutineContext;
import context.LogLevel;
import coroutines.CancellableContinuation;
import coroutines.CoroutineDispatcher;
import coroutines.Delay;
import coroutines.DelayProvider;
import coroutines.ExceptionHandler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends CoroutineDispatcher implements Delay {
    private final CoroutineDispatcher delegate;
    private final Delay delegateDelay;
    private final Object lock;
    private final int parallelism;
    private final LockFreeQueue queue;
    /**
     * Number of workers holding a slot. Increments happen only in tryAcquireWorker and
     * takeNextTask, both under lock, so the count stays between zero and parallelism.
     */
    private volatile int runningWorkers;
    private static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers");

    public LimitedDispatcher(CoroutineDispatcher coroutineDispatcher, int i) {
        Delay delay;
        this.delegate = coroutineDispatcher;
        this.parallelism = i;
        if (coroutineDispatcher instanceof Delay) {
            delay = (Delay) coroutineDispatcher;
        } else {
            delay = null;
        }
        Delay delay2 = delay;
        this.delegateDelay = delay2 == null ? DelayProvider.getDefault() : delay2;
        this.queue = new LockFreeQueue(false);
        this.lock = new Object();
    }

    public static final CoroutineDispatcher getDelegate(LimitedDispatcher limitedDispatcher) {
        return limitedDispatcher.delegate;
    }

    public static final Runnable getNextTask(LimitedDispatcher limitedDispatcher) {
        return limitedDispatcher.takeNextTask();
    }

    @Override
    public void scheduleResumeAfterDelay(long j, CancellableContinuation cancellableContinuation) {
        this.delegateDelay.scheduleResumeAfterDelay(j, cancellableContinuation);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        this.queue.addLast(runnable);
        // The unlocked read is a cheap early exit, and tryAcquireWorker repeats the check under
        // lock. Example with parallelism 2: three quick dispatches give two LimitedTasks to the
        // delegate, while the third runnable waits in the queue for a running worker to take it.
        if (runningWorkersUpdater.get(this) < this.parallelism && tryAcquireWorker()) {
            // The task taken is the queue head, not necessarily this runnable. Null means other
            // workers drained the queue, and takeNextTask has already released the slot acquired
            // above.
            Runnable task = takeNextTask();
            if (task != null) {
                CoroutineDispatcher coroutineDispatcher = this.delegate;
                LimitedTask runnable2 = new LimitedTask(task);
                coroutineDispatcher.dispatch(this, runnable2);
                return;
            }
            return;
        }
        return;
    }

    @Override
    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        this.queue.addLast(runnable);
        if (runningWorkersUpdater.get(this) < this.parallelism && tryAcquireWorker()) {
            Runnable task = takeNextTask();
            if (task != null) {
                CoroutineDispatcher coroutineDispatcher = this.delegate;
                LimitedTask runnable2 = new LimitedTask(task);
                coroutineDispatcher.dispatchYield(this, runnable2);
                return;
            }
            return;
        }
        return;
    }

    private final Runnable takeNextTask() {
        while (true) {
            Runnable runnable = (Runnable)queue.removeFirstOrNull();
            if (runnable != null) {
                return runnable;
            }
            // The queue looked empty, so this worker releases its slot under lock and then checks
            // again. This covers a dispatch that queued a task but saw every slot taken: the
            // non-empty size makes the worker reclaim its slot and loop for that task.
            Object object = lock;
            synchronized (object) {
                final AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
                atomicIntegerFieldUpdater.decrementAndGet(LimitedDispatcher.this);
                if (queue.getSize() == 0) {
                    return null;
                }
                atomicIntegerFieldUpdater.incrementAndGet(this);
            }
        }
    }

    private final boolean tryAcquireWorker() {
        Object object = lock;
        synchronized (object) {
            final AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
            if (atomicIntegerFieldUpdater.get(this) >= this.parallelism) {
                return false;
            }
            atomicIntegerFieldUpdater.incrementAndGet(this);
            return true;
        }
    }

    private final class LimitedTask implements Runnable {
        private Runnable task;

        public LimitedTask(Runnable runnable) {
            this.task = runnable;
        }

        @Override
        public void run() {
            // Counts the tasks run in this pass, for the loop condition below.
            int coroutineId = 0;
            do {
                try {
                    // A throwing task goes to the exception handler, so the worker carries on with
                    // the queue.
                    this.task.run();
                } catch (Throwable th) {
                    ExceptionHandler.handleException(LogLevel.INSTANCE, th);
                }
                Runnable task = LimitedDispatcher.getNextTask(LimitedDispatcher.this);
                if (task == null) {
                    return;
                }
                this.task = task;
                // After 16 tasks in a row, hand the worker back to the delegate if it wants to dispatch
            } while (++coroutineId < 16 || !LimitedDispatcher.getDelegate(LimitedDispatcher.this).isDispatchNeeded(LimitedDispatcher.this));
            // Resubmits this same LimitedTask while it still holds its slot. The next task,
            // already taken from the queue, runs after the delegate has served others.
            LimitedDispatcher.getDelegate(LimitedDispatcher.this).dispatch(LimitedDispatcher.this, this);
        }
    }
}
