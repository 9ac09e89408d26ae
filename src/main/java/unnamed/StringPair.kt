package unnamed

/** Two texts (a notification's title and text) as the coroutine bodies pass them: Kotlin's Pair. */
typealias StringPair = Pair<String?, String?>
