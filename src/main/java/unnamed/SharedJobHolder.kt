package unnamed

/** A job shared by several users: counter (a Counter) counts them, job is the running Job or null. */
class SharedJobHolder {
    @JvmField var counter: Any? = Counter()
    @JvmField var job: Any? = null
}
