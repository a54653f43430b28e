/*
 * Describes one stored picture of a lot, keeping full-size, medium and thumbnail file names along
 * with ids, ordering and caption data. All six path methods route through getPath. getPath
 * prefixes bare names with an auction folder and can append a version query built from the image
 * id. Equality and hashing rest on the id alone.
 */
package garlavan.shared.model;

import java.io.Serializable;

public class Image implements Serializable {

	/**
	 * The sole basis of equals and hashCode, and also the value the Version path methods append.
	 */
	private int mId;
	private String mImageName;
	private String mThumbnailName;
	private int mLotId;
	private boolean mIsMain;
	private int mAuctionId;
	private String mMediumImageName;
	private int mSequenceNumber;
	private String mCaption;
	private String mATImageId;
	private String mExternalId;

	private String mItemExternalId;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public String getImageName() {
		return mImageName;
	}

	public void setImageName(String imageName) {
		this.mImageName = imageName;
	}

	public boolean isMain() {
		return mIsMain;
	}

	public int getLotId() {
		return mLotId;
	}

	public String getThumbnailName() {
		return mThumbnailName;
	}

	public void setIsMain(boolean isMain) {
		this.mIsMain = isMain;
	}

	public void setLotId(int lotId) {
		this.mLotId = lotId;
	}

	public void setThumbnailName(String thumbnailName) {
		this.mThumbnailName = thumbnailName;
	}

	public int getAuctionId() {
		return mAuctionId;
	}

	public void setAuctionId(int auctionId) {
		this.mAuctionId = auctionId;
	}

	public String getMediumImageName() {
		return mMediumImageName;
	}

	public void setMediumImageName(String mediumImageName) {
		this.mMediumImageName = mediumImageName;
	}

	public int getSequenceNumber() {
		return mSequenceNumber;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.mSequenceNumber = sequenceNumber;
	}

	public String getCaption() {
		return mCaption;
	}

	public void setCaption(String caption) {
		this.mCaption = caption;
	}

	/**
	 * The path methods take the auction id as an argument, and getPath uses that argument rather
	 * than the stored mAuctionId, so the two can differ.
	 */
	public String getThumbnailPath(int auctionid) {
		return getPath(auctionid, getThumbnailName(), false);
	}

	public String getThumbnailPathVersion(int auctionid) {
		return getPath(auctionid, getThumbnailName(), true);
	}

	public String getMediumPath(int auctionid) {
		return getPath(auctionid, getMediumImageName(), false);
	}

	public String getMediumPathVersion(int auctionid) {
		return getPath(auctionid, getMediumImageName(), true);
	}

	public String getImagePath(int auctionid) {
		return getPath(auctionid, getImageName(), false);
	}

	public String getImagePathVersion(int auctionid) {
		return getPath(auctionid, getImageName(), true);
	}

	/**
	 * For auctionid 12, name "t1.jpg", id 7 and version true, the path becomes
	 * "/auction-12/t1.jpg" and then "/auction-12/t1.jpg?v=7". The name "img/t1.jpg" skips the
	 * prefix and gives "img/t1.jpg?v=7", while a null name returns null.
	 */
	private String getPath(int auctionid, String name, boolean version) {
		// Bare file names are placed under the auction's folder; names with a slash are used as given
		String path = name;
		if (name != null && name.indexOf("/") == -1) {
			path = "/auction-" + auctionid + "/" + name;
		}
		// The null check keeps a missing name from turning into the literal text "null?v=" plus
		// the id through string concatenation.
		if (path != null && version) {
			path = path + "?v=" + getId();
		}
		return path;
	}

	public String getATImageId() {
		return mATImageId;
	}

	public void setATImageId(String imageId) {
		this.mATImageId = imageId;
	}

	public String getExternalId() {
		return mExternalId;
	}

	public void setExternalId(String externalId) {
		this.mExternalId = externalId;
	}
	
	 public String getItemExternalId() { 
		 return mItemExternalId; 
	}
	 
	public void setItemExternalId(String externalId) {
		 this.mItemExternalId = externalId; 
	}
	 
	/**
	 * Images are equal when they have the same id.
	 */
	
	@Override
	public int hashCode() {
		// Returns the id itself, consistent with equals. Changing the id of an image already held
		// in a hash set or used as a map key leaves it unreachable there.
		return mId;
	}

	@Override
	public boolean equals(Object obj) {
		// Also rejects null, because instanceof is false for null. Two images that both still hold
		// the default id 0 compare equal.
		if (!(obj instanceof Image)) {
			return false;
		}
		if (this.mId == ((Image)obj).mId) {
			return true;
		} else {
			return false;
		}
	}

	
}
