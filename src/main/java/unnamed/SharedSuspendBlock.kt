/*
 * Runs one of several coroutine bodies, chosen by the type field: loading and launching item
 * tasks, showing sync or backup progress, filling a colour preset spinner, loading a value into a
 * holder, fetching an SSH host key, running a lookup, updating a status notifier, or running a
 * backup batch. invoke asks create for a fresh instance carrying the same fields, then runs
 * invokeSuspendRaw on it, so each run has its own label and saved locals. For bodies that suspend,
 * label 0 means a first entry. Before suspending, locals are stored in p1/p2 and label is set to
 * 1, so the resumed call restores them from there; any other label throws. For types 1, 2, 8 and
 * 12 label carries an int argument instead.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.jcraft.jsch.HostKey
import com.jcraft.jsch.JSch
import com.jcraft.jsch.JSchException
import com.jcraft.jsch.Session
import fr.obdalin.mirror.R
import fr.obdalin.mirror.ui.activities.Activity_Main
import fr.obdalin.mirror.workers.Worker_Backup
import java.io.Serializable
import java.util.Properties
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.ensureActive

/**
 * Shared suspend block: [type] selects which of the app's coroutine bodies runs,
 * [label] holds the resume point (or an int argument for the blocks that do not suspend).
 */
class SharedSuspendBlock : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Chosen by the constructor (fixed at 12 or 8 for two of them). create and invokeSuspendRaw
     * switch on it; any type not listed in create becomes type 15 in the new instance.
     */
    @JvmField
    val type: Int

    /**
     * In suspending bodies this is the resume point (0 first entry, 1 after the one suspension).
     * For types 1 and 2 it is a stage: 1 shows progress, 2 or more shows finished. For type 8 it
     * is the port, and for type 12 an int handed to the notifier.
     */
    @JvmField
    var label: Int = 0

    /**
     * Either a constructor argument or a local saved here just before suspending, so the resume
     * branch can read it back.
     */
    @JvmField
    var p1: Any? = null

    /**
     * Either a second argument, the scope stored after construction, or a local saved across
     * suspension, depending on type.
     */
    @JvmField
    var p2: Any? = null

    /**
     * The object the body acts on. It is fixed at construction and passed on to the new instance
     * by create.
     */
    @JvmField
    val p3: Any?

    constructor(label: Int, completion: Continuation<Any?>?, viewModel: MainViewModel?, title: String?, text: String?) : super(2, completion) {
        // Type 12 form: title and text go to p1/p2, and label is the int later passed to showTitle
        // and showText.
        this.type = 12
        this.p1 = title
        this.p2 = text
        this.p3 = viewModel
        this.label = label
    }

    /**
     * Form used by the progress types 1 and 2. label selects the progress or finished stage, and
     * texts is the pair of strings shown.
     */
    constructor(label: Int, message: String?, target: ProgressTarget?, texts: Pair<String?, String?>?, completion: Continuation<Any?>?, type: Int) : super(2, completion) {
        this.type = type
        this.label = label
        this.p1 = message
        this.p2 = target
        this.p3 = texts
    }

    /**
     * p1 stays null here. Types 7 and 11 use this form, with the holder or query in p2.
     */
    constructor(value: Serializable?, target: Any?, completion: Continuation<Any?>?, type: Int) : super(2, completion) {
        this.type = type
        this.p2 = value
        this.p3 = target
    }

    /**
     * Only the target is set. Type 0 stores the scope in p2 right after creating the instance.
     */
    constructor(target: Any?, completion: Continuation<Any?>?, type: Int) : super(2, completion) {
        this.type = type
        this.p3 = target
    }

    /**
     * Form with one argument in p1 and the target in p3; p2 is left for a value set later.
     */
    constructor(first: Any?, target: Any?, completion: Continuation<Any?>?, type: Int) : super(2, completion) {
        this.type = type
        this.p1 = first
        this.p3 = target
    }

    /**
     * Form with two arguments, used by the worker batch type 15.
     */
    constructor(first: Any?, second: Any?, target: Any?, completion: Continuation<Any?>?, type: Int) : super(2, completion) {
        this.type = type
        this.p1 = first
        this.p2 = second
        this.p3 = target
    }

    /**
     * Type 8: the port is kept in label. That body never suspends, so label is never read as a
     * resume point there.
     */
    constructor(username: String?, host: String?, port: Int, password: String?, completion: Continuation<Any?>?) : super(2, completion) {
        this.type = 8
        this.p1 = username
        this.p2 = host
        this.label = port
        this.p3 = password
    }

    /**
     * For types 1, 2 and 12 the body's result is dropped and Unit is returned. Every other type
     * returns whatever the body gives back: COROUTINE_SUSPENDED, Unit, or for type 8 the HostKey.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val type = this.type
        val unit = Unit
        return when (type) {
            1, 2, 12 -> {
                val scope = value as CoroutineScope?
                (create(completion as Continuation<Any?>, scope) as SharedSuspendBlock).invokeSuspendRaw(unit)
                unit
            }

            else -> {
                val scope = value as CoroutineScope?
                (create(completion as Continuation<Any?>, scope) as SharedSuspendBlock).invokeSuspendRaw(unit)
            }
        }
    }

    /**
     * Builds a new instance with the same arguments so that label and saved locals do not carry
     * over between runs. Only type 0 keeps the passed scope; the other types ignore value.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val type = this.type
        val target = this.p3
        when (type) {
            0 -> {
                // The scope goes to p2 because body 0 calls ensureActive on its context while
                // looping.
                val block = SharedSuspendBlock(target as Activity_Main?, completion, 0)
                block.p2 = value
                return block
            }

            1 -> {
                return SharedSuspendBlock(label, p1 as String?, p2 as SyncProgressTarget?, target as Pair<String?, String?>?, completion, 1)
            }

            2 -> {
                return SharedSuspendBlock(label, p1 as String?, p2 as BackupProgressTarget?, target as Pair<String?, String?>?, completion, 2)
            }

            4 -> {
                return SharedSuspendBlock(target as ColorsFragment?, completion, 4)
            }

            7 -> {
                return SharedSuspendBlock(p2 as Ref.ObjectRef<Any?>?, target as ValueLoader?, completion, 7)
            }

            8 -> {
                return SharedSuspendBlock(p1 as String?, p2 as String?, label, target as String?, completion)
            }

            11 -> {
                return SharedSuspendBlock(p2 as String?, target as LookupViewModel?, completion, 11)
            }

            12 -> {
                val title = p1 as String?
                val text = p2 as String?
                val viewModel = target as MainViewModel?
                return SharedSuspendBlock(label, completion, viewModel, title, text)
            }

            else -> {
                // Reached for every type not listed above, and always yields type 15.
                return SharedSuspendBlock(p1 as Worker_Backup?, p2 as Lazy<*>?, target as Lazy<*>?, completion, 15)
            }
        }
    }

    /**
     * First called from invoke with Unit at label 0. It is called again with the awaited value
     * when a suspended step resumes at label 1.
     */
    override fun invokeSuspendRaw(result: Any?): Any? {
        val type = this.type
        when (type) {
            0 -> {
                val activity = p3 as Activity_Main
                val scope = p2 as CoroutineScope
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                val anyWifiOnly: Ref.BooleanRef
                val items: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    anyWifiOnly = p1 as Ref.BooleanRef
                    AppUtils.throwOnFailure(result)
                    items = result
                } else {
                    AppUtils.throwOnFailure(result)
                    // If the battery check fails, the body ends before anything is loaded or
                    // launched.
                    if (!Activity_Main.checkBatteryLevel(activity)) {
                        return Unit
                    }
                    anyWifiOnly = Ref.BooleanRef()
                    val viewModel = activity.getViewModel()
                    // Saving the scope and flag and setting label to 1 must happen before the
                    // call. If withContext suspends, the resume then takes the branch above.
                    this.p2 = scope
                    this.p1 = anyWifiOnly
                    this.label = 1
                    val repository = viewModel.repository
                    // Loads the items on the repository's dispatcher. The return is either the
                    // item list or COROUTINE_SUSPENDED.
                    items = CoroutineLauncher.withContext(repository.dispatcher, LoadItemsBlock(repository, null, 0), this)
                    if (items === suspended) {
                        return suspended
                    }
                }
                // Example: items A(wifiOnly=false) and B(wifiOnly=true) launch both tasks, set the
                // flag, and end with refreshState(activity, true).
                for (item in items as Iterable<ItemState>) {
                    // Throws CancellationException once the scope is cancelled, so no further
                    // tasks are launched.
                    scope.coroutineContext.ensureActive()
                    val wifiOnly = item.wifiOnly
                    if (wifiOnly) {
                        anyWifiOnly.element = true
                    }
                    val id = item.id
                    activity.launchTask(id, wifiOnly, false)
                }
                Activity_Main.refreshState(activity, anyWifiOnly.element)
                return Unit
            }

            // Type 1 never suspends. A label of 0, or 1 with a null message, shows nothing.
            1 -> {
                val texts = p3 as Pair<String?, String?>
                val second = texts.second
                val first = texts.first
                val target = p2 as SyncProgressTarget
                AppUtils.throwOnFailure(result)
                val label = this.label
                val message = p1 as String?
                if (label == 1 && message != null) {
                    SyncProgressTarget.showProgress(target, message, first, second)
                } else if (label >= 2) {
                    SyncProgressTarget.showFinished(target, first, second)
                }
                return Unit
            }

            // Same stage rule as type 1, applied to a backup progress target.
            2 -> {
                val texts = p3 as Pair<String?, String?>
                val second = texts.second
                val first = texts.first
                val target = p2 as BackupProgressTarget
                AppUtils.throwOnFailure(result)
                val label = this.label
                val message = p1 as String?
                if (label == 1 && message != null) {
                    BackupProgressTarget.showProgress(target, message, first, second)
                } else if (label >= 2) {
                    BackupProgressTarget.showFinished(target, first, second)
                }
                return Unit
            }

            // Type 4 builds the preset spinner in two steps: built-in entries first, then saved
            // presets loaded with a suspend call.
            4 -> {
                val fragment = p3 as ColorsFragment
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                val selectionChanged: Ref.BooleanRef
                val loaded: Any?
                val defaults: ArrayList<SpinnerEntry>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    defaults = p2 as ArrayList<SpinnerEntry>
                    selectionChanged = p1 as Ref.BooleanRef
                    AppUtils.throwOnFailure(result)
                    loaded = result
                } else {
                    AppUtils.throwOnFailure(result)
                    // Starts as true and is handed to SelectionHandler, which shares the same
                    // reference.
                    selectionChanged = Ref.BooleanRef()
                    selectionChanged.element = true
                    val names: Iterable<*> = fragment.colorNames.value as List<*>
                    // One built-in entry per colour name, with its index used for all four colour
                    // slots. For example, names a and b give SpinnerEntry(a,0,0,0,0) and
                    // SpinnerEntry(b,1,1,1,1).
                    defaults = ArrayList(if (names is Collection<*>) names.size else 10)
                    var index = 0
                    for (element in names) {
                        val next = index + 1
                        val name = element as String
                        defaults.add(SpinnerEntry(name, index, index, index, index))
                        index = next
                    }
                    val store = fragment.`viewModel$delegate`.value as EditorViewModel
                    this.p1 = selectionChanged
                    this.p2 = defaults
                    this.label = 1
                    // May suspend. The built-in list and the flag are already in p2/p1, so the
                    // resume branch can rebuild its state.
                    loaded = store.loadAll(this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val presets = loaded as Iterable<*>
                val entries = ArrayList<SpinnerEntry>(if (presets is Collection<*>) presets.size else 10)
                var index = 0
                for (element in presets) {
                    val number = index + 1
                    val preset = element as BackupColors
                    // Preset names use a 1-based suffix: the second saved preset gets
                    // worker_colors followed by 2.
                    val name = fragment.getString(R.string.worker_colors) + number
                    entries.add(SpinnerEntry(name, preset.colorBackground, preset.colorBorders, preset.colorIcons, preset.colorProgressbar))
                    index = number
                }
                val context: Context = fragment.requireContext()
                // Saved presets come before the built-in entries in the spinner.
                val combined = ArrayList(entries + defaults)
                val adapter = ColoredArrayAdapter(context, combined)
                val binding = fragment.binding
                binding.colorsPresetSpinner.setAdapter(adapter)
                val containerBinding = fragment.binding
                containerBinding.colorsPresetContainer.setOnClickListener(ClickHandler(2, fragment))
                val listenerBinding = fragment.binding
                listenerBinding.colorsPresetSpinner.setOnItemSelectedListener(SelectionHandler(selectionChanged, 1, fragment))
                return Unit
            }

            // Type 7 runs the loader's suspend load and stores the value in the shared holder's
            // element.
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                val loaded: Any?
                val holder: Ref.ObjectRef<Any?>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    holder = p1 as Ref.ObjectRef<Any?>
                    AppUtils.throwOnFailure(result)
                    loaded = result
                } else {
                    AppUtils.throwOnFailure(result)
                    // The holder arrives in p2 from the constructor and is moved to p1 before
                    // suspending, which is where the resume branch reads it.
                    holder = p2 as Ref.ObjectRef<Any?>
                    val loader = p3 as ValueLoader
                    this.p1 = holder
                    this.label = 1
                    loaded = loader.load(this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                holder.element = loaded
                return Unit
            }

            // Type 8 opens an SSH session only to read the server's host key. It never suspends.
            8 -> {
                AppUtils.throwOnFailure(result)
                // label holds the port here.
                val session: Session = JSch().getSession(p1 as String?, p2 as String?, label)
                val hostKey: HostKey?
                try {
                    val properties = Properties()
                    // The host key is not known yet: the key check refuses it, which ends the connection
                    // before any login, so no password goes to a server whose key is unverified
                    properties.put("StrictHostKeyChecking", "yes")
                    val password = p3 as String
                    session.setConfig(properties)
                    val bytes = password.toByteArray(Charsets.UTF_8)
                    session.setPassword(bytes)
                    // Timeout is 30000 ms, which is 30 seconds.
                    session.setTimeout(30000)
                    try {
                        session.connect()
                    } catch (refused: JSchException) {
                        // The key is read from the session; a failure before the key exchange has none
                        if (session.getHostKey() == null) throw refused
                    }
                    hostKey = session.getHostKey()
                } finally {
                    // Runs whether connect succeeded or threw, so a session is not left open.
                    if (session.isConnected()) {
                        session.disconnect()
                    }
                }
                if (hostKey != null) {
                    return hostKey
                }
                // A null key here throws IllegalArgumentException instead of returning.
                throw IllegalArgumentException("Failed requirement.")
            }

            // Type 11 runs a lookup for the query and posts the result to the view model's
            // LiveData.
            11 -> {
                val viewModel = p3 as LookupViewModel
                val query = p2 as String?
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    val target = p1 as MutableLiveData<Any?>
                    AppUtils.throwOnFailure(result)
                    val loaded = result
                    target.postValue(loaded)
                } else {
                    AppUtils.throwOnFailure(result)
                    // With a null query nothing is looked up or posted.
                    if (query != null) {
                        val target = viewModel.resultLazy.value as MutableLiveData<Any?>
                        val repository = viewModel.repository
                        this.p1 = target
                        this.label = 1
                        // Lookup runs on the repository dispatcher. The target is saved in p1
                        // first so that a resumed call can post to it.
                        val loaded = CoroutineLauncher.withContext(repository.dispatcher, LookupBlock(repository, query, null, 7), this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        // A result that arrives without suspending is posted here; a resumed one
                        // is posted in the branch above. postValue may be called from any thread.
                        target.postValue(loaded)
                    }
                }
                return Unit
            }

            // Type 12 never suspends. label is passed straight through to the notifier, and a null
            // title or text is skipped.
            12 -> {
                val label = this.label
                val notifier = (p3 as MainViewModel).notifierLazy
                AppUtils.throwOnFailure(result)
                val title = p1 as String?
                if (title != null) {
                    (notifier.value as StatusNotifier).showTitle(label, title, false)
                }
                val text = p2 as String?
                if (text != null) {
                    (notifier.value as StatusNotifier).showText(label, text)
                }
                return Unit
            }

            else -> {
                // Type 15 runs a batch on the worker's dispatcher and resumes once at label 1.
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    AppUtils.throwOnFailure(result)
                } else {
                    AppUtils.throwOnFailure(result)
                    val worker = p1 as Worker_Backup
                    val selection = (p2 as Lazy<*>).value as List<*>
                    // True when the second list has fewer than 9 elements. For example, 8 gives
                    // true and 9 gives false.
                    val belowLimit = ((p3 as Lazy<*>).value as List<*>).size < 9
                    this.label = 1
                    val done = CoroutineLauncher.withContext(worker.dispatcher, OrphanBatchCoroutine(selection, false, worker, belowLimit, null), this)
                    // Any result other than COROUTINE_SUSPENDED is treated as Unit.
                    if ((if (done !== suspended) unit else done) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
