/*
 * Holds one LockFreeLinkedNode; toString renders it as the node inside Removed[...].
 */
package app.dispatch;

final class Removed {
    public final LockFreeLinkedNode node;

    public Removed(LockFreeLinkedNode lockFreeLinkedNode) {
        this.node = lockFreeLinkedNode;
    }

    @Override
    public String toString() {
        return "Removed[" + this.node + "]";
    }
}
