package app.core

/**
 * Ergänzt die Namen um [NameRegistry.DEFAULTS.parenthesizedFqName] und setzt
 * [ParenthesesPolicy.ALWAYS_PARENTHESIZED].
 */
private object ParenthesizeLambda : (ChallengeState) -> Unit {
    override fun invoke(state: ChallengeState) {
        // The list is rebuilt from requests, so earlier fqNames are replaced, not extended.
        state.fqNames = state.requests + listOf(NameRegistry.DEFAULTS.parenthesizedFqName)
        state.status = ParenthesesPolicy.ALWAYS_PARENTHESIZED
    }
}
