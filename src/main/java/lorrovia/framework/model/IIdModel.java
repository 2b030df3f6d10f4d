/*
 * Contract for a model whose identifier, of type Type, can be read and replaced.
 */
package lorrovia.framework.model;

public interface IIdModel<Type>
{
	Type getId();

	void setId(Type id);
}
