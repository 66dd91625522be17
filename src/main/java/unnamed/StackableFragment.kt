package unnamed

/** A fragment that stacks over the one below it instead of replacing it (FragmentStackNavigator). */
interface StackableFragment
