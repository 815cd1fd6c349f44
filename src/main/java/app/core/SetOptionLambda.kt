/*
 * Sets the state's names to its requests followed by the default option name.
 */
package app.core

/**
 * Ergänzt die Namen um [NameRegistry.DEFAULTS.optionFqName].
 */
private object SetOptionLambda : (ChallengeState) -> Unit {
    override fun invoke(state: ChallengeState) {
        // Any names set earlier are replaced rather than extended.
        state.fqNames = state.requests + listOf(NameRegistry.DEFAULTS.optionFqName)
    }
}
