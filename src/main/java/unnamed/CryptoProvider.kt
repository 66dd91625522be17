/*
 * Declares encryption and decryption by algorithm name, byte encoding and decoding, and secret and
 * salt properties.
 */
package unnamed

interface CryptoProvider {

	fun encrypt(algorithm: String, secret: String, salt: String): String

	fun encodeBytes(bytes: String): ByteArray

	val secret: String

	fun decrypt(algorithm: String, secret: String, salt: String): String

	fun decodeBytes(byteValue: String): ByteArray

	val salt: String
}
