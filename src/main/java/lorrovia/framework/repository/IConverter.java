/*
 * Two-way mapping between model types: convert goes forward and revert goes back.
 */
package lorrovia.framework.repository;

public interface IConverter<TModel1, TModel2>
{
	TModel2 convert(TModel1 model);

	TModel1 revert(TModel2 model);
}
