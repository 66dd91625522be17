package unnamed

class FlagHolder2(var enabled: Boolean)
