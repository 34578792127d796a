/*
 * Queue made of segments. _cur points at the current LockFreeSegment, which starts as one built
 * from 8 and the constructor's flag, and each operation works on it. When the segment reports it
 * has moved on, the operation advances _cur to next() by compareAndSet. A failed compareAndSet
 * means another thread already advanced, so the loops just reread _cur.
 */
package app.dispatch;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue {
    private static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
    private volatile Object _cur;

    public LockFreeQueue(boolean z) {
        this._cur = new LockFreeSegment(8, z);
    }

    public final boolean addLast(Object obj) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = UPDATER;
            LockFreeSegment lockFreeSegment = (LockFreeSegment) atomicReferenceFieldUpdater.get(this);
            int addLast = lockFreeSegment.addLast(obj);
            // Result 0 means the item was stored. 2 means the item is refused and false is
            // returned. 1 advances to the next segment and retries, and any other value retries on
            // a fresh read.
            if (addLast == 0) {
                return true;
            }
            if (addLast != 1) {
                if (addLast != 2) {
                    continue;
                } else {
                    return false;
                }
            } else {
                UPDATER.compareAndSet(this, lockFreeSegment, lockFreeSegment.next());
            }
        }
    }

    public final void close() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = UPDATER;
            LockFreeSegment lockFreeSegment = (LockFreeSegment) atomicReferenceFieldUpdater.get(this);
            // Closes the current segment; one that cannot be closed in place has moved on, so the
            // loop advances to the next segment and closes that.
            if (!lockFreeSegment.close()) {
                UPDATER.compareAndSet(this, lockFreeSegment, lockFreeSegment.next());
            } else {
                return;
            }
        }
    }

    /**
     * Reports the size of the current segment only.
     */
    public final int getSize() {
        return ((LockFreeSegment) UPDATER.get(this)).getSize();
    }

    public final Object removeFirstOrNull() {
        while (true) {
            LockFreeSegment lockFreeSegment = (LockFreeSegment) UPDATER.get(this);
            Object removeFirstOrNull = lockFreeSegment.removeFirstOrNull();
            // The REMOVED sentinel means retry on the next segment. Any other result is returned
            // as is, including null.
            if (removeFirstOrNull != LockFreeSegment.REMOVED) {
                return removeFirstOrNull;
            }
            UPDATER.compareAndSet(this, lockFreeSegment, lockFreeSegment.next());
        }
    }
}
