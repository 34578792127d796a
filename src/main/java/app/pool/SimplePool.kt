/*
 * Keeps up to maxPoolSize released instances in an array used as a stack. acquire returns the most
 * recently released one, or null when empty, and release returns false when full.
 */
package app.pool

open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    init {
        if (maxPoolSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
    }

    private val pool = arrayOfNulls<Any>(maxPoolSize)
    private var size = 0

    private fun contains(instance: Any): Boolean {
        return (0 until size).any{ i -> pool[i] === instance }
    }

    override fun release(instance: T): Boolean {
        if (contains(instance as Any)) throw IllegalStateException("Already in the pool!")
        return if (size < pool.size) {
            pool[size] = instance
            size++
            true
        } else {
            false
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (size > 0) {
            size--
            val instance = pool[size] as T
            // Clearing the slot stops the pool from still referencing an instance it has handed
            // out.
            pool[size] = null
            return instance
        }
        return null
    }
}
