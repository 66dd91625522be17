/*
 * Builds a new PagingConfig from fixed values on every read of the property.
 */
package unnamed

val createDefaultPagingConfig: PagingConfig
    get() = PagingConfig(
            1,
            4,
            20
    )
