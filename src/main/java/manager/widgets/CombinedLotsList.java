package manager.widgets;

import javax.swing.JList;

/**
 * A list of lots, one a row, each shown by its toString().
 */
public class CombinedLotsList extends JList
{
	public void setLots(java.util.List lots) { setListData(lots.toArray()); }
}
