package unnamed

/** The model of a shelf page with the default options (add button and empty hint shown), which the shelf's bindings take. */
open class MyShelfPageViewModel : ShelfViewModel()
