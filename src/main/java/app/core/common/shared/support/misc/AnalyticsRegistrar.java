/*
 * Supplies one shared AnalyticsInstance to a component container. create() resolves the app
 * config, Android context and event publisher, requires each to be non-null, then builds the
 * instance at most once per process with double-checked locking on the AnalyticsInstance class.
 * For the default app it also subscribes to AnalyticsEventType events and puts the data-collection
 * default into the bundle given to the zzag factory.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzag;

public final class AnalyticsRegistrar implements ComponentFactory {
    /**
     * Holds no state, so this one factory can serve every container.
     */
    public static final ComponentFactory REGISTRAR = new AnalyticsRegistrar();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        AnalyticsInstance analyticsInstance;
        ComponentResolver componentResolver = (ComponentResolver) componentContainer;
        AppConfig appConfig = componentResolver.get(AppConfig.class);
        Context context = componentResolver.get(Context.class);
        EventPublisher component = componentResolver.get(EventPublisher.class);
        Preconditions.checkNotNull(appConfig);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(component);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (AnalyticsInstance.instance == null) {
            synchronized (AnalyticsInstance.class) {
                // This second check, under the lock, stops two threads that both passed the first
                // check from each building an instance.
                if (AnalyticsInstance.instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (appConfig.isDefaultApp()) {
                        component.subscribe(AnalyticsEventType.class, Runnable::run, ResultSink.INSTANCE);
                        bundle.putBoolean("dataCollectionDefaultEnabled", appConfig.isDataCollectionDefaultEnabled());
                    }
                    AnalyticsInstance.instance = new AnalyticsInstance(zzag.zza(context, null, null, null, bundle).zza());
                }
            }
        }
        analyticsInstance = AnalyticsInstance.instance;
        return analyticsInstance;
    }
}
