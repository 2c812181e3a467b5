package unnamed;

/**
 * How the local login help shows.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /**
     * The second tip belongs to the Simplified Chinese help, like its operator tabs.
     */
    public static boolean isShowSecondTip() {
        return LocaleUtil.isSimplifiedChinese();
    }
}
