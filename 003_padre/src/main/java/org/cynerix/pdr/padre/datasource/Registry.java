/*
 * Holds one process-wide registry of the data source adapter class named by servlet init parameter
 * env.padre.datasource.adapter and the configuration that class declares through its
 * DataSourceProperties annotation. initDataSourceAdapter must run first: it loads the class, then
 * copies each declared key's trimmed init parameter into the shared Properties, failing on a
 * missing required one. createDataSourceAdapter then builds a new adapter from the stored class on
 * each call.
 */
package org.cynerix.pdr.padre.datasource;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletContext;

public final class Registry {
	// eagerly created singleton: thread-safe, no synchronization required
	private static final Registry INSTANCE = new Registry ();

	private Class<?> _class;
	private Properties _properties = new Properties ();

	private Registry () {
	}

	public static Registry getInstance () {
		return INSTANCE;
	}

	public void initDataSourceAdapter (ServletContext sContext) throws Exception {
		// A missing init parameter makes trim throw NullPointerException; a class that
		// Class.forName cannot load propagates ClassNotFoundException.
		this.setClass (sContext.getInitParameter ("env.padre.datasource.adapter").trim ());
		this.setProperties (sContext);
	}

	private void setProperties (ServletContext sContext) throws Exception {
		if (_class.isAnnotationPresent (DataSourceProperties.class)) {
			DataSourceProperties annotation = _class.getAnnotation (DataSourceProperties.class);

			// fetch keys of required and optional properties
			Set<String> requiredKeys = Registry.getSetFromList (",", annotation.required (), "env.padre.datasource.%s");
			Set<String> optionalKeys = Registry.getSetFromList (",", annotation.optional (), "env.padre.datasource.%s");

			// fetch values of properties and store in member variable
			_properties.putAll (Registry.getPropertiesFromServletContext (sContext, requiredKeys, true));
			_properties.putAll (Registry.getPropertiesFromServletContext (sContext, optionalKeys, false));
		} else {
			throw new IllegalArgumentException (_class.getName () + " is not annotated with DataSourceAdapterProperties");
		}
	}

	private static Properties getPropertiesFromServletContext (ServletContext sContext, Set<String> set, boolean isRequired) throws Exception {
		Properties properties = new Properties ();
		for (String s : set) {
			// read property named <s> from sContext and add to properties
			String prop = sContext.getInitParameter (s);
			// Blank or whitespace-only values count as unset: skipped for optional keys, an
			// exception for required ones.
			if (null != prop && 0 < prop.trim ().length ()) {
				properties.setProperty (s, prop.trim ());
			} else if (isRequired) {
				throw new DataSourceException ("required context init parameter not set: " + s);
			}
		}

		return properties;
	}

	/**
	 * Turns a delimited list into prefixed keys, e.g. " host, ,port" gives
	 * env.padre.datasource.host and env.padre.datasource.port; empty tokens are dropped and
	 * duplicates collapse in the set.
	 */
	private static Set<String> getSetFromList (String delimiter, String list, String fmt) {
		Set<String> set = new HashSet<String> ();

		if (0 < list.trim ().length ()) {
			// split() pays attention to zero-length tokens!
			String[] array = list.split (delimiter);
			for (String key : array) {
				key = key.trim ();
				if (0 < key.length ()) {
					set.add (String.format (fmt, key.trim ()));
				}
			}
		}

		return set;
	}

	/**
	 * Returns the shared field itself, so a caller's changes are seen by every later reader.
	 */
	public Properties getProperties () {
		return _properties;
	}

	public void setClass (String className) throws ClassNotFoundException {
		_class = Class.forName (className);
	}

	public DataSourceAdapter createDataSourceAdapter () {
		DataSourceAdapter dsa = null;

		try {
			// Needs an accessible no-argument constructor; any failure, including a null class
			// when init has not run, surfaces as RuntimeException.
			dsa = (DataSourceAdapter) this._class.newInstance ();
		} catch (Throwable t) {
			throw new RuntimeException (t);
		}

		return dsa;
	}
}
