package unnamed

/** What the manage dialog of My Cloud asks for: EditModeOn deletes the free books, EditModeOff restores all. */
typealias ManageMyCloudAction = EditMode
typealias CustomPageState = EditMode
