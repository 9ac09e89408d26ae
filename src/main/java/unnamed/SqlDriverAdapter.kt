/*
 * Holds a single target whose type depends on the constructor, and each method casts it to the
 * type it needs. The target is a list of controllers built from trackers, a StateFlowImpl for
 * collect and increment, a ProfileInstallReceiver for d, or an m11 helper for open. A method whose
 * cast does not match the stored target throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.material.sidesheet.SideSheetBehavior
import java.util.Objects

class SqlDriverAdapter : no0, dv0 {

    var target: Any? = null

    constructor(trackers: xw) {
        db1.a
        val firstTracker = trackers.b as ro
        val networkTracker = trackers.d as bk0?
        val firstController = wf(firstTracker, 0)
        val secondTracker = trackers.c as xf
        val secondController = wf(secondTracker)
        val thirdTracker = trackers.e as ro
        val list = ul.V(arrayOf<co>(firstController, secondController, wf(thirdTracker, 4)))
        // On API 28 and up, a single yj0 built on the system ConnectivityManager joins the three
        // tracker controllers. Below that, four controllers built on trackers.d are added, and
        // requireNonNull throws if that tracker is null.
        if (Build.VERSION.SDK_INT >= 28) {
            val context = trackers.a as Context
            val systemService = context.getSystemService("connectivity")
            val manager = systemService as ConnectivityManager
            list.add(yj0(manager))
        } else {
            list.addAll(ul.U(arrayOf<ef>(wf(Objects.requireNonNull(networkTracker), 2), wf(networkTracker, 3), wj0(networkTracker), vj0(networkTracker))))
        }
        this.target = list
    }

    constructor(value: Any?) {
        this.target = value
    }

    constructor(behavior: SideSheetBehavior<*>) {
        this.target = behavior
        d2(15, this)
    }

    constructor()

    fun collect(collector: z41, continuation: mp) {
        val frame: el0
        if (continuation is el0 && (continuation.g and Int.MIN_VALUE) != 0) {
            continuation.g = continuation.g - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = el0(this, continuation)
        }
        val result = frame.e
        val label = frame.g
        if (label != 0) {
            if (label == 1) {
                throwOnFailure(result)
                // Collection never completes normally
                throw sj()
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return
        }
        throwOnFailure(result)
        val flow = target as StateFlowImpl
        frame.g = 1
        flow.a(collector, frame)
    }

    fun increment(states: Set<Int>) {
        // An empty set changes nothing and reads no state.
        if (states.isNotEmpty()) {
            val flow = target as StateFlowImpl
            var current: Any?
            var updated: IntArray
            // Builds a new array from the current one and retries flow.f with the freshly read
            // value until it returns true. Example: current [0, 3, 1] and states {1, 5} give [0,
            // 4, 1]; indices outside the array are ignored.
            do {
                current = flow.e()
                val previous = current as IntArray
                val length = previous.size
                updated = IntArray(length)
                for (i in 0 until length) {
                    updated[i] = if (states.contains(i)) previous[i] + 1 else previous[i]
                }
                val nullSymbol = ls.d
                if (current == null) {
                    current = nullSymbol
                }
            } while (!flow.f(current, updated))
        }
    }

    override fun d(resultCode: Int, data: Any?) {
        // Whatever the code, it is then set as the receiver's result code.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val error = data as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun e(): Boolean {
        return true
    }

    override fun open(fileName: String): cv0? {
        val helper = target as m11
        val dbName = helper.databaseName
        // With no database name configured, only ":memory:" is accepted; any other name is
        // reported through v41.c and yields null.
        if (dbName == null) {
            if (fileName != ":memory:") {
                v41.c(hm0.t("This driver is configured to open an in-memory database but a file-based named '", fileName,
                        "' was requested."))
                return null
            }
        } else if (dbName != fileName && n01.K0(dbName) != n01.K0(fileName)) {
            ca0.h("This driver is configured to open a database named '", helper.databaseName, "' but '", fileName,
                    "' was requested.")
            return null
        }
        return j11(helper.F())
    }
}
