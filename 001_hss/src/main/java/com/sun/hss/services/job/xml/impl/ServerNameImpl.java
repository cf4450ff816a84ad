/*
 * Binds one XML element named ServerName to a Java object that holds a single string, and converts
 * between the two. serializeBody writes the element with that string as its only text content. The
 * inner Unmarshaller takes parse events from an UnmarshallingContext and fills _Value through a
 * small numbered state machine. The handler writes straight into the enclosing instance that
 * owner() returns, so both share the _Value field. createRawValidator builds validators from a
 * grammar kept in a static field once it is loaded.
 */
package com.sun.hss.services.job.xml.impl;

import com.sun.hss.services.job.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallableObject;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallingEventHandler;
import com.sun.hss.services.job.xml.impl.runtime.Util;
import com.sun.hss.services.job.xml.impl.runtime.ValidatableObject;
import com.sun.hss.services.job.xml.impl.runtime.XMLSerializable;
import com.sun.hss.services.job.xml.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

public class ServerNameImpl
    implements com.sun.hss.services.job.xml.ServerName, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Holds the element's text; it stays null until the value constructor, setValue or the
     * unmarshaller sets it.
     */
    protected java.lang.String _Value;
    public final static java.lang.Class version = com.sun.hss.services.job.xml.impl.JAXBVersion.class;
    /**
     * Loaded lazily by createRawValidator and then shared by every instance of this class.
     */
    private static Grammar schemaFragment;

    public ServerNameImpl() {
        super();
    }

    public ServerNameImpl(java.lang.String value) {
        super();
        _Value = value;
    }

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.hss.services.job.xml.ServerName.class;
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "ServerName";
    }

    public java.lang.String getValue() {
        return _Value;
    }

    public void setValue(java.lang.String value) {
        _Value = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.hss.services.job.xml.impl.ServerNameImpl.Unmarshaller(context);
    }

    /**
     * Emits the element in the order the serializer expects: start tag, end of namespace
     * declarations, end of attributes, text, end tag. A conversion failure while writing the text
     * goes to Util.handlePrintConversionException, and the end tag is still written afterwards.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "ServerName");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Value, "Value");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because the element carries no attributes or namespace URIs of its own;
     * serializeBody does all the writing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return com.sun.hss.services.job.xml.ServerName.class;
    }

    public DocumentDeclaration createRawValidator() {
        // Deserializes the grammar only on the first call; later calls reuse it and wrap it in a
        // fresh REDocumentDeclaration each time.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Tracks parsing in state: 0 waits for the start tag, 1 expects text, 2 expects the end tag,
     * and 3 means the element is finished, so later events go back to the parent handler. For
     * <ServerName>a</ServerName> the state runs 0, 1, 2, 3.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing at a given state instead of starting at 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return ServerNameImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes attrs)
            throws org.xml.sax.SAXException
        {
            int myState = state;
            // State 0 accepts only the ServerName start tag with the matching namespace. Its
            // attributes are pushed, and the pop in leaveElement keeps the context's attribute
            // stack balanced.
            if ((myState == 0)&&((___local == "ServerName")&&(___uri == ""))) {
                context.pushAttributes(attrs, true);
                state = 1;
            } else {
                if (myState == 3) {
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                } else {
                    // Unexpected events in states 0 to 2 fall through to the base class.
                    super.enterElement(___uri, ___local, ___qname, attrs);
                }
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int myState = state;
            // Closing in state 2 means the text has already been read; popping the attributes
            // undoes the push made in enterElement.
            if ((myState == 2)&&((___local == "ServerName")&&(___uri == ""))) {
                context.popAttributes();
                state = 3;
            } else {
                if (myState == 3) {
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                } else {
                    super.leaveElement(___uri, ___local, ___qname);
                }
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int myState = state;
            // Attributes play no part in this element's states, so only the finished state
            // forwards them to the parent.
            if (myState == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            } else {
                super.enterAttribute(___uri, ___local, ___qname);
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int myState = state;
            if (myState == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            } else {
                super.leaveAttribute(___uri, ___local, ___qname);
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int myState = state;
                // Text in state 1 is stored and moves the state to 2, so only one text event is
                // taken. Text in state 0 or 2 matches no case and is dropped silently.
                switch (myState) {
                    case  1:
                        eatText1(value);
                        state = 2;
                        break;
                    case  3:
                        revertToParentFromText(value);
                        break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The string is stored as it is, with no conversion; the catch routes any
                // exception to handleParseConversionException.
                _Value = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
