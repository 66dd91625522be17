/*
 * Marks view model contracts as a BaseContract with no added members.
 */
package unnamed

interface ViewModelContract : BaseContract {

}
