package org.cynerix.pdr.padre.datasource;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the properties of a DataSourceAdapter implementation which are
 * required or optional to instantiate the class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface DataSourceProperties {
	/**
	 * A comma-separated string of property keys needed to initialize a
	 * DataSourceAdapter.
	 * 
	 * @return a string of keys
	 */
	String required();

	/**
	 * A comma-separated set of additional property keys that MAY be provided
	 * when instantiating the data source.
	 * 
	 * @return a string of keys
	 */
	String optional();
}
