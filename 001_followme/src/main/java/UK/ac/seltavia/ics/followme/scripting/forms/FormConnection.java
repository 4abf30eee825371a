package UK.ac.seltavia.ics.followme.scripting.forms;

import DE.fast.followme.useraccess.Connection2EventHandler;
import DE.fast.followme.useraccess.DeviceError;
import DE.fast.followme.useraccess.Document;
import DE.fast.followme.useraccess.EventHandler2Connection;
import DE.fast.followme.useraccess.QualityOfService;

import com.ms.xml.om.Element;
import com.ms.xml.parser.ParseException;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Simple GUI for form elements.  Displays an XML form in a frame.
 *
 */


public class FormConnection extends JFrame implements EventHandler2Connection
{
	// Default sizes of text fields and text areas.
	public static final int DEFAULT_WIDTH = 20; // 20 chars wide
	public static final int DEFAULT_HEIGHT = 5; // 5 lines high
	protected String name;
	protected String action;

	protected FormConnector connector;
	protected Container container;

	// When the user closes a window without close button or action:
	// notify the connector that the open connection is aborted.
	static class WindowHandler extends WindowAdapter
	{
		private FormConnection owner;

		WindowHandler( FormConnection parent )
		{
			super();
			owner = parent;
		}

		/**
		 * Hides and disposes the frame first, then tells the connector only if one was given,
		 * which the no-argument constructor never does. The action passed is the one read from the
		 * last rendered form, or null if no form was rendered yet.
		 */
		public void windowClosing( WindowEvent e )
		{
			// Note JFrame is a Component and a Frame
			((Component)owner).setVisible( false );
			((Frame)owner).dispose();

			if( owner.connector != null )
				owner.connector.closeConnection( owner.action );
		}
	}


	// Parameter internal state class.
	// The instance refered to by a form parameter component.
	class FormComponent {
		// Parameter components, e.g. JTextField those getText()
		// returns the input value.
		public Object object;

		/**
		 * name null keeps a component out of submitted parameters; value and selected hold the
		 * initial state that reset restores.
		 */
		public String name;
		public String value;
		public boolean selected;

		// Button group for radio buttons.
		public ButtonGroup group;

		// Indices of selected options for listboxes and comboboxes.
		public int[] indices;

		// All possible options for the selection box.
		// Their order and indices equal those of the displayed items.
		public Vector options;

		public FormComponent ( Object obj, String name, String value ) {
			this.object = obj;
			this.name = name;
			this.value = value;
		}
		public FormComponent ( Object obj, String name, String value, boolean selected ) {
			this.object = obj;
			this.name = name;
			this.value = value;
			this.selected = selected;
		}
	}


	// Button action handler: <input type="reset">
	class ResetListener implements ActionListener {
		// Restore all form parameters to their defaults.
		// Called by reset buttons.
		public void actionPerformed( ActionEvent event ) {
			// Hidden inputs hold a null object and match none of the branches below, so reset
			// leaves them untouched.
			Enumeration elems = FormConnection.this.components.elements();

			// Loop through all components,
			while( elems.hasMoreElements() ) {
				FormComponent fc = (FormComponent)elems.nextElement();

				// and reset all choosers to default value.

				if( fc.object instanceof JTextField )
					((JTextField)fc.object).setText( fc.value );
				else if( fc.object instanceof JPasswordField )
					((JPasswordField)fc.object).setText( fc.value );
				else if( fc.object instanceof JCheckBox )
					((JCheckBox)fc.object).setSelected( fc.selected );
				else if( fc.object instanceof JRadioButton )
					((JRadioButton)fc.object).setSelected( fc.selected );
				else if( fc.object instanceof JList )
				{
					JList list = (JList)fc.object;
					list.clearSelection();
					list.setSelectedIndices( fc.indices );
				}
				else if( fc.object instanceof JComboBox )
				{
					JComboBox comb = (JComboBox)fc.object;
					// For a single-selection box the default is the last entry of indices. The
					// editor is set explicitly so the editable box shows the restored item rather
					// than typed text.
					comb.setSelectedIndex( fc.indices[fc.indices.length-1] );
					comb.getEditor().setItem( comb.getSelectedItem() );
				}
				else if( fc.object instanceof JTextArea )
					((JTextArea)fc.object).setText( fc.value );
			}
		}
	}


	// Button action handler: <input type="submit">
	class SubmitListener implements ActionListener {
		// Send all form parameters to target server.
		// Called by submit buttons.
		public void actionPerformed( ActionEvent event ) {
			// With no handler passed to send, submit buttons do nothing.
			if( eventHandler == null )
				return;

			Properties props = new Properties();

			// ActionCommand submitCmd might be a request
			// for a special button parameter.
			String submitCmd = null, submitVal = "";
			// The command is "name=value" as set in renderInput, e.g. "go=Send" gives submitCmd
			// "go" and submitVal "Send". Without "=" the whole command is submitCmd and submitVal
			// stays empty.
			String cmd = event.getActionCommand();
			StringTokenizer tokens = new StringTokenizer( cmd, "=" );
			if( tokens.hasMoreTokens() ) {
				submitCmd = tokens.nextToken();
			}
			if( tokens.hasMoreTokens() ) {
				submitVal = tokens.nextToken();
			}

			Enumeration elems = FormConnection.this.components.elements();

			// Loop through all components, compile each one and add
			// it to the parameter set.
			while( elems.hasMoreElements() ) {
				FormComponent fc = (FormComponent)elems.nextElement();
				// But only those with assigned parameter name.
				if( fc.name == null )
					continue;

				// Compile a parameter from the component's value.

				if( fc.object instanceof JTextField ) {
					props.put( fc.name, ((JTextField)fc.object).getText() );
				} else if( fc.object instanceof JPasswordField ) {
					props.put( fc.name, ((JPasswordField)fc.object).getText() );
				} else if( fc.object instanceof JCheckBox ) {
					// Checkboxes sharing a name collect their values comma separated, e.g. "x" and
					// "y" both checked give "x,y". An unchecked box only adds an empty
					// placeholder, which a later checked value replaces without a leading comma.
					if( ((JCheckBox)fc.object).isSelected() && fc.value != null  ) {
						// This selection adds the value to the string list already collected.
						if( props.containsKey( fc.name ) ) {
							String s = props.getProperty( fc.name );
							if( !s.equals("") )
								s += ",";
							s += fc.value;
							props.remove( fc.name );
							props.put( fc.name, s );
						} else {
							props.put( fc.name, fc.value );
						}
					} else {
						if( !props.containsKey( fc.name ))
							props.put( fc.name, "" );
					}
				}
				else if( fc.object instanceof JRadioButton )
				{
					// Radio buttons sharing a parameter name act as a group:
					// the selected one's value replaces the empty placeholder
					// added by the unselected ones.
					if( ((JRadioButton)fc.object).isSelected() && fc.value != null  ) {
						// Remove the parameter added by the last radio button.
						if( props.containsKey( fc.name ) )
							props.remove( fc.name );
						props.put( fc.name, fc.value );
					} else {
						if( !props.containsKey( fc.name ))
							props.put( fc.name, "" );
					}
				}
				else if( fc.object instanceof JList )
				{
					// Return a comma separated list of selected items.
					StringBuffer list = new StringBuffer("");
					// fc.options runs parallel to the displayed items, so each index maps to the
					// option's VALUE, or its text without one, e.g. text "Red" with value "r"
					// submits "r".
					int[] ix = ((JList)fc.object).getSelectedIndices();
					for( int j = 0; j < ix.length; j++ ) {
						if( j > 0 ) list.append(",");
						list.append((String)fc.options.elementAt(ix[j]) );
					}
					props.put( fc.name, list.toString() );
				}
				else if( fc.object instanceof JComboBox )
				{
					// Return the parameter value.
					JComboBox combo = (JComboBox)fc.object;
					// A negative index means the text was typed into the editable box, so the
					// typed item is sent instead of an option value.
					int ix = combo.getSelectedIndex();
					if( ix >= 0 )
						props.put( fc.name, (String)fc.options.elementAt(ix) );
					else // entered text
						props.put( fc.name, (String)combo.getSelectedItem() );
				}
				else if( fc.object instanceof JTextArea )
				{
					props.put( fc.name, ((JTextArea)fc.object).getText() );
				}
				else if( fc.object instanceof JButton )
				{
					// Only the pressed button carries its value; every other named button is sent
					// with an empty value.
					if( submitCmd != null && fc.name.equals(submitCmd) )
						props.put( submitCmd, submitVal );
					else
						props.put( fc.name, "" );
				}
				else if( fc.value != null )
				{
					// Reached by hidden inputs, whose object is null.
					props.put( fc.name, fc.value );
				}
				else
				{
					props.put( fc.name, "" );
				}
			}

			// Call the appropriate guard of the target connector.
			try
			{
				// A DeviceError from the handler is swallowed and the form stays as it is.
				FormConnection.this.eventHandler.request( FormConnection.this.action, props );
			}
			catch( DeviceError er )
			{
				// Device errors are ignored.
			}
		}
	}


	// Form parameter components.
	protected Vector components;
	// Layout position of the next component.
	protected GridBagConstraints pos;
	protected Connection2EventHandler eventHandler;


	// PUBLIC CONSTRUCTORS

	public FormConnection() { this( null ); }


	// Store the connector object to notify it
	// when the window is closed.
	public FormConnection( FormConnector conn ) { this( conn, "form" ); }


	// Attach a title. (Title has to be set when still unvisible.)
	public FormConnection( FormConnector conn, String name )
	{
		super(name);

		this.components = new Vector();
		this.pos = new GridBagConstraints();
		this.connector = conn;
		this.name = name;

		this.addWindowListener( new WindowHandler( this ) );

		// The frame is shown before the layout is set; send packs it again after rendering.
		this.pack();
		this.setVisible( true );
		this.container = this.getContentPane();
		this.container.setLayout( new GridBagLayout() );
	}


	// Removes all components and renders the
	// document's form into the panel. Not synchronized on the frame: the AWT event thread
	// locks the frame too, and holding it here while building components deadlocks.
	public void send(
		Document doc, Connection2EventHandler EventHandler, QualityOfService QoS )
			throws DeviceError
	{
		// The handler is replaced on every send, also by null from the one-argument send, which
		// turns submit buttons into no-ops.
		this.eventHandler = EventHandler;

		this.container.removeAll();
		this.components.removeAllElements();

		if( doc == null )
			return;

		// Interpret XML content.
		String mime = doc.getMimeType();
		// Documents of any other MIME type leave the frame empty.
		if( mime != null && mime.equals("text/xml") ) {
			InputStream is = doc.getExternalRepresentation();
			com.ms.xml.om.Document dom = new com.ms.xml.om.Document();
			// A parse failure reaches the caller as DeviceError and leaves the frame cleared.
			try {
				dom.load( is );
			} catch( ParseException ex ) {
				throw new DeviceError("parse exception (XML)");
			}
			render( dom.getRoot() );
		}

		this.pack();
		this.setVisible(true);
	}


	public void send( Document doc ) throws DeviceError
		{ send( doc, null, null ); }


	public void close()
	{
		this.setVisible( false );
		this.dispose();
	}


	////////////////////////////////////////////////////////////////////
	// PROTECTED METHODS

	protected void render( Element root )
	{
		// Layout restarts at the top-left cell for each rendered document.
		this.pos.gridx = 0;
		this.pos.gridy = 0;

		this.action = getStringAttribute( root, "action", "" );

		// Walk through all interesting elements of the root level.
		Enumeration elems = root.getElements();
		while( elems.hasMoreElements() )
		{
			Element elem = (Element)elems.nextElement();
			int type = elem.getType();
			if( type == Element.CDATA || type == Element.PCDATA )	// This level's text
			{
				JLabel label = new JLabel( elem.getText() );
				this.container.add( label, this.pos );
				this.pos.gridx++;
			}
			else if( elem.getTagName() != null )
			{
				String name = elem.getTagName().getName();

				// Tag names are matched case-insensitively. BR is outside the else-if chain: it
				// starts a new row at the first column and matches none of the branches below.
				if( name.toUpperCase().equals("BR") )
				{
					this.pos.gridx = 0;
					this.pos.gridy++;
				}
				if( name.toUpperCase().equals("INPUT") )
				{
					renderInput( elem );
				}
				else if( name.toUpperCase().equals("SELECT") )
				{
					renderSelect( elem );
				}
				else if( name.toUpperCase().equals("TEXTAREA") )
				{
					renderTextArea( elem );
				}
			}
		}
	}


	// Syntax is
	// <INPUT [NAME=".."] [VALUE=".."] [SIZE=".."] [CHECKED="true"] TYPE="..">

	// Draw the element or init the button.
	protected void renderInput( Element elem )
	{
		// type is lower-cased, so "TEXT" and "text" both match; an unknown type adds nothing.
		boolean checked = getBooleanAttribute( elem, "checked", false );
		String name = getStringAttribute( elem, "name", null );
		int size = getIntAttribute( elem, "size", FormConnection.DEFAULT_WIDTH );
		String type = getStringAttribute( elem, "type", "" ).toLowerCase();
		String value = getStringAttribute( elem, "value", null );

		if( type.equals( "text" ) )
		{
			JTextField field = new JTextField( value, size );
			this.container.add( field, this.pos );
			this.pos.gridx++;

			this.components.addElement( new FormComponent( field, name, value ) );
		}
		else if( type.equals( "password" ) )
		{
			JPasswordField field = new JPasswordField( value, size );
			this.container.add( field, this.pos );
			this.pos.gridx++;

			this.components.addElement( new FormComponent( field, name, value ) );
		}
		else if( type.equals( "checkbox" ) )
		{
			JCheckBox field = new JCheckBox( "", checked );
			this.container.add( field, this.pos );
			this.pos.gridx++;

			this.components.addElement(
				new FormComponent( field, name, value, checked ) );
		}
		else if( type.equals( "radio" ) )
		{
			JRadioButton field = new JRadioButton( "", checked );
			this.container.add( field, this.pos );
			this.pos.gridx++;

			FormComponent obj = new FormComponent( field, name, value, checked );
			// Radio buttons join the group of the first component with the same name. If that
			// component is not a radio button its group is null and the new button stays
			// ungrouped; nameless radio buttons each get their own group.
			FormComponent prev = findComponent( name );
			if( prev == null) {
				// Start a button group.
				obj.group = new ButtonGroup();
				obj.group.add( field );
			} else if( prev.group != null ) {
				// Add the button to an existing group.
				prev.group.add( field );
			}

			this.components.addElement( obj );
		}
		else if( type.equals( "submit" ) || type.equals( "reset" ) )
		{
			// A button without VALUE is labelled with its type, e.g. "submit".
			AbstractButton field = new JButton(
				(value == null) ? type : value );
			field.setActionCommand( name + "=" + ((value == null) ? type : value) );
			this.container.add( field, this.pos );
			this.pos.gridx++;

			this.components.addElement( new FormComponent( field, name, value ) );

			if( type.equals( "submit" ) )
				field.addActionListener( new SubmitListener() );
			else if( type.equals( "reset" ) )
				field.addActionListener( new ResetListener() );
		}
		else if( type.toLowerCase().equals( "hidden" ) )
		{
			// Just store the paramter and don't render.
			this.components.addElement(
				new FormComponent( null, name, value ) );
		}
	}


	// Syntax is <SELECT [MULTIPLE="true"] NAME="" SIZE="">
	// <OPTION [VALUE=""] [SELECTED="true"]> [OPTION]... </SELECT>
	// An option without VALUE uses the text between its tags.

	// Draw the list and store the state.
	protected void renderSelect( Element elem )
	{
		boolean multiple = getBooleanAttribute( elem, "multiple", false );
		String name = getStringAttribute( elem, "name", null );
		int size = getIntAttribute( elem, "size", 0 );

		// Added before its widget exists so the components vector keeps document order.
		FormComponent comp = new FormComponent( null, name, null );	// Will later be the list box
		this.components.addElement( comp );

		// Fill up the box with elements and store the selection state.
		boolean[] sel = new boolean[ elem.numElements() ];
		int numindices = 0;
		int i = 0;
		comp.options = new Vector();
		Vector items = new Vector();

		Enumeration elems = elem.getElements();
		while( elems.hasMoreElements() )
		{
			Element sub = (Element)elems.nextElement();
			if( sub.getTagName() != null
				&& sub.getTagName().getName().toUpperCase().equals("OPTION") )
			{
				String str = getContents( sub );
				items.addElement( str );
				sel[i] = getBooleanAttribute( sub, "selected", false );
				String optv = getStringAttribute( sub, "value", null);
				comp.options.addElement( (optv != null) ? optv : str );
				if( sel[i++] )
					numindices++;
			}
		}
		// If the first item is not selected in a single selection box, select it too.
		if( !multiple && !sel[0] ) {
			sel[0] = true;
			numindices++;
		}

		comp.indices = new int[numindices];	// Used for init and reset.
		int ix = 0;
		for( i = 0; i < sel.length; i++ )
			if( sel[i] )
				comp.indices[ix++] = i;

		if( multiple )
		{
			JList field = new JList( items );
			if( size != 0 ) field.setVisibleRowCount( size );
			field.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
			field.setSelectedIndices( comp.indices );	// Select all initially selected items.

			// Create a scrollable view of the list box
			// and add it to the panel.
			JScrollPane scroller = new JScrollPane( field );
			this.container.add( scroller, this.pos );
			this.pos.gridx++;

			// Put the list into the structure.
			comp.object = field;
		}
		else
		{
			JComboBox field = new JComboBox( items );
			if( size != 0 ) field.setMaximumRowCount( size );
			// Editable so the user may type a value; SubmitListener then sends the typed text.
			field.setEditable( true );
			// With several SELECTED options in a single box the last one wins, e.g. indices {0, 2}
			// selects item 2.
			field.setSelectedIndex( comp.indices[ numindices-1 ] );

			// Add the selector to the panel.
			this.container.add( field, this.pos );
			this.pos.gridx++;

			// Put the combo box into the structure.
			comp.object = field;
		}
	}


	// Syntax is
	// <TEXTAREA COLS=".." ROWS=".." NAME="..">CONTENT</TEXTAREA>

	// Draw the textarea with multiline text.
	protected void renderTextArea( Element elem )
	{
		String name = getStringAttribute( elem, "name", null );
		int cols = getIntAttribute( elem, "cols", FormConnection.DEFAULT_WIDTH );
		int rows = getIntAttribute( elem, "rows", FormConnection.DEFAULT_HEIGHT );

		// Get text between the tags; interspersed tags are skipped.
		String value = getContents( elem );

		// JTextArea takes rows before cols. The area has no scroll pane and wraps long lines.
		JTextArea field = new JTextArea( value, rows, cols );
		field.setLineWrap(true);
		this.container.add( field, this.pos );
		this.pos.gridx++;

		this.components.addElement( new FormComponent( field, name, value ) );
	}


	////////////////////////////////////////////////////////////////////
	// Attribute and content helpers

	// Get attribute value (looked up as given, lower and upper case)
	// or the default value if not found.
	protected String getStringAttribute(
		Element elem, String name, String defaultValue )
	{
		// Only the name as given, all lower case and all upper case are tried, so a mixed-case
		// "Size" in the document is found only when looked up as "Size". Non-String values give
		// the default.
		Object obj = elem.getAttribute( name );
		if( obj == null )
			obj = elem.getAttribute( name.toLowerCase() );
		if( obj == null )
			obj = elem.getAttribute( name.toUpperCase() );

		if( obj instanceof String )
			return (String)obj;
		else
			return defaultValue;
	}


	// Get an integer attribute or the default value if missing or not a number.
	protected int getIntAttribute(
		Element elem, String name, int defaultValue )
	{
		// A missing or non-numeric value gives the default, e.g. SIZE="wide" gives 20 for inputs;
		// negative numbers pass through.
		String str = getStringAttribute( elem, name, "" );
		try {
			return Integer.parseInt( str );
		} catch( NumberFormatException ex ) {
			return defaultValue;
		}
	}


	// Get an attributes boolean state (case insensitive).
	// Accepted tokens are "FALSE" and "TRUE".
	// Everything else, esp. empty strings, return the "default" value.
	protected boolean getBooleanAttribute(
		Element elem, String name, boolean defaultValue )
	{
		String str = getStringAttribute( elem, name, "" ).toLowerCase();
		if( str.equals("false") )
			return false;
		else if( str.equals("true") )
			return true;
		else
			return defaultValue;
	}


	// Get elementsequences content or "", if it holds no text.
	// Interspersed tags are ignored. The text elements are separated by "\n".
	protected String getContents( Element elem )
	{
		// e.g. text pieces "a" and "b" around a tag give "a\nb".
		StringBuffer buf = new StringBuffer("");
		boolean notfirst = false;

		Enumeration elems = elem.getElements();
		while( elems.hasMoreElements() )
		{
			Element elem2 = (Element)elems.nextElement();
			int type = elem2.getType();

			if( type == Element.CDATA || type == Element.PCDATA )	// This level's text
			{
				if( notfirst )
					buf.append( '\n' );
				notfirst = true;

				buf.append( elem2.getText() );
			}
		}

		return buf.toString();
	}


	// Get the first FormComponent by its name or null, if not found.
	protected FormComponent findComponent( String name )
	{
		// A null name never matches, so nameless components are never found.
		if( name == null )
			return null;

		Enumeration elems = this.components.elements();

		while( elems.hasMoreElements() ) {
			FormComponent fc = (FormComponent)elems.nextElement();
			if( fc.name != null && fc.name.equals( name ))
				return fc;
		}

		return null;
	}
}
