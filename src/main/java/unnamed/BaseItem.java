package unnamed;

/**
 * The base of the app's plain item types (DefaultItem, BaseSelectItem) and of the items a
 * SecureCodec builds; it holds nothing of its own.
 */
public class BaseItem {
}
