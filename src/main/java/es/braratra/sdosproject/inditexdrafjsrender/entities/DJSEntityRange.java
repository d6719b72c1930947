/*
 * Gson-mapped span of block text tied to an entity by an int key. Offset and length give its start
 * and size. For example, offset 4 with length 3 covers positions 4 to 6.
 */
package es.braratra.sdosproject.inditexdrafjsrender.entities;

import com.google.gson.annotations.SerializedName;

public class DJSEntityRange {

	@SerializedName("key")
	private int key;
	@SerializedName("length")
	private int mLength;
	@SerializedName("offset")
	private int mOffset;

	public int getKey() {
		return key;
	}

	public int getLength() {
		return mLength;
	}

	public int getOffset() {
		return mOffset;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public void setLength(int length) {
		this.mLength = length;
	}

	public void setOffset(int offset) {
		this.mOffset = offset;
	}

}
