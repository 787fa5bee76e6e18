/*
 * Generic Cloneable Call whose clone always throws NullPointerException when invoked.
 */
package com.solsalio.allin.net.ws

class Call<T> : Cloneable {
    override fun clone(): Any {
        throw NullPointerException()
    }
}
