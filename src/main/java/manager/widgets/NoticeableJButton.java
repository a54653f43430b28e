package manager.widgets;

import javax.swing.JButton;

public class NoticeableJButton extends JButton
{
	public NoticeableJButton(String text) { super(text); }
}
