package unnamed;

public final class LogRunnable implements Runnable {
    public final LogWriter logWriter;
    public final int level;
    public final String message;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public LogRunnable(LogWriter logWriter, int level, String message, Object arg1, Object arg2, Object arg3) {
        this.logWriter = logWriter;
        this.level = level;
        this.message = message;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        PersistedConfig persistedConfig = this.logWriter.host.getPersistedConfig();
        if (persistedConfig.isInitialized()) {
            if (LogWriter.getEnvironmentFlag(this.logWriter) == '\u0000') {
                if (this.logWriter.getConfig().isClientMode()) {
                    LogWriter.setEnvironmentFlag(this.logWriter, 'C');
                } else {
                    LogWriter.setEnvironmentFlag(this.logWriter, 'c');
                }
            }
            // Fall back to a default version when none has been set
            if (LogWriter.getVersion(this.logWriter) < 0L) {
                LogWriter.setVersion(this.logWriter, 31049L);
            }
            char levelChar = "01VDIWEA?".charAt(this.level);
            char environmentFlag = LogWriter.getEnvironmentFlag(this.logWriter);
            long version = LogWriter.getVersion(this.logWriter);
            String formatted = LogWriter.formatMessage(true, this.message, this.arg1, this.arg2, this.arg3);
            int capacity = String.valueOf(formatted).length() + 24;
            String logStringNoFence = new StringBuilder(capacity).append("2").append(levelChar).append(environmentFlag)
                    .append(version).append(":").append(formatted).toString();
            if (logStringNoFence.length() > 1024) {
                logStringNoFence = logStringNoFence.substring(0, 1024);
            }
            persistedConfig.epubJni.record(logStringNoFence, 1L);
            return;
        }
        this.logWriter.log(6, "Persisted config not initialized. Not logging error/warn");
    }
}
