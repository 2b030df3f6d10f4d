/*
 * AbstractApplication installs getModule's module at start-up; Kernel later calls setupRouter on
 * each activity creation.
 */
package lorrovia.android.framework;

import com.google.inject.AbstractModule;

import lorrovia.android.framework.router.IRouter;

public interface IModelConfig {
    public AbstractModule getModule();

    public void setupRouter(IRouter router);
}
