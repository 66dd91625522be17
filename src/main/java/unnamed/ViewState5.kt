/*
 * A closed set of eight stateless singletons, so a when expression over ViewState5 can cover every
 * case without an else branch.
 */
package unnamed

sealed class ViewState5 {

  object ViewStateA : ViewState5()

  object ViewStateB : ViewState5()

  object ViewStateC : ViewState5()

  object ViewStateD : ViewState5()

  object ViewStateE : ViewState5()

  object ViewStateF : ViewState5()

  object ViewStateG : ViewState5()

  object ViewStateH : ViewState5()
}
