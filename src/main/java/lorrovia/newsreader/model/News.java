/*
 * Mutable bean for one news item, with getters and setters only; ITimestamp and IUrl let shared
 * code read its url and timestamps without knowing the concrete type. Object fields start null and
 * ints start at 0, so a fresh item is unread.
 */
package lorrovia.newsreader.model;

import java.util.ArrayList;
import java.util.Date;

import lorrovia.model.ITimestamp;
import lorrovia.model.IUrl;

/**
 * A news item. Fields are named after the columns of the news table (see NewsTableConfig); status
 * is 0 for unread and 1 for read.
 */
public class News implements ITimestamp, IUrl {
	private int id;
	private String title;
	private String image;
	private String summary;
	private String url;
	private Date createdAt;
	private Date updatedAt;
	private String content;
	private int status;
	private ArrayList<String> images;
	/**
	 * ArrayList rather than List because ArrayList is Serializable, which storing the comments as
	 * bytes in the row requires.
	 */
	private ArrayList<Comment> comments;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public Date getCreatedAt() {
		return createdAt;
	}

	@Override
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public Date getUpdatedAt() {
		return updatedAt;
	}

	@Override
	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<String> getImages() {
		// Returns the list itself rather than a copy, so changes made through it change this item.
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public ArrayList<Comment> getComments() {
		// Also the live list, and null until setComments is called.
		return comments;
	}

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}
}
