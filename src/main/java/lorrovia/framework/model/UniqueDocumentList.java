/*
 * Rejects documents whose id from the provider is null or already present, and keeps documentIds
 * aligned index for index with documents. The listener fires only for accepted documents. The
 * inherited remove by document reaches the overridden remove by position, so both lists shrink
 * together.
 */
package lorrovia.framework.model;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class UniqueDocumentList<TDocument> extends DocumentList<TDocument>
{
	private static final long serialVersionUID = -6968066117143706876L;
	private IDocumentIdProvider<TDocument> documentIdProvider;
	private final List<Object> documentIds;

	public interface IDocumentIdProvider<TDocument> extends Serializable
	{
		Object getId(TDocument document);
	}

	public UniqueDocumentList(IDocumentIdProvider<TDocument> documentIdProvider)
	{
		this.documentIdProvider = documentIdProvider;
		documentIds = new Vector<Object>();
	}

	@Override
	public void add(TDocument document)
	{
		Object id = documentIdProvider.getId(document);
		if (id == null)
			logger.error("Document id should not be null");
		else if (!documentIds.contains(id))
		{
			super.add(document);
			documentIds.add(id);
		}
	}

	@Override
	public void remove(int position)
	{
		try
		{
			if (position >= 0 && position < documents.size())
			{
				documents.remove(position);
				// position is an int, so this removes by index rather than by value, keeping each
				// id in the same slot as its document.
				documentIds.remove(position);
			}
		}
		catch (Exception e)
		{
			logger.error("Error when remove item " + position + " in document list");
		}
	}

	@Override
	public void clear()
	{
		super.clear();
		documentIds.clear();
	}
}
