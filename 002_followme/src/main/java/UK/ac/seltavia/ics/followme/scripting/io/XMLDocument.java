/*
 * Wraps a scripted XML element as a user-access Document that renders itself as XML, resolves the
 * documents it refers to through its mission, and reports its size and title from its own script
 * members. getReferredDocument does most of the work. With properties, it writes them into the
 * script members, notifies any observers registered through $addObserver, and returns the
 * mission's element for the module. Without properties, it fetches the module from the mission and
 * returns a new XMLDocument copy. A style document is looked up by the name held in the "style"
 * member, or is rebuilt from styleCache when that is set.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import DE.fast.followme.useraccess.Document;
import DE.fast.followme.useraccess.DocumentNotFound;
import DE.fast.followme.useraccess.ExternalRepresentation;
import DE.fast.followme.useraccess.MimeType;
import DE.fast.followme.useraccess.MimeTypeNotSupported;

import UK.ac.seltavia.ics.followme.mission.MissionElementIface;
import UK.ac.seltavia.ics.followme.scripting.ASTString;
import UK.ac.seltavia.ics.followme.scripting.ScriptException;
import UK.ac.seltavia.ics.followme.scripting.ScriptXML;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.ispace.ISException;

import com.ms.xml.om.Element;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

public class XMLDocument extends ScriptXML implements Document {


	/**
	 * java.util.Observable only delivers notifications after setChanged has been called, so
	 * _notify sets the flag first and then passes the module path as the argument.
	 */
	class ObservableXML extends Observable {
		public void _notify(String path) {
			setChanged();
			notifyObservers(path);
		}
	}

	/**
	 * Being transient, this field is skipped by Java serialization; $addObserver creates it on
	 * first use, and until then getReferredDocument sends no notifications.
	 */
	public transient ObservableXML observable = null;
	/**
	 * Holds the text of the style document and is filled by the no-argument constructor; when set,
	 * requests for "index.xsl" or "style" build a new document from it instead of asking the
	 * mission.
	 */
	public String styleCache = null;


	public XMLDocument() {
		try {
			String style = null;
			try {
				// The "style" member names the style document; if reading it throws a
				// ScriptException, the name falls back to the literal "style".
				ASTString s = (ASTString)this.getMember("style");
				if(s != null) style = s.toString();
			} catch(ScriptException e) {
				style = "style";
			}
			// Without a mission there is nowhere to look the style up, so styleCache stays null.
			if(mission == null) return;
			this.styleCache = ((ScriptXML)mission.get(style)).toString();
		} catch(Exception e) {
			System.err.println( e );
		}
	}

	public XMLDocument(MissionElementIface mission, Element element){
		super(mission, element);
	}


	public XMLDocument(MissionElementIface mission, String xml)
		throws ScriptException {
		super(mission, xml);
	}

	public XMLDocument(String xml)
		throws ScriptException {
		super(null, xml);
	}

	/**
	 * The mime argument is not checked; the result is the XML text of this document.
	 */
	public ExternalRepresentation getExternalRepresentation(MimeType mime)
		throws MimeTypeNotSupported {
		return new XMLExternal(this.toString());
	}

	public MimeType[] getsupportedMimeTypes() {
		MimeType[] mimes = new MimeType[1];
		mimes[0] = MimeType.xmlMimeType;
		return mimes;
	}

	public Document getReferredDocument(String module, Properties prop) throws DocumentNotFound {
		try {
			if(prop != null) {
				for(Enumeration e = prop.propertyNames() ; e.hasMoreElements() ;) {
					String propName = (String)e.nextElement();
					String propValue = prop.getProperty(propName);
					// Property names are compared in lower case. Name, style, width and height are
					// kept out of the script members and every other property is written; a
					// failing write only prints a warning, so the remaining properties are still
					// applied.
					if(!propName.toLowerCase().equals("name") &&
					   !propName.toLowerCase().equals("style") &&
					   !propName.toLowerCase().equals("width") &&
					   !propName.toLowerCase().equals("height"))
						try {
							this.setMember(propName, propValue);
						} catch(ScriptException se) {
							System.err.println("WARNING: " + se);
						}
				}
				// Observers receive the module name, and the mission's own element is returned
				// rather than a copy.
				if(observable != null) {
					observable._notify(module);
				}
				if(mission != null)
					return (Document)this.mission.get(module);
				else
					return null;
			} else {
				// An empty or null module only notifies observers with a null path; the method
				// then falls through to return null.
				if(module == null || module.length() == 0 ) {
					if(observable != null) {
						observable._notify(null);
					}
				} else {
					if(module.equals("index.xsl") || module.equals("style")) {
						try {
							// A cached style text short-circuits the mission lookup and is parsed
							// into a standalone document with no mission.
							if(styleCache != null) {
								return new XMLDocument(styleCache);
							}
							ASTString s = (ASTString)this.getMember("style");
							if(s != null) module = s.toString();
						} catch(ScriptException e) {
							module = "style";
						}
					}
					if(mission!= null) {
						ScriptXML x = (ScriptXML)mission.get(module);
						if(Debug.enabled) {
							Debug.display("*TRACE*", null, "referred document: " + module);
							Debug.display("*TRACE*", null, "referred content: " + x.toString());
						}
						// The fetched element is re-parsed from its text into a new XMLDocument
						// bound to the same mission, so the caller gets a copy.
						return new XMLDocument(super.mission, x.toString());
					}
				}
			}
		} catch(IllegalAccessException ise) {
			System.err.println( ise );
			throw new DocumentNotFound(module);
		} catch(ISException ie) {
			System.err.println( ie );
			throw new DocumentNotFound(module);
		} catch(NullPointerException e) {
			if(Debug.enabled) Debug.trace(this, "CAN'T GET REFERRED DOCUMENT: " + module);
		} catch(ScriptException e) {
			if(Debug.enabled) Debug.trace(this, e.getMessage());
		}
		return null;
	}

	public void $addObserver(Observer o) {
		if(observable == null) {
			observable = new ObservableXML();
		}
		observable.addObserver(o);
	}

	public Dimension getPreferredSize() {
		try {
			// Both members must parse as integers. For example, width "200" with height "abc"
			// gives null, as does a script error.
			ASTString dw = (ASTString)this.getMember("width");
			ASTString dh = (ASTString)this.getMember("height");
			int w = Integer.parseInt(dw.toString());
			int h = Integer.parseInt(dh.toString());
			return new Dimension(w, h);
		} catch (NumberFormatException n) {
			return null;
		} catch (ScriptException e) {
			return null;
		}
	}

	public String getTitle() {
		String ret = "FollowMe";
		try {
			// Any exception while reading the "title" member leaves the default title in place.
			ret = ((ASTString)this.getMember("title")).value;
		} catch(Exception e){}
		return ret;
	}

}
