/*
 * Guice module that binds the app's interfaces to concrete classes and supplies named constants
 * injected elsewhere, such as the crawler's thread count, timeout and retention days. Most
 * services are bound in singleton scope, so one instance is shared across the app. Bindings
 * without in(Singleton.class) follow Guice's default scope.
 */
package lorrovia.newsreader.android.application;

import android.database.sqlite.SQLiteOpenHelper;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;

import lorrovia.android.framework.AbstractApplicationConfig;
import lorrovia.android.framework.service.alarm.BRAlarmService;
import lorrovia.newsreader.android.activity.handler.OneViewManager;
import lorrovia.newsreader.android.image.ImageBitmapLoader;
import lorrovia.newsreader.android.image.ImageFileLoader;
import lorrovia.newsreader.android.image.ImageManager;
import lorrovia.newsreader.android.image.OnlineImageManager;
import lorrovia.newsreader.android.service.RuleService;
import lorrovia.newsreader.android.service.TinhTeBRAlarmService;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.parser.TinhTeNewsDetailParser;
import lorrovia.newsreader.parser.TinhTeNewsParser;
import lorrovia.newsreader.service.INewsDetailService;
import lorrovia.newsreader.service.IRuleService;
import lorrovia.newsreader.service.impl.TinhTeNewsDetailService;
import lorrovia.parser.ICategoryParser;
import lorrovia.parser.IDocumentParser;

/**
 * Use for guice config dependency injection
 */
public class ApplicationModule extends AbstractModule {
	@Override
	protected void configure() {
		bind(AbstractApplicationConfig.class).to(Config.class);
		// The database helper is a singleton, so every injection point shares one open helper.
		bind(SQLiteOpenHelper.class).to(DbHelper.class).in(Singleton.class);
		
		bindConstant().annotatedWith(Names.named("packageName")).to("lorrovia.newsreader.android");
		// Crawler tuning: 8 download threads, 60 seconds of wait per queued article, and read news
		// older than 5 days removed; the receiver multiplies the timeout by the number of queued
		// items.
		bindConstant().annotatedWith(Names.named("numberThreadsToDownloadNews")).to(8);
		bindConstant().annotatedWith(Names.named("downloadNewsTimeout")).to(60L);
		bindConstant().annotatedWith(Names.named("daysToDeleteReadNews")).to(5);
		
		bindConstant().annotatedWith(Names.named("registeredAlarmKey")).to("registeredAlarm_2");
		
		// TypeLiteral is needed because ICategoryParser<News> is generic; the named qualifier must
		// match the receiver's injection point exactly.
		bind(new TypeLiteral<ICategoryParser<News>>() { }).annotatedWith(Names.named("TinhTeCategoryParser")).to(new TypeLiteral<TinhTeNewsParser>() {});
		bind(new TypeLiteral<IDocumentParser<News>>() { })
				.annotatedWith(Names.named("TinhTeNewsDetailParser")).to(
						new TypeLiteral<TinhTeNewsDetailParser>() {
						});

		
		bind(IRuleService.class).to(RuleService.class).in(Singleton.class);
		bind(ImageManager.class).to(OnlineImageManager.class).in(Singleton.class);
		bind(INewsDetailService.class).to(TinhTeNewsDetailService.class).in(Singleton.class);
		// No scope is given here, unlike the service bindings above.
		bind(BRAlarmService.class).to(TinhTeBRAlarmService.class);
		
		// Concrete classes bound to themselves in singleton scope, so one loader and one view
		// manager are shared by all who inject them.
		bind(ImageFileLoader.class).in(Singleton.class);
		bind(ImageBitmapLoader.class).in(Singleton.class);
		bind(OneViewManager.class).in(Singleton.class);
	}
}
