/*
 * Subclasses BaseLogger, passing the fixed string "mp3meb" to its constructor.
 */
package unnamed

class Mp3mebLogger : BaseLogger("mp3meb")
