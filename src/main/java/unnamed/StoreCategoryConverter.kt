/*
 * Converts search category items into store category models, copying each id and name in order.
 */
@file:JvmName("StoreCategoryConverter")

package unnamed

import com.belroto.meb.search.StoreCategoryModel

fun List<SearchCategoryAdapterItem>.convertModels(): List<StoreCategoryModel> {
    return map { category ->
        StoreCategoryModel(category.id, category.name)
    }
}
