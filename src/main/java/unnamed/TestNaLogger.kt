/*
 * Writes each search event's text to debug logging, with a different "testna" tag for each
 * callback, so the log shows which one fired.
 */
package unnamed

class TestNaLogger : SearchListener {
    override fun onQueryChanged(text: String) {
        GlobalState.logDebugTagged("testna mgr", text)
    }

    override fun onQuerySubmitted(text: String) {
        GlobalState.logDebugTagged("testna pre", text)
    }

    override fun onSuggestionClicked(text: String) {
        GlobalState.logDebugTagged("testna api", text)
    }

    override fun onQueryCleared(text: String) {
        GlobalState.logDebugTagged("testna usc", text)
    }
}
