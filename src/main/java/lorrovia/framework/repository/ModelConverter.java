/*
 * Wraps an IConverter and adds list forms of convert and revert that map each element, in order,
 * into a new Vector and only read the input list. A null result for an element stays as a null
 * entry, and a null list throws.
 */
package lorrovia.framework.repository;

import java.util.List;
import java.util.Vector;

public class ModelConverter<TModel1, TModel2>
{
	private IConverter<TModel1, TModel2> converter;

	public ModelConverter(IConverter<TModel1, TModel2> converter)
	{
		this.converter = converter;
	}

	public TModel2 convert(TModel1 model)
	{
		return converter.convert(model);
	}

	public TModel1 revert(TModel2 model)
	{
		return converter.revert(model);
	}

	public List<TModel2> convert(List<TModel1> models)
	{
		List<TModel2> convertedModels = new Vector<TModel2>();
		for (TModel1 model : models)
			convertedModels.add(convert(model));
		return convertedModels;
	}

	public List<TModel1> revert(List<TModel2> models)
	{
		List<TModel1> revertedModels = new Vector<TModel1>();
		for (TModel2 model : models)
			revertedModels.add(revert(model));
		return revertedModels;
	}
}
