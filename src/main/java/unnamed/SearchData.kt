package unnamed

/** Receives the answer of a keyword search (the suggestions for the typed keyword). */
interface SearchData {
    fun onSuccess(keyword: String, result: List<TermState>)

    fun onFail(keyword: String)
}
