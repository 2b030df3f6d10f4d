/*
 * Guice module with the framework's default bindings: the application name as named constants, and
 * the downloader, cache file system, cache downloader, router, network information, scheduling and
 * database connection interfaces bound to their implementations.
 */
package lorrovia.android.framework;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.name.Names;
import com.j256.ormlite.support.ConnectionSource;

import lorrovia.android.framework.database.TBAFConnectionSource;
import lorrovia.android.framework.io.AndroidCacheDirFileSystem;
import lorrovia.android.framework.router.IRouter;
import lorrovia.android.framework.router.Router;
import lorrovia.android.framework.service.alarm.ScheduleService;
import lorrovia.android.framework.service.impl.AndroidNetworkInformationService;
import lorrovia.framework.service.IScheduleService;
import lorrovia.io.ICacheDownloader;
import lorrovia.io.IDownloader;
import lorrovia.io.IFileSystem;
import lorrovia.io.impl.CacheDownloader;
import lorrovia.io.impl.MobileOnlineDownloader;
import lorrovia.mobile.service.INetworkInformationService;

public class ApplicationModule extends AbstractModule {
    private final String applicationName;

    public ApplicationModule(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    protected void configure() {
        bindConstant().annotatedWith(Names.named("applicationName")).to(
                applicationName);
        // Singleton scope gives one shared instance per injector, here and in the other scoped
        // bindings below.
        bind(IDownloader.class).to(MobileOnlineDownloader.class).in(
                Singleton.class);
        // The cacheDir constant gets the same value as applicationName, so the cache directory
        // name follows the application name.
        bindConstant().annotatedWith(Names.named("cacheDir")).to(
                applicationName);
        bind(IFileSystem.class).to(AndroidCacheDirFileSystem.class).in(
                Singleton.class);
        bind(ICacheDownloader.class).to(CacheDownloader.class).in(
                Singleton.class);
        // Unlike the other interface bindings, this one is given no scope in this module.
        bind(IRouter.class).to(Router.class);
        bind(INetworkInformationService.class).to(
                AndroidNetworkInformationService.class).in(Singleton.class);
        bind(IScheduleService.class).to(ScheduleService.class).in(
                Singleton.class);
        bind(ConnectionSource.class)
                .to(TBAFConnectionSource.class).in(Singleton.class);
    }

}
