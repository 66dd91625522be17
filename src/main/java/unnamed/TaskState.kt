/*
 * Enumerates the seven states a task can report.
 */
package unnamed

enum class TaskState {
    STARTING,

    RUNNING,

    PAUSED,

    CANCELED,

    COMPLETED,

    RECOVERING,

    FAILED,
}
