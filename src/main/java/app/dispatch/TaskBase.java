/*
 * Linked-list node type whose isRemovable always reports false.
 */
package app.dispatch;

public abstract class TaskBase extends LockFreeLinkedNode {
    @Override
    public boolean isRemovable() {
        return false;
    }
}
