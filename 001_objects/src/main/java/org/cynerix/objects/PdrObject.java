/*
 * Contract for objects located by an ObjectId and its three numeric parts that render themselves
 * as XML, with or without namespace.
 */
package org.cynerix.objects;

public interface PdrObject {
	public ObjectId getObjectId();

	public int getInstance();
	
	public int getProject();
	
	public int getObject();

	public String createXml();

	public String createXml(boolean withNameSpace);
}
