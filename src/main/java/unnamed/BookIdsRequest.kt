/*
 * Pairs a list of integer book ids with one of three request kinds.
 */
package unnamed

class BookIdsRequest(val type: RequestKind, val bookIdList: List<Int>) {

    sealed class RequestKind {
        object First : RequestKind()
        object Second : RequestKind()
        object Third : RequestKind()
    }

}
