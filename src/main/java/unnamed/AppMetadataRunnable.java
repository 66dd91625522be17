/*
 * Runs on a worker thread to hand app metadata to the carousel item taken from the component,
 * after initializing it and checking the thread, initialization and the metadata's d field.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

public final class AppMetadataRunnable implements Runnable {
    public final zzn appMetadata;
    public final AppComponent appComponent;

    public AppMetadataRunnable(AppComponent appComponent, zzn appMetadata) {
        this.appComponent = appComponent;
        this.appMetadata = appMetadata;
    }

    @Override
    public final void run() {
        // Initialization comes first so that checkInitialized() on the same item, a few lines
        // below, can pass.
        AppComponent.getCarouselItem(this.appComponent).initialize();
        CarouselItem carouselItem = AppComponent.getCarouselItem(this.appComponent);
        zzn metadata = this.appMetadata;
        carouselItem.getScheduler().checkOnWorkerThread();
        carouselItem.checkInitialized();
        Preconditions2.checkNotEmpty(metadata.d);
        carouselItem.processAppMetadata(metadata);
    }
}
