package app.core

/**
 * Liefert für jedes [Renderable] einen leeren String.
 */
private object EmptyStringLambda : (Renderable) -> String {
    /**
     * The renderable is ignored, and every call yields the same empty string.
     */
    override fun invoke(renderable: Renderable): String = ""
}
