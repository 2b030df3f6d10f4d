/*
 * Builds the application-wide RoboGuice injector at start-up: onCreate adds the Android log
 * appender, loads the model configs, then installs the default RoboGuice module,
 * ApplicationModule, each module class the subclass lists and each model config's module. The
 * loaded configs are kept so Kernel can later ask each one to set up the router.
 */
package lorrovia.android.framework;

import android.app.Application;
import android.util.Log;

import com.google.inject.AbstractModule;
import com.google.inject.Module;

import java.util.List;
import java.util.Vector;

import roboguice.RoboGuice;

import lorrovia.log.LoggerManager;
import lorrovia.log.android.AndroidAppender;

public abstract class AbstractApplication extends Application {
    private static final String TAG = "AbstractApplication";
    private final String applicationName;
    private List<IModelConfig> modelConfigs;

    public AbstractApplication(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            LoggerManager.addAppender(new AndroidAppender());
            modelConfigs = loadModelConfigs();
            List<Class<? extends AbstractModule>> injectModules = getInjectModules();
            // Two fixed slots plus one per module class and one per config; e.g. 1 module class
            // and 2 configs give 5 slots: 0 default, 1 ApplicationModule, 2 the class, 3 and 4 the
            // configs.
            Module[] modules = new Module[injectModules.size() + modelConfigs.size()
                    + 2];
            modules[0] = RoboGuice.newDefaultRoboModule(this);
            modules[1] = new ApplicationModule(applicationName);
            int index = 2;
            for (Class<? extends AbstractModule> injectModule : injectModules) {
                // Each inject module class needs a no-argument constructor. Otherwise newInstance
                // throws and the catch below stops the start.
                modules[index] = injectModule.newInstance();
                index++;
            }
            for (IModelConfig modelConfig : modelConfigs) {
                modules[index] = modelConfig.getModule();
                index++;
            }
            RoboGuice.setBaseApplicationInjector(this,
                    RoboGuice.DEFAULT_STAGE, modules);
        } catch (Exception e) {
            // Without the base injector nothing can be injected, so start-up stops here.
            Log.e(TAG, "Error when init application");
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns an empty list unless a subclass overrides it, so by default no model config modules
     * or routes are added.
     */
    protected List<IModelConfig> loadModelConfigs() {
        List<IModelConfig> result = new Vector<IModelConfig>();
        return result;
    }

    public abstract List<Class<? extends AbstractModule>> getInjectModules();

    /**
     * Null until onCreate has run.
     */
    public List<IModelConfig> getModelConfigs() {
        return modelConfigs;
    }
}
