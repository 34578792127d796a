/*
 * Index-addressed store backed by an AtomicReferenceArray that grows when put writes past its end.
 * get beyond the end returns null.
 */
package app.dispatch;

import range.RangeBase;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ResizableArray {
    private volatile AtomicReferenceArray<Object> array;

    public ResizableArray(int i) {
        this.array = new AtomicReferenceArray(i);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void put(int i, Object obj) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, obj);
            return;
        }
        // The new length is the larger of i + 1 and twice the old length. For example, with length
        // 4, put(9) gives 10 slots and put(5) gives 8. Old slots are copied before the volatile
        // field publishes the new array.
        AtomicReferenceArray atomicReferenceArray2 = new AtomicReferenceArray(RangeBase.coerceAtLeast(i + 1, length * 2));
        for (int i2 = 0; i2 < length; i2++) {
            atomicReferenceArray2.set(i2, atomicReferenceArray.get(i2));
        }
        atomicReferenceArray2.set(i, obj);
        this.array = atomicReferenceArray2;
    }
}
