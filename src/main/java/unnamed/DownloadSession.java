package unnamed;

/**
 * The session an ad APK download starts in; the download task takes it but keeps nothing from it.
 */
public final class DownloadSession {
}
