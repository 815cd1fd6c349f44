/*
 * A callable object whose invoke delegates to the empty doNothing, so calls have no effect.
 */
package de.daldazo.weconnect.ui

object EmptyLambda : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {

    }
}
