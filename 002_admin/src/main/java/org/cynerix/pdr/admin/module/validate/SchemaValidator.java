/*
 * Checks XML text against one of four XML schemas, one per object kind. The constructor fetches
 * and compiles each schema from its URL once and keeps a Validator per kind. Each validate method
 * feeds the candidate string to the matching Validator, which throws when the text breaks the
 * schema. I/O and SAX failures are rewrapped as a plain Exception with the original as cause, so
 * callers see one exception type.
 */
package org.cynerix.pdr.admin.module.validate;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

/**
 * Validates an object against the ODLs published as XML schemas.
 * 
 *
 */
public class SchemaValidator implements InputValidator {
	/**
	 * One factory for the W3C XML Schema language, shared by every instance to compile the schemas
	 * in createValidator.
	 */
	private static final SchemaFactory SCHEMA_FACTORY = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	/**
	 * Each Validator is reused for every call on its kind; a JAXP Validator is not thread-safe, so
	 * calls on one instance must not overlap.
	 */
	private final Validator _aspectValidator;
	private final Validator _personValidator;
	private final Validator _referenceValidator;
	private final Validator _userValidator;

	/**
	 * A network or parse failure while loading any of the four schemas makes construction fail, so
	 * an instance only exists with all four validators ready.
	 */
	public SchemaValidator() throws Exception {
		_aspectValidator = createValidator("http://schemas.example/schema/aodl.xsd");
		_personValidator = createValidator("http://schemas.example/schema/podl.xsd");
		_referenceValidator = createValidator("http://devschemas.example/schema/rodl_mods.xsd");
		_userValidator = createValidator("http://schemas.example/schema/uodl.xsd");
	}

	@Override
	public final void validateAspect(String candidate) throws Exception {
		try {
			// Returning normally means the text is valid; with no error handler set, the first
			// schema error stops validation with a SAXException.
			Source source = new StreamSource(new StringReader(candidate));
			_aspectValidator.validate(source);
		} catch (IOException ioe) {
			throw new Exception(ioe);
		} catch (SAXException saxe) {
			throw new Exception(saxe);
		}
	}

	@Override
	public final void validatePerson(String candidate) throws Exception {
		try {
			Source source = new StreamSource(new StringReader(candidate));
			_personValidator.validate(source);
		} catch (IOException ioe) {
			throw new Exception(ioe);
		} catch (SAXException saxe) {
			throw new Exception(saxe);
		}
	}

	@Override
	public final void validateReference(String candidate) throws Exception {
		try {
			Source source = new StreamSource(new StringReader(candidate));
			_referenceValidator.validate(source);
		} catch (IOException ioe) {
			throw new Exception(ioe);
		} catch (SAXException saxe) {
			throw new Exception(saxe);
		}
	}

	@Override
	public final void validateUser(String candidate) throws Exception {
		try {
			Source source = new StreamSource(new StringReader(candidate));
			_userValidator.validate(source);
		} catch (IOException ioe) {
			throw new Exception(ioe);
		} catch (SAXException saxe) {
			throw new Exception(saxe);
		}
	}

	private Validator createValidator(String url) throws Exception {
		try {
			// newSchema(URL) loads and compiles the schema; a badly formed URL string fails in new
			// URL, a bad or unreachable schema as SAXException.
			Schema schema = SCHEMA_FACTORY.newSchema(new URL(url));
			Validator validator = schema.newValidator();
			try {
				// keep validated documents from loading external DTDs or schemas
				validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			} catch (SAXException unsupported) {
				// the implementation does not know these properties
			}
			return validator;
		} catch (SAXException saxe) {
			throw new Exception(saxe);
		} catch (MalformedURLException mfue) {
			throw new Exception(mfue);
		}
	}
}
