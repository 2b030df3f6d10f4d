/*
 * Unit tests of DocumentList and UniqueDocumentList: duplicate detection through an id provider,
 * what removal does to the remembered ids, and whether both lists survive a serialization round
 * trip.
 */
package lorrovia.framework.model;

import static org.junit.Assert.assertEquals;

import java.io.Serializable;

import org.junit.Test;

import lorrovia.utils.ByteArrayHelper;

public class DocumentListTest {

	/**
	 * Ids are first letters, so apple and avocado count as duplicates while banana does not.
	 */
	private static final UniqueDocumentList.IDocumentIdProvider<String> FIRST_LETTER = new UniqueDocumentList.IDocumentIdProvider<String>() {
		@Override
		public Object getId(String document) {
			return document.substring(0, 1);
		}
	};

	@SuppressWarnings("unchecked")
	private static <T extends Serializable> T copy(T list) {
		return (T) ByteArrayHelper.clone(list);
	}

	@Test
	public void aUniqueListForgetsTheIdOfADocumentRemovedByValue() {
		UniqueDocumentList<String> list = new UniqueDocumentList<String>(FIRST_LETTER);
		list.add("apple");
		list.add("banana");
		// Rejected, because its id "a" is already taken by apple.
		list.add("avocado");
		assertEquals(2, list.size());

		list.remove("apple");
		// Removing apple by value freed "a", so avocado is now accepted and lands after banana.
		list.add("avocado");
		assertEquals("avocado", list.get(1));
		// Removing by position drops banana's id with it.
		list.remove(0);
		list.add("blueberry");
		assertEquals(2, list.size());
		assertEquals("blueberry", list.get(1));
	}

	@Test
	public void listsSurviveSerialization() {
		DocumentList<String> list = new DocumentList<String>();
		// The listener's anonymous class is not Serializable, so the copy succeeding shows the
		// listener is not written out with the list.
		list.setOnDocumentAddedListener(new DocumentList.OnDocumentAddedListener<String>() {
			@Override
			public void onAdded(String document) {
			}
		});
		list.add("apple");
		assertEquals("apple", copy(list).get(0));

		UniqueDocumentList<String> unique = new UniqueDocumentList<String>(FIRST_LETTER);
		unique.add("apple");
		UniqueDocumentList<String> read = copy(unique);
		// The copy still remembers "a", so avocado is rejected and only banana is added.
		read.add("avocado");
		read.add("banana");
		assertEquals(2, read.size());
	}
}
