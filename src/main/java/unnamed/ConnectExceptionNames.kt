package unnamed

// ConnectException under the names the protocol code throws it (Kotlin callers).
typealias FtpException = ConnectException
typealias NfsConnectException = ConnectException
typealias RemoteOperationException = ConnectException
typealias TransferException = ConnectException
