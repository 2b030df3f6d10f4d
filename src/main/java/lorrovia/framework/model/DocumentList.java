/*
 * Keeps documents in insertion order in a Vector and calls the optional listener after each single
 * add. The bulk add and remove by document both route through the single-item methods, so a
 * subclass overriding add or remove by position sees each document those calls touch. Removal by
 * position ignores indices out of range, while get throws for them.
 */
package lorrovia.framework.model;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import lorrovia.log.Logger;

/**
 * Serializable wrapper around a document list. The logger and the listener are transient, so they
 * are not part of the serialized state.
 */
public class DocumentList<TDocument> implements Serializable
{
	private static final long serialVersionUID = 5572531976221728103L;
	protected final transient Logger logger = Logger.getLogger(getClass());
	protected final List<TDocument> documents = new Vector<TDocument>();
	private transient OnDocumentAddedListener<TDocument> onDocumentAddedListener = null;

	public interface OnDocumentAddedListener<TDocument>
	{
		void onAdded(TDocument document);
	}

	public void setOnDocumentAddedListener(OnDocumentAddedListener<TDocument> listener)
	{
		onDocumentAddedListener = listener;
	}

	public void add(List<TDocument> documents)
	{
		for (TDocument document : documents)
			add(document);
	}

	public void remove(int position)
	{
		try
		{
			if (position >= 0 && position < documents.size())
			{
				documents.remove(position);
			}
		}
		catch (Exception e)
		{
			logger.error("Error when remove item " + position + " in document list");
		}
	}

	public void add(TDocument document)
	{
		this.documents.add(document);
		if (onDocumentAddedListener != null)
			onDocumentAddedListener.onAdded(document);
	}

	public void clear()
	{
		documents.clear();
	}

	public TDocument get(int position)
	{
		return documents.get(position);
	}

	public int size()
	{
		return documents.size();
	}

	public void remove(TDocument document)
	{
		if (document != null)
		{
			int size = documents.size();
			// Scanning from the end means removing index i does not shift entries not yet checked.
			// Every entry equal to the document is removed, each through remove(int).
			for (int i = size - 1; i >= 0; --i)
			{
				if (document.equals(documents.get(i)))
				{
					remove(i);
				}
			}
		}
	}
}
