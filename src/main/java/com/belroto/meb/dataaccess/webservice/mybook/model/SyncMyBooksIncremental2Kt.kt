/*
 * Folds one more page of incremental sync data into what has been gathered so far. JvmName fixes
 * the class name that Java callers see for this top-level function. Pass null as the accumulator
 * for the first page, then pass each result back in. The order of calls sets the order of the
 * lists and decides which page's scalar fields win.
 */
@file:JvmName("SyncMyBooksIncremental2Kt")

package com.belroto.meb.dataaccess.webservice.mybook.model

import unnamed.CollectionUtils

// Merges the next page into the accumulated data: book lists are concatenated, all other fields come from the next page.
fun sumData(
    bookSyncInPage: SyncMyBooksIncremental2.Data?,
    nextPageData: SyncMyBooksIncremental2.Data
): SyncMyBooksIncremental2.Data {
    // A null accumulator means no page has been merged yet.
    return if (bookSyncInPage != null) {
        // Scalar fields, has_next_page included, come from the newer page. So after merging page 1
        // and page 2, has_next_page is page 2's value, and each list holds page 1's items and then
        // page 2's.
        SyncMyBooksIncremental2.Data(
            update = nextPageData.update,
            latest_app_ver = nextPageData.latest_app_ver,
            max_latest_app_ver = nextPageData.max_latest_app_ver,
            and_eink_latest_app_ver = nextPageData.and_eink_latest_app_ver,
            win_latest_app_ver = nextPageData.win_latest_app_ver,
            bundle_type = nextPageData.bundle_type,
            bundle_type_list = nextPageData.bundle_type_list,
            server_datetime = nextPageData.server_datetime,
            server_verifycode = nextPageData.server_verifycode,
            version = nextPageData.version,
            version_type = nextPageData.version_type,
            has_next_page = nextPageData.has_next_page,
            result_per_page = nextPageData.result_per_page,
            books_in_shelf = CollectionUtils.concat(bookSyncInPage.books_in_shelf, nextPageData.books_in_shelf),
            books_deleted = CollectionUtils.concat(bookSyncInPage.books_deleted, nextPageData.books_deleted),
            books_moved_to_cloud = CollectionUtils.concat(bookSyncInPage.books_moved_to_cloud, nextPageData.books_moved_to_cloud),
            books_in_cloud = CollectionUtils.concat(bookSyncInPage.books_in_cloud, nextPageData.books_in_cloud)
        )
    } else {
        // The first page is returned as the same object, not copied.
        nextPageData
    }
}
