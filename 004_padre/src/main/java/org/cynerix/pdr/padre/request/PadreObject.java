package org.cynerix.pdr.padre.request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An object stored by PaDRe: its PaDRe ID, its payload (the object's XML) and the payload's SHA-256 checksum.
 * 
 * On the wire an object is written as <code>ID:BASE64:SHA256HEX</code>, the payload's UTF-8 bytes in Base64, so
 * that the text holds no ',', '[', ']' or whitespace and a list's toString() can be taken apart again.
 */
public class PadreObject {

	/**
	 * The regular expression matching one serialized PadreObject.
	 */
	public static final Pattern PATTERN_COMBINED = Pattern.compile(
			"([a-zA-Z]{5}[.][0-9a-f]{3}[.][0-9a-f]{3}[.][0-9a-f]{9}):([A-Za-z0-9+/]*={0,2}):([0-9a-fA-F]{64})");

	private final PadreID _id;

	private final String _payload;

	private final String _sha256Hex;

	public PadreObject(PadreID id, String payload, String sha256Hex) {
		_id = id;
		_payload = payload;
		_sha256Hex = sha256Hex;
	}

	/**
	 * Initializes a new PadreObject with the SHA-256 checksum of the payload's UTF-8 bytes.
	 */
	public PadreObject(PadreID id, String payload) {
		this(id, payload, sha256Hex(payload));
	}

	/**
	 * Initializes a new PadreObject from the text written by toString().
	 * 
	 * @throws PadreObjectException
	 *             if the text is no serialized PadreObject
	 */
	public PadreObject(String serialized) throws PadreObjectException {
		Matcher matcher = PATTERN_COMBINED.matcher(serialized.trim());
		if (!matcher.matches())
			throw new PadreObjectException("invalid PaDRe object: " + serialized);
		try {
			_id = new PadreID(matcher.group(1));
			_payload = new String(Base64.getDecoder().decode(matcher.group(2)), StandardCharsets.UTF_8);
		} catch (PadreIDException | IllegalArgumentException e) {
			throw new PadreObjectException("invalid PaDRe object: " + serialized, e);
		}
		_sha256Hex = matcher.group(3).toLowerCase();
	}

	public final PadreID getId() {
		return _id;
	}

	public final String getPayload() {
		return _payload;
	}

	public final String getSHA256Hex() {
		return _sha256Hex;
	}

	/**
	 * Computes the SHA-256 checksum of the text's UTF-8 bytes as lower case hex.
	 */
	public static String sha256Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte d : digest) {
				b.append(String.format("%02x", d));
			}
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public final String toString() {
		return _id + ":" + Base64.getEncoder().encodeToString(_payload.getBytes(StandardCharsets.UTF_8)) + ":"
				+ _sha256Hex;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof PadreObject))
			return false;
		PadreObject other = (PadreObject) obj;
		return _id.equals(other._id) && _payload.equals(other._payload) && _sha256Hex.equals(other._sha256Hex);
	}

	@Override
	public final int hashCode() {
		return _id.hashCode() * 31 + _payload.hashCode();
	}
}
