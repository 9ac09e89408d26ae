package unnamed

import androidx.lifecycle.MutableLiveData

class CoroutineLiveData : MutableLiveData<Any?>() {
    @JvmField
    var l: ov0? = null

    @JvmField
    var m: e2? = null

    /**
     * When l has no entries, this cancels runner.f and clears it, then launches p3 in runner.c
     * unless runner.e already holds a job.
     */
    override fun g() {
        val entries = l!!.iterator() as kv0
        if (!entries.hasNext()) {
            val runner = this.m
            if (runner != null) {
                val cancelJob: oc0? = runner.f as sz0?
                if (cancelJob != null) {
                    cancelJob.e(null)
                }
                runner.f = null
                if (runner.e as sz0? == null) {
                    runner.e = CoroutineLauncher.launch(runner.c as jp, null, null, p3(runner, null, 4), 3)
                }
            }
            return
        }
        (entries.next() as Map.Entry<*, *>).value!!
        v41.a()
    }

    /**
     * When l has no entries, n3 is launched into runner.f only if runner.f is empty. If a job is
     * already stored there, an IllegalStateException with the cancel message is thrown instead.
     */
    override fun h() {
        val entries = l!!.iterator() as kv0
        if (!entries.hasNext()) {
            val runner = this.m
            if (runner != null) {
                if (runner.f as sz0? == null) {
                    val scope = runner.c as jp
                    val dispatcher: mt = tv.a
                    runner.f = CoroutineLauncher.launch(scope, cg0.a.f, null, n3(runner, null, 3), 2)
                    return
                }
                throw IllegalStateException("Cancel call cannot happen without a maybeRun")
            }
            return
        }
        (entries.next() as Map.Entry<*, *>).value!!
        v41.a()
    }

    /**
     * Only checks the resume label and result; any label other than 0 or 1 throws an IllegalStateException.
     */
    fun l(continuation: mp) {
        val cont: zp
        if (continuation is zp && (continuation.g and Int.MIN_VALUE) != 0) {
            continuation.g -= Int.MIN_VALUE
            cont = continuation
        } else {
            cont = zp(this, continuation)
        }
        val result = cont.e
        val label = cont.g
        if (label != 0 && label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            throwOnFailure(result)
        }
    }
}
