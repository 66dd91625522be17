/*
 * Lite message with four optional fields: an int count, two ContentFormat messages and a boolean.
 * Each setter stores its value and sets a presence bit in bitField (1 count, 2 primary, 4
 * secondary, 8 enabled), and the has methods test those bits. The nested Builder changes its held
 * instance through the static setXOf helpers. dynamicMethod answers requests by index, returning a
 * new instance, a builder, the default instance or a shared parser.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageLite<SettingsMessage, SettingsMessage.Builder> implements MessageLiteOrBuilder {
    private static final SettingsMessage defaultInstance = new SettingsMessage();
    private int bitField;
    private int count;
    private ContentFormat primary;
    private ContentFormat secondary;
    private boolean enabled;
    private static volatile Parser<SettingsMessage> parser;

    static {
        // Registering at class load lets a lookup by class find the default instance.
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    public final void setCount(int count) {
        this.bitField |= 1;
        this.count = count;
    }

    public final void setPrimary(ContentFormat value) {
        // Calling getClass() on a null argument throws NullPointerException, so null is never
        // stored.
        value.getClass();
        this.primary = value;
        this.bitField |= 2;
    }

    public final void setEnabled(boolean value) {
        this.bitField |= 8;
        this.enabled = value;
    }

    public static void setCountOf(SettingsMessage settingsMessage, int count) {
        settingsMessage.setCount(count);
    }

    public static void setPrimaryOf(SettingsMessage settingsMessage, ContentFormat contentFormat) {
        settingsMessage.setPrimary(contentFormat);
    }

    public static void setEnabledOf(SettingsMessage settingsMessage, boolean enabled) {
        settingsMessage.setEnabled(enabled);
    }

    public static void setSecondaryOf(SettingsMessage settingsMessage, ContentFormat contentFormat) {
        settingsMessage.setSecondary(contentFormat);
    }

    public static Builder newBuilder() {
        // Starts from the shared default instance and casts what v returns to Builder.
        return (Builder) getDefaultInstance().v();
    }

    public static SettingsMessage getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasCount() {
        return (this.bitField & 1) != 0;
    }

    /**
     * Returns 0 when count was never set; hasCount tells that apart from an explicit 0.
     */
    public final int getCount() {
        return this.count;
    }

    public final void setSecondary(ContentFormat value) {
        value.getClass();
        this.secondary = value;
        this.bitField |= 4;
    }

    public final ContentFormat getPrimary() {
        ContentFormat contentFormat = this.primary;
        // An unset primary yields ContentFormat's default instance rather than null; getSecondary
        // does the same.
        if (contentFormat == null) {
            return ContentFormat.getDefaultInstance();
        }
        return contentFormat;
    }

    public final boolean hasSecondary() {
        return (this.bitField & 4) != 0;
    }

    public final ContentFormat getSecondary() {
        ContentFormat contentFormat = this.secondary;
        if (contentFormat == null) {
            return ContentFormat.getDefaultInstance();
        }
        return contentFormat;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 8) != 0;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The index is translated through EnumOrdinalMap.ordinalMap before the switch, and
        // unmapped values throw UnsupportedOperationException.
        switch (EnumOrdinalMap.ordinalMap[i - 1]) {
            case 1:
                return new SettingsMessage();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objArr = {"", "", "", "", ""};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "", objArr);
            case 4:
                return defaultInstance;
            case 5:
                // The volatile field is read once without the lock and again inside it, so
                // concurrent first callers end up sharing one parser.
                Parser<SettingsMessage> currentParser = parser;
                if (currentParser == null) {
                    synchronized (SettingsMessage.class) {
                        currentParser = parser;
                        if (currentParser == null) {
                            currentParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            parser = currentParser;
                        }
                    }
                }
                return currentParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SettingsMessage, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(SettingsMessage.getDefaultInstance());
        }

        public Builder(EnumOrdinalMap enumOrdinalMap) {
            this();
        }

        public final Builder setCount(int count) {
            // Once the builder has produced a message, the first setter calls copyOnWriteInternal
            // and clears isBuilt. Later setters then write straight into the instance; the other
            // setters follow the same pattern.
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            setCountOf((SettingsMessage) this.instance, count);
            return this;
        }

        public final Builder setPrimary(ContentFormat.Builder builder) {
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            // The nested builder is built first, and the resulting ContentFormat is stored.
            setPrimaryOf((SettingsMessage) this.instance, (ContentFormat) ((GeneratedMessageLite) builder.build()));
            return this;
        }

        public final Builder setSecondary(ContentFormat contentFormat) {
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            // Unlike setPrimary, this takes a finished ContentFormat; a null one throws in the
            // message's own null check.
            setSecondaryOf((SettingsMessage) this.instance, contentFormat);
            return this;
        }

        public final Builder setEnabled(boolean enabled) {
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            setEnabledOf((SettingsMessage) this.instance, enabled);
            return this;
        }
    }
}
