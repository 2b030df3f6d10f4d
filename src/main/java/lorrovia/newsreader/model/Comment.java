/*
 * Plain Serializable pair of author and content text; because it is written as bytes inside the
 * news row, its fields define the stored format.
 */
package lorrovia.newsreader.model;

import java.io.Serializable;

/**
 * A reader's comment on a news item; stored serialized inside the news row.
 */
public class Comment implements Serializable {
	/**
	 * Fixed so that rows written earlier still read back after compatible changes to this class.
	 */
	private static final long serialVersionUID = 1L;

	private String author;
	private String content;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
