package unnamed

/** A message dialog's model: the text it shows. */
class MessageViewModel(val text: String)
