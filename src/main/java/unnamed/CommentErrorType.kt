/*
 * Lists the possible outcomes of loading comments: a network failure, a missing comment, a sort
 * mismatch, or a normal result.
 */
package unnamed

enum class CommentErrorType {
    CONNECTION_ERROR,                   // 网络异常
    NOT_FOUND_COMMENT,                  // 找不到书评
    NOT_MATCH_SORT_TYPE,                // 排序方式和回调的数据不匹配
    NORMAL                              // 回调正常
}
