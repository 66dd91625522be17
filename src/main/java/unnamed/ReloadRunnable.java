/*
 * Runnable that calls the static WebViewOwner.reload with its stored owner and argument 0.
 */
package unnamed;

public final class ReloadRunnable implements Runnable {
    public final WebViewOwner webViewOwner;

    @Override
    public final void run() {
        WebViewOwner.reload(webViewOwner, 0);
    }

    public ReloadRunnable(WebViewOwner webViewOwner) {
        super();
        this.webViewOwner = webViewOwner;
    }
}
