package app.pool

/**
 * A synchronized pool of objects.
 *
 * @param T The pooled type.
 */
open class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
    /**
     * A private lock means outside code synchronizing on the pool cannot contend with it.
     */
    private val lock = Any()

    override fun release(instance: T): Boolean {
        // Keeps the duplicate check and the insert in SimplePool atomic.
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }
}
