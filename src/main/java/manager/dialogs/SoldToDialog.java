/*
 * A modal confirmation dialog that shows a bidder, an optional quantity and an optional read-only
 * list of chosen lots, and reports which button closed it. The static display method builds it,
 * centers it and shows it; because the dialog is modal, setVisible blocks until close() hides and
 * disposes it, and only then is the status field read and returned. The constructor must create
 * the components before layout and listener installation, since both use them. Status starts as
 * CANCEL, and only the Ok and Passout buttons change it.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.CombinedLotsList;
import manager.widgets.NoticeableJButton;

public class SoldToDialog extends JDialog
{
	private String bidderNumber;
	private String bidderCountry;
	private int quantity;
	private java.util.List lotsChosen;
	private boolean displayPassOut;
	private boolean passOutDefault;

	private JTextField bidderNumberTxf = null;
	private JTextField quantityTxf = null;
	private CombinedLotsList lotsChosenLst = null;
	private JButton cancelBtn = null;
	private JButton okBtn = null;
	private JButton passOutBtn = null;
	private ActionListener buttonsListener = null;
	private WindowListener windowListener = null;

	/**
	 * Result codes returned by display; status always holds one of these three.
	 */
	public static int CANCEL = 0;
	public static int OK = 1;
	public static int PASSOUT = 2;
	/**
	 * Left as CANCEL by the Cancel button and by closing the window, so any exit other than Ok or
	 * Passout reports CANCEL.
	 */
	private int status = CANCEL;

	public SoldToDialog(JFrame owner, String bidderNumber, String bidderCountry,
		int quantity, java.util.List lotsChosen, boolean displayPassOut,
		boolean passOutDefault)
	{
		// The true flag makes the dialog modal, which is what lets display read status only after
		// the user has finished.
		super(owner, "Sold to", true);

		this.bidderNumber = bidderNumber;
		this.bidderCountry = bidderCountry;
		this.quantity = quantity;
		this.lotsChosen = lotsChosen;
		this.displayPassOut = displayPassOut;
		this.passOutDefault = passOutDefault;
		status = CANCEL;

		createComponents();
		performLayout();
		installListeners();
	}

	private void createComponents()
	{
		// For bidder "12" and country "FR" the field shows "12 (FR)"; a null or empty country
		// shows just "12".
		String bidderText = bidderNumber;
		if(bidderCountry != null && !bidderCountry.equals(""))
			bidderText += " (" + bidderCountry + ")";
		bidderNumberTxf = new JTextField(30);
		bidderNumberTxf.setText(bidderText);
		// Moves the caret to the start so that a text longer than 30 columns shows its beginning.
		bidderNumberTxf.setCaretPosition(0);
		bidderNumberTxf.setHorizontalAlignment(JTextField.CENTER);
		bidderNumberTxf.setEditable(false);

		quantityTxf = new JTextField(10);
		// The text is set even when quantity is -1, but performLayout then leaves the field out of
		// the dialog.
		quantityTxf.setText("" + quantity);
		quantityTxf.setHorizontalAlignment(JTextField.CENTER);
		quantityTxf.setEditable(false);

		lotsChosenLst = new CombinedLotsList();
		// A null list leaves the widget empty, and performLayout omits it and its label
		// altogether.
		if(lotsChosen != null)
			lotsChosenLst.setLots(lotsChosen);
		lotsChosenLst.setEnabled(false);

		okBtn = new NoticeableJButton("Ok");
		passOutBtn = new NoticeableJButton("Passout");
		// Passout is default-capable only when it is both shown and preferred; if passOutDefault
		// is true but the button is hidden, Ok becomes the default.
		if(displayPassOut && passOutDefault)
			passOutBtn.setDefaultCapable(true);
		else
			okBtn.setDefaultCapable(true);
		cancelBtn = new NoticeableJButton("Cancel");
	}

	private void performLayout()
	{
		GridBagWrapper layout = new GridBagWrapper();
		getContentPane().setLayout(layout.getLayout());
		layout.setInsets(5, 5, 5, 5);

		layout.setCenterAnchor();
		layout.setGridRemainder();

		// show the bidder number:
		layout.add(getContentPane(), new JLabel("Bidder Number"));
		layout.add(getContentPane(), bidderNumberTxf);

		// if a quantity was specified, show also the quantity:
		if(quantity != -1)
		{
			layout.add(getContentPane(), new JLabel("Quantity"));
			layout.add(getContentPane(), quantityTxf);
		}

		// show the list of lots chosen (if any were chosen):
		if(lotsChosen != null)
		{
			layout.add(getContentPane(), new JLabel("Lots Chosen"));
			JScrollPane scrollPane = new JScrollPane(lotsChosenLst);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			layout.add(getContentPane(), scrollPane);
		}

		// show the buttons:
		layout.setGrid(1, 1);
		layout.setWeight(1, 1);
		layout.setRightAnchor();
		// The preferred button is placed first: Passout (if shown) before Ok when passOutDefault
		// is set, otherwise Ok before Passout; Cancel is always added last.
		if(passOutDefault)
		{
			if(displayPassOut)
				layout.add(getContentPane(), passOutBtn);
			layout.add(getContentPane(), okBtn);
		}
		else
		{
			layout.add(getContentPane(), okBtn);
			if(displayPassOut)
				layout.add(getContentPane(), passOutBtn);
		}
		layout.setGridRemainder();
		layout.setLeftAnchor();
		layout.add(getContentPane(), cancelBtn);

		// Mirrors the default-capable choice above, so Enter triggers the same button that was
		// marked as default.
		if(displayPassOut && passOutDefault)
			getRootPane().setDefaultButton(passOutBtn);
		else
			getRootPane().setDefaultButton(okBtn);

		// Packing after every component is added sizes the dialog to exactly what was laid out,
		// which then cannot be resized.
		pack();
		setResizable(false);
	}

	private void installListeners()
	{
		buttonsListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel matches neither test, so it falls through with status unchanged and still
				// closes the dialog.
				if(e.getSource() == okBtn)
					status = OK;
				else if(e.getSource() == passOutBtn)
					status = PASSOUT;
				close();
			}
		};
		okBtn.addActionListener(buttonsListener);
		passOutBtn.addActionListener(buttonsListener);
		cancelBtn.addActionListener(buttonsListener);

		// The window's close box behaves like Cancel, because it calls close() without touching
		// status.
		windowListener = new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		};
		addWindowListener(windowListener);
	}

	private void removeListeners()
	{
		okBtn.removeActionListener(buttonsListener);
		passOutBtn.removeActionListener(buttonsListener);
		cancelBtn.removeActionListener(buttonsListener);
		removeWindowListener(windowListener);
	}

	/**
	 * Hiding the modal dialog is what returns control to the blocked setVisible(true) in display;
	 * listeners are detached first so no further button event can change status.
	 */
	private void close()
	{
		removeListeners();

		setVisible(false);
		dispose();
	}

	public static int display(JFrame owner, String bidderNumber,
		String bidderCountry, int quantity, java.util.List lotsChosen,
		boolean displayPassOut, boolean passOutDefault)
	{
		SoldToDialog dlg = new SoldToDialog(owner, bidderNumber, bidderCountry,
			quantity, lotsChosen, displayPassOut, passOutDefault);
		UITools.center(dlg);
		dlg.setVisible(true);

		// Status is a plain field, so it stays readable after dispose() has released the dialog's
		// native resources.
		return dlg.status;
	}
}
