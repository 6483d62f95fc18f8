/*
 * Lazily builds a single instance from the first argument given, using double-checked locking,
 * then releases the creator.
 */
package com.fenrorex.ar

open class Singleton<T, A>(creator: (A) -> T) {
    @Volatile private var instance: T? = null
    private var creator: ((A) -> T)? = creator

    fun instance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator!!(arg).also {
            instance = it
            creator = null
        }
    }
}
