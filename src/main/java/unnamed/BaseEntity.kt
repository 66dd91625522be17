package unnamed

sealed class BaseEntity : AbstractBase2() {}
