/*
 * Exposes MainDispatcherProvider under the top-level name dispatcher.
 */
package unnamed

val dispatcher = MainDispatcherProvider
