/*
 * Binds one XML element named Key, in the empty namespace, to a single string for marshalling,
 * unmarshalling and validation. Serialization writes the string as the element's text.
 * Unmarshalling uses the inner Unmarshaller, a state machine driven by SAX-style events, which
 * writes that text into the enclosing instance's _Value field. The constructor, getter, setter and
 * both directions all share that one field. The validator grammar is built once and then shared
 * statically by every instance.
 */
package com.sun.hss.services.job.xml.impl;

import com.sun.hss.services.job.xml.Key;
import com.sun.hss.services.job.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallableObject;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallingEventHandler;
import com.sun.hss.services.job.xml.impl.runtime.Util;
import com.sun.hss.services.job.xml.impl.runtime.ValidatableObject;
import com.sun.hss.services.job.xml.impl.runtime.XMLSerializable;
import com.sun.hss.services.job.xml.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.SAXException;

public
class KeyImpl
implements Key, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    /**
     * Holds the element's text. It stays null until the constructor, setValue or unmarshalling
     * sets it.
     */
    protected java.lang.String _Value;
    

    
    
    
    public static final java.lang.Class version = com.sun.hss.services.job.xml.impl.JAXBVersion.class;
    private static com.sun.msv.grammar.Grammar schemaFragment;

    
    public KeyImpl() {
        super();
    }

    public KeyImpl(java.lang.String value) {
        _Value = value;
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return Key.class;
    }
    
    /**
     * With the next method, reports the element's name as the empty namespace plus local name Key,
     * the same name serializeBody writes and enterElement accepts.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "Key";
    }
    
    public java.lang.String getValue() {
        return _Value;
    }
    
    public void setValue(java.lang.String value) {
        _Value = value;
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }
    
    /**
     * Writes the start tag, then ends the namespace and attribute sections in that order, then
     * writes the text. A conversion failure goes to Util.handlePrintConversionException instead of
     * propagating; if that handler returns, the element is still closed.
     */
    public void serializeBody(XMLSerializer context)
    throws SAXException {
        context.startElement("", "Key");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text((_Value), "Value");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        
        context.endElement();
    }
    
    /**
     * This element has no attributes and declares no URIs, so this method and serializeURIs write
     * nothing.
     */
    public void serializeAttributes(XMLSerializer context)
    throws SAXException {
        
    }
    
    public void serializeURIs(XMLSerializer context)
    throws SAXException {
        
    }
    
    public Class getPrimaryInterface() {
        return Key.class;
    }
    
    /**
     * The grammar is deserialized on the first call and cached in the static field, so later calls
     * only wrap the cached grammar in a new validator.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    
    
    /**
     * States: 0 waits for the Key start tag, 1 waits for its text, 2 waits for its end tag, and 3
     * means the element is finished, so each later event is handed back to the parent handler.
     */
    public class Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }
        
        /**
         * Lets a caller start the machine at a chosen state, for example 1, when the start tag has
         * already been consumed.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        public java.lang.Object owner() {
            return KeyImpl.this;
        }
        
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
        throws SAXException {
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0 :
                        // The attributes pushed here are popped when the matching end tag arrives,
                        // which keeps the context's attribute stack balanced.
                        if (("Key" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        // Any other element in state 0, and any element in states 1 or 2, goes to
                        // the superclass handler.
                        break outer;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
        throws SAXException {
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        // Popping before moving to state 3 ensures that later events, which are
                        // forwarded to the parent, see the parent's attributes.
                        if (("Key" == ___local)&&(___uri == "")) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break outer;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
            // Attribute events go to the parent only after the element has finished. In every
            // other state they go to the superclass.
            if (this.state == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            } else {
                super.enterAttribute(___uri, ___local, ___qname);
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
            if (this.state == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            } else {
                super.leaveAttribute(___uri, ___local, ___qname);
            }
        }

        /**
         * Text in state 1 becomes the value, text in states 0 and 2 is dropped, and text in state
         * 3 goes to the parent. A RuntimeException from any branch is passed to
         * handleUnexpectedTextException.
         */
        public void handleText(java.lang.String value)
        throws SAXException {
            try {
                outer:
                while (true) {
                    switch (this.state) {
                        case  3 :
                            break outer;
                        case  1 :
                            eatText1(value);
                            state = 2;
                            return ;
                        default :
                            return ;
                    }
                }
                revertToParentFromText(value);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * Stores the text exactly as received, with no trimming or conversion, so " abc " is kept
         * with its spaces.
         */
        private void eatText1(java.lang.String value)
        throws SAXException {
            try {
                _Value = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    
}
