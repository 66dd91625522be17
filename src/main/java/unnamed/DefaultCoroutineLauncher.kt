package unnamed

/** The shared launcher under the name the AR presenter calls it by (`DefaultCoroutineLauncher.launch { }`: main dispatcher). */
typealias DefaultCoroutineLauncher = CoroutineLauncher
