/*
 * String keys for news routes; NewsConfig registers only READ and LIST with activities.
 */
package lorrovia.newsreader.android.application;

public class NewsRoute {
	public final static String UPDATE = "Route_News_Update";
	public final static String CREATE = "Route_News_Create";
	public final static String DELETE = "Route_News_Delete";
	public final static String READ = "Route_News_Read";
	public final static String LIST = "Route_News_List";
}
