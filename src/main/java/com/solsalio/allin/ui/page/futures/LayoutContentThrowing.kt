/*
 * Each invoke throws a NullPointerException and never returns normally.
 */
package com.solsalio.allin.ui.page.futures

class LayoutContentThrowing : () -> Unit {
    override fun invoke() {
        throw NullPointerException()
    }
}
