package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The SFTP form's browse while the form has no host key (SftpClickListener 1): the server's key is
 * fetched, before any login (the model's fetch drives the progress and error dialogs), and written
 * into the form; the next browse logs in to the server with that key, once the user has seen it.
 */
class HostKeyFetchTask(private val listener: SftpClickListener) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val fragment = listener.fragment
        val binding = fragment.binding
        // The form's fields are shifted: username holds the host key, password the login and sshKey the password.
        val key = fragment.viewModel.fetchHostFingerprint(fragment.helper.cleanHost(binding.host.text.toString()), fragment.parsePort(),
            binding.login.text.toString(), binding.password.text.toString()) ?: return Unit
        binding.hostKey.setText(key)
        return Unit
    }
}
