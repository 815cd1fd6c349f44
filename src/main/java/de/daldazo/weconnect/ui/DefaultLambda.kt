/*
 * A no-op function value: invoke calls doNothing, whose body is empty.
 */
package de.daldazo.weconnect.ui

object DefaultLambda : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {

    }
}
