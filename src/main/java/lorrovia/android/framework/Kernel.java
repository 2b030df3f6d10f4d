package lorrovia.android.framework;

import android.app.Application;
import android.util.Log;

import com.google.inject.Provider;

import java.util.List;

import javax.inject.Inject;

import roboguice.activity.event.OnCreateEvent;
import roboguice.event.Observes;

import lorrovia.android.framework.router.Router;

/**
 * Sets up the router from the model configs and the application config when
 * an activity is created.
 * 
 */
public class Kernel {
    @Inject
    Application application;
    @Inject
    private Router router;
    @Inject
    private Provider<AbstractApplicationConfig> applicationConfigProvider;

    /**
     * Handling {@link OnCreateEvent} for setting up the router
     * 
     * @param captureStart
     *            - a {@link OnCreateEvent} class
     */
    void handleOnCreate(@Observes OnCreateEvent captureStart) {
        // Model configs are only held by AbstractApplication. Any other application type logs an
        // error and leaves the router unconfigured.
        if (!(application instanceof AbstractApplication)) {
            Log.e("Kernel",
                    "Application class must be an instance of AbstractApplication");
            return;
        }
        AbstractApplication app = (AbstractApplication) application;

        List<IModelConfig> modelConfigs = app.getModelConfigs();

        // Model configs set up the router first, so the application config registers its links
        // afterwards.
        for (IModelConfig modelConfig : modelConfigs) {
            modelConfig.setupRouter(router);
        }
        // This runs on every OnCreateEvent, so links are registered again for each new activity.
        // The router must be set before registerLinks, which reads it.
        AbstractApplicationConfig applicationConfig = applicationConfigProvider
                .get();
        applicationConfig.setRouter(router);
        applicationConfig.registerLinks();
    }

    /**
     * Get Router to register links
     * 
     * @return the injected router
     */
    public Router getRouter() {
        return router;
    }
}
