/*
 * Declares one check per object kind (aspect, person, reference, user), each taking the object's
 * text and throwing to reject it.
 */
package org.cynerix.pdr.admin.module.validate;

/**
 * Validates object against something.
 * 
 *
 */
public interface InputValidator {
	void validateAspect(String candidate) throws Exception;
	void validatePerson(String candidate) throws Exception;
	void validateReference(String candidate) throws Exception;
	void validateUser(String candidate) throws Exception;
}
