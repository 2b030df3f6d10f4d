/*
 * Guice module for the news model that binds the repository and model service interfaces to their
 * concrete classes, the first two in singleton scope.
 */
package lorrovia.newsreader.android.application;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;

import lorrovia.framework.model.service.IModelService;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.repository.INewsRepository;
import lorrovia.newsreader.repository.ormlite.NewsRepository;
import lorrovia.newsreader.service.model.INewsModelService;
import lorrovia.newsreader.service.model.impl.NewsModelService;

public class NewsModule extends AbstractModule {

	@Override
	public void configure() {
		bind(INewsRepository.class).to(NewsRepository.class).in(Singleton.class);
		bind(INewsModelService.class).to(NewsModelService.class).in(Singleton.class);
		// TypeLiteral binds the generic IModelService<News> to the same class, but without a
		// scope, so it may give a different instance than INewsModelService.
		bind(new TypeLiteral<IModelService<News>>() {
		}).to(NewsModelService.class);
	}

}
