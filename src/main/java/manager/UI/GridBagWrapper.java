package manager.UI;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A GridBagLayout with its current constraints. Each setter changes only its own part of the
 * constraints, which then stays set for every component added after it.
 */
public class GridBagWrapper
{
	private GridBagLayout mLayout = new GridBagLayout();
	private GridBagConstraints mConstraints = new GridBagConstraints();

	public GridBagLayout getLayout() { return mLayout; }

	public void setInsets(int top, int left, int bottom, int right)
	{
		mConstraints.insets = new Insets(top, left, bottom, right);
	}

	public void setCenterAnchor() { mConstraints.anchor = GridBagConstraints.CENTER; }

	public void setLeftAnchor() { mConstraints.anchor = GridBagConstraints.WEST; }

	public void setRightAnchor() { mConstraints.anchor = GridBagConstraints.EAST; }

	public void setUpperAnchor() { mConstraints.anchor = GridBagConstraints.NORTH; }

	public void setGrid(int width, int height)
	{
		mConstraints.gridwidth = width;
		mConstraints.gridheight = height;
	}

	/**
	 * The next components each end their row.
	 */
	public void setGridRemainder() { mConstraints.gridwidth = GridBagConstraints.REMAINDER; }

	public void setWeight(double x, double y)
	{
		mConstraints.weightx = x;
		mConstraints.weighty = y;
	}

	public void setHorizontalFill() { mConstraints.fill = GridBagConstraints.HORIZONTAL; }

	public void setBothFill() { mConstraints.fill = GridBagConstraints.BOTH; }

	/**
	 * The container must use getLayout(). The layout keeps a copy of the constraints, so later
	 * changes do not affect the components already added.
	 */
	public void add(Container container, Component component)
	{
		container.add(component, mConstraints);
	}
}
