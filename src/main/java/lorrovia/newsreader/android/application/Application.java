/*
 * Application class that registers under the name "newsreader" with the framework and adds this
 * app's injection modules and its news model configuration.
 */
package lorrovia.newsreader.android.application;

import com.google.inject.AbstractModule;

import java.util.List;
import java.util.Vector;

import lorrovia.android.framework.AbstractApplication;
import lorrovia.android.framework.IModelConfig;

/**
 * Entry point of application
 */
public class Application extends AbstractApplication {
	public Application() {
		super("newsreader");
	}

	@Override
	public List<Class<? extends AbstractModule>> getInjectModules() {
		final List<Class<? extends AbstractModule>> ret = new Vector<Class<? extends AbstractModule>>();
		ret.add(ApplicationModule.class);
		ret.add(NewsModule.class);
		return ret;
	}
	
	@Override
	protected List<IModelConfig> loadModelConfigs() {
		// Appends to the list returned by the superclass, so the base configs come before
		// NewsConfig.
		final List<IModelConfig> ret = super.loadModelConfigs();
		ret.add(new NewsConfig());
		return ret;
	}
}
