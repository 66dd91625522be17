/*
 * Names four installation sources, each with a numeric id that getId returns and toString renders
 * as decimal text, e.g. APP_STORE prints "4".
 */
package unnamed;

/**
 * サービスのインストール先を外部パラメータ
 */
public enum InstallSource {
    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4);

    private final int id;

    InstallSource(int id) {
        this.id = id;
    }

    /**
     * {@link InstallSource}を判定する
     */
    public static InstallSource determineFrom(String installerPackageName) {
        // Only null versus non-null matters: USER_SIDELOAD and TEST_DISTRIBUTION are never
        // returned here.
        if (null != installerPackageName) {
            // アプリストアからのインストール
            return APP_STORE;
        } else {
            return DEVELOPER;
        }
    }

    public int getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return Integer.toString(id);
    }
}
