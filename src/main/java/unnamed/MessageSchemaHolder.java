/*
 * Loading this class calls DescriptorsHolder.getInstance() once.
 */
package unnamed;

public class MessageSchemaHolder<MessageType extends ProtoMessage> {
    static {
        DescriptorsHolder.getInstance();
    }
}
