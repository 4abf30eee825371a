/*
 * Modal dialog that shows text in a scrolled area with a Close button. The constructor builds,
 * positions and shows the dialog. Because it is modal, `setVisible` blocks the caller until the
 * button disposes the dialog.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

/**
 * A modal dialog that displays a block of text
 */
class DisplayDialog extends JDialog implements ActionListener {
    private JButton closeB;
    private JScrollPane scrollP;
    private JTextArea textA;
    private final int DIALOG_WIDTH = 350;
    private final int DIALOG_HEIGHT = 300;

    public DisplayDialog (JFrame frame, String title, String text) {
        super (frame, title, true);   //  modal

        getContentPane().setLayout (new FlowLayout ());
        closeB = new JButton ("Close");
        closeB.addActionListener (this);
        textA = new JTextArea (14, 25);
        textA.setText (text);
        scrollP = new JScrollPane (textA);
        getContentPane ().add (scrollP);
        getContentPane ().add (closeB);

        Dimension dim = new Dimension (DIALOG_WIDTH, DIALOG_HEIGHT);
        Toolkit tk = Toolkit.getDefaultToolkit ();
        Dimension screensize = tk.getScreenSize ();
        //  offset the dialog randomly from the screen centre
        Random rnd = new Random ();
        // `nextInt` ranges over all ints, so dividing by `Integer.MAX_VALUE` gives roughly -1 to
        // 1, and each offset lies between about -150 and 150 pixels. For example, half of
        // `MAX_VALUE` gives 75.
        int x = (int) (rnd.nextInt() / (float) Integer.MAX_VALUE * 150);
        int y = (int) (rnd.nextInt() / (float) Integer.MAX_VALUE * 150);
        // Centres the 350 by 300 dialog; on a 1024 by 768 screen the base position is (337, 234)
        // before the offset is added.
        setLocation ( (screensize.width - dim.width)/2 + x,
            (screensize.height - dim.height)/2 + y);
        setSize (dim);
        setVisible(true);
    }

    public void actionPerformed (ActionEvent e) {
        if (e.getSource() == closeB) dispose ();
    }
}
