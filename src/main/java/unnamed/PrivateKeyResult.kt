package unnamed

/** The notification key pair the server keeps for the user: the file path and the private key. */
data class PrivateKeyResult(val path: String?, val privateKey: String?)
