/*
 * Wraps a Java class so that equality, hashing and toString rest on that class alone; moduleName
 * plays no part.
 */
package unnamed

public class KClassWithoutReflection(private val jClass: Class<*>, moduleName: String): ClassHolder {
    override val javaClass: Class<*> get() = jClass
    override fun equals(other: Any?) = other is KClassWithoutReflection && javaClass == other.javaClass
    override fun hashCode() = javaClass.hashCode()
    override fun toString() = "$javaClass (Kotlin reflection is not available)"
}
