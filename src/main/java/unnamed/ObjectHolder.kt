package unnamed

import java.io.Serializable

/** A value that a coroutine body stores for its caller to read (Kotlin's Ref.ObjectRef shape). */
class ObjectHolder : Serializable {
    @JvmField
    var value: Any? = null
}
