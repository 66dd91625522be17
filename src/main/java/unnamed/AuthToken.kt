/*
 * Holds one authentication token string, fixed at construction.
 */
package unnamed

class AuthToken(val token: String)
