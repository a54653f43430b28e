package garlavan.shared.model;

import java.io.Serializable;

/**
 * One automatically filled spec of a lot: a value under a section and spec name. The item id is
 * the lot's item number.
 */
public class LotAutoSpec implements Serializable {

	private int mId;
	private int mItemId;
	private String mSection;
	private String mSpec;
	private String mValue;

	public void setId(int id) {
		this.mId = id;
	}

	public int getItemId() {
		return mItemId;
	}

	public void setItemId(int itemId) {
		this.mItemId = itemId;
	}

	public String getSection() {
		return mSection;
	}

	public void setSection(String section) {
		this.mSection = section;
	}

	public String getSpec() {
		return mSpec;
	}

	public void setSpec(String spec) {
		this.mSpec = spec;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		this.mValue = value;
	}
}
