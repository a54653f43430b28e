package manager;

/**
 * A bidder of the sale: a bidder number and a country.
 */
public class ManagerBidder
{
	/**
	 * The floor, that is the room. It has no country.
	 */
	public static final ManagerBidder FLOOR = new ManagerBidder("Floor", null);

	private String mNumber;
	private String mCountry;

	public ManagerBidder(String number, String country)
	{
		mNumber = number;
		mCountry = country;
	}

	public String getNumber() { return mNumber; }

	public String getCountry() { return mCountry; }

	/**
	 * The number, then the country in brackets when there is one. For example "501 (GB)".
	 */
	public String toString()
	{
		return mCountry == null || mCountry.equals("") ? mNumber : mNumber + " (" + mCountry + ")";
	}
}
